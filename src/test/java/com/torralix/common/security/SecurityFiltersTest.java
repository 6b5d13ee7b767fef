/*
 * Exercises SecureFilter and CookieSecurityFilter over HTTP against two servers. One is the web
 * server the TestEnvironment starts, which serves files written under its filer root. The other is
 * an embedded Jetty server on a random loopback port, where each filter guards one path prefix in
 * front of an echo servlet. Requests go through open(), which never follows redirects, so the
 * tests see the 302 status and the Location and Set-Cookie headers directly. Init parameters are
 * passed to filter() as name/value pairs. Both servers are started once for the class and stopped
 * after all tests.
 */
package com.torralix.common.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.torralix.common.TestEnvironment;

import java.io.File;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.URL;
import java.nio.file.Files;
import java.util.EnumSet;

import javax.servlet.DispatcherType;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServlet;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.apache.commons.io.IOUtils;
import org.eclipse.jetty.server.Server;
import org.eclipse.jetty.servlet.FilterHolder;
import org.eclipse.jetty.servlet.ServletContextHandler;
import org.eclipse.jetty.servlet.ServletHolder;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;

public class SecurityFiltersTest
{
	private static TestEnvironment env;
	private static Server own;

	@BeforeClass
	public static void start() throws Exception
	{
		env = new TestEnvironment();
		// The .html file is expected to be protected and the .txt file to pass without a cookie.
		File members = new File(env.filerRoot, "members");
		members.mkdirs();
		Files.write(new File(members, "a.html").toPath(), "members page".getBytes("UTF-8"));
		Files.write(new File(members, "a.txt").toPath(), "plain text".getBytes("UTF-8"));

		// Other settings: an echo servlet shows what passed the filters and the attribute they set.
		ServletContextHandler context = new ServletContextHandler();
		context.setContextPath("/");
		context.addServlet(new ServletHolder(new HttpServlet()
		{
			protected void doGet(HttpServletRequest request, HttpServletResponse response) throws IOException
			{
				// The echo prints "passed " followed by the cust request attribute, so "passed
				// null" means a request got through without the filter setting it.
				response.getWriter().print("passed " + request.getAttribute("cust"));
			}
		}), "/*");
		// The prefix is given with surrounding spaces; the pass-through test expects it still to
		// count as a non-https prefix.
		filter(context, "/plain/*", new SecureFilter(), "secure.url.prefix", " http://plain.example ");
		// The persistent cookie type is expected to accept only the NEWS customer cookie. The "*"
		// extension protects every file, and the padded " url " still selects url redirect mode.
		filter(context, "/url/*", new CookieSecurityFilter(), "redirect.url", "/login?src=m", "redirect.method", " url ",
				"required.cookie-type", "persistent", "protected.extensions", "*", "attribute.name", "cust");
		// The "all" type accepts either cookie. Only .do and .pdf are protected here, so the .html
		// request later passes with no cookie.
		filter(context, "/all/*", new CookieSecurityFilter(), "redirect.url", "/login", "redirect.method", "url",
				"required.cookie-type", "all", "protected.extensions", ".do, .pdf", "attribute.name", "cust");
		// Port 0 lets the operating system pick a free port; url() reads it back from the started
		// server.
		own = new Server(new InetSocketAddress("127.0.0.1", 0));
		own.setHandler(context);
		own.start();
	}

	@AfterClass
	public static void stop() throws Exception
	{
		own.stop();
		env.stop();
	}

	/** INF-6: a plain-http request under /secure/ is redirected to the https prefix with its URI and query. */
	@Test
	public void redirectsToHttps() throws Exception
	{
		HttpURLConnection connection = open(env.url() + "/secure/account.html?tab=2&x=y", null);
		assertEquals(302, connection.getResponseCode());
		// The redirect keeps the path and the full query string and only swaps the scheme, host
		// and port for the https prefix.
		assertEquals("https://127.0.0.1:8443/secure/account.html?tab=2&x=y", connection.getHeaderField("Location"));
		// With no query, no "?" is appended to the redirect target.
		assertEquals("https://127.0.0.1:8443/secure/", open(env.url() + "/secure/", null).getHeaderField("Location"));
	}

	/** A prefix that is not https lets every request through. */
	@Test
	public void passesThroughForAPlainPrefix() throws Exception
	{
		HttpURLConnection connection = open(url("/plain/page.html"), null);
		assertEquals(200, connection.getResponseCode());
		assertEquals("passed null", IOUtils.toString(connection.getInputStream(), "UTF-8"));
	}

