/* Stand-in server: the account balance, its monthly lists and details, the bank list and the doctor's bank card. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Tables: "account_details" (AccountMonthDetailsBean rows plus doctorid and month yyyyMM),
 * "order_prescriptions" (AccountMonthOrderPrescriptionsBean rows plus doctorid and month),
 * "banks" (BankNameBean rows), "bank_cards" (BankCardBean rows, one per doctor). The balance and the
 * monthly lists are summed from the details and orders.
 */
class AccountRoutes {

    /** Business types of AccountMonthDetailsBean that are income; 6 and 7 are withdrawals. */
    private static final List<String> INCOME = Arrays.asList("2", "4", "5", "8", "20", "22");
    private static final List<String> WITHDRAW = Arrays.asList("6", "7");

    static void add(StandInServer s) {
        StandInServer.Store st = s.store();
        String doctorId = (String) st.doctor.get("doctorId");
        st.doctor.put("doctorcode", "11010519491231002X");
        st.table("account_details").add(detail(doctorId, "202006", "2", 30, 1591000000L, "李四", "WZ20200601"));
        st.table("account_details").add(detail(doctorId, "202006", "6", 20, 1592000000L, "", "TX20200602"));
        st.table("account_details").add(detail(doctorId, "202007", "5", 88.5, 1594000000L, "王五", "CF20200701"));
        st.table("account_details").add(detail(doctorId, "202007", "22", 15, 1595000000L, "赵六", "ZJ20200702"));
        st.table("order_prescriptions").add(order(doctorId, "202007", "颗粒剂", "王五", "CF20200701", 1594000000L, 88.5));
        st.table("order_prescriptions").add(order(doctorId, "202006", "饮片", "李四", "CF20200611", 1591500000L, 42));
        st.table("banks").add(bank("1", "中国工商银行", "ICBC", s.baseUrl() + "/files/icbc.png"));
        st.table("banks").add(bank("2", "中国建设银行", "CCB", s.baseUrl() + "/files/ccb.png"));
        st.table("banks").add(bank("3", "招商银行", "CMB", s.baseUrl() + "/files/cmb.png"));
        st.table("banks").add(bank("4", "北京银行", "BOB", s.baseUrl() + "/files/bob.png"));
        for (String logo : new String[]{"icbc.png", "ccb.png", "cmb.png", "bob.png"}) {
            s.seedFile(logo);
        }

        s.route("/api/accountdetail/queryAccountbalance", body -> balance(st, StandInServer.str(body, "doctorid")));
        s.route("/api/doctormonthwithdraw/doctorPageMonthWithdrawList", body -> {
            List<Map<String, Object>> months = new ArrayList<>();
            for (Map.Entry<String, double[]> m : months(st, StandInServer.str(body, "doctorid")).entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", m.getKey());
                row.put("doctorid", StandInServer.str(body, "doctorid"));
                row.put("month", m.getKey());
                row.put("monthmoney", m.getValue()[0]);
                row.put("monthgiveout", m.getValue()[0]);
                row.put("monthwithdraw", m.getValue()[1]);
                months.add(row);
            }
            int size = Integer.parseInt(StandInServer.str(body, "pageLength"));
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("pageCount", (months.size() + size - 1) / size);
            a.put("valCount", months.size());
            a.put("pageVal", page(months, size, StandInServer.str(body, "pagination")));
            return a;
        });
        s.route("/api/doctormonthwithdraw/getInsDoctorPageMonthIncome", body -> {
            String doctor = StandInServer.str(body, "doctorid");
            Map<String, double[]> sums = new TreeMap<>((x, y) -> y.compareTo(x));
            for (Map<String, Object> r : rows(st, "account_details", doctor, null)) {
                if (Arrays.asList("2", "4").contains(r.get("businesstype"))) {
                    sums.computeIfAbsent((String) r.get("month"), k -> new double[2])[0] += (double) r.get("thismoney");
                }
            }
            for (Map<String, Object> r : rows(st, "order_prescriptions", doctor, null)) {
                sums.computeIfAbsent((String) r.get("month"), k -> new double[2])[1] += (double) r.get("doctorprice");
            }
            List<Map<String, Object>> months = new ArrayList<>();
            for (Map.Entry<String, double[]> m : sums.entrySet()) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("month", m.getKey());
                row.put("inquiryorderamount", m.getValue()[0]);
                row.put("prescriptionorderamount", m.getValue()[1]);
                months.add(row);
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", page(months, Integer.parseInt(StandInServer.str(body, "pageLength")),
                    StandInServer.str(body, "pagination")));
            return a;
        });
        s.route("/api/accountdetals/queryMonthAccountDetailsNew", body -> {
            String type = StandInServer.str(body, "businessType");
            List<Map<String, Object>> list = new ArrayList<>();
            for (Map<String, Object> r : rows(st, "account_details", StandInServer.str(body, "doctorid"), StandInServer.str(body, "month"))) {
                if (type == null || type.isEmpty() || type.equals(r.get("businesstype"))) {
                    list.add(r);
                }
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", list);
            return a;
        });
        s.route("/api/accountdetals/queryMonthOrderPrescriptions", body -> {
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", rows(st, "order_prescriptions", StandInServer.str(body, "doctorid"), StandInServer.str(body, "month")));
            return a;
        });
        s.route("/api/AppHomePage/getBank", body -> {
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("bank", st.table("banks"));
            return a;
        });
        s.route("/api/doctoraccountinfo/addorUpdateDoctoraccountinfo", body -> saveCard(st, body));
    }

    private static Object balance(StandInServer.Store st, String doctorId) {
        if (doctorId == null || !doctorId.equals(st.doctor.get("doctorId"))) {
            return StandInServer.answer(-1, "医生不存在");
        }
        double money = 0, withdraw = 0;
        for (double[] m : months(st, doctorId).values()) {
            money += m[0];
            withdraw += m[1];
        }
        Map<String, Object> a = StandInServer.answer(0, "");
        a.put("totalmoney", money);
        a.put("totalgiveout", money);
        a.put("totalwithdraw", withdraw);
        a.put("accountbalance", money - withdraw);
        a.put("doctorname", st.doctor.get("doctorName"));
        a.put("telephone", st.doctorPhone);
        a.put("doctorcode", st.doctor.get("doctorcode"));
        for (Map<String, Object> card : st.table("bank_cards")) {
            if (doctorId.equals(card.get("doctorid"))) {
                a.put("doctoraccountinfo", card);
            }
        }
        return a;
    }

    /** Each month of the doctor's details, newest first: income and withdrawn sums. */
    private static Map<String, double[]> months(StandInServer.Store st, String doctorId) {
        Map<String, double[]> sums = new TreeMap<>((x, y) -> y.compareTo(x));
        for (Map<String, Object> r : rows(st, "account_details", doctorId, null)) {
            double[] m = sums.computeIfAbsent((String) r.get("month"), k -> new double[2]);
            if (INCOME.contains(r.get("businesstype"))) {
                m[0] += (double) r.get("thismoney");
            } else if (WITHDRAW.contains(r.get("businesstype"))) {
                m[1] += (double) r.get("thismoney");
            }
        }
        return sums;
    }

    /** Rows of a table for the doctor, and the month unless it is null. */
    private static List<Map<String, Object>> rows(StandInServer.Store st, String table, String doctorId, String month) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> r : st.table(table)) {
            if (r.get("doctorid").equals(doctorId) && (month == null || month.equals(r.get("month")))) {
                list.add(r);
            }
        }
        return list;
    }

    /** Page number pagination (from 1) of pageLength rows. */
    private static List<Map<String, Object>> page(List<Map<String, Object>> all, int pageLength, String pagination) {
        int from = (Integer.parseInt(pagination) - 1) * pageLength;
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + pageLength));
    }

    /** Saves the doctor's card (one per doctor: a second save changes it); result 1 on success. */
    private static Object saveCard(StandInServer.Store st, JsonObject body) {
        String doctorId = StandInServer.str(body, "doctorid");
        if (doctorId == null || !doctorId.equals(st.doctor.get("doctorId"))) {
            return StandInServer.answer(-1, "账户未认证");
        }
        for (String key : new String[]{"doctorname", "bankaccount", "bankname", "openbank", "bankaddress", "telephone"}) {
            String v = StandInServer.str(body, key);
            if (v == null || v.isEmpty()) {
                return StandInServer.answer(-1, "银行卡信息不完整");
            }
        }
        Map<String, Object> card = null;
        for (Map<String, Object> c : st.table("bank_cards")) {
            if (doctorId.equals(c.get("doctorid"))) {
                card = c;
            }
        }
        if (card == null) {
            card = new LinkedHashMap<>();
            card.put("id", String.valueOf(st.table("bank_cards").size() + 1));
            st.table("bank_cards").add(card);
        }
        for (String key : body.keySet()) {
            if (!key.equals("id")) {
                card.put(key, StandInServer.str(body, key));
            }
        }
        return StandInServer.answer(1, "保存成功");
    }

    private static Map<String, Object> detail(String doctorId, String month, String type, double money, long time,
                                              String patient, String code) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorid", doctorId);
        r.put("month", month);
        r.put("businesstype", type);
        r.put("thismoney", money);
        r.put("createtime", time);
        r.put("patientname", patient);
        r.put("casecode", code);
        return r;
    }

    private static Map<String, Object> order(String doctorId, String month, String shape, String patient, String code,
                                             long time, double doctorPrice) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("doctorid", doctorId);
        r.put("month", month);
        r.put("prescriptionshape", shape);
        r.put("patientname", patient);
        r.put("casecode", code);
        r.put("createtime", time);
        r.put("doctorprice", doctorPrice);
        r.put("totalprice", doctorPrice * 2);
        return r;
    }

    private static Map<String, Object> bank(String id, String name, String code, String logo) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("id", id);
        r.put("itemname", name);
        r.put("itemcode", code);
        r.put("businessstate", logo);
        return r;
    }
}
