package com.torralix.common;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.torralix.common.example.ExampleApp;
import com.torralix.common.example.ExampleListener;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

import javax.mail.Session;
import javax.sql.DataSource;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.ServletContextHandler;

import standin.StubHttpServer;
import standin.SybaseDataSource;

/**
 * What a test needs to call the library as a web application would: a Jetty context whose init
 * parameters point at a temporary filer root and at the web-service stand-in, started through the
 * example's listener (configuration, JNDI stand-ins, SQLRunner). Use one per test class.
 */
public class TestEnvironment
{
	/** GreenMail's port; MailManager takes JavaMail's shared session, configured here first. */
	public static final int SMTP_PORT = 3025;

	static
	{
		Properties mail = new Properties();
		mail.put("mail.smtp.host", "127.0.0.1");
		mail.put("mail.smtp.port", String.valueOf(SMTP_PORT));
		Session.getDefaultInstance(mail, null);
	}

	public final File filerRoot;
	public final StubHttpServer services;
	public final Server server;
	public final ServletContextHandler context;

	/** Starts with the stand-in's own service folder. */
	public TestEnvironment() throws Exception
	{
		this(StubHttpServer.SERVICES_FOLDER, new LinkedHashMap<String, String>());
	}

	/**
	 * @param servicesFolder the files the web-service stand-in answers with
	 * @param initParameters more context init parameters; "{services}" in a value is replaced by the
	 *            stand-in's base URL
	 */
	public TestEnvironment(File servicesFolder, Map<String, String> initParameters) throws Exception
	{
		filerRoot = Files.createTempDirectory("filer").toFile();
		services = new StubHttpServer(servicesFolder);
		Map<String, String> parameters = new LinkedHashMap<String, String>();
		parameters.put("filer.root", filerRoot.getPath());
		parameters.put("mail.root", filerRoot.getPath());
		parameters.put("defaultMailServer", "127.0.0.1");
		parameters.put("renewalProcessorUrl", "{services}/renewal-processor");
		parameters.put("upgradeProcessorUrl", "{services}/upgrade-processor");
		for (Map.Entry<String, String> parameter : initParameters.entrySet())
		{
			parameters.put(parameter.getKey(), parameter.getValue());
		}
		for (Map.Entry<String, String> parameter : parameters.entrySet())
		{
			parameter.setValue(parameter.getValue().replace("{services}", services.getUrl()));
		}
		server = new Server(new InetSocketAddress("127.0.0.1", 0));
		context = ExampleApp.createContext(parameters);
		server.setHandler(context);
		server.start();
	}

	/** @return the base URL of the Jetty server */
	public String url()
	{
		return "http://127.0.0.1:" + server.getURI().getPort();
	}

	public SybaseDataSource primary() throws Exception
	{
		return ExampleListener.lookup(ExampleListener.PRIMARY);
	}

	public SybaseDataSource alternate() throws Exception
	{
		return ExampleListener.lookup(ExampleListener.ALTERNATE);
	}

	public SybaseDataSource commerce() throws Exception
	{
		return ExampleListener.lookup(ExampleListener.COMMERCE);
	}

	public SybaseDataSource audit() throws Exception
	{
		return ExampleListener.lookup(ExampleListener.AUDIT);
	}

	/** @return a GreenMail SMTP server on 127.0.0.1, started; stop it after the test */
	public static GreenMail startMail()
	{
		GreenMail mail = new GreenMail(new ServerSetup(SMTP_PORT, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mail.start();
		return mail;
	}

	/** Reads back what the library wrote: each row of a plain select as its values joined by "|". */
	public static List<String> rows(DataSource dataSource, String select) throws SQLException
	{
		List<String> rows = new ArrayList<String>();
		try (Connection conn = dataSource.getConnection(); Statement stmt = conn.createStatement();
				ResultSet rs = stmt.executeQuery(select))
		{
			int columns = rs.getMetaData().getColumnCount();
			while (rs.next())
			{
				StringBuilder row = new StringBuilder();
				for (int i = 1; i <= columns; i++)
					row.append(i > 1 ? "|" : "").append(rs.getString(i));
				rows.add(row.toString());
			}
		}
		return rows;
	}

	public void stop() throws Exception
	{
		server.stop();
		services.stop();
	}
}
