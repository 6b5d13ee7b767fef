/*
 * Checks that the shared configuration loads from servlet-context init parameters, reads the older
 * filerRoot name, applies defaults, and refuses a context without a mail or filer root or a read
 * before any load. The first test gets its configuration through a started TestEnvironment, whose
 * listener loads it; the other tests call loadConfiguration on a bare Jetty context that is never
 * started. All tests share one static instance, so each successful load replaces what an earlier
 * test left.
 */
package com.torralix.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class CommonConfigurationTest
{
	/** INF-1: the settings come from the init parameters of the context Jetty gives. */
	@Test
	public void loadsSettingsFromTheServletContext() throws Exception
	{
		// The services folder is only the working directory, since no service is called here;
		// weatherDaysAhead overrides its default of 0.
		TestEnvironment environment = new TestEnvironment(new File("."),
				Collections.singletonMap("weatherDaysAhead", "3"));
		try
		{
			CommonConfiguration configuration = CommonConfiguration.getInstance();
			assertEquals(environment.filerRoot, configuration.getFilerRoot());
			assertEquals(3, configuration.getWeatherDaysAhead());
			assertEquals(environment.services.getUrl() + "/renewal-processor", configuration.getRenewalProcessorUrl());
		} finally
		{
			environment.stop();
		}
	}

	/** A context without a mail root is refused, and the earlier configuration stays. */
	@Test
	public void refusesAContextWithoutMailRoot()
	{
		ServletContextHandler context = new ServletContextHandler();
		// Only the older filer-root name is set, so the load fails for want of a mail root.
		context.setInitParameter("filerRoot", "/tmp");
		try
		{
			CommonConfiguration.loadConfiguration(context.getServletContext());
			fail("no mail root");
		} catch (ConfigurationException expected)
		{
			assertEquals("No mail root is available.", expected.getMessage());
		}
	}

	/** The older filerRoot name is read when filer.root is absent; without either the load fails; defaults apply. */
	@Test
	public void readsTheOlderFilerRootAndDefaults()
	{
		ServletContextHandler context = new ServletContextHandler();
		context.setInitParameter("mail.root", "/tmp/mail");
		try
		{
			CommonConfiguration.loadConfiguration(context.getServletContext());
			fail("no filer root");
		} catch (ConfigurationException expected)
		{
			assertEquals("No filer root is available.", expected.getMessage());
		}
		context.setInitParameter("filerRoot", "/tmp/filer");
		context.setInitParameter("publishServer", "http://opus");
		CommonConfiguration.loadConfiguration(context.getServletContext());
		CommonConfiguration configuration = CommonConfiguration.getInstance();
		assertEquals(new File("/tmp/filer"), configuration.getFilerRoot());
		assertEquals(new File("/tmp/mail"), configuration.getMailRoot());
		assertEquals("http://opus", configuration.getPublishServer());
		assertEquals(1, configuration.getMostViewedTrack());
		assertEquals(-1, configuration.getSingleCardBasicProductId());
		assertEquals(0, configuration.getWeatherDaysAhead());
	}

	/** getInstance before any load is refused. */
	@Test
	public void refusesReadsBeforeTheLoad() throws Exception
	{
		// The private static field is saved and then nulled to mimic a JVM where nothing was
		// loaded; the finally block restores it so later tests still find a configuration.
		Field instance = CommonConfiguration.class.getDeclaredField("instance");
		instance.setAccessible(true);
		Object loaded = instance.get(null);
		instance.set(null, null);
		try
		{
			CommonConfiguration.getInstance();
			fail("not loaded");
		} catch (ConfigurationException expected)
		{
			assertEquals("Configuration not loaded", expected.getMessage());
		} finally
		{
			instance.set(null, loaded);
		}
	}
}
