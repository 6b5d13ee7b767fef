package com.torralix.common.example;

import com.torralix.common.dto.revenue.ProductSummaryDTO;
import com.torralix.common.security.CookieSecurityFilter;
import com.torralix.common.security.SecureFilter;
import com.torralix.common.service.RevenueManager;
import com.torralix.common.servlet.XmlErrorServlet;
import com.torralix.common.util.FormatHelper;
import com.torralix.common.util.ParseHelper;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.EnumSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.DefaultServlet;
import org.eclipse.jetty.servlet.ErrorPageErrorHandler;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;

import standin.SybaseDataSource;

/**
 * The library's start, as a web application would make it: embedded Jetty gives the servlet
 * context and its init parameters, ExampleListener configures the library, XmlErrorServlet is the
 * error page, and the two filters are mapped as a web.xml would map them. It loads a few rows into
 * the Sybase stand-in, prints the revenue product summary the library builds from them, then
 * serves on 127.0.0.1 until stopped. Argument: the port (default 8080).
 */
public class ExampleApp
{
	/**
	 * The context a web.xml would declare: init parameters, the start-up listener, the error page
	 * at /error for every exception, SecureFilter on /secure/* and CookieSecurityFilter on
	 * /members/*.
	 */
	public static ServletContextHandler createContext(Map<String, String> initParameters)
	{
		ServletContextHandler context = new ServletContextHandler(ServletContextHandler.SESSIONS);
		context.setContextPath("/");
		for (Map.Entry<String, String> parameter : initParameters.entrySet())
		{
			context.setInitParameter(parameter.getKey(), parameter.getValue());
		}
		context.addEventListener(new ExampleListener());
		context.addServlet(XmlErrorServlet.class, "/error");
		ErrorPageErrorHandler errorPages = new ErrorPageErrorHandler();
		errorPages.addErrorPage(Throwable.class, "/error");
		context.setErrorHandler(errorPages);

		FilterHolder secure = new FilterHolder(SecureFilter.class);
		secure.setInitParameter("secure.url.prefix", "https://127.0.0.1:8443");
		context.addFilter(secure, "/secure/*", EnumSet.of(DispatcherType.REQUEST));
		FilterHolder cookie = new FilterHolder(CookieSecurityFilter.class);
		cookie.setInitParameter("redirect.url", "/login.html");
		context.addFilter(cookie, "/members/*", EnumSet.of(DispatcherType.REQUEST));

		context.setResourceBase(initParameters.get("filer.root"));
		context.addServlet(DefaultServlet.class, "/");
		return context;
	}

	public static void main(String[] args) throws Exception
	{
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		File root = Files.createTempDirectory("example-filer").toFile();
		Map<String, String> initParameters = new LinkedHashMap<String, String>();
		initParameters.put("filer.root", root.getPath());
		initParameters.put("mail.root", root.getPath());

		Server server = new Server(new InetSocketAddress("127.0.0.1", port));
		ServletContextHandler context = createContext(initParameters);
		// Lets a visitor see the error page at /fail.
		context.addServlet(new ServletHolder(new HttpServlet()
		{
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws ServletException
			{
				throw new ServletException("example failure");
			}
		}), "/fail");
		server.setHandler(context);
		server.start();

		SybaseDataSource commerce = ExampleListener.lookup(ExampleListener.COMMERCE);
		String period = "fromDate varchar(10), toDate varchar(10), reportFlag varchar(10), ";
		commerce.execute("create table r_drfMSRevenueProdSum (" + period
				+ "product_id int, SKU varchar(20), name varchar(40), UnitPrice double, sold int, amount double)");
		commerce.execute("insert into r_drfMSRevenueProdSum values ('12/01/2026', '12/15/2026', 'DP', 7, 'PP-7', 'Past Performances', 2.5, 40, 100.0)");
		commerce.execute("insert into r_drfMSRevenueProdSum values ('12/01/2026', '12/15/2026', 'DP', 9, 'PK-9', 'Pick Sheets', 4.0, 10, 40.0)");
		commerce.execute("create table r_drfMSRevenueCoupSum (" + period + "product_id int, name varchar(40), sold int, amount double)");
		commerce.execute("insert into r_drfMSRevenueCoupSum values ('12/01/2026', '12/15/2026', 'DP', 7, 'WINTER', 5, -2.5)");
		commerce.execute("create table r_drfMSRevenueDisSum (" + period + "product_id int, sold int, amount double)");
		commerce.execute("insert into r_drfMSRevenueDisSum values ('12/01/2026', '12/15/2026', 'DP', 9, 2, -1.0)");

		List<ProductSummaryDTO> summary = new RevenueManager().getProductSummary(ParseHelper.parseDate("12/01/2026", FormatHelper.FORMAT_NORMAL_DATE),
				ParseHelper.parseDate("12/15/2026", FormatHelper.FORMAT_NORMAL_DATE), "DP");
		System.out.println("Revenue product summary, 12/01/2026 to 12/15/2026:");
		System.out.println(summary);
		System.out.println("Serving on " + server.getURI() + " (try /fail, /secure/, /members/a.html); stop with Ctrl-C");
		server.join();
	}
}
