/*
 * Checks the follow-up form (SFDActivity) and questionnaire (WZDActivity) pages against the shared
 * server store. Before each case, both preference files are reset to a session for the store's
 * doctor, and every form template not created by "system" is dropped. certified() marks the doctor
 * as certified in the auth cache. Each page is built, the test waits for its own-template title,
 * and then each card click is checked for the H5_URL it passes to WebViewActivity. After each
 * case, pending HTTP requests are cancelled.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.util.UrlUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** Follow-up form (SFDActivity) and questionnaire (WZDActivity) templates. */
@RunWith(RobolectricTestRunner.class)
public class FormTemplateTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        // Both files are cleared first, so no auth state or session is left over from an earlier
        // case. The session value "session" is also what the expected questionnaire URLs are built
        // with.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
        SPUtils.getInstance("data").put("SESSION_ID", "session");
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
        List<Map<String, Object>> templates = sStore.table("formTemplates");
        // This removes the templates that earlier cases added under the doctor's id, so each case
        // starts with only the generic ones.
        templates.removeIf(t -> !"system".equals(t.get("createby")));
    }

    @After
    public void cancelRequests() {
        // Cancelling stops a late answer from reaching the next case's freshly reset state.
        FokHttpClient.cancelAllRequest();
    }

    private static void certified() {
        // "1" is stored under "authcachekey" plus the doctor id, the same key form that the tab
        // tests wait on.
        SPUtils.getInstance("data_cache").put("authcachekey" + sStore.doctor.get("doctorId"), "1");
    }

    @Test
    public void followUpFormsOpenTheGenericAndOwnTemplates() throws Exception {
        certified();
        String doctorId = (String) sStore.doctor.get("doctorId");
        // The own follow-up template has type "2", matching the follow-up page; the questionnaire
        // case below uses type "1".
        sStore.table("formTemplates").add(Map.of("id", "sf9", "name", "术后随访", "createby", doctorId, "type", "2", "doctorId", doctorId));
        SFDActivity page = Robolectric.buildActivity(SFDActivity.class).setup().get();
        TextView own = page.findViewById(R.id.tv2_titlename);
        // The second card's title changes to the own-template text only after the doctor's
        // templates load; the clicks wait for this because cv2 uses that data.
        assertTrue(waitFor(() -> own.getText().toString().equals("我的随访单")));

        page.findViewById(R.id.cv1).performClick();
        Intent generic = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), generic.getComponent().getClassName());
        // The generic card opens id sf1 in inquiry mode, and the own card opens the added sf9 in
        // modify mode, both carrying the doctor id.
        assertEquals("https://h5.app.example/five?doctorId=" + doctorId + "&type=SF&id=sf1&operate=inquiry", generic.getStringExtra("H5_URL"));
        page.findViewById(R.id.cv2).performClick();
        assertEquals("https://h5.app.example/five?doctorId=" + doctorId + "&type=SF&id=sf9&operate=modify",
                shadowOf(page).getNextStartedActivity().getStringExtra("H5_URL"));
    }

    @Test
    public void questionnairesOpenTheGenericAndOwnTemplates() throws Exception {
        certified();
        String doctorId = (String) sStore.doctor.get("doctorId");
        sStore.table("formTemplates").add(Map.of("id", "wz9", "name", "胃病问诊", "createby", doctorId, "type", "1", "doctorId", doctorId));
        WZDActivity page = Robolectric.buildActivity(WZDActivity.class).setup().get();
        TextView own = page.findViewById(R.id.tv2_titlename);
        assertTrue(waitFor(() -> own.getText().toString().equals("我的问诊单")));

        page.findViewById(R.id.cv1).performClick();
        // The expected URLs come from UrlUtils.getWZDUrl with the session, and the last argument
        // is "1" for the generic template and "0" for the doctor's own.
        assertEquals(UrlUtils.getWZDUrl("wz1", "session", "1"), shadowOf(page).getNextStartedActivity().getStringExtra("H5_URL"));
        page.findViewById(R.id.cv2).performClick();
        Intent mine = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), mine.getComponent().getClassName());
        assertEquals(UrlUtils.getWZDUrl("wz9", "session", "0"), mine.getStringExtra("H5_URL"));
    }

    @Test
    public void ownTemplateNeedsCertification() throws Exception {
        // No certified() call here, and setup cleared the cache, so the own-template card only
        // shows the toast and starts nothing.
        WZDActivity page = Robolectric.buildActivity(WZDActivity.class).setup().get();
        page.findViewById(R.id.cv2).performClick();
        assertEquals("尚未完成认证,不能创建问诊单模板", toastText());
        assertNull(shadowOf(page).getNextStartedActivity());
    }
}
