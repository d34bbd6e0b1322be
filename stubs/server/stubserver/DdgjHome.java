// Stand-in for the older version's back end: the routes of the home page and the screens it leads to.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;

/** Routes of the home page; their data from stubs/server/ddgj/home.json, kept in memory. */
final class DdgjHome {

    private static final String U6005 = "/api/user/";
    private static final String D6006 = "/api/dtmanna/";
    private static final String V5055 = "/api/Values/";

    private final Ddgj d;
    private final JsonObject data;
    /** Requests sent from the forms: consultations, appointments, join-us leads, decoration quotes. */
    private final JsonArray consults = new JsonArray();
    private final JsonArray appointments = new JsonArray();
    private final JsonArray joins = new JsonArray();
    private final JsonArray decorations = new JsonArray();

    private DdgjHome(Ddgj d) throws IOException {
        this.d = d;
        this.data = d.seed("home");
    }

    static void register(Ddgj d) throws IOException {
        DdgjHome h = new DdgjHome(d);
        // areas and banner
        d.route(5051, "/api/common/GetProvince", r -> Ddgj.ok(h.areas("0")));
        d.route(5051, "/api/common/GetCity", r -> Ddgj.ok(h.areas(r.param("id"))));
        d.route(5051, "/api/common/GetDistrict", r -> Ddgj.ok(h.areas(r.param("id"))));
        d.route(6005, U6005 + "getCityCode", h::cityCode);
        d.route(5051, "/api/common/GetCarousel", r -> Ddgj.ok(h.where("banners", "AreaId", r.param("AreaId"))));
        // news
        d.route(5051, "/api/user/GetNewTypes", r -> Ddgj.ok(h.data.getAsJsonArray("newsTypes")));
        d.route(5051, "/api/user/GetNews", h::news);
        d.route(5051, "/api/user/GetNewById", h::newById);
        // mall
        d.route(6006, D6006 + "bsclassification", r -> h.flagData(h.data.getAsJsonArray("mallTypes")));
        d.route(6006, D6006 + "bsclassifs", r -> h.flagData(h.where("mallItems", "TypeId", r.param("TypeId"))));
        // messages and chats
        d.route(6005, U6005 + "getUnOnServiceCount", h::messages);
        d.route(6005, U6005 + "getSysCustomer", h::sysCustomer);
        d.route(6006, D6006 + "ReadChat", h::readChat);
        d.route(6006, D6006 + "ADDChat", h::addChat);
        d.route(6006, D6006 + "deleteUnRead", h::deleteUnRead);
        // forms (the code's URLs on 5055 repeat "/api/": served as called)
        d.route(5055, V5055 + "/api/Order/upImg", h::upImg);
        d.route(5055, V5055 + "/api/Home/ConsultOrder", h::consult);
        d.route(5055, V5055 + "/api/Home/GetConsultOrderListByUid", h::consultList);
        d.route(5055, V5055 + "Appointment", r -> h.keep(h.appointments, r, "address", "name", "date", "phone"));
        d.route(5055, V5055 + "JOINUS", r -> h.keep(h.joins, r, "Name", "MobilePhone", "AreaCode"));
        d.route(5055, V5055 + "SmartDecoration", r -> h.keep(h.decorations, r, "nickName", "mobilePhone", "decorationType",
                "areas", "type", "areaCode", "dudget", "userId"));
    }

    private static String now(String pattern) {
        return new SimpleDateFormat(pattern).format(new Date());
    }

    /** The children of an area ("0": the provinces). */
    private JsonArray areas(String parentId) {
        return where("areas", "ParentId", parentId);
    }

