package com.torralix.common.dao;

import com.torralix.common.dto.auditSync.AuditDTO;
import com.torralix.common.dto.auditSync.AuditRecordDTO;
import com.torralix.common.dto.auditSync.KeyDTO;
import com.torralix.common.dto.auditSync.TableMapping;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLResultSetHandler;
import com.torralix.common.sql.SQLRunner;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.apache.commons.lang.time.DateUtils;
import org.apache.log4j.Logger;

/**
 * Provides data access and retrieval for audit synchronization
 * 
 */
public class AuditSyncDAO extends AbstractDAO {
	private static final Logger LOG = Logger.getLogger(AuditSyncDAO.class);
	private String auditSyncKey = "drf_audit_sync";
	private String auditSystemValue = "AUDITRECORDS";
	private String max = "MAX";
	private String min = "MIN";
	private int messageId = 60000;
	private int MAX_RETRY_ATTEMPTS = 5;
	/**
	 * Milliseconds. Each deadlock costs 10 seconds before the next of up to 5 attempts.
	 */
	private int RETRY_WAIT_TIME = 10000;

	/**
	 * Handles deadlocks by waiting; any other error is rethrown
	 * 
	 * @param e SQLException
	 */
	private void handleDeadlock(SQLException e) throws SQLException {
		// Only these three error codes are waited on; the caller's loop then retries. An
		// interrupted sleep is logged and the retry goes ahead anyway.
		if (-911 == e.getErrorCode() || -912 == e.getErrorCode() || -904 == e.getErrorCode()) {
			log.debug("A deadlock occured.");
			try {
				Thread.sleep(RETRY_WAIT_TIME);
			} catch (InterruptedException ie) {
				log.info("Sleep was interrupted.");
			}
		} else {
			throw e;
		}
	}

	/**
	 * Gets map of column information
	 * 
	 * @param tableName String
	 * @return Map<String, String> of column information
	 * @throws SQLException
	 */
	private static Map<String, String> getColumnTypes(String tableName) throws SQLException {
		// Reads the drf_db catalog on the AUDIT source, for both user tables and views. Maps each
		// column name to its type name; buildWhere uses the map for quoting and runSubQuery uses
		// it to check names.
		return new SQLRunner<Map<String, String>> (SQLDataSource.AUDIT).sqlQuery(new ColumnHandler(), 
				"SELECT a.name as columnname, c.name as type " +
				"		, a. length as length, a.status as status " +
				"	FROM drf_db..syscolumns a " +
				"		JOIN drf_db..sysobjects b ON (a.id = b.id) " +
				"		JOIN drf_db..systypes c ON (a.usertype = c.usertype) " +
				"WHERE b.type in ('V','U') and b.name=? " +
				"ORDER BY a.colid", tableName);
	}

	/**
	 * Builds sql where clause
	 * 
	 * @param uniqueIndexColumnsNames String
	 * @param uniqueIndexColumns String
	 * @return String sql where clause
	 * @throws SQLException
	 */
	private static String buildWhere(String uniqueIndexColumnsNames, String uniqueIndexColumns, String tableName) throws SQLException {
		StringBuilder whereClause = new StringBuilder();
		Map<String, String> columnTypes = null;
		
		// get column type info
		columnTypes = getColumnTypes(tableName);
		// Both strings begin with a "~" separator, which is removed before splitting: "~a~b" gives
		// [a, b]. split drops trailing empty entries, so there can be fewer values than names.
		String[] uniqueColumnNames = uniqueIndexColumnsNames.replaceFirst("~", "").split("~");
		String[] uniqueColumnValues = uniqueIndexColumns.replaceFirst("~", "").split("~");

		for (int i = 0; i < uniqueColumnNames.length; i ++) {
			String value = "";
			String col = uniqueColumnNames[i];
			
			try {
				value = uniqueColumnValues[i];
			} catch (ArrayIndexOutOfBoundsException e) {
				// fewer values than column names; the value stays empty
			}
			
			if (i > 0) {
				whereClause.append(" AND ");
			}

			String type = columnTypes.get(col);
			// Rejects any name not in the catalog, so only real column names are placed in the SQL
			// text.
			if (type == null) {
				throw new SQLException("Unknown column " + col + " in table " + tableName);
			}
			// These types are compared as quoted literals with single quotes doubled, so O'Brien
			// becomes 'O''Brien'. All other types must parse as numbers.
			if (type.equalsIgnoreCase("CHAR") || type.equalsIgnoreCase("FLOAT") ||
					type.equalsIgnoreCase("SMALLINT") || type.equalsIgnoreCase("TINYINT") ||
					type.equalsIgnoreCase("VARCHAR") || type.equalsIgnoreCase("smalldatetime") ||
					type.equalsIgnoreCase("datetime") || type.equalsIgnoreCase("nvarchar") ||
					type.equalsIgnoreCase("text")) {
				whereClause.append(String.format(" %s = '%s' ", col, StringUtils.replace(value, "'", "''")));
			} else {
				// An empty or non-numeric value throws SQLException, so no raw text reaches the
				// SQL.
				whereClause.append(String.format(" %s = %s ", col, toNumericLiteral(value)));
			}
		}
		
		return whereClause.toString();
	}

