/*
 * Stand-in for the company's "NewConn" server, which can't be had here (named in README.md). A small HTTPS server on
 * port 443 of this machine: the app's host names reach it through stubs/hosts (-Djdk.net.hosts.file), and its
 * certificate (stubs/server/newconn-stub.p12) is the one res/raw pins and the tests' trust store holds. It routes on the path,
 * whatever the host, takes GET queries and POST forms (chunked too), and computes every answer from its data files
 * (stubs/server/data/*.json) and the request. State changes are kept while it runs.
 */
package stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NewConnServer {

	public static final File HOME = new File(System.getProperty("newconn.stubs", "stubs")).getAbsoluteFile();
	private static final char[] PASSWORD = "changeit".toCharArray();
	private static NewConnServer running;

	/** One call of the app: its path, and its parameters from the query string and the form body. */
	public static class Request {
		public final String method, path;
		public final Map<String, String> params = new LinkedHashMap<>();
		public String body = "";

		Request(String method, String path) {
			this.method = method;
			this.path = path;
		}

		public String get(String name) {
			String value = params.get(name);
			return value == null ? "" : value.trim();
		}

		public JsonObject json(String name) {
			return JsonParser.parseString(get(name)).getAsJsonObject();
		}
	}

	public static class Answer {
		final int code;
		final String body;

		public Answer(int code, Object body) {
			this.code = code;
			this.body = body instanceof String ? (String) body : new Gson().toJson(body);
		}
	}

	public interface Route {
		Answer handle(Request request) throws Exception;
	}

	private final Map<String, Route> routes = new HashMap<>();
	private final Map<String, JsonObject> data = new HashMap<>();
	private HttpsServer server;

	/** Starts the stand-in once for this JVM (a test's or the start's) and hands back its fresh data. */
	public static synchronized NewConnServer start() throws Exception {
		if (running == null) {
			running = new NewConnServer();
			running.listen();
		}
		running.data.clear();
		return running;
	}

	private NewConnServer() {
		AccountRoutes.register(this);
		SolarInspectionRoutes.register(this);
		HvdsVendorRoutes.register(this);
		HvdsQualityCheckRoutes.register(this);
		ConnectionReleaseRoutes.register(this);
		TechFeasibilityRoutes.register(this);
		MeterReplacementRoutes.register(this);
		UnmeteredRoutes.register(this);
		MeterVerificationRoutes.register(this);
	}

	public void route(String path, Route route) {
		routes.put(path, route);
	}

	/** The data file stubs/server/data/NAME.json, read once per start and changed in place by the routes. */
	public synchronized JsonObject data(String name) throws Exception {
		JsonObject loaded = data.get(name);
		if (loaded == null) {
			try (Reader in = new InputStreamReader(new FileInputStream(new File(HOME, "server/data/" + name + ".json")),
					StandardCharsets.UTF_8)) {
				loaded = JsonParser.parseReader(in).getAsJsonObject();
			}
			data.put(name, loaded);
		}
		return loaded;
	}

	/** The first element of the array whose member KEY equals VALUE, or null. */
	public static JsonObject find(JsonArray array, String key, String value) {
		for (JsonElement element : array) {
			JsonObject object = element.getAsJsonObject();
			if (object.has(key) && object.get(key).getAsString().equalsIgnoreCase(value))
				return object;
		}
		return null;
	}

	private void listen() throws Exception {
		KeyStore keys = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(new File(HOME, "server/newconn-stub.p12"))) {
			keys.load(in, PASSWORD);
		}
		KeyManagerFactory factory = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		factory.init(keys, PASSWORD);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(factory.getKeyManagers(), null, null);
		// listens where the app's host names point (stubs/hosts)
		server = HttpsServer.create(new InetSocketAddress(InetAddress.getByName("newconn.example"), 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/", this::exchange);
		server.start();
	}

	private void exchange(HttpExchange exchange) {
		Answer answer;
		try {
			Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath());
			parse(exchange.getRequestURI().getRawQuery(), request.params);
			request.body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			parse(request.body, request.params);
			Route route = routes.get(request.path);
			answer = route == null ? new Answer(404, error("No such path: " + request.path)) : route.handle(request);
		} catch (Exception e) {
			answer = new Answer(500, error(String.valueOf(e)));
		}
		try {
			byte[] body = answer.body.getBytes(StandardCharsets.UTF_8);
			exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
			exchange.sendResponseHeaders(answer.code, body.length == 0 ? -1 : body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		} catch (Exception ignored) {
			exchange.close();
		}
	}

	private static void parse(String form, Map<String, String> into) throws Exception {
		if (form == null || form.isEmpty() || form.startsWith("{") || form.startsWith("["))
			return;
		for (String pair : form.split("&")) {
			int at = pair.indexOf('=');
			String name = at < 0 ? pair : pair.substring(0, at);
			into.put(URLDecoder.decode(name, "UTF-8"), at < 0 ? "" : URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
		}
	}

	public static JsonObject error(String message) {
		JsonObject error = new JsonObject();
		error.addProperty("responseStatus", "FAILURE");
		error.addProperty("ResponseStatus", "FAILURE");
		error.addProperty("errorMessage", message);
		error.addProperty("ErrorMessage", message);
		error.addProperty("message", message);
		return error;
	}
}
