/*
 * Opens MedicationEditActivity with EditDrugEntity extras and drives its grid of herb cells and
 * its herb keyboard. The tests check the count label and, after the save button, the herb list the
 * editor posts on EventBus, which Receiver captures. Helpers build herbs, find a herb's cell by
 * its name text, open cells and insert blanks, idling the main looper after each click so the grid
 * settles. One test starts SelectTemplateActivity from the editor's intent to add a template's
 * herbs.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.HerbTestSupport.clickInDialog;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.keyboardOf;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.next;
import static com.solnerio.bjhzy.activity.HerbTestSupport.pickHerb;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.tap;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static com.solnerio.bjhzy.activity.HerbTestSupport.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.dialog.ClearEditDialog;

import io.reactivex.plugins.RxJavaPlugins;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The grid herb editor: a herb typed on the herb keyboard, a template's herbs added, the list handed back. */
@RunWith(RobolectricTestRunner.class)
public class MedicationEditTest {

    /** Receives the herb list the editor posts when it saves. */
    public static class Receiver {
        /**
         * The last list received. It stays null until the editor posts one.
         */
        List<Herbal> herbs;

        @Subscribe
        public void onEvent(ArrayList<Herbal> list) {
            herbs = list;
        }
    }

    private final Receiver mReceiver = new Receiver();

    @Before
    public void setUp() {
        login();
        // Registered on the default bus and unregistered in tearDown, so the receiver does not
        // outlive the test.
        EventBus.getDefault().register(mReceiver);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(mReceiver);
        close();
    }

