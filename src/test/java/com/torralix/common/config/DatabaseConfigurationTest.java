/*
 * Checks that DatabaseConfiguration turns the JNDI names bound by the example listener into data
 * sources, and that SQLRunner, once given the configuration statically, opens its runners on them.
 * A fresh TestEnvironment per test binds the names before any setter looks them up.
 */
package com.torralix.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;
import com.torralix.common.example.ExampleListener;
import com.torralix.common.sql.SQLDataSource;
import com.torralix.common.sql.SQLRunner;

import org.apache.commons.dbutils.handlers.ScalarHandler;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class DatabaseConfigurationTest
{
	private TestEnvironment env;

	@Before
	public void start() throws Exception
	{
		env = new TestEnvironment();
	}

	@After
	public void stop() throws Exception
	{
		env.stop();
	}

	/** INF-2: data sources named by JNDI name serve every SQLRunner once handed to SQLRunner. */
	@Test
	public void bindsJndiDataSourcesForSQLRunner() throws Exception
	{
		// Primary and commerce both take the commerce name, so the runner built without a source
		// and the commerce runner read the same one-row table.
		env.commerce().execute("create table r_infraSource (name varchar(10)); insert into r_infraSource values ('commerce')");
		DatabaseConfiguration configuration = new DatabaseConfiguration();
		configuration.setPrimaryDataSource(ExampleListener.COMMERCE);
		configuration.setCommerceDataSource(ExampleListener.COMMERCE);
		assertSame(env.commerce(), configuration.getPrimaryDataSource());
		// The configuration is held statically, so it stays in force for every SQLRunner built
		// later in the same JVM.
		SQLRunner.setConfiguration(configuration);
		assertEquals("commerce", new SQLRunner<Object>().query(new ScalarHandler("name"), "r_infraSource"));
		assertEquals("commerce", new SQLRunner<Object>(SQLDataSource.COMMERCE).query(new ScalarHandler("name"), "r_infraSource"));
	}

	/** A getter refuses until its setter succeeded; an unknown JNDI name keeps the earlier source. */
	@Test
	public void refusesUnsetAndUnknownDataSources() throws Exception
	{
		DatabaseConfiguration configuration = new DatabaseConfiguration();
		try
		{
			SQLRunner.setConfiguration(configuration);
			// With nothing set, the failure comes from the runner's constructor, before any query
			// is made.
			new SQLRunner<Void>(SQLDataSource.AUDIT);
			fail("audit not set");
		} catch (ConfigurationException expected)
		{
			assertEquals("Audit data source has not been set", expected.getMessage());
		}
		configuration.setSlvDataSource(ExampleListener.AUDIT);
		try
		{
			// A failed lookup throws rather than clearing the field, so the getter still returns
			// the source set just above.
			configuration.setSlvDataSource("jdbc/none");
			fail("unknown name");
		} catch (ConfigurationException expected)
		{
			assertEquals("Unable to look up data source 'jdbc/none' in initial context", expected.getMessage());
		}
		assertSame(env.audit(), configuration.getSlvDataSource());
	}
}