	/**
	 * Converts a value to a numeric sql literal
	 * 
	 * @param value String
	 * @return String numeric literal
	 * @throws SQLException if the value is not numeric
	 */
	private static String toNumericLiteral(String value) throws SQLException {
		try {
			// Trimmed, and written in plain form: " 007 " becomes 7 and "1E3" becomes 1000, so no
			// exponent appears in the SQL.
			return new BigDecimal(value.trim()).toPlainString();
		} catch (NumberFormatException e) {
			throw new SQLException("Invalid numeric value: " + value);
		}
	}

	/**
	 * Performs subquery when there are embed or textfield arguments(s) within the record
	 * 
	 * @param tableName String
	 * @param uniqueIndexColumns String
	 * @param uniqueIndexColumnsNames String
	 * @param value String
	 * @return String list of values includes subquery results
	 * @throws SQLException
	 */
	private static String runSubQuery(String tableName, String uniqueIndexColumns, String uniqueIndexColumnsNames, String value) throws SQLException {
		String whereClause = buildWhere(uniqueIndexColumnsNames, uniqueIndexColumns, tableName);
		Map<String, String> columnTypes = getColumnTypes(tableName);
		TableMapping tableMapping = new TableMapping();

		// A non-empty mapping entry qualifies the table as "<entry>.<table>" for the subquery.
		if (StringUtils.isNotEmpty(tableMapping.getMap().get(tableName)))
			tableName = tableMapping.getMap().get(tableName) + "." + tableName;

		StringBuilder value2 = new StringBuilder();
		String marker = "&@^";

		for (String i : value.replaceFirst("~", "").split("~")) {
			value2.append("~");
			if (i.contains(marker)) {
				//column with embedded select need search this audit table
				String sql = i.replaceAll("[" + marker + "]", "");
				// The name goes straight into the SELECT, so it must be a known column of this
				// table.
				if (!columnTypes.containsKey(sql)) {
					throw new SQLException("Unknown column " + sql + " in table " + tableName);
				}
				StringBuilder sql2 = new StringBuilder();
				sql2.append("SELECT ");
				sql2.append(sql);
				sql2.append(" AS value FROM ");
				sql2.append(tableName);
				sql2.append(" WHERE ");
				sql2.append(whereClause);
				// Appends the trimmed first value, or "" when the subquery finds no row.
				value2.append(new SQLRunner(SQLDataSource.AUDIT).sqlQuery(new SubQueryHandler(), sql2.toString()));
			} else {
				// pull value direct
				value2.append(i);
			}
		}
		
		//need add back null placeholders if any trailing ~ were stripped off
		int expectedValue = StringUtils.countMatches(value, "~");
		// split dropped trailing empty fields. For example, "~a~~" has 3 separators but rebuilds
		// as "~a" with 1, so 2 are appended and the field count stays the same.
		int currentValue = StringUtils.countMatches(value2.toString(), "~");
		if (expectedValue > 0 && expectedValue != currentValue) {
			for (int x = expectedValue - currentValue; x > 0; x --) {
				value2.append("~");
			}
		}
		
		return value2.toString();
	}

