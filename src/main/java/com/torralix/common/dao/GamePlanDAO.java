/*
 * Loads the tracks racing on a given date for a game plan menu by running one stored procedure
 * against the ALTERNATE data source. The date is formatted into a string parameter. The handler
 * maps each row into a GamePlanMainMenuDTO using the column-name constants declared on the class.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.gameplan.GamePlanMainMenuDTO;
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

public class GamePlanDAO  extends AbstractDAO {

	/**
	 * The handler reads columns only through these constants, so changing a value here changes
	 * which column it reads.
	 */
	public static String GAMEPLAN_DETAIL = "r_drfAvailGamePlan @race_date=?";
	public static String COLUMN_TRACK_ID = "track_id";
	public static String COLUMN_TRACK_NAME = "track_name";
	public static String COLUMN_COUNTRY = "country";
	public static String COLUMN_RACE_DATE = "race_date";
	public static String COLUMN_FIRST_POST = "first_post";
	public static String COLUMN_NUM_RACES = "num_races";
	public static String TB_RACES = "tb_races";
	public static String OTHER_RACES = "other_races";
	public static String STAKES_ONCARD = "stakes_oncard";

	private static final Logger LOG = Logger.getLogger(GamePlanDAO.class);



	public List<GamePlanMainMenuDTO> getGamePlanGridList(Date raceDate) throws SQLException 
	{	

		// A new Date is built from the given time, so formatting works on a copy rather than on
		// the caller's object.
		Date today = new Date(raceDate.getTime());
		String sqlDateFormat = FormatHelper.formatDate(today);


		// Unlike the default-constructed runners in the other DAOs, this one is built with
		// SQLDataSource.ALTERNATE, so the query goes to that source.
		List<GamePlanMainMenuDTO> gamePlanSearchList = new SQLRunner<List<GamePlanMainMenuDTO>>(SQLDataSource.ALTERNATE)
			.query(new GamePlanDetailHandler(), GAMEPLAN_DETAIL,
					sqlDateFormat);


		return gamePlanSearchList;		

	}

	private static class GamePlanDetailHandler implements SQLResultSetHandler<List<GamePlanMainMenuDTO>>{

		@Override
		public List<GamePlanMainMenuDTO> handle(ResultSet rs) throws SQLException {

			List<GamePlanMainMenuDTO> gamePlanGridList = new ArrayList<GamePlanMainMenuDTO>();

			while(rs.next()){
				GamePlanMainMenuDTO gamePlanGrid = new GamePlanMainMenuDTO();
				gamePlanGrid.setTrackID(rs.getString(GamePlanDAO.COLUMN_TRACK_ID));
				gamePlanGrid.setTrackName(rs.getString(GamePlanDAO.COLUMN_TRACK_NAME));
				gamePlanGrid.setcountry(rs.getString(GamePlanDAO.COLUMN_COUNTRY));
				gamePlanGrid.setraceDate(rs.getDate(GamePlanDAO.COLUMN_RACE_DATE));
				// first_post is read as a time of day and race_date as a date, each through its
				// own JDBC getter.
				gamePlanGrid.setfirstPost(rs.getTime(GamePlanDAO.COLUMN_FIRST_POST));
				gamePlanGrid.setnumRaces(rs.getInt(GamePlanDAO.COLUMN_NUM_RACES));
				gamePlanGrid.settbRaces(rs.getInt(GamePlanDAO.TB_RACES));
				gamePlanGrid.setotherRaces(rs.getInt(GamePlanDAO.OTHER_RACES));
				gamePlanGrid.setstakesOnCard(rs.getString(GamePlanDAO.STAKES_ONCARD));


				gamePlanGridList.add(gamePlanGrid);


			}

			return gamePlanGridList;
		}
	}
}
