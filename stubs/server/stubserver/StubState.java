// Stand-in for the app's back end, used by tests and the start command; this file holds the in-memory data (from seed.json) and the endpoint logic.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

/**
 * In-memory data and the API logic. Every public entry point is synchronized, so one request at a
 * time reads or changes the state. Replies use the envelope {status, success, msg, response}.
 * Refusals are sent with HTTP 200 and status 500 (success false) so the app can show msg;
 * unknown routes get HTTP 404 and a wrong method HTTP 405.
 */
final class StubState {

    static final class Reply {
        final int httpStatus;
        final JsonObject body;

        Reply(int httpStatus, JsonObject body) {
            this.httpStatus = httpStatus;
            this.body = body;
        }
    }

    /** A refusal raised inside an endpoint; turned into a status-500 envelope. */
    private static final class Refusal extends RuntimeException {
        private static final long serialVersionUID = 1L;

        Refusal(String msg) {
            super(msg, null, false, false);
        }
    }

    private interface Endpoint {
        JsonObject run(JsonObject in);
    }

    // Keys the app's beans read; missing ones are sent as null so every reply has the same shape.
    private static final String[] PLAN_FIELDS = {"Id", "PlanId", "PlanName", "CustomerId", "CustomerName", "State",
            "PlanStartTime", "PlanEndTime", "ActualStartTime", "ActualEndTime", "MechanicId", "MechanicTel",
            "MechanicName", "InspectorId", "InspectorName", "MechanicConfirmUser", "IsBeforePayment",
            "PlanConfirmUser", "PlanRepairConfirmUse", "PayState", "InspectionReport", "IsPushUser", "PushUserDate",
            "GenerateReport", "ReportNumber", "IsConfirm", "IsUserReporConfirm", "RInspectionReport",
            "RPushUserDate", "RGenerateReport", "RIsPushUser", "RIsConfirm", "RIsUserReporConfirm"};
    private static final String[] DEVICE_FIELDS = {"PEquipmentRecordId", "PlanRecordId", "EquipmentId",
            "EquipmentName", "EquipmentPosition", "EquipmentQRCode", "EquipmentPicture", "ModuleId", "InspectEName",
            "InspectState", "EquipmentState", "PlanStartTime", "PlanEndTime", "IsBeforePayment", "Order"};
    private static final String[] ITEM_FIELDS = {"Id", "PEquipmentRecordId", "ModuleContentId", "BaseModuldContentId",
            "ModuleContent", "InspectContent", "PlanState", "PayState", "PlanUser", "PlanUserName",
            "PlanBeforePicture", "PlanAfterPicture", "PlanExplain", "FieldProblems", "ROpinions", "RepairPrice",
            "RepairPicture", "RepairExplain", "RepairStartTime", "RepairEndTime", "PlanStartTime", "PlanEndTime",
            "RecordEquipmentPicture"};
    private static final String[] ORDER_FIELDS = {"Id", "CustomerId", "CustomerName", "CustomerAdress",
            "CustomerChargeName", "CustomerTelephone", "MaintainTypePar", "MaintainTypeParName", "MaintainType",
            "MaintainTypeName", "UserExplain", "DescriptionPicture", "OrderTime", "OrderLabel", "AddressMark",
            "MechanicId", "MechanicName", "MechanicTel", "RepairMechanicId", "AccountManagerId",
            "AccountManagerName", "AccountManagerTel", "CreateTime", "ProblemDetail", "ProblemPicture",
            "AfterRepairPhotor", "AfterRepairExplain", "IsMaintenanceScope", "MaintainState", "PayState",
            "MechanicConfirmDate", "UserConfirmDate", "MechanicRepairDate", "UserRConfirmDate"};
    private static final String[] DETAIL_FIELDS = {"Id", "MaintainOrderId", "MaintainOrder", "RepairExplain",
            "RepairArtificial", "RepairMaterial", "IsMaterialProvide", "IsRepair", "RepairPicture",
            "RepairAfterExplain", "ConfirmPicture", "CreateUser", "CreateDate"};
    private static final String[] LOGIN_FIELDS = {"Id", "Name", "Telephone", "AccountManager", "AccountManagerTel",
            "AccountManagerName", "MechanicId", "MechanicTel", "MechanicName", "CreateTime"};
    private static final String[] CONTRACT_LIST_FIELDS = {"Id", "ConttractName", "ServiceProviderName",
            "SignStartTime", "SignEndTime", "ContractState"};
    private static final String[] CONTRACT_INFO_FIELDS = {"Id", "CustomerName", "Address", "ChargeName",
            "Telephone", "CustomerCategory", "PlanCycle", "TotalAmount", "PayWay", "PayState", "ContractState",
            "SignStartTime", "SignEndTime", "ServiceRelation", "ContractType", "IsContainHunder", "FeeCap",
            "ContractPhoto", "PaymentRecord", "CCServiceRelation"};

    // Plan list tabs (InspectionOrderFragment) -> server State values.
    private static final Map<String, Set<String>> PLAN_TABS = new HashMap<String, Set<String>>();
    // Repair list tabs (RepairOrderFragment) -> MaintainState values.
    private static final Map<String, Set<String>> ORDER_TABS = new HashMap<String, Set<String>>();

