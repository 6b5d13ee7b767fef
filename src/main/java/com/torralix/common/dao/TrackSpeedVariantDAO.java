/*
 * Lists active tracks for speed variant entry and records which races get a track speed variant.
 * The list comes from a plain SQL select on the alternate data source, filtered to active tracks
 * of type T in three areas and sorted by name. Updates take an array of hyphen-joined keys and
 * send one procedure call per key on the default source. The race date string is passed through as
 * given.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.trackSpeedVariant.TrackSpeedVariantDTO;
import com.torralix.common.sql.FieldValueHandler;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class TrackSpeedVariantDAO extends AbstractDAO {

	/**
	 * An inline query rather than a stored procedure; the column names read by the handler must
	 * match this select list.
	 */
	public static String VARIANT_DETAIL = "select area_id, track_id, track_name from track where active_indicator = 'Y' and track_type = 'T' and area_id in ('USA', 'CAN', 'PR') order by track_name";
	
	public static String COLUMN_COUNTRY = "area_id";
	public static String COLUMN_TRACK_ID = "track_id";
	public static String COLUMN_TRACK_NAME = "track_name";
	public static String COLUMN_SPEED = "speed_rating";
	
	private static final Logger LOG = Logger.getLogger(TrackSpeedVariantDAO.class) ;
	

	public List<TrackSpeedVariantDTO> getTrackSpeedVariantList() throws SQLException {
		
		return (List) new SQLRunner<>(SQLDataSource.ALTERNATE).query(new VariantDetailHandler(), VARIANT_DETAIL);
	}
	
	private static class VariantDetailHandler implements SQLResultSetHandler<List<TrackSpeedVariantDTO>>  {
		
		@Override
		public List<TrackSpeedVariantDTO> handle(ResultSet rs) throws SQLException {
			List<TrackSpeedVariantDTO> list = new ArrayList<TrackSpeedVariantDTO>();
			while (rs.next()) {
				TrackSpeedVariantDTO dto = new TrackSpeedVariantDTO();
				// area_id fills the DTO's country.
				dto.setcountry(rs.getString(COLUMN_COUNTRY));
				dto.setTrackID(rs.getString(COLUMN_TRACK_ID));
				dto.setTrackName(rs.getString(COLUMN_TRACK_NAME));
				
				list.add(dto);
			}
			return list;
		}
	}
	
	public void updateTrackVariant(String[] trackSpeedVrnCodeList, String raceDate) throws SQLException {
		// A null array does nothing.
		if(trackSpeedVrnCodeList != null) {
			for(String trackSpeed : trackSpeedVrnCodeList) {
				// Each entry is trackId-country-raceNumber-dayEvening-breedType
				String[] track = trackSpeed.split("[-]+");
				String trackCode = track[0].trim();
				String country = track[1].trim();
				// A non-numeric race number throws NumberFormatException, after the entries before
				// it have already been processed.
				int raceNumber = Integer.parseInt(track[2].trim());
				String dayOrEvening = track[3].trim();
				String breedType = track[4].trim();
				
				trackSpeedVariantHandler(country, trackCode, raceDate, raceNumber, dayOrEvening, breedType);
			}
		}
	}
	private void trackSpeedVariantHandler(String country, String trackCode, String raceDate, int raceNumber, String dayOrEvening, String breedType) throws SQLException {
		// The write goes through query with a FieldValueHandler rather than through update.
		new SQLRunner().query(new FieldValueHandler(),
				"cu_drfSpeedTrackVariant @country=?, @track_id=?, @race_date=?, @race_number=?, @day_evening=?, @breed_type=?", 				
				new Object[] {country, trackCode, raceDate, raceNumber, dayOrEvening, breedType});
	}
	
}
