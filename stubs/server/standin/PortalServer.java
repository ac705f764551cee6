/*
 * Runs one local HTTP server per process through shared(), which also sets portal.host to its
 * address. The query of each request becomes a parameter map. For form POSTs the body is added to
 * that map, and a JSESSIONID cookie is added as "session"; any other POST body goes under the
 * empty key. PortalData.answer resolves that map by the path's last segment. A null answer becomes
 * a 404 with no body, and a byte array is sent as is. reset swaps in fresh data, and stop then
 * start reuses the port.
 */
package standin;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.zip.CRC32;
import java.util.zip.Deflater;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

/**
 * Stand-in for the portal's servers (the jmportal interfaces, the comment, letters, tips and
 * weather hosts). It serves on 127.0.0.1 on a free port, keeps a small data set of its own and
 * answers each request from that data and the request's parameters; what clients send is kept so
 * that later reads return it. Setting the system property portal.host points the app at it.
 */
public class PortalServer {

	private static PortalServer shared;

	private HttpServer server;
	private int port;
	public PortalData data = new PortalData(this);

	/** The one stand-in of this process, started on first use. */
	public static synchronized PortalServer shared() throws IOException {
		if (shared == null) {
			shared = new PortalServer();
			shared.start();
			System.setProperty("portal.host", shared.host());
		}
		return shared;
	}

	/** Back to the stand-in's own data set, dropping what clients sent. */
	public void reset() {
		data = new PortalData(this);
	}

	public String host() {
		return "http://127.0.0.1:" + port;
	}

	public boolean running() {
		return server != null;
	}

	/** Starts serving; after a stop it comes back on the same port. */
	public void start() throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		port = server.getAddress().getPort();
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
		server = null;
	}

	private void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
		if ("POST".equals(exchange.getRequestMethod())) {
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			byte[] body = readAll(exchange.getRequestBody());
			if (type != null && type.startsWith("application/x-www-form-urlencoded")) {
				params.putAll(query(new String(body, "UTF-8")));
				String cookie = exchange.getRequestHeaders().getFirst("Cookie");
				if (cookie != null && cookie.startsWith("JSESSIONID=")) {
					params.put("session", cookie.substring("JSESSIONID=".length()));
				}
			} else {
				params.put("", new String(body, "ISO-8859-1"));
			}
		}
		Object answer;
		try {
			answer = data.answer(path.substring(path.lastIndexOf('/') + 1), path, params);
		} catch (JSONException e) {
			throw new IOException(e);
		}
		byte[] bytes = answer instanceof byte[] ? (byte[]) answer
				: answer == null ? new byte[0] : answer.toString().getBytes("UTF-8");
		exchange.sendResponseHeaders(answer == null ? 404 : 200, bytes.length == 0 ? -1 : bytes.length);
		OutputStream out = exchange.getResponseBody();
		out.write(bytes);
		out.close();
	}

	static Map<String, String> query(String raw) {
		Map<String, String> params = new HashMap<String, String>();
		if (raw == null) {
			return params;
		}
		for (String pair : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				params.put(pair.substring(0, eq), decode(pair.substring(eq + 1)));
			}
		}
		return params;
	}

	private static String decode(String value) {
		try {
			return URLDecoder.decode(value, "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	static String base64(String text) {
		try {
			return Base64.getEncoder().encodeToString(text.getBytes("UTF-8"));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** A solid-colour PNG picture, named by its colour (rrggbb). */
	static byte[] picture(String rgb) throws IOException {
		int w = 64, h = 48, c = Integer.parseInt(rgb, 16);
		byte[] raw = new byte[h * (1 + w * 3)];
		for (int y = 0, i = 0; y < h; y++) {
			raw[i++] = 0;
			for (int x = 0; x < w; x++) {
				raw[i++] = (byte) (c >> 16);
				raw[i++] = (byte) (c >> 8);
				raw[i++] = (byte) c;
			}
		}
		Deflater deflater = new Deflater();
		deflater.setInput(raw);
		deflater.finish();
		byte[] buffer = new byte[raw.length + 64];
		int zlen = deflater.deflate(buffer);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		out.write(new byte[] { (byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n' });
		chunk(out, "IHDR", new byte[] { 0, 0, 0, (byte) w, 0, 0, 0, (byte) h, 8, 2, 0, 0, 0 });
		byte[] z = new byte[zlen];
		System.arraycopy(buffer, 0, z, 0, zlen);
		chunk(out, "IDAT", z);
		chunk(out, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(ByteArrayOutputStream out, String type, byte[] body) throws IOException {
		int len = body.length;
		out.write(new byte[] { (byte) (len >> 24), (byte) (len >> 16), (byte) (len >> 8), (byte) len });
		byte[] t = type.getBytes("US-ASCII");
		out.write(t);
		out.write(body);
		CRC32 crc = new CRC32();
		crc.update(t);
		crc.update(body);
		long v = crc.getValue();
		out.write(new byte[] { (byte) (v >> 24), (byte) (v >> 16), (byte) (v >> 8), (byte) v });
	}

	static JSONArray array(List<JSONObject> items) {
		JSONArray array = new JSONArray();
		for (JSONObject item : items) {
			array.put(item);
		}
		return array;
	}

	static <T> List<T> page(List<T> all, int page, int size) {
		List<T> out = new ArrayList<T>();
		for (int i = (Math.max(page, 1) - 1) * size; i < all.size() && i < Math.max(page, 1) * size; i++) {
			out.add(all.get(i));
		}
		return out;
	}
}