	/** A blank prefix stops the filter, and so its context, from starting. */
	@Test
	public void refusesABlankPrefix() throws Exception
	{
		ServletContextHandler context = new ServletContextHandler();
		// A value of only spaces is expected to count as blank, so the filter's init fails.
		filter(context, "/*", new SecureFilter(), "secure.url.prefix", "  ");
		Server server = new Server(new InetSocketAddress("127.0.0.1", 0));
		server.setHandler(context);
		try
		{
			// Jetty passes the filter's ServletException out of start(), so a server that starts
			// is itself the failure.
			server.start();
			fail("started");
		} catch (ServletException expected)
		{
			assertEquals("secureURLPrefix is required.", expected.getMessage());
		} finally
		{
			// stop() runs even after the failed start so the partly started server releases its
			// resources.
			server.stop();
		}
	}

	/**
	 * INF-7: a protected page without a customer-id cookie redirects to the login page and keeps the
	 * URL in a next-URL cookie; with the cookie the page is served; unprotected files pass.
	 */
	@Test
	public void gatesMembersPagesOnTheCustomerCookie() throws Exception
	{
		HttpURLConnection refused = open(env.url() + "/members/a.html?x=1", null);
		assertEquals(302, refused.getResponseCode());
		assertTrue(refused.getHeaderField("Location"), refused.getHeaderField("Location").endsWith("/login.html"));
		// The next-URL cookie holds the requested path and query URL-encoded:
		// "/members/a.html?x=1" becomes "%2Fmembers%2Fa.html%3Fx%3D1".
		assertTrue(refused.getHeaderField("Set-Cookie"), refused.getHeaderField("Set-Cookie").startsWith("nextURL.WEB=%2Fmembers%2Fa.html%3Fx%3D1;"));

		HttpURLConnection member = open(env.url() + "/members/a.html", "customerId.WEB=42");
		assertEquals(200, member.getResponseCode());
		assertEquals("members page", IOUtils.toString(member.getInputStream(), "UTF-8"));
		// A customer id of 0 is treated like a missing cookie, and a NEWS cookie does not open
		// this members gate.
		assertEquals(302, open(env.url() + "/members/a.html", "customerId.WEB=0").getResponseCode());
		assertEquals(302, open(env.url() + "/members/a.html", "customerId.NEWS=42").getResponseCode());
		assertEquals(200, open(env.url() + "/members/a.txt", null).getResponseCode());
	}

	/** url mode adds fwdUrl; persistent and all read the right cookies and set the named attribute. */
	@Test
	public void readsCookieTypesAndRedirectsWithForwardUrl() throws Exception
	{
		assertEquals("passed 77", body(open(url("/url/x.txt"), "customerId.NEWS=77")));
		HttpURLConnection refused = open(url("/url/x.txt?q=1"), "customerId.WEB=42");
		assertEquals(302, refused.getResponseCode());
		assertTrue(refused.getHeaderField("Location"), refused.getHeaderField("Location").endsWith("/login?src=m&fwdUrl=%2Furl%2Fx.txt%3Fq%3D1"));
		// In url mode the forward URL travels in the query, so no next-URL cookie is set.
		assertNull(refused.getHeaderField("Set-Cookie"));

		// The WEB id "abc" is not a number, and the NEWS id 5 is what reaches the attribute.
		assertEquals("passed 5", body(open(url("/all/r.do"), "customerId.WEB=abc; customerId.NEWS=5")));
		assertEquals("passed 6", body(open(url("/all/r.pdf"), "customerId.WEB=6")));
		assertTrue(open(url("/all/r.pdf"), null).getHeaderField("Location").endsWith("/login?fwdUrl=%2Fall%2Fr.pdf"));
		assertEquals("passed null", body(open(url("/all/r.html"), null)));
	}

	private static FilterHolder filter(ServletContextHandler context, String path, javax.servlet.Filter filter, String... parameters)
	{
		FilterHolder holder = new FilterHolder(filter);
		// Parameters are read in pairs; an odd count would make parameters[i + 1] run past the
		// array.
		for (int i = 0; i < parameters.length; i += 2)
			holder.setInitParameter(parameters[i], parameters[i + 1]);
		// Only REQUEST dispatches go through the filter, so forwards and includes inside the
		// server are not filtered again.
		context.addFilter(holder, path, EnumSet.of(DispatcherType.REQUEST));
		return holder;
	}

	private static String url(String path)
	{
		return "http://127.0.0.1:" + own.getURI().getPort() + path;
	}

	private static String body(HttpURLConnection connection) throws IOException
	{
		// Reading the body of a redirect would compare the redirect page, so a 302 fails the test
		// first.
		assertFalse(connection.getResponseCode() == 302);
		return IOUtils.toString(connection.getInputStream(), "UTF-8");
	}

	private static HttpURLConnection open(String url, String cookie) throws IOException
	{
		HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
		// Without this, HttpURLConnection would follow the 302 itself and the test could not see
		// the redirect status or headers.
		connection.setInstanceFollowRedirects(false);
		if (cookie != null)
			connection.setRequestProperty("Cookie", cookie);
		return connection;
	}
}
