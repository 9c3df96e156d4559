/*
 * Stand-in for the game's server, which can't be had here: a small HTTP server (JDK only) that
 * answers the three scripts the app posts to, holding everything in memory.
 *
 *   creategame.php  action=select: the games matching datetime, name1 and name2, as a JSON array
 *                   action=update: stores the posted fields for that game, new or not
 *   players.php     counts win, loose and draw for each player (e-mail and name)
 *   feedback.php    keeps the message and answers TRUE
 *
 * Start:  java stubs/GameServer.java [port]      (port 0 takes a free one; default 8080)
 * It prints the address to give the app (-Dhadsbezan.server=...), then one line for each request:
 * the script and, as JSON, what it holds for that request afterwards.
 * Requests come form-encoded in UTF-8; the app reads replies as ISO-8859-1, so replies escape
 * every non-ASCII character as a JSON escape (backslash, u, four hex digits).
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class GameServer {
	static final Map<String, Map<String, String>> games = new LinkedHashMap<>();
	static final Map<String, Map<String, String>> players = new LinkedHashMap<>();
	static final List<Map<String, String>> feedback = new ArrayList<>();

	public static void main(String[] args) throws IOException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", GameServer::handle);
		server.start();
		System.out.println("http://127.0.0.1:" + server.getAddress().getPort() + "/hadsbezan/");
	}

	static synchronized void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String script = path.substring(path.lastIndexOf('/') + 1);
		Map<String, String> form = parseForm(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
		String reply;
		String held;
		switch (script) {
		case "creategame.php":
			String key = form.get("datetime") + "\n" + form.get("name1") + "\n" + form.get("name2");
			if ("update".equals(form.get("action"))) {
				form.remove("action");
				games.computeIfAbsent(key, k -> new LinkedHashMap<>()).putAll(form);
				reply = "TRUE";
				held = toJson(games.get(key));
			} else {
				List<String> found = new ArrayList<>();
				if (games.containsKey(key))
					found.add(toJson(games.get(key)));
				reply = "[" + String.join(",", found) + "]";
				held = reply;
			}
			break;
		case "players.php":
			Map<String, String> player = players.computeIfAbsent(form.get("email") + "\n" + form.get("name"), k -> {
				Map<String, String> counts = new LinkedHashMap<>();
				counts.put("email", form.get("email"));
				counts.put("name", form.get("name"));
				counts.put("win", "0");
				counts.put("loose", "0");
				counts.put("draw", "0");
				return counts;
			});
			String action = form.get("action");
			if (List.of("win", "loose", "draw").contains(action))
				player.put(action, String.valueOf(Integer.parseInt(player.get(action)) + 1));
			reply = "TRUE";
			held = toJson(player);
			break;
		case "feedback.php":
			feedback.add(form);
			reply = "TRUE";
			held = toJson(form);
			break;
		default:
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		}
		System.out.println(script + " " + held);
		byte[] body = reply.getBytes(StandardCharsets.ISO_8859_1);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=ISO-8859-1");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	static Map<String, String> parseForm(String body) {
		Map<String, String> form = new LinkedHashMap<>();
		for (String pair : body.split("&")) {
			if (pair.isEmpty())
				continue;
			int eq = pair.indexOf('=');
			String name = eq < 0 ? pair : pair.substring(0, eq);
			String value = eq < 0 ? "" : pair.substring(eq + 1);
			form.put(URLDecoder.decode(name, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
		}
		return form;
	}

	static String toJson(Map<String, String> fields) {
		StringBuilder json = new StringBuilder("{");
		for (Map.Entry<String, String> field : fields.entrySet()) {
			if (json.length() > 1)
				json.append(',');
			json.append(quote(field.getKey())).append(':').append(quote(field.getValue()));
		}
		return json.append('}').toString();
	}

	static String quote(String text) {
		StringBuilder quoted = new StringBuilder("\"");
		for (char c : String.valueOf(text).toCharArray()) {
			if (c == '"' || c == '\\')
				quoted.append('\\').append(c);
			else if (c < 0x20 || c > 0x7e)
				quoted.append(String.format("\\u%04x", (int) c));
			else
				quoted.append(c);
		}
		return quoted.append('"').toString();
	}
}
