/* Stand-in server: the doctor certification endpoints (dictionary, doctor info, saving each step, file upload). */
package com.solnerio.bjhzy.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class AuthRoutes {

    private AuthRoutes() {
    }

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        region(store, "3001", "浙江省", "杭州市", "西湖区");
        region(store, "3002", "北京市", "北京市", "海淀区");
        item(store.table("departments"), "11", "中医内科");
        item(store.table("departments"), "12", "针灸科");
        item(store.table("departments"), "13", "中医儿科");
        item(store.table("duties"), "21", "主任医师");
        item(store.table("duties"), "22", "副主任医师");
        item(store.table("duties"), "23", "主治医师");
        store.table("specialities").add(Collections.singletonMap("内科", Arrays.asList("脾胃病", "失眠", "咳嗽")));
        store.table("specialities").add(Collections.singletonMap("妇科", Arrays.asList("月经不调", "痛经")));
        // what the certification screens read and write of the one doctor, in AuthDataBean's names
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("doctorid", store.doctor.get("doctorId"));
        info.put("doctorname", store.doctor.get("doctorName"));
        info.put("telephone", store.doctorPhone);
        info.put("hospitaid", store.doctor.get("hospitaid"));
        // the seeded doctor is rejected: the submission that was reviewed, each item with its state
        // ("1" passed, "2" rejected) and the reason the certification screen shows
        s.seedFile("auth/head_1001.jpg");
        info.put("headphoto", "auth/head_1001.jpg");
        info.put("headphotostate", "2");
        info.put("headphotoreason", "头像不清晰，请上传本人正面免冠照片");
        info.put("dqQtList", new ArrayList<>(List.of(paper(s, "auth/qt_1001.jpg", "1", ""))));
        info.put("dqZyzList", new ArrayList<>(List.of(paper(s, "auth/zyz_1001.jpg", "1", ""))));
        info.put("dqZgzList", new ArrayList<>(List.of(paper(s, "auth/zgz_1001.jpg", "2", "资格证照片模糊，请重新拍摄上传"))));
        store.table("doctorinfo").add(info);

        s.route("/api/doctorConfirmRest/getDatadictionary", body -> {
            Map<String, Object> a = StandInServer.answer(0, "");
            List<Map<String, Object>> hospitals = new ArrayList<>();
            for (Map<String, Object> h : store.hospitals) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("code", h.get("id"));
                item.put("name", h.get("hospitaname"));
                item.put("province", h.get("province"));
                item.put("city", h.get("city"));
                item.put("contry", h.get("contry"));
                hospitals.add(item);
            }
            a.put("hospitainfoList", hospitals);
            a.put("departmentList", store.table("departments"));
            a.put("dutiesList", store.table("duties"));
            a.put("specialityList", store.table("specialities"));
            return a;
        });
        s.route("/api/doctorConfirmRest/getDoctorInfo", body -> {
            Map<String, Object> row = doctor(store, StandInServer.str(body, "parameters"));
            if (row == null) {
                return StandInServer.answer(-1, "医生不存在");
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.putAll(row);
            a.put("confirmstate", Integer.parseInt(String.valueOf(store.doctor.get("confirmstate"))));
            a.put("hospitaname", name(hospitalsAsItems(store), row.get("hospitaid")));
            a.put("departmentname", name(store.table("departments"), row.get("department")));
            a.put("dutiesname", name(store.table("duties"), row.get("duties")));
            // the introduction, skills and pause time as the profile and setting screens saved them
            a.put("intro", store.doctor.get("intro"));
            String skills = (String) store.doctor.get("skillname");
            a.put("doctorskillList", skills == null || skills.isEmpty() ? new ArrayList<>() : Arrays.asList(skills.split(",")));
            a.put("noDisturb", store.doctor.get("noDisturb"));
            a.put("autoSendFollow", store.doctor.get("autoSendFollow"));
            return a;
        });
        s.route("/api/doctorConfirmRest/saveDoctorInfo", body -> {
            Map<String, Object> row = doctor(store, StandInServer.str(body, "doctorid"));
            if (row == null) {
                return StandInServer.answer(-1, "医生不存在");
            }
            Gson gson = new Gson();
            for (Map.Entry<String, JsonElement> e : body.entrySet()) {
                if (!e.getKey().equals("currentStep") && !e.getValue().isJsonNull()) {
                    row.put(e.getKey(), gson.fromJson(e.getValue(), Object.class));
                }
            }
            // with both certificates in, the certification is complete and goes to review ("2")
            if (!empty(row.get("dqZyzList")) && !empty(row.get("dqZgzList"))) {
                store.doctor.put("confirmstate", "2");
            }
            return StandInServer.answer(0, "保存成功");
        });
        s.route("/api/FastDfs/upload", body -> {
            String part = StandInServer.str(body, "multipart");
            int name = part == null ? -1 : part.indexOf("filename=\"");
            if (name < 0) {
                return Collections.singletonList(StandInServer.answer(-1, "请选择文件"));
            }
            String fileName = part.substring(name + 10, part.indexOf('"', name + 10));
            byte[] bytes = StandInServer.fileBytes(part);
            Map<String, Object> file = new LinkedHashMap<>();
            file.put("fileUrl", "upload/" + (store.table("uploads").size() + 1) + "_" + fileName);
            file.put("size", bytes.length);
            store.table("uploads").add(file);
            // served back under fastDfsUrl as it was posted
            store.files.put((String) file.get("fileUrl"), bytes);
            Map<String, Object> a = StandInServer.answer(0, "上传成功");
            a.put("fileUrl", file.get("fileUrl"));
            return Collections.singletonList(a);
        });
    }

    /** A reviewed paper of the doctor's submission; its picture is served under fastDfsUrl. */
    private static Map<String, Object> paper(StandInServer s, String file, String state, String reason) {
        s.seedFile(file);
        Map<String, Object> paper = new LinkedHashMap<>();
        paper.put("doctorid", s.store().doctor.get("doctorId"));
        paper.put("paperfile", file);
        paper.put("state", state);
        paper.put("reason", reason);
        return paper;
    }

    private static void region(StandInServer.Store store, String hospitalId, String province, String city, String contry) {
        for (Map<String, Object> h : store.hospitals) {
            if (hospitalId.equals(h.get("id"))) {
                h.put("province", province);
                h.put("city", city);
                h.put("contry", contry);
            }
        }
    }

    private static void item(List<Map<String, Object>> table, String code, String name) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("code", code);
        item.put("name", name);
        table.add(item);
    }

    private static List<Map<String, Object>> hospitalsAsItems(StandInServer.Store store) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (Map<String, Object> h : store.hospitals) {
            item(items, String.valueOf(h.get("id")), String.valueOf(h.get("hospitaname")));
        }
        return items;
    }

    /** The name of the dictionary item with the given code, or "". */
    private static String name(List<Map<String, Object>> items, Object code) {
        for (Map<String, Object> item : items) {
            if (item.get("code").equals(code)) {
                return String.valueOf(item.get("name"));
            }
        }
        return "";
    }

    private static Map<String, Object> doctor(StandInServer.Store store, String doctorId) {
        for (Map<String, Object> row : store.table("doctorinfo")) {
            if (row.get("doctorid").equals(doctorId)) {
                return row;
            }
        }
        return null;
    }

    private static boolean empty(Object list) {
        return !(list instanceof List) || ((List<?>) list).isEmpty();
    }
}
