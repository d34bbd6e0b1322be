// Stand-in for the older version's back end: the routes that only the camera, adding and sharing screens call
// (device groups on the device API, port 6060), and the stand-in cameras.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/** Share groups: a main user and the members who also see the main user's devices (DdgjDevices.sharedWith). */
final class DdgjCameras {

    private static final String API = "/api/revdata/";

    private DdgjCameras() {
    }

    static void register(Ddgj d) throws IOException {
        JsonObject seed = d.seed("cameras");
        d.onStop(new StandInCamera(seed.getAsJsonArray("cameras")));
        JsonArray groups = seed.getAsJsonArray("groups");
        DdgjDevices.sharedWith = uid -> {
            List<String> mains = new ArrayList<String>();
            for (JsonElement g : groups) {
                if (g.getAsJsonObject().getAsJsonArray("members").contains(new JsonPrimitive(uid))) {
                    mains.add(g.getAsJsonObject().get("mainid").getAsString());
                }
            }
            return mains;
        };
        d.route(6060, API + "addUserShare", req -> {
            String mainid = req.param("mainid");
            String childid = req.param("childid");
            if (d.user(mainid) == null || d.user(childid) == null) {
                return reply("01", "用户不存在");
            }
            if (mainid.equals(childid)) {
                return reply("01", "不能添加自己");
            }
            JsonObject group = Ddgj.find(groups, "mainid", mainid);
            if (group == null) {
                group = new JsonObject();
                group.addProperty("mainid", mainid);
                group.add("members", new JsonArray());
                groups.add(group);
            }
            JsonArray members = group.getAsJsonArray("members");
            for (JsonElement m : members) {
                if (m.getAsString().equals(childid)) {
                    return reply("01", "该成员已在群组中");
                }
            }
            members.add(childid);
            return reply("00", "添加成功");
        });
        d.route(6060, API + "getShare", req -> {
            JsonObject group = Ddgj.find(groups, "mainid", req.param("mainid"));
            JsonObject o = new JsonObject();
            o.addProperty("flag", "00");
            o.addProperty("msg", "成功");
            JsonArray dataList = new JsonArray();
            if (group != null) {
                JsonArray childList = new JsonArray();
                for (JsonElement m : group.getAsJsonArray("members")) {
                    JsonObject user = d.user(m.getAsString());
                    JsonObject child = new JsonObject();
                    child.addProperty("userid", m.getAsString());
                    child.addProperty("name", user == null ? "" : user.get("name").getAsString());
                    child.addProperty("phone", user == null ? "" : user.get("phone").getAsString());
                    childList.add(child);
                }
                JsonObject data = new JsonObject();
                data.addProperty("mainid", req.param("mainid"));
                data.add("childList", childList);
                dataList.add(data);
            }
            o.add("dataList", dataList);
            return o.toString();
        });
        d.route(6060, API + "delShare", req -> {
            JsonObject group = Ddgj.find(groups, "mainid", req.param("mainid"));
            JsonArray members = group == null ? new JsonArray() : group.getAsJsonArray("members");
            for (int i = 0; i < members.size(); i++) {
                if (members.get(i).getAsString().equals(req.param("childid"))) {
                    members.remove(i);
                    return reply("00", "删除成功");
                }
            }
            return reply("01", "该成员不在群组中");
        });
        d.route(6060, API + "deluserShare", req -> {
            JsonObject group = Ddgj.find(groups, "mainid", req.param("mainid"));
            if (group == null) {
                return reply("01", "群组不存在");
            }
            groups.remove(group);
            return reply("00", "群组已删除");
        });
    }

    /** {"flag":flag,"msg":msg}: the device API's answer to a change. */
    private static String reply(String flag, String msg) {
        JsonObject o = new JsonObject();
        o.addProperty("flag", flag);
        o.addProperty("msg", msg);
        return o.toString();
    }
}
