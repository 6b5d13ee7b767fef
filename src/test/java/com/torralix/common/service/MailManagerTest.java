/*
 * Checks that MailManager delivers its messages through a GreenMail SMTP server that the whole
 * class shares. startMail starts the server once before any test. Each test calls start to build a
 * TestEnvironment whose parameters set the sender and whether mail is routed to the test address,
 * then builds a message with mail() and sends it. After each test the environment is stopped and
 * every mailbox is purged, and stopMail shuts the server down after the last test. start must run
 * before anything touches env, because stop() dereferences it.
 */
package com.torralix.common.service;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.icegreen.greenmail.util.GreenMail;
import com.torralix.common.TestEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.mail.Address;
import javax.mail.Message;
import javax.mail.Part;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import org.apache.commons.io.IOUtils;
import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.StubHttpServer;

/** COM-21: MailManager sends through the GreenMail SMTP server; each test starts its own configuration. */
public class MailManagerTest
{
	/**
	 * Created once in startMail and shared by every test, which read their delivered messages from
	 * it.
	 */
	private static GreenMail smtp;
	/**
	 * JUnit creates a new instance for each test method, so this stays null until that test calls
	 * start, and stop() would then throw a NullPointerException.
	 */
	private TestEnvironment env;

	@BeforeClass
	public static void startMail()
	{
		smtp = TestEnvironment.startMail();
	}

	@AfterClass
	public static void stopMail()
	{
		smtp.stop();
	}

	@After
	public void stop() throws Exception
	{
		env.stop();
		// Purging here means index 0 and the message counts in the next test refer only to that
		// test's own mail.
		smtp.purgeEmailFromAllMailboxes();
	}

	/**
	 * The tests pass "N" for normal delivery and "Y" to send only to EmailTestAddress instead of
	 * the real recipients.
	 */
	private void start(String sendToTestAddress) throws Exception
	{
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("emailFromAddress", "news@example.com");
		parameters.put("emailFromPersonal", "Race News");
		parameters.put("SendEmailToTestAddress", sendToTestAddress);
		parameters.put("EmailTestAddress", "qa@example.com");
		env = new TestEnvironment(StubHttpServer.SERVICES_FOLDER, parameters);
	}

	/**
	 * Builds a message with two To addresses, one CC and one BCC, so a normal send reaches four
	 * mailboxes. It reads no configuration.
	 */
	private static MailManager mail() throws Exception
	{
		MailManager mail = new MailManager();
		mail.setMailto("a@example.com, b@example.com");
		mail.setCCList("c@example.com");
		mail.setBCCList("d@example.com");
		mail.setSubject("Your report");
		mail.setMessage("<p>Hi</p>");
		return mail;
	}

	/** COM-21: the mail reaches every recipient from the configured sender, the HTML body first, then the attachment by its file name. */
	@Test
	public void sendMailDeliversBodyAndAttachment() throws Exception
	{
		start("N");
		File report = new File(env.filerRoot, "attachments/report.txt");
		report.getParentFile().mkdirs();
		Files.write(report.toPath(), "hello".getBytes("UTF-8"));
		MailManager mail = mail();
		// The attachment is given as a one-element list of paths, and the test expects it to be
		// named by its last path segment, "report.txt".
		mail.addAttachment(Collections.singletonList(report.getPath()));

		mail.sendMail();

		// waitForIncomingEmail blocks for up to 5000 ms and returns false if fewer than four
		// deliveries arrive in that time.
		assertTrue(smtp.waitForIncomingEmail(5000, 4)); // a, b, c and d
		MimeMessage message = smtp.getReceivedMessages()[0];
		assertArrayEquals(new Address[] { new InternetAddress("news@example.com", "Race News") }, message.getFrom());
		assertEquals("Your report", message.getSubject());
		assertArrayEquals(InternetAddress.parse("a@example.com, b@example.com"), message.getRecipients(Message.RecipientType.TO));
		assertArrayEquals(InternetAddress.parse("c@example.com"), message.getRecipients(Message.RecipientType.CC));
		// Part order matters: index 0 must be the text/html body carrying "<p>Hi</p>", and index 1
		// must be the file.
		MimeMultipart parts = (MimeMultipart) message.getContent();
		assertEquals(2, parts.getCount());
		assertEquals("<p>Hi</p>", parts.getBodyPart(0).getContent());
		assertTrue(parts.getBodyPart(0).isMimeType("text/html"));
		Part attachment = parts.getBodyPart(1);
		assertEquals("report.txt", attachment.getFileName());
		assertTrue(attachment.isMimeType("application/octet-stream"));
		assertEquals("hello", IOUtils.toString(attachment.getInputStream(), "UTF-8"));
	}

	/** COM-21: with SendEmailToTestAddress "Y" only the test address receives the mail, without cc or bcc. */
	@Test
	public void testModeSendsOnlyToTheTestAddress() throws Exception
	{
		start("Y");

		// This test sends through sendFailSafeEmail rather than sendMail, and in test mode it
		// should produce exactly one delivery.
		mail().sendFailSafeEmail();

		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		// Counting after the wait makes the test fail if a copy also went to any of a, b, c or d.
		assertEquals(1, smtp.getReceivedMessages().length);
		MimeMessage message = smtp.getReceivedMessages()[0];
		assertArrayEquals(InternetAddress.parse("qa@example.com"), message.getRecipients(Message.RecipientType.TO));
		// JavaMail's getRecipients returns null, not an empty array, when the header is absent, so
		// this asserts that no CC header was written at all.
		assertNull(message.getRecipients(Message.RecipientType.CC));
	}
}
