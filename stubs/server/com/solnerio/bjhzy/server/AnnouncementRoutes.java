/* Stand-in server endpoints of the doctor's announcements and automatic welcome message. */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.atomic.AtomicLong;

/**
 * Announcements are rows of the table "announcements" in Announcement's JSON names; the latest comes first.
 * The welcome message and its switch are the doctor's fields welcomemsg and openwelcome.
 */
class AnnouncementRoutes {

    /** Publish times, one millisecond apart at least, so the latest announcement is always first. */
    private static final AtomicLong CLOCK = new AtomicLong();

    static void add(StandInServer s) {
        List<Map<String, Object>> notices = s.store().table("announcements");
        s.route("/api/doctornotice/getDoctorNotice", body -> {
            JsonObject condition = body.has("condition") ? body.getAsJsonObject("condition") : new JsonObject();
            String doctorId = StandInServer.str(condition, "doctorid");
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> n : notices) {
                if (n.get("doctorid").equals(doctorId)) {
                    mine.add(n);
                }
            }
            mine.sort(Comparator.comparing(n -> -(Long) n.get("updatetime")));
            int length = Integer.parseInt(StandInServer.str(body, "pageLength"));
            int page = Integer.parseInt(StandInServer.str(body, "pagination"));
            int from = Math.min((page - 1) * length, mine.size());
            Map<String, Object> parameters = new LinkedHashMap<>();
            // the app compares total with its page number: the number of pages
            parameters.put("total", (mine.size() + length - 1) / length);
            parameters.put("rows", mine.subList(from, Math.min(from + length, mine.size())));
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", parameters);
            return a;
        });
        s.route("/api/Announcement/addMyAnnouncement", body -> {
            Map<String, Object> n = new LinkedHashMap<>();
            long now = tick();
            n.put("id", UUID.randomUUID().toString().replace("-", ""));
            n.put("content", StandInServer.str(body, "content"));
            n.put("createTime", now);
            n.put("doctorid", StandInServer.str(body, "doctorid"));
            n.put("updatetime", now);
            n.put("state", "1");
            n.put("whetherSend", StandInServer.str(body, "whetherSend"));
            notices.add(n);
            return StandInServer.answer(0, "发布成功");
        });
        s.route("/api/Announcement/uoMyAnnouncement", body -> {
            for (Map<String, Object> n : notices) {
                if (n.get("id").equals(StandInServer.str(body, "id"))) {
                    n.put("content", StandInServer.str(body, "content"));
                    n.put("whetherSend", StandInServer.str(body, "whetherSend"));
                    n.put("updatetime", tick());
                    return StandInServer.answer(0, "编辑成功");
                }
            }
            return StandInServer.answer(-1, "公告不存在");
        });
        // the body is a JSON array of ids
        s.route("/api/doctornotice/delete", body -> {
            List<String> ids = new ArrayList<>();
            for (JsonElement id : body.getAsJsonArray("body")) {
                ids.add(id.getAsString());
            }
            notices.removeIf(n -> ids.contains(n.get("id")));
            return StandInServer.answer(0, "删除成功");
        });
        s.route("/api/AppHomePage/UpdateWelcome", body -> {
            Map<String, Object> doctor = s.store().doctor;
            if (!doctor.get("doctorId").equals(StandInServer.str(body, "id"))) {
                return StandInServer.answer(-1, "医生不存在");
            }
            doctor.put("welcomemsg", StandInServer.str(body, "welcomemsg"));
            String open = StandInServer.str(body, "openwelcome");
            if (open != null) {
                doctor.put("openwelcome", Integer.valueOf(open));
            }
            return StandInServer.answer(0, "保存成功");
        });
    }

    private static long tick() {
        return CLOCK.updateAndGet(last -> Math.max(last + 1, System.currentTimeMillis()));
    }
}
