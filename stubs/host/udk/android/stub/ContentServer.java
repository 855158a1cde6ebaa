package udk.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.security.KeyPair;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Semaphore;

/**
 * Stand-in for the content server (download.example:81 and contents.example:81) that the app's
 * downloads ask through udk.android.drm: getPk.ez gives an RSA public key (X.509, hex);
 * contentsDownload.ez takes tx (the session key, RSA) and dx ("sn=key|session|device", AES with
 * the session key) and answers the file KEY.pdf of the folder it serves, or "DNY," and a message
 * when that folder has none. Each key asked for is kept in asked.
 */
public final class ContentServer {
	public static final List<String> asked = new ArrayList<>();
	private static HttpServer server;
	private static KeyPair keys;
	private static File folder;
	/** While a test holds the files, each waits here for a permit: it is then on its way. */
	public static volatile Semaphore held;

	public static synchronized void start(File contents) throws Exception {
		folder = contents;
		if (server != null) {
			return;
		}
		keys = ActivationServer.newKeys();
		server = ActivationServer.bind(81);
		server.createContext("/getPk.ez", x -> ActivationServer.reply(x, 200, HexFormat.of().formatHex(keys.getPublic().getEncoded())));
		server.createContext("/contentsDownload.ez", ContentServer::download);
		server.start();
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	private static void download(HttpExchange exchange) throws IOException {
		String key;
		try {
			Map<String, String> query = ActivationServer.query(exchange);
			String request = ActivationServer.open(query, ActivationServer.sessionKey(query, keys));
			key = request.replaceFirst("^sn=", "").split("\\|")[0];
		} catch (Exception e) {
			ActivationServer.reply(exchange, 200, "DNY,Bad request.");
			return;
		}
		synchronized (asked) {
			asked.add(key);
		}
		Semaphore gate = held;
		if (gate != null) {
			gate.acquireUninterruptibly();
		}
		File file = new File(folder, key + ".pdf");
		if (key.matches("[0-9A-Za-z_-]+") && file.isFile()) {
			ActivationServer.reply(exchange, 200, "application/pdf", Files.readAllBytes(file.toPath()));
		} else {
			ActivationServer.reply(exchange, 200, "DNY,No content for this key.");
		}
	}
}
