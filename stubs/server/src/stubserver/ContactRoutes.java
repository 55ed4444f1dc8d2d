// Part of a stand-in for the app's server, which can't be had: the phone contacts a doctor invites.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

/** 手机联系人: the contacts each doctor has sent (table phoneContacts, {doctor, phone, concatName}). */
class ContactRoutes {

    static void register(Map<String, Route> routes) {
        routes.put("0010319", ContactRoutes::phoneContractList);
        routes.put("0010320", ContactRoutes::addPhoneContract);
    }

    /** 手机联系人列表 {} -> [ContractListBean {concatName, phone}] */
    static JsonElement phoneContractList(Call c) {
        String doctor = Store.str(c.doctor(), "accid");
        JsonArray list = new JsonArray();
        for (JsonElement e : c.store.table("phoneContacts")) {
            JsonObject contact = e.getAsJsonObject();
            if (doctor.equals(Store.str(contact, "doctor"))) {
                JsonObject bean = new JsonObject();
                bean.add("concatName", contact.get("concatName"));
                bean.add("phone", contact.get("phone"));
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * 添加联系人 body [{phone, concatName}] -> {sms}: keeps each contact (a known phone gets the
     * new name) and gives the invitation text the app puts in the SMS composer.
     */
    static JsonElement addPhoneContract(Call c) {
        JsonObject doctor = c.doctor();
        if (c.list.size() == 0) {
            throw new Fail("1001", "缺少参数phone");
        }
        JsonArray table = c.store.table("phoneContacts");
        for (JsonElement e : c.list) {
            String phone = Store.str(e.getAsJsonObject(), "phone");
            if (phone == null || phone.isEmpty()) {
                throw new Fail("1001", "缺少参数phone");
            }
            String name = Store.str(e.getAsJsonObject(), "concatName");
            JsonObject contact = null;
            for (JsonElement t : table) {
                JsonObject o = t.getAsJsonObject();
                if (Store.str(doctor, "accid").equals(Store.str(o, "doctor")) && phone.equals(Store.str(o, "phone"))) {
                    contact = o;
                }
            }
            if (contact == null) {
                contact = new JsonObject();
                contact.addProperty("doctor", Store.str(doctor, "accid"));
                contact.addProperty("phone", phone);
                table.add(contact);
            }
            contact.addProperty("concatName", name == null || name.isEmpty() ? phone : name);
        }
        JsonObject body = new JsonObject();
        body.addProperty("sms", Store.str(doctor, "nickName") + "邀请您成为TA的患者，下载应用后即可在线咨询。");
        return body;
    }
}
