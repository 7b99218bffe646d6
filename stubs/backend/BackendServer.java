/*
 * Stand-in for the app's backend, the PHP API under Webapis.BASE_URL, which can't be had here.
 * A small HTTP server on 127.0.0.1 that answers the .php calls the app makes, under the same
 * .../API/<name>.php paths, from the records in data.json (beside this file) and from what users
 * store through it (kept in memory while it runs). start() points Webapis at it through the
 * "webapis.base_url" system property.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

    public static final String PATH = "/appdata/app/vocabLearning/API/";

    /** One .php call: its reply, made from the request, is written out as JSON. */
    public interface Call {
        Object answer(Request request);
    }

    public final Store store = new Store();
    /** Per forID, the kind of records its bookmarks point at and the field that names them. */
    final Map<String, String[]> bookmarkNames = new HashMap<>();
    private final Map<String, Call> calls = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private final HttpServer http;

    private BackendServer() throws IOException {
        StartCalls.register(this);
        BookmarkCalls.register(this);
        DashboardCalls.register(this);
        VocabularyCalls.register(this);
        ReadingCalls.register(this);
        TestCalls.register(this);
        PracticeCalls.register(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        http.createContext(PATH, this::serve);
        http.start();
    }

    /** Starts the server on a free port and points Webapis at it. */
    public static BackendServer start() throws IOException {
        BackendServer server = new BackendServer();
        System.setProperty("webapis.base_url", server.baseUrl());
        return server;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
    }

    public void stop() {
        http.stop(0);
    }

    void on(String name, Call call) {
        calls.put(name, call);
    }

    /** Names the records that bookmarks under the forID point at: their kind and name field. */
    void bookmarks(String forID, String kind, String nameField) {
        bookmarkNames.put(forID, new String[]{kind, nameField});
    }

    private void serve(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(PATH.length());
        Call call = calls.get(name);
        int code = 200;
        String reply;
        if (call == null) {
            code = 404;
            reply = "{}";
        } else {
            try {
                reply = gson.toJson(call.answer(new Request(exchange.getRequestURI().getRawQuery(), read(exchange.getRequestBody()))));
            } catch (RuntimeException e) {
                code = 500;
                reply = gson.toJson(String.valueOf(e));
            }
        }
        byte[] bytes = reply.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toString(StandardCharsets.UTF_8);
    }

    /** The query parameters of a call, decoded as PHP decodes them, and its body. */
    public static class Request {
        private final Map<String, String> params = new HashMap<>();
        private final String body;

        Request(String query, String body) {
            this.body = body;
            if (query == null) {
                return;
            }
            for (String pair : query.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                params.put(decode(key), decode(value));
            }
        }

        private static String decode(String text) {
            return URLDecoder.decode(text, StandardCharsets.UTF_8).trim();
        }

        /** The parameter's value, or "" when the call doesn't carry it. */
        public String param(String name) {
            return params.getOrDefault(name, "");
        }

        /** The JSON the call POSTed. */
        public JsonElement json() {
            return JsonParser.parseString(body);
        }
    }
}
