package com.torralix.common.example;

import com.torralix.common.config.CommonConfiguration;
import com.torralix.common.config.DatabaseConfiguration;
import com.torralix.common.sql.SQLRunner;

import javax.naming.InitialContext;
import javax.naming.NamingException;
import javax.servlet.ServletContextEvent;
import javax.servlet.ServletContextListener;

import standin.SybaseDataSource;

/**
 * Does the web application's part at start-up, as SQLRunner and CommonConfiguration ask: loads the
 * configuration from the context init parameters, binds a Sybase stand-in for each data source in
 * JNDI and hands SQLRunner the database configuration.
 */
public class ExampleListener implements ServletContextListener
{
	public static final String PRIMARY = "jdbc/primary";
	public static final String ALTERNATE = "jdbc/alternate";
	public static final String COMMERCE = "jdbc/commerce";
	public static final String AUDIT = "jdbc/audit";

	private static int databases = 0;

	public void contextInitialized(ServletContextEvent event)
	{
		CommonConfiguration.loadConfiguration(event.getServletContext());
		try
		{
			InitialContext jndi = new InitialContext();
			try
			{
				jndi.createSubcontext("jdbc");
			} catch (NamingException alreadyThere)
			{
				// bound by an earlier start in this JVM
			}
			for (String name : new String[] { PRIMARY, ALTERNATE, COMMERCE, AUDIT })
			{
				jndi.rebind(name, new SybaseDataSource("sybase" + (++databases)));
			}
		} catch (NamingException e)
		{
			throw new IllegalStateException("JNDI is not available", e);
		}
		DatabaseConfiguration databaseConfiguration = new DatabaseConfiguration();
		databaseConfiguration.setPrimaryDataSource(PRIMARY);
		databaseConfiguration.setAlternateDataSource(ALTERNATE);
		databaseConfiguration.setCommerceDataSource(COMMERCE);
		databaseConfiguration.setAuditDataSource(AUDIT);
		SQLRunner.setConfiguration(databaseConfiguration);
	}

	public void contextDestroyed(ServletContextEvent event)
	{
	}

	/** @return the stand-in bound under that JNDI name */
	public static SybaseDataSource lookup(String name) throws NamingException
	{
		return (SybaseDataSource) new InitialContext().lookup(name);
	}
}
