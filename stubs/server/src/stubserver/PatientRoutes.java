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
        routes.put("0010318", PatientRoutes::newPatientList);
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

    /**
     * 新的患者 {} -> NewPatientBean {records: [{name, icon, sex, birth, friendTime}]}: the doctor's
     * patients of table newPatients ({doctor, accid, friendTime}), latest first.
     */
    static JsonElement newPatientList(Call c) {
        JsonObject doctor = c.doctor();
        JsonArray records = new JsonArray();
        for (JsonElement e : c.store.table("newPatients")) {
            JsonObject n = e.getAsJsonObject();
            JsonObject p = c.store.patient(Store.str(n, "accid"));
            if (Store.str(doctor, "accid").equals(Store.str(n, "doctor")) && p != null
                    && doctor.getAsJsonArray("patients").contains(p.get("accid"))) {
                JsonObject r = new JsonObject();
                for (String key : new String[]{"name", "icon", "sex", "birth"}) {
                    r.add(key, p.get(key));
                }
                r.add("friendTime", n.get("friendTime"));
                records.add(r);
            }
        }
        JsonArray latestFirst = new JsonArray();
        for (int i = records.size() - 1; i >= 0; i--) {
            latestFirst.add(records.get(i));
        }
        JsonObject bean = new JsonObject();
        bean.add("records", latestFirst);
        return bean;
    }

    /**
     * A patient becomes the doctor's (add, e.g. by scanning the doctor's card; a new patient from
     * now) or stops being it, as the patient's app would report it (ImService's /im/friend
     * {patient, doctor, add}). Returns the doctor's accid, whose IM sessions learn of the change.
     */
    static String friend(Store store, JsonObject req) {
        synchronized (store) {
            String accid = Store.str(req, "patient");
            String doctorAccid = Store.str(req, "doctor");
            if (store.patient(accid) == null) {
                throw new IllegalArgumentException("no patient " + accid);
            }
            for (JsonElement e : store.table("doctors")) {
                JsonObject d = e.getAsJsonObject();
                if (Store.str(d, "accid").equals(doctorAccid)) {
                    JsonArray patients = d.getAsJsonArray("patients");
                    patients.remove(new com.google.gson.JsonPrimitive(accid));
                    if (req.get("add").getAsBoolean()) {
                        patients.add(accid);
                        JsonObject n = new JsonObject();
                        n.addProperty("doctor", doctorAccid);
                        n.addProperty("accid", accid);
                        n.addProperty("friendTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
                        store.table("newPatients").add(n);
                    }
                    return doctorAccid;
                }
            }
            throw new IllegalArgumentException("no doctor " + doctorAccid);
        }
    }
}
