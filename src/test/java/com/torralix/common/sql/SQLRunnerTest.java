/*
 * Checks SQLRunner against the data sources that TestEnvironment provides. It checks that
 * statements run on the chosen SQLDataSource, that rows become FieldValue maps, that failures are
 * logged and rethrown, and that read procedures on PRIMARY can be routed to a separate Slv source.
 * The environment is built once per class, and start seeds r_infraHorse on the primary source for
 * two tests. SQLRunner.setConfiguration and the NYC_AUTOSWITCH property are process-wide, so every
 * test that changes them resets both in a finally block through restoreConfiguration; otherwise
 * later tests would run against the wrong sources.
 */
package com.torralix.common.sql;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.config.DatabaseConfiguration;
import com.sybase.jdbc2.jdbc.SybSQLException;
import com.torralix.common.example.ExampleListener;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import javax.naming.InitialContext;
import javax.sql.DataSource;

import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.apache.log4j.AppenderSkeleton;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.spi.LoggingEvent;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

import standin.SybaseDataSource;

public class SQLRunnerTest
{
	/**
	 * JNDI name that switchesReadProceduresToTheSlvSource binds its extra data source to and then
	 * sets as the configured Slv source.
	 */
	private static final String SLV = "jdbc/infraSlv";
	/**
	 * Shared by every test; created in start and stopped in stop.
	 */
	private static TestEnvironment env;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		// Seeds two AQU rows and one BEL row. Baker's wins, earnings and foaled are NULL so that
		// mapsRowsToFieldValues can check NULL handling, and a query by AQU returns exactly 2
		// rows.
		env.primary().execute("create table r_infraHorse (track_id varchar(3), horse varchar(20), wins int, earnings decimal(10,2), "
				+ "foaled date, active varchar(1)); insert into r_infraHorse values ('AQU', 'Able', 3, 1500.50, '2012-04-01', 'Y');"
				+ "insert into r_infraHorse values ('AQU', 'Baker', null, null, null, 'N'); insert into r_infraHorse values ('BEL', 'Charlie', 1, 10, null, 'Y')");
	}

	@AfterClass
	public static void stop() throws Exception
	{
		// Cleared again here as well, so a test that failed after setting the property cannot
		// leave it on.
		System.clearProperty("NYC_AUTOSWITCH");
		env.stop();
	}

	/** INF-3: statements run on the data source the runner was made for, through SQLRunner's calls. */
	@Test
	public void runsStatementsOnEachDataSource() throws Exception
	{
		// The no-argument runner uses the primary source; the "name @param=?" form is a
		// procedure-style call whose placeholders are bound from the trailing arguments, here
		// selecting the two AQU rows.
		List<Map<String, FieldValue>> rows = new SQLRunner<List<Map<String, FieldValue>>>().query(new ListFieldValueHandler(),
				"r_infraHorse @track_id=?", "AQU");
		assertEquals(2, rows.size());

		// The table exists only on the alternate source, so the inserts that follow succeed only
		// if the runner really sends them there.
		env.alternate().execute("create table c_infraNote (customer_id int, note varchar(20))");
		SQLRunner<Void> alternate = new SQLRunner<Void>(SQLDataSource.ALTERNATE);
		// update takes the procedure form and sqlUpdate takes plain SQL; each reports one affected
		// row.
		assertEquals(1, alternate.update("c_infraNote @customer_id=?, @note=?", 7, "first"));
		assertEquals(1, alternate.sqlUpdate("insert into c_infraNote values (?, ?)", 8, "second"));
		// batch runs the statement once per parameter row and returns one update count for each,
		// here two rows giving {1, 1}.
		assertArrayEquals(new int[] { 1, 1 }, new SQLRunner<Void>(SQLDataSource.ALTERNATE).batch("insert into c_infraNote values (?, ?)",
				new Object[][] { { 9, "a" }, { 10, "b" } }));
		// Counted with a plain QueryRunner rather than SQLRunner; the four customer ids 7, 8, 9
		// and 10 give 4.
		assertEquals(4L, count(env.alternate(), "select count(*) from c_infraNote where customer_id between 7 and 10"));

		env.commerce().execute("create table r_infraPrice (product_id int, price decimal(6,2)); insert into r_infraPrice values (5, 2.50)");
		// The decimal(6,2) column keeps its scale, so the value prints as "2.50" and not "2.5".
		assertEquals("2.50", new SQLRunner<Object>(SQLDataSource.COMMERCE).sqlQuery(new ScalarHandler("price"), "r_infraPrice @product_id=?", 5)
				.toString());
		env.audit().execute("create table r_infraAudit (id int); insert into r_infraAudit values (1)");
		assertEquals(1, ((Number) new SQLRunner<Object>(SQLDataSource.AUDIT).query(new ScalarHandler("id"), "r_infraAudit")).intValue());
	}

	/** A failing statement is logged and its SQLException reaches the caller. */
	@Test
	public void rethrowsTheSQLException()
	{
		try
		{
			// No c_infraMissing exists on the primary source, so this call has to throw before
			// reaching fail.
			new SQLRunner<Void>().update("c_infraMissing @id=?", 1);
			fail("no such procedure");
		} catch (SQLException expected)
		{
			// The message is also passed as the assertion text, so a failure shows what the driver
			// reported.
			assertTrue(expected.getMessage(), expected.getMessage().contains("c_infraMissing"));
		}
	}

	/** INF-4: rows become maps of FieldValue; SQL NULL reads as 0, false or null. */
	@Test
	public void mapsRowsToFieldValues() throws Exception
	{
		List<Map<String, FieldValue>> rows = new SQLRunner<List<Map<String, FieldValue>>>().query(new ListFieldValueHandler(),
				"r_infraHorse @track_id=?", "AQU");
		// Rows come back in insertion order: Able first, then Baker.
		Map<String, FieldValue> able = rows.get(0);
		assertEquals("Able", able.get("horse").asString());
		assertEquals(3, able.get("wins").asInt());
		assertEquals(3L, able.get("wins").asLong());
		assertEquals(1500.5, able.get("earnings").asDouble(), 0.001);
		assertEquals("1500.50", able.get("earnings").asBigDecimal().toPlainString());
		// 'Y' in active reads as true, and so does the non-zero int 3 in wins.
		assertTrue(able.get("active").asBoolean());
		assertTrue(able.get("wins").asBoolean());
		assertEquals("04/01/2012", able.get("foaled").asFormatedDate("MM/dd/yyyy"));
		Map<String, FieldValue> baker = rows.get(1);
		// A NULL column reports isNull, reads as 0 from the numeric accessors, false from
		// asBoolean and null from asDate.
		assertTrue(baker.get("wins").isNull());
		assertEquals(0, baker.get("wins").asInt());
		assertEquals(0.0, baker.get("earnings").asFloat(), 0.0);
		assertFalse(baker.get("active").asBoolean());
		assertNull(baker.get("foaled").asDate());

		// FieldValueHandler returns the first matching row as one map; with no match (SAR) it
		// returns an empty map, not null.
		Map<String, FieldValue> first = new SQLRunner<Map<String, FieldValue>>().query(new FieldValueHandler(), "r_infraHorse @track_id=?", "BEL");
		assertEquals("Charlie", first.get("horse").asString());
		assertTrue(new SQLRunner<Map<String, FieldValue>>().query(new FieldValueHandler(), "r_infraHorse @track_id=?", "SAR").isEmpty());
	}

	/**
	 * INF-3 autoswitch: with NYC_AUTOSWITCH on, read procedures (R_ as first or second word) of a
	 * PRIMARY runner go to the Slv source unless drf_sp_blacklist names them.
	 */
	@Test
	public void switchesReadProceduresToTheSlvSource() throws Exception
	{
		// A separate database named infraSlv, bound under SLV so that SQLRunner can find it by
		// JNDI once the configuration names it.
		SybaseDataSource slv = new SybaseDataSource("infraSlv");
		new InitialContext().rebind(SLV, slv);
		// Each source gets its own copy of the tables, each holding one row that names that
		// source, so the scalar query reveals which database answered.
		String table = "create table r_infraWhere (source varchar(10)); create table r_infraBlocked (source varchar(10)); ";
		slv.execute(table + "insert into r_infraWhere values ('slv'); insert into r_infraBlocked values ('slv')");
		// The blacklist table lives on the primary source. Its entry has spaces around the name,
		// yet r_infraBlocked is still kept on primary further down, so names match after trimming.
		env.primary().execute(table + "insert into r_infraWhere values ('primary'); insert into r_infraBlocked values ('primary');"
				+ "create table if not exists drf_sp_blacklist (sp_name varchar(40)); insert into drf_sp_blacklist values (' r_infraBlocked ')");
		env.alternate().execute(table + "insert into r_infraWhere values ('alternate')");
		DatabaseConfiguration config = new DatabaseConfiguration();
		config.setPrimaryDataSource(ExampleListener.PRIMARY);
		config.setAlternateDataSource(ExampleListener.ALTERNATE);
		try
		{
			System.setProperty("NYC_AUTOSWITCH", "true");
			SQLRunner.setConfiguration(config);
			// Autoswitch is on, but no Slv source is configured yet, so the read still runs on
			// primary.
			assertEquals("primary", where("r_infraWhere"));
			config.setSlvDataSource(SLV);
			// Reloads the blacklist at once instead of waiting for its periodic refresh, so the
			// seeded entry is already in force.
			SPBlacklist.getInstance()._refreshList();
			assertEquals("slv", where("r_infraWhere"));
			// Upper case, and R_ as the second word after "execute" and a double space, still
			// count as a read procedure.
			assertEquals("slv", where("execute  R_INFRAWHERE"));
			// Blacklisted, so it stays on primary even though it is a read procedure.
			assertEquals("primary", where("r_infraBlocked"));
			// Only a PRIMARY runner switches; an ALTERNATE runner keeps its own source.
			assertEquals("alternate", new SQLRunner<Object>(SQLDataSource.ALTERNATE).query(new ScalarHandler("source"), "r_infraWhere"));
			System.clearProperty("NYC_AUTOSWITCH");
			// With the property cleared, routing falls back to primary.
			assertEquals("primary", where("r_infraWhere"));
		} finally
		{
			System.clearProperty("NYC_AUTOSWITCH");
			restoreConfiguration();
		}
	}

	/** The call is logged at debug; a Sybase error is logged with the procedure and line read from it by reflection, then rethrown. */
	@Test
	public void logsSybaseErrorsWithProcedureAndLine() throws Exception
	{
		final SQLException sybase = new SybSQLException("deadlock", "r_infraLocked", 12);
		// A proxy DataSource whose getConnection throws that exception and whose other methods
		// throw UnsupportedOperationException, so every call through the audit source fails before
		// any database is touched.
		new InitialContext().rebind("jdbc/infraFailing", Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[] { DataSource.class },
				(proxy, method, args) -> {
					throw method.getName().equals("getConnection") ? sybase : new UnsupportedOperationException(method.getName());
				}));
		final List<String> warnings = new ArrayList<String>();
		// Records each event from the SQLRunner logger as "LEVEL message" so the exact log lines
		// can be compared.
		AppenderSkeleton capture = new AppenderSkeleton()
		{
			protected void append(LoggingEvent event)
			{
				warnings.add(event.getLevel() + " " + event.getMessage());
			}

			public boolean requiresLayout()
			{
				return false;
			}

			public void close()
			{
			}
		};
		Logger.getLogger(SQLRunner.class).addAppender(capture);
		// DEBUG is needed for the call itself to be logged before it runs.
		Logger.getLogger(SQLRunner.class).setLevel(Level.DEBUG);
		DatabaseConfiguration config = new DatabaseConfiguration();
		config.setAuditDataSource("jdbc/infraFailing");
		SQLRunner.setConfiguration(config);
		try
		{
			// As the expected log text shows, the call is logged with numbers bare and strings in
			// double quotes: @id=5, @name="x".
			new SQLRunner<Void>(SQLDataSource.AUDIT).update("r_infraLocked @id=?, @name=?", 5, "x");
			fail("deadlock");
		} catch (SQLException expected)
		{
			// The very same instance is rethrown, not wrapped.
			assertSame(sybase, expected);
			assertEquals(Arrays.asList("DEBUG r_infraLocked @id=5, @name=\"x\"", "WARN Error executing stored procedure: deadlock - Procedure: r_infraLocked - Line: 12 - Call: "
					+ "r_infraLocked @id=5, @name=\"x\""), warnings);
		} finally
		{
			Logger.getLogger(SQLRunner.class).removeAppender(capture);
			// A null level makes the logger inherit its parent's level again.
			Logger.getLogger(SQLRunner.class).setLevel(null);
			restoreConfiguration();
		}
	}

	/**
	 * Puts back the four ExampleListener sources with no Slv or failing source, undoing what the
	 * routing and logging tests configured.
	 */
	private static void restoreConfiguration()
	{
		DatabaseConfiguration plain = new DatabaseConfiguration();
		plain.setPrimaryDataSource(ExampleListener.PRIMARY);
		plain.setAlternateDataSource(ExampleListener.ALTERNATE);
		plain.setCommerceDataSource(ExampleListener.COMMERCE);
		plain.setAuditDataSource(ExampleListener.AUDIT);
		SQLRunner.setConfiguration(plain);
	}

	/** The blacklist refresh interval property is in minutes (default 5 = 300,000 ms). */
	@Test
	public void refreshesTheBlacklistEveryFiveMinutes() throws Exception
	{
		// "if not exists" because switchesReadProceduresToTheSlvSource may already have created
		// this table on the shared primary source.
		env.primary().execute("create table if not exists drf_sp_blacklist (sp_name varchar(40))");
		// sleepMsec is private, so it is read by reflection: the default 5 minutes times 60,000 ms
		// gives 300,000.
		Field sleep = SPBlacklist.class.getDeclaredField("sleepMsec");
		sleep.setAccessible(true);
		assertEquals(300000L, sleep.get(SPBlacklist.getInstance()));
	}

	/**
	 * Runs sql on a default PRIMARY runner and returns the source column of the first row, which
	 * names the database that answered.
	 */
	private static Object where(String sql) throws SQLException
	{
		return new SQLRunner<Object>().query(new ScalarHandler("source"), sql);
	}

	/**
	 * Counts through commons-dbutils directly on the given source, so the result does not depend
	 * on SQLRunner's routing.
	 */
	private static long count(SybaseDataSource ds, String sql) throws SQLException
	{
		return ((Number) new org.apache.commons.dbutils.QueryRunner(ds).query(sql, new ScalarHandler())).longValue();
	}
}
