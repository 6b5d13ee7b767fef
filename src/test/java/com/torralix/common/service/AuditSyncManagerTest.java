/*
 * Builds a fresh primary and audit database before each test and stops them after. The primary
 * holds the last-key row, the MIN and MAX batch limits and the job table. The audit side holds
 * audit_record, a small system catalog (sysobjects, syscolumns, systypes), the audited table in
 * schema prod and the archive table. The tests drive AuditSyncManager through a full cycle: read a
 * batch, mark the key, archive and schedule the next job. Table contents are compared with
 * TestEnvironment.rows as pipe-joined values.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.auditSync.AuditDTO;
import com.torralix.common.dto.auditSync.AuditRecordDTO;
import com.torralix.common.util.ParseHelper;

import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import standin.SybaseDataSource;

/**
 * drf_last_key and drf_system_value are read through the default (PRIMARY) runner, audit_record,
 * the drf_db catalog and the audited tables through AUDIT; each is created where the DAO reads it.
 */
public class AuditSyncManagerTest
{
	/**
	 * The key's last_updated value is the batch's start time, checked in UTC; it also acts as the
	 * cut-off for the records returned.
	 */
	private static final String KEY_UPDATED = "2015-06-07 10:00:00.0";

	private TestEnvironment env;
	private SybaseDataSource primary;
	private SybaseDataSource audit;
	/**
	 * JUnit makes a new test instance for each test method, so each test gets its own manager.
	 */
	private final AuditSyncManager manager = new AuditSyncManager();

	@Before
	public void start() throws Exception
	{
		env = new TestEnvironment();
		primary = env.primary();
		audit = env.audit();
		// MAX 2 caps a batch at two records, and MIN 1 means at least two are needed. The key
		// row's first value 4 comes back as the batch increment.
		primary.execute("create table drf_last_key(key_type varchar(20), key_value int, key_value_2 bigint, last_updated timestamp);"
				+ "insert into drf_last_key values ('drf_audit_sync', 4, 10, '" + KEY_UPDATED + "');"
				+ "create table drf_system_value(system_name varchar(20), type varchar(5), value varchar(10));"
				+ "insert into drf_system_value values ('AUDITRECORDS', 'MAX', '2'), ('AUDITRECORDS', 'MIN', '1');"
				+ "create table c_drfAuditJob(message_id int, run_date varchar(30), entered_by varchar(20))");
		// Traced through the data, records 13 and 10 were entered before the key's last_updated
		// time, and 12 and 11 after it. The test expects only 12 and 11, in entered order. Record
		// 11 is flagged as having text fields. Its NewValue carries the notes column wrapped in
		// &@^ markers, to be replaced by that column's trimmed value from the prod_tracks row its
		// index columns point to (AQU, 7). In the catalog, hidden belongs to object 2, not to
		// prod_tracks.
		audit.execute("create table audit_record(EnteredDate timestamp, TableName varchar(30), Action varchar(1), ColumnName varchar(60),"
				+ " UniqueIndexColumns varchar(60), UniqueIndexColumnsNames varchar(60), NewValue varchar(200), OldValue varchar(200),"
				+ " TextFields bit, SequenceNumber bigint);"
				+ "insert into audit_record values"
				+ " ('2015-06-07 11:00:00', 'prod_tracks', 'U', '~track_name~notes', '~AQU~7', '~track_id~track_num', '~Aqueduct~&@^notes&@^~~', '~Old~x~~', 1, 11),"
				+ " ('2015-06-07 10:30:00', 'prod_tracks', 'I', null, '~SAR~1', '~track_id~track_num', '~Saratoga', null, 0, 12),"
				+ " ('2015-06-07 09:00:00', 'prod_tracks', 'D', null, '~BEL~2', '~track_id~track_num', null, '~Belmont', 0, 13),"
				+ " ('2015-06-07 08:00:00', 'prod_tracks', 'D', null, '~OLD~3', '~track_id~track_num', null, '~Old', 0, 10);"
				+ "create table syscolumns(name varchar(30), length int, status int, id int, usertype int, colid int);"
				+ "create table sysobjects(id int, name varchar(30), type varchar(2));"
				+ "create table systypes(name varchar(30), usertype int);"
				+ "insert into sysobjects values (1, 'prod_tracks', 'U'), (2, 'prod_tracks_log', 'S');"
				+ "insert into systypes values ('varchar', 2), ('int', 7), ('text', 19);"
				+ "insert into syscolumns values ('track_id', 3, 0, 1, 2, 1), ('track_num', 4, 0, 1, 7, 2), ('notes', 16, 0, 1, 19, 3), ('hidden', 4, 0, 2, 7, 1);"
				+ "create schema prod;"
				+ "create table prod.prod_tracks(track_id varchar(3), track_num int, notes varchar(200));"
				+ "insert into prod.prod_tracks values ('AQU', 7, '  Late, scratch  '), ('AQU', 8, 'other');"
				+ "create table cd_drfAuditArchiveRecord(sequence_number bigint)");
	}

