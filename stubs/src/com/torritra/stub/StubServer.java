package com.torritra.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * STAND-IN for the app's backend, which can't be had here: a small working server on this
 * machine. It answers POST /&lt;apiName&gt; with {"status":..,"message":..,"data":{..}}, loads its
 * event from stubs/seed.json and keeps what the app changes in memory. Sign-in is not rebuilt:
 * every request acts for the one user of the seed file.
 */
public class StubServer {

    /** One api: takes the request body, returns the answer's data or throws Refused. */
    public interface Api {
        JsonObject answer(JsonObject body);
    }

    /** A refusal: the status and message the app is answered with. */
    public static class Refused extends RuntimeException {
        final int status;

        public Refused(int status, String message) {
            super(message);
            this.status = status;
        }
    }

    public static final int PAGE_SIZE = 10;

    public final JsonObject seed;
    private final Map<String, Api> apis = new HashMap<>();
    private HttpServer server;

    public StubServer() throws IOException {
        try (Reader reader = Files.newBufferedReader(seedFile().toPath(), StandardCharsets.UTF_8)) {
            seed = new JsonParser().parse(reader).getAsJsonObject();
        }
        SidePanelApis.register(this);
        FeedApis.register(this);
        MeetingApis.register(this);
        ListApis.register(this);
        ProfileApis.register(this);
        QuizApis.register(this);
        SessionApis.register(this);
    }

    private static File seedFile() {
        File file = new File("stubs/seed.json");
        return file.exists() ? file : new File("../stubs/seed.json");
    }

    public void on(String apiName, Api api) {
        apis.put(apiName, api);
    }

    /** Starts on 127.0.0.1; port 0 takes a free one. */
    public StubServer start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.setExecutor(Executors.newCachedThreadPool());
        server.createContext("/", exchange -> {
            String apiName = exchange.getRequestURI().getPath().substring(1);
            JsonObject answer = new JsonObject();
            try (Reader reader = new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8)) {
                JsonElement body = new JsonParser().parse(reader);
                Api api = apis.get(apiName);
                if (api == null)
                    throw new Refused(404, "Unknown api " + apiName);
                JsonObject data;
                synchronized (this) {
                    data = api.answer(body.isJsonObject() ? body.getAsJsonObject() : new JsonObject());
                }
                answer.addProperty("status", 200);
                answer.addProperty("message", data.has("message") ? data.remove("message").getAsString() : "");
                answer.add("data", data);
            } catch (Refused refused) {
                answer.addProperty("status", refused.status);
                answer.addProperty("message", refused.getMessage());
            }
            byte[] bytes = new Gson().toJson(answer).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().add("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        return this;
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The body's value for key, "" when absent. */
    public static String str(JsonObject body, String key) {
        JsonElement element = body.get(key);
        return element == null || element.isJsonNull() ? "" : element.getAsString();
    }

    /** The page of rows that body.current_page asks for (all rows when it names none), as {"list":[..],"totalPages":n}. */
    public static JsonObject page(JsonArray rows, JsonObject body) {
        String current = str(body, "current_page");
        int page = current.isEmpty() ? 0 : Integer.parseInt(current);
        int size = current.isEmpty() ? Math.max(rows.size(), 1) : PAGE_SIZE;
        JsonArray list = new JsonArray();
        for (int i = page * size; i < Math.min(rows.size(), (page + 1) * size); i++)
            list.add(rows.get(i));
        JsonObject data = new JsonObject();
        data.add("list", list);
        data.addProperty("totalPages", (rows.size() + size - 1) / size);
        return data;
    }

    /** Runs the server on the given port (default 8089) until the process ends. */
    public static void main(String[] args) throws IOException {
        StubServer stubServer = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stub server on " + stubServer.url());
    }
}
