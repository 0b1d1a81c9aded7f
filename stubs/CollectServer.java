// Stand-in for the collect server that the library sends its events to (the real one can't be had
// here). For each GET it prints one line, the path and the query's parameters decoded as they came,
// and answers 200. Run: java stubs/CollectServer.java PORT
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;

public class CollectServer {

	public static void main(String[] args) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
		server.createContext("/", exchange -> {
			StringBuilder line = new StringBuilder(exchange.getRequestURI().getPath());
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				for (String pair : query.split("&")) {
					line.append(' ').append(URLDecoder.decode(pair, StandardCharsets.UTF_8));
				}
			}
			System.out.println(line);
			exchange.sendResponseHeaders(200, -1);
			exchange.close();
		});
		server.start();
		System.out.println("collect server on port " + server.getAddress().getPort());
	}
}