	@After
	public void stop() throws Exception
	{
		env.stop();
	}

	/** FEED-13: a batch of audit records since the last key, with text fields resolved, then marked, archived and rescheduled. */
	@Test
	public void copiesTheAuditTrailInBatches() throws Exception
	{
		Date before = new Date();
		AuditDTO batch = manager.getAuditRecords();

		assertEquals(2, batch.getRecords().size());
		AuditRecordDTO first = batch.getRecords().get(0);
		AuditRecordDTO second = batch.getRecords().get(1);
		assertEquals(12, first.getSequenceNumber());
		// The insert record has a null old value, which is expected as an empty string, hence the
		// two spaces between the new value and the index columns.
		assertEquals("I ~Saratoga  ~SAR~1", first.getAction() + " " + first.getNewValue() + " " + first.getOldValue() + " " + first.getUniqueIndexColumns());
		assertEquals(11, second.getSequenceNumber());
		assertEquals("~Aqueduct~Late, scratch~~", second.getNewValue());
		assertEquals("~Old~x~~", second.getOldValue());
		// The entered date is formatted in the default time zone, while the batch start and end
		// times below are formatted in UTC.
		assertEquals(new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss:SS").format(ParseHelper.parseDate("2015-06-07 11:00:00.0")), second.getEnteredDate());
		SimpleDateFormat utc = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss:SS");
		utc.setTimeZone(TimeZone.getTimeZone("UTC"));
		assertEquals(utc.format(ParseHelper.parseDate(KEY_UPDATED)), batch.getStartTime());
		assertEquals(utc.format(batch.getLastUpdated()), batch.getEndTime());
		// The batch's last-updated time is taken during the call, so it cannot be earlier than the
		// time captured before it.
		assertTrue(!batch.getLastUpdated().before(before));
		assertEquals(4, batch.getIncrement());

		// markAsUpdated returns the number of key rows changed, which is 1 here.
		assertEquals(1, manager.markAsUpdated(5, 12, ParseHelper.parseDate("2015-06-08 09:30:00.0")));
		assertEquals(Arrays.asList("5|12|2015-06-08 09:30:00"), rows(primary, "select key_value, key_value_2, last_updated from drf_last_key"));
		manager.archiveRecords(12);
		assertEquals(Arrays.asList("12"), rows(audit, "select * from cd_drfAuditArchiveRecord"));
		manager.scheduleJob(ParseHelper.parseDate("2015-06-08 10:00:00.0"));
		// The scheduled job row carries a message id, the run time with milliseconds and
		// AuditSyncDAO as its entered_by value.
		assertEquals(Arrays.asList("60000|2015-06-08 10:00:00.000|AuditSyncDAO"), rows(primary, "select * from c_drfAuditJob"));
	}

	/** A text field whose own value holds more separators than the record keeps them, with none added. */
	@Test(timeout = 10000)
	public void keepsSeparatorsInsideATextField() throws Exception
	{
		// The notes value now holds separator characters of its own; the resolved record is
		// expected to keep them as they are.
		audit.execute("update prod.prod_tracks set notes = 'a~b~c~d' where track_num = 7");
		assertEquals("~Aqueduct~a~b~c~d", manager.getAuditRecords().getRecords().get(1).getNewValue());
	}

	/** Only more records than MIN make a batch; a key column outside the catalog is refused. */
	@Test
	public void needsMoreThanTheMinimumAndKnownColumns() throws Exception
	{
		// Two candidate records with MIN at 2 is not more than the minimum, so no batch is
		// returned.
		primary.execute("update drf_system_value set value = '2' where type = 'MIN'");
		assertNull(manager.getAuditRecords());

		primary.execute("update drf_system_value set value = '0' where type = 'MIN'");
		// Record 11 now names hidden as a key column, which the catalog lists only under another
		// object, so the lookup is expected to fail with an SQLException.
		audit.execute("update audit_record set UniqueIndexColumnsNames = '~track_id~hidden' where SequenceNumber = 11");
		try
		{
			manager.getAuditRecords();
			fail("hidden is no column of prod_tracks");
		} catch (SQLException expected)
		{
			assertTrue(expected.getMessage().startsWith("Unknown column hidden in table prod_tracks"));
		}
	}
}
