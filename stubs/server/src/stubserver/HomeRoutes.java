// Part of a stand-in for the app's server, which can't be had: the 首页 entries (system messages, group message).
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** System messages and notices (seeds' systemMessages) and the group message sent through the IM side. */
class HomeRoutes {

    static final int PAGE_SIZE = 5;

    static void register(Map<String, Route> routes) {
        routes.put("0010807", HomeRoutes::systemMessages);
        routes.put("0010808", HomeRoutes::messageDetail);
        routes.put("0010323", HomeRoutes::groupMessage);
    }

    /** 系统消息 {msgtype: 1 公告 / 2 消息, pageNo from 0} -> [SystemMessageBean{nid, title, ctime, shortContent}] */
    static JsonElement systemMessages(Call c) {
        c.doctor();
        int msgtype = Integer.parseInt(c.need("msgtype"));
        int pageNo = c.str("pageNo") == null ? 0 : Integer.parseInt(c.str("pageNo"));
        JsonArray page = new JsonArray();
        int index = 0;
        for (JsonElement e : c.store.table("systemMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (m.get("msgtype").getAsInt() == msgtype && index++ / PAGE_SIZE == pageNo) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"nid", "title", "ctime", "shortContent"}) {
                    row.add(key, m.get(key));
                }
                page.add(row);
            }
        }
        return page;
    }

    /** 消息详情 {nid} -> SystemTitleBean{title, content, ctime} */
    static JsonElement messageDetail(Call c) {
        c.doctor();
        String nid = c.need("nid");
        for (JsonElement e : c.store.table("systemMessages")) {
            JsonObject m = e.getAsJsonObject();
            if (nid.equals(Store.str(m, "nid"))) {
                JsonObject detail = new JsonObject();
                for (String key : new String[]{"title", "content", "ctime"}) {
                    detail.add(key, m.get(key));
                }
                return detail;
            }
        }
        throw new Fail("1006", "消息不存在");
    }

    /**
     * 群发消息 {fromAccid, msg, toAccids: [accid]}: the text goes as a message from the doctor into the
     * chat with each of the doctor's patients named.
     */
    static JsonElement groupMessage(Call c) {
        JsonObject doctor = c.doctor();
        String msg = c.need("msg");
        JsonArray to = c.body.has("toAccids") ? c.body.getAsJsonArray("toAccids") : new JsonArray();
        if (to.size() == 0) {
            throw new Fail("1001", "缺少参数toAccids");
        }
        if (!Store.str(doctor, "accid").equals(c.need("fromAccid"))) {
            throw new Fail("1010", "登录已失效，请重新登录");
        }
        for (JsonElement accid : to) {
            if (!doctor.getAsJsonArray("patients").contains(accid)) {
                throw new Fail("1007", "不是您的患者");
            }
        }
        for (JsonElement accid : to) {
            JsonObject m = new JsonObject();
            m.addProperty("from", Store.str(doctor, "accid"));
            m.addProperty("to", accid.getAsString());
            m.addProperty("msgType", "text");
            m.addProperty("content", msg);
            ImService.push(m);
        }
        return null;
    }
}
