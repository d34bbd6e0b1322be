// Stand-in for the app's back end (HTTP on 127.0.0.1, JDK HttpServer + Gson), used by tests and the start command; this file is the HTTP layer.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Serves the JSON API under /api/..., news pages under /news/&lt;Id&gt; and static files (report
 * PDFs, pictures) from stubs/server/files. All state lives in one {@link StubState}, loaded from
 * the seed file on every {@link #start(int)}.
 */
public final class StubServer {

    private static final String JSON_TYPE = "application/json;charset=UTF-8";

    private final java.util.List<HttpServer> https = new java.util.ArrayList<HttpServer>();
    private final ExecutorService pool;
    private final StubState state;
    private final Ddgj ddgj;
    private final Path filesDir;

    private StubServer(ExecutorService pool, StubState state, Ddgj ddgj, Path filesDir) {
        this.pool = pool;
        this.state = state;
        this.ddgj = ddgj;
        this.filesDir = filesDir;
    }

    /**
     * Binds 127.0.0.1:port (0 picks a free port), loads fresh state from the seed file and
     * returns the running server. The seed is the system property stub.seed if set, else
     * stubs/server/seed.json under the working directory. Static files come from the system
     * property stub.files if set, else the "files" directory next to the seed.
     */
    public static StubServer start(int port) throws IOException {
        return start(new int[] {port});
    }

    /** Starts on 6015 and on every port of the older version ({@link Ddgj#PORTS}). */
    public static StubServer startAll() throws IOException {
        int[] ports = new int[Ddgj.PORTS.length + 1];
        ports[0] = 6015;
        System.arraycopy(Ddgj.PORTS, 0, ports, 1, Ddgj.PORTS.length);
        return start(ports);
    }

    private static StubServer start(int[] ports) throws IOException {
        Path seed = Paths.get(System.getProperty("stub.seed", "stubs/server/seed.json"));
        if (!Files.isRegularFile(seed)) {
            throw new IOException("seed file not found: " + seed.toAbsolutePath());
        }
        String filesProp = System.getProperty("stub.files");
        Path files = filesProp != null ? Paths.get(filesProp)
                : seed.toAbsolutePath().getParent().resolve("files");
        StubState state = new StubState(new String(Files.readAllBytes(seed), StandardCharsets.UTF_8));

        ExecutorService pool = Executors.newFixedThreadPool(8);
        Ddgj ddgj = new Ddgj(seed.toAbsolutePath().getParent().resolve("ddgj"));
        final StubServer server = new StubServer(pool, state, ddgj, files.toAbsolutePath().normalize());
        for (int port : ports) {
            HttpServer http = HttpServer.create(new InetSocketAddress(System.getProperty("safety.host", "127.0.0.1"), port), 0);
            http.createContext("/", ex -> server.handle(ex));
            http.setExecutor(pool);
            http.start();
            server.https.add(http);
        }
        return server;
    }

    /** The first bound port, useful after start(0). */
    public int getPort() {
        return https.get(0).getAddress().getPort();
    }

    public void stop() {
        for (HttpServer http : https) {
            http.stop(0);
        }
        ddgj.stop();
        pool.shutdownNow();
    }

    public static void main(String[] args) throws Exception {
        StubServer server = args.length > 0 ? start(Integer.parseInt(args[0].trim())) : startAll();
        System.out.println("stub server on " + System.getProperty("safety.host", "127.0.0.1") + ", from port " + server.getPort());
        System.out.flush();
        Thread.currentThread().join();
    }

    // ------------------------------------------------------------------ dispatch

    private void handle(HttpExchange ex) {
        try {
            String method = ex.getRequestMethod().toUpperCase(Locale.ROOT);
            String path = ex.getRequestURI().getPath(); // already percent-decoded
            if (path == null) path = "/";
            int port = ex.getLocalAddress().getPort();
            if (ddgj.has(port, path)) {
                ddgj(ex, port, method, path);
            } else if (ddgj.uploads.containsKey(path.substring(1))) {
                byte[] data = ddgj.uploads.get(path.substring(1));
                ex.getResponseHeaders().set("Content-Type", contentType(path));
                ex.sendResponseHeaders(200, data.length);
                try (OutputStream os = ex.getResponseBody()) {
                    os.write(data);
                }
            } else if (path.length() >= 5 && path.substring(0, 5).equalsIgnoreCase("/api/")) {
                api(ex, method, path.substring(5));
            } else if (!method.equals("GET") && !method.equals("HEAD")) {
                sendJson(ex, 405, StubState.fail(405, "不支持的请求方式"));
            } else if (path.startsWith("/news/")) {
                String html = state.newsPage(path.substring("/news/".length()));
                if (html == null) sendText(ex, 404, "text/plain;charset=UTF-8", "not found");
                else sendText(ex, 200, "text/html;charset=UTF-8", html);
            } else {
                serveFile(ex, path);
            }
        } catch (Throwable t) {
            try {
                sendJson(ex, 500, StubState.fail(500, "服务器内部错误: " + t));
            } catch (Throwable ignored) {
                // connection already gone
            }
        } finally {
            ex.close();
        }
    }

    private void api(HttpExchange ex, String method, String route) throws IOException {
        JsonObject in = new JsonObject();
        addForm(in, ex.getRequestURI().getRawQuery());
        if (method.equals("POST") || method.equals("PUT")) {
            String body = readBody(ex.getRequestBody());
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct.toLowerCase(Locale.ROOT);
            String trimmed = body.trim();
            if (!trimmed.isEmpty()) {
                if (ct.contains("json") || trimmed.startsWith("{") || trimmed.startsWith("[")) {
                    JsonElement parsed;
                    try {
                        parsed = StubState.parseJson(trimmed);
                    } catch (RuntimeException e) {
                        sendJson(ex, 200, StubState.fail(500, "请求数据格式错误"));
                        return;
                    }
                    if (!parsed.isJsonObject()) {
                        sendJson(ex, 200, StubState.fail(500, "请求数据格式错误"));
                        return;
                    }
                    for (java.util.Map.Entry<String, JsonElement> e : parsed.getAsJsonObject().entrySet()) {
                        in.add(e.getKey(), e.getValue());
                    }
                } else {
                    addForm(in, body);
                }
            }
        }
        StubState.Reply reply = state.call(route, method, in);
        sendJson(ex, reply.httpStatus, reply.body);
    }

    private void ddgj(HttpExchange ex, int port, String method, String path) throws Exception {
        Ddgj.Req req = new Ddgj.Req(port, method, path);
        JsonObject in = new JsonObject();
        addForm(in, ex.getRequestURI().getRawQuery());
        byte[] raw = readBytes(ex.getRequestBody());
        String ct = ex.getRequestHeaders().getFirst("Content-Type");
        ct = ct == null ? "" : ct;
        if (ct.toLowerCase(Locale.ROOT).startsWith("multipart/form-data")) {
            multipart(req, raw, ct.substring(ct.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (raw.length > 0) {
            String body = new String(raw, StandardCharsets.UTF_8).trim();
            if (body.startsWith("{") || body.startsWith("[")) {
                req.json = StubState.parseJson(body);
                if (req.json.isJsonObject()) {
                    for (java.util.Map.Entry<String, JsonElement> e : req.json.getAsJsonObject().entrySet()) {
                        in.add(e.getKey(), e.getValue());
                    }
                }
            } else {
                addForm(in, body);
            }
        }
        for (java.util.Map.Entry<String, JsonElement> e : in.entrySet()) {
            JsonElement v = e.getValue();
            req.params.put(e.getKey(), v.isJsonPrimitive() ? v.getAsString() : v.toString());
        }
        sendText(ex, 200, JSON_TYPE, ddgj.call(req));
    }

    /** Splits a multipart/form-data body into the request's fields and files. */
    private static void multipart(Ddgj.Req req, byte[] raw, String boundary) {
        String text = new String(raw, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + java.util.regex.Pattern.quote(boundary))) {
            int head = part.indexOf("\r\n\r\n");
            if (head < 0) continue;
            String headers = part.substring(0, head);
            String content = part.substring(head + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            java.util.regex.Matcher name = java.util.regex.Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            if (!name.find()) continue;
            java.util.regex.Matcher file = java.util.regex.Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (file.find()) {
                req.files.put(name.group(1), content.getBytes(StandardCharsets.ISO_8859_1));
                req.fileNames.put(name.group(1), file.group(1));
            } else {
                req.params.put(name.group(1), new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static void addForm(JsonObject target, String raw) throws UnsupportedEncodingException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String k = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            String v = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
            target.add(k, new JsonPrimitive(v));
        }
    }

    private static byte[] readBytes(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
        return buf.toByteArray();
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        byte[] chunk = new byte[8192];
        int n;
        while ((n = in.read(chunk)) > 0) buf.write(chunk, 0, n);
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    // ------------------------------------------------------------------ static files

    private void serveFile(HttpExchange ex, String path) throws IOException {
        String rel = path.startsWith("/") ? path.substring(1) : path;
        if (rel.isEmpty() || rel.contains("\\") || rel.contains("\0")) {
            sendText(ex, 404, "text/plain;charset=UTF-8", "not found");
            return;
        }
        Path file = filesDir.resolve(rel).normalize();
        if (!file.startsWith(filesDir) || !Files.isRegularFile(file)) {
            sendText(ex, 404, "text/plain;charset=UTF-8", "not found");
            return;
        }
        byte[] data = Files.readAllBytes(file);
        ex.getResponseHeaders().set("Content-Type", contentType(file.getFileName().toString()));
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.getResponseHeaders().set("Content-Length", String.valueOf(data.length));
            ex.sendResponseHeaders(200, -1);
            return;
        }
        ex.sendResponseHeaders(200, data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }

    private static String contentType(String name) {
        String n = name.toLowerCase(Locale.ROOT);
        if (n.endsWith(".pdf")) return "application/pdf";
        if (n.endsWith(".png")) return "image/png";
        if (n.endsWith(".jpg") || n.endsWith(".jpeg")) return "image/jpeg";
        if (n.endsWith(".html") || n.endsWith(".htm")) return "text/html;charset=UTF-8";
        if (n.endsWith(".json")) return JSON_TYPE;
        return "application/octet-stream";
    }

    // ------------------------------------------------------------------ replies

    private void sendJson(HttpExchange ex, int code, JsonObject body) throws IOException {
        sendText(ex, code, JSON_TYPE, state.toJson(body));
    }

    private static void sendText(HttpExchange ex, int code, String type, String text) throws IOException {
        byte[] data = text.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", type);
        if (ex.getRequestMethod().equalsIgnoreCase("HEAD")) {
            ex.sendResponseHeaders(code, -1);
            return;
        }
        ex.sendResponseHeaders(code, data.length == 0 ? -1 : data.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(data);
        }
    }
}
