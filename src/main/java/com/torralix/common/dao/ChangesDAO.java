/*
 * Reads scratch and jockey-change data for a race card through stored procedures and turns it into
 * display objects. getTrack and getFullRaceDate each take one column from the first row via
 * StringHandler, and getRaces lists race numbers. getChanges builds one text line per change row
 * and escapes non-ASCII characters in horse names with encodeSpecial.
 */
package com.torralix.common.dao;

import com.torralix.common.dto.changes.ChangesDTO;
import com.torralix.common.dto.changes.RaceDTO;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang.StringUtils;

public class ChangesDAO extends AbstractDAO {

	/**
	 * Characters above 127 become numeric character references, e.g. 'é' (233) becomes "&#233;".
	 * Codes 0, 1 and 7 are dropped, and all other characters are kept unchanged.
	 */
	private static String encodeSpecial(String aText) {
		StringBuffer result = new StringBuffer();

		char[] characterArray = new char[aText.length()];
		aText.getChars(0, characterArray.length, characterArray, 0);
		int charCode;

		for (int i = 0; i < characterArray.length; i++) {
			charCode = (int) characterArray[i];

			// charCode is a UTF-16 unit, so a character outside the Basic Multilingual Plane
			// becomes two references, one per surrogate.
			if (charCode > 127)
			// outside the ascii range: numeric character reference
			{
				result.append("&#" + charCode + ";");
			}

			else if ((charCode == 0) || (charCode == 1) || (charCode == 7))
			// not-displayable chars...
			{
				// dropped
			}

			else {
				// display as is
				result.append(characterArray[i]);
			}
		}

		return result.toString();

	}

	/**
	 * Returns null when the procedure returns no rows.
	 */
	public String getTrack(String trackId, String country)
			throws SQLException {
		return new SQLRunner<String>().query(
				new StringHandler("track_name"),
				"r_drfwebChangesTrackName @track_id=?, @country=?", trackId,
				country);

	}
	public String getFullRaceDate(String raceDate)
			throws SQLException {
		// The date string goes to the procedure unchanged; formatting happens in the database.
		return new SQLRunner<String>().query(
				new StringHandler("race_date_text"),
				"r_drfwebFormatChangeDate  @race_date=?", raceDate);

	}

	public List<RaceDTO> getRaces(String trackId, String country,
			String dayEvening, String raceDate) throws SQLException {
		return new SQLRunner<List<RaceDTO>>().query(
				new RaceHandler(),
				" r_drfwebRaceEntryRaces @track_id=?, @country=?, @day_evening=?,  @race_date=?",
				trackId, country, dayEvening, raceDate);
	}

	public List<ChangesDTO> getChanges(String trackId, String country,
			String dayEvening, String raceDate, Integer raceNumber)
			throws SQLException {
		return new SQLRunner<List<ChangesDTO>>()
				.query(
						new ChangesHandler(),
						"r_drfwebChangesCard @track_id=?, @country=?, @day_evening=?,  @race_date=?, @race_number=?",
						trackId, country, dayEvening, raceDate, raceNumber);
	}

	private static class ChangesHandler implements
			SQLResultSetHandler<List<ChangesDTO>> {

		@Override
		public List<ChangesDTO> handle(ResultSet resultSet)
				throws SQLException {
			List<ChangesDTO> results = new ArrayList<ChangesDTO>();
			while (resultSet.next()) {
				ChangesDTO entry = new ChangesDTO();

				entry.setType(resultSet.getString("change_code"));
				String horse_name = resultSet.getString("horse_name");

				// Null, empty or whitespace-only names become "", so a scratch reads " scratched".
				if (StringUtils.isBlank(horse_name)) {
					horse_name = "";
				} else {
					horse_name = ChangesDAO.encodeSpecial(horse_name);
				}

				// Codes are matched case-insensitively. Rows with any other code are still added,
				// but their text is not set here.
				if ("S".equalsIgnoreCase(entry.getType()))
					entry.setText(horse_name + " scratched");
				else if ("J".equalsIgnoreCase(entry.getType())) {
					String alias_name = resultSet.getString("alias_name");
					// Falls back to jockey_name when alias_name is blank. Neither value is passed
					// through encodeSpecial.
					if (StringUtils.isBlank(alias_name)) {
						alias_name = resultSet.getString("jockey_name");
					}
					entry.setText(horse_name + "  jockey changed to "
							+ alias_name);
				}

				results.add(entry);

			}

			// Adds a placeholder when there are no rows, so callers never receive an empty list.
			if (results.size() < 1) {
				results.add(new ChangesDTO("", "No Changes"));
			}
			System.out.println(results);

			return results;
		}

	}

	private static class RaceHandler implements
			SQLResultSetHandler<List<RaceDTO>> {

		@Override
		public List<RaceDTO> handle(ResultSet resultSet) throws SQLException {
			List<RaceDTO> results = new ArrayList<RaceDTO>();
			while (resultSet.next()) {
				results.add(new RaceDTO(resultSet.getInt("race_number")));
			}
			return results;
		}

	}

	/**
	 * Maps a result to a single string: the named column of the first row.
	 */
	private static class StringHandler implements SQLResultSetHandler<String> {
		private String columnName;

		public StringHandler(String columnName) {
			this.columnName = columnName;
		}
		@Override
		public String handle(ResultSet resultSet) throws SQLException {
			// Rows after the first are ignored, and no rows gives null.
			return resultSet.next() ? resultSet.getString(columnName) : null;
		}

	}
}
