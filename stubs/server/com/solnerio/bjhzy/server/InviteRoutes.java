/* Stand-in server endpoints of invitations, invite rewards and share links (ColleagueActivity, InviteRewardActivity, QuickMarkActivity). */
package com.solnerio.bjhzy.server;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class InviteRoutes {

    /** Table "invites": colleagues a doctor invited (inviterId), in InvitedColleageBean/InviteSuccessBean JSON names. */
    static final String INVITES = "invites";

    static void add(StandInServer s) {
        StandInServer.Store store = s.store();
        Object me = store.doctor.get("doctorId");
        store.table(INVITES).add(invite(me, "李时珍", "13900001111", "1", "50"));
        store.table(INVITES).add(invite(me, "孙思邈", "13900002222", "1", "50"));
        store.table(INVITES).add(invite(me, "华佗", "13900003333", "2", "0"));

        s.route("/api/phoneinvitepatient/sharestyle", body -> {
            String id = StandInServer.str(body, "parameters");
            if (!isDoctor(store, id)) {
                return StandInServer.answer(-1, "医生不存在");
            }
            return share(s, inviteLink(s, id),
                    store.doctor.get("doctorName") + "医生邀请您加入", "注册认证后即可在线接诊、开方。");
        });
        s.route("/api/AppHomePage/getHeadline", body -> {
            String id = StandInServer.str(body, "inDoctorId");
            if (!isDoctor(store, id)) {
                return StandInServer.answer(-1, "医生不存在");
            }
            return share(s, cardLink(s, id),
                    StandInServer.str(body, "doctorname") + "医生的二维码名片", store.doctor.get("hospitaname") + " " + store.doctor.get("duties"));
        });
        s.route("/api/diagnosisdoctor/invitecode", body -> {
            String id = StandInServer.str(body, "id");
            if (!isDoctor(store, id)) {
                return StandInServer.answer(-1, "医生不存在");
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("parameters", "diagnosisdoctor/inviteQrcode/" + id + ".png");
            return a;
        });
        // the QR images of the doctor's card (doctorQr) and of the invite: each encodes its link
        s.picture("/qr/card_", name -> isDoctor(store, StandInServer.png(name)) ? StandInServer.qr(cardLink(s, StandInServer.png(name))) : null);
        s.picture("/api/diagnosisdoctor/inviteQrcode/", name -> isDoctor(store, StandInServer.png(name))
                ? StandInServer.qr(inviteLink(s, StandInServer.png(name))) : null);
        s.seedFile("share_icon.png");
        s.route("/api/accountdetals/getInvite", body -> {
            List<Map<String, Object>> all = invites(store, body, false);
            List<Map<String, Object>> succeeded = invites(store, body, true);
            BigDecimal total = BigDecimal.ZERO;
            for (Map<String, Object> row : succeeded) {
                total = total.add(new BigDecimal(String.valueOf(row.get("thismoney"))));
            }
            Map<String, Object> a = StandInServer.answer(0, "");
            a.put("totalInvitePrice", total.setScale(2).toPlainString());
            a.put("consucc", succeeded.size());
            a.put("totalConsucc", all.size());
            return a;
        });
        s.route("/api/accountdetals/getSuccInvite", body -> invites(store, body, true));
        s.route("/api/accountdetals/getAllInvite", body -> invites(store, body, false));
    }

    private static Map<String, Object> invite(Object inviterId, String name, String phone, String confirmstate, String money) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("inviterId", inviterId);
        row.put("doctorname", name);
        row.put("telephone", phone);
        row.put("confirmstate", confirmstate);
        row.put("thismoney", money);
        return row;
    }

    private static boolean isDoctor(StandInServer.Store store, String id) {
        return id != null && id.equals(String.valueOf(store.doctor.get("doctorId")));
    }

    /** The invites of the posted userid; succeeded: only the certified ones, which earned their reward. */
    private static List<Map<String, Object>> invites(StandInServer.Store store, JsonObject body, boolean succeeded) {
        String userid = StandInServer.str(body, "userid");
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : store.table(INVITES)) {
            if (String.valueOf(row.get("inviterId")).equals(userid) && (!succeeded || "1".equals(row.get("confirmstate")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private static String cardLink(StandInServer s, String doctorId) {
        return s.baseUrl() + "/singlePage/doctorCard.html?doctorId=" + doctorId;
    }

    private static String inviteLink(StandInServer s, String doctorId) {
        return s.baseUrl() + "/singlePage/invite.html?inviteId=" + doctorId;
    }

    private static Map<String, Object> share(StandInServer s, String url, String headline, String content) {
        Map<String, Object> a = StandInServer.answer(0, "");
        a.put("url", url);
        a.put("headline", headline);
        a.put("icon", s.store().config.get("fastDfsUrl") + "share_icon.png");
        a.put("content", content);
        return a;
    }
}