    @Test
    public void typedHerbAndTemplateHerbsAreHandedBack() throws Exception {
        Herbal angelica = TemplateListsTest.angelica();
        List<Herbal> herbs = new ArrayList<>();
        herbs.add(angelica);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MedicationEditActivity.class);
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, "拍照处方", "1", herbs, "2", "yt1001", "krt"));
        MedicationEditActivity editor = start(MedicationEditActivity.class, intent);
        View keyboard = keyboardOf(editor);
        await(keyboard::isShown);

        pickHerb(keyboard, "HQ", "黄芪");
        type(keyboard, "15");
        // -4 is the done key code, the same as Keyboard_DONE in DrugEditActivityTest.
        tap(keyboard, -4);
        // The angelica herb plus 黄芪 make 2.
        await(() -> "共2味药".equals(((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString()));

        RecyclerView grid = editor.findViewById(R.id.rv_medication_list);
        await(() -> textView(grid, "模板") != null);
        textView(grid, "模板").performClick();
        // Robolectric does not launch started activities, so the picker is started by hand from
        // the captured intent.
        Intent pickIntent = next(editor);
        assertEquals(SelectTemplateActivity.class.getName(), pickIntent.getComponent().getClassName());
        SelectTemplateActivity picker = start(SelectTemplateActivity.class, pickIntent);
        await(() -> textView(picker.getWindow().getDecorView(), "四物汤") != null);
        ((View) textView(picker.getWindow().getDecorView(), "四物汤").getParent()).findViewById(R.id.cb_check).performClick();
        picker.findViewById(R.id.tv_operate).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(picker.isFinishing());
        // The template takes the grid to five herbs, and the handed list shows its three added
        // after the two already there.
        await(() -> "共5味药".equals(((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString()));

        editor.findViewById(R.id.tv_operate1).performClick();
        assertTrue(editor.isFinishing());
        // The list follows grid order.
        assertEquals(List.of("当归12", "黄芪15", "白芍10", "熟地黄12", "川芎6"), handed());
    }

    @Test
    public void clearEmptiesTheGrid() throws Exception {
        MedicationEditActivity editor = open(TemplateListsTest.angelica());
        TextView total = editor.findViewById(R.id.tv_total_count);
        assertEquals("共1味药", total.getText().toString());
        // tv_operate2 is clear, and it asks first through ClearEditDialog.
        editor.findViewById(R.id.tv_operate2).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof ClearEditDialog && clear.isShowing());
        clickInDialog(clear, "清空");
        // The count drops at once, while the cell's removal is awaited.
        assertEquals("共0味药", total.getText().toString());
        await(() -> textView(editor.findViewById(R.id.rv_medication_list), "当归") == null);
    }

    @Test
    public void plusTakesWeightsWithALeadingOrTrailingDot() throws Exception {
        MedicationEditActivity editor = open(herb("02", "白术", ".5"));
        // The cell is opened first, since tv_add is shown only on an opened cell.
        tapCell(editor, "白术");
        TextView weight = cell(editor, "白术").findViewById(R.id.et_item_medication_weight);
        cell(editor, "白术").findViewById(R.id.tv_add).performClick();
        // .5 plus one gives 1.5.
        assertEquals("1.5", weight.getText().toString());
        tap(keyboardOf(editor), -5); // delete: "1."
        cell(editor, "白术").findViewById(R.id.tv_add).performClick();
        // Deleting the last character leaves "1.", and plus then gives "2.", keeping the trailing
        // dot.
        assertEquals("2.", weight.getText().toString());
    }

    @Test
    public void closingRightAfterDoneDoesNotCrash() throws Exception {
        MedicationEditActivity editor = open(herb("02", "白术", "9"));
        tapCell(editor, "白术");
        tap(keyboardOf(editor), -4); // done: the blank cell is focused 200 ms later
        editor.findViewById(R.id.iv_back).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "退出");
        List<Throwable> errors = new ArrayList<>();
        // RxJava errors that find no handler go into this list, so anything thrown by the delayed
        // focus after the screen closes is caught.
        RxJavaPlugins.setErrorHandler(errors::add);
        try {
            // Sleeping past the 200 ms delay and then idling lets the delayed work run.
            Thread.sleep(300);
            idle();
        } finally {
            // Reset in finally so the handler is not left installed for later tests.
            RxJavaPlugins.setErrorHandler(null);
        }
        assertEquals(List.of(), errors);
    }

    @Test
    public void tappedCellOpensPastAnInsertedBlank() throws Exception {
        MedicationEditActivity editor = open(herb("02", "白术", "9"), herb("03", "白芍", "9"), herb("04", "甘草", "6"));
        // The inserted blank shifts the later cells, and 甘草 must still open as itself.
        insertAfter(editor, "白术");
        tapCell(editor, "甘草");
        assertTrue("甘草 not opened", cell(editor, "甘草").findViewById(R.id.tv_add).isShown());
    }

    @Test
    public void herbPickedForAnInsertedCellKeepsItsPlace() throws Exception {
        MedicationEditActivity editor = open(herb("02", "白术", "9"), herb("03", "白芍", "9"));
        insertAfter(editor, "白术");
        // After the insert the picked herb fills the blank, so it lands between 白术 and 白芍 without
        // a done key.
        pickHerb(keyboardOf(editor), "HQ", "黄芪");
        type(keyboardOf(editor), "15");
        editor.findViewById(R.id.tv_operate1).performClick();
        assertEquals(List.of("白术9", "黄芪15", "白芍9"), handed());
    }

    /** Each herb of the posted list as name and weight. */
    private List<String> handed() {
        List<String> handed = new ArrayList<>();
        for (Herbal h : mReceiver.herbs) {
            handed.add(h.getHerbalName() + h.getHerbalWeight());
        }
        return handed;
    }

    /** Opens the herb's cell and taps its insert button, which puts a blank cell after it. */
    private static void insertAfter(MedicationEditActivity editor, String name) {
        tapCell(editor, name);
        ((View) cell(editor, name).getParent()).findViewById(R.id.ll_item_medication_insert).performClick();
        idle();
    }

    private static void tapCell(MedicationEditActivity editor, String name) {
        cell(editor, name).performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MedicationEditActivity open(Herbal... herbs) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MedicationEditActivity.class);
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, "拍照处方", "1",
                new ArrayList<>(List.of(herbs)), "2", "yt1001", "krt"));
        return start(MedicationEditActivity.class, intent);
    }

    /**
     * Builds a herb with herb id "M" + id and drug id "Y" + id (02 gives M02 and Y02) and
     * drugstate "1".
     */
    private static Herbal herb(String id, String name, String weight) {
        Herbal herbal = new Herbal();
        herbal.setHerbalName(name);
        herbal.setHerbalId("M" + id);
        herbal.setDrugid("Y" + id);
        herbal.setHerbalWeight(weight);
        herbal.setDrugstate("1");
        return herbal;
    }

    /** The grid cell's content (rl_content) that shows this herb's name. */
    private static View cell(MedicationEditActivity editor, String name) {
        // Returns the parent of the first TextView showing the name. An absent name makes textView
        // return null, so this throws a NullPointerException.
        return (View) textView(editor.findViewById(R.id.rv_medication_list), name).getParent();
    }
}
