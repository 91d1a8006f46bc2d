/* Stand-in server endpoints of the doctor's common phrases (常用语). */
package com.solnerio.bjhzy.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

/**
 * Phrases are rows of the table "phrases" in CyyBean's JSON names (id, phcontent, phrasetype "1".."4") plus
 * "doctorid". The app shows a list's first entry as its "add" row whatever it holds, so each list answered
 * begins with an empty entry of the type asked for.
 */
class PhraseRoutes {

    static void add(StandInServer s) {
        List<Map<String, Object>> phrases = s.store().table("phrases");
        String doctorId = (String) s.store().doctor.get("doctorId");
        phrases.add(phrase(doctorId, "1", "请问您的症状持续多久了？"));
        phrases.add(phrase(doctorId, "2", "请按时服药，服药期间忌食生冷辛辣。"));
        s.route("/api/Inquiry/AcquirePhrase", body -> {
            String type = StandInServer.str(body, "phrasetype");
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> addEntry = new LinkedHashMap<>();
            addEntry.put("id", "");
            addEntry.put("phrasetype", type);
            list.add(addEntry);
            for (Map<String, Object> p : phrases) {
                if (p.get("doctorid").equals(StandInServer.str(body, "doctorid")) && p.get("phrasetype").equals(type)) {
                    list.add(p);
                }
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", list);
            return a;
        });
        s.route("/api/Inquiry/AddPhrase", body -> {
            phrases.add(phrase(StandInServer.str(body, "doctorId"), StandInServer.str(body, "phrasetype"),
                    StandInServer.str(body, "phcontent")));
            return StandInServer.answer(0, "添加成功");
        });
        s.route("/api/Inquiry/UpdatePhrase", body -> {
            Map<String, Object> p = find(phrases, StandInServer.str(body, "doctorId"), StandInServer.str(body, "id"));
            if (p == null) {
                return StandInServer.answer(-1, "常用语不存在");
            }
            p.put("phcontent", StandInServer.str(body, "phcontent"));
            return StandInServer.answer(0, "修改成功");
        });
        s.route("/api/Inquiry/DeletePhrase", body -> {
            Map<String, Object> p = find(phrases, StandInServer.str(body, "doctorId"), StandInServer.str(body, "id"));
            if (p == null) {
                return StandInServer.answer(-1, "常用语不存在");
            }
            phrases.remove(p);
            return StandInServer.answer(0, "删除成功");
        });
    }

    private static Map<String, Object> phrase(String doctorId, String type, String content) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("id", UUID.randomUUID().toString().replace("-", ""));
        p.put("phcontent", content);
        p.put("phrasetype", type);
        p.put("doctorid", doctorId);
        return p;
    }

    private static Map<String, Object> find(List<Map<String, Object>> phrases, String doctorId, String id) {
        for (Map<String, Object> p : phrases) {
            if (p.get("id").equals(id) && p.get("doctorid").equals(doctorId)) {
                return p;
            }
        }
        return null;
    }
}
