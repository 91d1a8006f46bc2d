/* Stand-in server endpoints of prescription orders and patient records: the issued-prescription list and
 * its counts, an order's details, recall, a patient's cases, past prescriptions, health details, photos
 * and questionnaire. */
package com.solnerio.bjhzy.server;

import static com.solnerio.bjhzy.server.StandInServer.answer;
import static com.solnerio.bjhzy.server.StandInServer.str;

import com.google.gson.Gson;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Table "orders": one row per prescription order, in the JSON names of OrderDetailBean.OrderprescriptioninfosBean:
 * id (the order id everywhere: list row, details, recall, pay code, case), doctorid, patientId, patientname,
 * patientsex ("1" man), patientage, paystate (1 unpaid, 2 paid, 4 sent, 5 to send), orderstate ("4" cancelled),
 * handleState (0 active, 1 recalled, 2 voided), servicetype, buytime and paytime (ms), arguedisease,
 * doctorconclusion, taboo, proportions (the doctor's fee in % of the herbs), totalproportionprice (that fee),
 * enquiryprice (String), totalprice (herbs + fee + enquiry), reOrderprescriptioninfo (1 to 3 prescriptions in
 * ReOrderPrescriptionInfo's names: dosageformId = the dosage form id such as "yt1002", prescriptionshape, brandid,
 * brand, phamacyId, usage, totaldosage, daydosage, taketime, medicationtime, specialadvice, price = one dose,
 * costprice = all doses, ordermedicines = herbs in Herbal's names, dosage a String).
 * The consultation of the order rides on the same row: ordermaintellinfo (symptom, height, weight,
 * allergichistory, pastcase, specialperiod), surfaceAccording / accordingTtongue / otherdetails (photo paths
 * under the image header) and reorderinquiryquestion (questionname, orderinquiryoptions [{anwser}]).
 * {@link #price} fills the prices of a row from its herbs. Prescribing adds rows (PrescribeRoutes), which
 * also answers an order's pay code and keeps the prescriptions posted back for editing.
 */
class OrderRoutes {

    static final String ORDERS = "orders";
    private static final int PAGE = 10;
    private static final Gson GSON = new Gson();

    static void add(StandInServer s) {
        List<Map<String, Object>> orders = s.store().table(ORDERS);
        String doctorId = String.valueOf(s.store().doctor.get("doctorId"));
        long day = 24 * 3600 * 1000L;
        long now = System.currentTimeMillis();
        Map<String, Object> older = order("o2000", doctorId, "p1001", "王小明", "1", "35", 2, now - 30 * day,
                "胃痛", "脾胃虚寒", prescription("yt1001", "颗粒", "krt", "康仁堂", 5,
                        herb("Y05", "黄芪", "0.12", "15"), herb("Y02", "白术", "0.15", "10")));
        older.put("paytime", now - 30 * day + 3600 * 1000L);
        orders.add(consultation(older, "胃脘隐痛一周", "face0.jpg", "", Collections.emptyList()));
        Map<String, Object> latest = order("o2001", doctorId, "p1001", "王小明", "1", "35", 1, now - day,
                "胃痛", "肝胃不和", prescription("yt1002", "饮片", "bjhzy", "自营药房", 7,
                        herb("Y01", "当归", "0.20", "10"), herb("Y03", "白芍", "0.18", "10")));
        orders.add(consultation(latest, "胃脘胀痛，嗳气", "face1.jpg", "tongue1.jpg",
                Arrays.asList(question("睡眠如何", "入睡困难", "易醒"), question("食欲如何", "食欲不振"))));
        Map<String, Object> other = order("o2002", doctorId, "p1002", "李芳", "2", "28", 2, now - 2 * day,
                "月经不调", "气血两虚", prescription("yt1002", "饮片", "bjhzy", "自营药房", 10,
                        herb("Y07", "熟地黄", "0.22", "12"), herb("Y08", "川芎", "0.30", "6")));
        other.put("paytime", now - day);
        orders.add(consultation(other, "经期延后", "", "", Collections.emptyList()));
        for (String photo : new String[]{"face0.jpg", "face1.jpg", "tongue1.jpg"}) {
            s.seedFile(photo);
        }

        s.route("/api/PlacingOrder/prescribingListCount", body -> {
            List<Map<String, Object>> mine = select(orders, str(body, "parameters"), null);
            Map<String, Object> counts = new LinkedHashMap<>();
            counts.put("allCount", mine.size());
            counts.put("unpaidCount", withPaystate(mine, "1").size());
            counts.put("prepaidCount", withPaystate(mine, "2").size());
            Map<String, Object> a = answer(0, "");
            a.put("parameters", counts);
            return a;
        });
        s.route("/api/PlacingOrder/prescribingList", body -> {
            JsonObject condition = body.getAsJsonObject("condition");
            List<Map<String, Object>> rows = withPaystate(select(orders, str(condition, "doctorid"), null),
                    str(condition, "paystate"));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> o : page(rows, body, "pageLength", "pagination")) {
                page.add(listRow(o));
            }
            Map<String, Object> parameters = new LinkedHashMap<>();
            parameters.put("total", pages(rows.size(), size(body, "pageLength")));
            parameters.put("records", rows.size());
            parameters.put("rows", page);
            Map<String, Object> a = answer(0, "");
            a.put("parameters", parameters);
            return a;
        });
        // one order by "prescriptionOrderId" (order details) or "orderID" (a case's prescriptions)
        s.route("/api/Inquiry/orderDetails", body -> {
            String id = str(body, "prescriptionOrderId");
            Map<String, Object> o = find(orders, id == null ? str(body, "orderID") : id);
            if (o == null) {
                return answer(-1, "订单不存在");
            }
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"id", "doctorid", "paystate", "orderstate", "buytime", "paytime",
                    "totalprice", "proportions"}) {
                info.put(key, o.get(key));
            }
            info.put("ordercode", o.get("id"));
            info.put("patientid", o.get("patientId"));
            Map<String, Object> a = answer(0, "");
            a.put("orderinfo", info);
            a.put("ordermaintellinfo", o.get("ordermaintellinfo"));
            a.put("orderprescriptioninfos", Collections.singletonList(o));
            return a;
        });
        s.route("/api/orderBase/recallOrderBase", body -> {
            Map<String, Object> o = find(orders, str(body, "parameters"));
            if (o == null || !payable(o)) {
                return answer(-1, "处方不能撤回");
            }
            o.put("handleState", 1);
            return answer(0, "撤回成功");
        });
        // a patient's consultations, one per order: {"pageVal":[{id, serviceid, maintell, updatetime}]}
        s.route("/api/PlacingOrder/casesPatients", body -> {
            List<Map<String, Object>> rows = select(orders, str(body.getAsJsonObject("condition"), "doctorid"),
                    str(body, "parameters"));
            List<Map<String, Object>> cases = new ArrayList<>();
            for (Map<String, Object> o : page(rows, body, null, "pagination")) {
                Map<String, Object> c = new LinkedHashMap<>();
                c.put("id", o.get("id"));
                c.put("serviceid", o.get("servicetype"));
                c.put("maintell", maintell(o).get("symptom"));
                c.put("updatetime", time(number(o.get("buytime")), "yyyy-MM-dd"));
                cases.add(c);
            }
            return pageAnswer(rows.size(), PAGE, cases);
        });
        // past prescriptions in Record's names; also the rows other areas keep in "purchaseRecords"
        s.route("/api/PlacingOrder/getAllPatientsMedicineList", body -> {
            String doctor = str(body, "doctorid");
            String patient = str(body, "patientid");
            String search = str(body, "inqueryName");
            List<Map<String, Object>> records = new ArrayList<>();
            for (Map<String, Object> o : select(orders, doctor, patient)) {
                if (search == null || search.isEmpty() || GSON.toJson(o).contains(search)) {
                    records.add(record(o));
                }
            }
            for (Map<String, Object> r : s.store().table("purchaseRecords")) {
                if (String.valueOf(r.get("doctorid")).equals(doctor)
                        && (patient == null || patient.isEmpty() || patient.equals(r.get("patientid")))
                        && (search == null || search.isEmpty() || GSON.toJson(r).contains(search))) {
                    records.add(r);
                }
            }
            return pageAnswer(records.size(), size(body, "pageLength"), page(records, body, "pageLength", "pagination"));
        });
        // the health details of the patient's latest consultation
        s.route("/api/PlacingOrder/getPatientsTell", body -> {
            List<Map<String, Object>> rows = select(orders, str(body, "doctorid"), str(body, "patientid"));
            List<Map<String, Object>> tell = new ArrayList<>();
            if (!rows.isEmpty()) {
                Map<String, Object> t = new LinkedHashMap<>(maintell(rows.get(0)));
                t.put("orderid", rows.get(0).get("id"));
                t.put("age", rows.get(0).get("patientage"));
                tell.add(t);
            }
            Map<String, Object> a = answer(0, "");
            a.put("parameters", tell);
            return a;
        });
        // every photo of the patient's consultations, and the latest questionnaire answered
        s.route("/api/Inquiry/getPatientPhotoAndInquiryInfo", body -> {
            Map<String, Object> a = answer(0, "");
            List<Object> questions = new ArrayList<>();
            for (String key : new String[]{"surfaceAccording", "accordingTtongue", "otherdetails"}) {
                a.put(key, new ArrayList<>());
            }
            for (Map<String, Object> o : select(orders, str(body, "doctorid"), str(body, "patientid"))) {
                for (String key : new String[]{"surfaceAccording", "accordingTtongue", "otherdetails"}) {
                    ((List<Object>) a.get(key)).addAll(list(o.get(key)));
                }
                if (questions.isEmpty()) {
                    questions.addAll(list(o.get("reorderinquiryquestion")));
                }
            }
            a.put("reorderinquiryquestion", questions);
            return a;
        });
        // an order's first prescription as a DialecticalReusePrescribeBean, to prescribe it again
        s.route("/api/Prescription/GetPrescriptionMessage", body -> {
            Map<String, Object> o = find(orders, str(body, "parameters"));
            if (o == null) {
                return answer(-1, "处方不存在");
            }
            Map<String, Object> first = (Map<String, Object>) list(o.get("reOrderprescriptioninfo")).get(0);
            Map<String, Object> p = new LinkedHashMap<>();
            for (String key : new String[]{"id", "doctorid", "arguedisease", "doctorconclusion", "taboo", "buytime"}) {
                p.put(key, o.get(key));
            }
            for (String key : new String[]{"specialadvice", "medicationtime", "brandid", "brand", "prescriptionshape"}) {
                p.put(key, first.get(key));
            }
            for (String key : new String[]{"totaldosage", "daydosage", "taketime"}) {
                p.put(key, String.valueOf(number(first.get(key))));
            }
            p.put("orderid", o.get("id"));
            p.put("prescriptionshapeid", first.get("dosageformId"));
            p.put("medicinalMaterials", first.get("ordermedicines"));
            p.put("hispatientname", o.get("patientname"));
            p.put("hissex", o.get("patientsex"));
            p.put("hisage", o.get("patientage"));
            p.put("totalprice", String.valueOf(o.get("totalprice")));
            Map<String, Object> a = answer(0, "");
            a.put("parameters", p);
            return a;
        });
    }

    /** An unpaid order, neither cancelled nor recalled nor voided. */
    static boolean payable(Map<String, Object> o) {
        return number(o.get("paystate")) == 1 && number(o.get("handleState")) == 0 && !"4".equals(o.get("orderstate"));
    }

    /** The doctor's orders (of the patient, unless null or empty), newest first. */
    static List<Map<String, Object>> select(List<Map<String, Object>> orders, String doctorId, String patientId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> o : orders) {
            if (String.valueOf(o.get("doctorid")).equals(doctorId)
                    && (patientId == null || patientId.isEmpty() || patientId.equals(o.get("patientId")))) {
                rows.add(o);
            }
        }
        rows.sort((a, b) -> Long.compare(number(b.get("buytime")), number(a.get("buytime"))));
        return rows;
    }

    private static List<Map<String, Object>> withPaystate(List<Map<String, Object>> rows, String paystate) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> o : rows) {
            if (paystate == null || paystate.isEmpty() || paystate.equals(String.valueOf(number(o.get("paystate"))))) {
                found.add(o);
            }
        }
        return found;
    }

    static Map<String, Object> find(List<Map<String, Object>> orders, String id) {
        for (Map<String, Object> o : orders) {
            if (String.valueOf(o.get("id")).equals(id)) {
                return o;
            }
        }
        return null;
    }

    /** A row of the issued-prescription list, in PrescribingBean.ParametersBean.RowsBean's names. */
    private static Map<String, Object> listRow(Map<String, Object> o) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", o.get("id"));
        r.put("patientid", o.get("patientId"));
        r.put("patientname", o.get("patientname"));
        r.put("sex", "1".equals(o.get("patientsex")) ? "男" : "女");
        r.put("age", o.get("patientage") + "岁");
        r.put("paystate", String.valueOf(number(o.get("paystate"))));
        r.put("orderstate", o.get("orderstate"));
        r.put("handlestate", number(o.get("handleState")));
        r.put("time", time(number(o.get("buytime")), "yyyy-MM-dd HH:mm"));
        r.put("val", o.get("arguedisease") + "；" + o.get("doctorconclusion"));
        r.put("totalprice", String.format(Locale.ROOT, "¥%.2f", ((Number) o.get("totalprice")).doubleValue()));
        return r;
    }

    /** An order as a Record: its consultation and its prescriptions with their herbs. */
    private static Map<String, Object> record(Map<String, Object> o) {
        Map<String, Object> tell = new LinkedHashMap<>(maintell(o));
        tell.put("orderid", o.get("id"));
        tell.put("buytime", o.get("buytime"));
        List<Map<String, Object>> prescriptions = new ArrayList<>();
        for (Object item : list(o.get("reOrderprescriptioninfo"))) {
            Map<String, Object> p = (Map<String, Object>) item;
            Map<String, Object> info = new LinkedHashMap<>();
            for (String key : new String[]{"paystate", "buytime", "taboo", "patientname", "arguedisease",
                    "doctorconclusion", "proportions"}) {
                info.put(key, o.get(key));
            }
            for (String key : new String[]{"prescriptionshape", "brand", "brandid", "usage", "totaldosage", "daydosage",
                    "taketime", "specialadvice"}) {
                info.put(key, p.get(key));
            }
            info.put("id", o.get("id"));
            info.put("orderid", o.get("id"));
            info.put("affiliatedordercode", o.get("id"));
            info.put("prescriptionshapeid", p.get("dosageformId"));
            List<Map<String, Object>> medicines = new ArrayList<>();
            for (Object h : list(p.get("ordermedicines"))) {
                Map<String, Object> herb = (Map<String, Object>) h;
                Map<String, Object> m = new LinkedHashMap<>();
                m.put("id", herb.get("drugid"));
                m.put("drugid", herb.get("drugid"));
                m.put("medicineid", herb.get("drugid"));
                m.put("medicinename", herb.get("medicinename"));
                m.put("medicineunit", herb.get("medicineunit"));
                m.put("dosage", Double.parseDouble(String.valueOf(herb.get("dosage"))));
                m.put("price", Double.parseDouble(String.valueOf(herb.get("price"))));
                m.put("decoctionname", herb.get("decoctionname"));
                m.put("decoctionid", herb.get("decoctionid"));
                medicines.add(m);
            }
            Map<String, Object> entry = new LinkedHashMap<>();
            entry.put("orderprescriptioninfo", info);
            entry.put("ordermedicineList", medicines);
            prescriptions.add(entry);
        }
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("ordermaintellinfo", tell);
        r.put("inorderprescriptionlist", prescriptions);
        return r;
    }

    private static Map<String, Object> maintell(Map<String, Object> o) {
        Object tell = o.get("ordermaintellinfo");
        return tell == null ? Collections.emptyMap() : (Map<String, Object>) tell;
    }

    /** An answer of BasePageJsonEntity: pageCount, valCount, pageVal. */
    private static Map<String, Object> pageAnswer(int count, int size, List<Map<String, Object>> page) {
        Map<String, Object> a = answer(0, "");
        a.put("pageCount", pages(count, size));
        a.put("valCount", count);
        a.put("pageVal", page);
        return a;
    }

    /** The rows of the page asked for (pages from 1; the page length from the body, else 10). */
    private static <T> List<T> page(List<T> rows, JsonObject body, String sizeKey, String pageKey) {
        int size = sizeKey == null ? PAGE : size(body, sizeKey);
        String page = str(body, pageKey);
        int from = (page == null ? 0 : Integer.parseInt(page) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static int size(JsonObject body, String key) {
        String size = str(body, key);
        return size == null ? PAGE : Integer.parseInt(size);
    }

    private static int pages(int count, int size) {
        return (count + size - 1) / size;
    }

    static String time(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.CHINA).format(millis);
    }

    /** A number of the store, whether kept as a number or as text (rows parsed from JSON hold doubles). */
    static long number(Object value) {
        return value instanceof Number ? ((Number) value).longValue()
                : value == null || String.valueOf(value).isEmpty() ? 0 : (long) Double.parseDouble(String.valueOf(value));
    }

    private static List<Object> list(Object value) {
        return value == null ? Collections.emptyList() : (List<Object>) value;
    }

    /** An active order of one patient with the given prescriptions, priced. */
    @SafeVarargs
    static Map<String, Object> order(String id, String doctorId, String patientId, String name, String sex, String age,
                                     int paystate, long buytime, String disease, String conclusion,
                                     Map<String, Object>... prescriptions) {
        Map<String, Object> o = new LinkedHashMap<>();
        o.put("id", id);
        o.put("doctorid", doctorId);
        o.put("patientId", patientId);
        o.put("patientname", name);
        o.put("patientsex", sex);
        o.put("patientage", age);
        o.put("paystate", paystate);
        o.put("orderstate", "1");
        o.put("handleState", 0);
        o.put("servicetype", "1");
        o.put("sendtype", "1");
        o.put("buytime", buytime);
        o.put("paytime", 0L);
        o.put("arguedisease", disease);
        o.put("doctorconclusion", conclusion);
        o.put("taboo", "忌生冷辛辣");
        o.put("dosageIsVisiable", "3");
        o.put("proportions", 10);
        o.put("enquiryprice", "20");
        o.put("reOrderprescriptioninfo", new ArrayList<>(Arrays.asList(prescriptions)));
        price(o);
        return o;
    }

    @SafeVarargs
    static Map<String, Object> prescription(String shapeId, String shape, String brandId, String brand, int doses,
                                            Map<String, Object>... herbs) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("dosageformId", shapeId);
        p.put("prescriptionshape", shape);
        p.put("brandid", brandId);
        p.put("brand", brand);
        p.put("phamacyId", "3001");
        p.put("usage", "1");
        p.put("totaldosage", doses);
        p.put("daydosage", 1);
        p.put("taketime", 2);
        p.put("medicationtime", "饭后");
        p.put("specialadvice", "");
        p.put("ordermedicines", new ArrayList<>(Arrays.asList(herbs)));
        return p;
    }

    static Map<String, Object> herb(String drugid, String name, String price, String dosage) {
        Map<String, Object> h = new LinkedHashMap<>();
        h.put("drugid", drugid);
        h.put("medicineid", drugid);
        h.put("medicinename", name);
        h.put("medicineunit", "克");
        h.put("price", price);
        h.put("dosage", dosage);
        h.put("drugstate", "1");
        h.put("decoctionname", "");
        return h;
    }

    /**
     * Fills an order's prices from its herbs: each prescription's price (one dose) and costprice (all doses),
     * the doctor's fee totalproportionprice (proportions % of the herbs) and the totalprice with the enquiry.
     */
    static void price(Map<String, Object> o) {
        double herbs = 0;
        for (Object item : list(o.get("reOrderprescriptioninfo"))) {
            Map<String, Object> p = (Map<String, Object>) item;
            double dose = 0;
            for (Object h : list(p.get("ordermedicines"))) {
                Map<String, Object> herb = (Map<String, Object>) h;
                dose += Double.parseDouble(String.valueOf(herb.get("price")))
                        * Double.parseDouble(String.valueOf(herb.get("dosage")));
            }
            double cost = cents(dose * number(p.get("totaldosage")));
            p.put("price", String.format(Locale.ROOT, "%.2f", dose));
            p.put("costprice", cost);
            herbs += cost;
        }
        double fee = cents(herbs * number(o.get("proportions")) / 100);
        o.put("totalproportionprice", fee);
        o.put("totalprice", cents(herbs + fee + Double.parseDouble(String.valueOf(o.get("enquiryprice")))));
    }

    private static double cents(double value) {
        return Math.round(value * 100) / 100.0;
    }

    /** Puts a consultation on an order: the complaint and health details, photos and questionnaire. */
    private static Map<String, Object> consultation(Map<String, Object> o, String symptom, String face, String tongue,
                                                    List<Map<String, Object>> questions) {
        Map<String, Object> tell = new LinkedHashMap<>();
        tell.put("symptom", symptom);
        tell.put("height", 172);
        tell.put("weight", 65);
        tell.put("allergichistory", "青霉素过敏");
        tell.put("pastcase", "慢性胃炎");
        tell.put("specialperiod", "无");
        o.put("ordermaintellinfo", tell);
        o.put("surfaceAccording", face.isEmpty() ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(face)));
        o.put("accordingTtongue", tongue.isEmpty() ? new ArrayList<>() : new ArrayList<>(Collections.singletonList(tongue)));
        o.put("otherdetails", new ArrayList<>());
        o.put("reorderinquiryquestion", new ArrayList<>(questions));
        return o;
    }

    private static Map<String, Object> question(String name, String... answers) {
        List<Map<String, Object>> options = new ArrayList<>();
        for (String answer : answers) {
            Map<String, Object> option = new LinkedHashMap<>();
            option.put("anwser", answer);
            options.add(option);
        }
        Map<String, Object> q = new LinkedHashMap<>();
        q.put("questionname", name);
        q.put("orderinquiryoptions", options);
        return q;
    }
}
