/*
 * Fetches the Beyer pace par report and the list of categories. getBeyerDistance normalises the
 * about-distance flag, converts the distance id to an integer and runs the pace procedure through
 * ParReportDistanceHandler. That handler folds consecutive rows of one category into a CategoryDTO
 * with its ClassDTO rows, using the same cursor walk as the speed par report plus a median column.
 * getCategories maps every row of the category table into a CategoryDTO.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.beyer.parreport.CategoryDTO;
import com.torralix.common.dto.beyer.parreport.ClassDTO;
import com.torralix.common.dto.beyer.parreport.DistanceDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class BeyerPaceDAO extends AbstractDAO {
	
	public BeyerPaceDAO() {
		super();
	}

	public DistanceDTO getBeyerDistance(String trackId, Date startDate, Date endDate, String distanceId, String distanceUnit, 
			String aboutDistanceIndicator, String category, String surface, String paceType ) throws SQLException {
		
		SQLRunner<DistanceDTO> runner = new SQLRunner<DistanceDTO>();
		// A null or all-blank indicator is sent as an empty string; any other value is sent as
		// given, untrimmed.
		if (aboutDistanceIndicator == null || (aboutDistanceIndicator.trim().equals( "") ) ) 
			aboutDistanceIndicator = "";
		// Integer.valueOf throws NumberFormatException for a null or non-numeric distanceId before
		// the query runs; the parameters follow placeholder order, so category and surface come
		// before the distance fields.
		DistanceDTO dto = runner.query(new ParReportDistanceHandler(), 
							"execute r_drfBeyerPaceParReportNew @track_id=?, @start_date=?, @end_date=?, @category=?," +
							" @surface=?, @distanceId=?, @distanceUnit=?,@aboutDistanceIndicator=?,@pace_type=?", trackId, 
							FormatHelper.formatDate(startDate), 
							FormatHelper.formatDate(endDate), 
							category, surface, Integer.valueOf(distanceId), distanceUnit,aboutDistanceIndicator,paceType);
		// No distance ids are stamped onto this result; it carries only what the handler read from
		// the rows.
		return dto;
	}

	public List<CategoryDTO> getCategories() throws SQLException {
		SQLRunner<List<CategoryDTO>> runner = new SQLRunner<List<CategoryDTO>>();
		return runner.query(new CategoriesHandler(), "select * from drf_beyer_category ");
	}

	private static class CategoriesHandler implements SQLResultSetHandler<List<CategoryDTO>> {

		@Override
		public List<CategoryDTO> handle(ResultSet rs) throws SQLException {
			List<CategoryDTO> list = new ArrayList<CategoryDTO>();
	
			while(rs.next()) {
				CategoryDTO dto = new CategoryDTO();
				// category and age_restriction are trimmed, which throws NullPointerException if
				// either is NULL; the other three columns are stored as read.
				dto.setCategory(rs.getString("category").trim());
				dto.setAgeRestriction(rs.getString("age_restriction").trim());
				dto.setSexRestriction(rs.getString("sex_restriction"));
				dto.setCategory_name(rs.getString("category_name"));
				dto.setRestrictionType(rs.getString("restriction_type"));
				list.add(dto);
			}
			
			return list;
		}
		
	}
	/**
	 * This class is used to build the par report object.
	 */
	private static class ParReportDistanceHandler implements SQLResultSetHandler<DistanceDTO> {

		private List<ClassDTO> buildClasses(String category, ResultSet rs) throws SQLException {
		
			List<ClassDTO> list = new ArrayList<ClassDTO>();
			while (true) {
				ClassDTO dto = new ClassDTO();
				dto.setName(rs.getString("cond_label").trim());
				dto.setPriceRange(rs.getString("price_range").trim());
				dto.setSize(rs.getInt("sample_size"));
				dto.setAverageSpeedFigure(rs.getInt("avg_speed_figure"));
				dto.setPar(rs.getInt("par"));
				dto.setDifference(rs.getDouble("difference"));
				// The median is read as text and stored as the database returns it, with no
				// numeric conversion.
				dto.setMedian(rs.getString("median_speed_figure"));
				list.add(dto);
				if (!rs.next()) {
					break;
				} else {
					if (!category.equals(rs.getString("category"))) {
						break;
					}
				}
			}
			return list;
		}
		
		
		/* (non-Javadoc)
		 * @see com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public DistanceDTO handle(ResultSet rs) throws SQLException {
			DistanceDTO dto = new DistanceDTO();
			
			boolean gotNext = false;
			List<CategoryDTO> categories = new ArrayList<CategoryDTO>();
			
			// buildClasses leaves the cursor on the first row of the next category
			while ((gotNext && !rs.isAfterLast()) || rs.next()) {
	
				if (rs.isFirst()) {
					dto.setDistanceRange(rs.getString("distance_range"));
				}

				gotNext = false;
				CategoryDTO category = new CategoryDTO();
				category.setId(rs.getString("category").trim());
				category.setLabel(rs.getString("category_label").trim());
				category.setSexRestriction(rs.getString("sex_restriction").trim());
				category.setAgeRestriction(rs.getString("age_restriction").trim());
				category.setRestrictionType(rs.getString("restriction_type").trim());
				category.setSize(rs.getInt("sum_sample_size"));
				category.setAverageDifference(rs.getDouble("avg_diffs"));
				// As in the speed report, buildClasses leaves the cursor on the next category's
				// first row or past the end, and gotNext lets the loop resume there instead of
				// skipping that row with another next().
				category.setClasses(buildClasses(category.getId(), rs));
				gotNext = true;
				categories.add(category);
			}
			
			dto.setCategories(categories);
			
			return dto;
			
		}
	}
	
}
