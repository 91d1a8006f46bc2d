/* Stand-in server endpoints of the profile screens: skills, introduction and feedback. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonElement;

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

    private static Map<String, Object> department(String name, String... skills) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("department", name);
        row.put("skills", Arrays.asList(skills));
        return row;
    }
}
