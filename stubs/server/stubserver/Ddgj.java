// Stand-in for the older version's back end (com.calmemex.ddgj): the routes of every port it names, kept in memory
// and loaded fresh from stubs/server/ddgj/*.json on every start; each part of the app adds its routes in its own
// Ddgj* class.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.Closeable;
import java.io.IOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicLong;

/**
 * The older version's API. A route is a port and a path (case-insensitive, query left out); its
 * handler gets the request's parameters (query, form, JSON object or multipart fields, merged) and
 * returns the reply's JSON text. Every handler runs under this object's lock.
 */
public final class Ddgj {

    /** The ports that the older version's code names, besides the newer one's 6015. */
    public static final int[] PORTS = {5050, 5051, 5054, 5055, 6002, 6005, 6006, 6060};

    public interface Handler {
        String handle(Req req) throws Exception;
    }

    /** What a part's order with this code owes now: zero when nothing, null when the code is not one of the part's. */
    public interface Debt {
        BigDecimal owed(String code) throws Exception;
    }

    /** One request. */
    public static final class Req {
        public final int port;
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<String, String>();
        /** The body parsed as JSON, when it was JSON; else null. */
        public JsonElement json;
        /** Multipart files: field name to bytes, and field name to the file's name. */
        public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
        public final Map<String, String> fileNames = new LinkedHashMap<String, String>();

        Req(int port, String method, String path) {
            this.port = port;
            this.method = method;
            this.path = path;
        }

        /** The parameter, or "" when it is absent. */
        public String param(String key) {
            String v = params.get(key);
            return v == null ? "" : v;
        }
    }

    private final Map<String, Handler> routes = new HashMap<String, Handler>();
    private final Path seedDir;
    private final List<Closeable> closers = new ArrayList<Closeable>();
    /** Files uploaded to the server, by the path it serves them under (no leading slash). */
    final Map<String, byte[]> uploads = new HashMap<String, byte[]>();
    /** The orders to be paid that each part keeps, for CreatePrepaidOrder. */
    final List<Debt> debts = new ArrayList<Debt>();
    private final AtomicLong ids = new AtomicLong(1000);

    Ddgj(Path seedDir) throws IOException {
        this.seedDir = seedDir;
        route(5051, "/api/common/UploadImage", req -> {
            if (req.files.isEmpty()) {
                return fail("400", "没有文件");
            }
            String field = req.files.keySet().iterator().next();
            return ok(new JsonPrimitive(keepUpload(req.files.get(field), req.fileNames.get(field))));
        });
        DdgjShell.register(this);
        DdgjHome.register(this);
        DdgjService.register(this);
        DdgjOrders.register(this);
        DdgjMe.register(this);
        DdgjPatrol.register(this);
        DdgjDevices.register(this);
        DdgjCameras.register(this);
    }

    public void route(int port, String path, Handler handler) {
        routes.put(key(port, path), handler);
    }

    boolean has(int port, String path) {
        return routes.containsKey(key(port, path));
    }

    /** The route's handler, or null: an area can hand on the requests of a shared route that are not its own. */
    Handler handler(int port, String path) {
        return routes.get(key(port, path));
    }

    synchronized String call(Req req) throws Exception {
        return routes.get(key(req.port, req.path)).handle(req);
    }

    private static String key(int port, String path) {
        String p = path.startsWith("/") ? path : "/" + path;
        while (p.contains("//")) {
            p = p.replace("//", "/");
        }
        return port + p.toLowerCase(Locale.ROOT);
    }

    /** A fresh copy of the seed file stubs/server/ddgj/NAME.json. */
    public JsonObject seed(String name) throws IOException {
        Path file = seedDir.resolve(name + ".json");
        return JsonParser.parseString(new String(Files.readAllBytes(file), StandardCharsets.UTF_8)).getAsJsonObject();
    }

    /** Something to close when the server stops (a socket server, say). */
    public void onStop(Closeable closeable) {
        closers.add(closeable);
    }

    void stop() {
        for (Closeable c : closers) {
            try {
                c.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    /** Keeps an uploaded file and returns the path it is served under, such as "upload/img/1001.png". */
    public String keepUpload(byte[] data, String fileName) {
        String ext = fileName != null && fileName.lastIndexOf('.') >= 0 ? fileName.substring(fileName.lastIndexOf('.')) : ".jpg";
        String path = "upload/img/" + nextId() + ext;
        uploads.put(path, data);
        return path;
    }

    /** A new number, unique for this server's run. */
    public long nextId() {
        return ids.incrementAndGet();
    }

    // ------------------------------------------------------------------ service orders (ddgj/service.json and orders.json)

    private JsonObject service;

    /** The service area's data, its orders joined by those of orders.json: the one set of service orders every part shares. */
    public synchronized JsonObject service() throws IOException {
        if (service == null) {
            service = seed("service");
            service.getAsJsonArray("orders").addAll(seed("orders").getAsJsonArray("serviceOrders"));
        }
        return service;
    }

    // ------------------------------------------------------------------ users (stubs/server/ddgj/users.json)

    private JsonArray users;

    /** The accounts of the older version: uid, phone, password, name, headerImage and the rest of the profile. */
    public synchronized JsonArray users() throws IOException {
        if (users == null) {
            users = seed("users").getAsJsonArray("users");
        }
        return users;
    }

    public JsonObject user(String uid) throws IOException {
        return find(users(), "uid", uid);
    }

    public JsonObject userByPhone(String phone) throws IOException {
        return find(users(), "phone", phone);
    }

    /** The first object in the array whose key holds the value, or null. */
    public static JsonObject find(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            JsonObject o = e.getAsJsonObject();
            if (o.has(key) && !o.get(key).isJsonNull() && o.get(key).getAsString().equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** {"status":"200","msg":msg,"response":response}: the envelope the older version's screens read. */
    public static String ok(JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.addProperty("msg", "成功");
        o.add("response", response);
        return o.toString();
    }

    /** {"status":status,"msg":msg}: a refusal in the same envelope. */
    public static String fail(String status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("msg", msg);
        return o.toString();
    }
}
