/*
 * Passes one race key (track, date, race number, day/evening, country) to two stored procedures: a
 * create-or-update and an audit update. Both run as updates and return nothing.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.FieldValue;
import com.torralix.common.sql.SQLRunner;

import java.sql.SQLException;

public class CompanyLineDAO extends AbstractDAO {
	/**
	 * Positional order differs from ChartAuditDAO: race number comes before dayEvening, and
	 * country is last, matching this placeholder list.
	 */
	public void createUpdateCompanyLine(String trackId,
			String raceDate, int raceNumber, String dayEvening, String country) throws SQLException {
		new SQLRunner<FieldValue>()
				.update(
						"cu_drfRaceCompanyLine @track_id = ?, @race_date= ?, @race_number=?, @day_evening = ?, @country = ?",
						trackId, raceDate,
						raceNumber, dayEvening, country);

	}
	
	public void updateComapnyAudit(String trackId,
			String raceDate, int raceNumber, String dayEvening, String country) throws SQLException {
		new SQLRunner<FieldValue>()
				.update(
						"u_drfCompanyLineAudit @track_id = ?, @race_date= ?, @race_number=?, @day_evening = ?, @country = ?",
						trackId, raceDate,
						raceNumber, dayEvening, country);

	}

}
