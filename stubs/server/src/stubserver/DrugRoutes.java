// Part of a stand-in for the app's server, which can't be had: drugs, favourites, common recipes and diagnoses.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.Map;

/**
 * The catalogue (drugCategories, drugs), the doctor's favourite drugs (doctorGoods), common
 * recipes (commonRecipes), the diagnosis names (diagnoses) and the dictionaries by code.
 */
class DrugRoutes {

    static final int PAGE = 10;

    static void register(Map<String, Route> routes) {
        routes.put("0020203", c -> c.store.table("drugCategories").deepCopy());
        routes.put("0020204", DrugRoutes::goodsSearch);
        routes.put("0020214", DrugRoutes::specification);
        routes.put("0030101", DrugRoutes::doctorGoods);
        routes.put("0030102", DrugRoutes::addDoctorGoods);
        routes.put("0030103", DrugRoutes::deleteGoods);
        routes.put("0010809", DrugRoutes::dictionary);
        routes.put("0030113", c -> c.store.table("diagnoses").deepCopy());
        routes.put("0030112", DrugRoutes::searchDiagnosis);
        routes.put("0030115", DrugRoutes::addDiagnoses);
        routes.put("0030105", DrugRoutes::recipes);
        routes.put("0030106", c -> recipe(c, c.need("docRxId")).deepCopy());
        routes.put("0030107", DrugRoutes::recipeGoods);
        routes.put("0030108", DrugRoutes::addRecipe);
        routes.put("0030110", DrugRoutes::addRecipe);
        routes.put("0030109", DrugRoutes::deleteRecipeDrug);
        routes.put("0030111", DrugRoutes::deleteRecipe);
    }

    // ---------------- catalogue ----------------