    static {
        PLAN_TABS.put("待巡检", set("待巡检", "待分配"));
        PLAN_TABS.put("巡检中", set("巡检中", "待技工提交", "待技工维修确认", "待用户确认", "待维修", "维修完成待用户确认"));
        PLAN_TABS.put("巡检完成", set("巡检完成"));
        ORDER_TABS.put("未维修", set("待分配", "待技工确认", "待用户确认"));
        ORDER_TABS.put("维修中", set("待维修", "待用户维修确认"));
        ORDER_TABS.put("维修完成", set("运维完成"));
    }

    private static final String PIC_BEFORE = "upload/photo/before.png";
    private static final String PIC_AFTER = "upload/photo/after.png";
    private static final String PIC_REPAIR = "upload/photo/repair.png";

    private final Gson gson = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    // route (lower case, path after /api/) -> HTTP method -> endpoint
    private final Map<String, Map<String, Endpoint>> routes = new HashMap<String, Map<String, Endpoint>>();

    private final JsonArray accounts;
    private final JsonArray customers;
    private final JsonArray banners;
    private final JsonArray news;
    private final JsonArray notices;
    private final JsonArray contracts;
    private final JsonArray maintainTypes;
    private final JsonArray plans;
    private final JsonArray orders;

    StubState(String seedJson) {
        JsonObject seed = parseJson(seedJson).getAsJsonObject();
        accounts = arr(seed, "accounts");
        customers = arr(seed, "customers");
        banners = arr(seed, "banners");
        news = arr(seed, "news");
        notices = arr(seed, "notices");
        contracts = arr(seed, "contracts");
        maintainTypes = arr(seed, "maintainTypes");
        plans = arr(seed, "plans");
        orders = arr(seed, "orders");
        normalize(arr(seed, "equipment"));
        registerRoutes();
    }

    // ================================================================== routing

    private void registerRoutes() {
        route("GET,POST", "Customer/Login", this::login);
        route("GET", "Customer/GetUserRotionChart", this::banners);
        route("GET", "Mechanic/GetNewsList", this::newsList);
        route("GET", "Mechanic/GetNoticeList", this::noticeList);
        route("GET,POST", "Mechanic/UpdateNoticeState", this::updateNoticeState);
        route("POST", "Customer/UpdatePassword", this::updatePassword);
        route("POST", "Customer/WeChatCreatePrepaidOrder", this::prepaidOrder);
        route("GET", "Customer/GetContractListByCustomer", this::contractList);
        route("GET", "Mechanic/GetContractInfo", this::contractInfo);
        route("GET", "Mechanic/GetMaintainTypePar", this::maintainTypes);
        route("POST", "Mechanic/UserSubmitRepairOrder", this::submitRepairOrder);
        route("GET", "Customer/GetPlanRecordList", this::planRecordList);
        route("POST", "Mechanic/UserReporyConfirm", this::inspectionReportConfirm);
        route("GET", "Mechanic/UserReporyConfirm", this::rectificationReportConfirm);
        route("GET", "Mechanic/GetPlanEquipmentInfoList", this::planEquipmentList);
        route("POST", "Mechanic/CustomLeaderConfirm", this::customLeaderConfirm);
        route("POST", "Mechanic/CustomUpdateConfirm", this::customUpdateConfirm);
        route("GET", "Mechanic/GetPlanSubmitRecord", this::planSubmitRecord);
        route("GET", "Mechanic/GetMaintainListByCustom", this::maintainList);
        route("GET", "Mechanic/GetOrderDetail", this::orderDetail);
        route("POST", "Mechanic/UserchoiceRepair", this::userChoiceRepair);
        route("POST", "Mechanic/UserRepairSubmit", this::userRepairSubmit);
        route("POST", "Mechanic/StartPlanRecord", this::startPlanRecord);
    }

    private void route(String methods, String path, Endpoint fn) {
        String key = path.toLowerCase(Locale.ROOT);
        Map<String, Endpoint> byMethod = routes.get(key);
        if (byMethod == null) {
            byMethod = new HashMap<String, Endpoint>();
            routes.put(key, byMethod);
        }
        for (String m : methods.split(",")) byMethod.put(m, fn);
    }

    /** Runs one API call. route is the path after /api/, e.g. "Customer/Login". */
    synchronized Reply call(String route, String method, JsonObject in) {
        String key = route.replaceAll("^/+|/+$", "").toLowerCase(Locale.ROOT);
        Map<String, Endpoint> byMethod = routes.get(key);
        if (byMethod == null) return new Reply(404, fail(404, "接口不存在"));
        // HEAD on a GET route is answered like GET (the HTTP layer drops the body).
        Endpoint fn = byMethod.get(method.equals("HEAD") ? "GET" : method);
        if (fn == null) return new Reply(405, fail(405, "不支持的请求方式"));
        try {
            return new Reply(200, fn.run(in));
        } catch (Refusal refusal) {
            return new Reply(200, fail(500, refusal.getMessage()));
        } catch (RuntimeException bad) {
            // e.g. a JSON value of an unexpected type in the request
            return new Reply(200, fail(500, "请求参数错误: " + bad.getMessage()));
        }
    }

