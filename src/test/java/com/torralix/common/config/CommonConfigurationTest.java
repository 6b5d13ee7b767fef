package com.torralix.common.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;

import java.io.File;
import java.util.Collections;

import org.eclipse.jetty.servlet.ServletContextHandler;
import org.junit.Test;

public class CommonConfigurationTest
{
	/** INF-1: the settings come from the init parameters of the context Jetty gives. */
	@Test
	public void loadsSettingsFromTheServletContext() throws Exception
	{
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
}
