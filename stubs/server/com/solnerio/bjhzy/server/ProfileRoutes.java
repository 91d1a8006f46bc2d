/* Stand-in server endpoints of the profile screens: profile, dictionary, hospital search, skills, introduction and feedback. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class ProfileRoutes {

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        // the skill dictionary, one row per department (GoodAtList: [{department: [skill, ...]}])
        if (store.table("specialities").isEmpty()) {
            store.table("specialities").add(Collections.singletonMap("内科", Arrays.asList("脾胃病", "失眠", "咳嗽")));
            store.table("specialities").add(Collections.singletonMap("妇科", Arrays.asList("月经不调", "痛经")));
        }

        // departments and titles by code (DoctorInfo.Item)
        if (store.table("departments").isEmpty()) {
            store.table("departments").add(item("11", "中医内科"));
            store.table("departments").add(item("12", "针灸科"));
        }
        if (store.table("duties").isEmpty()) {
            store.table("duties").add(item("21", "主任医师"));
            store.table("duties").add(item("22", "副主任医师"));
        }
        // the doctor's profile in AuthDataBean's names (the certification screens write the same row)
        Map<String, Object> info = profile(store, (String) store.doctor.get("doctorId"));
        if (info == null) {
            info = new LinkedHashMap<>();
            info.put("doctorid", store.doctor.get("doctorId"));
            info.put("doctorname", store.doctor.get("doctorName"));
            info.put("telephone", store.doctorPhone);
            info.put("hospitaid", store.doctor.get("hospitaid"));
            store.table("doctorinfo").add(info);
        }
        info.putIfAbsent("sex", 1);
        info.putIfAbsent("department", "11");
        info.putIfAbsent("duties", "21");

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
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", store.table("specialities"));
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

    /** The name of the dictionary item with the given code. */
    private static Object name(List<Map<String, Object>> items, Object code) {
        for (Map<String, Object> item : items) {
            if (item.get("code").equals(code)) {
                return item.get("name");
            }
        }
        return null;
    }

    private static Map<String, Object> profile(StandInServer.Store store, String doctorId) {
        for (Map<String, Object> row : store.table("doctorinfo")) {
            if (row.get("doctorid").equals(doctorId)) {
                return row;
            }
        }
        return null;
    }
}