    /** Parses JSON text into a tree (never null; empty text gives JsonNull). */
    static JsonElement parseJson(String text) {
        JsonElement e = new Gson().fromJson(text, JsonElement.class);
        return e == null ? JsonNull.INSTANCE : e;
    }

    synchronized String toJson(JsonElement e) {
        return gson.toJson(e);
    }

    static JsonObject ok(String msg, JsonElement response) {
        JsonObject o = new JsonObject();
        o.addProperty("status", 200);
        o.addProperty("success", true);
        o.addProperty("msg", msg);
        o.add("response", response == null ? JsonNull.INSTANCE : response);
        return o;
    }

    static JsonObject fail(int status, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("status", status);
        o.addProperty("success", false);
        o.addProperty("msg", msg);
        o.add("response", JsonNull.INSTANCE);
        return o;
    }

    // ================================================================== account / home

    private JsonObject login(JsonObject in) {
        String account = param(in, "Account");
        String password = param(in, "Password");
        JsonObject acc = account == null ? null : find(accounts, "Account", account);
        if (acc == null || password == null || !password.equals(str(acc, "Password"))) {
            throw new Refusal("用户名或密码错误");
        }
        JsonArray out = new JsonArray();
        for (JsonElement id : arr(acc, "CustomerIds")) {
            JsonObject c = find(customers, "Id", id.getAsString());
            if (c != null) out.add(project(c, LOGIN_FIELDS));
        }
        return ok("登录成功", out);
    }

    private JsonObject updatePassword(JsonObject in) {
        String id = required(in, "Id");
        String newPassword = param(in, "Password");
        String oldPassword = param(in, "OldPassword");
        JsonObject acc = null;
        for (JsonObject a : objects(accounts)) {
            if (id.equals(str(a, "Account"))) acc = a;
            for (JsonElement c : arr(a, "CustomerIds")) {
                if (id.equals(c.getAsString())) acc = a;
            }
        }
        if (acc == null) throw new Refusal("用户不存在");
        if (oldPassword == null || !oldPassword.equals(str(acc, "Password"))) throw new Refusal("原密码错误");
        if (newPassword == null || newPassword.isEmpty()) throw new Refusal("新密码不能为空");
        acc.addProperty("Password", newPassword);
        return ok("修改成功", null);
    }

    private JsonObject prepaidOrder(JsonObject in) {
        // Billing is not available in the stand-in: every payment request is refused.
        throw new Refusal("支付服务不可用");
    }

