/* Stand-in server endpoints of the doctor's patients: the patient lists (all, and the follow-up lists), reminders, and patient groups. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * The patients are PatientRoutes' table "patients". The follow-up list a patient is on follows from the
 * store: awaiting a reply ("7") when the last chat record with the doctor is the patient's, due for a
 * revisit ("6") with a "revisitTime", not yet bought the prescription ("5") with an order of the doctor's that
 * is unpaid and neither recalled nor voided (listed with that order's id and date). "remind" "1" means a
 * reminder can still be sent; sending one (by order id) sets it to "0". Table "groups": id, doctorid,
 * groupname and "patients" (patient ids).
 */
class GroupRoutes {

    static final String GROUPS = "groups";

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        String doctorId = (String) store.doctor.get("doctorId");
        for (Map<String, Object> p : store.table(PatientRoutes.PATIENTS)) {
            p.put("remind", "1");
            if ("p1001".equals(p.get("patientId"))) {
                p.put("revisitTime", LocalDate.now().plusDays(3).toString());
            }
        }
        Map<String, Object> question = new LinkedHashMap<>();
        question.put("fromid", "p1002");
        question.put("toid", doctorId);
        question.put("fromType", "2");
        question.put("msgtype", "3");
        question.put("val", "医生，药快吃完了，还要再吃吗？");
        question.put("orderid", "o2002");
        question.put("time", System.currentTimeMillis() - 1800_000L);
        store.table(ChatRoutes.RECORDS).add(question);

        s.route("/api/Inquiry/GetPatients", body -> {
            String state = StandInServer.str(body, "parametersone");
            List<Map<String, Object>> patients = new ArrayList<>();
            int reply = 0;
            int revisit = 0;
            int medicine = 0;
            if (doctorId.equals(StandInServer.str(body, "parameters"))) {
                for (Map<String, Object> p : store.table(PatientRoutes.PATIENTS)) {
                    String wait = waitState(store, doctorId, p);
                    reply += wait.contains("7") ? 1 : 0;
                    revisit += wait.contains("6") ? 1 : 0;
                    medicine += wait.contains("5") ? 1 : 0;
                    Map<String, Object> unpaid = unpaid(store, doctorId, p);
                    if ("5".equals(state) && unpaid != null) {
                        Map<String, Object> row = new LinkedHashMap<>(p);
                        row.put("orderid", unpaid.get("id"));
                        row.put("buytime", OrderRoutes.time(OrderRoutes.number(unpaid.get("buytime")), "yyyy-MM-dd"));
                        patients.add(row);
                    } else if (state == null || wait.contains(state)) {
                        patients.add(p);
                    }
                }
            }
            Map<String, Object> remind = new LinkedHashMap<>();
            remind.put("reply", reply);
            remind.put("revisit", revisit);
            remind.put("medicine", medicine);
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("action", "0");
            a.put("patients", patients);
            a.put("remind", remind);
            return a;
        });
        s.route("/api/Inquiry/remaind", body -> {
            String orderId = StandInServer.str(body, "parameters");
            Object patientId = null;
            for (Map<String, Object> o : store.table(OrderRoutes.ORDERS)) {
                patientId = o.get("id").equals(orderId) ? o.get("patientId") : patientId;
            }
            for (Map<String, Object> p : store.table(PatientRoutes.PATIENTS)) {
                if (orderId != null && (orderId.equals(p.get("orderid")) || p.get("patientId").equals(patientId))) {
                    p.put("remind", "0");
                    return StandInServer.answer(0, "提醒成功");
                }
            }
            return StandInServer.answer(-1, "订单不存在");
        });

