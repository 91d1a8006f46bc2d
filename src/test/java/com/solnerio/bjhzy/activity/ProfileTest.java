/*
 * Robolectric tests drive the doctor's profile, skill editor, introduction editor and feedback
 * screens against the shared StandInServer store, then check both the views and what the store
 * holds afterwards. Before each test, both SharedPreferences files are cleared and the store's
 * doctor is cached as JSON with a session id; a copy of that doctor map is kept. Each screen
 * opened through start is recorded so the After method can run its lifecycle to destroy, after
 * which the doctor fields are put back. This matters because the store is static and shared by
 * every test in the class. Helpers read view texts, collect or find skill chips in a RecyclerView,
 * and tell a chosen chip by its text colour.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.AutoHospitalBean;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.widget.ForteLabelLayout;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The doctor's profile: skills, introduction and feedback. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    /**
     * Shared by all tests in the class; tests write to its doctor map and read its tables, so
     * anything not restored carries into the next test.
     */
    private static StandInServer.Store sStore;
    /**
     * A shallow copy taken before each test; putAll in finishScreens writes these values back but
     * leaves in place any key a test added.
     */
    private Map<String, Object> mDoctorBefore;
    /**
     * Filled in opening order by start; finishScreens walks it to tear each screen down.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        // Fetched once per class; the static field lets every test method reach the same store.
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        // Both files are cleared because tests write data_cache keys (list_label,
        // sp_doctor_intro), and a cached label list would otherwise seed the skill screen of a
        // later test.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data_cache").clear();
        // Copied before anything is cached or edited, so the restore returns the doctor as it was
        // when this test began.
        mDoctorBefore = new HashMap<>(sStore.doctor);
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
        SPUtils.getInstance("data").put("SESSION_ID", "profile-session");
    }

    /** Ends the screens (they leave EventBus, which outlives a test) and restores the doctor. */
    @After
    public void finishScreens() {
        // Outstanding requests are cancelled before the screens are destroyed, so no reply from
        // this test is handled during the next one.
        FokHttpClient.cancelAllRequest();
        for (ActivityController<?> c : mStarted) {
            // Robolectric's controller steps through the lifecycle in this order: pause, then
            // stop, then destroy.
            c.pause().stop().destroy();
        }
        sStore.doctor.putAll(mDoctorBefore);
    }

    /**
     * setClass changes the intent passed in, so an intent captured with getNextStartedActivity can
     * be replayed as the real activity. setup runs create, start and resume before the controller
     * is recorded for teardown.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> c = Robolectric.buildActivity(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).setup();
        mStarted.add(c);
        return c.get();
    }

    /** Hospital suggestions that the profile screen posts. */
    public static class Suggestions {
        final List<AutoHospitalBean> posted = new ArrayList<>();

        @Subscribe
        public void on(AutoHospitalBean event) {
            posted.add(event);
        }
    }

    /**
     * Returns the first posted event whose first hospital entry has this name, or null if none
     * does. An event with an empty editlist would throw here. The loop runs over a copy, so a post
     * that arrives mid-loop cannot break the iteration.
     */
    private static AutoHospitalBean posted(Suggestions suggestions, String firstName) {
        for (AutoHospitalBean e : new ArrayList<>(suggestions.posted)) {
            if (firstName.equals(e.getEditlist().get(0).getHospitaname())) {
                return e;
            }
        }
        return null;
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the view
     * is absent.
     */
    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The texts of the list's chips. */
    private static List<String> chips(RecyclerView list) {
        // getChildCount counts only children that are laid out, not adapter items, so the result
        // stays empty until the list has bound. Callers therefore poll it with waitFor.
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i)).getText().toString());
        }
        return names;
    }

    @Test
    public void profileShowsDoctorAndTakesEditedSkillsAndIntro() throws Exception {
        MyProfileActivity profile = start(MyProfileActivity.class, new Intent());
        // The name is awaited first because the doctor's details fill in asynchronously; the other
        // fields are read once it appears.
        assertTrue(waitFor(() -> "张仲景".equals(text(profile, R.id.et_name))));
        assertEquals("示例中医医院", text(profile, R.id.et_HospitalName));
        assertEquals("中医内科", text(profile, R.id.tv_myprofile_departments));
        assertEquals("主任医师", text(profile, R.id.tv_myprofile_title));
        assertEquals("男", text(profile, R.id.tv_myprofile_sex));
        assertEquals(sStore.doctor.get("intro"), text(profile, R.id.tv_introduce));
        RecyclerView skills = profile.findViewById(R.id.rv_skill_list);
        // The store's doctor starts with one skill, so the list first shows a single chip.
        assertTrue(waitFor(() -> chips(skills).equals(Arrays.asList("脾胃病"))));

        profile.findViewById(R.id.tv_skill_edit).performClick();
        // getNextStartedActivity removes the intent it returns, so each click below is read back
        // as its own launch.
        Intent toSkills = shadowOf(profile).getNextStartedActivity();
        // The first launch carries no update_datum extra; after a save, the next launch carries it
        // as true.
        assertFalse(toSkills.hasExtra("update_datum"));
        SkillEditActivity edit = start(SkillEditActivity.class, toSkills);
        RecyclerView list = edit.findViewById(R.id.rv_skill_list);
        // Chips in the editor are laid out only after its skill list arrives.
        assertTrue(waitFor(() -> chip(list, "失眠") != null));
        chip(list, "失眠").performClick();
        edit.findViewById(R.id.tv_operate).performClick();
        // The profile screen, still open, picks up the new skill without being restarted; the
        // clicked chip is appended after the existing one.
        assertTrue(waitFor(() -> chips(skills).equals(Arrays.asList("脾胃病", "失眠"))));
        profile.findViewById(R.id.tv_skill_edit).performClick();
        assertTrue(shadowOf(profile).getNextStartedActivity().getBooleanExtra("update_datum", false));

        profile.findViewById(R.id.tv_introduce_edit).performClick();
        Intent toIntro = shadowOf(profile).getNextStartedActivity();
        assertEquals(IntroduceEditActivity.class.getName(), toIntro.getComponent().getClassName());
        IntroduceEditActivity intro = start(IntroduceEditActivity.class, toIntro);
        ((EditText) intro.findViewById(R.id.et_intro)).setText("擅长调理脾胃与失眠。");
        intro.findViewById(R.id.tv_operate).performClick();
        assertTrue(waitFor(() -> "擅长调理脾胃与失眠。".equals(text(profile, R.id.tv_introduce))));
        profile.findViewById(R.id.tv_introduce_edit).performClick();
        // The saved introduction is handed to the next editor launch as the update_doctor_intro
        // extra.
        assertEquals("擅长调理脾胃与失眠。", shadowOf(profile).getNextStartedActivity().getStringExtra("update_doctor_intro"));
    }

    @Test
    public void typedHospitalNameIsSearched() throws Exception {
        Suggestions suggestions = new Suggestions();
        // Registered before the screen starts, so no post is missed.
        EventBus.getDefault().register(suggestions);
        try {
            MyProfileActivity profile = start(MyProfileActivity.class, new Intent());
            assertTrue(waitFor(() -> "示例中医医院".equals(text(profile, R.id.et_HospitalName))));
            EditText hospital = profile.findViewById(R.id.et_HospitalName);
            hospital.setText("门诊");
            // Typing a partial name is enough: the first suggestion posted for it is the
            // outpatient entry with id 3002, index 1 and a single entry.
            assertTrue(waitFor(() -> posted(suggestions, "示例中医门诊部") != null));
            AutoHospitalBean found = posted(suggestions, "示例中医门诊部");
            assertEquals("1", found.getIndex());
            assertEquals(1, found.getEditlist().size());
            assertEquals("3002", found.getEditlist().get(0).getId());

            // a name that matches nothing posts no suggestions; the next one that matches does
            hospital.setText("无此医院");
            hospital.setText("门诊部");
            // The count includes every event posted since registration, not only those for the
            // last name typed.
            assertTrue(waitFor(() -> suggestions.posted.size() == 3));
            for (AutoHospitalBean e : suggestions.posted) {
                // Every posted event has at least one hospital, which confirms that the unmatched
                // name posted nothing.
                assertFalse(e.getEditlist().isEmpty());
            }
        } finally {
            // Unregistered in finally, so a failed assertion does not leave this subscriber on the
            // default bus for later tests.
            EventBus.getDefault().unregister(suggestions);
        }
    }

    /** The skill chip of the list with this name, or null while the list is not shown. */
    private static TextView chip(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            View v = list.getChildAt(i);
            // The tv_forte id check keeps out any other TextView child whose text happens to
            // match.
            if (v instanceof TextView && v.getId() == R.id.tv_forte && name.equals(((TextView) v).getText().toString())) {
                return (TextView) v;
            }
        }
        return null;
    }

    private static boolean chosen(TextView chip) {
        // A chosen chip is drawn in colorPrimary; any other colour counts as not chosen.
        return chip.getCurrentTextColor() == chip.getResources().getColor(R.color.colorPrimary);
    }

    @Test
    public void chosenSkillIsSaved() throws Exception {
        SkillEditActivity edit = start(SkillEditActivity.class, new Intent());
        RecyclerView list = edit.findViewById(R.id.rv_skill_list);
        assertTrue(waitFor(() -> chip(list, "失眠") != null));
        // The doctor's saved skill starts out chosen.
        assertTrue(chosen(chip(list, "脾胃病")));
        chip(list, "失眠").performClick();
        ForteLabelLayout labels = edit.findViewById(R.id.fll_select_skill);
        // Checked labels keep selection order: the saved one first, then the clicked one.
        assertEquals(Arrays.asList("脾胃病", "失眠"), labels.getCheckedStrings());

        edit.findViewById(R.id.tv_operate).performClick();
        assertTrue(waitFor(edit::isFinishing));
        // The store keeps skills as one comma-joined string with no spaces, while the cache keeps
        // a JSON array.
        assertEquals("脾胃病,失眠", sStore.doctor.get("skillname"));
        assertEquals("[\"脾胃病\",\"失眠\"]", SPUtils.getInstance("data_cache").getString("list_label"));
    }

    @Test
    public void skillsAreLimitedToOneToTen() throws Exception {
        List<String> ten = Arrays.asList("1", "2", "3", "4", "5", "6", "7", "8", "9", "脾胃病");
        // Ten labels are preset in the cache; with update_datum set, the test expects the editor
        // to take exactly these as checked.
        SPUtils.getInstance("data_cache").put("list_label", new Gson().toJson(ten));
        SkillEditActivity edit = start(SkillEditActivity.class, new Intent().putExtra("update_datum", true));
        RecyclerView list = edit.findViewById(R.id.rv_skill_list);
        ForteLabelLayout labels = edit.findViewById(R.id.fll_select_skill);
        assertTrue(waitFor(() -> chip(list, "失眠") != null));
        chip(list, "失眠").performClick();
        // An eleventh pick is refused with the max-limit toast; the chip stays unchosen and the
        // ten labels stay unchanged.
        assertTrue(waitFor(() -> edit.getString(R.string.skill_count_max_limit_tip).equals(toastText())));
        assertEquals(ten, labels.getCheckedStrings());
        assertFalse(chosen(chip(list, "失眠")));

        // removing a label unchecks its chip in the list
        assertTrue(chosen(chip(list, "脾胃病")));
        // Child 9 is the last of the ten labels, the one also shown as a chip in the list.
        labels.getChildAt(9).findViewById(R.id.tv_subtract).performClick();
        // Idling the main looper for 20 ms lets the delayed UI update run before the chip colour
        // is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        assertFalse(chosen(chip(list, "脾胃病")));

        // Always removing child 0 assumes each click removes its label at once; if a click did
        // not, this loop would never end.
        while (labels.getChildCount() > 0) {
            labels.getChildAt(0).findViewById(R.id.tv_subtract).performClick();
        }
        edit.findViewById(R.id.tv_operate).performClick();
        // Saving with no labels is refused with a toast, and the stored skill stays unchanged.
        assertTrue(waitFor(() -> "最少选择1个".equals(toastText())));
        assertEquals("脾胃病", sStore.doctor.get("skillname"));
    }

    @Test
    public void labelRemovedWithoutTheSkillListIsGone() throws Exception {
        // the skill list is refused, so the screen holds only the doctor's saved labels
        StandInServer.shared().route("/api/doctorConfirmRest/goodAtList", body -> Map.of("result", -1, "message", "暂无数据"));
        try {
            SkillEditActivity edit = start(SkillEditActivity.class, new Intent());
            // getLatestDialog is expected to be the loading dialog; the test proceeds once it is
            // no longer showing.
            assertTrue(waitFor(() -> !ShadowDialog.getLatestDialog().isShowing()));
            ForteLabelLayout labels = edit.findViewById(R.id.fll_select_skill);
            // With no skill list, the only label present is the doctor's saved one at index 0.
            labels.getChildAt(0).findViewById(R.id.tv_subtract).performClick();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            assertTrue(labels.getCheckedStrings().isEmpty());
        } finally {
            StandInServer.startOnce(); // the store and its routes as seeded
        }
    }

    @Test
    public void leavingSkillsAsksOnlyWhenChanged() throws Exception {
        SkillEditActivity same = start(SkillEditActivity.class, new Intent());
        // With nothing changed, back finishes the screen directly, without asking.
        same.onBackPressed();
        assertTrue(same.isFinishing());

        SkillEditActivity edit = start(SkillEditActivity.class, new Intent());
        RecyclerView list = edit.findViewById(R.id.rv_skill_list);
        assertTrue(waitFor(() -> chip(list, "失眠") != null));
        chip(list, "失眠").performClick();
        edit.findViewById(R.id.iv_back).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        // After a change, the back icon opens a dialog instead of finishing.
        assertTrue(ask.isShowing());
        assertFalse(edit.isFinishing());
        // The confirm button keeps the screen open. Pressing back again reopens the dialog, and
        // its cancel button is the one that leaves.
        ask.findViewById(R.id.tv_dialog_confirm).performClick();
        assertFalse(edit.isFinishing());
        edit.onBackPressed();
        ask.findViewById(R.id.tv_dialog_cancle).performClick();
        // Idling lets the finish triggered by the dialog run before it is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(edit.isFinishing());
        // Leaving without saving leaves the stored skill unchanged.
        assertEquals("脾胃病", sStore.doctor.get("skillname"));
    }

    @Test
    public void introIsSavedAndCached() throws Exception {
        // The editor is prefilled from the update_doctor_intro extra.
        IntroduceEditActivity edit = start(IntroduceEditActivity.class, new Intent().putExtra("update_doctor_intro", "擅长调理脾胃。"));
        EditText text = edit.findViewById(R.id.et_intro);
        assertEquals("擅长调理脾胃。", text.getText().toString());
        text.setText("擅长调理脾胃与失眠。");
        edit.findViewById(R.id.tv_operate).performClick();
        assertTrue(waitFor(edit::isFinishing));
        assertEquals("擅长调理脾胃与失眠。", sStore.doctor.get("intro"));
        // The saved text is also cached in data_cache under sp_doctor_intro.
        assertEquals("擅长调理脾胃与失眠。", SPUtils.getInstance("data_cache").getString("sp_doctor_intro"));
    }

    @Test
    public void feedbackIsSentAndEmptyTextRefused() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, new Intent());
        // The size is taken first so the new row can be read back at index before.
        int before = sStore.table("feedback").size();
        feedback.findViewById(R.id.bt_send).performClick();
        // An empty message is refused with a toast and the screen stays open.
        assertTrue(waitFor(() -> "输入内容不能为空!".equals(toastText())));
        assertFalse(feedback.isFinishing());

        ((EditText) feedback.findViewById(R.id.et_input)).setText("希望增加夜间模式");
        feedback.findViewById(R.id.bt_send).performClick();
        assertTrue(waitFor(feedback::isFinishing));
        assertTrue(waitFor(() -> feedback.getString(R.string.feedback_succeed).equals(toastText())));
        Map<String, Object> row = sStore.table("feedback").get(before);
        // The row is stored under person 1001 with the typed content.
        assertEquals("1001", row.get("person"));
        assertEquals("希望增加夜间模式", row.get("content"));
    }
}
