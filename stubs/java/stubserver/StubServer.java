// Stand-in for the app's servers: api.example:7777 (login, verification code), api.edu.example:8080
// (EDU1511 articles), https data.app.example and data.example on 443 (resource sets, pictures, article
// pages) and download.example:80 (resource zips). Every reply is computed from the request and the
// files in stubs/data (users.json, articles.json, sets.json, image/, sound.mp3).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Binds one handler per port on the loopback address (plain HTTP on 7777, 8080 and 80, HTTPS on
 * 443 with a key from server.p12), and builds every reply from the request and JSON or media files
 * re-read from the data directory on each request. start() makes the servers on a daemon starter
 * thread and joins it, rethrows any setup failure and then sets a flag so later calls do nothing.
 * A port that is already bound is skipped rather than treated as an error. Each handler dispatches
 * on the path and, for HTTPS, on the Host header without its port. It takes its parameters from
 * the query string and form body merged through params(), and writes JSON, text, pictures or a zip
 * built in memory through send(), which sends a -1 length for an empty body.
 */
public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
    private static final SecureRandom RANDOM = new SecureRandom();
    /** phone -> last verification code made for it */
    private static final Map<String, String> CODES = new ConcurrentHashMap<>();
    private static boolean started;

    /** Starts every listener once per JVM; a port already bound elsewhere counts as running. */
    public static synchronized void start() {
        if (started) {
            return;
        }
        final Exception[] failure = new Exception[1];
        // servers started from a daemon thread get daemon dispatcher threads, so tests can end
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    listen(HttpServer.create(), 7777, "/", new ApiHandler());
                    listen(HttpServer.create(), 8080, "/", new EduHandler());
                    listen(HttpServer.create(), 80, "/", new DownloadHandler());
                    listen(httpsServer(), 443, "/", new DataHandler());
                } catch (Exception e) {
                    failure[0] = e;
                }
            }
        });
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            throw new IllegalStateException("stub server failed to start", failure[0]);
        }
        started = true;
    }

    public static void main(String[] args) throws InterruptedException {
        start();
        System.out.println("stub server running on 127.0.0.1: 7777, 8080, 80, 443 (data: " + dataDir() + ")");
        Thread.sleep(Long.MAX_VALUE);
    }

    private static void listen(HttpServer server, int port, String path, HttpHandler handler) throws IOException {
        try {
            server.bind(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (BindException e) {
            return; // already served, by another process or class loader
        }
        server.createContext(path, handler);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server-" + port);
            t.setDaemon(true);
            return t;
        }));
        server.start();
    }

    private static HttpsServer httpsServer() throws Exception {
        char[] pass = "stubpass".toCharArray();
        KeyStore ks = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream(new File(stubsDir(), "server.p12"))) {
            ks.load(in, pass);
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, pass);
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create();
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        return server;
    }

    // ---------------------------------------------------------------- handlers

    /** api.example:7777 */
    static class ApiHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = params(ex);
            if (path.equals("/auth/login/select/user/info")) {
                JsonArray found = new JsonArray();
                for (JsonElement e : readJson("users.json").getAsJsonArray()) {
                    JsonObject user = e.getAsJsonObject();
                    if (user.get("phone").getAsString().equals(params.get("phone"))
                            && user.get("passWord").getAsString().equals(params.get("password"))) {
                        found.add(user);
                    }
                }
                sendJson(ex, 200, envelope(0, found.size() + " user(s) found", found));
            } else if (path.equals("/common/system_code/insert")) {
                String phone = params.get("phone");
                if (phone == null || phone.isEmpty()) {
                    sendJson(ex, 400, envelope(1, "phone is required", null));
                    return;
                }
                String code = String.format("%06d", RANDOM.nextInt(1000000));
                CODES.put(phone, code);
                JsonObject data = new JsonObject();
                data.addProperty("phone", phone);
                data.addProperty("code", code);
                sendJson(ex, 200, envelope(0, "code sent", data));
            } else {
                sendJson(ex, 404, envelope(1, "no such api: " + path, null));
            }
        }
    }

    /** api.edu.example:8080 */
    static class EduHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            if (!ex.getRequestURI().getPath().equals("/EDU1511")) {
                sendJson(ex, 404, envelope(1, "no such api", null));
                return;
            }
            Map<String, String> params = params(ex);
            int size;
            int page;
            try {
                size = Integer.parseInt(params.get("PSIZE"));
                page = Integer.parseInt(params.get("PAGENO"));
            } catch (NumberFormatException e) {
                sendJson(ex, 400, envelope(1, "PSIZE and PAGENO must be numbers", null));
                return;
            }
            if (size < 1 || page < 1) {
                sendJson(ex, 400, envelope(1, "PSIZE and PAGENO start at 1", null));
                return;
            }
            JsonArray all = readJson("articles.json").getAsJsonArray();
            JsonArray out = new JsonArray();
            for (long i = (long) (page - 1) * size; i < Math.min(all.size(), (long) page * size); i++) {
                out.add(all.get((int) i));
            }
            sendJson(ex, 200, out);
        }
    }

    /** https: data.app.example (set list, sets, pictures) and data.example (pictures, article pages) */
    static class DataHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String host = ex.getRequestHeaders().getFirst("Host");
            host = host == null ? "" : host.replaceFirst(":\\d+$", "");
            String path = ex.getRequestURI().getPath();
            boolean app = host.equals("data.app.example");
            if ((app || host.equals("data.example")) && path.startsWith("/image/")) {
                String name = path.substring("/image/".length());
                File file = new File(dataDir(), "image/" + name);
                if (name.contains("/") || name.startsWith(".") || !file.isFile()) {
                    sendText(ex, 404, "text/plain", "no such picture: " + name);
                    return;
                }
                send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(file.toPath()));
            } else if (app && path.equals("/ioslearning.json")) {
                JsonArray out = new JsonArray();
                for (JsonElement e : readJson("sets.json").getAsJsonArray()) {
                    JsonObject set = e.getAsJsonObject();
                    JsonObject o = new JsonObject();
                    o.add("name", set.get("name"));
                    o.add("image", set.get("image"));
                    o.addProperty("url", "https://data.app.example/set/" + set.get("n").getAsInt() + ".json");
                    out.add(o);
                }
                sendJson(ex, 200, out);
            } else if (app && path.matches("/set/\\d+\\.json")) {
                int n = Integer.parseInt(path.replaceAll("\\D", ""));
                for (JsonElement e : readJson("sets.json").getAsJsonArray()) {
                    JsonObject set = e.getAsJsonObject();
                    if (set.get("n").getAsInt() == n) {
                        JsonArray out = new JsonArray();
                        for (JsonElement i : set.getAsJsonArray("items")) {
                            JsonObject item = i.getAsJsonObject();
                            JsonObject o = new JsonObject();
                            o.add("id", item.get("id"));
                            o.add("name", item.get("name"));
                            o.add("image", item.get("image"));
                            o.add("type", item.get("type"));
                            out.add(o);
                        }
                        sendJson(ex, 200, out);
                        return;
                    }
                }
                sendText(ex, 404, "text/plain", "no such set: " + n);
            } else if (!app && host.equals("data.example") && path.matches("/article/[^/]+\\.html")) {
                String id = path.substring("/article/".length(), path.length() - ".html".length());
                for (JsonElement e : readJson("articles.json").getAsJsonArray()) {
                    JsonObject a = e.getAsJsonObject();
                    if (a.get("ID").getAsString().equals(id)) {
                        String name = html(a.get("NAME").getAsString());
                        sendText(ex, 200, "text/html", "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>"
                                + name + "</title></head><body><h1>" + name + "</h1><p><img src=\""
                                + html(a.get("COVERURL").getAsString()) + "\"></p><p>"
                                + html(a.get("CONTENT").getAsString()) + "</p></body></html>");
                        return;
                    }
                }
                sendText(ex, 404, "text/plain", "no such article: " + id);
            } else {
                sendText(ex, 404, "text/plain", "not found: " + host + path);
            }
        }
    }

    /** download.example:80, /<item id>.zip built from sets.json */
    static class DownloadHandler implements HttpHandler {
        @Override
        public void handle(HttpExchange ex) throws IOException {
            String path = ex.getRequestURI().getPath();
            JsonObject item = null;
            if (path.matches("/\\d+\\.zip")) {
                int id = Integer.parseInt(path.replaceAll("\\D", ""));
                for (JsonElement s : readJson("sets.json").getAsJsonArray()) {
                    for (JsonElement i : s.getAsJsonObject().getAsJsonArray("items")) {
                        if (i.getAsJsonObject().get("id").getAsInt() == id) {
                            item = i.getAsJsonObject();
                        }
                    }
                }
            }
            if (item == null) {
                sendText(ex, 404, "text/plain", "no such download: " + path);
                return;
            }
            send(ex, 200, "application/zip", zip(item));
        }
    }

    /** index.json, and per lesson <id>.jpg, <id>.mp3 and (when the data has lines) <id>.lrc */
    static byte[] zip(JsonObject item) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] sound = Files.readAllBytes(new File(dataDir(), "sound.mp3").toPath());
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            JsonArray lessons = new JsonArray();
            for (JsonElement e : item.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                JsonObject l = new JsonObject();
                l.add("id", lesson.get("id"));
                l.add("name", lesson.get("name"));
                l.add("spell", lesson.get("spell"));
                lessons.add(l);
            }
            JsonObject index = new JsonObject();
            index.add("lessons", lessons);
            entry(zip, "index.json", GSON.toJson(index).getBytes(StandardCharsets.UTF_8));
            for (JsonElement e : item.getAsJsonArray("lessons")) {
                JsonObject lesson = e.getAsJsonObject();
                String id = lesson.get("id").getAsString();
                File picture = new File(dataDir(), "image/" + lesson.get("image").getAsString());
                entry(zip, id + ".jpg", Files.readAllBytes(picture.toPath()));
                entry(zip, id + ".mp3", sound);
                if (lesson.has("lrc")) {
                    StringBuilder lrc = new StringBuilder();
                    for (JsonElement line : lesson.getAsJsonArray("lrc")) {
                        lrc.append(line.getAsString()).append('\n');
                    }
                    entry(zip, id + ".lrc", lrc.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        }
        return bytes.toByteArray();
    }

    private static void entry(ZipOutputStream zip, String name, byte[] data) throws IOException {
        zip.putNextEntry(new ZipEntry(name));
        zip.write(data);
        zip.closeEntry();
    }

    // ---------------------------------------------------------------- helpers

    static File stubsDir() {
        return new File(System.getProperty("stubs.dir", "stubs"));
    }

    static File dataDir() {
        return new File(stubsDir(), "data");
    }

    static JsonElement readJson(String name) throws IOException {
        byte[] data = Files.readAllBytes(new File(dataDir(), name).toPath());
        return JsonParser.parseString(new String(data, StandardCharsets.UTF_8));
    }

    static JsonObject envelope(int code, String msg, JsonElement data) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        if (data != null) {
            o.add("data", data);
        }
        return o;
    }

    /** query string and an application/x-www-form-urlencoded body */
    static Map<String, String> params(HttpExchange ex) throws IOException {
        Map<String, String> params = new HashMap<>();
        String query = ex.getRequestURI().getRawQuery();
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String part : ((query == null ? "" : query) + "&" + body).split("&")) {
            if (part.isEmpty()) {
                continue;
            }
            int eq = part.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? part : part.substring(0, eq), StandardCharsets.UTF_8);
            String value = eq < 0 ? "" : URLDecoder.decode(part.substring(eq + 1), StandardCharsets.UTF_8);
            params.put(key, value);
        }
        return params;
    }

    static String html(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    static void sendJson(HttpExchange ex, int status, JsonElement json) throws IOException {
        send(ex, status, "application/json; charset=utf-8", GSON.toJson(json).getBytes(StandardCharsets.UTF_8));
    }

    static void sendText(HttpExchange ex, int status, String type, String text) throws IOException {
        send(ex, status, type + "; charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
