/*
 * Configures log4j from an in-memory Properties object so that one named logger writes to two file
 * appenders, one with the EmailFormat HTML layout and one with a plain pattern layout, each
 * guarded by SensitiveInformationFilter. The test then reads both files back. A JUnit
 * TemporaryFolder rule supplies fresh files for each test, and restore() resets the logger
 * afterwards, because log4j loggers are global per name and would otherwise carry this
 * configuration into later tests.
 */
package com.torralix.common.logging;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.util.Properties;

import org.apache.log4j.Logger;
import org.apache.log4j.PropertyConfigurator;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class LoggingAddOnsTest
{
	private static final String NAME = "com.torralix.common.logging.webapp";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@After
	public void restore()
	{
		// The same name returns the same Logger instance the configuration set up, so these calls
		// undo exactly what PropertyConfigurator changed.
		Logger logger = Logger.getLogger(NAME);
		logger.removeAllAppenders();
		// A null level makes the logger inherit its parent's level again instead of keeping the
		// INFO set below.
		logger.setLevel(null);
		logger.setAdditivity(true);
	}

	/**
	 * INF-8: a web app's log4j configuration attaches the filter and the mail layout; card numbers
	 * never reach the appenders, their masked copy does, once per appender, in the TJC page.
	 */
	@Test
	public void masksCardNumbersInTheConfiguredAppenders() throws Exception
	{
		File mail = folder.newFile("mail.html");
		File text = folder.newFile("log.txt");
		Properties config = new Properties();
		config.setProperty("log4j.logger." + NAME, "INFO, mail, text");
		// With additivity off, events stop at this logger and do not also reach the root logger's
		// appenders, so the two files hold only these messages.
		config.setProperty("log4j.additivity." + NAME, "false");
		config.setProperty("log4j.appender.mail", "org.apache.log4j.FileAppender");
		config.setProperty("log4j.appender.mail.File", mail.getPath());
		config.setProperty("log4j.appender.mail.layout", EmailFormat.class.getName());
		// "filter.1" is log4j's property syntax for attaching a filter to an appender; each
		// appender gets its own instance.
		config.setProperty("log4j.appender.mail.filter.1", SensitiveInformationFilter.class.getName());
		config.setProperty("log4j.appender.text", "org.apache.log4j.FileAppender");
		config.setProperty("log4j.appender.text.File", text.getPath());
		config.setProperty("log4j.appender.text.layout", "org.apache.log4j.PatternLayout");
		// "%p %m%n" gives the level, a space, the message and a newline, which is the exact shape
		// compared on the assertion below.
		config.setProperty("log4j.appender.text.layout.ConversionPattern", "%p %m%n");
		config.setProperty("log4j.appender.text.filter.1", SensitiveInformationFilter.class.getName());
		PropertyConfigurator.configure(config);

		Logger logger = Logger.getLogger(NAME);
		// The digits here are in dash- and space-separated groups and are expected to come out as
		// "<CC>".
		logger.warn("charge 4111-1111 1111-1111 declined");
		// A plain twelve-digit run is expected to pass through unchanged, so the filter does not
		// mask every long number.
		logger.info("order 123456789012 placed");
		// Removing the appenders closes them, so their output and the HTML layout's footer are in
		// the files before they are read.
		logger.removeAllAppenders();

		assertEquals("WARN charge <CC> declined\nINFO order 123456789012 placed\n", new String(Files.readAllBytes(text.toPath()), "UTF-8"));
		String page = new String(Files.readAllBytes(mail.toPath()), "UTF-8");
		// The HTML layout escapes angle brackets, so the masked token shows up as &lt;CC&gt;.
		assertTrue(page, page.contains("charge &lt;CC&gt; declined"));
		assertFalse(page.contains("4111"));
		// The page is expected to end with the footer paragraph and, as the next assertion checks,
		// to have no closing html tag.
		assertTrue(page.endsWith("<p>Validation Code TJC</p>"));
		assertFalse(page.contains("</html>"));
	}
}
