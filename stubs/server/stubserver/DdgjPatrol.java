// Stand-in for the older version's back end: the routes of the enterprise housekeeper, patrol and projects.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Routes of the enterprise housekeeper, patrol and projects, on the data of stubs/server/ddgj/patrol.json: the enterprise accounts of the patrol contract
 * (their profile counters and company), repair requests, enterprise patrol orders with the places and results of
 * each job (5054), the users' projects (6005, 5055) and the project patrol module (6002). GetUserInfo,
 * GetAuthenInfo, GetEnterpriseOrders and UserClick are shared with other areas: this one answers for its enterprise
 * accounts, repair requests and patrol orders, and hands the rest to the area that registered the route before it
 * (GetEnterpriseOrders lists the new repair requests first, then that area's orders).
 */
final class DdgjPatrol {

    private DdgjPatrol() {
    }

    static void register(Ddgj d) throws IOException {
        JsonObject data = d.seed("patrol");
        JsonArray enterprises = data.getAsJsonArray("enterprises");
        JsonArray orders = data.getAsJsonArray("patrolOrders");
        JsonArray places = data.getAsJsonArray("patrolPlaces");
        JsonArray results = data.getAsJsonArray("patrolResults");
        JsonArray types = data.getAsJsonArray("serviceTypes");
        JsonArray repairs = new JsonArray();
        JsonArray jobs = data.getAsJsonArray("inspectJobs");
        JsonArray rooms = data.getAsJsonArray("inspectPlaces");
        JsonArray items = data.getAsJsonArray("inspectItems");
        JsonArray records = data.getAsJsonArray("inspectData");
        String site = "http://" + System.getProperty("safety.host", "127.0.0.1") + ":5050/";

        // ---- 5051: the enterprise housekeeper
        Ddgj.Handler userInfo = d.handler(5051, "/api/user/GetUserInfo");
        d.route(5051, "/api/user/GetUserInfo", req -> {
            JsonObject e = Ddgj.find(enterprises, "phone", req.param("account"));
            if (e == null) {
                return userInfo != null ? userInfo.handle(req) : Ddgj.fail("404", "用户不存在");
            }
            int made = 0;
            int open = 0;
            for (JsonElement o : orders) {
                if (str(o, "UId").equals(str(e, "uid"))) {
                    made++;
                    open += o.getAsJsonObject().get("State").getAsInt() < 7 ? 1 : 0;
                }
            }
            JsonObject r = new JsonObject();
            r.addProperty("Account", str(e, "phone"));
            r.addProperty("NickName", str(e, "NickName"));
            r.addProperty("HeadIcon", str(e, "HeadIcon"));
            r.addProperty("UserType", 1);
            r.addProperty("AuthenState", 1);
            r.addProperty("PayState", 1);
            r.addProperty("DueDate", str(e, "DueDate"));
            r.addProperty("SurplusDay", Math.max(0, ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.parse(str(e, "DueDate")))));
            r.addProperty("SurplusPatrolCount", e.get("PatrolTotal").getAsInt() - made);
            r.addProperty("InPatrolCount", open);
            return Ddgj.ok(r);
        });
        Ddgj.Handler authen = d.handler(5051, "/api/user/GetAuthenInfo");
        d.route(5051, "/api/user/GetAuthenInfo", req -> {
            JsonObject e = Ddgj.find(enterprises, "uid", req.param("uid"));
            if (e == null) {
                return authen != null ? authen.handle(req) : Ddgj.fail("404", "未认证");
            }
            return Ddgj.ok(e.get("company"));
        });
        d.route(5051, "/api/user/GetEnterpriseServiceType", req -> Ddgj.ok(types));
        d.route(5051, "/api/user/PostEnterpriseOrder", req -> {
            JsonObject e = Ddgj.find(enterprises, "uid", req.param("UId"));
            JsonObject type = Ddgj.find(types, "Id", req.param("ServiceTypeId"));
            String urgency = req.param("OrderType");
            if (e == null) {
                return Ddgj.fail("400", "企业未认证");
            } else if (!req.param("SendPhone").matches("1\\d{10}")) {
                return Ddgj.fail("400", "请输入正确的手机号码");
            } else if (type == null) {
                return Ddgj.fail("400", "请选择分类");
            } else if (!urgency.equals("0") && !urgency.equals("1")) {
                return Ddgj.fail("400", "报修类型错误");
            }
            JsonObject o = new JsonObject();
            o.addProperty("OrderCode", "QB" + d.nextId());
            o.addProperty("UId", str(e, "uid"));
            o.addProperty("SendPhone", req.param("SendPhone"));
            o.addProperty("SendAddress", str(e.get("company"), "BusinessLicenseAddress"));
            o.addProperty("ServiceTypeId", type.get("Id").getAsInt());
            o.addProperty("TypeName", str(type, "Name"));
            o.addProperty("OrderType", Integer.parseInt(urgency));
            o.addProperty("State", 0);
            o.addProperty("Money", 0);
            o.addProperty("CreateTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            repairs.add(o);
            return reply("status", "200", "报修成功：" + (urgency.equals("0") ? "急修" : "普修") + " " + str(type, "Name"), "response", o);
        });
        Ddgj.Handler repairList = d.handler(5051, "/api/user/GetEnterpriseOrders");
        d.route(5051, "/api/user/GetEnterpriseOrders", req -> {
            JsonArray list = new JsonArray();
            JsonArray mine = where(repairs, "UId", req.param("uid"));
            for (int i = mine.size() - 1; i >= 0; i--) {
                list.add(mine.get(i));
            }
            if (repairList != null) {
                list.addAll(JsonParser.parseString(repairList.handle(req)).getAsJsonObject().getAsJsonArray("response"));
            }
            return Ddgj.ok(list);
        });
        // A patrol order or a repair request owes its Money while unpaid (State 4) or its payment failed (6).
        d.debts.add(code -> {
            JsonObject o = Ddgj.find(orders, "OrderCode", code);
            o = o != null ? o : Ddgj.find(repairs, "OrderCode", code);
            if (o == null) {
                return null;
            }
            int state = o.get("State").getAsInt();
            return state == 4 || state == 6 ? o.get("Money").getAsBigDecimal() : BigDecimal.ZERO;
        });
        d.route(5051, "/api/user/GetEnterprisePatrolList", req -> Ddgj.ok(where(orders, "UId", req.param("id"))));
        Ddgj.Handler click = d.handler(5051, "/api/user/UserClick");
        d.route(5051, "/api/user/UserClick", req -> {
            JsonObject o = Ddgj.find(orders, "OrderCode", req.param("orderCode"));
            if (!req.param("Type").equals("3")) {
                return click != null ? click.handle(req) : Ddgj.fail("400", "订单不存在");
            } else if (o == null) {
                return Ddgj.fail("400", "订单不存在");
            } else if (o.get("State").getAsInt() != 7) {
                return Ddgj.fail("400", "巡检尚未完成");
            }
            o.addProperty("State", 8);
            return reply("status", "200", "已确认完成", "response", o);
        });

        // ---- 5054: the places and results of an enterprise patrol job
        d.route(5054, "/api/Patrol/GetPlaceById", req -> {
            JsonArray level = new JsonArray();
            for (JsonElement p : where(places, "JobId", req.param("id"))) {
                if (str(p, "ParentId").equals(req.param("pid"))) {
                    JsonObject copy = p.getAsJsonObject().deepCopy();
                    copy.addProperty("IsCheck", checked(copy, places, results));
                    level.add(copy);
                }
            }
            return reply("code", "0", "成功", "data", level);
        });
        d.route(5054, "/api/Patrol/GetReusltByIdAndType", req -> {
            JsonArray room = new JsonArray();
            for (JsonElement r : where(results, "JobId", req.param("jobId"))) {
                if (str(r, "IdCard").equals(req.param("idCard"))) {
                    room.add(named(r, places));
                }
            }
            return reply("code", "0", "成功", "data", room);
        });
        d.route(5054, "/api/Patrol/GetJobResult", req -> {
            JsonArray job = new JsonArray();
            for (JsonElement r : where(results, "JobId", req.param("jobId"))) {
                job.add(named(r, places));
            }
            return reply("code", "0", "成功", "data", job);
        });

        // ---- 6005 and 5055: the user's projects and the date of registration
        d.route(6005, "/api/user/GetUserProject", req -> {
            JsonArray table = new JsonArray();
            for (JsonElement p : where(data.getAsJsonArray("projects"), "Phone", req.param("phone"))) {
                JsonObject copy = p.getAsJsonObject().deepCopy();
                copy.addProperty("Icon", site + str(p, "Icon"));
                if (copy.has("Page")) {
                    copy.addProperty("Url", site + copy.remove("Page").getAsString());
                }
                table.add(copy);
            }
            JsonObject o = new JsonObject();
            o.addProperty("flag", "00");
            o.addProperty("msg", "");
            o.add("Table", table);
            return o.toString();
        });
        d.route(5055, "/api/Values/GetRegDate", req -> {
            JsonObject user = d.user(req.param("uid"));
            if (user == null) {
                return Ddgj.fail("404", "用户不存在");
            }
            JsonObject o = new JsonObject();
            o.addProperty("date", str(user, "RegDate"));
            return o.toString();
        });

        // ---- 6002: the project patrol module (jobs, their place tree, room items and the records of a job)
        d.route(6002, "/api/Inspect/GetPlaces", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement j : where(jobs, "Uid", req.param("uid"))) {
                if (req.param("finishId").isEmpty() || str(j, "Finish").equals(req.param("finishId"))) {
                    list.add(j);
                }
            }
            return reply("code", "0", "成功", "newPlaces", list);
        });
        d.route(6002, "/api/Inspect/GetAreas", req -> {
            JsonObject job = Ddgj.find(where(jobs, "Uid", req.param("uid")), "JobId", req.param("jobId"));
            JsonArray list = new JsonArray();
            for (JsonElement p : where(rooms, "ParentId", req.param("parentId"))) {
                if (job != null && root(p.getAsJsonObject(), rooms).equals(str(job, "PlaceId"))) {
                    list.add(p);
                }
            }
            return reply("code", "0", "成功", "newPlaces", list);
        });
        d.route(6002, "/api/Inspect/GetInspectData", req -> {
            JsonArray list = new JsonArray();
            for (JsonElement r : where(records, "jobId", req.param("jobId"))) {
                if (str(r, "PlaceId").equals(req.param("roomId"))) {
                    list.add(r);
                }
            }
            return reply("code", "0", "成功", "newPlaces", list);
        });
        d.route(6002, "/api/Inspect/GetPlaceItem", req -> {
            JsonObject room = Ddgj.find(where(rooms, "Uid", req.param("uid")), "IdCared", req.param("idcard"));
            JsonArray list = room == null || req.param("idcard").isEmpty() ? new JsonArray() : where(items, "placeId", str(room, "Id"));
            return reply("code", "0", "成功", "newPlaceItems", list);
        });
        d.route(6002, "/api/Inspect/Statistics", req -> {
            int[] counts = new int[4];
            JsonArray list = new JsonArray();
            for (JsonElement r : where(records, "jobId", req.param("jobId"))) {
                int criteria = r.getAsJsonObject().get("CriteriaId").getAsInt();
                counts[criteria]++;
                JsonObject row = new JsonObject();
                row.addProperty("RoomName", str(Ddgj.find(rooms, "Id", str(r, "PlaceId")), "Name"));
                for (JsonElement i : where(items, "placeId", str(r, "PlaceId"))) {
                    if (str(i, "itemId").equals(str(r, "ItemId"))) {
                        row.addProperty("Name", str(i, "itemName"));
                    }
                }
                row.addProperty("CriteriaId", criteria);
                row.addProperty("Remarks", str(r, "Remarks"));
                list.add(row);
            }
            JsonObject o = new JsonObject();
            o.addProperty("code", 0);
            o.addProperty("one", counts[1]);
            o.addProperty("two", counts[2]);
            o.addProperty("three", counts[3]);
            o.add("data", list);
            return o.toString();
        });
    }

    /** The value as text, "" when absent or null. */
    private static String str(JsonElement o, String key) {
        JsonElement v = o == null ? null : o.getAsJsonObject().get(key);
        return v == null || v.isJsonNull() ? "" : v.getAsString();
    }

    /** The objects of the array whose key holds the value. */
    private static JsonArray where(JsonArray array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (str(e, key).equals(value)) {
                out.add(e);
            }
        }
        return out;
    }

    /** A reply {codeKey: code, "msg": msg, listKey: body} (plus "count" for an array). */
    private static String reply(String codeKey, String code, String msg, String bodyKey, JsonElement body) {
        JsonObject o = new JsonObject();
        o.add(codeKey, JsonParser.parseString(code));
        o.addProperty("msg", msg);
        if (body.isJsonArray()) {
            o.addProperty("count", body.getAsJsonArray().size());
        }
        o.add(bodyKey, body);
        return o.toString();
    }

    /** A patrol place is checked when it is a room with results in its job, or all the places under it are checked. */
    private static boolean checked(JsonObject place, JsonArray places, JsonArray results) {
        if (place.get("IsLastLever").getAsBoolean()) {
            return Ddgj.find(where(results, "JobId", str(place, "JobId")), "IdCard", str(place, "IdCard")) != null;
        }
        JsonArray children = where(where(places, "JobId", str(place, "JobId")), "ParentId", str(place, "Id"));
        for (JsonElement c : children) {
            if (!checked(c.getAsJsonObject(), places, results)) {
                return false;
            }
        }
        return children.size() > 0;
    }

    /** A result with the name of its room. */
    private static JsonObject named(JsonElement result, JsonArray places) {
        JsonObject copy = result.getAsJsonObject().deepCopy();
        copy.addProperty("PlaceName", str(Ddgj.find(where(places, "JobId", str(result, "JobId")), "IdCard", str(result, "IdCard")), "PatrolName"));
        return copy;
    }

    /** The Id of the top place above a place of the patrol module. */
    private static String root(JsonObject place, JsonArray rooms) {
        JsonObject p = place;
        while (!str(p, "ParentId").equals("0")) {
            p = Ddgj.find(rooms, "Id", str(p, "ParentId"));
        }
        return str(p, "Id");
    }
}