    /** The rows of a seed array whose key holds the value. */
    private JsonArray where(String array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : data.getAsJsonArray(array)) {
            if (e.getAsJsonObject().get(key).getAsString().equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    private String flagData(JsonArray rows) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", rows.size() > 0 ? "00" : "01");
        o.add("Data", rows);
        return o.toString();
    }

    private String cityCode(Ddgj.Req r) {
        JsonObject codes = data.getAsJsonObject("cityCodes");
        JsonObject o = new JsonObject();
        String name = r.param("cityName");
        o.addProperty("flag", codes.has(name) ? "00" : "01");
        if (codes.has(name)) {
            o.add("code", codes.get(name));
        } else {
            o.addProperty("msg", "未找到该城市");
        }
        return o.toString();
    }

    /** A type's news, newest first, a page of size items (without their content). */
    private String news(Ddgj.Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : where("news", "TypeId", r.param("typeId"))) {
            JsonObject n = e.getAsJsonObject().deepCopy();
            n.remove("Content");
            rows.add(n);
        }
        rows.sort((a, b) -> b.get("CreateTime").getAsString().compareTo(a.get("CreateTime").getAsString()));
        int size = Integer.parseInt(r.param("size"));
        int from = (Integer.parseInt(r.param("page")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        return Ddgj.ok(page);
    }

    /** One news item with its content; each read is counted. */
    private String newById(Ddgj.Req r) {
        JsonObject n = Ddgj.find(data.getAsJsonArray("news"), "Id", r.param("id"));
        if (n == null) {
            return Ddgj.fail("404", "资讯不存在");
        }
        n.addProperty("ReadCount", n.get("ReadCount").getAsInt() + 1);
        return Ddgj.ok(n);
    }

    private String messages(Ddgj.Req r) {
        JsonArray mine = where("messages", "uid", r.param("Id"));
        JsonObject o = new JsonObject();
        o.addProperty("flag", "00");
        o.add("MessInfo", mine);
        return o.toString();
    }

    /** The user's customer-service history, a page at a time (nothing is kept for it here: the screen keeps none). */
    private String sysCustomer(Ddgj.Req r) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", "00");
        o.addProperty("msg", "暂无聊天信息");
        o.addProperty("pageNum", Integer.parseInt(r.param("pageIndex")));
        o.add("Data", new JsonArray());
        return o.toString();
    }

    private static boolean between(JsonObject chat, String user, String target) {
        String a = chat.get("usid").getAsString();
        String b = chat.get("targetId").getAsString();
        return a.equals(user) && b.equals(target) || a.equals(target) && b.equals(user);
    }

    /** The chat of a user and a merchant, newest first, page PageNo of PageSize rows. */
    private String readChat(Ddgj.Req r) {
        List<JsonObject> rows = new ArrayList<JsonObject>();
        JsonArray chats = data.getAsJsonArray("chats");
        for (int i = chats.size() - 1; i >= 0; i--) {
            JsonObject c = chats.get(i).getAsJsonObject();
            if (between(c, r.param("Userid"), r.param("TargetId"))) {
                JsonObject row = c.deepCopy();
                row.addProperty("RowId", i + 1);
                row.remove("read");
                rows.add(row);
            }
        }
        int size = Integer.parseInt(r.param("PageSize"));
        int from = (Integer.parseInt(r.param("PageNo")) - 1) * size;
        JsonArray page = new JsonArray();
        for (int i = from; i < Math.min(rows.size(), from + size); i++) {
            page.add(rows.get(i));
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", page.size() > 0 ? "00" : "01");
        o.addProperty("msg", page.size() > 0 ? "成功" : "暂无聊天信息");
        o.add("data", page);
        return o.toString();
    }

    private String addChat(Ddgj.Req r) {
        JsonObject o = new JsonObject();
        String text = r.param("Chatcontent");
        if (text.isEmpty() || r.param("Userid").isEmpty() || r.param("TargetId").isEmpty()) {
            o.addProperty("flag", "01");
            o.addProperty("msg", "参数错误");
            return o.toString();
        }
        boolean user = "用户".equals(r.param("orole"));
        JsonObject c = new JsonObject();
        c.addProperty("usid", Integer.parseInt(r.param("Userid")));
        c.addProperty("targetId", Integer.parseInt(r.param("TargetId")));
        c.addProperty("orole", r.param("orole"));
        c.addProperty("Chatime", now("yyyy-MM-dd'T'HH:mm:ss"));
        c.addProperty("Logo", "");
        c.addProperty("Chatcontent", text);
        c.addProperty("Code", "");
        c.addProperty("CodeString", "");
        c.addProperty("read", user);
        data.getAsJsonArray("chats").add(c);
        o.addProperty("flag", "00");
        o.addProperty("msg", "发送成功");
        return o.toString();
    }

    /** Marks what the merchant readId sent to the user Id as read. */
    private String deleteUnRead(Ddgj.Req r) {
        for (JsonElement e : data.getAsJsonArray("chats")) {
            JsonObject c = e.getAsJsonObject();
            if (c.get("usid").getAsString().equals(r.param("readId")) && c.get("targetId").getAsString().equals(r.param("Id"))) {
                c.addProperty("read", true);
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("flag", "00");
        return o.toString();
    }

    /** A Base64 picture kept as a file; its path comes back. */
    private String upImg(Ddgj.Req r) {
        JsonObject o = new JsonObject();
        try {
            byte[] bytes = Base64.getDecoder().decode(r.param("imgbase64string"));
            if (bytes.length == 0) {
                throw new IllegalArgumentException("empty");
            }
            o.addProperty("code", "00");
            o.addProperty("path", d.keepUpload(bytes, r.param("imgName") + "." + r.param("fileStyle")));
        } catch (IllegalArgumentException e) {
            o.addProperty("code", "01");
            o.addProperty("msg", "图片数据错误");
        }
        return o.toString();
    }

    private static String codeMsg(String code, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("code", code);
        o.addProperty("msg", msg);
        return o.toString();
    }

    /** Stores a form's fields when none is empty. */
    private String keep(JsonArray into, Ddgj.Req r, String... fields) {
        JsonObject row = new JsonObject();
        for (String f : fields) {
            if (r.param(f).isEmpty()) {
                return codeMsg("01", "缺少" + f);
            }
            row.addProperty(f, r.param(f));
        }
        row.addProperty("CreateTime", now("yyyy-MM-dd HH:mm:ss"));
        into.add(row);
        return codeMsg("200", "提交成功");
    }

    private String consult(Ddgj.Req r) {
        if (r.param("Name").isEmpty() || r.param("PhoneNumber").length() != 11) {
            return codeMsg("01", "请填写姓名和11位电话");
        }
        JsonObject row = new JsonObject();
        for (String f : new String[]{"OrderType", "Name", "PhoneNumber", "Address", "SendLongitude", "SendLatitude", "Remark",
                "UserId", "MaintainType", "ImgIds"}) {
            row.addProperty(f, r.param(f));
        }
        row.addProperty("WeChat", "");
        row.addProperty("OrderNumber", "ZX" + d.nextId());
        row.addProperty("CreateTime", now("yyyy-MM-dd'T'HH:mm:ss"));
        consults.add(row);
        return codeMsg("200", "提交成功");
    }

    /** The user's consultations, newest first. */
    private String consultList(Ddgj.Req r) {
        JsonArray mine = new JsonArray();
        for (int i = consults.size() - 1; i >= 0; i--) {
            if (consults.get(i).getAsJsonObject().get("UserId").getAsString().equals(r.param("id"))) {
                mine.add(consults.get(i));
            }
        }
        JsonObject o = new JsonObject();
        o.addProperty("code", "200");
        o.add("data", mine);
        return o.toString();
    }
}
