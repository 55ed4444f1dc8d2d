// Part of a stand-in for the app's server, which can't be had: the doctor's patient groups.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/**
 * 分组: table patientGroups, {labelId, doctor (accid), labelName, members: [patient userId]}. The
 * paths only see the logged-in doctor's groups and patients.
 */
class GroupRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("0010305", GroupRoutes::groupList);
        routes.put("0010303", GroupRoutes::addGroup);
        routes.put("0010304", GroupRoutes::deleteGroup);
        routes.put("0010306", GroupRoutes::loadGroup);
        routes.put("0010308", GroupRoutes::editGroup);
        routes.put("0010307", GroupRoutes::contactList);
        routes.put("0010311", GroupRoutes::addMembers);
        routes.put("0010310", GroupRoutes::patientLabels);
    }

    /** 分组列表 {} -> GroupLableList {records: [{labelId, labelName, count}]} */
    static JsonElement groupList(Call c) {
        JsonArray records = new JsonArray();
        for (JsonObject g : groupsOf(c.store, Store.str(c.doctor(), "accid"))) {
            records.add(record(g));
        }
        JsonObject bean = new JsonObject();
        bean.add("records", records);
        return bean;
    }

    /** 添加分组 {labelName} */
    static JsonElement addGroup(Call c) {
        String doctor = Store.str(c.doctor(), "accid");
        String name = c.need("labelName");
        int labelId = 0;
        for (JsonElement e : c.store.table("patientGroups")) {
            labelId = Math.max(labelId, e.getAsJsonObject().get("labelId").getAsInt());
        }
        JsonObject g = new JsonObject();
        g.addProperty("labelId", labelId + 1);
        g.addProperty("doctor", doctor);
        g.addProperty("labelName", name);
        g.add("members", new JsonArray());
        c.store.table("patientGroups").add(g);
        return null;
    }

    /** 删除分组 {labelId} */
    static JsonElement deleteGroup(Call c) {
        c.store.table("patientGroups").remove(group(c));
        return null;
    }

    /** 分组成员 {labelId} -> LoadGroupLableBean {labelName, persons: [{userId, name, icon, sex}]} */
    static JsonElement loadGroup(Call c) {
        JsonObject g = group(c);
        JsonArray persons = new JsonArray();
        for (JsonElement e : c.store.patientsOf(c.doctor())) {
            JsonObject p = e.getAsJsonObject();
            if (g.getAsJsonArray("members").contains(p.get("userId"))) {
                JsonObject person = new JsonObject();
                for (String key : new String[]{"userId", "name", "icon", "sex"}) {
                    person.add(key, p.get(key));
                }
                persons.add(person);
            }
        }
        JsonObject bean = new JsonObject();
        bean.add("labelName", g.get("labelName"));
        bean.add("persons", persons);
        return bean;
    }

    /** 编辑分组 {labelId, labelName, persons: [userId]}: the new name and the whole member list. */
    static JsonElement editGroup(Call c) {
        JsonObject g = group(c);
        if (c.str("labelName") != null) {
            g.addProperty("labelName", c.need("labelName"));
        }
        g.add("members", members(c, new JsonArray()));
        return null;
    }

    /**
     * 分组可选患者 {labelId} -> AddContactBean {records: [{userId, name, nickName, icon, sex, isfilter}]}:
     * all the doctor's patients, isfilter 1 for those in the group.
     */
    static JsonElement contactList(Call c) {
        JsonObject g = group(c);
        JsonArray records = new JsonArray();
        for (JsonElement e : c.store.patientsOf(c.doctor())) {
            JsonObject p = e.getAsJsonObject();
            JsonObject r = new JsonObject();
            for (String key : new String[]{"userId", "name", "icon", "sex"}) {
                r.add(key, p.get(key));
            }
            r.add("nickName", p.get("name"));
            r.addProperty("isfilter", g.getAsJsonArray("members").contains(p.get("userId")) ? 1 : 0);
            records.add(r);
        }
        JsonObject bean = new JsonObject();
        bean.add("records", records);
        return bean;
    }

    /** 添加分组成员 {labelId, persons: [userId]}: adds those not yet in the group. */
    static JsonElement addMembers(Call c) {
        JsonObject g = group(c);
        g.add("members", members(c, g.getAsJsonArray("members")));
        return null;
    }

    /** 编辑患者分组 {userId, labels: [labelId]}: the patient is in exactly these groups of the doctor. */
    static JsonElement patientLabels(Call c) {
        String userId = c.need("userId");
        JsonElement member = patientByUserId(c, userId).get("userId");
        JsonArray labels = c.body.has("labels") ? c.body.getAsJsonArray("labels") : new JsonArray();
        for (JsonObject g : groupsOf(c.store, Store.str(c.doctor(), "accid"))) {
            JsonArray members = g.getAsJsonArray("members");
            members.remove(member);
            if (labels.contains(g.get("labelId"))) {
                members.add(member);
            }
        }
        return null;
    }

    /** The patient's groups as {labelId, labelName, count}, for the case page's header. */
    static JsonArray labelsOf(Store store, String doctor, JsonElement userId) {
        JsonArray labels = new JsonArray();
        for (JsonObject g : groupsOf(store, doctor)) {
            if (g.getAsJsonArray("members").contains(userId)) {
                labels.add(record(g));
            }
        }
        return labels;
    }

    private static java.util.List<JsonObject> groupsOf(Store store, String doctor) {
        java.util.List<JsonObject> list = new java.util.ArrayList<>();
        for (JsonElement e : store.table("patientGroups")) {
            if (doctor.equals(Store.str(e.getAsJsonObject(), "doctor"))) {
                list.add(e.getAsJsonObject());
            }
        }
        return list;
    }

    private static JsonObject record(JsonObject g) {
        JsonObject r = new JsonObject();
        r.add("labelId", g.get("labelId"));
        r.add("labelName", g.get("labelName"));
        r.addProperty("count", g.getAsJsonArray("members").size());
        return r;
    }

    /** The group of body.labelId, which must be the doctor's. */
    private static JsonObject group(Call c) {
        int labelId = Integer.parseInt(c.need("labelId"));
        for (JsonObject g : groupsOf(c.store, Store.str(c.doctor(), "accid"))) {
            if (g.get("labelId").getAsInt() == labelId) {
                return g;
            }
        }
        throw new Fail("1001", "分组不存在");
    }

    /** The doctor's patient of this userId. */
    private static JsonObject patientByUserId(Call c, String userId) {
        for (JsonElement e : c.store.patientsOf(c.doctor())) {
            if (userId.equals(Store.str(e.getAsJsonObject(), "userId"))) {
                return e.getAsJsonObject();
            }
        }
        throw new Fail("1001", "患者不存在");
    }

    /** to with the patients of body.persons added (each once, as the patient's stored userId). */
    private static JsonArray members(Call c, JsonArray to) {
        JsonArray persons = c.body.has("persons") ? c.body.getAsJsonArray("persons") : new JsonArray();
        for (JsonElement userId : persons) {
            JsonElement member = patientByUserId(c, userId.getAsString()).get("userId");
            if (!to.contains(member)) {
                to.add(member);
            }
        }
        return to;
    }
}
