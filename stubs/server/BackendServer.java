// Stand-in for the app's backend (its host is not reachable here): a small local HTTP server for the start.
package server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * Answers the app's backend paths on 127.0.0.1 (a free port), from the data files in its folder
 * (config.json, activate.json, deep_link.json, pages/) and from what it was sent:
 * GET app/config: config.json, with "${base}" replaced by the server's base URL;
 * POST app/activate: a token per "device_id" (a new one for an unknown or missing id), activate.json's
 * is_attribution, and finish_new 1 once that token finished;
 * POST user/finish_new: marks the body's token as finished; POST ad/event: recorded;
 * POST npth/...: the crash SDK's uploads (crash reports, logs, native crashes, ALog), recorded.
 * POST customer/api/app/deep_link (the download library's market service): the deep link of the
 * body's package_name from deep_link.json (code 0), or code 1 when it has none.
 * Every request is recorded (method, path, body) and printed.
 */
public final class BackendServer {
    private final Path dir;
    private final Gson gson = new Gson();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> tokensByDevice = new HashMap<>();
    private final Set<String> finishedTokens = new HashSet<>();
    private HttpServer server;
    private String baseUrl;

    /** dir: the folder with the data files (stubs/server of the project). */
    public BackendServer(Path dir) {
        this.dir = dir;
    }

    /** Starts the server and returns its base URL, e.g. http://127.0.0.1:40123/ */
    public synchronized String start() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
        baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        return baseUrl;
    }

    public synchronized void stop() {
        server.stop(0);
    }

    /** The requests received so far, each as "METHOD /path body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        String line = method + " " + path + (body.isEmpty() ? "" : " " + body);
        requests.add(line);
        System.out.println("[backend] " + line);
        try {
            if (path.startsWith("/pages/")) {
                Path file = dir.resolve("pages").resolve(path.substring("/pages/".length())).normalize();
                if (file.startsWith(dir.resolve("pages")) && Files.isRegularFile(file)) {
                    send(exchange, 200, "text/html; charset=utf-8", Files.readString(file));
                } else {
                    send(exchange, 404, "text/plain", "not found");
                }
                return;
            }
            if (path.startsWith("/npth/")) {
                sendResult(exchange, 1, "ok", null);
                return;
            }
            switch (path) {
                case "/app/config":
                    String config = Files.readString(dir.resolve("config.json")).replace("${base}", baseUrl);
                    sendResult(exchange, 1, "ok", JsonParser.parseString(config));
                    break;
                case "/app/activate":
                    sendResult(exchange, 1, "ok", activate(object(body)));
                    break;
                case "/user/finish_new":
                    JsonElement token = object(body).get("token");
                    synchronized (this) {
                        if (token != null) {
                            finishedTokens.add(token.getAsString());
                        }
                    }
                    sendResult(exchange, 1, "ok", null);
                    break;
                case "/ad/event":
                    sendResult(exchange, 1, "ok", null);
                    break;
                case "/customer/api/app/deep_link":
                    sendDeepLink(exchange, object(body));
                    break;
                default:
                    send(exchange, 404, "application/json", gson.toJson(result(0, "unknown path " + path, null)));
            }
        } catch (Exception e) {
            send(exchange, 500, "application/json", gson.toJson(result(0, String.valueOf(e), null)));
        }
    }

    private synchronized JsonObject activate(JsonObject params) throws IOException {
        JsonElement deviceId = params.get("device_id");
        String device = deviceId != null && !deviceId.getAsString().isEmpty() ? deviceId.getAsString() : UUID.randomUUID().toString();
        String token = tokensByDevice.computeIfAbsent(device, d -> UUID.randomUUID().toString().replace("-", ""));
        JsonObject data = JsonParser.parseString(Files.readString(dir.resolve("activate.json"))).getAsJsonObject();
        data.addProperty("token", token);
        data.addProperty("finish_new", finishedTokens.contains(token) ? 1 : 0);
        return data;
    }

    /** The market deep link of the body's package_name from deep_link.json (code 0, data.params); code 1 for a package it has none for. */
    private void sendDeepLink(HttpExchange exchange, JsonObject params) throws IOException {
        JsonElement link = JsonParser.parseString(Files.readString(dir.resolve("deep_link.json"))).getAsJsonObject().get(params.get("package_name").getAsString());
        JsonObject data = new JsonObject();
        data.add("params", link);
        sendResult(exchange, link == null ? 1 : 0, link == null ? "no deep link" : "ok", data);
    }

    private static JsonObject object(String body) {
        return body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
    }

    private static JsonObject result(int code, String msg, JsonElement data) {
        JsonObject result = new JsonObject();
        result.addProperty("code", code);
        result.addProperty("msg", msg);
        result.add("data", data);
        return result;
    }

    private void sendResult(HttpExchange exchange, int code, String msg, JsonElement data) throws IOException {
        send(exchange, 200, "application/json", gson.toJson(result(code, msg, data)));
    }

    private static void send(HttpExchange exchange, int status, String type, String text) throws IOException {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