	/**
	 * Builds {@link AuditRecordDTO}
	 * 
	 * @param writeResult ResultSet
	 * @return {@link AuditRecordDTO}
	 * @throws SQLException
	 */
	private static AuditRecordDTO buildAuditRecord(ResultSet writeResult) throws SQLException {
		AuditRecordDTO item = new AuditRecordDTO();

		// Same pattern as the start and end times set in getSyncRecords.
		String entDate = FormatHelper.formatDate(writeResult.getTimestamp("EnteredDate"), "EEE, dd MMM yyyy HH:mm:ss:SS");
		String tableName = writeResult.getString("TableName");
		String action = writeResult.getString("Action");
		String columnName = writeResult.getString("ColumnName");
		String uniqueIndexColumns = writeResult.getString("UniqueIndexColumns");
		String uniqueIndexColumnsNames = writeResult.getString("UniqueIndexColumnsNames");
		String newValue = writeResult.getString("NewValue");
		String oldValue = writeResult.getString("OldValue");
		boolean textFields = writeResult.getBoolean("TextFields");
		// Read as a string and parsed; a non-numeric value throws NumberFormatException.
		Long sequenceNumber = new Long(writeResult.getString("SequenceNumber"));

		// Embedded columns are resolved only for text-field records that have a new value. The old
		// value is kept as stored.
		if (textFields && StringUtils.isNotEmpty(newValue))
			newValue = runSubQuery(tableName, uniqueIndexColumns, uniqueIndexColumnsNames, newValue);
		
		item.setEnteredDate(entDate);
		item.setTableName(tableName);
		item.setAction(action);
		item.setColumnName(StringUtils.defaultString(columnName));
		item.setUniqueIndexColumns(StringUtils.defaultString(uniqueIndexColumns));
		item.setUniqueIndexColumnsNames(uniqueIndexColumnsNames);
		item.setNewValue(StringUtils.defaultString(newValue));
		item.setOldValue(StringUtils.defaultString(oldValue));
		item.setSequenceNumber(sequenceNumber);
		
		return item;
	}

	/**
	 * Gets the maximum number of audit records to process for synchronization
	 * from the drf_system_value table 
	 * 
	 * @return int the maximum number of audit records to process
	 * @throws SQLException
	 */
	private int getMaxRecordCount() throws SQLException {
		Integer maxRecordSize = new SQLRunner<Integer> ().sqlQuery(new IntegerHandler(), 
				"SELECT value FROM drf_system_value WHERE system_name = ? and type = ?", auditSystemValue, max);

		log.debug("max count: " + maxRecordSize);

		// A missing config row gives 0, which becomes "top 0" and fetches nothing.
		return maxRecordSize;
	}

	/**
	 * Gets the minimum number of audit records before synchronization is performed
	 * from the drf_system_value table 
	 * 
	 * @return int the minimum number of audit records before synchronization
	 * @throws SQLException
	 */
	private int getMinRecordCount() throws SQLException {
		Integer minRecordSize = new SQLRunner<Integer> ().sqlQuery(new IntegerHandler(), 
				"SELECT value FROM drf_system_value WHERE system_name = ? and type = ?", auditSystemValue, min);

		log.debug("min count: " + minRecordSize);

		// A missing config row gives 0, so any non-empty fetch is synchronized.
		return minRecordSize;
	}

	/**
	 * Gets the maximum audit record sequence number
	 * 
	 * Note: Sequence number is a long value that is represented as a string
	 * 
	 * @return Long sequence number
	 * @throws SQLException
	 */
	private Long getMaxSequenceNumber() throws SQLException {
		// Returns 0 when audit_record is empty, because getLong maps the NULL maximum to 0.
		return new SQLRunner<Long> (SQLDataSource.AUDIT).sqlQuery(new SequenceHandler(), 
				"SELECT max(SequenceNumber) as sequenceNumber FROM audit_record");
	}

	/**
	 * Gets the audit record information
	 * 
	 * @param maxRecordSize int the maximum number of audit records to process for synchronization
	 * @param lastSequenceNumber long
	 * @param endSequenceNumber long
	 * @return List of {@link AuditRecordDTO}
	 * @throws SQLException
	 */
	private List<AuditRecordDTO> getAuditRecords(int maxRecordSize, long lastSequenceNumber, long endSequenceNumber) throws SQLException {
		// The window excludes the last processed number. With last 100, end 250 and max 50, this
		// returns the first 50 rows from 101 to 250, in SequenceNumber order.
		String sqlQuery = "SELECT top " + maxRecordSize + " * FROM audit_record WHERE SequenceNumber BETWEEN " + (lastSequenceNumber + 1) + " AND " + endSequenceNumber + " ORDER BY SequenceNumber";
		return new SQLRunner<List<AuditRecordDTO>>(SQLDataSource.AUDIT).sqlQuery(new AuditRecordDTOHandlerList(), sqlQuery);
	}

