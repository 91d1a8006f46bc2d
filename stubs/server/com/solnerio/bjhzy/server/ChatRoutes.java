/* Stand-in server endpoints of the chat with a patient: signed messages as chat records, the chat's history, free questions given. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Table "chat_records": each message the app signs (IMHelper.signIM) in the names it posts them under
 * (fromid, toid, msgtype 1 picture / 2 voice / 3 text / ..., val, fromType 1 doctor / 2 patient, fromName,
 * orderid, filePath) plus "time" (ms). Table "give_talks": free questions given (doctorId, patientId,
 * orderId, giveNum).
 */
class ChatRoutes {

    static final String RECORDS = "chat_records";
    static final String GIVE_TALKS = "give_talks";

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        String doctorId = (String) store.doctor.get("doctorId");
        long hourAgo = System.currentTimeMillis() - 3600_000L;
        store.table(RECORDS).add(record("p1001", doctorId, "2", "3", "医生您好，我最近总是睡不好。", "o2001", hourAgo));
        store.table(RECORDS).add(record(doctorId, "p1001", "1", "3", "您好，这种情况持续多久了？", "o2001", hourAgo + 60_000L));

        s.route("/api/ImUtil/signIm", body -> {
            if (isEmpty(StandInServer.str(body, "fromid")) || isEmpty(StandInServer.str(body, "toid"))) {
                return StandInServer.answer(-1, "参数错误");
            }
            Map<String, Object> row = record(StandInServer.str(body, "fromid"), StandInServer.str(body, "toid"),
                    StandInServer.str(body, "fromType"), StandInServer.str(body, "msgtype"), StandInServer.str(body, "val"),
                    StandInServer.str(body, "orderid"), System.currentTimeMillis());
            row.put("fromName", StandInServer.str(body, "fromName"));
            row.put("filePath", StandInServer.str(body, "filePath"));
            store.table(RECORDS).add(row);
            return StandInServer.answer(0, "");
        });
        s.route("/api/Inquiry/imDetail", body -> {
            String doctor = StandInServer.str(body, "doctorid");
            String patient = StandInServer.str(body, "patientid");
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> row : store.table(RECORDS)) {
                if (between(row, doctor, patient) || between(row, patient, doctor)) {
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingLong(row -> (Long) row.get("time")));
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", rows);
            return a;
        });
        s.route("/api/giveTalk/getSurplusTalkNum", body -> {
            int surplus = 0;
            for (Map<String, Object> row : giveTalks(store, body)) {
                surplus += (Integer) row.get("giveNum");
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", surplus);
            return a;
        });
        s.route("/api/giveTalk/insertSelective", body -> {
            int num = body.has("giveNum") ? body.get("giveNum").getAsInt() : 0;
            if (num <= 0 || isEmpty(StandInServer.str(body, "patientId"))) {
                return StandInServer.answer(-1, "赠送失败");
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("doctorId", StandInServer.str(body, "doctorId"));
            row.put("patientId", StandInServer.str(body, "patientId"));
            row.put("orderId", StandInServer.str(body, "orderId"));
            row.put("giveNum", num);
            store.table(GIVE_TALKS).add(row);
            return StandInServer.answer(0, "赠送成功");
        });
    }

    private static Map<String, Object> record(String from, String to, String fromType, String msgtype, String val, String orderid, long time) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("fromid", from);
        row.put("toid", to);
        row.put("fromType", fromType);
        row.put("msgtype", msgtype);
        row.put("val", val);
        row.put("orderid", orderid);
        row.put("time", time);
        return row;
    }

    private static boolean between(Map<String, Object> row, String from, String to) {
        return from != null && to != null && from.equals(row.get("fromid")) && to.equals(row.get("toid"));
    }

    /** The free questions given to the posted patient in the posted order. */
    private static List<Map<String, Object>> giveTalks(StandInServer.Store store, JsonObject body) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(GIVE_TALKS)) {
            if (String.valueOf(row.get("patientId")).equals(StandInServer.str(body, "patientId"))
                    && String.valueOf(row.get("orderId")).equals(StandInServer.str(body, "orderId"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
