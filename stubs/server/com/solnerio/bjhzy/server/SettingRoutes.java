/* Stand-in server endpoints of the doctor's settings (consultation price, online follow-up, pause time) and of the form templates. */
package com.solnerio.bjhzy.server;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class SettingRoutes {

    private SettingRoutes() {
    }

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        // The price options (ConfigBean.InquiringpriceBean) as the config hands them out.
        store.config.put("inquiringPrice", "[{\"id\":\"p0\",\"itemName\":\"免费\"},{\"id\":\"p10\",\"itemName\":\"10元\"},"
                + "{\"id\":\"p20\",\"itemName\":\"20元\"},{\"id\":\"p50\",\"itemName\":\"50元\"}]");
        store.doctor.put("thaskpriceid", "p0");
        // online follow-up: the doctor's "thagainisopen" (a count of the config's listVisits, or -1: off) and its price
        store.doctor.put("thagainpriceid", "p20");
        store.doctor.put("setprice", "20元");
        store.doctor.put("noDisturb", "");
        store.doctor.put("autoSendFollow", "0");
        // Form templates in WZDSFDBean's names, plus the type ("1" questionnaire, "2" follow-up)
        // and, for a doctor's own, his id.
        store.table("formTemplates").add(template("sf1", "通用随访单", "system", "2", null));
        store.table("formTemplates").add(template("wz1", "通用问诊单", "system", "1", null));

        s.route("/api/doctorConfirmRest/getDoctorSetInfo", body -> {
            if (!isDoctor(store, StandInServer.str(body, "parameters"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("doctorid", store.doctor.get("doctorId"));
            a.put("doctorname", store.doctor.get("doctorName"));
            a.put("thaskpriceid", store.doctor.get("thaskpriceid"));
            Map<String, String> price = price(store, (String) store.doctor.get("thaskpriceid"));
            a.put("thaskprice", price == null ? "" : price.get("itemName"));
            a.put("thagainisopen", store.doctor.get("thagainisopen"));
            a.put("thagainpriceid", store.doctor.get("thagainpriceid"));
            Map<String, String> again = price(store, (String) store.doctor.get("thagainpriceid"));
            a.put("thagainprice", again == null ? "" : again.get("itemName"));
            a.put("setprice", store.doctor.get("setprice"));
            return a;
        });
        s.route("/api/AppHomePage/UpdateMedicalInformation", body -> {
            if (!isDoctor(store, StandInServer.str(body, "id"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            // thaskprice carries the id of the chosen option.
            String priceId = StandInServer.str(body, "thaskprice");
            if (priceId != null) {
                if (price(store, priceId) == null) {
                    return StandInServer.answer(-1, "该问诊费用不可选");
                }
                store.doctor.put("thaskpriceid", priceId);
            }
            String open = StandInServer.str(body, "thagainisopen");
            if (open != null) {
                if (!open.equals("-1") && !List.of(store.config.get("listVisits").split(",")).contains(open)) {
                    return StandInServer.answer(-1, "该复诊次数不可选");
                }
                store.doctor.put("thagainisopen", open);
            }
            // thagainprice also carries an option's id; setprice the price set
            String againId = StandInServer.str(body, "thagainprice");
            if (againId != null) {
                if (price(store, againId) == null || StandInServer.str(body, "setprice") == null) {
                    return StandInServer.answer(-1, "该复诊费用不可选");
                }
                store.doctor.put("thagainpriceid", againId);
                store.doctor.put("setprice", StandInServer.str(body, "setprice"));
            }
            return StandInServer.answer(0, "保存成功");
        });
        s.route("/api/doctorinfo/setDoctorNoDisturbTimeAndAutoFlow", body -> {
            if (!isDoctor(store, StandInServer.str(body, "parameters"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            String time = StandInServer.str(body, "parametersone");
            if (time != null) {
                store.doctor.put("noDisturb", time);
            }
            String autoFlow = StandInServer.str(body, "twoParameter");
            if (autoFlow != null) {
                store.doctor.put("autoSendFollow", autoFlow);
            }
            return StandInServer.answer(0, "设置成功");
        });
        s.route("/api/inquirytempletinfo/doctorGetInquiryTemplaterInfo", body -> {
            String doctorId = StandInServer.str(body, "parametersone");
            String type = StandInServer.str(body, "parameters");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> t : store.table("formTemplates")) {
                boolean mine = "system".equals(t.get("createby")) || (doctorId != null && doctorId.equals(t.get("doctorId")));
                if (mine && t.get("type").equals(type)) {
                    rows.add(t);
                }
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", rows);
            return a;
        });
    }

    static Map<String, Object> template(String id, String name, String createby, String type, String doctorId) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("name", name);
        t.put("createby", createby);
        t.put("type", type);
        if (doctorId != null) {
            t.put("doctorId", doctorId);
        }
        return t;
    }

    private static boolean isDoctor(StandInServer.Store store, String doctorId) {
        return doctorId != null && doctorId.equals(store.doctor.get("doctorId"));
    }

    /** The price option of the given id in the config, or null. */
    private static Map<String, String> price(StandInServer.Store store, String id) {
        List<Map<String, String>> prices = new Gson().fromJson(store.config.get("inquiringPrice"),
                new TypeToken<List<Map<String, String>>>() {
                }.getType());
        for (Map<String, String> p : prices) {
            if (p.get("id").equals(id)) {
                return p;
            }
        }
        return null;
    }
}
