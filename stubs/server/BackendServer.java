package server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the app's backend, which can't be had here. One HTTP server on this machine serves
 * the three hosts of BaseParam: /web (HttpApi: form fields, JSON answers), /api (HttpRequestApi:
 * accessId, items, sign; answers {ret, retMsg, retData}) and /img (HttpImageApi: multipart upload,
 * answers {state, url} and serves the stored file). State lives in memory, seeded from seed.json
 * beside this file; the pictures and pages its data names are served from img/ and pages/ there.
 * sign is not checked: the keys in the app are placeholders.
 * Port: system property wgf.port (default 8080; 0 picks a free one).
 */
public class BackendServer {

	/** One endpoint: takes the request, returns the JSON answer. */
	public interface Route {
		JsonElement handle(Request request);
	}

	/** Form fields of one request (query string, url-encoded body or multipart text parts). */
	public static class Request {
		public final Map<String, String> form = new HashMap<String, String>();
		public final Map<String, byte[]> files = new HashMap<String, byte[]>();

		public String get(String name) {
			String value = form.get(name);
			return value == null ? "" : value;
		}

		/** The items JSON of the /api host; "" stands for an empty object. */
		public JsonObject items() {
			String text = get("items");
			return text.isEmpty() ? new JsonObject() : JsonParser.parseString(text).getAsJsonObject();
		}
	}

	private final HttpServer http;
	private final Map<String, Route> routes = new HashMap<String, Route>();
	public final Store store;

	public BackendServer(int port) throws IOException {
		store = new Store(BackendServer.class.getResourceAsStream("seed.json"));
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		http.createContext("/", this::serve);
		new AccountRoutes(this).register();
		new ShopRoutes(this).register();
		new MeetingRoutes(this).register();
		new TeacherRoutes(this).register();
		new MemberRoutes(this).register();
		new ProviderRoutes(this).register();
		new HomeRoutes(this).register();
		new OrganizerRoutes(this).register();
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	public void start() {
		http.start();
	}

	public void stop() {
		http.stop(0);
	}

	public int port() {
		return http.getAddress().getPort();
	}

	/** Base address for BaseParam.SERVER. */
	public String address() {
		return "http://127.0.0.1:" + port();
	}

	/** Answers the url of each picture, a path on this server as the data stores it, as its full address. */
	public void fullUrls(JsonArray pictures) {
		for (JsonElement picture : pictures) {
			picture.getAsJsonObject().addProperty("url", address() + "/" + Store.text(picture.getAsJsonObject(), "url"));
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath().substring(1);
		byte[] body = readAll(exchange.getRequestBody());
		byte[] file = store.files.get(path);
		Route route = routes.get(path);
		// else a picture or page shipped beside seed.json
		InputStream shipped = file == null && route == null ? BackendServer.class.getResourceAsStream(path) : null;
		if (shipped != null) {
			file = readAll(shipped);
			shipped.close();
		}
		String type = "application/json; charset=utf-8";
		byte[] answer;
		if (file != null) {
			answer = file;
			type = path.endsWith(".html") ? "text/html; charset=utf-8" : "image/png";
		} else if (route == null) {
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
			return;
		} else {
			Request request = new Request();
			parseForm(exchange.getRequestURI().getRawQuery(), request);
			String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
			if (contentType != null && contentType.startsWith("multipart/")) {
				parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9).split(";")[0], request);
			} else {
				parseForm(new String(body, StandardCharsets.UTF_8), request);
			}
			JsonElement json;
			synchronized (store) {
				json = route.handle(request);
			}
			answer = json.toString().getBytes(StandardCharsets.UTF_8);
		}
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(200, answer.length);
		OutputStream out = exchange.getResponseBody();
		out.write(answer);
		out.close();
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		for (int n; (n = in.read(buffer)) > 0;) {
			out.write(buffer, 0, n);
		}
		return out.toByteArray();
	}

	private static void parseForm(String text, Request request) throws IOException {
		if (text == null || text.isEmpty()) {
			return;
		}
		for (String pair : text.split("&")) {
			int eq = pair.indexOf('=');
			String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
			request.form.put(name, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
		}
	}

	private static void parseMultipart(byte[] body, String boundary, Request request) {
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split("--" + boundary)) {
			int headerEnd = part.indexOf("\r\n\r\n");
			if (headerEnd < 0) {
				continue;
			}
			String headers = part.substring(0, headerEnd);
			String content = part.substring(headerEnd + 4, part.length() - 2);
			int at = headers.indexOf("name=\"");
			String name = headers.substring(at + 6, headers.indexOf('"', at + 6));
			if (headers.contains("filename=")) {
				request.files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
			} else {
				request.form.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
			}
		}
	}

	// Answers of the /api host

	public static JsonObject ret(int ret, String msg, JsonElement data) {
		JsonObject answer = new JsonObject();
		answer.addProperty("ret", ret);
		answer.addProperty("retMsg", msg);
		if (data != null) {
			answer.add("retData", data);
		}
		return answer;
	}

	public static JsonObject ok(String msg, JsonElement data) {
		return ret(1, msg, data);
	}

	public static JsonObject fail(String msg) {
		return ret(0, msg, null);
	}

	// Answers of the /web host

	public static JsonObject result(boolean success, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("result", success ? "success" : "error");
		answer.addProperty("message", message);
		return answer;
	}

	/** One page (pages from 1) of size rows as the /api host answers a list: total, page_total, data_list. */
	public static JsonObject dataPage(List<JsonObject> rows, int page, int size) {
		int from = Math.min(rows.size(), (page - 1) * size);
		JsonObject data = new JsonObject();
		data.addProperty("total", rows.size());
		data.addProperty("page_total", (rows.size() + size - 1) / size);
		data.add("data_list", array(rows.subList(from, Math.min(rows.size(), from + size))));
		return ok("", data);
	}

	public static JsonArray array(Iterable<JsonObject> rows) {
		JsonArray array = new JsonArray();
		for (JsonObject row : rows) {
			array.add(row);
		}
		return array;
	}

	public static void main(String[] args) throws IOException {
		BackendServer server = new BackendServer(Integer.getInteger("wgf.port", 8080));
		server.start();
		System.out.println("stand-in server on " + server.address());
	}
}
