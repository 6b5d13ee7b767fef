/*
 * Two write-only calls, each passing an entry date, a race key and a table name to a stored
 * procedure. createUpdateChart uses the create-or-update procedure and updateChart the audit
 * update. Neither returns a result.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.SQLRunner;

import java.sql.SQLException;

public class ChartAuditDAO extends AbstractDAO {
	/**
	 * Arguments are bound by position, so their order must match the placeholder list. The date
	 * strings are passed unchanged.
	 */
	public void createUpdateChart(String entry_date, String trackId,
			String country, String raceDate, String dayEvening, int raceNumber, String tableName) throws SQLException {
		new SQLRunner<FieldValue>()
				.update(
						"cu_drfChart @entered_date = ?, @track_id = ?, @country = ?, @race_date= ?, @day_evening = ?, @race_number=?, @table_name = ?",
						entry_date, trackId, country, raceDate, dayEvening,
						raceNumber, tableName);

	}

	public void updateChart(String entry_date, String trackId, String country,
			String raceDate, String dayEvening, int raceNumber, String table_name) throws SQLException {
		new SQLRunner<FieldValue>()
				.update(
						"u_drfChartAudit @entered_date = ?, @track_id = ?, @country = ?, @race_date= ?, @day_evening = ?, @race_number=?, @table_name = ?",
						entry_date, trackId, country, raceDate, dayEvening,
						raceNumber, table_name);

	}

}
