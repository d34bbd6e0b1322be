// Stand-in for the older version's back end: the routes of the shell: users, login, registration, SMS codes, version check, the socket on 6666.
package stubserver;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Routes of the shell. */
final class DdgjShell {

    private DdgjShell() {
    }

    static void register(Ddgj d) throws IOException {
        // SMS codes sent, by phone; the SMS gateway's outbox (5050 /sms/outbox) shows the last one, as the phone would.
        Map<String, String> codes = new HashMap<String, String>();
        Random random = new Random();

        d.route(5051, "/api/user/Login", req -> {
            JsonObject u = d.userByPhone(req.param("account"));
            if (u == null || !u.get("password").getAsString().equals(req.param("pwd"))) {
                return Ddgj.fail("500", "账号或密码错误");
            }
            return reply("登录成功", u);
        });
        d.route(5051, "/api/user/GetCode", req -> {
            String account = req.param("account");
            if (account.length() != 11 || !md5(account).equalsIgnoreCase(req.param("token"))) {
                return Ddgj.fail("403", "非法请求");
            }
            codes.put(account, String.format("%06d", random.nextInt(1000000)));
            return Ddgj.fail("200", "验证码已发送");
        });
        d.route(5050, "/sms/outbox", req -> {
            JsonObject o = new JsonObject();
            o.addProperty("account", req.param("account"));
            o.addProperty("code", codes.get(req.param("account")));
            return o.toString();
        });
        d.route(5051, "/api/user/Register", req -> {
            String account = req.param("Account");
            if (!req.param("VCode").equals(codes.get(account))) {
                return Ddgj.fail("500", "验证码错误");
            }
            if (d.userByPhone(account) != null) {
                return Ddgj.fail("500", "该手机号已注册");
            }
            codes.remove(account);
            JsonObject u = new JsonObject();
            u.addProperty("uid", String.format("u0000000-0000-4000-8000-%012d", d.nextId()));
            u.addProperty("phone", account);
            u.addProperty("password", req.param("Password"));
            u.addProperty("name", account.substring(0, 3) + "****" + account.substring(7));
            u.addProperty("headerImage", "");
            u.addProperty("AuthenState", "0");
            u.addProperty("UserType", "0");
            u.addProperty("InvitationCode", Long.toString(d.nextId(), 36).toUpperCase());
            u.addProperty("coins", "0");
            u.addProperty("RegDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            d.users().add(u);
            return reply("注册成功", u);
        });
        d.route(5051, "/api/user/UpdatePassword", req -> {
            String account = req.param("Account");
            JsonObject u = d.userByPhone(account);
            if (u == null) {
                return Ddgj.fail("500", "该手机号未注册");
            }
            if (req.param("VCode").isEmpty() || !req.param("VCode").equals(codes.get(account))) {
                return Ddgj.fail("500", "验证码错误");
            }
            if (req.param("Password").length() < 6) {
                return Ddgj.fail("500", "密码长度不符");
            }
            codes.remove(account);
            u.addProperty("password", req.param("Password"));
            return Ddgj.fail("200", "修改成功");
        });

        // The newest release (ddgj/shell.json) and its APK, served from this server.
        JsonObject latest = d.seed("shell").getAsJsonObject("latest");
        String apk = "apk/ddgj-" + latest.get("Version").getAsString() + ".apk";
        d.uploads.put(apk, apk(latest.get("Version").getAsString()));
        d.route(5051, "/api/common/CheckVersion", req -> {
            JsonObject r = new JsonObject();
            r.addProperty("Version", latest.get("Version").getAsString());
            boolean newer = compare(latest.get("Version").getAsString(), req.param("Version")) > 0;
            r.addProperty("Detail", newer ? latest.get("Detail").getAsString() : "");
            r.addProperty("FilePath", newer ? "http://" + System.getProperty("safety.host", "127.0.0.1") + ":5050/" + apk : "");
            return Ddgj.ok(r);
        });

        socket(d);
    }

    /** {"status":"200","msg":msg,"response":{Id, NickName, Account, HeadIcon, UserType, AuthenState, PayState}}. */
    private static String reply(String msg, JsonObject u) {
        JsonObject r = new JsonObject();
        r.addProperty("Id", u.get("uid").getAsString());
        r.addProperty("NickName", u.get("name").getAsString());
        r.addProperty("Account", u.get("phone").getAsString());
        r.addProperty("HeadIcon", u.get("headerImage").getAsString());
        r.addProperty("UserType", u.get("UserType").getAsString());
        r.addProperty("AuthenState", u.get("AuthenState").getAsString());
        r.addProperty("PayState", u.has("PayState") ? u.get("PayState").getAsString() : "0");
        JsonObject o = JsonParser.parseString(Ddgj.ok(r)).getAsJsonObject();
        o.addProperty("msg", msg);
        return o.toString();
    }

    private static String md5(String s) throws Exception {
        byte[] h = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
        return String.format("%032x", new BigInteger(1, h));
    }

    /** Compares dotted version numbers ("4.10" is after "4.9"). */
    private static int compare(String a, String b) {
        String[] x = a.split("\\."), y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? Integer.parseInt(x[i].replaceAll("\\D", "0")) : 0;
            int q = i < y.length && !y[i].isEmpty() ? Integer.parseInt(y[i].replaceAll("\\D", "0")) : 0;
            if (p != q) {
                return Integer.compare(p, q);
            }
        }
        return 0;
    }

