// Part of a stand-in for the app's server, which can't be had: the recipes a doctor sends to patients.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * 推荐用药 and 用药记录: the "recipes" table holds each recipe sent, {rxId, code, doctorId, accid, userId,
 * name, sex ("1" 男 / "2" 女), birth, vctime, ctime, rfcd, amt, status (0 处理中, 1 待支付, 2 已购买, 3 已过期),
 * details: [{rxDetailId, goodsId, goodsName, spec, price, qty, dosage, everyNum, everyUnit, usage, cycle,
 * unit, remark, usageAll}]}. Lists come newest first, PAGE to a page (pageNo from 0).
 */
class RecommendRoutes {

    static final int PAGE = 10;
    /** The custom attachment type of a recipe card (CustomAttachmentType.Recipe). */
    static final int RECIPE_CARD = 6;
    /** The doctor's common recipes, kept by the drug catalogue's paths. */
    static final String COMMON_RECIPES = "commonRecipes";

    static void register(Map<String, Route> routes) {
        routes.put("0030206", RecommendRoutes::loadRecipe);
        routes.put("0030204", RecommendRoutes::sendRecipe);
        routes.put("0030207", RecommendRoutes::loadEditRecipe);
        routes.put("0030210", RecommendRoutes::continueList);
        routes.put("0030211", c -> copy(recipe(c, c.need("rxId")).getAsJsonArray("details")));
        routes.put("0030212", RecommendRoutes::recipeList);
        routes.put("0030213", RecommendRoutes::recipeListCopy);
        routes.put("0030201", RecommendRoutes::medicationList);
        routes.put("0030202", RecommendRoutes::medicationDetail);
    }

    /** 加载处方 {accid} -> RecipeBean {userId, code, name, sex, birth}: the patient, and the next recipe's number. */
    static JsonElement loadRecipe(Call c) {
        JsonObject p = ConsultRoutes.patient(c, c.need("accid"));
        JsonObject bean = new JsonObject();
        bean.add("userId", p.get("userId"));
        bean.addProperty("code", new SimpleDateFormat("yyyyMMdd").format(new Date())
                + String.format("%04d", nextRxId(c)));
        bean.add("name", p.get("name"));
        bean.addProperty("sex", Store.str(p, "sex"));
        bean.add("birth", p.get("birth"));
        return bean;
    }

