// Part of a stand-in for the app's server, which can't be had: the logged-in doctor's own data.
package stubserver;

import java.util.Map;

/** What the 我的 tab loads: certification status, practice and multi-site certification. */
class DoctorRoutes {

    static void register(Map<String, Route> routes) {
        // 多点、医生执业认证状态 {userId} -> DoctorCertifiedStatusBean
        routes.put("0010114", c -> c.store.part(c.doctor(), "status"));
        // 医生认证信息 -> DoctorCertifiedBean
        routes.put("0010110", c -> c.store.part(c.doctor(), "certified"));
        // 多点认证信息 -> ProfessionalCertificationBean
        routes.put("0010112", c -> c.store.part(c.doctor(), "professional"));
    }
}
