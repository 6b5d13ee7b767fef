/*
 * Tests two subscription purchase calls against processor pages written into a temporary folder,
 * which the environment serves under the same names as the request paths, as the request-log check
 * shows. The renewal page wraps an approved response element in HTML; the upgrade page has no
 * response element. Class setup writes both pages, starts the environment and creates the table
 * renewal writes its flags to. Each test uses a new SubscriptionManager, so only the environment
 * and its database are shared.
 */
package com.torralix.common.service;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.subscription.RenewalResponseDTO;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.ClassRule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** COM-6 and COM-7 against billing processors of the tests' own: one approves, one answers without a response. */
public class SubscriptionPurchaseTest
{
	@ClassRule
	public static final TemporaryFolder SERVICES = new TemporaryFolder();

	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		File folder = SERVICES.getRoot();
		// Each element holds a distinct value, so each assertion below maps to exactly one
		// element.
		Files.write(new File(folder, "renewal-processor").toPath(), ("<html><body><response><errorCode>0</errorCode><payType>2</payType>"
				+ "<errorMessage/><status>A</status><transactionType>S</transactionType><orderId>4711</orderId><orderItemId>1</orderItemId>"
				+ "</response></body></html>").getBytes("UTF-8"));
		// This page has no response element, which is what leads processUpgrade to the 9999 code.
		Files.write(new File(folder, "upgrade-processor").toPath(), "<html>Service unavailable</html>".getBytes("UTF-8"));
		env = new TestEnvironment(folder, Collections.<String, String> emptyMap());
		env.primary().execute("create table u_drfAutoProcessRunning (customer_id int, value varchar(1))");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** COM-6: an approved renewal is read from the response element, whatever surrounds it. */
	@Test
	public void approvedRenewalIsReadFromTheResponseElement() throws Exception
	{
		RenewalResponseDTO response = new SubscriptionManager().processRenewal(31, 310, 501, "x@example.com", true);

		assertEquals(0, response.getErrorCode());
		assertEquals(2, response.getPayType());
		assertEquals("A", response.getStatus());
		assertEquals("S", response.getTransactionType());
		assertEquals(4711, response.getOrderId());
		assertEquals(1, response.getOrderItemId());
		// Rows are ordered by _ROWID_, that is, insertion order, so customer 31 must get a Y row
		// before an N row.
		assertEquals(Arrays.asList("Y", "N"), rows(env.primary(), "select value from u_drfAutoProcessRunning where customer_id = 31 order by _ROWID_"));
	}

	/** COM-7: a processor answer without a response element is a failure, code 9999. */
	@Test
	public void answerWithoutResponseElementGivesErrorCode9999() throws Exception
	{
		assertEquals(9999, new SubscriptionManager().processUpgrade(32, 320, 502, 20.0));
		// A price of 20.0 must appear in the query with two decimals, as 20.00.
		assertTrue(env.services.getRequests().toString().contains("GET /upgrade-processor?customerId=32&price=20.00&productId=502&oldSubId=320"));
	}
}
