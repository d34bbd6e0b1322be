// Stand-in for the older version's back end: the routes of smart-home devices and cameras (the device API on 6060).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Function;

/**
 * The device API (MyApplication.getUrl() + "/api/revdata/"). A device is a user's host (主机设备, devflag 1), a child of
 * a host (外围设备, devflag 2, registered under the host's number) or a stand-alone Wi-Fi device (单品设备, devflag 3);
 * it is known by its number and its flag "home;room;type;n". Each keeps its state (the code that getDataPoint op 52
 * answers), and a host its readings, alarms and relays, which stubs/server/ddgj/devices.json gives as hours before
 * the server's start. Replies are {"flag":"00"|"01","msg":...}.
 */
final class DdgjDevices {

    static final int PORT = 6060;
    static final String BASE = "/api/revdata/";
    /** Child devices one host can hold; beyond it the host answers "返回数据错误:FF". */
    static final int CHILDREN_PER_HOST = 32;
    static final String[] TYPES = {"", "主机设备", "外围设备", "单品设备"};

    /** The users whose devices USERID also sees, besides its own: DdgjCameras sets it from its shares. */
    static Function<String, List<String>> sharedWith = uid -> Collections.emptyList();

    private final JsonArray devices;

    private DdgjDevices(JsonArray devices) {
        this.devices = devices;
    }

    static void register(Ddgj d) throws IOException {
        JsonObject seed = d.seed("devices");
        DdgjDevices s = new DdgjDevices(seed.getAsJsonArray("devices"));
        long start = System.currentTimeMillis();
        for (JsonElement e : s.devices) {
            for (String key : new String[]{"points", "alarms"}) {
                if (e.getAsJsonObject().has(key)) {
                    for (JsonElement p : e.getAsJsonObject().getAsJsonArray(key)) {
                        JsonObject o = p.getAsJsonObject();
                        o.addProperty("time", time(start - (long) (o.remove("hoursAgo").getAsDouble() * 3600000)));
                    }
                }
            }
        }
        d.route(PORT, BASE + "getAllShareDevices", s::list);
        d.route(PORT, BASE + "register", r -> s.register(r, false));
        d.route(PORT, BASE + "registerchild", r -> s.register(r, true));
        d.route(PORT, BASE + "UpdateDeviceName", s::rename);
        d.route(PORT, BASE + "delete", r -> s.delete(r, false));
        d.route(PORT, BASE + "deletechild", r -> s.delete(r, true));
        d.route(PORT, BASE + "controlDevice", s::control);
        d.route(PORT, BASE + "getDataPoint", s::dataPoint);
    }

    // ------------------------------------------------------------------ the list, adding, naming and removing

