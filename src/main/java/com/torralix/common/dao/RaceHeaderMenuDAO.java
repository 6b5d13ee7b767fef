/*
 * Fetches the race header menu entries from the alternate data source by running
 * r_drfRaceHeaderText with no parameters. RaceHeaderDetailHandler turns each row into a
 * RaceHeaderMenuDTO and keeps the procedure's row order. Each DTO holds the track id, display
 * track name, country and header text indicator.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.raceheader.RaceHeaderMenuDTO;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.log4j.Logger;

public class RaceHeaderMenuDAO extends AbstractDAO{
	public static String RACE_HEADER_DETAIL = "r_drfRaceHeaderText";
	
	/**
	 * The handler reads its columns through these constants, so each must match a column name in
	 * the procedure's result set.
	 */
	public static String COLUMN_TRACK_ID = "track_id";
	public static String COLUMN_TRACK_NAME = "drf_display_track_name";
	public static String COLUMN_COUNTRY = "country";
	public static String COLUMN_HEADER_FLAG = "header_text_indicator";
	private static final Logger LOG = Logger.getLogger(GamePlanDAO.class);
	
	public List<RaceHeaderMenuDTO> getRaceHeaderList() throws SQLException{
		return new SQLRunner<List<RaceHeaderMenuDTO>>(SQLDataSource.ALTERNATE).query(new RaceHeaderDetailHandler(), RACE_HEADER_DETAIL);
	}
	
	private static class RaceHeaderDetailHandler implements SQLResultSetHandler<List<RaceHeaderMenuDTO>>
	{
		@Override
		public List<RaceHeaderMenuDTO> handle(ResultSet rs) throws SQLException {
			List<RaceHeaderMenuDTO> list = new ArrayList<RaceHeaderMenuDTO>();
			// An empty result gives an empty list, and NULL string columns are stored as null.
			while(rs.next()){
				RaceHeaderMenuDTO raceHeaderMenuDTO = new RaceHeaderMenuDTO();
				raceHeaderMenuDTO.setTrackID(rs.getString(COLUMN_TRACK_ID));
				raceHeaderMenuDTO.setTrackName(rs.getString(COLUMN_TRACK_NAME));
				raceHeaderMenuDTO.setcountry(rs.getString(COLUMN_COUNTRY));
				raceHeaderMenuDTO.setheaderFlag(rs.getString(COLUMN_HEADER_FLAG));
				list.add(raceHeaderMenuDTO);
			}
			return list;
		}
		
	}

}
