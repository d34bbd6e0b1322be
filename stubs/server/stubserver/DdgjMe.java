// Stand-in for the older version's back end: the routes of the Me tab (profile, certification and annual fee,
// the promotion with its members, orders, sign-in and withdrawal, the coins and their daily sign-in).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;

/** Routes of the Me tab; its data is stubs/server/ddgj/me.json. */
final class DdgjMe {

    private static final String API = "/api/user/";

    private DdgjMe() {
    }

    static void register(Ddgj d) throws IOException {
        JsonObject me = d.seed("me");
        JsonArray authen = me.getAsJsonArray("authen");
        JsonArray members = me.getAsJsonArray("members");
        JsonArray smOrders = me.getAsJsonArray("smOrders");
        JsonArray smDetail = me.getAsJsonArray("smDetail");
        JsonArray dyc = me.getAsJsonArray("dyc");
        JsonArray dycLog = me.getAsJsonArray("dycLog");
        JsonArray signIns = me.getAsJsonArray("signIns");
        JsonObject feeOrders = new JsonObject();

        // The profile with the certification state: UserType 0 none, AuthenState 0 review, 1 passed, 2 rejected;
        // PayState 1 once the annual fee is paid.
        d.route(5051, API + "GetUserInfo", r -> {
            JsonObject u = d.userByPhone(r.param("account"));
            return u == null ? Ddgj.fail("404", "用户不存在") : Ddgj.ok(profile(u));
        });

        // The user's area, chosen before the certification form.
        d.route(5051, API + "UploadUserArea", r -> {
            JsonObject u = d.user(r.param("uid"));
            if (u == null || !r.param("aid").matches("\\d+")) {
                return Ddgj.fail("400", "参数错误");
            }
            u.addProperty("AreaId", r.param("aid"));
            return Ddgj.fail("200", "成功");
        });

        // Profile: the name and the avatar (a path the server serves) change the stored user.
        d.route(5051, API + "UpdateUserInfo", r -> {
            JsonObject u = d.user(r.param("Id"));
            if (u == null) {
                return Ddgj.fail("404", "用户不存在");
            }
            u.addProperty("name", r.param("NickName"));
            u.addProperty("headerImage", r.param("HeadIcon"));
            return Ddgj.ok(profile(u));
        });

        // Certification: the form is kept and the user waits for review (UserType 1, AuthenState 0).
        d.route(5051, API + "PostEnterpriseAuthenInfo", r -> {
            JsonObject u = d.user(r.param("UId"));
            if (u == null) {
                return Ddgj.fail("404", "用户不存在");
            }
            String[] required = {"OrganizationName", "OrganizationCode", "BusinessLicenseAddress", "BusinessLicenseImg", "EnterpisePerson", "Phone"};
            for (String key : required) {
                if (r.param(key).isEmpty()) {
                    return Ddgj.fail("400", "缺少" + key);
                }
            }
            if (!d.uploads.containsKey(r.param("BusinessLicenseImg"))) {
                return Ddgj.fail("400", "营业执照未上传");
            }
            JsonObject a = Ddgj.find(authen, "owner", r.param("UId"));
            if (a == null) {
                a = new JsonObject();
                a.addProperty("owner", r.param("UId"));
                authen.add(a);
            }
            for (String key : new String[] {"OrganizationName", "OrganizationCode", "BusinessLicenseAddress", "BusinessLicenseImg",
                    "EnterpisePerson", "Phone", "Longitude", "Latitude", "Remark"}) {
                a.addProperty(key, r.param(key));
            }
            u.addProperty("UserType", "1");
            u.addProperty("AuthenState", "0");
            u.addProperty("PayState", "0");
            JsonObject reply = new JsonObject();
            reply.addProperty("status", "200");
            reply.addProperty("msg", "提交成功，请等待审核");
            reply.add("response", profile(u));
            return reply.toString();
        });

        d.route(5051, API + "GetAuthenInfo", r -> {
            JsonObject a = Ddgj.find(authen, "owner", r.param("uid"));
            return a == null ? Ddgj.fail("404", "未提交认证") : Ddgj.ok(a);
        });

        // The back office's review of a submitted form: pass=1 certifies (fee unpaid), else rejects.
        d.route(5051, "/api/admin/ReviewAuthen", r -> {
            JsonObject u = d.user(r.param("uid"));
            if (u == null || Ddgj.find(authen, "owner", r.param("uid")) == null) {
                return Ddgj.fail("404", "未提交认证");
            }
            u.addProperty("AuthenState", "1".equals(r.param("pass")) ? "1" : "2");
            return Ddgj.ok(new JsonPrimitive(u.get("AuthenState").getAsString()));
        });

        // The annual fee of a certified company, one order per user until it is paid.
        d.route(5051, API + "GetAnnualFeeInfo", r -> {
            JsonObject u = d.user(r.param("uid"));
            if (u == null || !"1".equals(str(u, "AuthenState"))) {
                return Ddgj.fail("400", "认证尚未通过");
            }
            if (!feeOrders.has(r.param("uid"))) {
                feeOrders.addProperty(r.param("uid"), "NF" + d.nextId());
            }
            JsonObject o = new JsonObject();
            o.addProperty("Charge", me.get("annualFee").getAsString());
            o.addProperty("Ordercode", feeOrders.get(r.param("uid")).getAsString());
            return Ddgj.ok(o);
        });

        // What is paid through WeChat: a fee order owes the annual fee until it is paid, a promotion order its Price.
        d.debts.add(code -> {
            for (String uid : feeOrders.keySet()) {
                if (feeOrders.get(uid).getAsString().equals(code)) {
                    return "1".equals(str(d.user(uid), "PayState")) ? BigDecimal.ZERO : me.get("annualFee").getAsBigDecimal();
                }
            }
            JsonObject order = Ddgj.find(smOrders, "Ordercode", code);
            return order == null ? null : order.get("paid").getAsBoolean() ? BigDecimal.ZERO : order.get("Price").getAsBigDecimal();
        });

        // The promotion: 404 no order, 1 an unpaid order, 200 a member.
        d.route(5051, API + "GetSMOrderState", r -> {
            JsonObject order = Ddgj.find(smOrders, "UId", r.param("id"));
            if (order == null) {
                return Ddgj.fail("404", "未购买");
            }
            if (order.get("paid").getAsBoolean()) {
                return Ddgj.ok(order);
            }
            JsonObject reply = new JsonObject();
            reply.addProperty("status", 1);
            reply.addProperty("msg", "待支付");
            reply.add("response", order);
            return reply.toString();
        });

        // A purchase: 1899 with a member's invite code, 1999 without; the reply is the order code.
        d.route(5051, API + "CreateSMOrder", r -> {
            String code = r.param("SuperiorCode");
            if (!code.isEmpty() && findIgnoreCase(members, "InviteCode", code) == null) {
                return Ddgj.fail("400", "邀请码不存在");
            }
            String price = code.isEmpty() ? "1999" : "1899";
            if (!price.equals(r.param("Price"))) {
                return Ddgj.fail("400", "价格有误");
            }
            JsonObject order = Ddgj.find(smOrders, "UId", r.param("UId"));
            if (order != null && order.get("paid").getAsBoolean()) {
                return Ddgj.fail("400", "您已购买");
            }
            if (order == null) {
                order = new JsonObject();
                smOrders.add(order);
            }
            order.addProperty("Ordercode", "SM" + d.nextId());
            order.addProperty("UId", r.param("UId"));
            order.addProperty("Price", price + ".0000");
            order.addProperty("SuperiorCode", code);
            order.addProperty("paid", false);
            return Ddgj.ok(new JsonPrimitive(order.get("Ordercode").getAsString()));
        });

        d.route(5051, API + "GetSMActivity", r -> {
            JsonArray list = new JsonArray();
            JsonObject m = Ddgj.find(members, "owner", r.param("id"));
            if (m != null) {
                list.add(m);
            }
            return Ddgj.ok(list);
        });

        d.route(5051, API + "GetSMDetail", r -> Ddgj.ok(all(smDetail, "UId", r.param("id"))));

        // A member's daily sign-in earns 1 yuan, once a day.
        d.route(5051, API + "SMSignIn", r -> {
            JsonObject m = Ddgj.find(members, "owner", r.param("id"));
            if (m == null) {
                return Ddgj.fail("400", "您还不是会员");
            }
            String today = LocalDate.now().toString();
            for (JsonElement e : all(smDetail, "UId", r.param("id"))) {
                JsonObject row = e.getAsJsonObject();
                if (row.get("State").getAsInt() == 1 && row.get("Date").getAsString().startsWith(today)) {
                    return Ddgj.fail("400", "今日已签到");
                }
            }
            m.addProperty("OnExtractionRMB", m.get("OnExtractionRMB").getAsInt() + 1);
            smDetail.add(detail(r.param("id"), 1, "1"));
            return Ddgj.fail("200", "签到成功");
        });

        // A withdrawal of a member's balance to a WeChat account.
        d.route(5051, "/api/common/GetCashOut", r -> {
            JsonObject m = Ddgj.find(members, "owner", r.param("UId"));
            if (m == null) {
                return Ddgj.fail("400", "您还不是会员");
            }
            BigDecimal money;
            try {
                money = new BigDecimal(r.param("Money"));
            } catch (NumberFormatException e) {
                return Ddgj.fail("400", "金额有误");
            }
            if (money.signum() <= 0 || money.compareTo(BigDecimal.valueOf(m.get("OnExtractionRMB").getAsInt())) > 0) {
                return Ddgj.fail("400", "可提现金额不足");
            }
            if (r.param("Account").isEmpty()) {
                return Ddgj.fail("400", "请先授权微信");
            }
            m.addProperty("OnExtractionRMB", BigDecimal.valueOf(m.get("OnExtractionRMB").getAsInt()).subtract(money).intValue());
            smDetail.add(detail(r.param("UId"), 2, money.toPlainString()));
            return Ddgj.fail("200", "提现申请已提交");
        });

        // Coins (port 6005): the balance, its log and the daily sign-in of 2.00.
        d.route(6005, API + "GetUserDyCoin", r -> {
            JsonObject c = coins(dyc, r.param("userId"));
            JsonObject o = new JsonObject();
            o.addProperty("flag", "00");
            o.addProperty("msg", "成功");
            o.addProperty("amount", c.get("amount").getAsString());
            return o.toString();
        });
        d.route(6005, API + "GetDyCoinLog", r -> {
            JsonObject o = new JsonObject();
            o.add("data", all(dycLog, "userId", r.param("userId")));
            return o.toString();
        });
        d.route(6005, API + "GetSignInStatus", r -> signStatus(dyc, signIns, r.param("uid"), "成功"));
        d.route(6005, API + "SignIn", r -> {
            String uid = r.param("uid");
            JsonObject c = coins(dyc, uid);
            if (!"1".equals(c.get("isvip").getAsString()) || signedToday(signIns, uid)) {
                return signStatus(dyc, signIns, uid, signedToday(signIns, uid) ? "今日已签到" : "您还不是会员");
            }
            LocalDateTime now = LocalDateTime.now().withNano(0);
            JsonObject s = new JsonObject();
            s.addProperty("uid", uid);
            s.addProperty("signDate", now.toString());
            s.addProperty("givePoint", "2.00");
            signIns.add(s);
            c.addProperty("amount", new BigDecimal(c.get("amount").getAsString()).add(new BigDecimal("2.00")).toPlainString());
            JsonObject log = new JsonObject();
            log.addProperty("userId", uid);
            log.addProperty("type", "签到");
            log.addProperty("remark", now.toLocalDate().toString());
            log.addProperty("amount", "+2.00");
            dycLog.add(log);
            return signStatus(dyc, signIns, uid, "签到成功");
        });
        d.route(6005, API + "GetSignInList", r -> {
            JsonObject o = new JsonObject();
            o.add("data", all(signIns, "uid", r.param("uid")));
            return o.toString();
        });
    }

