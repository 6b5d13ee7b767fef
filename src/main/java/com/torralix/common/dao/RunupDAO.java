/*
 * Returns run-up distance summaries for one track, country, month and year, either per meet or per
 * race, as raw rows. Both methods run a stored procedure through the default SQLRunner with
 * MapListHandler, which turns each row into a map from column name to value.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.SQLRunner;

import java.sql.SQLException;
import java.util.List;
import java.util.Map;

import org.apache.commons.dbutils.handlers.MapListHandler;

/**
 * Data Access Object for run up.
 * <p>
 */
public class RunupDAO extends AbstractDAO {

	public List<Map<String, Object>> getRunUpDistanceMeetSummary(
			String trackId, String country, int month, int year)
			throws SQLException {
		return new SQLRunner<List<Map<String, Object>>>().query(
				new MapListHandler(),
				"r_drfRunUpDistanceMeetSummary @track_id=?, @country=?, "
						+ "@month=?, @year=?", trackId, country, month, year);
	}

	public List<Map<String, Object>> getRunUpDistanceRaceSummary(
			String trackId, String country, int month, int year)
			throws SQLException {
		return new SQLRunner<List<Map<String, Object>>>().query(
				new MapListHandler(),
				"r_drfRunUpDistanceRaceSummary @track_id=?, @country=?, "
						+ "@month=?, @year=?", trackId, country, month, year);
	}
}