    static JsonObject drug(Call c, String id) {
        for (JsonElement e : c.store.table("drugs")) {
            if (Store.str(e.getAsJsonObject(), "id").equals(id)) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1020", "药品不存在");
    }

    /** A category's own id and, for a parent, its children's ids. */
    static boolean inCategory(Call c, String cid, String drugCid) {
        for (JsonElement e : c.store.table("drugCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (Store.str(cat, "id").equals(cid)) {
                for (JsonElement child : cat.getAsJsonArray("childes")) {
                    if (Store.str(child.getAsJsonObject(), "id").equals(drugCid)) {
                        return true;
                    }
                }
            }
        }
        return cid.equals(drugCid);
    }

    /** The name of a category or child category, or "". */
    static String categoryText(Call c, String cid) {
        for (JsonElement e : c.store.table("drugCategories")) {
            JsonObject cat = e.getAsJsonObject();
            if (Store.str(cat, "id").equals(cid)) {
                return Store.str(cat, "text");
            }
            for (JsonElement child : cat.getAsJsonArray("childes")) {
                if (Store.str(child.getAsJsonObject(), "id").equals(cid)) {
                    return Store.str(child.getAsJsonObject(), "text");
                }
            }
        }
        return "";
    }

    static JsonArray page(Call c, JsonArray all) {
        int from = Integer.parseInt(c.need("pageNo")) * PAGE;
        JsonArray page = new JsonArray();
        for (int i = from; i < all.size() && i < from + PAGE; i++) {
            page.add(all.get(i));
        }
        return page;
    }

    /**
     * 药品搜索 {cid?, keyword?, pageNo} -> [SearchGoodsBean] with isJoin for the doctor's favourites;
     * the keyword matches the name, the maker or the category.
     */
    static JsonElement goodsSearch(Call c) {
        String cid = c.str("cid");
        String keyword = c.str("keyword");
        JsonArray found = new JsonArray();
        for (JsonElement e : c.store.table("drugs")) {
            JsonObject d = e.getAsJsonObject();
            if (cid != null && !cid.isEmpty() && !inCategory(c, cid, Store.str(d, "cid"))) {
                continue;
            }
            if (keyword != null && !keyword.isEmpty() && !Store.str(d, "selfDefineName").contains(keyword)
                    && !Store.str(d, "brandName").contains(keyword) && !categoryText(c, Store.str(d, "cid")).contains(keyword)) {
                continue;
            }
            JsonObject bean = d.deepCopy();
            bean.addProperty("isJoin", favourite(c, Store.str(d, "id"), "2") == null ? 0 : 1);
            found.add(bean);
        }
        return page(c, found);
    }

    /** 药品详情 {id} -> MedicalSpecificationBean */
    static JsonElement specification(Call c) {
        JsonObject d = drug(c, c.need("id"));
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"selfDefineName", "specificationName", "shopPrice"}) {
            bean.add(key, d.get(key));
        }
        JsonArray specs = new JsonArray();
        String[][] rows = {{"通用名", "selfDefineName"}, {"规格", "spec"}, {"生产企业", "brandName"}, {"功能主治", "depict"}};
        for (String[] row : rows) {
            JsonObject spec = new JsonObject();
            spec.addProperty("name", row[0]);
            spec.add("spec", d.get(row[1]));
            specs.add(spec);
        }
        bean.add("specs", specs);
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.add("imgUrl", d.get("imgUrl"));
        images.add(image);
        bean.add("productImg", images);
        return bean;
    }

    // ---------------- favourites ----------------

    static JsonObject favourite(Call c, String goodsId, String type) {
        String doctorId = Store.str(c.doctor(), "userId");
        for (JsonElement e : c.store.table("doctorGoods")) {
            JsonObject f = e.getAsJsonObject();
            if (Store.str(f, "doctorId").equals(doctorId) && Store.str(f, "goodsId").equals(goodsId)
                    && Store.str(f, "type").equals(type)) {
                return f;
            }
        }
        return null;
    }

    /** 医生关联药品 {type, pageNo} -> [DoctorGoodsBean] */
    static JsonElement doctorGoods(Call c) {
        String doctorId = Store.str(c.doctor(), "userId");
        String type = c.need("type");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.table("doctorGoods")) {
            JsonObject f = e.getAsJsonObject();
            if (!Store.str(f, "doctorId").equals(doctorId) || !Store.str(f, "type").equals(type)) {
                continue;
            }
            JsonObject d = drug(c, Store.str(f, "goodsId"));
            JsonObject bean = new JsonObject();
            bean.add("favoriteId", f.get("favoriteId"));
            bean.add("goodsId", d.get("id"));
            bean.add("goodsName", d.get("selfDefineName"));
            bean.add("price", d.get("shopPrice"));
            for (String key : new String[]{"brandName", "depict", "imgUrl", "storage", "isOffShelf", "specificationName"}) {
                bean.add(key, d.get(key));
            }
            list.add(bean);
        }
        return page(c, list);
    }

    /** 加入常用药 {type, goodsId} */
    static JsonElement addDoctorGoods(Call c) {
        String goodsId = Store.str(drug(c, c.need("goodsId")), "id");
        String type = c.need("type");
        if (favourite(c, goodsId, type) != null) {
            throw new Fail("1021", "已加入常用药");
        }
        JsonArray table = c.store.table("doctorGoods");
        JsonObject f = new JsonObject();
        f.addProperty("favoriteId", nextId(table, "favoriteId"));
        f.add("doctorId", c.doctor().get("userId"));
        f.addProperty("goodsId", Integer.parseInt(goodsId));
        f.addProperty("type", Integer.parseInt(type));
        table.add(f);
        return null;
    }

    /** 删除常用药 {favoriteId} */
    static JsonElement deleteGoods(Call c) {
        String doctorId = Store.str(c.doctor(), "userId");
        String id = c.need("favoriteId");
        JsonArray table = c.store.table("doctorGoods");
        for (int i = 0; i < table.size(); i++) {
            JsonObject f = table.get(i).getAsJsonObject();
            if (Store.str(f, "favoriteId").equals(id) && Store.str(f, "doctorId").equals(doctorId)) {
                table.remove(i);
                return null;
            }
        }
        throw new Fail("1022", "常用药不存在");
    }

    static int nextId(JsonArray table, String key) {
        int max = 0;
        for (JsonElement e : table) {
            max = Math.max(max, e.getAsJsonObject().get(key).getAsInt());
        }
        return max + 1;
    }

    // ---------------- dictionaries and diagnoses ----------------

    /** 字典 {code, role} -> the dictionary of that code, e.g. RX -> MedicalDictionaryBean */
    static JsonElement dictionary(Call c) {
        c.doctor();
        JsonElement dict = c.store.dictionary(c.need("code"));
        if (dict == null) {
            throw new Fail("1023", "字典不存在");
        }
        return dict.deepCopy();
    }

    /** 诊断模糊查询 {keyword} -> [name] */
    static JsonElement searchDiagnosis(Call c) {
        String keyword = c.need("keyword");
        JsonArray found = new JsonArray();
        for (JsonElement e : c.store.table("diagnoses")) {
            if (e.getAsString().contains(keyword)) {
                found.add(e);
            }
        }
        return found;
    }

    /** 批量添加诊断 {keywords: [name]}: the names not known yet join the list. */
    static JsonElement addDiagnoses(Call c) {
        JsonArray table = c.store.table("diagnoses");
        if (!c.body.has("keywords")) {
            throw new Fail("1001", "缺少参数keywords");
        }
        for (JsonElement e : c.body.getAsJsonArray("keywords")) {
            if (!e.getAsString().isEmpty() && !table.contains(e)) {
                table.add(new JsonPrimitive(e.getAsString()));
            }
        }
        return null;
    }

    // ---------------- common recipes ----------------

    static JsonObject recipe(Call c, String docRxId) {
        String doctorId = Store.str(c.doctor(), "userId");
        for (JsonElement e : c.store.table("commonRecipes")) {
            JsonObject r = e.getAsJsonObject();
            if (Store.str(r, "docRxId").equals(docRxId) && Store.str(r, "doctorId").equals(doctorId)) {
                return r;
            }
        }
        throw new Fail("1024", "处方不存在");
    }

    /** The recipe holding this drug row, and the row, or a Fail. */
    static JsonObject[] detail(Call c, String docRxDetailId) {
        String doctorId = Store.str(c.doctor(), "userId");
        for (JsonElement e : c.store.table("commonRecipes")) {
            JsonObject r = e.getAsJsonObject();
            for (JsonElement d : r.getAsJsonArray("details")) {
                if (Store.str(r, "doctorId").equals(doctorId)
                        && Store.str(d.getAsJsonObject(), "docRxDetailId").equals(docRxDetailId)) {
                    return new JsonObject[]{r, d.getAsJsonObject()};
                }
            }
        }
        throw new Fail("1025", "处方药品不存在");
    }

    /** 常用处方 {pageNo} -> [CommonRecipeBean], newest first */
    static JsonElement recipes(Call c) {
        String doctorId = Store.str(c.doctor(), "userId");
        JsonArray list = new JsonArray();
        JsonArray table = c.store.table("commonRecipes");
        for (int i = table.size() - 1; i >= 0; i--) {
            JsonObject r = table.get(i).getAsJsonObject();
            if (Store.str(r, "doctorId").equals(doctorId)) {
                JsonObject bean = r.deepCopy();
                bean.addProperty("qty", r.getAsJsonArray("details").size());
                list.add(bean);
            }
        }
        return page(c, list);
    }

    /** 处方药品详情 {docRxDetailId} or {goodsId} -> UsageRecipeDetailBean */
    static JsonElement recipeGoods(Call c) {
        if (c.str("goodsId") != null) {
            JsonObject bean = new JsonObject();
            bean.add("goodsName", drug(c, c.str("goodsId")).get("selfDefineName"));
            return bean;
        }
        JsonObject bean = detail(c, c.need("docRxDetailId"))[1].deepCopy();
        bean.addProperty("qty", Store.str(bean, "qty"));
        return bean;
    }

    static final String[] USAGE = {"dosage", "everyNum", "everyUnit", "usage", "cycle", "qty", "unit", "remark"};

    /** A drug row of a recipe from the request's values; the goods must be on sale. */
    static JsonObject row(Call c, JsonObject values, JsonObject row) {
        JsonObject d = drug(c, Store.str(values, "goodsId"));
        if (Store.str(d, "isOffShelf").equals("1")) {
            throw new Fail("1026", "该药品已下架");
        }
        row.add("goodsId", d.get("id"));
        row.add("goodsName", d.get("selfDefineName"));
        row.add("selfDefineName", d.get("selfDefineName"));
        row.add("specificationName", d.get("specificationName"));
        for (String key : USAGE) {
            if (values.has(key)) {
                row.add(key, key.equals("qty") ? new JsonPrimitive(values.get(key).getAsInt()) : values.get(key));
            }
        }
        return row;
    }

    static void addRow(Call c, JsonObject recipe, JsonObject values) {
        JsonObject row = new JsonObject();
        row.addProperty("docRxDetailId", nextDetailId(c));
        recipe.getAsJsonArray("details").add(row(c, values, row));
    }

    static int nextDetailId(Call c) {
        int max = 0;
        for (JsonElement e : c.store.table("commonRecipes")) {
            max = Math.max(max, nextId(e.getAsJsonObject().getAsJsonArray("details"), "docRxDetailId") - 1);
        }
        return max + 1;
    }

    /**
     * 增加常用处方 {docRxId?, rfcd?, goodsId?, usage...} or {docRxDetailId, goodsId, usage...} (changes
     * that row), and 新增常用处方 {docRxId?, rfcd, details: [{goodsId, usage...}]} -> {docRxId}. Without
     * a known docRxId a new recipe is made, which needs a diagnosis.
     */
    static JsonElement addRecipe(Call c) {
        JsonObject recipe;
        String detailId = c.str("docRxDetailId");
        if (detailId != null && !detailId.isEmpty() && !detailId.startsWith("-")) {
            JsonObject[] found = detail(c, detailId);
            recipe = found[0];
            row(c, c.body, found[1]);
        } else {
            String docRxId = c.str("docRxId");
            JsonArray table = c.store.table("commonRecipes");
            JsonArray rows = new JsonArray();
            if (c.body.has("details")) {
                rows.addAll(c.body.getAsJsonArray("details"));
            }
            if (c.str("goodsId") != null) {
                rows.add(c.body);
            }
            for (JsonElement e : rows) {
                row(c, e.getAsJsonObject(), new JsonObject());
            }
            if (docRxId == null || docRxId.startsWith("-")) {
                recipe = new JsonObject();
                recipe.addProperty("docRxId", nextId(table, "docRxId"));
                recipe.add("doctorId", c.doctor().get("userId"));
                recipe.addProperty("rfcd", c.need("rfcd"));
                recipe.add("details", new JsonArray());
                table.add(recipe);
            } else {
                recipe = recipe(c, docRxId);
            }
            for (JsonElement e : rows) {
                addRow(c, recipe, e.getAsJsonObject());
            }
        }
        String rfcd = c.str("rfcd");
        if (rfcd != null && !rfcd.isEmpty()) {
            recipe.addProperty("rfcd", rfcd);
        }
        JsonObject body = new JsonObject();
        body.add("docRxId", recipe.get("docRxId"));
        return body;
    }

    /** 删除常用处方关联药品, as the app uses it: {docRxDetailId} removes one drug row. */
    static JsonElement deleteRecipeDrug(Call c) {
        JsonObject[] found = detail(c, c.need("docRxDetailId"));
        found[0].getAsJsonArray("details").remove(found[1]);
        return null;
    }

    /** 删除常用处方, as the app uses it: {docRxId} removes the recipe. */
    static JsonElement deleteRecipe(Call c) {
        c.store.table("commonRecipes").remove(recipe(c, c.need("docRxId")));
        return null;
    }
}
