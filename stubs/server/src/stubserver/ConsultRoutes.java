// Part of a stand-in for the app's server, which can't be had: a patient's consultation in the chat screen.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Map;

/**
 * The consultation state of each patient (Store.patient(accid).status, see PatientRoutes), its end time
 * ("expireTime") and the fee the doctor set for the patient ("consultFee", else seeds/chat.json's consultFee).
 * A change of state puts a SessionState (accepted, restarted) or EndSession (ended) message into the chat.
 */
class ConsultRoutes {

    /** No consultation going on or asked for. */
    static final int NONE = 33;
    /** How long a consultation lasts once the doctor takes it. */
    static final long DURATION_MS = 24L * 60 * 60 * 1000;

    static void register(Map<String, Route> routes) {
        routes.put("0010316", ConsultRoutes::sessionExpired);
        routes.put("0020520", ConsultRoutes::feeTip);
        routes.put("0020527", ConsultRoutes::remind);
        routes.put("0020518", ConsultRoutes::feeInfo);
        routes.put("0020519", ConsultRoutes::setFee);
    }

    /** One of the logged-in doctor's patients. */
    static JsonObject patient(Call c, String accid) {
        JsonObject doctor = c.doctor();
        JsonObject p = c.store.patient(accid);
        if (p == null || !doctor.getAsJsonArray("patients").contains(p.get("accid"))) {
            throw new Fail("1020", "没有该患者");
        }
        return p;
    }

    /**
     * 会话状态 {accid, optType} -> SessionExpiredBean {status, expireTime}. optType: none or 0 asks, 2 takes a new
     * consultation (10), 3 restarts an ended one (31, 32, 33), 4 ends the one going on (20); any other state is
     * left as it is and given back. A consultation whose time has run out is closed (32).
     */
    static JsonElement sessionExpired(Call c) {
        JsonObject p = patient(c, c.need("accid"));
        String doctor = Store.str(c.doctor(), "accid");
        int status = p.get("status").getAsInt();
        if (status == PatientRoutes.CHATTING && p.has("expireTime")
                && Store.str(p, "expireTime").compareTo(format(System.currentTimeMillis())) <= 0) {
            // its time ran out while the doctor wasn't there
            status = PatientRoutes.CLOSED;
            p.addProperty("status", status);
        }
        String opt = c.str("optType");
        int optType = opt == null ? 0 : Integer.parseInt(opt);
        if ((optType == 2 && status == PatientRoutes.NEW) || (optType == 3 && status != PatientRoutes.NEW
                && status != PatientRoutes.CHATTING)) {
            p.addProperty("status", PatientRoutes.CHATTING);
            p.addProperty("expireTime", format(System.currentTimeMillis() + DURATION_MS));
            JsonObject attach = new JsonObject();
            attach.addProperty("type", 7);
            attach.addProperty("reqim", optType == 2 ? "医生已接诊，会话开始" : "医生重启了会话");
            push(doctor, p, attach);
        } else if (optType == 4 && status == PatientRoutes.CHATTING) {
            p.addProperty("status", PatientRoutes.ENDED);
            JsonObject attach = new JsonObject();
            attach.addProperty("type", 8);
            attach.addProperty("doctorShow", "会话已结束");
            attach.addProperty("patientShow", "医生已结束本次会话");
            push(doctor, p, attach);
        }
        status = p.get("status").getAsInt();
        if (status == PatientRoutes.CHATTING && !p.has("expireTime")) {
            // a consultation seeded as going on ends a day after it is first looked at
            p.addProperty("expireTime", format(System.currentTimeMillis() + DURATION_MS));
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("status", status);
        if (status == PatientRoutes.CHATTING) {
            bean.add("expireTime", p.get("expireTime"));
        }
        return bean;
    }

    /** A custom message (the JSON CustomAttachParser reads) from the doctor into the patient's chat. */
    private static void push(String doctor, JsonObject patient, JsonObject attach) {
        JsonObject msg = new JsonObject();
        msg.addProperty("from", doctor);
        msg.addProperty("to", Store.str(patient, "accid"));
        msg.addProperty("msgType", "custom");
        msg.add("attach", attach);
        ImService.push(msg);
    }

    private static String format(long time) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time));
    }

    /** The patient's fee: {price, priceUnit, explain, url}. */
    static JsonObject fee(Call c, JsonObject p) {
        JsonObject fee = c.store.table("consultFee").get(0).getAsJsonObject().deepCopy();
        if (p.has("consultFee")) {
            fee.add("price", p.get("consultFee"));
        }
        return fee;
    }

    /** 咨询费提示 {accid} -> ConsultFeeTip {priceTips} */
    static JsonElement feeTip(Call c) {
        JsonObject fee = fee(c, patient(c, c.need("accid")));
        JsonObject tip = new JsonObject();
        tip.addProperty("priceTips", "该患者的图文咨询费：" + Store.str(fee, "price") + Store.str(fee, "priceUnit"));
        return tip;
    }

    /** 提醒患者 {doctorAccId, patientAccId}: the patient is told of the doctor's reply (counted in "reminded"). */
    static JsonElement remind(Call c) {
        JsonObject p = patient(c, c.need("patientAccId"));
        p.addProperty("reminded", p.has("reminded") ? p.get("reminded").getAsInt() + 1 : 1);
        return null;
    }

    /** 咨询费 {consultType, accid} -> ConsultFeeBean */
    static JsonElement feeInfo(Call c) {
        return fee(c, patient(c, c.need("accid")));
    }

    /** 设置咨询费 {consultType, accid, price}: a price of 0 or more. */
    static JsonElement setFee(Call c) {
        JsonObject p = patient(c, c.need("accid"));
        String price = c.need("price");
        try {
            if (Double.parseDouble(price) < 0) {
                throw new NumberFormatException(price);
            }
        } catch (NumberFormatException e) {
            throw new Fail("1021", "价格不正确");
        }
        p.addProperty("consultFee", price);
        return null;
    }
}
