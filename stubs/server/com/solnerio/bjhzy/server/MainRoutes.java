/* Stand-in server endpoints of the main screen's tabs: the home index (doctor and counters), the herb taboo table, logout. */
package com.solnerio.bjhzy.server;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class MainRoutes {

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        // herbs that must not be prescribed together, by medicineid (TabooBean.ParametersBean)
        List<Map<String, Object>> taboos = store.table("taboos");
        if (taboos.isEmpty()) {
            taboos.add(taboo("M04", "M32", "十八反")); // 甘草 - 甘遂
            taboos.add(taboo("M10", "M31", "十九畏")); // 人参 - 五灵脂
        }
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
        s.route("/api/medicineTaboo/queryAll", body -> {
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", taboos);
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

    private static Map<String, Object> taboo(String medicineId, String oppositionId, String itemcode) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("medicineId", medicineId);
        row.put("oppositionId", oppositionId);
        row.put("itemcode", itemcode);
        return row;
    }

    private static boolean isDoctor(StandInServer.Store store, String doctorId) {
        return doctorId != null && doctorId.equals(store.doctor.get("doctorId"));
    }
}
