// Part of a stand-in for the app's server, which can't be had: the doctor's patients.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** What the 首页 and 患者 tabs load. */
class PatientRoutes {

    /**
     * Consultation states (as getSessionExpired gives them): 10 患者发起新的问诊, 20 问诊中, 31/32 已结束,
     * 33 没有会话.
     */
    static final int NEW = 10;
    static final int CHATTING = 20;
    static final int ENDED = 31;
    static final int CLOSED = 32;

    static void register(Map<String, Route> routes) {
        routes.put("0010315", PatientRoutes::patientList);
        routes.put("0010322", PatientRoutes::patientMessage);
    }

    /** 患者列表 {} -> PatientBean {records: [PatientInfoBean]} */
    static JsonElement patientList(Call c) {
        JsonArray records = new JsonArray();
        for (JsonElement e : c.store.patientsOf(c.doctor())) {
            JsonObject p = e.getAsJsonObject();
            JsonObject info = new JsonObject();
            for (String key : new String[]{"userId", "accid", "name", "icon", "sex", "birth"}) {
                info.add(key, p.get(key));
            }
            records.add(info);
        }
        JsonObject bean = new JsonObject();
        bean.add("records", records);
        return bean;
    }

    /**
     * 患者会话 {} -> {chating: [accid], chated: [accid]}: the patients in a consultation (asked for
     * or going on) and those whose consultation has ended.
     */
    static JsonElement patientMessage(Call c) {
        JsonArray chating = new JsonArray();
        JsonArray chated = new JsonArray();
        for (JsonElement e : c.store.patientsOf(c.doctor())) {
            JsonObject p = e.getAsJsonObject();
            int status = p.get("status").getAsInt();
            if (status == NEW || status == CHATTING) {
                chating.add(p.get("accid"));
            } else if (status == ENDED || status == CLOSED) {
                chated.add(p.get("accid"));
            }
        }
        JsonObject body = new JsonObject();
        body.add("chating", chating);
        body.add("chated", chated);
        return body;
    }
}