    private JsonObject banners(JsonObject in) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject b : objects(banners)) {
            if (!"是".equals(str(b, "IsDel"))) list.add(b);
        }
        sortBy(list, "TopOrder", false);
        return ok("获取成功", toArray(list));
    }

    private JsonObject newsList(JsonObject in) {
        String type = param(in, "NewsType");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : objects(news)) {
            if ("是".equals(str(n, "IsDel"))) continue;
            if (type != null && !type.isEmpty() && !type.equals(str(n, "NewsType"))) continue;
            list.add(n);
        }
        sortBy(list, "SortNumber", false);
        return ok("获取成功", toArray(list));
    }

    /** HTML page for GET /news/&lt;Id&gt;, or null when the id is unknown. */
    synchronized String newsPage(String id) {
        JsonObject n = find(news, "Id", id);
        if (n == null) return null;
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + escapeHtml(str(n, "Title"))
                + "</title></head><body><h1>" + escapeHtml(str(n, "Title")) + "</h1><p>"
                + escapeHtml(str(n, "CreateTime")) + "</p>" + nz(str(n, "Content")) + "</body></html>";
    }

    private JsonObject noticeList(JsonObject in) {
        String user = required(in, "ReciveUserId");
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject n : objects(notices)) {
            if (user.equals(str(n, "ReciveUserId"))) list.add(n);
        }
        sortBy(list, "CreateTime", true);
        return ok("获取成功", toArray(list));
    }

    private JsonObject updateNoticeState(JsonObject in) {
        String id = required(in, "noticeId");
        JsonObject n = find(notices, "Id", id);
        if (n == null) throw new Refusal("通知不存在");
        n.addProperty("NoticeState", "已读");
        return ok("更新成功", null);
    }

    // ================================================================== contracts / types

    private JsonObject contractList(JsonObject in) {
        String customerId = required(in, "customerId");
        JsonArray out = new JsonArray();
        for (JsonObject c : objects(contracts)) {
            if (customerId.equals(str(c, "CustomerId"))) out.add(project(c, CONTRACT_LIST_FIELDS));
        }
        return ok("获取成功", out);
    }

    private JsonObject contractInfo(JsonObject in) {
        String id = required(in, "ContractId");
        JsonObject c = find(contracts, "Id", id);
        if (c == null) throw new Refusal("合同不存在");
        return ok("获取成功", project(c, CONTRACT_INFO_FIELDS));
    }

    private JsonObject maintainTypes(JsonObject in) {
        return ok("获取成功", maintainTypes);
    }

    // ================================================================== inspection plans

    private JsonObject planRecordList(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonObject p : customerTab(in, plans, PLAN_TABS, "State", "PlanStartTime")) out.add(planView(p));
        return ok("获取成功", out);
    }

    private JsonObject planView(JsonObject p) {
        JsonObject v = project(p, PLAN_FIELDS);
        int total = 0;
        int incomplete = 0;
        for (JsonObject d : objects(arr(p, "Devices"))) {
            total++;
            String s = str(d, "InspectState");
            if ("待巡检".equals(s) || "巡检中".equals(s)) incomplete++;
        }
        v.addProperty("TotalEquipment", total);
        v.addProperty("IncompleteCount", incomplete);
        return v;
    }

    private JsonArray devicesView(JsonObject plan) {
        JsonArray out = new JsonArray();
        for (JsonObject d : objects(arr(plan, "Devices"))) {
            JsonObject v = project(d, DEVICE_FIELDS);
            JsonArray items = new JsonArray();
            for (JsonObject it : objects(arr(d, "PlanSubmitRecord"))) items.add(project(it, ITEM_FIELDS));
            v.add("PlanSubmitRecord", items);
            out.add(v);
        }
        return out;
    }

    private JsonObject planEquipmentList(JsonObject in) {
        String planId = required(in, "planRecordId");
        JsonObject plan = find(plans, "Id", planId);
        return ok("获取成功", plan == null ? new JsonArray() : devicesView(plan));
    }

    private JsonObject planSubmitRecord(JsonObject in) {
        String recordId = required(in, "PEquipmentRecordId");
        String equipmentId = param(in, "EquipmentId");
        JsonArray out = new JsonArray();
        for (JsonObject p : objects(plans)) {
            for (JsonObject d : objects(arr(p, "Devices"))) {
                if (!recordId.equals(str(d, "PEquipmentRecordId"))) continue;
                if (equipmentId != null && !equipmentId.isEmpty() && !equipmentId.equals(str(d, "EquipmentId"))) continue;
                JsonObject r = new JsonObject();
                r.add("Powers", arr(d, "Powers"));
                r.add("PowerInfos", arr(d, "PowerInfos"));
                JsonArray items = new JsonArray();
                for (JsonObject it : objects(arr(d, "PlanSubmitRecord"))) items.add(project(it, ITEM_FIELDS));
                r.add("SubmitRecord", items);
                out.add(r);
            }
        }
        return ok("获取成功", out);
    }

    /** POST {"Id","ReporConfirmtUser"}: the user confirms the inspection report (IsUserReporConfirm). */
    private JsonObject inspectionReportConfirm(JsonObject in) {
        JsonObject p = find(plans, "Id", required(in, "Id"));
        if (p == null) throw new Refusal("巡检记录不存在");
        if (!"是".equals(str(p, "IsPushUser"))) throw new Refusal("巡检报告尚未推送");
        p.addProperty("IsUserReporConfirm", "是");
        String user = param(in, "ReporConfirmtUser");
        if (user != null) p.addProperty("ReporConfirmtUser", user);
        return ok("确认成功", null);
    }

    /** GET ?Id=: the user confirms the rectification report (RIsUserReporConfirm). */
    private JsonObject rectificationReportConfirm(JsonObject in) {
        JsonObject p = find(plans, "Id", required(in, "Id"));
        if (p == null) throw new Refusal("巡检记录不存在");
        if (!"是".equals(str(p, "RIsPushUser"))) throw new Refusal("整改报告尚未推送");
        p.addProperty("RIsUserReporConfirm", "是");
        return ok("确认成功", null);
    }

    private JsonObject customLeaderConfirm(JsonObject in) {
        String planId = required(in, "PlanRecordId");
        JsonObject plan = find(plans, "Id", planId);
        if (plan == null) throw new Refusal("巡检记录不存在");
        if (!"待用户确认".equals(str(plan, "State"))) throw new Refusal("当前状态不能确认");
        Set<String> ticked = new LinkedHashSet<String>();
        String ids = param(in, "ModuleContentIds");
        if (ids != null) {
            for (String s : ids.split(",")) {
                if (!s.trim().isEmpty()) ticked.add(s.trim());
            }
        }
        // Every ticked id must be an item of this plan that is waiting for the user's decision.
        Set<String> waiting = new HashSet<String>();
        for (JsonObject d : objects(arr(plan, "Devices"))) {
            for (JsonObject it : objects(arr(d, "PlanSubmitRecord"))) {
                if ("异常待支付".equals(str(it, "PlanState"))) {
                    waiting.add(str(it, "Id"));
                    waiting.add(str(it, "ModuleContentId"));
                }
            }
        }
        for (String t : ticked) {
            if (!waiting.contains(t)) throw new Refusal("所选项目不存在或不可选择: " + t);
        }
        boolean anyRepair = false;
        for (JsonObject d : objects(arr(plan, "Devices"))) {
            boolean hadWaiting = false;
            boolean deviceRepair = false;
            for (JsonObject it : objects(arr(d, "PlanSubmitRecord"))) {
                if (!"异常待支付".equals(str(it, "PlanState"))) continue;
                hadWaiting = true;
                if (ticked.contains(str(it, "Id")) || ticked.contains(str(it, "ModuleContentId"))) {
                    it.addProperty("PlanState", "待维修");
                    it.addProperty("PayState", "未支付");
                    deviceRepair = true;
                } else {
                    it.addProperty("PlanState", "异常不修复");
                    it.addProperty("PayState", "无");
                }
            }
            if (deviceRepair) {
                d.addProperty("InspectState", "待维修");
                d.addProperty("EquipmentState", "异常待修复");
                anyRepair = true;
            } else if (hadWaiting) {
                d.addProperty("InspectState", "巡检完成");
                d.addProperty("EquipmentState", "异常不修复");
            }
        }
        plan.addProperty("PlanConfirmUser", str(plan, "CustomerId"));
        if (anyRepair) {
            plan.addProperty("State", "待维修");
            plan.addProperty("PayState", "未支付");
        } else {
            plan.addProperty("State", "巡检完成");
            plan.addProperty("PayState", "无");
            if (isNull(plan, "ActualEndTime")) plan.addProperty("ActualEndTime", now());
        }
        return ok("确认成功", devicesView(plan));
    }

    private JsonObject customUpdateConfirm(JsonObject in) {
        String planId = required(in, "Id");
        JsonObject plan = find(plans, "Id", planId);
        if (plan == null) throw new Refusal("巡检记录不存在");
        if (!"维修完成待用户确认".equals(str(plan, "State"))) throw new Refusal("当前状态不能确认维修");
        boolean paid = false;
        for (JsonObject d : objects(arr(plan, "Devices"))) {
            for (JsonObject it : objects(arr(d, "PlanSubmitRecord"))) {
                if ("维修完成".equals(str(it, "PlanState")) && "未支付".equals(str(it, "PayState"))) {
                    it.addProperty("PayState", "已支付");
                    paid = true;
                }
            }
        }
        String user = param(in, "PlanRepairConfirmUse");
        plan.addProperty("PlanRepairConfirmUse", user != null && !user.isEmpty() ? user : str(plan, "CustomerId"));
        plan.addProperty("State", "巡检完成");
        if (paid) plan.addProperty("PayState", "已支付");
        if (isNull(plan, "ActualEndTime")) plan.addProperty("ActualEndTime", now());
        return ok("确认成功", null);
    }

    private JsonObject startPlanRecord(JsonObject in) {
        String id = param(in, "Id");
        if (id == null) id = param(in, "PlanRecordId");
        if (id == null || id.isEmpty()) throw new Refusal("缺少参数: Id");
        JsonObject plan = find(plans, "Id", id);
        if (plan == null) throw new Refusal("巡检记录不存在");
        if (!"待巡检".equals(str(plan, "State"))) throw new Refusal("当前状态不能开始巡检");
        plan.addProperty("State", "巡检中");
        plan.addProperty("ActualStartTime", now());
        return ok("开始巡检", null);
    }

    // ================================================================== repair orders

    private JsonObject maintainList(JsonObject in) {
        JsonArray out = new JsonArray();
        for (JsonObject o : customerTab(in, orders, ORDER_TABS, "MaintainState", "CreateTime")) out.add(project(o, ORDER_FIELDS));
        return ok("获取成功", out);
    }

    private JsonObject orderDetail(JsonObject in) {
        String id = required(in, "OrdersId");
        JsonObject o = find(orders, "Id", id);
        JsonArray out = new JsonArray();
        if (o != null) {
            for (JsonObject d : objects(arr(o, "Details"))) out.add(project(d, DETAIL_FIELDS));
        }
        return ok("获取成功", out);
    }

    private JsonObject submitRepairOrder(JsonObject in) {
        String customerId = required(in, "CustomerId");
        String typeId = required(in, "MaintainType");
        String explain = required(in, "UserExplain");
        JsonObject customer = find(customers, "Id", customerId);
        if (customer == null) throw new Refusal("客户不存在");
        String parId = param(in, "MaintainTypePar");
        JsonObject par = null;
        JsonObject type = null;
        for (JsonObject p : objects(maintainTypes)) {
            JsonObject t = find(arr(p, "MaintainTypes"), "Id", typeId);
            if (t != null && (parId == null || parId.isEmpty() || parId.equals(str(p, "Id")))) {
                par = p;
                type = t;
            }
        }
        if (type == null) throw new Refusal("维修类型不存在");
        JsonObject o = new JsonObject();
        o.addProperty("Id", UUID.randomUUID().toString());
        o.addProperty("CustomerId", customerId);
        o.addProperty("MaintainTypePar", str(par, "Id"));
        o.addProperty("MaintainType", typeId);
        o.addProperty("UserExplain", explain);
        String orderTime = param(in, "OrderTime");
        o.addProperty("OrderTime", orderTime == null || orderTime.isEmpty() ? now() : orderTime);
        o.addProperty("CreateTime", now());
        String addr = param(in, "CustomerAdress");
        if (addr != null && !addr.isEmpty()) o.addProperty("CustomerAdress", addr);
        String tel = param(in, "CustomerTelephone");
        if (tel != null && !tel.isEmpty()) o.addProperty("CustomerTelephone", tel);
        String pics = param(in, "DescriptionPicture");
        o.addProperty("DescriptionPicture", pics == null ? "" : pics);
        o.addProperty("MaintainState", "待分配");
        o.add("IsMaintenanceScope", JsonNull.INSTANCE);
        o.add("PayState", JsonNull.INSTANCE);
        normalizeOrder(o);
        orders.add(o);
        return ok("提交成功", null);
    }

    /**
     * {"Id":orderId,"MaintainRecord":[{"id","isMaterialProvide"}]} in 待用户确认. Listed details
     * are to be repaired (IsRepair 是) and the order goes to 待维修. An empty list declines an
     * out-of-scope order (运维完成 with PayState null); for an in-scope order there is nothing to
     * choose, so an empty list confirms it (待维修).
     */
    private JsonObject userChoiceRepair(JsonObject in) {
        String id = required(in, "Id");
        JsonObject o = find(orders, "Id", id);
        if (o == null) throw new Refusal("订单不存在");
        if (!"待用户确认".equals(str(o, "MaintainState"))) throw new Refusal("当前订单状态不能确认");
        JsonElement recEl = get(in, "MaintainRecord");
        JsonArray records = new JsonArray();
        if (recEl != null && recEl.isJsonArray()) {
            records = recEl.getAsJsonArray();
        } else if (recEl != null && recEl.isJsonPrimitive()) {
            String raw = recEl.getAsString().trim();
            if (!raw.isEmpty()) {
                JsonElement parsed = parseJson(raw);
                if (!parsed.isJsonArray()) throw new Refusal("MaintainRecord 格式错误");
                records = parsed.getAsJsonArray();
            }
        }
        JsonArray details = arr(o, "Details");
        Map<String, String> chosen = new HashMap<String, String>();
        for (JsonElement e : records) {
            if (!e.isJsonObject()) throw new Refusal("MaintainRecord 格式错误");
            String detailId = param(e.getAsJsonObject(), "id");
            if (detailId == null || find(details, "Id", detailId) == null) {
                throw new Refusal("维修项目不存在: " + detailId);
            }
            String material = param(e.getAsJsonObject(), "isMaterialProvide");
            chosen.put(detailId, "否".equals(material) ? "否" : "是");
        }
        boolean inScope = "是".equals(str(o, "IsMaintenanceScope"));
        o.addProperty("UserConfirmDate", now());
        if (chosen.isEmpty() && !inScope) {
            for (JsonObject d : objects(details)) d.addProperty("IsRepair", "否");
            o.addProperty("MaintainState", "运维完成");
            o.add("PayState", JsonNull.INSTANCE);
            return ok("已选择不维修", null);
        }
        for (JsonObject d : objects(details)) {
            String material = chosen.get(str(d, "Id"));
            if (material != null) {
                d.addProperty("IsRepair", "是");
                d.addProperty("IsMaterialProvide", material);
            } else {
                d.addProperty("IsRepair", "否");
            }
        }
        o.addProperty("MaintainState", "待维修");
        if (!inScope) o.addProperty("PayState", "未支付");
        return ok("提交成功", null);
    }

    private JsonObject userRepairSubmit(JsonObject in) {
        String id = required(in, "Id");
        JsonObject o = find(orders, "Id", id);
        if (o == null) throw new Refusal("订单不存在");
        if (!"待用户维修确认".equals(str(o, "MaintainState"))) throw new Refusal("当前订单状态不能确认维修");
        o.addProperty("MaintainState", "运维完成");
        o.addProperty("UserRConfirmDate", now());
        if (!"是".equals(str(o, "IsMaintenanceScope"))) o.addProperty("PayState", "已支付");
        return ok("确认成功", null);
    }

    // ================================================================== seed defaults

    private void normalize(JsonArray equipment) {
        for (JsonObject p : objects(plans)) {
            JsonObject c = find(customers, "Id", str(p, "CustomerId"));
            setIfAbsent(p, "PlanId", str(p, "Id"));
            setIfAbsent(p, "CustomerName", str(c, "Name"));
            setIfAbsent(p, "MechanicId", str(c, "MechanicId"));
            setIfAbsent(p, "MechanicName", str(c, "MechanicName"));
            setIfAbsent(p, "MechanicTel", str(c, "MechanicTel"));
            setIfAbsent(p, "InspectorId", str(p, "MechanicId"));
            setIfAbsent(p, "InspectorName", str(p, "MechanicName"));
            for (String flag : new String[]{"IsBeforePayment", "IsPushUser", "IsConfirm", "IsUserReporConfirm",
                    "RIsPushUser", "RIsConfirm", "RIsUserReporConfirm"}) {
                setIfAbsent(p, flag, "否");
            }
            if (!p.has("Devices")) p.add("Devices", new JsonArray());
            int order = 0;
            for (JsonObject d : objects(arr(p, "Devices"))) {
                order++;
                JsonObject eq = find(equipment, "Id", str(d, "EquipmentId"));
                if (eq != null) {
                    for (Map.Entry<String, JsonElement> e : eq.entrySet()) {
                        if (!e.getKey().equals("Id") && !d.has(e.getKey())) d.add(e.getKey(), e.getValue());
                    }
                }
                setIfAbsent(d, "PlanRecordId", str(p, "Id"));
                setIfAbsent(d, "PlanStartTime", str(p, "PlanStartTime"));
                setIfAbsent(d, "PlanEndTime", str(p, "PlanEndTime"));
                setIfAbsent(d, "IsBeforePayment", str(p, "IsBeforePayment"));
                setIfAbsent(d, "EquipmentPicture", PIC_BEFORE);
                if (!d.has("Order")) d.addProperty("Order", order);
                for (String list : new String[]{"Powers", "PowerInfos", "PlanSubmitRecord"}) {
                    if (!d.has(list) || d.get(list).isJsonNull()) d.add(list, new JsonArray());
                }
                for (JsonObject pw : objects(arr(d, "Powers"))) {
                    setIfAbsent(pw, "PlanEquipmentRecordId", str(d, "PEquipmentRecordId"));
                }
                for (JsonObject pi : objects(arr(d, "PowerInfos"))) {
                    setIfAbsent(pi, "PlanEquipmentRecordId", str(d, "PEquipmentRecordId"));
                }
                for (JsonObject it : objects(arr(d, "PlanSubmitRecord"))) {
                    String st = str(it, "PlanState");
                    setIfAbsent(it, "PEquipmentRecordId", str(d, "PEquipmentRecordId"));
                    setIfAbsent(it, "ModuleContentId", str(it, "Id"));
                    setIfAbsent(it, "BaseModuldContentId", str(it, "ModuleContentId"));
                    setIfAbsent(it, "InspectContent", str(it, "ModuleContent"));
                    setIfAbsent(it, "PlanStartTime", str(d, "PlanStartTime"));
                    setIfAbsent(it, "PlanEndTime", str(d, "PlanEndTime"));
                    setIfAbsent(it, "PlanUser", str(p, "MechanicId"));
                    setIfAbsent(it, "PlanUserName", str(p, "MechanicName"));
                    setIfAbsent(it, "PayState", "异常待支付".equals(st) || "待维修".equals(st) ? "未支付" : "无");
                    if (!"无".equals(st)) {
                        setIfAbsent(it, "PlanBeforePicture", PIC_BEFORE);
                        setIfAbsent(it, "RecordEquipmentPicture", str(d, "EquipmentPicture"));
                    }
                    if ("正常".equals(st) || "异常已修复".equals(st) || "维修完成".equals(st)) {
                        setIfAbsent(it, "PlanAfterPicture", PIC_AFTER);
                    }
                    if ("异常已修复".equals(st) || "维修完成".equals(st)) setIfAbsent(it, "RepairPicture", PIC_REPAIR);
                    // The details screen adds RepairPrice up unboxed, so it must never be null.
                    if (isNull(it, "RepairPrice")) it.addProperty("RepairPrice", 0.0);
                }
            }
        }
        for (JsonObject o : objects(orders)) normalizeOrder(o);
        for (JsonObject k : objects(contracts)) {
            JsonObject c = find(customers, "Id", str(k, "CustomerId"));
            setIfAbsent(k, "CustomerName", str(c, "Name"));
            setIfAbsent(k, "Address", str(c, "Address"));
            setIfAbsent(k, "ChargeName", str(c, "ChargeName"));
            setIfAbsent(k, "Telephone", str(c, "Telephone"));
            setIfAbsent(k, "CustomerCategory", str(c, "CustomerCategory"));
            if (isNull(k, "PaymentRecord")) k.add("PaymentRecord", new JsonArray());
            if (isNull(k, "CCServiceRelation")) k.add("CCServiceRelation", new JsonArray());
        }
        for (JsonObject n : objects(news)) {
            setIfAbsent(n, "ContentUrl", "/news/" + str(n, "Id"));
        }
    }

    private void normalizeOrder(JsonObject o) {
        JsonObject c = find(customers, "Id", str(o, "CustomerId"));
        setIfAbsent(o, "CustomerName", str(c, "Name"));
        setIfAbsent(o, "CustomerAdress", str(c, "Address"));
        setIfAbsent(o, "CustomerChargeName", str(c, "ChargeName"));
        setIfAbsent(o, "CustomerTelephone", str(c, "Telephone"));
        setIfAbsent(o, "AddressMark", str(o, "CustomerAdress"));
        setIfAbsent(o, "OrderLabel", "普通");
        // The details screen splits these picture lists; "" gives an empty grid, null a broken cell.
        setIfAbsent(o, "DescriptionPicture", "");
        setIfAbsent(o, "MechanicId", str(c, "MechanicId"));
        setIfAbsent(o, "MechanicName", str(c, "MechanicName"));
        setIfAbsent(o, "MechanicTel", str(c, "MechanicTel"));
        setIfAbsent(o, "AccountManagerId", str(c, "AccountManager"));
        setIfAbsent(o, "AccountManagerName", str(c, "AccountManagerName"));
        setIfAbsent(o, "AccountManagerTel", str(c, "AccountManagerTel"));
        for (JsonObject p : objects(maintainTypes)) {
            if (str(p, "Id") != null && str(p, "Id").equals(str(o, "MaintainTypePar"))) {
                setIfAbsent(o, "MaintainTypeParName", str(p, "Name"));
            }
            JsonObject t = find(arr(p, "MaintainTypes"), "Id", str(o, "MaintainType"));
            if (t != null) setIfAbsent(o, "MaintainTypeName", str(t, "Name"));
        }
        if (!o.has("Details") || o.get("Details").isJsonNull()) o.add("Details", new JsonArray());
        for (JsonObject d : objects(arr(o, "Details"))) {
            setIfAbsent(d, "MaintainOrderId", str(o, "Id"));
            setIfAbsent(d, "CreateUser", str(o, "MechanicId"));
            setIfAbsent(d, "CreateDate", str(o, "CreateTime"));
        }
    }

    // ================================================================== helpers

    private static Set<String> set(String... values) {
        return new HashSet<String>(Arrays.asList(values));
    }

    /** The customer's entries whose state belongs to the asked tab, newest first. */
    private static List<JsonObject> customerTab(JsonObject in, JsonArray all, Map<String, Set<String>> tabs, String stateKey, String timeKey) {
        String customerId = required(in, "CustomerId");
        Set<String> states = tabStates(tabs, param(in, "state"));
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonObject o : objects(all)) {
            if (!customerId.equals(str(o, "CustomerId"))) continue;
            if (states != null && !states.contains(str(o, stateKey))) continue;
            list.add(o);
        }
        sortBy(list, timeKey, true);
        return list;
    }

    /** null means "no filter" (全部 or empty); a value that is not a tab name matches itself. */
    private static Set<String> tabStates(Map<String, Set<String>> tabs, String state) {
        if (state == null || state.trim().isEmpty() || "全部".equals(state.trim())) return null;
        Set<String> s = tabs.get(state.trim());
        return s != null ? s : set(state.trim());
    }

    private static JsonArray arr(JsonObject o, String key) {
        if (o == null) return new JsonArray();
        JsonElement e = o.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    private static List<JsonObject> objects(JsonArray a) {
        List<JsonObject> list = new ArrayList<JsonObject>();
        for (JsonElement e : a) {
            if (e.isJsonObject()) list.add(e.getAsJsonObject());
        }
        return list;
    }

    private static JsonArray toArray(List<JsonObject> list) {
        JsonArray a = new JsonArray();
        for (JsonObject o : list) a.add(o);
        return a;
    }

    private static String str(JsonObject o, String key) {
        if (o == null) return null;
        JsonElement e = o.get(key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static boolean isNull(JsonObject o, String key) {
        return !o.has(key) || o.get(key).isJsonNull();
    }

    private static void setIfAbsent(JsonObject o, String key, String value) {
        if (!o.has(key)) o.add(key, value == null ? JsonNull.INSTANCE : new JsonPrimitive(value));
    }

    private static JsonObject find(JsonArray a, String key, String value) {
        if (value == null) return null;
        for (JsonObject o : objects(a)) {
            if (value.equals(str(o, key))) return o;
        }
        return null;
    }

    /** New object holding the listed keys in order; missing keys become null. */
    private static JsonObject project(JsonObject src, String[] fields) {
        JsonObject v = new JsonObject();
        for (String f : fields) {
            JsonElement e = src.get(f);
            v.add(f, e == null ? JsonNull.INSTANCE : e);
        }
        return v;
    }

    /** Input value by key, exact match first, then ignoring case. */
    private static JsonElement get(JsonObject in, String key) {
        if (in.has(key)) return in.get(key);
        for (Map.Entry<String, JsonElement> e : in.entrySet()) {
            if (e.getKey().equalsIgnoreCase(key)) return e.getValue();
        }
        return null;
    }

    private static String param(JsonObject in, String key) {
        JsonElement e = get(in, key);
        if (e == null || e.isJsonNull()) return null;
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static String required(JsonObject in, String key) {
        String v = param(in, key);
        if (v == null || v.trim().isEmpty()) throw new Refusal("缺少参数: " + key);
        return v.trim();
    }

    private static void sortBy(List<JsonObject> list, final String key, final boolean descending) {
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                int c;
                JsonElement x = a.get(key);
                JsonElement y = b.get(key);
                if (x != null && y != null && x.isJsonPrimitive() && y.isJsonPrimitive()
                        && x.getAsJsonPrimitive().isNumber() && y.getAsJsonPrimitive().isNumber()) {
                    c = Double.compare(x.getAsDouble(), y.getAsDouble());
                } else {
                    c = nz(str(a, key)).compareTo(nz(str(b, key)));
                }
                return descending ? -c : c;
            }
        });
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    private static String escapeHtml(String s) {
        return nz(s).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
}
