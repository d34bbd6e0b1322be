// Stand-in for the older version's back end: the routes of issue 10, the Orders and Me tabs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;

/**
 * Routes of issue 10. Orders: the user's service orders (personal and company) and enterprise
 * repair orders from stubs/server/ddgj/orders.json, their details, the user confirming one as
 * completed, rating it and listing the ratings given.
 */
final class DdgjOrders {

    /** States that the "已完成" tabs list: personal (Type 1) and company (Type 0) service orders. */
    private static final List<Integer> FINISHED_PERSONAL = Arrays.asList(10, 11, 13);
    private static final List<Integer> FINISHED_COMPANY = Arrays.asList(7, 8, 10);

    private DdgjOrders() {
    }

    static void register(Ddgj d) throws IOException {
        JsonObject data = d.seed("orders");
        JsonArray orders = data.getAsJsonArray("serviceOrders");
        JsonArray enterprise = data.getAsJsonArray("enterpriseOrders");
        JsonArray engineers = data.getAsJsonArray("engineers");

        d.route(5051, "/api/user/GetServiceOrder", r -> {
            boolean personal = r.param("type").equals("1");
            JsonArray out = new JsonArray();
            for (int i = orders.size() - 1; i >= 0; i--) {
                JsonObject o = orders.get(i).getAsJsonObject();
                int state = o.get("OrderState").getAsInt();
                if (text(o, "SendUserId").equals(r.param("id")) && text(o, "Type").equals(r.param("type"))
                        && (!r.param("state").equals("1") || (personal ? FINISHED_PERSONAL : FINISHED_COMPANY).contains(state))) {
                    out.add(o);
                }
            }
            return Ddgj.ok(out);
        });
        d.route(5051, "/api/user/GetTwoOrderCode", r -> {
            JsonObject o = Ddgj.find(orders, "OrderCode", r.param("OrderCode"));
            if (o == null || o.get("OrderState").getAsInt() != 7 || !o.has("TowOrderCode")) {
                return Ddgj.fail("400", "该订单无需补全付款");
            }
            JsonObject second = new JsonObject();
            second.add("TowOrderCode", o.get("TowOrderCode"));
            second.add("Charge", o.get("PatchCharge"));
            return Ddgj.ok(second);
        });
        d.route(5051, "/api/user/OrderInfoByCode", r -> {
            JsonObject o = Ddgj.find(orders, "OrderCode", r.param("OrderCode"));
            if (o == null) {
                return Ddgj.fail("404", "订单不存在");
            }
            JsonObject info = o.deepCopy();
            info.add("OrderAddess", o.get("SendAddress"));
            info.add("OrderLongitude", o.get("SendLongitude"));
            info.add("OrderLatitude", o.get("SendLatitude"));
            info.add("CreateTime", o.get("OrderCreatorTime"));
            info.add("AsseaaImg", o.get("AsseaaImg"));
            JsonObject e = engineer(engineers, o);
            if (e != null) {
                info.add("EngineerName", e.get("Name"));
                for (String key : new String[] {"Phone", "WorkingAge", "Grade", "Longitude", "Latitude"}) {
                    info.add(key, e.get(key));
                }
                long metres = distance(o, e);
                info.addProperty("Distance", metres);
                info.addProperty("Duration", metres / 8);
            }
            return Ddgj.ok(info);
        });
        d.route(5051, "/api/user/GetEnterpriseOrders", r -> {
            JsonArray out = new JsonArray();
            for (int i = enterprise.size() - 1; i >= 0; i--) {
                JsonObject o = enterprise.get(i).getAsJsonObject();
                if (text(o, "UId").equals(r.param("uid"))) {
                    JsonObject row = o.deepCopy();
                    JsonObject e = engineer(engineers, o);
                    if (e != null) {
                        row.add("EngineerName", e.get("Name"));
                    }
                    out.add(row);
                }
            }
            return Ddgj.ok(out);
        });
        d.route(5051, "/api/user/GetEnterpriseServiceOrderInfo", r -> {
            JsonObject o = Ddgj.find(enterprise, "OrderCode", r.param("orderCode"));
            if (o == null) {
                return Ddgj.fail("404", "订单不存在");
            }
            JsonObject info = new JsonObject();
            for (String key : new String[] {"TypeName", "OrderType", "SendAddress", "CreateTime", "State", "SendLatitude", "SendLongitude"}) {
                info.add(key, o.get(key));
            }
            JsonObject e = engineer(engineers, o);
            if (e != null) {
                info.add("EngineerName", e.get("Name"));
                info.add("Level", e.get("Grade"));
                for (String key : new String[] {"Phone", "WorkingAge", "Latitude", "Longitude"}) {
                    info.add(key, e.get(key));
                }
            }
            return Ddgj.ok(info);
        });
        d.route(5051, "/api/user/UserClick", r -> {
            // Type 1 personal, 0 company service order, 2 enterprise repair order: the engineer's
            // "completed" becomes the user's "confirmed".
            String type = r.param("Type");
            JsonObject o = Ddgj.find(type.equals("2") ? enterprise : orders, "OrderCode", r.param("orderCode"));
            String stateKey = type.equals("2") ? "State" : "OrderState";
            int from = type.equals("1") ? 10 : 7;
            if (o == null || !(type.equals("2") || text(o, "Type").equals(type)) || o.get(stateKey).getAsInt() != from) {
                return Ddgj.fail("400", "订单状态已变更，无法确认");
            }
            o.addProperty(stateKey, from + 1);
            return message("已确认完成");
        });
        d.route(5051, "/api/user/SubmitOrderAssess", r -> {
            JsonObject o = Ddgj.find(orders, "OrderCode", r.param("OrderCode"));
            boolean personal = o != null && text(o, "Type").equals("1");
            if (o == null || o.get("OrderState").getAsInt() != (personal ? 11 : 8)) {
                return Ddgj.fail("400", "该订单不能评价");
            }
            if (!rate(o, r, "Level")) {
                return Ddgj.fail("400", "评分须为1到5星");
            }
            o.addProperty("AsseaaImg", r.param("ImgUrl"));
            o.addProperty("OrderState", personal ? 13 : 10);
            return message("评价成功");
        });
        d.route(5051, "/api/user/PostEnterpriseServiceAssess", r -> {
            JsonObject o = Ddgj.find(enterprise, "OrderCode", r.param("OrderCode"));
            if (o == null || o.get("State").getAsInt() != 8) {
                return Ddgj.fail("400", "该订单不能评价");
            }
            if (!rate(o, r, "Grade")) {
                return Ddgj.fail("400", "评分须为1到5星");
            }
            o.addProperty("State", 9);
            return message("评价成功");
        });
        d.route(5051, "/api/user/GetOrderAssessList", r -> {
            // type 1: the user's personal orders; 0: company and enterprise repair orders.
            JsonArray out = new JsonArray();
            for (JsonElement el : orders) {
                JsonObject o = el.getAsJsonObject();
                if (text(o, "SendUserId").equals(r.param("uid")) && text(o, "Type").equals(r.param("type")) && o.has("Level")) {
                    out.add(assessment(o, "Level"));
                }
            }
            for (JsonElement el : r.param("type").equals("0") ? enterprise : new JsonArray()) {
                JsonObject o = el.getAsJsonObject();
                if (text(o, "UId").equals(r.param("uid")) && o.has("Grade")) {
                    out.add(assessment(o, "Grade"));
                }
            }
            return Ddgj.ok(out);
        });
    }