    /** The user as GetUserInfo shows it (its uid is no number, so no Id). */
    private static JsonObject profile(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("Account", str(u, "phone"));
        o.addProperty("NickName", str(u, "name"));
        o.addProperty("HeadIcon", str(u, "headerImage"));
        for (String key : new String[] {"UserType", "AuthenState", "PayState"}) {
            o.addProperty(key, str(u, key).isEmpty() ? "0" : str(u, key));
        }
        return o;
    }

    private static String signStatus(JsonArray dyc, JsonArray signIns, String uid, String msg) {
        JsonObject c = coins(dyc, uid);
        JsonObject o = new JsonObject();
        o.addProperty("isvip", c.get("isvip").getAsString());
        o.addProperty("point", c.get("amount").getAsString());
        o.addProperty("flag", signedToday(signIns, uid) ? "04" : "00");
        o.addProperty("msg", msg);
        return o.toString();
    }

    private static boolean signedToday(JsonArray signIns, String uid) {
        for (JsonElement e : all(signIns, "uid", uid)) {
            if (e.getAsJsonObject().get("signDate").getAsString().startsWith(LocalDate.now().toString())) {
                return true;
            }
        }
        return false;
    }

    /** The user's coin account; one that has none gets an empty, non-member account. */
    private static JsonObject coins(JsonArray dyc, String uid) {
        JsonObject c = Ddgj.find(dyc, "userId", uid);
        if (c == null) {
            c = new JsonObject();
            c.addProperty("userId", uid);
            c.addProperty("isvip", "0");
            c.addProperty("amount", "0.00");
            dyc.add(c);
        }
        return c;
    }

    private static JsonObject detail(String uid, int state, String price) {
        JsonObject row = new JsonObject();
        row.addProperty("UId", uid);
        row.addProperty("State", state);
        row.addProperty("Price", price);
        row.addProperty("Date", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        return row;
    }

    private static JsonArray all(JsonArray array, String key, String value) {
        JsonArray out = new JsonArray();
        for (JsonElement e : array) {
            if (value.equals(str(e.getAsJsonObject(), key))) {
                out.add(e);
            }
        }
        return out;
    }

    private static JsonObject findIgnoreCase(JsonArray array, String key, String value) {
        for (JsonElement e : array) {
            if (value.equalsIgnoreCase(str(e.getAsJsonObject(), key))) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
    }
}