	/**
	 * Retrieves {@link KeyDTO} key information used in audit synchronization
	 * 
	 * @return {@link KeyDTO} contains increment, last sequence number and last update time.
	 * @throws SQLException
	 */
	private KeyDTO getKeyDto() throws SQLException {
		// drf_last_key must have a row for this key type. Otherwise this returns null and
		// getSyncRecords dereferences it.
		return new SQLRunner<KeyDTO> ().sqlQuery(new KeyDTOHandler(), 
				"SELECT * FROM drf_last_key WHERE key_type = ?", auditSyncKey);
	}

	/**
	 * Retrieves the audit records to synchronize since the last processed sequence number
	 * 
	 * @return {@link AuditDTO} with the sorted records and time range, or null if there are
	 * 			not more records than the configured minimum.
	 * @throws SQLException
	 */
	public AuditDTO getSyncRecords() throws SQLException {
		int maxRecordSize;
		
		KeyDTO lastKey = getKeyDto();
		AuditDTO result = new AuditDTO();
		
		// Taken before any fetch, so the end time and lastUpdated are no later than the queries.
		Date now = new Date();
		List<AuditRecordDTO> records = new ArrayList<AuditRecordDTO>();
		
		// If every attempt hits a deadlock code, no exception reaches the caller. records stays
		// empty and the minimum check below returns null.
		for (int i = 0; i < MAX_RETRY_ATTEMPTS; i ++) {
			try {
				maxRecordSize = getMaxRecordCount();

				// The end sequence is read before fetching, so rows added afterwards wait for the
				// next run.
				List<AuditRecordDTO> result2 = getAuditRecords(maxRecordSize, lastKey.getKeyValue2(), getMaxSequenceNumber());
				List<List<AuditRecordDTO>> batches = new ArrayList<List<AuditRecordDTO>>();
				
				batches.add(result2);

				for (List<AuditRecordDTO> batch : batches) {
					if (null != batch) {
						records.addAll(batch);
					}
				}

				// Ends the retry loop after a successful fetch.
				i = MAX_RETRY_ATTEMPTS;
			} catch (SQLException e) {
				handleDeadlock(e);
			}
		}

		// Strictly greater: with a minimum of 10, exactly 10 records returns null and nothing is
		// synced.
		if (records.size() > getMinRecordCount()) {
			// Re-sorted with AuditDTO's comparator, replacing the SequenceNumber order of the
			// fetch.
			Collections.sort(records, result.new AuditDateComparator());
			result.getRecords().addAll(records);
			
			SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.S");
			// Both times are rendered in UTC, then parsed and reformatted into the record date
			// pattern.
			dateFormat.setTimeZone(DateUtils.UTC_TIME_ZONE);

			result.setStartTime(FormatHelper.formatDate(ParseHelper.parseDate(dateFormat.format(lastKey.getLastUpdated())), "EEE, dd MMM yyyy HH:mm:ss:SS"));
			result.setEndTime(FormatHelper.formatDate(ParseHelper.parseDate(dateFormat.format(now)), "EEE, dd MMM yyyy HH:mm:ss:SS"));
			result.setLastUpdated(now);
			// Passed through unchanged. The caller supplies the new values to updateLastKey.
			result.setIncrement(lastKey.getKeyValue());
		} else {
			result = null;			
		}
		
		return result;
	}

	/**
	 * Updates drf_last_key key record.
	 * 
	 * Note: Updates key_value, key_value_2, and last_updated information in the current
	 * 			keyType record.
	 * 
	 * @param keyValue
	 * @param keyValue2
	 * @param lastUpdated
	 * @throws SQLException
	 */
	public int updateLastKey(int keyValue, long keyValue2, Date lastUpdated) throws SQLException {
		String date = FormatHelper.formatDate(lastUpdated, "yyyy-MM-dd HH:mm:ss.SSS");

		return new SQLRunner<Integer> ().sqlUpdate("UPDATE drf_last_key SET key_value=?, key_value_2=?, last_updated=?" +
				" WHERE key_type=?", keyValue, keyValue2, date, auditSyncKey);
	}

