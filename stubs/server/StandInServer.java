/*
 * STAND-IN, not part of the app: a small local HTTP server (127.0.0.1 only) that plays the web services
 * the app calls, which cannot be had here. It keeps what it is sent in memory and computes every answer
 * from what it holds. Each area registers its endpoints with route(path, handler); main() starts them all.
 * The app reaches it through the setting "server_base_url" in the SharedPreferences "ServerSettings"
 * (app.prayer3.PrayerApiService.serverBase): set it to baseUrl(), e.g. http://127.0.0.1:8080.
 * Run: java -cp target/classes:<gson jar> server.StandInServer [port]   (default port 8080)
 */
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class StandInServer {

    /** One endpoint: answers a call from what it holds. */
    public interface Route {
        Reply handle(Call call) throws Exception;
    }

    /** What the client sent: method, path, decoded query and the body as text. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final String body;
        public final String contentType;

        Call(String method, String path, Map<String, String> query, String body, String contentType) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.body = body;
            this.contentType = contentType;
        }

        /** The body read as an application/x-www-form-urlencoded form. */
        public Map<String, String> form() {
            return decodePairs(body);
        }
    }

    /** The answer: status, content type and body text (sent as UTF-8). */
    public static final class Reply {
        public final int status;
        public final String contentType;
        public final String body;

        public Reply(int status, String contentType, String body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Reply json(int status, String body) {
            return new Reply(status, "application/json; charset=UTF-8", body);
        }

        public static Reply text(int status, String body) {
            return new Reply(status, "text/plain; charset=UTF-8", body);
        }
    }

    private final HttpServer http;
    private final ExecutorService executor = Executors.newCachedThreadPool();

    /** Binds 127.0.0.1:port (0 = any free port); call start() after registering the routes. */
    public StandInServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.setExecutor(executor);
    }

    /** Serves every call whose path is {@code path} (or below it) with {@code route}. */
    public StandInServer route(String path, Route route) {
        http.createContext(path, exchange -> serve(exchange, route));
        return this;
    }

    public StandInServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The value for the app's base-URL setting: scheme, host and port, no trailing slash. */
    public String baseUrl() {
        return "http://127.0.0.1:" + port();
    }

    /** A server with every area's endpoints registered, not yet started. */
    public static StandInServer withAllEndpoints(int port) throws IOException {
        StandInServer server = new StandInServer(port);
        new PrayerEndpoints().register(server);
        new SaintEndpoints().register(server);
        return server;
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        StandInServer server = withAllEndpoints(port).start();
        System.out.println("Stand-in server on " + server.baseUrl());
    }

    private static void serve(HttpExchange exchange, Route route) throws IOException {
        Reply reply;
        try {
            String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = new String(readAll(exchange.getRequestBody()), charsetOf(contentType));
            Call call = new Call(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                    decodePairs(exchange.getRequestURI().getRawQuery()), body, contentType);
            reply = route.handle(call);
        } catch (Exception e) {
            reply = Reply.text(500, "Server error: " + e);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", reply.contentType);
        exchange.sendResponseHeaders(reply.status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String charsetOf(String contentType) {
        if (contentType != null) {
            for (String part : contentType.split(";")) {
                String p = part.trim();
                if (p.toLowerCase().startsWith("charset=")) {
                    return p.substring(8).trim();
                }
            }
        }
        return "UTF-8";
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    static Map<String, String> decodePairs(String raw) {
        Map<String, String> pairs = new LinkedHashMap<>();
        if (raw == null || raw.isEmpty()) {
            return pairs;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            pairs.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return pairs;
    }
}