    /**
     * 发送处方 {rxId, code, userId, name, sex, birth, vctime, rfcd, amt, details: [{goodsId, dosage, everyNum,
     * everyUnit, usage, cycle, qty, unit, remark, amt}]} -> {rxId}: stores the recipe, priced from the
     * catalogue, and puts a recipe card into the patient's chat.
     */
    static JsonElement sendRecipe(Call c) {
        JsonObject doctor = c.doctor();
        String userId = c.need("userId");
        String rfcd = c.need("rfcd");
        JsonArray sent = c.body.has("details") ? c.body.getAsJsonArray("details") : new JsonArray();
        if (sent.size() == 0) {
            throw new Fail("1001", "缺少参数details");
        }
        JsonObject patient = null;
        for (JsonElement e : c.store.patientsOf(doctor)) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "userId"))) {
                patient = e.getAsJsonObject();
            }
        }
        if (patient == null) {
            throw new Fail("1002", "患者不存在");
        }
        int rxId = nextRxId(c);
        JsonArray details = new JsonArray();
        double amt = 0;
        for (JsonElement e : sent) {
            JsonObject d = e.getAsJsonObject();
            JsonObject drug = drug(c, Store.str(d, "goodsId"));
            int qty = Integer.parseInt(Store.str(d, "qty"));
            if (qty < 1) {
                throw new Fail("1001", "药品数量有误");
            }
            JsonObject detail = new JsonObject();
            detail.addProperty("rxDetailId", rxId * 100 + details.size() + 1);
            detail.addProperty("goodsId", Store.str(drug, "id"));
            detail.add("goodsName", drug.get("selfDefineName"));
            detail.add("spec", drug.get("specificationName"));
            detail.addProperty("price", drug.get("shopPrice").getAsDouble());
            detail.addProperty("qty", qty);
            for (String key : new String[]{"dosage", "everyNum", "everyUnit", "usage", "cycle", "unit", "remark"}) {
                detail.addProperty(key, Store.str(d, key) == null ? "" : Store.str(d, key));
            }
            detail.addProperty("usageAll", Store.str(d, "usage") + " " + Store.str(d, "dosage") + "  每次"
                    + Store.str(d, "everyNum") + Store.str(d, "everyUnit"));
            details.add(detail);
            amt += drug.get("shopPrice").getAsDouble() * qty;
        }
        JsonObject rx = new JsonObject();
        rx.addProperty("rxId", rxId);
        rx.addProperty("code", c.str("code"));
        rx.add("doctorId", doctor.get("userId"));
        rx.add("accid", patient.get("accid"));
        rx.addProperty("userId", userId);
        rx.add("name", patient.get("name"));
        rx.addProperty("sex", Store.str(patient, "sex"));
        rx.add("birth", patient.get("birth"));
        rx.addProperty("vctime", c.str("vctime"));
        rx.addProperty("ctime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        rx.addProperty("rfcd", rfcd);
        rx.addProperty("amt", Math.round(amt * 100) / 100.0);
        rx.addProperty("status", 1);
        rx.add("details", details);
        c.store.table("recipes").add(rx);

        // The recipe card, one flat object as ImService.push describes it.
        JsonObject card = new JsonObject();
        for (String key : new String[]{"rfcd", "code", "rxId", "sex", "name", "amt", "vctime", "status", "birth"}) {
            card.add(key, rx.get(key));
        }
        card.addProperty("type", RECIPE_CARD);
        card.addProperty("userId", Integer.parseInt(userId));
        JsonObject msg = new JsonObject();
        msg.add("from", doctor.get("accid"));
        msg.add("to", patient.get("accid"));
        msg.addProperty("msgType", "custom");
        msg.addProperty("content", "[处方]");
        msg.addProperty("attach", card.toString());
        ImService.push(msg);

        JsonObject body = new JsonObject();
        body.addProperty("rxId", rxId);
        return body;
    }

    /** 编辑处方 {rxId} -> EditRecipeBean {code, name, sex, birth, vctime, rfcd, details}. */
    static JsonElement loadEditRecipe(Call c) {
        JsonObject rx = recipe(c, c.need("rxId"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"code", "name", "sex", "birth", "vctime", "rfcd"}) {
            bean.add(key, rx.get(key));
        }
        bean.add("details", rx.get("details").deepCopy());
        return bean;
    }

    /** 继续处方列表 {userId (the patient's userId or accid), pageNo} -> [ContinueListBean]: the patient's recipes. */
    static JsonElement continueList(Call c) {
        String patient = c.need("userId");
        JsonArray list = new JsonArray();
        for (JsonObject rx : page(c, mine(c), patient)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("rxId", Store.str(rx, "rxId"));
            bean.add("rfcd", rx.get("rfcd"));
            bean.add("utime", rx.get("vctime"));
            JsonArray details = new JsonArray();
            for (JsonElement e : rx.getAsJsonArray("details")) {
                JsonObject d = e.getAsJsonObject();
                JsonObject line = new JsonObject();
                line.add("goodsName", d.get("goodsName"));
                line.add("usageAll", d.get("usageAll"));
                line.addProperty("qty", Store.str(d, "qty"));
                line.addProperty("detail", Store.str(d, "goodsName") + " " + Store.str(d, "spec"));
                details.add(line);
            }
            bean.add("details", details);
            list.add(bean);
        }
        return list;
    }

    /** 获取常用处方列表 {pageNo} -> [RecipeListBean {docRxId, rfcd, details: [{goodsName, qty}]}]. */
    static JsonElement recipeList(Call c) {
        JsonArray all = new JsonArray();
        for (JsonElement e : c.store.table(COMMON_RECIPES)) {
            if (e.getAsJsonObject().get("doctorId").getAsInt() == c.doctor().get("userId").getAsInt()) {
                all.add(e);
            }
        }
        JsonArray list = new JsonArray();
        for (JsonObject r : page(c, all, null)) {
            JsonObject bean = new JsonObject();
            bean.addProperty("docRxId", Store.str(r, "docRxId"));
            bean.add("rfcd", r.get("rfcd"));
            JsonArray details = new JsonArray();
            for (JsonElement e : r.getAsJsonArray("details")) {
                JsonObject line = new JsonObject();
                line.add("goodsName", drug(c, Store.str(e.getAsJsonObject(), "goodsId")).get("selfDefineName"));
                line.addProperty("qty", Store.str(e.getAsJsonObject(), "qty"));
                details.add(line);
            }
            bean.add("details", details);
            list.add(bean);
        }
        return list;
    }

    /** 复制常用处方 {docRxId} -> [ContinueListCopyBean]: the common recipe's drugs, priced from the catalogue. */
    static JsonElement recipeListCopy(Call c) {
        String id = c.need("docRxId");
        for (JsonElement e : c.store.table(COMMON_RECIPES)) {
            JsonObject r = e.getAsJsonObject();
            if (id.equals(Store.str(r, "docRxId")) && r.get("doctorId").getAsInt() == c.doctor().get("userId").getAsInt()) {
                JsonArray details = new JsonArray();
                for (JsonElement d : r.getAsJsonArray("details")) {
                    JsonObject line = d.getAsJsonObject().deepCopy();
                    JsonObject drug = drug(c, Store.str(line, "goodsId"));
                    line.add("goodsName", drug.get("selfDefineName"));
                    line.add("spec", drug.get("specificationName"));
                    line.add("price", drug.get("shopPrice"));
                    line.addProperty("usageAll", Store.str(line, "usage") + " " + Store.str(line, "dosage") + "  每次"
                            + Store.str(line, "everyNum") + Store.str(line, "everyUnit"));
                    details.add(line);
                }
                return copy(details);
            }
        }
        throw new Fail("1001", "常用处方不存在");
    }

    /** 用药记录 {doctorId, pageNo} -> MedicationRecordBean {records: [{rxId, code, name, sex (男/女), birth, vctime, rfcd, status}]}. */
    static JsonElement medicationList(Call c) {
        JsonArray records = new JsonArray();
        for (JsonObject rx : page(c, mine(c), null)) {
            JsonObject r = new JsonObject();
            for (String key : new String[]{"rxId", "code", "name", "birth", "vctime", "rfcd", "status"}) {
                r.add(key, rx.get(key));
            }
            r.addProperty("sex", "1".equals(Store.str(rx, "sex")) ? "男" : "女");
            records.add(r);
        }
        JsonObject bean = new JsonObject();
        bean.add("records", records);
        return bean;
    }

    /** 用药详情 {rxId} -> MedicationDetailBean {hosp, code, name, sex, birth, ctime, rfcd, doctor, physician, pharAllo, pharAudi, pharCheck, details: [{goodsName, qty, usage}]}. */
    static JsonElement medicationDetail(Call c) {
        JsonObject rx = recipe(c, c.need("rxId"));
        JsonObject certified = c.doctor().getAsJsonObject("certified");
        JsonObject bean = new JsonObject();
        bean.add("hosp", certified.get("hospName"));
        for (String key : new String[]{"code", "name", "sex", "birth", "ctime", "rfcd", "pharAllo", "pharAudi", "pharCheck"}) {
            bean.add(key, rx.get(key));
        }
        bean.add("doctor", c.doctor().get("nickName"));
        bean.add("physician", c.doctor().get("nickName"));
        JsonArray details = new JsonArray();
        for (JsonElement e : rx.getAsJsonArray("details")) {
            JsonObject d = e.getAsJsonObject();
            JsonObject line = new JsonObject();
            line.add("goodsName", d.get("goodsName"));
            line.addProperty("qty", Store.str(d, "qty"));
            line.add("usage", d.get("usageAll"));
            details.add(line);
        }
        bean.add("details", details);
        return bean;
    }

    // ---------------- helpers ----------------

    /** A catalogue drug by id. */
    private static JsonObject drug(Call c, String id) {
        for (JsonElement e : c.store.table("drugs")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1001", "药品不存在" + id);
    }

    private static int nextRxId(Call c) {
        int max = 0;
        for (JsonElement e : c.store.table("recipes")) {
            max = Math.max(max, e.getAsJsonObject().get("rxId").getAsInt());
        }
        return max + 1;
    }

    /** The logged-in doctor's recipes, newest first. */
    private static JsonArray mine(Call c) {
        int doctorId = c.doctor().get("userId").getAsInt();
        JsonArray list = new JsonArray();
        JsonArray all = c.store.table("recipes");
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("doctorId").getAsInt() == doctorId) {
                list.add(all.get(i));
            }
        }
        return list;
    }

    /** One of the doctor's recipes by rxId. */
    private static JsonObject recipe(Call c, String rxId) {
        for (JsonElement e : mine(c)) {
            if (rxId.equals(Store.str(e.getAsJsonObject(), "rxId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1001", "处方不存在");
    }

    /** Page pageNo of the list, only the given patient's (userId or accid) when patient isn't null. */
    private static List<JsonObject> page(Call c, JsonArray list, String patient) {
        int from = Integer.parseInt(c.str("pageNo") == null ? "0" : c.str("pageNo")) * PAGE;
        List<JsonObject> out = new ArrayList<>();
        int n = 0;
        for (JsonElement e : list) {
            JsonObject o = e.getAsJsonObject();
            if (patient != null && !patient.equals(Store.str(o, "userId")) && !patient.equals(Store.str(o, "accid"))) {
                continue;
            }
            if (n >= from && out.size() < PAGE) {
                out.add(o);
            }
            n++;
        }
        return out;
    }

    /** Recipe lines as ContinueListCopyBean: every value as text. */
    private static JsonArray copy(JsonArray details) {
        JsonArray list = new JsonArray();
        for (JsonElement e : details) {
            JsonObject line = new JsonObject();
            for (String key : new String[]{"goodsId", "goodsName", "qty", "price", "spec", "usage", "cycle", "dosage",
                    "everyNum", "everyUnit", "unit", "usageAll"}) {
                line.addProperty(key, Store.str(e.getAsJsonObject(), key));
            }
            list.add(line);
        }
        return list;
    }
}
