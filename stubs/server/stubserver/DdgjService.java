// Stand-in for the older version's back end: the routes of service ordering, payment and the order map.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * Routes of service ordering on port 5051, over stubs/server/ddgj/service.json: the catalogue, the areas served with each
 * service's charge, the engineers, the service orders (one set with orders.json's, Ddgj.service()) they create and
 * show, and WeChat prepay orders.
 */
final class DdgjService {

    private static final int PORT = 5051;
    /** An engineer's average speed to the customer, for the time of arrival: 25 km/h. */
    private static final double METRES_PER_SECOND = 25000 / 3600.0;

    private final Ddgj d;
    private final JsonObject data;

    private DdgjService(Ddgj d) throws IOException {
        this.d = d;
        this.data = d.service();
    }

    static void register(Ddgj d) throws IOException {
        DdgjService s = new DdgjService(d);
        d.route(PORT, "/api/user/GetServiceTypes", req -> Ddgj.ok(s.data.get("catalogue")));
        d.route(PORT, "/api/user/GetServiceTypesByArea", s::typesByArea);
        d.route(PORT, "/api/user/GetServiceChargeById", s::chargeById);
        d.route(PORT, "/api/user/GetEngineersByAreaId", s::engineersByArea);
        d.route(PORT, "/api/user/GetEngineerInfoById", s::engineerInfo);
        d.route(PORT, "/api/user/CreateServiceOrder", req -> s.createOrder(req, null));
        d.route(PORT, "/api/user/AssignServiceOrder", s::assignOrder);
        d.route(PORT, "/api/common/CreatePrepaidOrder", s::prepay);
        d.route(PORT, "/api/user/OrderInfoByCode", s::orderInfo);
        d.debts.add(s::owed);
    }

    private JsonArray array(String name) {
        return data.getAsJsonArray(name);
    }

    /** The level-3 service type of the catalogue with this id, with its level-2 parent's id as ParentId; or null. */
    private JsonObject serviceType(String id) {
        for (JsonElement one : array("catalogue")) {
            for (JsonElement two : one.getAsJsonObject().getAsJsonArray("ChildService")) {
                JsonObject found = Ddgj.find(two.getAsJsonObject().getAsJsonArray("ChildService"), "Id", id);
                if (found != null) {
                    JsonObject type = found.deepCopy();
                    type.add("ParentId", two.getAsJsonObject().get("Id"));
                    return type;
                }
            }
        }
        return null;
    }

    /** The area's charge for the service type, or null when the area doesn't offer it. */
    private static BigDecimal charge(JsonObject area, String serviceId) {
        JsonObject charges = area.getAsJsonObject("Charges");
        return charges.has(serviceId) ? charges.get(serviceId).getAsBigDecimal() : null;
    }

    private String typesByArea(Ddgj.Req req) {
        JsonArray list = new JsonArray();
        JsonObject area = Ddgj.find(array("areas"), "Id", req.param("areaId"));
        if (area != null) {
            int sort = 0;
            for (String serviceId : area.getAsJsonObject("Charges").keySet()) {
                JsonObject type = serviceType(serviceId);
                JsonObject o = new JsonObject();
                o.add("Id", type.get("Id"));
                o.add("Name", type.get("Name"));
                o.add("ParentId", type.get("ParentId"));
                o.addProperty("SortNumber", ++sort);
                o.add("AreaId", area.get("Id"));
                o.addProperty("Charge", charge(area, serviceId));
                list.add(o);
            }
        }
        return Ddgj.ok(list);
    }

    private String chargeById(Ddgj.Req req) {
        JsonObject area = Ddgj.find(array("areas"), "AreaCode", req.param("AreaCode"));
        if (area == null) {
            return Ddgj.fail("201", "区域内服务暂未开通");
        }
        BigDecimal charge = charge(area, req.param("ServiceId"));
        if (charge == null) {
            return Ddgj.fail("202", "该地区暂未开通该服务");
        }
        return Ddgj.ok(new JsonPrimitive(charge));
    }

    private String engineersByArea(Ddgj.Req req) {
        JsonArray list = new JsonArray();
        for (JsonElement e : array("engineers")) {
            JsonObject engineer = e.getAsJsonObject();
            if (engineer.get("AreaId").getAsString().equals(req.param("areaId"))) {
                JsonObject o = new JsonObject();
                for (String key : new String[] {"Id", "Name", "WorkingAge", "Grade", "TakingOrders"}) {
                    o.add(key, engineer.get(key));
                }
                list.add(o);
            }
        }
        return Ddgj.ok(list);
    }

    private JsonObject area(JsonObject engineer) {
        return Ddgj.find(array("areas"), "Id", engineer.get("AreaId").getAsString());
    }

