// Stand-in for the older version's back end: the routes of the Orders and Me tabs.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Routes of the Orders and Me tabs. Orders: the user's service orders, personal and company (the one set the
 * service area keeps too: service.json's, those of orders.json and those it creates), and enterprise
 * repair orders (orders.json); their details, the user confirming one as completed, rating it and
 * listing the ratings given.
 */
final class DdgjOrders {

    /** States that the "已完成" tabs list: personal (Type 1) and company (Type 0) service orders. */
    private static final List<Integer> FINISHED_PERSONAL = Arrays.asList(10, 11, 13);
    private static final List<Integer> FINISHED_COMPANY = Arrays.asList(7, 8, 10);

    private DdgjOrders() {
    }

    static void register(Ddgj d) throws IOException {
        JsonObject data = d.seed("orders");
        JsonObject service = d.service();
        JsonArray orders = service.getAsJsonArray("orders");
        JsonArray engineers = service.getAsJsonArray("engineers");
        JsonArray enterprise = data.getAsJsonArray("enterpriseOrders");
        // An enterprise repair order owes its Money while unpaid (State 4) or its payment failed (6).
        d.debts.add(code -> {
            JsonObject o = Ddgj.find(enterprise, "OrderCode", code);
            return o == null ? null : Arrays.asList(4, 6).contains(o.get("State").getAsInt()) ? o.get("Money").getAsBigDecimal() : BigDecimal.ZERO;
        });

        d.route(5051, "/api/user/GetServiceOrder", r -> {
            boolean personal = r.param("type").equals("1");
            List<JsonObject> mine = new ArrayList<>();
            for (JsonElement e : orders) {
                JsonObject o = e.getAsJsonObject();
                if (text(o, "SendUserId").equals(r.param("id")) && text(o, "Type").equals(r.param("type"))
                        && (!r.param("state").equals("1") || (personal ? FINISHED_PERSONAL : FINISHED_COMPANY).contains(o.get("OrderState").getAsInt()))) {
                    JsonObject row = o.deepCopy();
                    row.add("SendAddress", o.get("OrderAddess"));
                    row.add("OrderCreatorTime", o.get("CreateTime"));
                    row.add("EngineerId", o.get("MId"));
                    mine.add(row);
                }
            }
            mine.sort((a, b) -> text(b, "CreateTime").compareTo(text(a, "CreateTime")));
            JsonArray out = new JsonArray();
            mine.forEach(out::add);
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
        return Ddgj.find(engineers, "MId", text(order, "MId"));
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
