package udk.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the licence activation server (activation.example:8989) that the redeem library
 * asks. It speaks the library's protocol: getPublicKey.do gives an RSA public key (X.509, hex);
 * setDeviceSendEncMsg.do takes tx (the session key, RSA) and dx (code|device|android|app, AES
 * with the session key). It always refuses: the reply, AES with the session key, is
 * "FAIL|" and the message the app shows. Each request it could read is kept in received.
 */
public final class ActivationServer {
	public static final List<String> received = new ArrayList<>();
	private static HttpServer server;
	private static KeyPair keys;

	public static synchronized void start() throws Exception {
		if (server != null) {
			return;
		}
		keys = newKeys();
		server = bind(8989);
		server.createContext("/license/getPublicKey.do", x -> reply(x, 200, HexFormat.of().formatHex(keys.getPublic().getEncoded())));
		server.createContext("/license/setDeviceSendEncMsg.do", ActivationServer::activate);
		server.start();
	}

	private static void activate(HttpExchange exchange) throws IOException {
		try {
			Map<String, String> query = query(exchange);
			SecretKeySpec key = sessionKey(query, keys);
			String request = open(query, key);
			synchronized (received) {
				received.add(request);
			}
			Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
			aes.init(Cipher.ENCRYPT_MODE, key);
			String answer = "FAIL|The licence code " + request.split("\\|")[0] + " is not registered.";
			reply(exchange, 200, HexFormat.of().withUpperCase().formatHex(aes.doFinal(answer.getBytes(StandardCharsets.UTF_8))));
		} catch (Exception e) {
			reply(exchange, 400, "bad request");
		}
	}

	static KeyPair newKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(2048);
		return generator.generateKeyPair();
	}

	static Map<String, String> query(HttpExchange exchange) {
		Map<String, String> query = new HashMap<>();
		for (String pair : exchange.getRequestURI().getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], URLDecoder.decode(kv[1], StandardCharsets.UTF_8));
		}
		return query;
	}

	/** The session key that the query's tx carries, RSA with the public key of keys. */
	static SecretKeySpec sessionKey(Map<String, String> query, KeyPair keys) throws Exception {
		Cipher rsa = Cipher.getInstance("RSA/ECB/PKCS1Padding");
		rsa.init(Cipher.DECRYPT_MODE, keys.getPrivate());
		return new SecretKeySpec(rsa.doFinal(HexFormat.of().parseHex(query.get("tx"))), "AES");
	}

	/** The request that the query's dx carries, AES with the session key. */
	static String open(Map<String, String> query, SecretKeySpec key) throws Exception {
		Cipher aes = Cipher.getInstance("AES/ECB/PKCS5Padding");
		aes.init(Cipher.DECRYPT_MODE, key);
		return new String(aes.doFinal(HexFormat.of().parseHex(query.get("dx"))), StandardCharsets.UTF_8);
	}

	public static synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	/**
	 * The port on 127.0.0.1. Another run on this machine may hold it for a while (the code's
	 * ports are fixed), so the bind is tried again for up to a minute.
	 */
	static HttpServer bind(int port) throws IOException {
		for (int i = 0; ; i++) {
			try {
				return HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
			} catch (BindException e) {
				if (i == 300) {
					throw e;
				}
				try {
					Thread.sleep(200);
				} catch (InterruptedException stop) {
					throw e;
				}
			}
		}
	}

	static void reply(HttpExchange exchange, int status, String body) throws IOException {
		reply(exchange, status, "text/plain", body.getBytes(StandardCharsets.UTF_8));
	}

	static void reply(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}
}
