package udk.android.stub;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the statistics backend, which the code names by a fixed IP address. The tests'
 * amp.backend.host property (set in the pom) points the code at 127.0.0.1:18080, where this runs.
 * Each statistic posted is kept in posted, and the reply gives its number with status 1.
 */
public final class StatisticsServer {
	public static final int PORT = 18080;
	public static final List<Map<String, String>> posted = new ArrayList<>();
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
		server = ActivationServer.bind(PORT);
		server.createContext("/sampleapp-backend/public/statistic/", x -> {
			int id;
			synchronized (posted) {
				posted.add(VersionServer.form(x));
				id = posted.size();
			}
			ActivationServer.reply(x, 200, "application/json", ("{\"id\":" + id + ",\"status\":1}").getBytes(StandardCharsets.UTF_8));
		});
		server.start();
	}
}
