/*
 * Runs a loopback HTTP server whose /api handler gathers every request parameter into one
 * Store.Req, dispatches on its method value and wraps the result as a head (code, msg) plus an
 * optional body, while /files/ returns images that Store.saveFile wrote to a temporary directory.
 * Parameters come first from the body (multipart, URL-encoded form or a JSON object), then from
 * the query string, and Req.put keeps an earlier non-empty value over a later empty one. A
 * Store.Fail sets the head's code and message, any other runtime exception gives code 400, and the
 * HTTP status of an /api answer is always 200.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Replacement for the app's JSON backend: one endpoint {@code /api} (GET and POST) that answers the
 * {@code si.*} methods from {@link Store}, and {@code /files/<name>} serving uploaded images.
 */
public class BackendServer {
    private static final Pattern NAME = Pattern.compile("name=\"([^\"]*)\"");
    private final HttpServer http;
    private final Store store;

    private BackendServer(HttpServer http, Store store) {
        this.http = http;
        this.store = store;
    }

    /** Starts on 127.0.0.1; port 0 picks a free port. */
    public static BackendServer start(int port) {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
            String origin = "http://127.0.0.1:" + http.getAddress().getPort();
            BackendServer server = new BackendServer(http, new Store(origin, Files.createTempDirectory("backend-files").toFile()));
            http.createContext("/api", server::api);
            http.createContext("/files/", server::file);
            http.start();
            return server;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public String baseUrl() {
        return store.origin + "/api";
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("Backend listening on " + server.baseUrl());
    }

    private void api(HttpExchange ex) throws IOException {
        Store.Req r = new Store.Req();
        JsonElement body = null;
        int code = 200;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String type = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type")).toLowerCase(Locale.ROOT);
            if (type.contains("multipart/")) {
                multipart(r, raw, type);
            } else if (type.contains("urlencoded")) {
                form(r, new String(raw, StandardCharsets.UTF_8));
            } else if (raw.length > 0) {
                JsonElement json = new JsonParser().parse(new String(raw, StandardCharsets.UTF_8));
                if (json.isJsonObject()) {
                    for (Map.Entry<String, JsonElement> e : json.getAsJsonObject().entrySet()) {
                        r.put(e.getKey(), e.getValue());
                    }
                }
            }
            form(r, ex.getRequestURI().getRawQuery());
            body = store.call(r.s("method"), r);
        } catch (Store.Fail f) {
            code = f.code;
            r.msg = f.getMessage();
        } catch (RuntimeException e) {
            code = 400;
            r.msg = "参数错误";
        }
        JsonObject head = new JsonObject();
        head.addProperty("code", code);
        head.addProperty("msg", r.msg);
        JsonObject out = new JsonObject();
        out.add("head", head);
        if (body != null) {
            out.add("body", body);
        }
        send(ex, 200, "application/json;charset=utf-8", new Gson().toJson(out).getBytes(StandardCharsets.UTF_8));
    }

    private void file(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/files/".length());
        File f = new File(store.dir, name);
        if (!name.matches("[\\w.-]+") || !f.isFile()) {
            send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(ex, 200, name.endsWith(".png") ? "image/png" : "image/jpeg", Files.readAllBytes(f.toPath()));
    }

    private static void form(Store.Req r, String text) throws IOException {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            r.put(k, new JsonPrimitive(eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8")));
        }
    }

    /** Text parts become fields; file parts are stored and their URLs collected under the part name. */
    private void multipart(Store.Req r, byte[] raw, String type) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0].trim();
        String all = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : all.split("--" + Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher m = NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!m.find()) {
                continue;
            }
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                JsonElement list = r.get(m.group(1));
                JsonArray urls = list != null && list.isJsonArray() ? list.getAsJsonArray() : new JsonArray();
                urls.add(store.saveFile(bytes));
                r.put(m.group(1), urls);
            } else {
                r.put(m.group(1), new JsonPrimitive(new String(bytes, StandardCharsets.UTF_8)));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange ex, int status, String type, byte[] data) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