	/**
	 * Archives processed audit records.
	 * 
	 * @param sequenceNumber
	 * @throws SQLException
	 */
	public void archiveRecords(long sequenceNumber) throws SQLException {
		// Runs on the AUDIT source, while updateLastKey uses the default source.
		new SQLRunner<Integer>(SQLDataSource.AUDIT).update("cd_drfAuditArchiveRecord ?", sequenceNumber);
	}

	/**
	 * Schedules the audit job to run at the given date
	 * 
	 * @throws SQLException
	 */
	public void scheduleJob(Date runDate) throws SQLException {
		String formattedRunDate = FormatHelper.formatDate(runDate, "yyyy-MM-dd HH:mm:ss.SSS");

		new SQLRunner<Integer> ().update("c_drfAuditJob @message_id = ?, @run_date= ?, @entered_by=?", 
				messageId, formattedRunDate, "AuditSyncDAO");
	}

	/**
	 * Holds an int value result contained in an Integer result.
	 */
	private static class IntegerHandler implements SQLResultSetHandler<Integer> {
		@Override
		public Integer handle(ResultSet resultSet) throws SQLException {
			String count = "0";
			
			if (resultSet.next()){
				count = resultSet.getString("value");
			}
			
	    	// A missing row yields 0. A null or non-numeric value throws NumberFormatException.
	    	return new Integer(count);
		}
	}

	/**
	 * Holds an {@link AuditRecordDTO} result contained in a List<AuditRecordDTO> result.
	 */
	private static class AuditRecordDTOHandlerList implements SQLResultSetHandler<List<AuditRecordDTO>> {
		@Override
		public List<AuditRecordDTO> handle(ResultSet resultSet) throws SQLException {
			List<AuditRecordDTO> records = new ArrayList<AuditRecordDTO>();
			
			while (resultSet.next()) {
				records.add(buildAuditRecord(resultSet));
			}
			
			return records;
		}
	}

	/**
	 * Holds a long value result contained in a Long result.
	 */
	private static class SequenceHandler implements SQLResultSetHandler<Long> {
		@Override
		public Long handle(ResultSet resultSet) throws SQLException {
			long sequenceNumber = 0;
			
			if (resultSet.next()) {
				sequenceNumber = resultSet.getLong("sequenceNumber");
			}

	    	return sequenceNumber;
		}
	}

	/**
	 * Holds a {@link KeyDTO} result.
	 */
	private static class KeyDTOHandler implements SQLResultSetHandler<KeyDTO> {
		@Override
		public KeyDTO handle(ResultSet resultSet) throws SQLException {
			KeyDTO keyDto = null;

			if (resultSet.next()) {
				keyDto = new KeyDTO();
				
				keyDto.setKeyValue(resultSet.getInt("key_value"));
				// Holds the last processed sequence number; getSyncRecords fetches from the number
				// after it.
				keyDto.setKeyValue2(resultSet.getLong("key_value_2"));
				keyDto.setLastUpdated(resultSet.getTimestamp("last_updated"));
			}

	    	return keyDto;
		}
	}

	/**
	 * Holds the trimmed value of a subquery result.
	 */
	private static class SubQueryHandler implements SQLResultSetHandler<Object> {
		@Override
		public Object handle(ResultSet resultSet) throws SQLException {
			Object result = "";
			
			if (resultSet.next()) {
		    	result = (Object)StringUtils.trimToEmpty(resultSet.getString("value"));
			}

			return result;
	    }
	}

	/**
	 * Holds column name to type information contained in a Map<String, String> result.
	 */
	private static class ColumnHandler implements SQLResultSetHandler<Map<String, String>> {
		@Override
		public Map<String, String> handle(ResultSet resultSet) throws SQLException {
			Map<String, String> columnInfo = new HashMap<String, String>();
			
			while (resultSet.next()) {
		    	// Name lookups elsewhere must match the catalog's spelling exactly. A repeated
		    	// name keeps the last type read.
		    	columnInfo.put(resultSet.getString("columnname"), resultSet.getString("type"));
			}

			return columnInfo;
	    }
	}
}
