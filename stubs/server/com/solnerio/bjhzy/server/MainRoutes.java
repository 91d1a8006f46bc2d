/*
 * Stand-in server endpoints of the main screen's tabs: the home index (doctor and counters), the
 * doctor's paged address book, logout.
 */
package com.solnerio.bjhzy.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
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
            a.put("myPatients", String.valueOf(store.table(PatientRoutes.PATIENTS).size()));
            return a;
        });
        // ContactList: a page of the address book
        String lastWeek = String.valueOf(System.currentTimeMillis() - 7 * 24 * 3600_000L);
        s.route("/api/Inquiry/GetAddressBook", body -> {
            if (!isDoctor(store, StandInServer.str(body, "parameters"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            int length = body.get("pageLength").getAsInt();
            int page = body.get("pagination").getAsInt();
            List<Map<String, Object>> rows = addressBook(store, lastWeek);
            int from = Math.min(rows.size(), (page - 1) * length);
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", rows.subList(from, Math.min(rows.size(), from + length)));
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

    /**
     * The doctor's patients, each with the time (ms) and doctor of the last prescription; a patient
     * the store has none for was last prescribed for the week before the server started.
     */
    private static List<Map<String, Object>> addressBook(StandInServer.Store store, String lastWeek) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> patient : store.table(PatientRoutes.PATIENTS)) {
            Map<String, Object> row = new LinkedHashMap<>(patient);
            row.putIfAbsent("lastWorkingTime", lastWeek);
            row.putIfAbsent("lastWorkingName", store.doctor.get("doctorName"));
            rows.add(row);
        }
        return rows;
    }

    private static boolean isDoctor(StandInServer.Store store, String doctorId) {
        return doctorId != null && doctorId.equals(store.doctor.get("doctorId"));
    }
}
