/*
 * Stand-in for the outside web services the library calls (renewal and upgrade processors, store
 * accounts, Equibase, Equineline, weather, tote feed), used by the tests and the example. It serves
 * on 127.0.0.1 only: GET and POST on a path answer with the file of that name in the folder it is
 * given, 404 otherwise. It keeps every request it received, so a test can read what was sent.
 */
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubHttpServer
{
	/** The folder shipped with this stand-in; its billing answers are declines. */
	public static final File SERVICES_FOLDER = new File("stubs/standin/services");

	/** One request as it arrived: method, path with query, and body text (UTF-8). */
	public static class Request
	{
		public final String method;
		public final String uri;
		public final String body;

		Request(String method, String uri, String body)
		{
			this.method = method;
			this.uri = uri;
			this.body = body;
		}

		public String toString()
		{
			return method + " " + uri + (body.length() > 0 ? " " + body : "");
		}
	}

	private final HttpServer server;
	private final File folder;
	private final List<Request> requests = Collections.synchronizedList(new ArrayList<Request>());

	public StubHttpServer(File folder) throws IOException
	{
		this.folder = folder;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", new HttpHandler()
		{
			public void handle(HttpExchange exchange) throws IOException
			{
				answer(exchange);
			}
		});
		server.start();
	}

	/** @return the base URL, such as http://127.0.0.1:12345 */
	public String getUrl()
	{
		return "http://127.0.0.1:" + server.getAddress().getPort();
	}

	public List<Request> getRequests()
	{
		return new ArrayList<Request>(requests);
	}

	public void stop()
	{
		server.stop(0);
	}

	private void answer(HttpExchange exchange) throws IOException
	{
		String method = exchange.getRequestMethod();
		requests.add(new Request(method, exchange.getRequestURI().toString(),
				new String(readAll(exchange.getRequestBody()), "UTF-8")));
		File file = new File(folder, exchange.getRequestURI().getPath()).getCanonicalFile();
		boolean found = ("GET".equals(method) || "POST".equals(method)) && file.isFile()
				&& file.getPath().startsWith(folder.getCanonicalPath() + File.separator);
		byte[] body = found ? Files.readAllBytes(file.toPath()) : "not found".getBytes("UTF-8");
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException
	{
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		byte[] chunk = new byte[4096];
		for (int n; (n = in.read(chunk)) > 0;)
		{
			buffer.write(chunk, 0, n);
		}
		return buffer.toByteArray();
	}
}
