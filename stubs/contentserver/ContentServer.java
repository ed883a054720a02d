/*
 * Stand-in for the content server that the app's requests call (the real one cannot be had
 * here): an HTTP server on loopback over the JDK's com.sun.net.httpserver, started with the
 * catalogue data file it serves (catalogue.json beside this file is a small sample). Its state is
 * one ServerState; the paths of each area are registered by their own file (ReaderPaths,
 * OpenIdPaths, PrintShopPaths, DevicePaths). Every path starts with the API version (such as
 * /M4/reader/getgadgets). Answers are JSON with "ok", and for a refusal the server's message key;
 * a file download answers its bytes.
 */
package contentserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

public final class ContentServer {

    private final HttpServer http;
    private final ServerState state;
    private final Map<String, Handler> routes = new LinkedHashMap<>();

    private ContentServer(HttpServer http, ServerState state) {
        this.http = http;
        this.state = state;
    }

    /**
     * Starts a server on a free loopback port that serves the given catalogue.
     */
    public static ContentServer start(InputStream catalogue) throws IOException {
        ContentServer server = new ContentServer(
                HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0),
                new ServerState(catalogue));
        ReaderPaths.register(server);
        OpenIdPaths.register(server);
        PrintShopPaths.register(server);
        DevicePaths.register(server);
        ShopPaths.register(server);
        AnnotationPaths.register(server);
        ContentPaths.register(server);
        ReaderAccountPaths.register(server);
        PakPaths.register(server);
        WebAccountPaths.register(server);
        server.http.createContext("/", server::dispatch);
        server.http.start();
        return server;
    }

    /**
     * The address to set as the app's server address, such as http://127.0.0.1:40123.
     */
    public String getAddress() {
        InetSocketAddress address = http.getAddress();
        return "http://" + address.getAddress().getHostAddress() + ":" + address.getPort();
    }

    public ServerState getState() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    /**
     * Serves a path (after the API version); a segment written {name} matches any value, which
     * Call.param gives.
     */
    public void route(String pattern, Handler handler) {
        routes.put(pattern, handler);
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        // The first segment is the API version. Repeated slashes count as one, as the app may build
        // "M4//readrights".
        String path = exchange.getRequestURI().getPath().replaceAll("/+", "/").replaceFirst("^/[^/]*/", "");
        for (Map.Entry<String, Handler> route : routes.entrySet()) {
            Map<String, String> params = match(route.getKey().split("/"), path.split("/"));
            if (params != null) {
                answer(exchange, route.getValue(), new Call(exchange, params));
                return;
            }
        }
        send(exchange, 404, "text/plain", ("No such path: " + path).getBytes(StandardCharsets.UTF_8));
    }

    private static Map<String, String> match(String[] pattern, String[] segments) {
        if (pattern.length != segments.length) {
            return null;
        }
        Map<String, String> params = new HashMap<>();
        for (int i = 0; i < pattern.length; i++) {
            if (pattern[i].startsWith("{")) {
                params.put(pattern[i].substring(1, pattern[i].length() - 1), segments[i]);
            } else if (!pattern[i].equals(segments[i])) {
                return null;
            }
        }
        return params;
    }

    private static void answer(HttpExchange exchange, Handler handler, Call call) throws IOException {
        Object answer;
        try {
            answer = handler.handle(call);
        } catch (Refused refused) {
            JsonObject json = new JsonObject();
            json.addProperty("ok", false);
            json.addProperty("message", refused.getMessage());
            answer = json;
        } catch (RuntimeException e) {
            send(exchange, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            return;
        }
        if (answer instanceof String) {
            send(exchange, 200, "text/html; charset=UTF-8", ((String) answer).getBytes(StandardCharsets.UTF_8));
        } else if (answer instanceof byte[]) {
            send(exchange, 200, "application/octet-stream", (byte[]) answer);
        } else {
            JsonObject json = (JsonObject) answer;
            if (!json.has("ok")) {
                json.addProperty("ok", true);
            }
            send(exchange, 200, "application/json; charset=UTF-8", json.toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /**
     * A string member of a JSON object, or null when it is absent or null.
     */
    static String text(JsonObject object, String name) {
        JsonElement value = object == null ? null : object.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    /**
     * The work of one path: returns a JsonObject (answered with "ok": true unless it says), the
     * bytes of a file or a web page (a String); throws Refused to refuse.
     */
    public interface Handler {
        Object handle(Call call) throws IOException;
    }

    /**
     * A refusal, answered as {"ok": false, "message": key}.
     */
    public static final class Refused extends RuntimeException {
        public Refused(String key) {
            super(key);
        }
    }

    /**
     * One request to a path.
     */
    public final class Call {
        private final HttpExchange exchange;
        private final Map<String, String> params;

        Call(HttpExchange exchange, Map<String, String> params) {
            this.exchange = exchange;
            this.params = params;
        }

        public ServerState state() {
            return state;
        }

        public String param(String name) {
            return params.get(name);
        }

        /**
         * The JSON body sent with the request; an empty object when there is none.
         */
        public JsonObject body() throws IOException {
            JsonElement body = json();
            return body.isJsonObject() ? body.getAsJsonObject() : new JsonObject();
        }

        /**
         * The JSON body sent with the request as it is (an object, an array, ...).
         */
        public JsonElement json() throws IOException {
            return JsonParser.parseReader(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8));
        }

        /**
         * A value of the address's query, or null.
         */
        public String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            for (String pair : query == null ? new String[0] : query.split("&")) {
                String[] parts = pair.split("=", 2);
                if (URLDecoder.decode(parts[0], StandardCharsets.UTF_8).equals(name)) {
                    return parts.length < 2 ? "" : URLDecoder.decode(parts[1], StandardCharsets.UTF_8);
                }
            }
            return null;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        public String remoteAddress() {
            return exchange.getRemoteAddress().getAddress().getHostAddress();
        }

        /**
         * The server's own address, as getAddress gives it.
         */
        public String serverAddress() {
            return getAddress();
        }
    }
}
