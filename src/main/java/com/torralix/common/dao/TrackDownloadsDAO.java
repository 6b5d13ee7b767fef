/*
 * Fetches per-track download activity for a date range, product type and track from the alternate
 * data source. The range ends are formatted to strings with FormatHelper and passed with the
 * product type and track id to one procedure. ActivityDetailHandler then turns each row into an
 * ActivityDetailDTO holding the track name and id and the counts of race days, races and
 * downloads.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.trackDownloads.ActivityDetailDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.apache.log4j.Logger;

public class TrackDownloadsDAO extends AbstractDAO {
	
	private static final Logger LOG = Logger.getLogger(TrackDownloadsDAO.class) ;
	
	public static String EMPTY_STRING  = "" ;
	
	public static String DECIMAL_REGEX = "\\." ;
	public static String DECIMAL = "." ;
	public static String ADDED_ZERO = "0" ;
	public static String DOLLAR_SIGN = "$" ;
	
	/**
	 * Four positional parameters, bound in the order begin date, end date, product type, track id.
	 */
	public static String SP_ACTIVITY_DETAIL = "r_drfTrackDownloads @BEGIN_DATE=?, @END_DATE=?, @PRODUCT_TYPE=?, @TRACK_ID=?";
	
	public static String COLUMN_ACTIVITY_TRACK_NAME = "track_name";
	public static String COLUMN_ACTIVITY_TRACK_ID = "track_id";
	public static String COLUMN_ACTIVITY_RACE_DAYS = "racedays";
	public static String COLUMN_ACTIVITY_RACES = "races";
	public static String COLUMN_ACTIVITY_DOWNLOADS = "downloads";

	public List<ActivityDetailDTO> getActivityDetailList(Date beginDate, Date endDate, String prodType, String trackId) throws SQLException {
		
		// Fresh Date objects are built from the millisecond values, so beginDate and endDate must
		// not be null.
		Date fromDate = new Date(beginDate.getTime());
		Date toDate = new Date(endDate.getTime());
	
		String beginDateStr = FormatHelper.formatDate(fromDate);
		String endDateStr = FormatHelper.formatDate(toDate);
		
		// Runs against SQLDataSource.ALTERNATE rather than the default source.
		return (List) new SQLRunner<>(SQLDataSource.ALTERNATE).query(new ActivityDetailHandler(), SP_ACTIVITY_DETAIL, new Object[] { beginDateStr, endDateStr, prodType, trackId });
	}
	
	private static class ActivityDetailHandler implements SQLResultSetHandler<List<ActivityDetailDTO>>  {
		@Override
		public List<ActivityDetailDTO> handle(ResultSet rs) throws SQLException {
			List<ActivityDetailDTO> list = new ArrayList<ActivityDetailDTO>();
			while (rs.next()) {
				ActivityDetailDTO activityDetailDTO = new ActivityDetailDTO();
				activityDetailDTO.setTrackName(rs.getString(COLUMN_ACTIVITY_TRACK_NAME));
				activityDetailDTO.setTrackId(rs.getString(COLUMN_ACTIVITY_TRACK_ID));
				// getInt gives 0 for a count column that is SQL NULL.
				activityDetailDTO.setRaceDays(rs.getInt(COLUMN_ACTIVITY_RACE_DAYS));
				activityDetailDTO.setRaces(rs.getInt(COLUMN_ACTIVITY_RACES));
				activityDetailDTO.setDownloads(rs.getInt(COLUMN_ACTIVITY_DOWNLOADS));
				list.add(activityDetailDTO);
			}
			return list;
		}
	}
}
