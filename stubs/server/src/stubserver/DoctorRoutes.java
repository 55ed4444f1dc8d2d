// Part of a stand-in for the app's server, which can't be had: the logged-in doctor's own data.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * What the 我的 tab loads and writes: certification status, practice and multi-site certification,
 * personal info, the hospital and office lists and uploaded pictures.
 */
class DoctorRoutes {

    /** Rows per page of the hospital list. */
    static final int PAGE_SIZE = 10;
    /** Status codes of DoctorCertifiedStatusBean: 1 under review, 33 approved. */
    static final int REVIEWING = 1;

    static void register(Map<String, Route> routes) {
        // 多点、医生执业认证状态 {userId} -> DoctorCertifiedStatusBean
        routes.put("0010114", c -> c.store.part(c.doctor(), "status"));
        // 医生认证信息 -> DoctorCertifiedBean
        routes.put("0010110", c -> c.store.part(c.doctor(), "certified"));
        // 多点认证信息 -> ProfessionalCertificationBean
        routes.put("0010112", c -> c.store.part(c.doctor(), "professional"));
        routes.put("0010805", DoctorRoutes::uploadImage);
        routes.put("0020410", DoctorRoutes::updateInfo);
        routes.put("0010810", DoctorRoutes::hospitalList);
        routes.put("0010811", DoctorRoutes::officeList);
        routes.put("0010109", DoctorRoutes::addDoctorCertified);
        routes.put("0010117", c -> records(c.store.table("institutions")));
        routes.put("0010111", DoctorRoutes::professionalCertification);
    }

    /** 单张图片上传, multipart with one file part -> UpLoadImageBean {path}: the url it is served at. */
    static JsonElement uploadImage(Call c) {
        for (Call.Part part : c.parts()) {
            if (part.filename != null && part.data.length > 0) {
                JsonObject bean = new JsonObject();
                bean.addProperty("path", c.saveFile(part.data, part.filename));
                return bean;
            }
        }
        throw new Fail("1001", "缺少图片");
    }

    /** 修改信息 {userId, nickName, icon?}: what the next login and the IM card give. */
    static JsonElement updateInfo(Call c) {
        JsonObject doctor = c.doctor();
        if (!doctor.get("userId").getAsString().equals(c.need("userId"))) {
            throw new Fail("1002", "账号不存在");
        }
        doctor.addProperty("nickName", c.need("nickName"));
        if (c.str("icon") != null) {
            doctor.addProperty("icon", c.str("icon"));
        }
        doctor.addProperty("needPerfect", 1);
        c.store.cardOf(doctor);
        return null;
    }

    /** 医院列表 {pageNo from 0, hospName?} -> HospitalBean {records}: the hospitals whose name holds hospName. */
    static JsonElement hospitalList(Call c) {
        String name = c.str("hospName");
        int from = Integer.parseInt(c.need("pageNo")) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        int i = 0;
        for (JsonElement e : c.store.table("hospitals")) {
            if (name == null || Store.str(e.getAsJsonObject(), "hospName").contains(name)) {
                if (i >= from && i < from + PAGE_SIZE) {
                    page.add(e.deepCopy());
                }
                i++;
            }
        }
        return records(page);
    }

    /** 科室列表 {hospId} -> ChooseOfficeBean {records: departments with their classes}. */
    static JsonElement officeList(Call c) {
        hospital(c, c.need("hospId"));
        return records(c.store.table("departments"));
    }

    /** 提交认证信息: the form becomes the doctor's certification data, under review. */
    static JsonElement addDoctorCertified(Call c) {
        JsonObject doctor = c.doctor();
        JsonObject hospital = hospital(c, c.need("hospId"));
        JsonObject certified = doctor.getAsJsonObject("certified");
        for (String key : new String[]{"doctorName", "sex", "deptName", "positId", "positName", "idcardFace",
                "idcardBack", "jobCard", "qualityCard", "professionCard"}) {
            c.need(key);
            certified.add(key, c.body.get(key));
        }
        certified.add("hospName", hospital.get("hospName"));
        certified.add("hospId", hospital.get("hospId"));
        certified.addProperty("adept", c.str("adept"));
        certified.addProperty("brief", c.str("brief"));
        certified.addProperty("hadAuth", "审核中");
        certified.addProperty("idcardStatus", "审核中");
        certified.addProperty("qualityStatus", "审核中");
        JsonObject status = doctor.getAsJsonObject("status");
        status.addProperty("hadAuth", REVIEWING);
        status.addProperty("hadAuthTxt", "审核中");
        return null;
    }

    /**
     * 专业认证 {isTempSave, name, headPic, phone?, signName, idcard, qualityNo, chartered, brief and the
     * eight card pictures}: kept as the doctor's multi-site filing; unless only saved as a draft, it
     * goes under review.
     */
    static JsonElement professionalCertification(Call c) {
        JsonObject doctor = c.doctor();
        JsonObject professional = doctor.getAsJsonObject("professional");
        c.need("name");
        for (String key : new String[]{"multiSpotId", "name", "headPic", "phone", "signName", "idcard", "qualityNo",
                "chartered", "brief", "idcardFace", "idcardBack", "qualityCard", "qualityCardBack", "professionCard",
                "professionCardBack", "jobCard", "jobCardBack"}) {
            if (c.body.has(key)) {
                professional.add(key, c.body.get(key));
            }
        }
        if (!c.body.has("isTempSave") || !c.body.get("isTempSave").getAsBoolean()) {
            professional.addProperty("statuts", REVIEWING);
            JsonObject status = doctor.getAsJsonObject("status");
            status.addProperty("multAuth", REVIEWING);
            status.addProperty("multAuthTxt", "审核中");
        }
        return null;
    }

    /** The hospital of this id, or a failure. */
    private static JsonObject hospital(Call c, String hospId) {
        for (JsonElement e : c.store.table("hospitals")) {
            if (Store.str(e.getAsJsonObject(), "hospId").equals(hospId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1006", "医院不存在");
    }

    private static JsonObject records(JsonArray list) {
        JsonObject bean = new JsonObject();
        bean.add("records", list.deepCopy());
        return bean;
    }
}
