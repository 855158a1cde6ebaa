package udk.android.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.StringWriter;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * Stand-in for the server that shares a document's annotations (annotations.example:18090), which
 * the reader reaches through the address it opened the document from, ?reqType=docData&doc=ID:
 * docData serves the document, memberLookup the member who reads it ({"data":{...}}, or {} for
 * none), annotRead the document's annotations as XFDF, and annotCreate, annotUpdate and
 * annotDelete (a form's xfdf field) add, replace or remove the XFDF's annotations by their names.
 */
public final class AnnotationServer {
	public static final int PORT = 18090;
	/** By document id: the document's bytes, its member's name, its annotations by name (XFDF elements). */
	public static final Map<String, byte[]> documents = new HashMap<>();
	public static final Map<String, String> members = new HashMap<>();
	public static final Map<String, Map<String, String>> annotations = new HashMap<>();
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
		server.createContext("/", AnnotationServer::serve);
		server.start();
	}

	private static void serve(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			String[] kv = pair.split("=", 2);
			query.put(kv[0], kv.length == 2 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
		}
		String doc = query.get("doc");
		String type = String.valueOf(query.get("reqType"));
		synchronized (annotations) {
			Map<String, String> held = annotations.computeIfAbsent(String.valueOf(doc), k -> new LinkedHashMap<>());
			if (type.equals("docData") && documents.containsKey(doc)) {
				ActivationServer.reply(exchange, 200, "application/pdf", documents.get(doc));
			} else if (type.equals("memberLookup")) {
				String name = members.get(doc);
				json(exchange, name == null ? "{}" : "{\"data\":{\"displayedName\":\"" + name + "\",\"id\":\"" + name.hashCode() + "\",\"annotPermission\":\"write\"}}");
			} else if (type.equals("annotRead")) {
				StringBuilder xfdf = new StringBuilder("<?xml version=\"1.0\" encoding=\"UTF-8\"?><xfdf xmlns=\"http://ns.adobe.com/xfdf/\"><annots>");
				held.values().forEach(xfdf::append);
				ActivationServer.reply(exchange, 200, "application/vnd.adobe.xfdf", xfdf.append("</annots></xfdf>").toString().getBytes(StandardCharsets.UTF_8));
			} else if (type.startsWith("annot") && "POST".equals(exchange.getRequestMethod())) {
				int count = 0;
				try {
					Element annots = (Element) DocumentBuilderFactory.newInstance().newDocumentBuilder()
							.parse(new ByteArrayInputStream(VersionServer.form(exchange).get("xfdf").getBytes(StandardCharsets.UTF_8)))
							.getElementsByTagName("annots").item(0);
					for (Node n = annots.getFirstChild(); n != null; n = n.getNextSibling()) {
						if (n instanceof Element) {
							String name = ((Element) n).getAttribute("name");
							if (type.equals("annotDelete")) {
								held.remove(name);
							} else {
								held.put(name, toXml(n));
							}
							count++;
						}
					}
				} catch (Exception e) {
					ActivationServer.reply(exchange, 400, e.toString());
					return;
				}
				json(exchange, "{\"data\":{\"detailMessage\":\"" + type + " " + count + "\"}}");
			} else {
				ActivationServer.reply(exchange, 404, "");
			}
		}
	}

	private static String toXml(Node node) throws Exception {
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
		StringWriter out = new StringWriter();
		transformer.transform(new DOMSource(node), new StreamResult(out));
		return out.toString();
	}

	private static void json(HttpExchange exchange, String body) throws IOException {
		ActivationServer.reply(exchange, 200, "application/json", body.getBytes(StandardCharsets.UTF_8));
	}
}
