/* Stand-in for the app's backend server, prescription templates and herbs: herbs with prices, brands and dosage forms, decoction methods, the doctor's and the classic templates, purchase history. */
package com.solnerio.bjhzy.server;

import static com.solnerio.bjhzy.server.StandInServer.answer;
import static com.solnerio.bjhzy.server.StandInServer.str;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Tables: "herbs" (Herbal JSON names), "brands" (NewBrandBean rows: a dosage form with a brand and
 * its pharmacy), "dict_jianfa" (decoction methods), "templates" (the doctors' own templates, Template
 * JSON names), "classicTemplates", "purchaseRecords" (Record JSON names plus doctorid and patientid).
 */
final class TemplateRoutes {

    private static final Gson GSON = new Gson();
    private static final AtomicInteger IDS = new AtomicInteger(100);

    private TemplateRoutes() {
    }

    static void add(StandInServer s) {
        StandInServer.Store st = s.store();
        herb(st, "Y01", "当归", "0.20", "克", "", "1");
        herb(st, "Y02", "白术", "0.15", "克", "", "1");
        herb(st, "Y03", "白芍", "0.18", "克", "", "1");
        herb(st, "Y04", "甘草", "0.08", "克", "", "1");
        herb(st, "Y05", "黄芪", "0.12", "克", "", "1");
        herb(st, "Y06", "茯苓", "0.25", "克", "", "1");
        herb(st, "Y07", "熟地黄", "0.22", "克", "", "1");
        herb(st, "Y08", "川芎", "0.30", "克", "", "1");
        herb(st, "Y09", "阿胶", "3.50", "块", "5g/块", "1");
        herb(st, "Y10", "人参", "4.00", "克", "", "2");
        st.table("brands").add(brand("yt1001", "颗粒", "krt", "康仁堂", "0", "1", "免煎颗粒，开水冲服"));
        st.table("brands").add(brand("yt1002", "饮片", "bjhzy", "自营药房", "1", "2", "传统饮片，可选代煎"));
        String[][] decoctions = {{"先煎", "1"}, {"后下", "2"}, {"包煎", "3"}, {"烊化", "4"}};
        for (String[] d : decoctions) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("itemname", d[0]);
            row.put("itemcode", d[1]);
            st.table("dict_jianfa").add(row);
        }
        st.table("classicTemplates").add(template(st, "C01", "", "四物汤", "yt1002", "bjhzy",
                herbs(st, "当归", "10", "白芍", "10", "熟地黄", "12", "川芎", "6"), "2023-01-01 08:00:00"));
        st.table("classicTemplates").add(template(st, "C02", "", "四君子汤", "yt1002", "bjhzy",
                herbs(st, "人参", "9", "白术", "9", "茯苓", "9", "甘草", "6"), "2023-01-01 08:00:00"));
        st.table("purchaseRecords").add(purchase(st, String.valueOf(st.doctor.get("doctorId")), "P001", "李四",
                herbs(st, "黄芪", "15", "当归", "6")));