    /** A package file for the release: a zip that names its version. */
    private static byte[] apk(String version) throws IOException {
        // The package served here is a zip that holds only assets/version.txt with the version
        // name, unlike a real Android APK, which also carries an AndroidManifest.xml and compiled
        // code, so Android's package installer cannot install this file.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(out)) {
            zip.putNextEntry(new ZipEntry("assets/version.txt"));
            zip.write(("versionName=" + version + "\n").getBytes(StandardCharsets.UTF_8));
        }
        return out.toByteArray();
    }

    // ------------------------------------------------------------------ the socket on 6666

    /**
     * The line-based JSON socket: {"flag":"00","myname":..} logs a connection in under a name,
     * {"flag":"02"} is the heartbeat, {"flag":"01","toname":..} is passed on to the connection
     * logged in under toname (an alarm from "system", a chat line). The sender of a flag 01 frame
     * is told whether it was delivered.
     */
    private static void socket(Ddgj d) throws IOException {
        ServerSocket server = new ServerSocket();
        server.setReuseAddress(true);
        server.bind(new InetSocketAddress(System.getProperty("safety.host", "127.0.0.1"), 6666));
        Map<String, Socket> online = new ConcurrentHashMap<String, Socket>();
        Set<Socket> open = ConcurrentHashMap.newKeySet();
        Thread accept = new Thread(() -> {
            while (!server.isClosed()) {
                try {
                    Socket s = server.accept();
                    open.add(s);
                    Thread t = new Thread(() -> {
                        serve(s, online);
                        open.remove(s);
                    }, "ddgj-socket");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException closed) {
                    return;
                }
            }
        }, "ddgj-socket-accept");
        accept.setDaemon(true);
        accept.start();
        // The port is let go only once the accepting thread has left accept(): wait for it, so the next server binds at once.
        d.onStop(() -> {
            server.close();
            for (Socket s : open) {
                s.close();
            }
            try {
                accept.join(2000);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
    }

    private static void serve(Socket s, Map<String, Socket> online) {
        String name = null;
        try (BufferedReader in = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.UTF_8))) {
            String line;
            while ((line = in.readLine()) != null) {
                if (line.trim().isEmpty()) {
                    continue;
                }
                JsonObject frame = JsonParser.parseString(line).getAsJsonObject();
                String flag = frame.has("flag") ? frame.get("flag").getAsString() : "";
                if (flag.equals("00")) {
                    name = frame.get("myname").getAsString();
                    online.put(name, s);
                    send(s, "00", "登录成功");
                } else if (flag.equals("02")) {
                    send(s, "02", "发送成功");
                } else if (flag.equals("01")) {
                    Socket to = online.get(frame.get("toname").getAsString());
                    boolean sent = false;
                    if (to != null) {
                        try {
                            write(to, frame.toString());
                            sent = true;
                        } catch (IOException gone) {
                            online.remove(frame.get("toname").getAsString(), to);
                        }
                    }
                    send(s, "02", sent ? "发送成功" : "对方不在线");
                }
            }
        } catch (Exception ignored) {
            // connection closed or not JSON: drop it
        } finally {
            if (name != null) {
                online.remove(name, s);
            }
            try {
                s.close();
            } catch (IOException ignored) {
                // already closed
            }
        }
    }

    private static void send(Socket s, String flag, String msg) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        write(s, o.toString());
    }

    private static void write(Socket s, String text) throws IOException {
        synchronized (s) {
            OutputStream out = s.getOutputStream();
            out.write((text + "\r\n").getBytes(StandardCharsets.UTF_8));
            out.flush();
        }
    }
}
