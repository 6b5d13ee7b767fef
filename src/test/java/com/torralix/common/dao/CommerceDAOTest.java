package com.torralix.common.dao;

import static com.torralix.common.TestEnvironment.rows;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.torralix.common.TestEnvironment;
import com.torralix.common.dto.eventbroker.EventBrokerQueueDTO;
import com.torralix.common.service.EventBrokerManager;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

/** COM-22, COM-27 and COM-28: event broker status and queues, system values, product ids and the last key. */
public class CommerceDAOTest
{
	private static TestEnvironment env;
	private static SybaseDataSource db;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		db = env.primary();
		// The status table's two rows, 0 then 1, and the two MAX rows under LIMITS supply the
		// multi-row cases asserted below.
		db.execute("create table r_drfEBQueueStatus (suspended int);"
				+ "insert into r_drfEBQueueStatus values (0), (1);"
				+ "create table r_drfEBMessageQueueType (queue_id int, queue_name varchar(20), maximum_threads int, late_threshold_minutes int);"
				+ "insert into r_drfEBMessageQueueType values (1, 'entries', 4, 10), (2, 'results', 2, 5);"
				+ "create table u_drfEBQueueStatus (suspended int);"
				+ "create table u_drfEBMessageQueueType (queue_id int, queue_name varchar(20), maximum_threads int, late_threshold_minutes int);"
				+ "create table r_drf_system_value (system_name varchar(20), type varchar(8), value varchar(20), sv_description varchar(40));"
				+ "insert into r_drf_system_value values ('LIMITS', 'MAX', '12', 'Most'), ('LIMITS', 'MAX', '13', 'Most but one'), ('LIMITS', 'MIN', '1', 'Least');"
				+ "create table u_drf_system_value (system_name varchar(20), type varchar(8), value varchar(20));"
				+ "create table r_drfProductIds (subscription_type_id int, product_id int);"
				+ "insert into r_drfProductIds values (10, 501), (10, 504), (20, 502);"
				+ "create table ru_drfLastKeyForJava (key_type varchar(10), out_key_value int);"
				+ "insert into ru_drfLastKeyForJava values ('ORDER', 99)");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		env.stop();
	}

	/** COM-22: one suspended row suspends the broker; queues are listed; suspend, unsuspend and thread updates are sent as literals. */
	@Test
	public void eventBrokerStatusQueuesAndUpdates() throws Exception
	{
		EventBrokerManager manager = new EventBrokerManager();
		assertTrue(manager.getEventBrokerStatus().isSuspended());
		List<EventBrokerQueueDTO> queues = manager.getEventBrokerQueueList();
		assertEquals(2, queues.size());
		// Queues come back in row order, so index 1 is the results queue with 2 threads and a
		// threshold of 5.
		assertEquals("results", queues.get(1).getQueueName());

		EventBrokerDAO dao = new EventBrokerDAO();
		dao.suspendEventBrokerMessageQueue();
		dao.unsuspendEventBrokerMessageQueue();
		// A name with an apostrophe checks that the literal is quoted and comes back intact; the
		// suspend and unsuspend calls above each add one status row.
		queues.get(1).setQueueName("O'Brien's");
		queues.get(1).setMaximumThreads(6);
		dao.updateMessageQueueThreads(queues);

		// Ordered by _ROWID_, the suspend row of 1 comes before the unsuspend row of 0.
		assertEquals(Arrays.asList("1", "0"), rows(db, "select suspended from u_drfEBQueueStatus order by _ROWID_"));
		// Both queues are written, the unchanged one too, each with its id, name, threads and late
		// threshold.
		assertEquals(Arrays.asList("1|entries|4|10", "2|O'Brien's|6|5"), rows(db, "select * from u_drfEBMessageQueueType order by _ROWID_"));
	}

	/** COM-27: values and descriptions by name and type, all values of a type, a name's values by type, and an update. */
	@Test
	public void systemValuesAreReadAndUpdated() throws Exception
	{
		SystemValueDAO values = new SystemValueDAO();

		// Of the two MAX rows, the single-value read gives the first, 12, while the map by type
		// further down holds 13 for MAX, the later row.
		assertEquals("12", values.getSystemValue("LIMITS", "MAX"));
		assertEquals(1, values.getSystemValueAsInt("LIMITS", "MIN"));
		assertEquals(Arrays.asList("12", "13"), values.getSystemValues("LIMITS", "MAX"));
		assertEquals("Least", values.getSystemDescription("LIMITS", "MIN"));
		Map<String, String> descriptions = new HashMap<String, String>();
		descriptions.put("12", "Most");
		descriptions.put("13", "Most but one");
		assertEquals(descriptions, values.getSystemValueDescription("LIMITS", "MAX"));
		Map<String, String> byType = new HashMap<String, String>();
		byType.put("MAX", "13");
		byType.put("MIN", "1");
		assertEquals(byType, values.getSystemValue("LIMITS"));

		values.updateSystemValue("LIMITS", "MIN", "2");
		// The update table has no description column, so the written row is name, type and value
		// only.
		assertEquals(Arrays.asList("LIMITS|MIN|2"), rows(db, "select * from u_drf_system_value"));
	}

	/** COM-28: the product ids of a subscription type, and the last key of a key type. */
	@Test
	public void productIdsAndLastKey() throws Exception
	{
		// Type 10 has 501 and 504, and the 502 of type 20 is left out; the last key 99 is the
		// out_key_value of the ORDER row.
		assertArrayEquals(new int[] { 501, 504 }, new ProductDAO().getProductIds(10));
		assertEquals(99, new LastKeyDAO().getLastKey("ORDER"));
	}
}