        s.route("/api/MedicinalMaterials/GetDimPrescriptionDetailWithPrice15", body -> {
            String key = str(body, "dimName");
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> h : st.table("herbs")) {
                if (key != null && !key.isEmpty() && matches(String.valueOf(h.get("medicinename")), key)) {
                    found.add(h);
                }
            }
            Map<String, Object> a = answer(0, "");
            a.put("parameters", found);
            return a;
        });
        s.route("/api/pharmacyinfo/getHLists", body -> {
            Map<String, Object> a = answer(0, "");
            // with the doctor id: the dosage forms and brands; without (the login): the hospitals
            a.put("parameters", body.has("parameters") ? st.table("brands") : st.hospitals);
            return a;
        });
        s.route("/api/datadictionarydetail/getListByKey", body -> st.table("dict_" + str(body, "sortcode")));
        s.route("/api/Prescription/GetMyPrescription15", body -> myPrescriptions(st, body));
        s.route("/api/Prescription/AddMyPrescription", body -> saveTemplate(st, body, null));
        s.route("/api/Prescription/UpdateMyPrescription", body -> saveTemplate(st, body, str(body, "id")));
        s.route("/api/Prescription/deleMyPrescription", body -> {
            Map<String, Object> row = byId(st.table("templates"), str(body, "parameters"));
            if (row == null) {
                return answer(-1, "药方模板不存在");
            }
            st.table("templates").remove(row);
            return answer(0, "删除成功");
        });
        s.route("/api/PlacingOrder/getAllPatientsMedicineList", body -> history(st, body));
        s.route("/api/PlacingOrder/QueryPrescribingList", body -> priced(st, body));
        s.route("/api/PlacingOrder/andSwitchShape", body -> priced(st, body));
    }

    private static void herb(StandInServer.Store st, String id, String name, String price, String unit, String spec, String state) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("id", id);
        h.put("drugid", id);
        h.put("medicineid", "M" + id.substring(1));
        h.put("medicinename", name);
        h.put("medicineprice", price);
        h.put("price", price);
        h.put("medicineunit", unit);
        h.put("specification", spec);
        h.put("drugstate", state);
        st.table("herbs").add(h);
    }

    private static Map<String, Object> brand(String shapeId, String shape, String brandId, String brand,
                                             String state, String isDefault, String intro) {
        Map<String, Object> b = new LinkedHashMap<>();
        b.put("id", shapeId + "-" + brandId);
        b.put("prescriptionshapeid", shapeId);
        b.put("shapename", shape);
        b.put("brandid", brandId);
        b.put("brandname", brand);
        b.put("pharmacy_id", "3001");
        b.put("businessstate", state);
        b.put("isDefault", isDefault);
        b.put("intro", intro);
        return b;
    }

    /** Herb rows of the store by name, each with the given dosage: name, dosage, name, dosage, ... */
    private static List<Map<String, Object>> herbs(StandInServer.Store st, String... nameAndDosage) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < nameAndDosage.length; i += 2) {
            for (Map<String, Object> h : st.table("herbs")) {
                if (nameAndDosage[i].equals(h.get("medicinename"))) {
                    Map<String, Object> copy = new LinkedHashMap<>(h);
                    copy.put("dosage", nameAndDosage[i + 1]);
                    list.add(copy);
                }
            }
        }
        return list;
    }

    private static Map<String, Object> template(StandInServer.Store st, String id, String doctorId, String name,
                                                String shapeId, String brandId, Object herbs, String time) {
        Map<String, Object> t = new LinkedHashMap<>();
        t.put("id", id);
        t.put("doctorid", doctorId);
        t.put("prescriptionname", name);
        t.put("totaldosage", "7");
        t.put("daydosage", "1");
        t.put("taketime", "2");
        t.put("prescriptionshapeid", shapeId);
        t.put("brandId", brandId);
        for (Map<String, Object> b : st.table("brands")) {
            if (shapeId.equals(b.get("prescriptionshapeid")) && brandId.equals(b.get("brandid"))) {
                t.put("prescriptionshape", b.get("shapename"));
                t.put("brand", b.get("brandname"));
                t.put("hospitaid", b.get("pharmacy_id"));
            }
        }
        t.put("medicinalMaterials", herbs);
        t.put("isagreementparty", "2");
        t.put("updatetime", time);
        return t;
    }

    private static Map<String, Object> purchase(StandInServer.Store st, String doctorId, String patientId,
                                                String patientName, List<Map<String, Object>> herbs) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("id", "OP1");
        info.put("orderid", "O1");
        info.put("buytime", 1709600000000L);
        info.put("prescriptionshapeid", "yt1001");
        info.put("prescriptionshape", "颗粒");
        info.put("brandid", "krt");
        info.put("brand", "康仁堂");
        info.put("patientname", patientName);
        info.put("totaldosage", 7);
        info.put("daydosage", 1);
        info.put("taketime", 2);
        List<Map<String, Object>> medicines = new ArrayList<>();
        for (Map<String, Object> h : herbs) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", h.get("id"));
            m.put("drugid", h.get("drugid"));
            m.put("medicineid", h.get("medicineid"));
            m.put("medicinename", h.get("medicinename"));
            m.put("medicineunit", h.get("medicineunit"));
            m.put("price", Double.parseDouble(String.valueOf(h.get("medicineprice"))));
            m.put("dosage", Double.parseDouble(String.valueOf(h.get("dosage"))));
            medicines.add(m);
        }
        Map<String, Object> prescription = new LinkedHashMap<>();
        prescription.put("orderprescriptioninfo", info);
        prescription.put("ordermedicineList", medicines);
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorid", doctorId);
        r.put("patientid", patientId);
        r.put("inorderprescriptionlist", Arrays.asList(prescription));
        return r;
    }

    /** Pinyin initials (any reading of each character) or a part of the name, case ignored. */
    static boolean matches(String name, String key) {
        if (name.contains(key)) {
            return true;
        }
        String upper = key.toUpperCase(Locale.ROOT);
        if (upper.length() > name.length()) {
            return false;
        }
        for (int i = 0; i < upper.length(); i++) {
            String[] readings = PinyinHelper.toHanyuPinyinStringArray(name.charAt(i));
            boolean any = false;
            for (int j = 0; readings != null && j < readings.length && !any; j++) {
                any = Character.toUpperCase(readings[j].charAt(0)) == upper.charAt(i);
            }
            if (!any) {
                return false;
            }
        }
        return true;
    }

    private static Object myPrescriptions(StandInServer.Store st, JsonObject body) {
        JsonObject condition = body.has("condition") ? body.getAsJsonObject("condition") : new JsonObject();
        String doctorId = str(condition, "doctorid");
        String shortcut = str(condition, "shortcut");
        boolean classic = "1".equals(str(condition, "getclassical"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> t : st.table(classic ? "classicTemplates" : "templates")) {
            if ((classic || String.valueOf(t.get("doctorid")).equals(doctorId))
                    && (shortcut == null || shortcut.isEmpty() || matches(String.valueOf(t.get("prescriptionname")), shortcut))) {
                rows.add(t);
            }
        }
        Map<String, Object> a = answer(0, "");
        a.put("parameters", page(rows, body));
        return a;
    }

    /** One page of rows and the page count ("total"), by pageLength and pagination. */
    private static Map<String, Object> page(List<Map<String, Object>> rows, JsonObject body) {
        int length = Math.max(1, Integer.parseInt(str(body, "pageLength")));
        int page = Math.max(1, Integer.parseInt(str(body, "pagination")));
        int from = Math.min(rows.size(), (page - 1) * length);
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("total", (rows.size() + length - 1) / length);
        p.put("rows", new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + length))));
        return p;
    }

    private static Object saveTemplate(StandInServer.Store st, JsonObject body, String id) {
        String name = str(body, "prescriptionname");
        JsonArray herbs = body.has("medicinalMaterials") && body.get("medicinalMaterials").isJsonArray()
                ? body.getAsJsonArray("medicinalMaterials") : new JsonArray();
        if (name == null || name.trim().isEmpty() || herbs.size() == 0) {
            return answer(-1, "请填写模板名称和药材");
        }
        List<Map<String, Object>> table = st.table("templates");
        Map<String, Object> old = id == null ? null : byId(table, id);
        if (id != null && old == null) {
            return answer(-1, "药方模板不存在");
        }
        List<Object> materials = GSON.fromJson(herbs, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
        Map<String, Object> t = template(st, id == null ? "T" + IDS.incrementAndGet() : id, str(body, "doctorid"),
                name.trim(), String.valueOf(str(body, "prescriptionshapeid")), String.valueOf(str(body, "brandid")),
                materials, new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date()));
        for (String key : new String[]{"totaldosage", "daydosage", "taketime", "specialadvice", "taboo",
                "medicationtime", "hospitaid", "isagreementparty"}) {
            t.put(key, str(body, key));
        }
        table.remove(old);
        table.add(0, t);
        return answer(0, "保存成功");
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, String id) {
        for (Map<String, Object> row : rows) {
            if (String.valueOf(row.get("id")).equals(id)) {
                return row;
            }
        }
        return null;
    }

    private static Object history(StandInServer.Store st, JsonObject body) {
        String doctorId = str(body, "doctorid");
        String patientId = str(body, "patientid");
        String search = str(body, "inqueryName");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> r : st.table("purchaseRecords")) {
            if (String.valueOf(r.get("doctorid")).equals(doctorId)
                    && (patientId == null || patientId.isEmpty() || patientId.equals(r.get("patientid")))
                    && (search == null || search.isEmpty() || GSON.toJson(r).contains(search))) {
                rows.add(r);
            }
        }
        Map<String, Object> p = page(rows, body);
        Map<String, Object> a = answer(0, "");
        a.put("pageCount", p.get("total"));
        a.put("valCount", rows.size());
        a.put("pageVal", p.get("rows"));
        return a;
    }

    /**
     * The posted herbs priced for the chosen dosage form and brand: each known herb takes the store's
     * price, unit and stock state and keeps its dosage and decoction; an unknown one is out of stock
     * ("2"). "parameters" lists the ids of the herbs out of stock.
     */
    private static Object priced(StandInServer.Store st, JsonObject body) {
        JsonElement posted = body.get("orderMessageMedicine");
        List<Map<String, Object>> info = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        if (posted != null && posted.isJsonArray()) {
            for (JsonElement e : posted.getAsJsonArray()) {
                JsonObject herbal = e.getAsJsonObject();
                Map<String, Object> h = new LinkedHashMap<>();
                for (Map<String, Object> known : st.table("herbs")) {
                    if (known.get("medicineid").equals(str(herbal, "medicineid"))) {
                        h.putAll(known);
                    }
                }
                if (h.isEmpty()) {
                    h.putAll(GSON.fromJson(herbal, new TypeToken<Map<String, Object>>() {
                    }.getType()));
                    h.put("drugstate", "2");
                }
                for (String key : new String[]{"dosage", "decoctionname", "decoctionid"}) {
                    h.put(key, str(herbal, key));
                }
                h.put("typeid", str(body, "prescriptionshapeid"));
                h.put("prescriptionshapeid", str(body, "prescriptionshapeid"));
                if (!"1".equals(h.get("drugstate"))) {
                    missing.add(String.valueOf(h.get("medicineid")));
                }
                info.add(h);
            }
        }
        Map<String, Object> a = answer(0, "");
        a.put("parameters", String.join(",", missing));
        a.put("info", info);
        return a;
    }
}
