// Part of a stand-in for the app's server, which can't be had: patients' case records and the pictures uploaded for them.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * 病历: table cases, {medicalRecordId, doctor, accid, ctime, name, gender (1 男, 2 女), vage, hospName,
 * deptName, info: [{propType, value}], imgs: {"3": [url]}}; a section's propType is the name the
 * GANBIN_MEDICAL_TEPL dictionary gives its code. Table patientAreas, {accid, areaAllCn}.
 */
class CaseRoutes {

    static final int PAGE_SIZE = 10;

    static void register(Map<String, Route> routes) {
        routes.put("0010313", CaseRoutes::caseInfo);
        routes.put("0020310", CaseRoutes::caseList);
        routes.put("0020311", CaseRoutes::caseDetails);
        routes.put("0020309", CaseRoutes::addCase);
        routes.put("0010806", CaseRoutes::uploadImages);
    }

    /** 患者病历信息 {accid} -> CaseInfoBean {accid, userId, name, sex, birth, icon, areaAllCn, labels} */
    static JsonElement caseInfo(Call c) {
        JsonObject p = ConsultRoutes.patient(c, c.need("accid"));
        JsonObject info = new JsonObject();
        for (String key : new String[]{"accid", "userId", "name", "birth", "icon"}) {
            info.add(key, p.get(key));
        }
        info.addProperty("sex", Store.str(p, "sex"));
        String area = "";
        for (JsonElement e : c.store.table("patientAreas")) {
            if (Store.str(p, "accid").equals(Store.str(e.getAsJsonObject(), "accid"))) {
                area = Store.str(e.getAsJsonObject(), "areaAllCn");
            }
        }
        info.addProperty("areaAllCn", area);
        info.add("labels", GroupRoutes.labelsOf(c.store, Store.str(c.doctor(), "accid"), p.get("userId")));
        return info;
    }

    /** 病历列表 {accid, pageNo from 0} -> CaseBean {records}, newest first. */
    static JsonElement caseList(Call c) {
        String accid = Store.str(ConsultRoutes.patient(c, c.need("accid")), "accid");
        int page = c.str("pageNo") == null ? 0 : Integer.parseInt(c.str("pageNo"));
        JsonArray all = c.store.table("cases");
        JsonArray records = new JsonArray();
        int seen = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject r = all.get(i).getAsJsonObject();
            if (accid.equals(Store.str(r, "accid")) && seen++ >= page * PAGE_SIZE && records.size() < PAGE_SIZE) {
                records.add(shown(r));
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("records", records);
        return bean;
    }

    /** 病历详情 {medicalRecordId} -> CaseDetailsBean */
    static JsonElement caseDetails(Call c) {
        String id = c.need("medicalRecordId");
        for (JsonElement e : c.store.table("cases")) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(Store.str(r, "medicalRecordId"))) {
                ConsultRoutes.patient(c, Store.str(r, "accid"));
                return shown(r);
            }
        }
        throw new Fail("1001", "病历不存在");
    }

    /**
     * 添加病历 {accid, name, vage, gender, info: {code: text}, imgs: {"3": [url]}}: a doctor not yet
     * certified is refused with 1010911.
     */
    static JsonElement addCase(Call c) {
        JsonObject doctor = c.doctor();
        if (doctor.getAsJsonObject("status").get("hadAuth").getAsInt() != 33) {
            throw new Fail("1010911", "您还未认证，认证后才能添加病历");
        }
        JsonObject p = ConsultRoutes.patient(c, c.need("accid"));
        JsonObject given = c.body.has("info") ? c.body.getAsJsonObject("info") : new JsonObject();
        JsonArray info = new JsonArray();
        for (Map.Entry<String, JsonElement> section : c.store.dictionary("GANBIN_MEDICAL_TEPL").getAsJsonObject().entrySet()) {
            if (given.has(section.getKey())) {
                JsonObject row = new JsonObject();
                row.add("propType", section.getValue().getAsJsonObject().get("name"));
                row.add("value", given.get(section.getKey()));
                info.add(row);
            }
        }
        JsonArray all = c.store.table("cases");
        int id = 0;
        for (JsonElement e : all) {
            id = Math.max(id, e.getAsJsonObject().get("medicalRecordId").getAsInt());
        }
        JsonObject certified = doctor.getAsJsonObject("certified");
        JsonObject r = new JsonObject();
        r.addProperty("medicalRecordId", id + 1);
        r.add("doctor", doctor.get("accid"));
        r.add("accid", p.get("accid"));
        r.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
        r.addProperty("name", c.str("name") == null ? Store.str(p, "name") : c.str("name"));
        r.addProperty("gender", "1".equals(c.str("gender")) ? 1 : 2);
        r.addProperty("vage", c.str("vage") == null ? Store.str(p, "birth") : c.str("vage"));
        r.add("hospName", certified.get("hospName"));
        r.add("deptName", certified.get("deptName"));
        r.add("info", info);
        r.add("imgs", c.body.has("imgs") ? c.body.getAsJsonObject("imgs") : new JsonObject());
        all.add(r);
        return null;
    }

    /**
     * 多张图片上传, multipart, one file a part -> [UpLoadImageBean {path}], in the parts' order. The
     * parts carry no head, so no session either.
     */
    static JsonElement uploadImages(Call c) {
        JsonArray paths = new JsonArray();
        for (Call.Part part : c.parts()) {
            if (part.filename != null) {
                JsonObject bean = new JsonObject();
                bean.addProperty("path", c.saveFile(part.data, part.filename));
                paths.add(bean);
            }
        }
        if (paths.size() == 0) {
            throw new Fail("1001", "缺少图片");
        }
        return paths;
    }

    /** A record as the app reads it: gender as 男/女. */
    private static JsonObject shown(JsonObject r) {
        JsonObject bean = r.deepCopy();
        bean.remove("doctor");
        bean.addProperty("gender", r.get("gender").getAsInt() == 1 ? "男" : "女");
        return bean;
    }
}