    /** Stores the rating posted in r on the order, its stars under starsKey; false if the stars are not 1 to 5. */
    private static boolean rate(JsonObject o, Ddgj.Req r, String starsKey) {
        int stars;
        try {
            stars = Integer.parseInt(r.param("Grade"));
        } catch (NumberFormatException e) {
            return false;
        }
        if (stars < 1 || stars > 5) {
            return false;
        }
        o.addProperty(starsKey, stars);
        o.addProperty("Content", r.param("Content"));
        o.addProperty("EngineerAssess", r.param("EngineerAssess").equals("1") ? 1 : 0);
        o.addProperty("EngineerContent", r.param("EngineerContent"));
        o.addProperty("EngineerAssessTag", r.param("EngineerAssessTag"));
        return true;
    }

    private static JsonObject assessment(JsonObject o, String starsKey) {
        JsonObject a = new JsonObject();
        a.add("OrderCode", o.get("OrderCode"));
        a.add("Grade", o.get(starsKey));
        for (String key : new String[] {"Content", "EngineerAssess", "EngineerContent", "EngineerAssessTag"}) {
            a.add(key, o.get(key));
        }
        return a;
    }

    private static JsonObject engineer(JsonArray engineers, JsonObject order) {
        return Ddgj.find(engineers, "Id", text(order, "EngineerId"));
    }

    /** Metres between the order's place and the engineer's, along the earth's surface. */
    private static long distance(JsonObject o, JsonObject e) {
        double lat1 = Math.toRadians(Double.parseDouble(text(o, "SendLatitude")));
        double lat2 = Math.toRadians(Double.parseDouble(text(e, "Latitude")));
        double dLng = Math.toRadians(Double.parseDouble(text(e, "Longitude")) - Double.parseDouble(text(o, "SendLongitude")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return Math.round(2 * 6371000 * Math.asin(Math.sqrt(a)));
    }

    /** The member as text, or "" when it is absent or null. */
    private static String text(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }

    private static String message(String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", "200");
        o.addProperty("msg", msg);
        return o.toString();
    }
}
