/* Stand-in server endpoints of the main screen's tabs: the home index (doctor and counters) and logout. */
package com.solnerio.bjhzy.server;

import java.util.Map;

class MainRoutes {

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        // DoctorBean: the doctor's fields, with the patient count from the patients table
        s.route("/api/AppHomePage/Index", body -> {
            if (!isDoctor(store, StandInServer.str(body, "parameters"))) {
                Map<String, Object> a = StandInServer.answer(-1, "登录已失效,请重新登录");
                a.put("action", "-1");
                return a;
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("action", "0");
            a.putAll(store.doctor);
            a.put("myPatients", String.valueOf(store.table("patients").size()));
            return a;
        });
        s.route("/api/AppHomePage/logout", body -> {
            if (!isDoctor(store, StandInServer.str(body, "parameters"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            store.sessionId = null;
            return StandInServer.answer(0, "退出成功");
        });
    }

    private static boolean isDoctor(StandInServer.Store store, String doctorId) {
        return doctorId != null && doctorId.equals(store.doctor.get("doctorId"));
    }
}
