/* Stand-in server endpoints of the profile screens: profile, dictionary, hospital search, skills, introduction and feedback. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        // the skill dictionary, one row per department (GoodAtList: [{department: [skill, ...]}])
        store.table("skills").add(department("内科", "脾胃病", "失眠", "咳嗽", "高血压"));
        store.table("skills").add(department("妇科", "月经不调", "不孕症", "更年期综合征"));

        // departments and titles by code (DoctorInfo.Item), and the doctor's profile fields that
        // DoctorBean does not hold
        if (store.table("departments").isEmpty()) {
            store.table("departments").add(item("0101", "中医内科"));
            store.table("departments").add(item("0102", "中医妇科"));
        }
        if (store.table("duties").isEmpty()) {
            store.table("duties").add(item("11", "主任医师"));
            store.table("duties").add(item("12", "副主任医师"));
        }
        store.doctor.putIfAbsent("sex", 1);
        store.doctor.putIfAbsent("department", "0101");

        s.route("/api/doctorConfirmRest/getDoctorInfo", body -> {
            Map<String, Object> d = store.doctor;
            if (!isDoctor(store, StandInServer.str(body, "parameters"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("doctorid", d.get("doctorId"));
            a.put("doctorname", d.get("doctorName"));
            a.put("headphoto", d.get("doctorFace"));
            a.put("telephone", store.doctorPhone);
            a.put("sex", d.get("sex"));
            a.put("hospitaid", d.get("hospitaid"));
            a.put("hospitaname", d.get("hospitaname"));
            a.put("department", d.get("department"));
            a.put("departmentname", other(store.table("departments"), "code", d.get("department")));
            a.put("duties", other(store.table("duties"), "name", d.get("duties")));
            a.put("dutiesname", d.get("duties"));
            a.put("intro", d.get("intro"));
            String skills = (String) d.get("skillname");
            a.put("doctorskillList", skills == null || skills.isEmpty() ? new ArrayList<>() : Arrays.asList(skills.split(",")));
            a.put("confirmstate", Integer.parseInt(String.valueOf(d.get("confirmstate"))));
            return a;
        });
        s.route("/api/doctorConfirmRest/getDatadictionary", body -> {
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("departmentList", store.table("departments"));
            a.put("dutiesList", store.table("duties"));
            return a;
        });
        s.route("/api/hospital/queryPage", body -> {
            JsonObject condition = body.has("condition") ? body.getAsJsonObject("condition") : new JsonObject();
            String name = StandInServer.str(condition, "hospitaname");
            String state = StandInServer.str(condition, "hospitastate");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> h : store.hospitals) {
                if ((name == null || String.valueOf(h.get("hospitaname")).contains(name))
                        && (state == null || state.equals(String.valueOf(h.get("hospitastate"))))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", h.get("id"));
                    row.put("hospitaname", h.get("hospitaname"));
                    rows.add(row);
                }
            }
            Map<String, Object> parameters = new LinkedHashMap<>();
            parameters.put("total", rows.size());
            parameters.put("rows", rows);
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", parameters);
            return a;
        });
        s.route("/api/doctorConfirmRest/goodAtList", body -> {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> row : store.table("skills")) {
                Map<String, Object> one = new LinkedHashMap<>();
                one.put((String) row.get("department"), row.get("skills"));
                list.add(one);
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", list);
            return a;
        });
        s.route("/api/doctorinfo/upSkill", body -> {
            if (!isDoctor(store, StandInServer.str(body, "doctorid"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            List<String> skills = new ArrayList<>();
            for (JsonElement e : body.getAsJsonArray("dskills")) {
                skills.add(e.getAsString());
            }
            store.doctor.put("skillname", String.join(",", skills));
            return StandInServer.answer(0, "保存成功");
        });
        s.route("/api/doctorinfo/upIndividualResume", body -> {
            if (!isDoctor(store, StandInServer.str(body, "doctorid"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            store.doctor.put("intro", StandInServer.str(body, "intro"));
            return StandInServer.answer(0, "保存成功");
        });
        s.route("/api/feedbackinfo/insertSelective", body -> {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("person", StandInServer.str(body, "person"));
            row.put("usertype", StandInServer.str(body, "usertype"));
            row.put("content", StandInServer.str(body, "content"));
            store.table("feedback").add(row);
            return StandInServer.answer(0, "提交成功");
        });
    }

    private static boolean isDoctor(StandInServer.Store store, String doctorId) {
        return doctorId != null && doctorId.equals(store.doctor.get("doctorId"));
    }

    private static Map<String, Object> item(String code, String name) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("code", code);
        row.put("name", name);
        return row;
    }

    /** The value of "code" or "name" (the other key) of the row whose key matches. */
    private static Object other(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> row : rows) {
            if (row.get(key).equals(value)) {
                return row.get(key.equals("code") ? "name" : "code");
            }
        }
        return null;
    }

    private static Map<String, Object> department(String name, String... skills) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("department", name);
        row.put("skills", Arrays.asList(skills));
        return row;
    }
}
