/* Stand-in server, prescribing: diagnosis and syndrome search, the herb incompatibility (taboo) table, advice choices, prescribing into orders with their computed price, temporary and reused prescriptions, photo prescriptions, WeChat share, pay code, voiding an order. */
package com.solnerio.bjhzy.server;

import static com.solnerio.bjhzy.server.StandInServer.answer;
import static com.solnerio.bjhzy.server.StandInServer.str;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Orders are rows of OrderRoutes' table "orders" (its comment names their fields); voiding one sets its
 * handleState to 2. Tables: "argueDiseases" and "doctorConclusions" (search names), "taboos" (TabooBean rows),
 * "tabooViolations" (the incompatibilities a doctor prescribed anyway, SaveTabooBean rows),
 * "contraindications" and "dict_fysjsm" (advice choices, Contraindication rows), "orders" (one row
 * per prescribing, see order()), "tempPrescriptions" (BatchTempPrescription rows), "photoPrescriptions"
 * (uploaded photo prescriptions: the upload's fields, "state" uploading / drafted / done, "draft" in
 * ReuseBean.InnerBean's names once the platform has written it out), "jobPictures" (orderId, path),
 * "uploads" (the files uploaded, fileUrl).
 */
@SuppressWarnings("unchecked")
final class PrescribeRoutes {

    private static final Gson GSON = new Gson();
    private static final AtomicInteger IDS = new AtomicInteger(5000);

    private PrescribeRoutes() {
    }

    static void add(StandInServer s) {
        StandInServer.Store st = s.store();
        herb(st, "Y11", "海藻", "0.10");
        herb(st, "Y12", "藜芦", "0.40");
        for (String n : new String[]{"气血两虚证", "气虚血瘀证", "肝郁脾虚证", "脾胃虚弱证", "肝肾阴虚证"}) {
            st.table("argueDiseases").add(row("name", n));
        }
        for (String n : new String[]{"胃痛", "失眠", "月经不调", "头痛", "咳嗽"}) {
            st.table("doctorConclusions").add(row("name", n));
        }
        // 十八反: 甘草 and 海藻, 人参 and 藜芦, 白芍 and 藜芦
        st.table("taboos").add(row("medicineId", "M04", "oppositionId", "M11", "itemcode", "18f"));
        st.table("taboos").add(row("medicineId", "M10", "oppositionId", "M12", "itemcode", "18f"));
        st.table("taboos").add(row("medicineId", "M03", "oppositionId", "M12", "itemcode", "18f"));
        for (String n : new String[]{"孕妇忌服", "哺乳期慎用", "忌辛辣", "忌生冷", "忌油腻", "忌烟酒"}) {
            st.table("contraindications").add(row("itemname", n, "itemcode", "c" + st.table("contraindications").size()));
        }
        for (String n : new String[]{"饭后1小时服", "饭前1小时服", "睡前服", "晨起服", "空腹服"}) {
            st.table("dict_fysjsm").add(row("itemname", n, "itemcode", "f" + st.table("dict_fysjsm").size()));
        }

        s.route("/api/argueDisease/getArgueDiseases", body -> search(st.table("argueDiseases"), str(body, "parameters")));
        s.route("/api/doctorConclusion/GetDoctorConclusions", body -> search(st.table("doctorConclusions"), str(body, "parameters")));
        s.route("/api/medicineTaboo/queryAll", body -> list(st.table("taboos")));
        s.route("/api/orderViolation/insertBatch", body -> {
            JsonElement rows = body.get("body");
            if (rows == null || !rows.isJsonArray()) {
                return answer(-1, "参数错误");
            }
            st.table("tabooViolations").addAll(maps(rows));
            return answer(0, "保存成功");
        });
        s.route("/api/Prescription/getContraindicationDrugUsing", body -> list(st.table("contraindications")));
        s.route("/api/Inquiry/GetDoctorconclusionAndArguedisease", body -> {
            Map<String, Object> patient = patient(st, str(body, "patientid"));
            if (patient == null) {
                return answer(-1, "患者不存在");
            }
            Map<String, Object> a = answer(0, "");
            a.put("patientId", patient.get("patientId"));
            a.put("patientname", patient.get("patientname"));
            a.put("sex", patient.get("sex"));
            a.put("age", patient.get("age"));
            Map<String, Object> last = lastOrder(st, str(body, "doctorid"), str(body, "patientid"), null);
            a.put("arguedisease", last == null ? "" : last.get("arguedisease"));
            a.put("doctorconclusion", last == null ? "" : last.get("doctorconclusion"));
            return a;
        });
        s.route("/api/tempPrescription/insertBatchTempPrescription", body -> {
            JsonElement rows = body.get("updateOrderMessageMedicine");
            if (rows == null || !rows.isJsonArray()) {
                return answer(-1, "参数错误");
            }
            List<Map<String, Object>> posted = maps(rows);
            for (Map<String, Object> p : posted) {
                st.table("tempPrescriptions").removeIf(t -> t.get("doctorId").equals(p.get("doctorId"))
                        && t.get("patientId").equals(p.get("patientId")));
            }
            st.table("tempPrescriptions").addAll(posted);
            return answer(0, "保存成功");
        });
        s.route("/api/tempPrescription/getTempPrescription", body -> tempPrescriptions(st, str(body, "parameters"), str(body, "parametersone")));
        s.route("/api/Prescription/ReusePrescription", body -> {
            Map<String, Object> order = lastOrder(st, str(body, "doctorid"), str(body, "patientid"), str(body, "orderid"));
            Map<String, Object> a = answer(0, "");
            if (order != null) {
                // each prescription names the patient too
                Map<String, Object> reuse = GSON.fromJson(GSON.toJson(order), new TypeToken<Map<String, Object>>() {
                }.getType());
                for (Object p : (List<?>) reuse.get("reOrderprescriptioninfo")) {
                    for (String key : new String[]{"patientname", "patientsex", "patientage"}) {
                        ((Map<String, Object>) p).putIfAbsent(key, order.get(key));
                    }
                }
                a.put("parameters", reuse);
            }
            return a;
        });
        // online prescribing: the order id is the answer
        s.route("/api/orderCaselist/prescribing", body -> {
            Map<String, Object> order = order(st, body);
            if (order == null) {
                return answer(-1, "处方信息不完整");
            }
            Map<String, Object> a = answer(0, "开方成功");
            a.put("parameters", order.get("id"));
            return a;
        });
        // by phone or WeChat: the patient of the phone number, when there is one
        s.route("/api/phoneinvitepatient/invitepatientcreateorder", body -> {
            Map<String, Object> order = order(st, body);
            if (order == null) {
                return answer(-1, "处方信息不完整");
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("orderprescriptioninfoid", order.get("id"));
            p.put("orderid", order.get("id"));
            p.put("stats", "1");
            Map<String, Object> a = answer(0, "开方成功");
            a.put("parameters", GSON.toJson(p));
            return a;
        });
        s.route("/api/phoneinvitepatient/judgepatient", body -> {
            String phone = str(body, "parameters");
            Map<String, Object> inner = new LinkedHashMap<>();
            for (Map<String, Object> p : st.table("patients")) {
                if (phone != null && phone.equals(p.get("telephone"))) {
                    Map<String, Object> info = new LinkedHashMap<>();
                    info.put("id", p.get("patientId"));
                    info.put("name", p.get("patientname"));
                    info.put("patientname", p.get("patientname"));
                    info.put("sex", p.get("sex"));
                    info.put("age", p.get("age"));
                    info.put("birthday", p.get("age"));
                    info.put("telephone", phone);
                    inner.put("patientinfo", info);
                }
            }
            Map<String, Object> a = answer(0, "");
            a.put("parameters", GSON.toJson(inner));
            return a;
        });
        s.route("/api/Inquiry/GetAddressBook", body -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> p : st.table("patients")) {
                Map<String, Object> c = new LinkedHashMap<>(p);
                c.putIfAbsent("relationName", "本人");
                Map<String, Object> last = lastOrder(st, str(body, "parameters"), String.valueOf(p.get("patientId")), null);
                c.put("lastWorkingTime", String.valueOf(last == null ? 0L : OrderRoutes.number(last.get("buytime"))));
                c.put("lastWorkingName", last == null ? "" : last.get("doctorconclusion"));
                rows.add(c);
            }
            int length = body.has("pageLength") ? body.get("pageLength").getAsInt() : 30;
            int from = Math.min(rows.size(), (Math.max(1, body.has("pagination") ? body.get("pagination").getAsInt() : 1) - 1) * length);
            return list(new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + length))));
        });
        // the pay code of an order; "parameters" is the order id; its image encodes the order's pay link
        s.picture("/qr/pay_", name -> byId(st.table("orders"), StandInServer.png(name)) == null ? null
                : StandInServer.qr(payLink(s, StandInServer.png(name))));
        s.seedFile("logo.png");
        s.route("/api/phoneinvitepatient/getQrcode", body -> {
            Map<String, Object> order = byId(st.table("orders"), str(body, "parameters"));
            if (order == null) {
                return answer(-1, "订单不存在");
            }
            Map<String, Object> a = answer(0, "");
            a.put("qrcode", s.baseUrl() + "/qr/pay_" + order.get("id") + ".png");
            a.put("date", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm", java.util.Locale.CHINA)
                    .format(new java.util.Date(OrderRoutes.number(order.get("buytime")) + 24 * 3600 * 1000L)));
            return a;
        });
        // the WeChat share of an order; "parametersone" is the order id, "parameters" the doctor id
        s.route("/api/phoneinvitepatient/wechatstyle", body -> {
            Map<String, Object> order = byId(st.table("orders"), str(body, "parametersone"));
            if (order == null || !String.valueOf(order.get("doctorid")).equals(str(body, "parameters"))) {
                return answer(-1, "订单不存在");
            }
            Map<String, Object> a = answer(0, "");
            a.put("url", payLink(s, order.get("id")));
            a.put("headline", st.doctor.get("doctorName") + "医生给您开了处方");
            a.put("icon", s.baseUrl() + "/files/logo.png");
            a.put("content", "共" + order.get("quantity") + "张处方，合计¥" + order.get("totalprice"));
            return a;
        });
        s.route("/api/orderBase/cancelOrderBase", body -> {
            Map<String, Object> order = byId(st.table("orders"), str(body, "parameters"));
            if (order == null) {
                return answer(-1, "订单不存在");
            }
            if (OrderRoutes.number(order.get("paystate")) != 1) {
                return answer(-1, "处方已支付，不能作废");
            }
            order.put("handleState", 2);
            return answer(0, "作废成功");
        });
        s.route("/api/jobFile/getJobPictureByOrder", body -> {
            List<Object> paths = new ArrayList<>();
            for (Map<String, Object> p : st.table("jobPictures")) {
                if (p.get("orderId").equals(str(body, "parameters"))) {
                    paths.add(p.get("path"));
                }
            }
            Map<String, Object> a = answer(0, "");
            a.put("parameters", paths);
            return a;
        });
        s.route("/api/FastDfs/uploadLocal", body -> {
            String part = str(body, "multipart");
            int name = part == null ? -1 : part.indexOf("filename=\"");
            if (name < 0) {
                return Collections.singletonList(answer(-1, "请选择文件"));
            }
            Map<String, Object> a = answer(0, "上传成功");
            a.put("fileUrl", "photo/" + IDS.incrementAndGet() + "_" + part.substring(name + 10, part.indexOf('"', name + 10)));
            st.table("uploads").add(row("fileUrl", (String) a.get("fileUrl")));
            st.files.put((String) a.get("fileUrl"), StandInServer.fileBytes(part));
            return Collections.singletonList(a);
        });
        s.route("/api/photoprescribing/photoprescribing", body -> {
            if (str(body, "photourl") == null || str(body, "photourl").isEmpty()) {
                return answer(-1, "请上传处方照片");
            }
            Map<String, Object> photo = GSON.fromJson(body, new TypeToken<Map<String, Object>>() {
            }.getType());
            photo.put("id", "PP" + IDS.incrementAndGet());
            photo.put("state", "uploading");
            st.table("photoPrescriptions").add(photo);
            return answer(0, "上传成功");
        });
        // "0": nothing open, "2": uploaded and waiting to be written out, "1": written out as a draft
        s.route("/api/photoprescribing/photopreinfo", body -> {
            Map<String, Object> a = answer(0, "");
            a.put("detail", "0");
            a.put("parameters", "");
            for (Map<String, Object> p : st.table("photoPrescriptions")) {
                if (String.valueOf(p.get("doctorid")).equals(str(body, "parameter")) && !"done".equals(p.get("state"))) {
                    boolean drafted = "drafted".equals(p.get("state"));
                    a.put("detail", drafted ? "1" : "2");
                    a.put("parameters", GSON.toJson(drafted ? p.get("draft") : p));
                }
            }
            return a;
        });
        // the photo prescription's draft, prescribed: an order, and the photo prescription is done
        s.route("/api/photoprescribing/dialecticalPrescribing", body -> {
            Map<String, Object> photo = byId(st.table("photoPrescriptions"), str(body, "photoOrderid"));
            if (photo == null || !"drafted".equals(photo.get("state"))) {
                return answer(-1, "照片处方不存在");
            }
            JsonObject prescription = new JsonObject();
            for (String key : new String[]{"hospitaid", "prescriptionshapeid", "brandid", "totaldosage", "daydosage",
                    "taketime", "specialadvice", "taboo", "medicationtime", "generationfry"}) {
                prescription.add(key, body.get(key));
            }
            prescription.add("phamacyId", body.get("hospitaid"));
            prescription.add("dosageformId", body.get("prescriptionshapeid"));
            prescription.add("orderMedicineParam", body.get("orderListParam"));
            JsonArray prescriptions = new JsonArray();
            prescriptions.add(prescription);
            JsonObject order = body.deepCopy();
            order.add("orderListParam", prescriptions);
            order.add("doctorId", body.get("doctorid"));
            order.add("patientId", body.get("patientid"));
            order.add("patientage", body.get("age"));
            order.add("patientsex", body.get("sex"));
            Map<String, Object> row = order(st, order);
            if (row == null) {
                return answer(-1, "处方信息不完整");
            }
            photo.put("state", "done");
            Map<String, Object> a = answer(0, "开方成功");
            a.put("parameters", row.get("id"));
            return a;
        });
        // a photo (job) order checked and sent to the patient
        s.route("/api/orderJob/auditOrderAndPostPatient", body -> {
            Map<String, Object> order = byId(st.table("orders"), str(body, "orderId"));
            if (order == null) {
                return answer(-1, "订单不存在");
            }
            order.put("audited", "1");
            return answer(0, "审核成功");
        });
    }

    /**
     * A new row of "orders" from the posted prescribing (OrderListParam list "orderListParam"), or null
     * when a prescription has no herbs. Each herb is priced from the store's herbs by medicineid: the
     * price of one dose is the sum of dosage x price (each rounded to cents), a prescription costs that
     * times its total dosage, the doctor's fee is "proportion" percent of all prescriptions, and the
     * order's total adds the fee and the enquiry price.
     */
    private static Map<String, Object> order(StandInServer.Store st, JsonObject body) {
        JsonElement posted = body.get("orderListParam");
        if (posted == null || !posted.isJsonArray() || posted.getAsJsonArray().size() == 0) {
            return null;
        }
        String id = "CF" + IDS.incrementAndGet();
        String patientId = str(body, "patientId") == null || str(body, "patientId").isEmpty() ? "" : str(body, "patientId");
        double drugs = 0;
        List<Map<String, Object>> prescriptions = new ArrayList<>();
        for (JsonElement e : posted.getAsJsonArray()) {
            JsonObject in = e.getAsJsonObject();
            JsonElement herbs = in.get("orderMedicineParam");
            if (herbs == null || !herbs.isJsonArray() || herbs.getAsJsonArray().size() == 0) {
                return null;
            }
            double dose = 0;
            List<Map<String, Object>> medicines = new ArrayList<>();
            for (Map<String, Object> h : maps(herbs)) {
                Map<String, Object> known = byKey(st.table("herbs"), "medicineid", h.get("medicineid"));
                double price = Double.parseDouble(String.valueOf(known != null ? known.get("medicineprice") : h.get("price")));
                dose += Math.round(Double.parseDouble(String.valueOf(h.get("dosage"))) * price * 100) / 100.0;
                Map<String, Object> m = new LinkedHashMap<>(h);
                m.put("price", price);
                medicines.add(m);
            }
            int total = (int) Math.ceil(Double.parseDouble(str(in, "totaldosage")));
            Map<String, Object> brand = null;
            for (Map<String, Object> b : st.table("brands")) {
                if (b.get("prescriptionshapeid").equals(str(in, "dosageformId")) && b.get("brandid").equals(str(in, "brandid"))) {
                    brand = b;
                }
            }
            Map<String, Object> p = new LinkedHashMap<>();
            p.put("id", id + "-" + (prescriptions.size() + 1));
            p.put("orderId", id);
            p.put("doctorId", str(body, "doctorId"));
            p.put("patientId", patientId);
            p.put("phamacyId", str(in, "phamacyId"));
            p.put("dosageformId", str(in, "dosageformId"));
            p.put("brandid", str(in, "brandid"));
            p.put("prescriptionshape", brand == null ? "" : brand.get("shapename"));
            p.put("brand", brand == null ? "" : brand.get("brandname"));
            p.put("usage", str(in, "usage"));
            p.put("totaldosage", total);
            p.put("daydosage", (int) Math.ceil(Double.parseDouble(str(in, "daydosage"))));
            p.put("taketime", (int) Math.ceil(Double.parseDouble(str(in, "taketime"))));
            p.put("specialadvice", str(in, "specialadvice"));
            p.put("taboo", str(in, "taboo"));
            p.put("medicationtime", str(in, "medicationtime"));
            p.put("generationfry", str(in, "generationfry"));
            p.put("price", String.format(java.util.Locale.ROOT, "%.2f", dose));
            p.put("costprice", Math.round(dose * total * 100) / 100.0);
            p.put("proportions", Integer.parseInt(str(body, "proportion")));
            p.put("patientname", str(body, "patientname"));
            p.put("patientsex", str(body, "patientsex"));
            p.put("patientage", str(body, "patientage"));
            p.put("arguedisease", str(body, "arguedisease"));
            p.put("doctorconclusion", str(body, "doctorconclusion"));
            p.put("ordermedicines", medicines);
            drugs += (Double) p.get("costprice");
            prescriptions.add(p);
        }
        double fee = Math.round(drugs * Integer.parseInt(str(body, "proportion"))) / 100.0;
        double enquiry = body.has("enquiryprice") ? body.get("enquiryprice").getAsDouble() : 0;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("id", id);
        order.put("orderid", id);
        order.put("doctorid", str(body, "doctorId"));
        order.put("patientId", patientId);
        order.put("patientname", str(body, "patientname"));
        order.put("patientsex", str(body, "patientsex"));
        order.put("patientage", str(body, "patientage"));
        order.put("arguedisease", str(body, "arguedisease"));
        order.put("doctorconclusion", str(body, "doctorconclusion"));
        order.put("telephone", str(body, "phoneNumber"));
        order.put("servicetype", str(body, "servicetype"));
        order.put("affiliatedordercode", str(body, "affiliatedordercode"));
        order.put("dosageIsVisiable", str(body, "dosageIsVisiable"));
        order.put("secondVisitDay", body.has("secondVisitDay") ? body.get("secondVisitDay").getAsInt() : 0);
        order.put("proportions", Integer.parseInt(str(body, "proportion")));
        order.put("quantity", prescriptions.size());
        order.put("price", Math.round(drugs * 100) / 100.0);
        order.put("totalproportionprice", fee);
        order.put("enquiryprice", String.valueOf(enquiry));
        order.put("totalprice", Math.round((drugs + fee + enquiry) * 100) / 100.0);
        order.put("paystate", 1);
        order.put("handleState", 0);
        order.put("orderstate", "1");
        order.put("buytime", System.currentTimeMillis());
        order.put("reOrderprescriptioninfo", prescriptions);
        st.table("orders").add(order);
        return order;
    }

    /** The newest order of the patient by the doctor, or the order of the given id when there is one. */
    private static Map<String, Object> lastOrder(StandInServer.Store st, String doctorId, String patientId, String orderId) {
        Map<String, Object> last = null;
        for (Map<String, Object> o : st.table("orders")) {
            if ((orderId != null && !orderId.isEmpty() ? orderId.equals(o.get("id"))
                    : String.valueOf(o.get("doctorid")).equals(doctorId) && String.valueOf(o.get("patientId")).equals(patientId))
                    && (last == null || OrderRoutes.number(o.get("buytime")) >= OrderRoutes.number(last.get("buytime")))) {
                last = o;
            }
        }
        return last;
    }

    /** The temporary prescriptions of the doctor and patient, by case: one, two, three. */
    private static Object tempPrescriptions(StandInServer.Store st, String doctorId, String patientId) {
        Map<String, Object> cases = new LinkedHashMap<>();
        for (Map<String, Object> t : st.table("tempPrescriptions")) {
            if (String.valueOf(t.get("doctorId")).equals(doctorId) && String.valueOf(t.get("patientId")).equals(patientId)) {
                Map<String, Object> herb = byKey(st.table("herbs"), "id", t.get("drugid"));
                Map<String, Object> h = new LinkedHashMap<>(herb == null ? Collections.emptyMap() : herb);
                for (String key : new String[]{"drugid", "dosage", "decoctionname", "decoctionid", "brandid", "prescriptionshapeid"}) {
                    h.put(key, t.get(key));
                }
                h.put("typeid", t.get("prescriptionshapeid"));
                List<Object> herbs = (List<Object>) cases.computeIfAbsent(String.valueOf(t.get("caseNo")), k -> new ArrayList<>());
                herbs.add(h);
            }
        }
        if (cases.isEmpty()) {
            return answer(0, "未查询到任何此医生和患者的临时药方信息");
        }
        Map<String, Object> a = answer(0, "");
        a.put("parameters", cases);
        return a;
    }

    private static Object search(List<Map<String, Object>> rows, String key) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : rows) {
            if (key != null && !key.isEmpty() && String.valueOf(r.get("name")).contains(key)) {
                found.add(r);
            }
        }
        return list(found);
    }

    private static Map<String, Object> list(List<Map<String, Object>> rows) {
        Map<String, Object> a = answer(0, "");
        a.put("parameters", rows);
        return a;
    }

    private static Map<String, Object> patient(StandInServer.Store st, String patientId) {
        return byKey(st.table("patients"), "patientId", patientId);
    }

    /** The link the patient opens to pay the order (its WeChat share and its pay code). */
    private static String payLink(StandInServer s, Object orderId) {
        return s.baseUrl() + "/h5/prescription?orderId=" + orderId;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> rows, String id) {
        return byKey(rows, "id", id);
    }

    private static Map<String, Object> byKey(List<Map<String, Object>> rows, String key, Object value) {
        for (Map<String, Object> r : rows) {
            if (value != null && value.equals(r.get(key))) {
                return r;
            }
        }
        return null;
    }

    private static List<Map<String, Object>> maps(JsonElement array) {
        return GSON.fromJson(array, new TypeToken<List<Map<String, Object>>>() {
        }.getType());
    }

    private static Map<String, Object> row(String... keyAndValue) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < keyAndValue.length; i += 2) {
            r.put(keyAndValue[i], keyAndValue[i + 1]);
        }
        return r;
    }

    private static void herb(StandInServer.Store st, String id, String name, String price) {
        Map<String, Object> h = row("id", id, "drugid", id, "medicineid", "M" + id.substring(1), "medicinename", name,
                "medicineprice", price, "price", price, "medicineunit", "克", "specification", "", "drugstate", "1");
        st.table("herbs").add(h);
    }
}
