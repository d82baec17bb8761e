/*
 * Stand-in for the vendor's update service, which cannot be had: a small local HTTP server (see
 * the class comment).
 */
package com.daltevex.util.update;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the vendor's update service, which cannot be had. It answers
 * <code>GET /update?product=&lt;id&gt;</code> with the version it was started with for that
 * product (404 for an unknown product). Usage: <code>UpdateService port id=version ...</code>;
 * point {@link UpdateAction#URL_PROPERTY} at <code>http://localhost:&lt;port&gt;/update</code>.
 */
public class UpdateService
{
	public static HttpServer start(int port, final Map<String, String> versions) throws IOException
	{
		HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
		server.createContext("/update", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException
			{
				String query = exchange.getRequestURI().getQuery();
				String product = query != null && query.startsWith("product=") ? query.substring(8) : null;
				String version = product != null ? versions.get(product) : null;
				byte[] body = (version != null ? version + "\n" : "unknown product\n").getBytes("UTF-8");
				exchange.sendResponseHeaders(version != null ? 200 : 404, body.length);
				OutputStream out = exchange.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException
	{
		Map<String, String> versions = new HashMap<String, String>();
		for (int i = 1; i < args.length; i++) {
			int eq = args[i].indexOf('=');
			versions.put(args[i].substring(0, eq), args[i].substring(eq + 1));
		}
		start(Integer.parseInt(args[0]), versions);
	}
}
