/*
 * Tests the email queue manager on tables built once for the class in the primary database. The
 * insert calls write queue rows, the attachment calls store file names under a mail id, and the
 * read side returns queued mails with their attachments and records a sent date and a ready flag.
 * All tests share that database, so each one filters its checks by its own address or id to stay
 * clear of rows the others leave.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.emailqueue.EmailDTO;
import com.torralix.common.enumeration.EmailQueueType;

import java.security.InvalidParameterException;
import java.sql.Timestamp;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** COM-19 and COM-20: the email queue an outside sender works from. */
public class EmailQueueManagerTest
{
	/**
	 * Built once in start and stopped in stop; every test in the class works on the same database
	 * through it.
	 */
	private static TestEnvironment env;
	private static SybaseDataSource db;
	/**
	 * JUnit makes a new test instance for each method, so each test gets its own manager while the
	 * database stays shared.
	 */
	private final EmailQueueManager queue = new EmailQueueManager();

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		// The parameters column is 1024 wide, the limit the refusal test depends on. The view
		// makes any row saved to c_drfSaveEmailAttachments show up as a queued attachment, and the
		// two u_ tables only collect what the update calls write.
		db.execute("create table c_drfEmailQueue (email_type varchar(4), email_address varchar(40), email_parameters varchar(1024), ready_indicator varchar(1));"
				+ "create table c_drfEmailQueueWithAtcmts (email_type varchar(4), email_address varchar(40), email_parameters varchar(1024),"
				+ " ready_indicator varchar(1), email_id int);"
				+ "create table c_drfSaveEmailAttachments (email_id int, filename varchar(80));"
				// the queue's attachments are the ones saved for it
				+ "create view r_drfQueuedEmailAttachments as select email_id, filename from c_drfSaveEmailAttachments;"
				+ "create table r_drfQueuedEmails (email_id int, email_type varchar(4), email_address varchar(40), email_parameters varchar(1024));"
				+ "create table u_drfEmailQueueSentDate (email_id int, date_sent timestamp);"
				+ "create table u_drfEmailQueueReadyInd (email_id int, ready_indicator varchar(1))");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** COM-19: each insert overload queues type, address, "k=v,k=v" parameters and the ready flag; with attachments the new id comes back. */
	@Test
	public void insertEmailQueuesTheMail() throws Exception
	{
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("name", "Ann");
		parameters.put("cards", "3");
		// Seeds a row whose type code, address, parameters and ready flag match the attachment
		// insert below; its id, 77, is the value that insert is expected to return.
		db.execute("insert into c_drfEmailQueueWithAtcmts values ('RP', 'ops@example.com', 'name=Ann,cards=3', 'Y', 77)");

		// The trailing boolean is the ready flag: false is stored as N, while the overloads
		// without it store Y. The map is a LinkedHashMap, so its two pairs join in insertion
		// order; the overloads without a map store an empty string.
		queue.insertEmail(EmailQueueType.NewCustomer, "q1@example.com", parameters, false);
		queue.insertEmail(EmailQueueType.NewCustomer, "q1@example.com", false);
		queue.insertEmail(EmailQueueType.AutorenewLowOnCards, "q1@example.com", parameters);
		queue.insertEmail(EmailQueueType.AutorenewLowOnCards, "q1@example.com");
		int id = queue.insertEmailWithAttachments(EmailQueueType.ReoccuringPurchases, "ops@example.com", parameters, true);
		queue.saveEmailAttachments(id, "/reports/renewals.csv");

		// Ordering by _ROWID_ lists the four rows in the order they were inserted, so each
		// position matches one call above.
		assertEquals(Arrays.asList("NCU|name=Ann,cards=3|N", "NCU||N", "ALC|name=Ann,cards=3|Y", "ALC||Y"),
				rows(db, "select email_type, email_parameters, ready_indicator from c_drfEmailQueue where email_address = 'q1@example.com' order by _ROWID_"));
		assertEquals(77, id);
		assertEquals(Arrays.asList("77|/reports/renewals.csv"), rows(db, "select * from c_drfSaveEmailAttachments where email_id = 77"));
	}

	/** COM-19: insertAttachment stores the attachment for the job before it lists the job's attachments. */
	@Test
	public void insertAttachmentStoresTheAttachment() throws Exception
	{
		// Job 78 has no saved attachments yet, so the list returned holds just the one file.
		assertEquals(Collections.singletonList("/reports/b.pdf"), queue.insertAttachment(78, "/reports/b.pdf"));
	}

	/** COM-19: parameters longer than the 1024-character column are refused before the call. */
	@Test
	public void parametersLongerThanTheColumnAreRefused() throws Exception
	{
		try
		{
			// The one pair becomes text= (5 characters) plus 1020 x's, 1025 in all. That is one
			// more than the column allows, and the message reports that size.
			queue.insertEmail(EmailQueueType.NewCustomer, "q3@example.com", Collections.singletonMap("text", StringUtils.repeat("x", 1020)));
			fail("1025 characters");
		} catch (InvalidParameterException expected)
		{
			assertTrue(expected.getMessage().endsWith("Size 1025"));
		}
		// Nothing was written for this address, which shows the size check runs before any insert.
		assertEquals(Collections.emptyList(), rows(db, "select * from c_drfEmailQueue where email_address = 'q3@example.com'"));
	}

	/** COM-20: the outside sender reads the queued mails and their attachments, then marks them sent and ready. */
	@Test
	public void queuedMailsAreReadAndMarked() throws Exception
	{
		// The type code and parameters carry trailing blanks. The checks below expect them
		// trimmed, with the code mapped back to its enum constant. The attachments go into the
		// save table and reach the manager through the view.
		db.execute("insert into r_drfQueuedEmails values (80, 'ALC ', 'q4@example.com', 'cards=3 ');"
				+ "insert into c_drfSaveEmailAttachments values (80, '/reports/a.pdf'), (80, '/reports/c.pdf')");

		List<EmailDTO> mails = queue.getQueuedEmails();
		assertEquals(1, mails.size());
		assertEquals(80, mails.get(0).getId());
		assertEquals(EmailQueueType.AutorenewLowOnCards, mails.get(0).getEmailQueueType());
		assertEquals("cards=3", mails.get(0).getParameters());
		// The attachments are expected in the order they were inserted.
		assertEquals(Arrays.asList("/reports/a.pdf", "/reports/c.pdf"), queue.getAttachments(80));

		queue.updateSentDate(80, Timestamp.valueOf("2026-08-01 10:30:00"));
		// false is expected to be stored as N, the same encoding the inserts use for the ready
		// flag.
		queue.updateReadyIndicator(80, false);
		assertEquals(Arrays.asList("80|2026-08-01 10:30:00"), rows(db, "select * from u_drfEmailQueueSentDate"));
		assertEquals(Arrays.asList("80|N"), rows(db, "select * from u_drfEmailQueueReadyInd"));
	}
}
