package udk.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the store app's server (playport.example, port 80) that the store gate asks:
 * getVersion answers the latest store app's version as the JSON the gate reads, the apk it
 * names is served as a stand-in file, and the season background is the gate's placeholder.
 * Each version request's form is kept in asked.
 */
public final class VersionServer {
	public static final List<Map<String, String>> asked = new ArrayList<>();
	static final String APK = "/Playport_v0.52.0.0.apk";
	private static HttpServer server;

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static synchronized void start() throws IOException {
		if (server != null) {
			return;
		}
		server = ActivationServer.bind(80);
		server.createContext("/playport/backend/public/webservice/getVersion", VersionServer::version);
		server.createContext(APK, x -> ActivationServer.reply(x, 200, "application/vnd.android.package-archive", "stand-in apk".getBytes(StandardCharsets.UTF_8)));
		server.createContext("/service_season.png", VersionServer::season);
		server.start();
	}

	private static void version(HttpExchange exchange) throws IOException {
		Map<String, String> form = form(exchange);
		synchronized (asked) {
			asked.add(form);
		}
		String json = "{\"id\":1,\"name\":\"" + form.get("name") + "\",\"version_name\":\"0.52.0.0\",\"version\":52,"
				+ "\"update_link\":\"http://playport.example" + APK + "\",\"deskripsi\":\"Stand-in store app\"}";
		ActivationServer.reply(exchange, 200, "application/json", json.getBytes(StandardCharsets.UTF_8));
	}

	private static void season(HttpExchange exchange) throws IOException {
		try (InputStream in = VersionServer.class.getResourceAsStream("/libs/amp/asiadigilibs/images/background_game_channel.png")) {
			ActivationServer.reply(exchange, 200, "image/png", in.readAllBytes());
		}
	}

	static Map<String, String> form(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<>();
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		for (String pair : body.split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv.length == 2) {
				form.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
			}
		}
		return form;
	}
}
