/*
 * Serves stubs/server through the JDK HttpServer once per class loader, and later start calls
 * return at once. Missing files and failed logins get a 404, and an empty body gets a 200 with no
 * content. Any exception while answering is printed and also ends in a 404.
 */
package com.zalralor.stubs;

import com.dd.plist.NSDictionary;
import com.dd.plist.PropertyListParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the connect servers and the file host, on localhost:8642 (the url settings in
 * res/values). A POST of email and password to ROOT/connect (ROOT is main or dev) is checked
 * against ROOT/accounts.plist in stubs/server and answered with that account's apps; any other
 * POST is kept in {@link #posted}. A GET serves the files of stubs/server.
 */
public class ConnectServer {
	public static final int PORT = 8642;
	public static final Map<String, String> posted = new ConcurrentHashMap<String, String>();
	private static final File folder = new File("stubs/server");
	private static HttpServer server;

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		try {
			server = HttpServer.create(new InetSocketAddress("localhost", PORT), 0);
		} catch (BindException e) {
			return; // already serving, from another class loader
		}
		server.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = null;
				String path = exchange.getRequestURI().getPath();
				try {
					if ("POST".equals(exchange.getRequestMethod())) {
						String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
						if (path.endsWith("/connect")) {
							body = connect(new File(folder, path.replace("/connect", "/accounts.plist")), form);
						} else {
							posted.put(path, form);
							body = new byte[0];
						}
					} else {
						File file = new File(folder, path);
						body = file.isFile() ? Files.readAllBytes(file.toPath()) : null;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				exchange.sendResponseHeaders(body == null ? 404 : 200, body == null || body.length == 0 ? -1 : body.length);
				if (body != null && body.length > 0) {
					OutputStream out = exchange.getResponseBody();
					out.write(body);
					out.close();
				}
				exchange.close();
			}
		});
		server.start();
	}

	/**
	 * The account's apps as a plist, or null when the email or password does not match.
	 */
	private static byte[] connect(File accountsFile, String form) throws Exception {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : form.split("&")) {
			String[] nameValue = pair.split("=", 2);
			fields.put(URLDecoder.decode(nameValue[0], "UTF-8"),
					nameValue.length > 1 ? URLDecoder.decode(nameValue[1], "UTF-8") : "");
		}
		NSDictionary account = (NSDictionary) ((NSDictionary) PropertyListParser.parse(accountsFile))
				.objectForKey(fields.get("email"));
		if (account == null || !account.objectForKey("password").toString().equals(fields.get("password"))) {
			return null;
		}
		NSDictionary answer = new NSDictionary();
		answer.put("apps", account.objectForKey("apps"));
		return answer.toXMLPropertyList().getBytes(StandardCharsets.UTF_8);
	}
}
