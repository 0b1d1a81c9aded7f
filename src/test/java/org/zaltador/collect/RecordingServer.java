/*
 * Runs an HTTP server on a free loopback port, started once when the class is first touched. Its
 * handler thread puts one map per request into a static queue that the test thread reads. next
 * takes requests in arrival order and waits up to ten seconds, since events arrive from other
 * threads; assertNothingSent waits one second. The queue outlives each test, so tests clear it
 * first.
 */
package org.zaltador.collect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/**
 * The collect server of the tests, on 127.0.0.1: it keeps each request's parameters, with its path
 * under "path", and points zaltador.collect.host at itself before the first getInstance.
 */
final class RecordingServer {
	/**
	 * A blocking queue, because the server's handler thread adds to it while the test thread polls
	 * it.
	 */
	static final BlockingQueue<Map<String, String>> requests = new LinkedBlockingQueue<>();

	static {
		try {
			// Port 0 lets the system pick a free port, which is read back below for the host
			// property.
			HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			server.createContext("/", exchange -> {
				URI uri = exchange.getRequestURI();
				Map<String, String> params = new HashMap<>();
				params.put("path", uri.getPath());
				// The raw query is split before decoding, so an encoded & or = inside a value
				// cannot split it.
				for (String pair : uri.getRawQuery().split("&")) {
					// Limit 2 splits only at the first =, so "a=b=c" gives key a with value "b=c",
					// and "r=" gives an empty value.
					String[] keyValue = pair.split("=", 2);
					params.put(keyValue[0], URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8));
				}
				requests.add(params);
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			server.start();
			System.setProperty("zaltador.collect.host", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	/** The next request, checked for its suffix and the device keys that every event carries. */
	static Map<String, String> next(String suffix) throws InterruptedException {
		Map<String, String> params = requests.poll(10, TimeUnit.SECONDS);
		assertNotNull("no request for " + suffix, params);
		assertEquals("/" + suffix, params.get("path"));
		for (String key : new String[] {"m", "i", "mm", "ms", "sc", "tt", "v"}) {
			assertTrue("device key " + key, params.containsKey(key));
		}
		return params;
	}

	static void assertNothingSent() throws InterruptedException {
		assertNull(requests.poll(1, TimeUnit.SECONDS));
	}
}
