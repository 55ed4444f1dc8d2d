// Part of a stand-in for the app's server, which can't be had: the doctor's appointments.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.List;
import java.util.Map;

/** Appointments (table "appointments", seeds/orders.json): list by tab, detail, the doctor's audit. */
class OrderRoutes {

    static final int PAGE_SIZE = 10;

    /** The reserveStatus values of each tab: 1 预约中, 2 已预约, 3 已完成; any other status lists all. */
    private static final List<List<Integer>> TABS = Arrays.asList(
            Arrays.asList(10, 11, 12), Arrays.asList(20), Arrays.asList(30, 31, 32, 34));

    static void register(Map<String, Route> routes) {
        routes.put("0020506", OrderRoutes::list);
        routes.put("0020507", OrderRoutes::detail);
        routes.put("0020502", OrderRoutes::audit);
    }

    /** 预约列表 {status, pageNo (from 0)} -> [OrderingListBean] */
    static JsonElement list(Call c) {
        String doctor = Store.str(c.doctor(), "accid");
        int status = c.str("status") == null ? 0 : Integer.parseInt(c.str("status"));
        int from = (c.str("pageNo") == null ? 0 : Integer.parseInt(c.str("pageNo"))) * PAGE_SIZE;
        JsonArray page = new JsonArray();
        int n = 0;
        for (JsonElement e : c.store.table("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (!doctor.equals(Store.str(a, "doctor"))
                    || status >= 1 && status <= 3 && !TABS.get(status - 1).contains(a.get("reserveStatus").getAsInt())) {
                continue;
            }
            if (n++ >= from && page.size() < PAGE_SIZE) {
                JsonObject row = new JsonObject();
                for (String key : new String[]{"reserveId", "name", "reserveTime", "reserveStatus"}) {
                    row.add(key, a.get(key));
                }
                page.add(row);
            }
        }
        return page;
    }

    /** 预约详情 {reserveId} -> OdreringDetailsBean */
    static JsonElement detail(Call c) {
        JsonObject a = appointment(c).deepCopy();
        a.remove("doctor");
        return a;
    }

    /** 审核预约 {reserveId, checkTime, amt?, remark?}: the doctor sets the time, and the fee and remark when given. */
    static JsonElement audit(Call c) {
        JsonObject a = appointment(c);
        String checkTime = c.need("checkTime");
        int status = a.get("reserveStatus").getAsInt();
        if (status != 10 && status != 11) {
            throw new Fail("1021", "该预约不能审核");
        }
        a.addProperty("reserveTime", checkTime);
        a.addProperty("reserveStatus", 11);
        if (c.str("amt") != null) {
            a.addProperty("cfgAmt", Double.parseDouble(c.str("amt")));
        }
        if (c.str("remark") != null) {
            a.addProperty("remark", c.str("remark"));
        }
        return null;
    }

    /** The stored appointment of body.reserveId, which must be the logged-in doctor's. */
    private static JsonObject appointment(Call c) {
        String doctor = Store.str(c.doctor(), "accid");
        String id = c.need("reserveId");
        for (JsonElement e : c.store.table("appointments")) {
            JsonObject a = e.getAsJsonObject();
            if (id.equals(Store.str(a, "reserveId")) && doctor.equals(Store.str(a, "doctor"))) {
                return a;
            }
        }
        throw new Fail("1020", "预约不存在");
    }
}