        List<Map<String, Object>> groups = store.table(GROUPS);
        s.route("/api/Inquiry/getMyGroup", body -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> g : groups) {
                if (g.get("doctorid").equals(StandInServer.str(body, "parameters"))) {
                    Map<String, Object> bean = new LinkedHashMap<>();
                    bean.put("id", g.get("id"));
                    bean.put("groupname", g.get("groupname"));
                    bean.put("reGetAddressBooks", members(store, g));
                    list.add(bean);
                }
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", list);
            return a;
        });
        s.route("/api/doctorpatientgroup/adddoctorpatientgroup", body -> {
            if (invalid(body)) {
                return StandInServer.answer(-1, "分组名和患者不能为空");
            }
            Map<String, Object> g = new LinkedHashMap<>();
            g.put("id", UUID.randomUUID().toString().replace("-", ""));
            g.put("doctorid", StandInServer.str(body, "doctorid"));
            g.put("groupname", StandInServer.str(body, "groupname"));
            g.put("patients", ids(body));
            groups.add(g);
            return StandInServer.answer(0, "创建成功");
        });
        s.route("/api/doctorpatientgroup/updoctorpatientgroup", body -> {
            Map<String, Object> g = find(groups, StandInServer.str(body, "id"));
            if (g == null || !g.get("doctorid").equals(StandInServer.str(body, "doctorid"))) {
                return StandInServer.answer(-1, "分组不存在");
            }
            if (invalid(body)) {
                return StandInServer.answer(-1, "分组名和患者不能为空");
            }
            g.put("groupname", StandInServer.str(body, "groupname"));
            g.put("patients", ids(body));
            return StandInServer.answer(0, "修改成功");
        });
        s.route("/api/doctorpatientgroup/deldoctorpatientgroup", body -> {
            Map<String, Object> g = find(groups, StandInServer.str(body, "parameters"));
            if (g == null) {
                return StandInServer.answer(-1, "分组不存在");
            }
            groups.remove(g);
            return StandInServer.answer(0, "删除成功");
        });
    }

    /** The lists the patient is on: "7", "6", "5", in one string. */
    private static String waitState(StandInServer.Store store, String doctorId, Map<String, Object> p) {
        String wait = "";
        Map<String, Object> last = null;
        for (Map<String, Object> r : store.table(ChatRoutes.RECORDS)) {
            boolean withPatient = (p.get("patientId").equals(r.get("fromid")) && doctorId.equals(r.get("toid")))
                    || (doctorId.equals(r.get("fromid")) && p.get("patientId").equals(r.get("toid")));
            if (withPatient && (last == null || (Long) r.get("time") >= (Long) last.get("time"))) {
                last = r;
            }
        }
        if (last != null && "2".equals(last.get("fromType"))) {
            wait += "7";
        }
        if (p.get("revisitTime") != null) {
            wait += "6";
        }
        if (unpaid(store, doctorId, p) != null) {
            wait += "5";
        }
        return wait;
    }

    /** The patient's newest order from the doctor that is still to be paid, or null. */
    private static Map<String, Object> unpaid(StandInServer.Store store, String doctorId, Map<String, Object> p) {
        for (Map<String, Object> o : OrderRoutes.select(store.table(OrderRoutes.ORDERS), doctorId, (String) p.get("patientId"))) {
            if (OrderRoutes.payable(o)) {
                return o;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> members(StandInServer.Store store, Map<String, Object> group) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object id : (List<?>) group.get("patients")) {
            for (Map<String, Object> p : store.table(PatientRoutes.PATIENTS)) {
                if (id.equals(p.get("patientId"))) {
                    rows.add(p);
                }
            }
        }
        return rows;
    }

    private static boolean invalid(JsonObject body) {
        String name = StandInServer.str(body, "groupname");
        return name == null || name.trim().isEmpty() || ids(body).isEmpty();
    }

    private static List<String> ids(JsonObject body) {
        List<String> ids = new ArrayList<>();
        if (body.has("patients") && body.get("patients").isJsonArray()) {
            for (JsonElement e : body.getAsJsonArray("patients")) {
                ids.add(e.getAsString());
            }
        }
        return ids;
    }

    private static Map<String, Object> find(List<Map<String, Object>> groups, String id) {
        for (Map<String, Object> g : groups) {
            if (g.get("id").equals(id)) {
                return g;
            }
        }
        return null;
    }
}
