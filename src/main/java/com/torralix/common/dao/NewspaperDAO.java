/*
 * Reads and records newspaper-file data through stored procedures, building a new SQLRunner for
 * each call. Two methods return the email column of every row for a subscription, and one of them
 * also filters by a race date sent as yyyyMMdd text. The third registers a file name with a
 * millisecond-precision timestamp and returns the action column of the procedure's result.
 */
package com.torralix.common.dao;

import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;

import java.sql.SQLException;
import java.util.Date;
import java.util.List;

import org.apache.commons.dbutils.handlers.ColumnListHandler;
import org.apache.commons.dbutils.handlers.ScalarHandler;

public class NewspaperDAO extends AbstractDAO {

	public List<String> getCustomersForNewFileEmail(String subscription) throws SQLException {
		return new SQLRunner<List<String>>().query(new ColumnListHandler("email"),
				"r_drfDNPNewFileEmails @sub=?", subscription);
	}

	public List<String> getCustomersForUpdateFileEmail(Date raceDate, String subscription) throws SQLException {
		return new SQLRunner<List<String>>().query(new ColumnListHandler("email"),
				"r_drfDNPUpdateFileEmails @race_date=?, @sub=?",
				FormatHelper.formatDate(raceDate, "yyyyMMdd"), subscription);
	}

	public String createUpdateFileRecord(String filename, Date timestamp) throws SQLException {
		return (String) new SQLRunner().query(new ScalarHandler("action"),
				"cu_drfDNPRecord @filename=?, @timestamp=?", filename, 
				FormatHelper.formatDate(timestamp, "yyyy-MM-dd HH:mm:ss.SSS"));
	}
	
}