    private String list(Ddgj.Req r) {
        if (r.param("userid").isEmpty()) {
            return reply("01", "用户id不能为空");
        }
        List<String> owners = new ArrayList<String>(sharedWith.apply(r.param("userid")));
        owners.add(0, r.param("userid"));
        JsonArray list = new JsonArray();
        for (String owner : owners) {
            for (JsonElement e : devices) {
                JsonObject dev = e.getAsJsonObject();
                if (dev.get("userid").getAsString().equals(owner)) {
                    JsonObject o = new JsonObject();
                    for (String k : new String[]{"deviceType", "deviceFlag", "deviceName", "deviceNumber"}) {
                        o.add(k, dev.get(k));
                    }
                    list.add(o);
                }
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", "00");
        o.addProperty("msg", "成功");
        o.add("list", list);
        return o.toString();
    }

    /** register (a host or a single device, devflag 1 or 3) and registerchild (devflag 2, devid = the host's number). */
    private String register(Ddgj.Req r, boolean child) {
        String user = r.param("userid"), flag = r.param("devname"), number = r.param("devid");
        int type = child ? 2 : "1".equals(r.param("devflag")) || "3".equals(r.param("devflag")) ? Integer.parseInt(r.param("devflag")) : 0;
        if (user.isEmpty() || type == 0 || flag.split(";").length != 4 || number.isEmpty()) {
            return reply("01", "参数错误");
        }
        if (child) {
            JsonObject host = find(number, null, TYPES[1]);
            if (host == null || !host.get("userid").getAsString().equals(user)) {
                return reply("01", "主机不存在");
            }
            if (children(number).size() >= CHILDREN_PER_HOST) {
                return reply("01", "返回数据错误:FF");
            }
        }
        if (find(number, flag, null) != null || !child && find(number, null, null) != null) {
            return reply("01", "设备已存在");
        }
        JsonObject dev = new JsonObject();
        dev.addProperty("userid", user);
        dev.addProperty("deviceType", TYPES[type]);
        dev.addProperty("deviceFlag", flag);
        dev.addProperty("deviceName", "NULL");
        dev.addProperty("deviceNumber", number);
        dev.addProperty("state", "04");
        devices.add(dev);
        return reply("00", "添加成功");
    }

    private String rename(Ddgj.Req r) {
        JsonObject dev = find(r.param("deviceNumber"), r.param("deviceFlag"), null);
        if (dev == null || !dev.get("userid").getAsString().equals(r.param("userid"))) {
            return reply("01", "设备不存在");
        }
        if (r.param("deviceName").trim().isEmpty()) {
            return reply("01", "名称不能为空");
        }
        dev.addProperty("deviceName", r.param("deviceName").trim());
        return reply("00", "修改成功");
    }

    /** delete (a host with its children, or any device by number and flag) and deletechild (devflag 2 or 3). */
    private String delete(Ddgj.Req r, boolean child) {
        String type = child ? typeOf(r.param("devflag")) : null;
        JsonObject dev = find(r.param("devid"), r.param("devname"), type);
        if (child && type == null || dev == null || !dev.get("userid").getAsString().equals(r.param("userid"))) {
            return reply("01", "设备不存在");
        }
        if (dev.get("deviceType").getAsString().equals(TYPES[1])) {
            for (JsonElement c : children(r.param("devid"))) {
                devices.remove(c);
            }
        }
        devices.remove(dev);
        return reply("00", "删除成功");
    }

    /** The type name of a devflag, given as its code ("2") or its name ("外围设备"); null for a host or none. */
    private static String typeOf(String devflag) {
        for (int i = 2; i < TYPES.length; i++) {
            if (devflag.equals(String.valueOf(i)) || devflag.equals(TYPES[i])) {
                return TYPES[i];
            }
        }
        return null;
    }

    // ------------------------------------------------------------------ control and data points

    /**
     * op 51: a command to a device (home, scene, type, flag name it); the new state is the reply's msg. op 21: relay
     * "type" 01..06 of a device with relays set to cmd 01 (on) or 10 (power-off protection). op 22: the host's mode (cmd 02..05).
     */
    private String control(Ddgj.Req r) {
        String op = r.param("op"), cmd = r.param("cmd");
        JsonObject dev = op.equals("51") ? device(r) : find(r.param("deviceid"), null, null);
        if (dev == null) {
            return reply("01", "设备不存在");
        }
        if (dev.has("online") && !dev.get("online").getAsBoolean()) {
            return reply("01", "超时");
        }
        if (op.equals("51") && !cmd.isEmpty()) {
            String state = state(dev.get("deviceFlag").getAsString().split(";")[2], cmd);
            dev.addProperty(state == null ? "setting" : "state", state == null ? cmd : state);
            return reply("00", dev.get("state").getAsString());
        }
        if (op.equals("21") && (cmd.equals("01") || cmd.equals("10")) && r.param("type").matches("0[1-6]") && dev.has("relays")) {
            dev.getAsJsonArray("relays").set(Integer.parseInt(r.param("type")) - 1, new JsonPrimitive(cmd));
            return reply("00", "成功");
        }
        if (op.equals("22") && cmd.matches("0[2-5]")) {
            dev.addProperty("mode", cmd);
            return reply("00", "成功");
        }
        return reply("01", "指令错误");
    }

    /**
     * The state a command leaves a device of this type in: on (08), off (04), stopped (ff); null for a setting (mode,
     * level, timer...). An air conditioner (1a) is switched by 05 and 06 (its 08 is a fan speed), a Wi-Fi device by AT+OUT.
     */
    private static String state(String type, String cmd) {
        if (type.equalsIgnoreCase("1a")) {
            return cmd.equals("05") ? "08" : cmd.equals("06") ? "04" : null;
        }
        switch (cmd.toLowerCase()) {
            case "08": case "at+out=01":
                return "08";
            case "04": case "at+out=10":
                return "04";
            case "ff":
                return "ff";
            default:
                return null;
        }
    }

    /**
     * op 52: the device's state. op 02: its readings between startTime and endTime, the latest one (flag 02) or all,
     * newest first (flag 01). op 03: its alarms in that time, oldest first. op 11: its relays, msg1..msg6.
     */
    private String dataPoint(Ddgj.Req r) throws ParseException {
        String op = r.param("op");
        JsonObject dev = op.equals("52") ? device(r) : find(r.param("deviceid"), null, null);
        if (dev == null) {
            return reply("01", "设备不存在");
        }
        if (op.equals("52")) {
            return reply("00", dev.get("state").getAsString());
        }
        if (op.equals("11")) {
            if (!dev.has("relays")) {
                return reply("01", "暂无数据");
            }
            JsonObject o = new JsonObject();
            o.addProperty("flag", "00");
            o.addProperty("msg", "成功");
            for (int i = 0; i < 6; i++) {
                o.add("msg" + (i + 1), dev.getAsJsonArray("relays").get(i));
            }
            return o.toString();
        }
        String key = op.equals("02") ? "points" : op.equals("03") ? "alarms" : null;
        if (key == null) {
            return reply("01", "指令错误");
        }
        Date from = format().parse(r.param("startTime")), to = format().parse(r.param("endTime"));
        List<JsonObject> found = new ArrayList<JsonObject>();
        if (dev.has(key)) {
            for (JsonElement e : dev.getAsJsonArray(key)) {
                Date t = format().parse(e.getAsJsonObject().get("time").getAsString());
                if (!t.before(from) && !t.after(to)) {
                    found.add(e.getAsJsonObject());
                }
            }
        }
        found.sort((a, b) -> a.get("time").getAsString().compareTo(b.get("time").getAsString()));
        if (key.equals("points")) {
            if (found.isEmpty()) {
                return reply("01", "暂无数据");
            }
            Collections.reverse(found);
            if (r.param("flag").equals("02")) {
                found = found.subList(0, 1);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", "00");
        o.addProperty("msg", "成功");
        o.addProperty("deviceid", dev.get("deviceNumber").getAsString());
        o.addProperty("op", op);
        JsonArray list = new JsonArray();
        found.forEach(list::add);
        o.add("dataList", list);
        return o.toString();
    }

    // ------------------------------------------------------------------ lookups

    /** The device that op 51/52 name: number deviceid, flag home;scene;type;flag. */
    private JsonObject device(Ddgj.Req r) {
        return find(r.param("deviceid"), r.param("home") + ";" + r.param("scene") + ";" + r.param("type") + ";" + r.param("flag"), null);
    }

    /** The device with this number (case aside) and, when given, this flag and type name. */
    private JsonObject find(String number, String flag, String type) {
        for (JsonElement e : devices) {
            JsonObject dev = e.getAsJsonObject();
            if (dev.get("deviceNumber").getAsString().equalsIgnoreCase(number)
                    && (flag == null || dev.get("deviceFlag").getAsString().equals(flag))
                    && (type == null || dev.get("deviceType").getAsString().equals(type))) {
                return dev;
            }
        }
        return null;
    }

    private List<JsonElement> children(String hostNumber) {
        List<JsonElement> list = new ArrayList<JsonElement>();
        for (JsonElement e : devices) {
            if (e.getAsJsonObject().get("deviceNumber").getAsString().equalsIgnoreCase(hostNumber)
                    && e.getAsJsonObject().get("deviceType").getAsString().equals(TYPES[2])) {
                list.add(e);
            }
        }
        return list;
    }

    private static SimpleDateFormat format() {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        return f;
    }

    private static String time(long millis) {
        return format().format(new Date(millis));
    }

    private static String reply(String flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o.toString();
    }
}