    private String engineerInfo(Ddgj.Req req) {
        JsonObject engineer = Ddgj.find(array("engineers"), "Id", req.param("id"));
        if (engineer == null || !engineer.get("TakingOrders").getAsBoolean()) {
            return Ddgj.fail("201", "该工程师已停止接单");
        }
        JsonArray types = new JsonArray();
        for (JsonElement id : engineer.getAsJsonArray("ServiceTypes")) {
            JsonObject t = new JsonObject();
            t.add("Id", id);
            t.add("TypeName", serviceType(id.getAsString()).get("Name"));
            t.addProperty("ServiceCharge", charge(area(engineer), id.getAsString()));
            types.add(t);
        }
        JsonObject o = new JsonObject();
        for (String key : new String[] {"Id", "MId", "Name", "WorkingAge"}) {
            o.add(key, engineer.get(key));
        }
        o.add("ServiceTypes", types);
        return Ddgj.ok(o);
    }

    private String assignOrder(Ddgj.Req req) throws IOException {
        JsonObject engineer = Ddgj.find(array("engineers"), "MId", req.param("MId"));
        if (engineer == null || !engineer.get("TakingOrders").getAsBoolean()) {
            return Ddgj.fail("201", "该工程师已停止接单");
        }
        if (!engineer.getAsJsonArray("ServiceTypes").contains(new JsonPrimitive(Integer.valueOf(req.param("ServiceTypeId"))))) {
            return Ddgj.fail("202", "该工程师不提供该服务");
        }
        return createOrder(req, engineer);
    }

