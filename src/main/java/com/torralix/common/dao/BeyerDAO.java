/*
 * Reads Beyer speed-figure reports from stored procedures and tables, and writes a speed figure
 * and an audit last-key marker back. Each public method builds its own SQLRunner with the
 * no-argument constructor and passes SQL text plus parameters in placeholder order. A private
 * static handler then maps the rows: the flat handlers produce one DTO per row, EmailHandler
 * builds a type-to-value map, and ParReportDistanceHandler folds rows into a DistanceDTO of
 * categories, each holding its classes. The par report relies on rows arriving grouped by
 * category, because a new category is detected only when the value changes between consecutive
 * rows.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.beyer.parreport.CategoryDTO;
import com.torralix.common.dto.beyer.parreport.ClassDTO;
import com.torralix.common.dto.beyer.parreport.DistanceDTO;
import com.torralix.common.dto.beyer.speedfigure.AuditDTO;
import com.torralix.common.dto.beyer.speedfigure.EntryDTO;
import com.torralix.common.dto.beyer.stakesreport.RaceDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;

public class BeyerDAO extends AbstractDAO {
	
	public BeyerDAO() {
		super();
	}

	public DistanceDTO getBeyerDistance(String trackId, Date startDate, Date endDate, int startDistanceId, int endDistanceId, String category, String surface) throws SQLException {
		
		SQLRunner<DistanceDTO> runner = new SQLRunner<DistanceDTO>();
		// The Java parameter order differs from the procedure's: the varargs follow the SQL
		// placeholders (track, dates, category, surface, then low and high distance), so any
		// reordering must keep them aligned.
		DistanceDTO dto = runner.query(new ParReportDistanceHandler(), "execute r_drfBeyerParReport @track_id=?, @start_date=?, @end_date=?, @category=?, @surface=?, @distance_low=?, @distance_high=?", trackId, FormatHelper.formatDate(startDate), FormatHelper.formatDate(endDate), category, surface, startDistanceId, endDistanceId);
		// The handler builds its DistanceDTO from rows only, so the requested distance ids are
		// stamped onto it afterwards.
		dto.setStartDistanceId(startDistanceId);
		dto.setEndDistanceId(endDistanceId);
		return dto;
	}

	public List<RaceDTO> getBeyer50000Stakes() throws SQLException {
		
		List<RaceDTO> results = null;
		SQLRunner<List<RaceDTO>> runner = new SQLRunner<List<RaceDTO>>();
		results = runner.query(new RaceHandler(), "r_drfBeyer50000StakesFigures");
		return results;
	}
	
	public List<EntryDTO> getBeyerStakesFigures() throws SQLException {
		
		List<EntryDTO> results = null;
		SQLRunner<List<EntryDTO>> runner = new SQLRunner<List<EntryDTO>>();
		results = runner.query(new SpeedHandler(), "r_drfBeyerSpeedFigures");
		return results;
	}
	
	public List<AuditDTO> getBeyerSpeedFigureRecalculation() throws SQLException {
		
		List<AuditDTO> results = null;
		SQLRunner<List<AuditDTO>> runner = new SQLRunner<List<AuditDTO>>();
		results = runner.query(new AuditHandler(), "r_drfBeyerSpeedFigureAudit");
		return results;
	}	
	
	public void updateSpeedFigure(AuditDTO audit) throws SQLException {
		SQLRunner<Object> runner = new SQLRunner<Object>();
		// Reads the AuditDTO fields directly, in placeholder order; the race date is sent as text
		// in yyyy-MM-dd HH:mm:ss.S form.
		runner.update("cu_drfBeyerLoadSpeedNo @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @country=?, @raw_speed_figure=?, @processing_code=?", audit.trackId, FormatHelper.formatDate(audit.raceDate, "yyyy-MM-dd HH:mm:ss.S"), audit.raceNumber, audit.dayEvening, audit.country, audit.rawSpeedFigure, audit.processingCode);
	}

	public int updateSpeedFactorAuditLastKey(int lastKey) throws SQLException {

		SQLRunner<Object> runner = new SQLRunner<Object>();
		// Writes the new key and the current time only to the row whose key_type is
		// beyer_speed_figure_audit; the int from sqlUpdate is handed back unchanged.
		return runner.sqlUpdate("UPDATE drf_last_key SET key_value=?, last_updated=? WHERE key_type=?", lastKey, FormatHelper.formatDate(new Date(), "yyyy-MM-dd HH:mm:ss.SSS"), "beyer_speed_figure_audit");
	}

	@SuppressWarnings("unchecked")
	public Map<String,String> getSpeedFactorAuditEmailInfo() throws SQLException {
		
		SQLRunner<Map<String,String>> runner = new SQLRunner<Map<String,String>>();
		return runner.query(new EmailHandler(),"select * from drf_system_value where system_name = 'BEYERSPEEDAUDIT'");
	}
	
	private static class EmailHandler implements SQLResultSetHandler<Map<String, String>> {

		@Override
		public Map<String, String> handle(ResultSet rs) throws SQLException {
			Map<String,String> results = new HashMap<String, String>();

			while(rs.next()) {
			
				// Keys are trimmed but values are not; a repeated type overwrites the earlier
				// value, and a NULL type makes trim throw NullPointerException.
				results.put(rs.getString("type").trim(), rs.getString("value"));
			}
			
			return results;
		}
		
	}

	
	private static class AuditHandler implements SQLResultSetHandler<List<AuditDTO>> {

		/* (non-Javadoc)
		 * @see com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<AuditDTO> handle(ResultSet rs) throws SQLException {
			List<AuditDTO> list = new ArrayList<AuditDTO>();
			while (rs.next()) {
				AuditDTO dto = new AuditDTO();
				dto.setId(rs.getInt("id"));
				// audit_date keeps its time of day through getTimestamp, while race_date below is
				// read with getDate.
				dto.setAuditDate(rs.getTimestamp("audit_date"));
				dto.setTableName(rs.getString("table_name"));
				dto.setColumn(rs.getString("column"));
				dto.setTrackId(rs.getString("track_id"));
				dto.setRaceDate(rs.getDate("race_date"));
				dto.setRaceNumber(rs.getInt("race_number"));
				dto.setDayEvening(rs.getString("day_evening"));
				dto.setCountry(rs.getString("country"));
				// trimToEmpty turns NULL into an empty string and strips padding for these three
				// text columns; other strings are stored as read, and getInt gives 0 for NULL
				// integer columns.
				dto.setRegNo(StringUtils.trimToEmpty(rs.getString("registration_number")));
				dto.setOldValue(rs.getInt("old_value"));
				dto.setNewValue(rs.getInt("new_value"));
				dto.setRawSpeedFigure(rs.getInt("raw_speed_figure"));
				dto.setProcessingCode(StringUtils.trimToEmpty(rs.getString("processing_code")));
				dto.setHorseName(StringUtils.trimToEmpty(rs.getString("horse_name")));
				list.add(dto);
			}
			return list;
		}
		
	}
	private static class SpeedHandler implements SQLResultSetHandler<List<EntryDTO>> {

		/* (non-Javadoc)
		 * @see com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<EntryDTO> handle(ResultSet rs) throws SQLException {
			List<EntryDTO> list = new ArrayList<EntryDTO>();
			while (rs.next()) {
				EntryDTO dto = new EntryDTO();
				dto.setCountry(rs.getString("country"));
				dto.setTrackId(rs.getString("track_id"));
				// The race date is kept on the DTO as an eight-digit yyyyMMdd string rather than a
				// Date.
				dto.setRaceDate(FormatHelper.formatDate(rs.getDate("race_date"), "yyyyMMdd"));
				dto.setRaceNumber(rs.getInt("race_number"));
				dto.setDayEvening(rs.getString("day_evening"));
				dto.setRegNo(rs.getString("registration_number"));
				dto.setSpeedFigure(rs.getInt("speed_figure"));
				dto.setProcessingCode(rs.getString("processing_code"));
				list.add(dto);
			}
			return list;
		}
		
	}
	
	private static class RaceHandler implements SQLResultSetHandler<List<RaceDTO>> {

		/* (non-Javadoc)
		 * @see com.torralix.common.sql.SQLResultSetHandler#handle(java.sql.ResultSet)
		 */
		@Override
		public List<RaceDTO> handle(ResultSet rs) throws SQLException {
			List<RaceDTO> list = new ArrayList<RaceDTO>();
			while (rs.next()) {
				RaceDTO dto = new RaceDTO();
				// Same yyyyMMdd string form as SpeedHandler; position_at_finish and
				// official_position are separate columns mapped to separate fields.
				dto.setRaceDate(FormatHelper.formatDate(rs.getDate("race_date"), "yyyyMMdd"));
				dto.setTrackId(rs.getString("track_id"));
				dto.setRaceNumber(rs.getInt("race_number"));
				dto.setCountry(rs.getString("country"));
				dto.setDayEvening(rs.getString("day_evening"));
				dto.setPostPosition(rs.getInt("post_position"));
				dto.setHorseName(rs.getString("horse_name"));
				dto.setRegNo(rs.getString("registration_number"));
				dto.setPositionAtFinish(rs.getInt("position_at_finish"));
				dto.setOfficalFinish(rs.getInt("official_position"));
				dto.setSpeedFigure(rs.getInt("speed_figure"));
				dto.setRaceName(rs.getString("race_name"));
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
		
			// Precondition: the cursor already sits on the first row of this category. Each pass
			// maps the current row and then advances. The loop stops either past the last row or
			// on the first row whose trimmed category differs, and it leaves the cursor there so
			// handle can start the next category.
			List<ClassDTO> list = new ArrayList<ClassDTO>();
			while (true) {
				ClassDTO dto = new ClassDTO();
				dto.setName(rs.getString("cond_label").trim());
				dto.setPriceRange(rs.getString("price_range").trim());
				dto.setSize(rs.getInt("sample_size"));
				dto.setAverageSpeedFigure(rs.getInt("avg_speed_figure"));
				dto.setPar(rs.getInt("par"));
				dto.setDifference(rs.getDouble("difference"));
				list.add(dto);
				if (!rs.next()) {
					break;
				} else {
					if (!category.equals(StringUtils.trim(rs.getString("category")))) {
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
			// An empty result set still yields a DistanceDTO, with no distance range and an empty
			// category list.
			DistanceDTO dto = new DistanceDTO();
			
			boolean gotNext = false;
			List<CategoryDTO> categories = new ArrayList<CategoryDTO>();
			
			// buildClasses leaves the cursor on the first row of the next category
			while ((gotNext && !rs.isAfterLast()) || rs.next()) {
	
				// The distance range is taken from the first row only; later rows' values are
				// ignored.
				if (rs.isFirst()) {
					dto.setDistanceRange(rs.getString("distance_range"));
				}

				gotNext = false;
				CategoryDTO category = new CategoryDTO();
				// Category-level columns repeat on every row and are read from the row that opens
				// each category; trim throws NullPointerException if any of them is NULL.
				category.setId(rs.getString("category").trim());
				category.setLabel(rs.getString("category_label").trim());
				category.setSexRestriction(rs.getString("sex_restriction").trim());
				category.setAgeRestriction(rs.getString("age_restriction").trim());
				category.setRestrictionType(rs.getString("restriction_type").trim());
				category.setSize(rs.getInt("sum_sample_size"));
				category.setAverageDifference(rs.getDouble("avg_diffs"));
				// buildClasses consumes this category's rows, and gotNext then tells the loop
				// condition the cursor has already moved. If it stopped on a new category's row,
				// that row is processed without another next(); if it is past the end, rs.next()
				// returns false and the loop ends. Example: rows A, A, B give A with two classes
				// and B with one; rows A, B, A give three categories.
				category.setClasses(buildClasses(category.getId(), rs));
				gotNext = true;
				categories.add(category);
			}
			
			dto.setCategories(categories);
			
			return dto;
			
		}
	}
	
}
