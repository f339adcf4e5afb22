package com.mivorio.dev133664.app345461.stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Properties;

/**
 * Test stub that replaces the publisher's feed server: a loopback HTTP server serving the files in
 * stubs/feed (relative to the working directory), with 404 for missing files.
 */
public final class StubFeedServer {
	private final HttpServer server;
	private final String key;

	private StubFeedServer(HttpServer server, String key) {
		this.server = server;
		this.key = key;
	}

	/**
	 * Starts the server on localhost:port, or returns the one already running there. The running
	 * server is kept in the system properties, so that each Robolectric sandbox (class loader) sees it.
	 */
	public static StubFeedServer start(int port) throws IOException {
		Properties registry = System.getProperties();
		String key = StubFeedServer.class.getName() + "." + port;
		synchronized (registry) {
			HttpServer server = (HttpServer) registry.get(key);
			if (server == null) {
				server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
				server.createContext("/", new FileHandler(Paths.get("stubs", "feed").toAbsolutePath()));
				server.start();
				registry.put(key, server);
			}
			return new StubFeedServer(server, key);
		}
	}

	/** Stops the server; a second call does nothing. */
	public void stop() {
		if (System.getProperties().remove(key, server)) {
			server.stop(0);
		}
	}

	private static final class FileHandler implements HttpHandler {
		private final Path root;

		FileHandler(Path root) {
			this.root = root;
		}

		public void handle(HttpExchange exchange) throws IOException {
			Path file = root.resolve(exchange.getRequestURI().getPath().substring(1)).normalize();
			if (!file.startsWith(root) || !Files.isRegularFile(file)) {
				exchange.sendResponseHeaders(404, -1);
				exchange.close();
				return;
			}
			String name = file.getFileName().toString();
			exchange.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png"
					: name.endsWith(".xml") ? "application/rss+xml" : "application/octet-stream");
			byte[] body = Files.readAllBytes(file);
			exchange.sendResponseHeaders(200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		}
	}
}
