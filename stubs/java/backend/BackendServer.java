/*
 * Stand-in for the app's own backend (cb-api.aspx / cb-api2.aspx), which cannot be had.
 * HTTP plumbing only: the app reaches it through the JVM's http.proxyHost/http.proxyPort, so every
 * request carries the whole URL; we route on the "act" parameter only, whatever the host, port or path.
 * Any other GET serves an uploaded file by its last path segment (UploadFiles/<name>, UpLoadFiles/<name>, /<name>).
 * The pictures that the seed names are missing art: each is a small image of one colour until an upload of that name replaces it.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.imageio.ImageIO;

public class BackendServer {

	static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	/** the date format every client parser expects, e.g. "Sep 06, 2016 3:20:58 AM" */
	static final String DATE_FORMAT = "MMM dd, yyyy h:mm:ss a";
	/** date shapes the client sends */
	static final String[] IN_FORMATS = {DATE_FORMAT, "MMM d, yyyy h:mm:ss a", "yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd hh:mm:ss",
			"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "EEE MMM dd HH:mm:ss yyyy"};

	private final HttpServer http;
	/** the port the app talks to: a relay in front of http (see relay) */
	private final ServerSocket front;
	final Db db;
	final Actions actions;
	/** uploaded files, by lower-case name */
	final Map<String, byte[]> files = new ConcurrentHashMap<>();

	private BackendServer(HttpServer http, ServerSocket front) throws IOException {
		this.http = http;
		this.front = front;
		this.db = Db.fromSeed();
		this.actions = new Actions(db, files);
		placeholderPictures();
	}

	/** each picture name in the seeded tables (deals, banners, jobs, avatars, ...) gets one 96x96 PNG of one colour, its hue from the name */
	private void placeholderPictures() throws IOException {
		Matcher name = Pattern.compile("[^\"/,\\s]+\\.(jpg|jpeg|png|gif)", Pattern.CASE_INSENSITIVE).matcher(db.tables.toString());
		while (name.find()) {
			String picture = name.group().toLowerCase();
			BufferedImage image = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Graphics2D g = image.createGraphics();
			g.setColor(Color.getHSBColor((picture.hashCode() & 0xFFFF) / 65536f, 0.45f, 0.9f));
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			ByteArrayOutputStream png = new ByteArrayOutputStream();
			ImageIO.write(image, "png", png);
			files.put(picture, png.toByteArray());
		}
	}

	/** starts the server on 127.0.0.1 on a free port */
	public static BackendServer start() throws IOException {
		HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		BackendServer s = new BackendServer(http, new ServerSocket(0, 50, InetAddress.getByName("127.0.0.1")));
		http.createContext("/", s::handle);
		http.start(); // default executor: one request at a time, so the tables need no locking
		daemon(() -> {
			while (!s.front.isClosed()) {
				try {
					Socket c = s.front.accept();
					daemon(() -> s.relay(c));
				} catch (IOException e) {
					// closed by stop()
				}
			}
		});
		return s;
	}

	public int getPort() {
		return front.getLocalPort();
	}

	public void stop() {
		try {
			front.close();
		} catch (IOException e) {
			// already closed
		}
		http.stop(0);
	}

	private static void daemon(Runnable r) {
		Thread t = new Thread(r, "backend");
		t.setDaemon(true);
		t.start();
	}

	/**
	 * One request per connection, passed on to http. The JVM's HttpURLConnection sends non-ASCII URL characters
	 * (e.g. &doing=每日签到) as raw UTF-8 bytes, which com.sun.net.httpserver refuses with 400: they are
	 * percent-encoded here first. "Connection: close" is put in both heads so that the client does not reuse the connection.
	 */
	private void relay(Socket client) {
		try (Socket c = client; Socket back = new Socket(InetAddress.getByName("127.0.0.1"), http.getAddress().getPort())) {
			InputStream in = c.getInputStream();
			String head = readHead(in);
			int sp1 = head.indexOf(' '), sp2 = head.lastIndexOf(' ', head.indexOf("\r\n"));
			if (!head.endsWith("\r\n\r\n") || sp1 < 0 || sp2 <= sp1) return;
			String target = encodeTarget(head.substring(sp1 + 1, sp2));
			String rest = head.substring(sp2).replaceAll("(?im)^(proxy-)?connection:.*\r\n", "");
			OutputStream toBack = back.getOutputStream();
			toBack.write((head.substring(0, sp1 + 1) + target + rest.substring(0, rest.length() - 2) + "Connection: close\r\n\r\n")
					.getBytes(StandardCharsets.ISO_8859_1));
			daemon(() -> {
				try {
					in.transferTo(toBack);
				} catch (IOException e) {
					// the exchange is over
				}
			});
			InputStream fromBack = back.getInputStream();
			String reply = readHead(fromBack);
			if (!reply.endsWith("\r\n\r\n")) return;
			OutputStream out = c.getOutputStream();
			out.write((reply.substring(0, reply.length() - 2) + "Connection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
			fromBack.transferTo(out);
		} catch (IOException e) {
			// client or server went away
		}
	}

	/** reads up to and including the blank line, one char per byte */
	private static String readHead(InputStream in) throws IOException {
		StringBuilder b = new StringBuilder();
		int ch;
		while (!b.toString().endsWith("\r\n\r\n") && (ch = in.read()) >= 0) {
			b.append((char) ch);
		}
		return b.toString();
	}

	/** percent-encodes the bytes java.net.URI refuses; a '%' stays only before two hex digits */
	private static String encodeTarget(String t) {
		StringBuilder b = new StringBuilder();
		for (int i = 0; i < t.length(); i++) {
			char ch = t.charAt(i);
			boolean escape = ch == '%' && !(Req.isHex(t, i + 1) && Req.isHex(t, i + 2));
			if (ch <= ' ' || ch >= 0x7f || "\"<>\\^`{|}[]".indexOf(ch) >= 0 || escape) {
				b.append(String.format("%%%02X", (int) ch));
			} else {
				b.append(ch);
			}
		}
		return b.toString();
	}

	public static void main(String[] args) throws Exception {
		BackendServer s = start();
		System.out.println("backend listening on 127.0.0.1:" + s.getPort());
		System.out.println("start the app's JVM with -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=" + s.getPort());
		Thread.currentThread().join();
	}

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath();
			Req r = new Req(ex);
			if (!r.q.containsKey("act") && path.toLowerCase().endsWith("/shownews2.aspx")) {
				send(ex, 200, "text/html; charset=utf-8", actions.articlePage(r).getBytes(StandardCharsets.UTF_8));
			} else if (r.q.containsKey("act") || path.toLowerCase().endsWith(".aspx")) {
				JsonObject reply;
				try {
					reply = dispatch(r);
				} catch (Exception e) {
					e.printStackTrace();
					reply = fail(500, "服务器错误: " + e);
				}
				send(ex, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
			} else {
				String name = path.substring(path.lastIndexOf('/') + 1).toLowerCase();
				byte[] data = files.get(name);
				if (data == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, contentType(name), data);
				}
			}
		} finally {
			ex.close();
		}
	}

	private JsonObject dispatch(Req r) throws Exception {
		String act = r.q("act");
		if (act == null) {
			return fail(404, "缺少act");
		}
		if (act.toLowerCase().startsWith("usrmgr.")) {
			act = act.substring(7);
		}
		int dot = act.indexOf('.');
		String family = dot < 0 ? act : act.substring(0, dot);
		String table = dot < 0 ? "" : act.substring(dot + 1);
		Actions.Handler h = actions.handlers.get(act);
		if (h != null) {
			return h.handle(r); // a special action, or a table action with rules of its own (e.g. "Insert.ActionLog")
		} else if (family.equalsIgnoreCase("GetAllForSearch")) {
			return db.search(table, r);
		} else if (family.equalsIgnoreCase("Insert")) {
			return db.insertAct(table, r.fields());
		} else if (family.equalsIgnoreCase("Update")) {
			return db.updateAct(table, r.fields());
		}
		return fail(404, "未知的act: " + act);
	}

	private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private static String contentType(String name) {
		if (name.endsWith(".png")) return "image/png";
		if (name.endsWith(".gif")) return "image/gif";
		if (name.endsWith(".jpg") || name.endsWith(".jpeg")) return "image/jpeg";
		if (name.endsWith(".amr") || name.endsWith(".mp3")) return "audio/mpeg";
		return "application/octet-stream";
	}

	// ---- envelope ----

	static JsonObject ok(String desc, JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("result_code", 200);
		o.addProperty("result_desc", desc);
		o.add("data", data == null ? new JsonObject() : data);
		return o;
	}

	static JsonObject fail(int code, String desc) {
		JsonObject o = new JsonObject();
		o.addProperty("result_code", code);
		o.addProperty("result_desc", desc);
		o.add("data", new JsonObject());
		return o;
	}

	// ---- dates ----

	static String now() {
		return format(new Date());
	}

	static String format(Date d) {
		return new SimpleDateFormat(DATE_FORMAT, Locale.US).format(d);
	}

	/** parses any date shape the client sends, or null */
	static Date parseDate(String s) {
		// Date.toString(): keep the sender's wall-clock time, drop its zone
		s = s.trim().replaceFirst("^(\\w{3} \\w{3} \\d{1,2} \\d{2}:\\d{2}:\\d{2}) \\S+ (\\d{4})$", "$1 $2");
		for (String f : IN_FORMATS) {
			SimpleDateFormat df = new SimpleDateFormat(f, Locale.US);
			df.setLenient(false);
			ParsePosition pos = new ParsePosition(0);
			Date d = df.parse(s, pos);
			if (d != null && pos.getIndex() == s.length()) {
				return d;
			}
		}
		return null;
	}

	// ---- request ----

	/** one request: query (case-insensitive names, repeated keys joined by commas), body fields, uploaded file */
	static class Req {
		final Map<String, String> q = new TreeMap<>(String.CASE_INSENSITIVE_ORDER);
		final JsonObject body = new JsonObject();
		String rawBody = "";
		String fileName;
		byte[] fileBytes;

		Req(HttpExchange ex) throws IOException {
			parseForm(ex.getRequestURI().getRawQuery(), q);
			byte[] raw = ex.getRequestBody().readAllBytes();
			String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
			if (type.toLowerCase().startsWith("multipart/")) {
				parseMultipart(raw, type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0]);
				return;
			}
			rawBody = new String(raw, StandardCharsets.UTF_8).trim();
			if (rawBody.startsWith("{")) {
				try {
					JsonParser.parseString(rawBody).getAsJsonObject().entrySet().forEach(e -> body.add(e.getKey(), e.getValue()));
				} catch (RuntimeException e) {
					// not JSON after all: keep only rawBody
				}
			} else if (rawBody.contains("=")) {
				Map<String, String> m = new java.util.LinkedHashMap<>();
				parseForm(new String(raw, StandardCharsets.ISO_8859_1), m);
				m.forEach(body::addProperty);
			}
		}

		/** a parameter: body field first, then query */
		String q(String name) {
			for (Map.Entry<String, JsonElement> e : body.entrySet()) {
				if (e.getKey().equalsIgnoreCase(name) && e.getValue().isJsonPrimitive()) {
					return e.getValue().getAsString();
				}
			}
			return q.get(name);
		}

		int num(String name, int def) {
			try {
				return Integer.parseInt(q(name).trim());
			} catch (Exception e) {
				return def;
			}
		}

		/** the column values of an Insert/Update: the body, or else the query without act/access_token */
		JsonObject fields() {
			if (body.size() > 0) {
				return body;
			}
			JsonObject o = new JsonObject();
			q.forEach((k, v) -> {
				if (!k.equalsIgnoreCase("act") && !k.equalsIgnoreCase("access_token")) o.add(k, new JsonPrimitive(v));
			});
			return o;
		}

		private static void parseForm(String s, Map<String, String> into) {
			if (s == null) return;
			for (String pair : s.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				String k = decode(eq < 0 ? pair : pair.substring(0, eq));
				String v = eq < 0 ? "" : decode(pair.substring(eq + 1));
				into.merge(k, v, (a, b) -> a + "," + b);
			}
		}

		/** lenient percent-decoding; each char is one raw byte (the server reads the request line as ISO-8859-1) */
		static String decode(String s) {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			for (int i = 0; i < s.length(); i++) {
				char c = s.charAt(i);
				if (c == '%' && isHex(s, i + 1) && isHex(s, i + 2)) {
					out.write(Integer.parseInt(s.substring(i + 1, i + 3), 16));
					i += 2;
				} else if (c == '+') {
					out.write(' ');
				} else if (c < 256) {
					out.write(c);
				} else {
					out.writeBytes(String.valueOf(c).getBytes(StandardCharsets.UTF_8));
				}
			}
			return new String(out.toByteArray(), StandardCharsets.UTF_8);
		}

		static boolean isHex(String s, int i) {
			return i < s.length() && Character.digit(s.charAt(i), 16) >= 0;
		}

		/** fields become body values; the first part with a filename (any field name) is the file */
		private void parseMultipart(byte[] raw, String boundary) {
			byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
			int start = indexOf(raw, delim, 0);
			while (start >= 0) {
				int headStart = start + delim.length + 2;
				int next = indexOf(raw, delim, headStart);
				if (next < 0) break;
				int headEnd = indexOf(raw, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headStart);
				if (headEnd < 0 || headEnd > next) break;
				String head = new String(raw, headStart, headEnd - headStart, StandardCharsets.UTF_8);
				byte[] content = java.util.Arrays.copyOfRange(raw, headEnd + 4, Math.max(headEnd + 4, next - 2));
				String name = attr(head, "name");
				String file = attr(head, "filename");
				if (file != null && fileBytes == null) {
					fileName = file;
					fileBytes = content;
				} else if (file == null && name != null) {
					body.addProperty(name, new String(content, StandardCharsets.UTF_8));
				}
				start = next;
			}
		}

		private static String attr(String head, String key) {
			java.util.regex.Matcher m = java.util.regex.Pattern.compile("[; ]" + key + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private static int indexOf(byte[] a, byte[] b, int from) {
			outer:
			for (int i = from; i <= a.length - b.length; i++) {
				for (int j = 0; j < b.length; j++) {
					if (a[i + j] != b[j]) continue outer;
				}
				return i;
			}
			return -1;
		}
	}
}
