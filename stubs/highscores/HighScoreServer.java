/*
 * Stand-in for the game's high-score server, which can't be had. It serves
 * /highscores/highscores.asp?code=...&username=...&score=..., remembers each submitted username
 * and score, and answers with the rank of the submitted score among all it has received, padded
 * to exactly five characters, as the game reads five.
 *
 * Start: java stubs/highscores/HighScoreServer.java PORT
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class HighScoreServer {
	private static final List<String> names = new ArrayList<>();
	private static final List<Integer> scores = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = Integer.parseInt(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/highscores/highscores.asp", HighScoreServer::submit);
		server.start();
		System.out.println("High-score stand-in listening on 127.0.0.1:" + port);
	}

	private static void submit(HttpExchange exchange) throws IOException {
		Map<String, String> query = new LinkedHashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : (rawQuery == null ? "" : rawQuery).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) {
				query.put(pair.substring(0, equals), pair.substring(equals + 1));
			}
		}
		int status = 200;
		String reply;
		try {
			int score = Integer.parseInt(query.get("score"));
			reply = String.format("%-5d", record(query.get("username"), score));
			System.out.println("code " + query.get("code") + ", " + query.get("username") + ": " + score + ", rank " + reply.trim());
		} catch (NumberFormatException e) {
			status = 400;
			reply = "error";
		}
		byte[] body = reply.getBytes(StandardCharsets.US_ASCII);
		exchange.sendResponseHeaders(status, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	// Stores the entry and returns 1 plus the number of received scores above it.
	private static synchronized int record(String name, int score) {
		names.add(name);
		scores.add(score);
		int rank = 1;
		for (int other : scores) {
			if (other > score) {
				rank++;
			}
		}
		return rank;
	}
}