    /**
     * A new service order, unpaid (state 0), for the area it is sent for or the engineer it is assigned to. A
     * personal order (Type 1, the default) costs the area's charge for the service, paid in advance; a company's
     * (Type 0) the Charge it names.
     */
    private String createOrder(Ddgj.Req req, JsonObject engineer) throws IOException {
        if (d.user(req.param("SendUserId")) == null) {
            return Ddgj.fail("401", "请先登录");
        }
        for (String key : new String[] {"SendUserName", "SendAddress", "Remarks"}) {
            if (req.param(key).trim().isEmpty()) {
                return Ddgj.fail("201", "订单信息不完整");
            }
        }
        if (!req.param("SendUserPhone").matches("1\\d{10}")) {
            return Ddgj.fail("201", "手机号码有误");
        }
        JsonObject type = serviceType(req.param("ServiceTypeId"));
        JsonObject area = engineer != null ? area(engineer) : Ddgj.find(array("areas"), "AreaCode", req.param("AreaCode"));
        BigDecimal areaCharge = type == null || area == null ? null : charge(area, req.param("ServiceTypeId"));
        if (areaCharge == null) {
            return Ddgj.fail("202", "该地区暂未开通该服务");
        }
        String kind = req.param("Type").isEmpty() ? "1" : req.param("Type");
        BigDecimal charge = BigDecimal.ZERO;
        if (kind.equals("0")) {
            try {
                charge = new BigDecimal(req.param("Charge"));
            } catch (NumberFormatException e) {
                charge = BigDecimal.ZERO;
            }
            if (charge.signum() <= 0) {
                return Ddgj.fail("203", "请输入维修金额");
            }
        }
        String images = req.param("ImgAdds");
        if (!images.isEmpty()) {
            for (String image : images.split(",")) {
                if (!d.uploads.containsKey(image)) {
                    return Ddgj.fail("204", "图片未上传: " + image);
                }
            }
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        JsonObject order = new JsonObject();
        order.addProperty("OrderCode", "SO" + now.substring(0, 10).replace("-", "") + d.nextId());
        order.addProperty("Type", kind);
        order.addProperty("OrderState", 0);
        for (String key : new String[] {"SendUserId", "SendUserName", "SendUserPhone", "Remarks"}) {
            order.addProperty(key, req.param(key));
        }
        order.addProperty("OrderAddess", req.param("SendAddress"));
        order.addProperty("OrderLatitude", req.param("SendLatitude"));
        order.addProperty("OrderLongitude", req.param("SendLongitude"));
        order.add("ServiceTypeId", type.get("Id"));
        order.add("ServiceType", type.get("Name"));
        order.addProperty("ImgUrl", images);
        order.add("AreaCode", area.get("AreaCode"));
        if (engineer != null) {
            order.add("MId", engineer.get("MId"));
        }
        order.addProperty("Charge", charge);
        order.addProperty("AdvanceCharge", kind.equals("0") ? BigDecimal.ZERO : areaCharge);
        order.addProperty("PatchCharge", BigDecimal.ZERO);
        order.addProperty("CreateTime", now);
        array("orders").add(order);
        return Ddgj.ok(order.get("OrderCode"));
    }

    /**
     * What a service order owes now: a personal order's advance (state 0) or, under its second code, the rest
     * (state 7); a company's charge (state 0).
     */
    private BigDecimal owed(String code) {
        JsonObject patched = Ddgj.find(array("orders"), "TowOrderCode", code);
        if (patched != null) {
            return patched.get("OrderState").getAsInt() == 7 ? patched.get("PatchCharge").getAsBigDecimal() : BigDecimal.ZERO;
        }
        JsonObject order = Ddgj.find(array("orders"), "OrderCode", code);
        if (order == null) {
            return null;
        }
        String owed = order.get("Type").getAsString().equals("1") ? "AdvanceCharge" : "Charge";
        return order.get("OrderState").getAsInt() == 0 ? order.get(owed).getAsBigDecimal() : BigDecimal.ZERO;
    }

    /**
     * A WeChat prepay order for the amount, signed as the WeChat app expects. The amount must be what the order
     * owes now, as the part that keeps it says. The order is paid only when WeChat says so, which here nothing does.
     */
    private String prepay(Ddgj.Req req) throws Exception {
        if (!req.param("Type").equals("0")) {
            return Ddgj.fail("201", "不支持的支付方式");
        }
        BigDecimal amount;
        try {
            amount = new BigDecimal(req.param("total_amount"));
        } catch (NumberFormatException e) {
            return Ddgj.fail("202", "支付金额有误");
        }
        if (amount.signum() <= 0 || req.param("out_trade_no").isEmpty()) {
            return Ddgj.fail("202", "支付金额有误");
        }
        BigDecimal owed = null;
        for (int i = 0; owed == null && i < d.debts.size(); i++) {
            owed = d.debts.get(i).owed(req.param("out_trade_no"));
        }
        if (owed == null) {
            return Ddgj.fail("205", "订单不存在");
        }
        if (owed.signum() == 0) {
            return Ddgj.fail("203", "订单无需支付");
        }
        if (owed.compareTo(amount) != 0) {
            return Ddgj.fail("204", "支付金额与订单不符");
        }
        JsonObject merchant = data.getAsJsonObject("wechat");
        JsonObject o = new JsonObject();
        o.add("appid", merchant.get("appid"));
        o.add("partnerid", merchant.get("partnerid"));
        // The prepayid is made up here, while a real one is issued by WeChat Pay's unified order
        // API, so the WeChat app can't complete a payment with this reply even though its sign
        // matches the key in service.json.
        o.addProperty("prepayid", "wx" + System.currentTimeMillis() + d.nextId());
        o.addProperty("noncestr", UUID.randomUUID().toString().replace("-", ""));
        o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        String signed = "appid=" + o.get("appid").getAsString() + "&noncestr=" + o.get("noncestr").getAsString()
                + "&package=Sign=WXPay&partnerid=" + o.get("partnerid").getAsString() + "&prepayid="
                + o.get("prepayid").getAsString() + "&timestamp=" + o.get("timestamp").getAsString() + "&key="
                + merchant.get("key").getAsString();
        byte[] md5 = MessageDigest.getInstance("MD5").digest(signed.getBytes(StandardCharsets.UTF_8));
        o.addProperty("sign", String.format("%032X", new BigInteger(1, md5)));
        return Ddgj.ok(o);
    }

    /** The order with its engineer: where he is, how far from the order's address and how long he needs. */
    private String orderInfo(Ddgj.Req req) {
        JsonObject order = Ddgj.find(array("orders"), "OrderCode", req.param("OrderCode"));
        if (order == null || !order.get("Type").getAsString().equals(req.param("Type"))) {
            return Ddgj.fail("201", "订单不存在");
        }
        JsonObject o = order.deepCopy();
        JsonObject engineer = order.has("MId") ? Ddgj.find(array("engineers"), "MId", order.get("MId").getAsString()) : null;
        if (engineer != null) {
            o.add("EngineerName", engineer.get("Name"));
            o.add("WorkingAge", engineer.get("WorkingAge"));
            o.add("Grade", engineer.get("Grade"));
            o.add("Phone", engineer.get("Phone"));
            o.add("Latitude", engineer.get("Latitude"));
            o.add("Longitude", engineer.get("Longitude"));
            int metres = (int) Math.round(distance(order, engineer));
            o.addProperty("Distance", metres);
            o.addProperty("Duration", (int) Math.round(metres / METRES_PER_SECOND));
        }
        return Ddgj.ok(o);
    }

    /** Metres between the order's address and the engineer (haversine), or 0 when a point is unknown. */
    private static double distance(JsonObject order, JsonObject engineer) {
        try {
            double lat1 = Math.toRadians(Double.parseDouble(order.get("OrderLatitude").getAsString()));
            double lat2 = Math.toRadians(Double.parseDouble(engineer.get("Latitude").getAsString()));
            double dLat = lat2 - lat1;
            double dLng = Math.toRadians(Double.parseDouble(engineer.get("Longitude").getAsString())
                    - Double.parseDouble(order.get("OrderLongitude").getAsString()));
            double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
            return 2 * 6371000 * Math.asin(Math.sqrt(h));
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
