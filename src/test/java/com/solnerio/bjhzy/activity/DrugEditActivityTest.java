/*
 * Drives DrugEditActivity under Robolectric with a logged-in doctor and an emptied templates
 * table. The editor is opened with the prescribing form's extras, and herbs are entered through
 * the herb keyboard with enterHerb. The tests read the count and price labels, save a template and
 * inspect the row the store received, and check the toasts that block a save. They also switch the
 * dosage form through the brand dialog and multiply reused herbs in the times dialog. openEditor
 * has to come before enterHerb, because every entry waits for the keyboard to be shown.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.CreateNewTemplateTest.brandDialog;
import static com.solnerio.bjhzy.activity.HerbTestSupport.clickInDialog;
import static com.solnerio.bjhzy.activity.HerbTestSupport.clickText;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.keyboardOf;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.pickHerb;
import static com.solnerio.bjhzy.activity.HerbTestSupport.store;
import static com.solnerio.bjhzy.activity.HerbTestSupport.tap;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static com.solnerio.bjhzy.activity.HerbTestSupport.toast;
import static com.solnerio.bjhzy.activity.HerbTestSupport.type;
import static com.solnerio.bjhzy.activity.HerbTestSupport.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.dialog.ExitEditDialog;
import com.solnerio.bjhzy.dialog.MedicationSpecialDialog;
import com.solnerio.bjhzy.dialog.TimesDialog;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.widget.OptimizationHerbalLayout;
import com.solnerio.bjhzy.widget.keyboard.MedicationWeightInputFilter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.text.InputFilter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/** The herb editor: herbs typed on the herb keyboard, saved as a template, and what stops a save. */
@RunWith(RobolectricTestRunner.class)
public class DrugEditActivityTest {

    /**
     * Two dosage forms in the shape the editor's brand list takes, each with one brand on pharmacy
     * 3001. yt1002 with bjhzy matches the entity built in prescribingIntent, and yt1001 with 康仁堂
     * is where the dosage-form switch test goes.
     */
    static final String TYPE_LIST = "[{\"itemcode\":\"yt1001\",\"itemname\":\"颗粒\",\"businessstate\":\"0\","
            + "\"prescriptionshapebrands\":[{\"itemcode\":\"krt\",\"itemname\":\"康仁堂\",\"pharmacy_id\":\"3001\"}]},"
            + "{\"itemcode\":\"yt1002\",\"itemname\":\"饮片\",\"businessstate\":\"1\","
            + "\"prescriptionshapebrands\":[{\"itemcode\":\"bjhzy\",\"itemname\":\"自营药房\",\"pharmacy_id\":\"3001\"}]}]";

    /**
     * The server's store, read after a save to check the templates row the editor sent.
     */
    private StandInServer.Store mStore;

    @Before
    public void setUp() {
        mStore = store();
        login();
        // Cleared after login so the save test can read its new template at index 0.
        mStore.table("templates").clear();
    }

    /** The intent of the prescribing form (DialecticalActivity) for its first prescription. */
    static Intent prescribingIntent(List<Herbal> herbs) {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), DrugEditActivity.class);
        // backAsksToSaveAndReusedHerbsCanBeMultiplied builds the same entity with true as its
        // first argument and then expects the times dialog on start.
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, "饮片·自营药房", "1", herbs, "2", "yt1002", "bjhzy"));
        intent.putExtra("EDITINTENT_DRUG_STATE", "1");
        intent.putExtra("EDIT_BRANDYAOFANG_LIST", TYPE_LIST);
        intent.putExtra("YAOFANG_ID", "3001");
        intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", false);
        intent.putExtra("PATIENT_ID", "P001");
        return intent;
    }

    @After
    public void tearDown() {
        close();
    }

    /**
     * Starts the editor and blocks until its herb keyboard is shown, so callers can type on it at
     * once.
     */
    static DrugEditActivity openEditor(Intent intent) throws InterruptedException {
        DrugEditActivity editor = start(DrugEditActivity.class, intent);
        await(() -> keyboardOf(editor).isShown());
        return editor;
    }

    /** Picks a herb by its initials and types its weight, then the done key. */
    static void enterHerb(Activity editor, String initials, String name, String weight) throws InterruptedException {
        pickHerb(keyboardOf(editor), initials, name);
        type(keyboardOf(editor), weight);
        tap(keyboardOf(editor), Keyboard_DONE);
        // Waiting for the keyboard again keeps the next pick from racing the handling of the done
        // key.
        await(() -> keyboardOf(editor).isShown());
    }

    /**
     * The key code tap sends for the done key, which commits the weight just typed.
     */
    static final int Keyboard_DONE = -4;

    @Test
    public void herbsTypedOnTheKeyboardAreSavedAsTemplate() throws Exception {
        DrugEditActivity editor = openEditor(prescribingIntent(new ArrayList<>()));
        enterHerb(editor, "DG", "当归", "12");
        enterHerb(editor, "EJ", "阿胶", "2");
        // Two herbs give 2味药. The single-dose price depends on the store's prices for 12 of 当归 and
        // 2 of 阿胶.
        assertEquals("2味药", ((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString());
        assertEquals("单剂价¥9.40", ((TextView) editor.findViewById(R.id.tv_total_price)).getText().toString());

        ((CheckBox) editor.findViewById(R.id.cb_check)).setChecked(true);
        ((EditText) editor.findViewById(R.id.et_templatename)).setText("归胶方");
        // tv_operate1 is the save button. With the checkbox on and a name set, the herbs go out as
        // a template.
        editor.findViewById(R.id.tv_operate1).performClick();
        // 阿胶 is weighed in 块: the special-unit list asks first
        Dialog special = ShadowDialog.getLatestDialog();
        assertTrue(special instanceof MedicationSpecialDialog && special.isShowing());
        clickInDialog(special, "确认");

        // The save is asynchronous, so the test waits until the row is stored and the editor is
        // finishing.
        await(() -> !mStore.table("templates").isEmpty() && editor.isFinishing());
        Map<String, Object> saved = mStore.table("templates").get(0);
        assertEquals("归胶方", saved.get("prescriptionname"));
        assertEquals("1001", saved.get("doctorid"));
        // 3001 is the value passed as YAOFANG_ID and as each brand's pharmacy_id.
        assertEquals("3001", saved.get("hospitaid"));
        List<?> herbs = (List<?>) saved.get("medicinalMaterials");
        assertEquals(2, herbs.size());
        assertEquals("当归", ((Map<?, ?>) herbs.get(0)).get("medicinename"));
        // The dosage is kept as the typed string "12".
        assertEquals("12", ((Map<?, ?>) herbs.get(0)).get("dosage"));
        assertEquals("阿胶", ((Map<?, ?>) herbs.get(1)).get("medicinename"));
    }

    @Test
    public void deletingTheLastHerbClearsTheCountAndPrice() throws Exception {
        DrugEditActivity editor = openEditor(prescribingIntent(new ArrayList<>()));
        enterHerb(editor, "DG", "当归", "12");
        assertEquals("1味药", ((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString());
        OptimizationHerbalLayout herbs = editor.findViewById(R.id.herbal_container);
        // The delete icon of the first row removes 当归, which leaves the layout's herb list empty.
        herbs.getChildAt(0).findViewById(R.id.iv_delete).performClick();
        assertTrue(herbs.getHerbals().isEmpty());
        assertEquals("0味药", ((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString());
        // With no herbs the price shows 0.00 rather than an empty label.
        assertEquals("单剂价¥0.00", ((TextView) editor.findViewById(R.id.tv_total_price)).getText().toString());
    }

    @Test
    public void plusAndMinusStepAMissingOrDotLedWeight() throws Exception {
        DrugEditActivity editor = openEditor(prescribingIntent(new ArrayList<>()));
        // a zero weight is shown as the missing mark
        enterHerb(editor, "DG", "当归", "0");
        View herb = ((OptimizationHerbalLayout) editor.findViewById(R.id.herbal_container)).getChildAt(0);
        EditText weight = herb.findViewById(R.id.et_weight);
        assertEquals("?", weight.getText().toString());
        herb.findViewById(R.id.tv_sub).performClick();
        // Minus leaves the missing mark alone, since there is no number to step down.
        assertEquals("?", weight.getText().toString());
        weight.setText(".5");
        // Taking one from .5 would go below zero, so the weight stays .5.
        herb.findViewById(R.id.tv_sub).performClick();
        assertEquals(".5", weight.getText().toString());
        herb.findViewById(R.id.tv_add).performClick();
        // Plus reads the leading dot as 0.5: 0.5 + 1 gives 1.5.
        assertEquals("1.5", weight.getText().toString());
    }

    @Test
    public void missingWeightOrOutOfStockHerbStopsTheSave() throws Exception {
        DrugEditActivity editor = openEditor(prescribingIntent(new ArrayList<>()));
        // Only picks the herb and leaves its weight empty, so the save is refused with a toast
        // naming 当归.
        pickHerb(keyboardOf(editor), "DG", "当归");
        editor.findViewById(R.id.tv_operate1).performClick();
        await(() -> "请填写当归的用量".equals(toast()));
        assertFalse(editor.isFinishing());

        // The keyboard is still on 当归's weight, so typing 10 and done completes that herb.
        type(keyboardOf(editor), "10");
        tap(keyboardOf(editor), Keyboard_DONE);
        // 人参 gets a weight, but the expected toast shows the store lists it as out of stock, so
        // the second save stops too.
        enterHerb(editor, "RS", "人参", "9");
        editor.findViewById(R.id.tv_operate1).performClick();
        await(() -> "人参缺药，请删除或更换后再保存".equals(toast()));
        assertFalse(editor.isFinishing());
    }

    @Test
    public void switchingTheDosageFormKeepsTheHerbs() throws Exception {
        DrugEditActivity editor = openEditor(prescribingIntent(new ArrayList<>()));
        enterHerb(editor, "DG", "当归", "12");
        enterHerb(editor, "BS", "白芍", "9");
        // Tapping the title opens the brand dialog. The await covers both its fragment being
        // attached and its dialog being created.
        editor.findViewById(R.id.lltitle).performClick();
        await(() -> brandDialog(editor) != null && brandDialog(editor).getDialog() != null);
        View picker = brandDialog(editor).getDialog().getWindow().getDecorView();
        // 颗粒 then 康仁堂 is the first entry of TYPE_LIST, and 确定 in the latest dialog confirms it.
        clickText(picker, "颗粒");
        clickText(picker, "康仁堂");
        clickInDialog(ShadowDialog.getLatestDialog(), "确定");

        TextView title = editor.findViewById(R.id.tv_switch_title);
        await(() -> "颗粒·康仁堂".equals(title.getText().toString()));
        OptimizationHerbalLayout herbs = editor.findViewById(R.id.herbal_container);
        // the herbs come back priced for the new form (its type id), not emptied
        assertTrue(waitFor(() -> !herbs.getHerbals().isEmpty() && "yt1001".equals(herbs.getHerbals().get(0).getTypeid())));
        assertEquals(2, herbs.getHerbals().size());
        assertEquals("当归", herbs.getHerbals().get(0).getHerbalName());
        // Order and weights survive the switch: 当归 stays first and 白芍 is still 9.
        assertEquals("9", herbs.getHerbals().get(1).getHerbalWeight());
    }

    @Test
    public void backAsksToSaveAndReusedHerbsCanBeMultiplied() throws Exception {
        // The angelica herb weighs 12 g, as the times dialog's total weight shows.
        Intent intent = prescribingIntent(new ArrayList<>(Collections.singletonList(TemplateListsTest.angelica())));
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(true, "饮片·自营药房", "1",
                new ArrayList<>(Collections.singletonList(TemplateListsTest.angelica())), "2", "yt1002", "bjhzy"));
        // Started directly, and the test waits for the times dialog, not the keyboard.
        DrugEditActivity editor = start(DrugEditActivity.class, intent);
        await(() -> timesDialog(editor) != null && timesDialog(editor).getDialog() != null);
        View times = timesDialog(editor).getDialog().getWindow().getDecorView();
        assertTrue(textView(times, "当前总重量：12克") != null);
        ((EditText) times.findViewById(R.id.et_times)).setText("2");
        clickText(times, "确定");
        OptimizationHerbalLayout herbs = editor.findViewById(R.id.herbal_container);
        // A multiplier of 2 takes 12 to 24.
        assertEquals("24", herbs.getHerbals().get(0).getHerbalWeight());

        // Back on the edited list brings up ExitEditDialog, and 保存 there finishes the editor with
        // no await.
        editor.onBackPressed();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof ExitEditDialog && exit.isShowing());
        clickInDialog(exit, "保存");
        assertTrue(editor.isFinishing());
    }

    /**
     * Returns the first TimesDialog among the framework fragment manager's fragments, or null
     * before one is added. The awaits above poll this.
     */
    private static TimesDialog timesDialog(Activity activity) {
        for (android.app.Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof TimesDialog) {
                return (TimesDialog) f;
            }
        }
        return null;
    }

    @Test
    public void weightFilterKeepsFourDigitsTwoDecimalsAndTheMissingMark() {
        // A bare Activity hosts a plain EditText so the filter is exercised on its own.
        Activity activity = Robolectric.setupActivity(Activity.class);
        EditText weight = new EditText(activity);
        weight.setFilters(new InputFilter[]{new MedicationWeightInputFilter()});
        // Characters are appended one at a time, so the filter sees each insertion. The third
        // decimal 5 is rejected, leaving 12.34.
        for (char c : "12.345".toCharArray()) {
            weight.getText().append(c);
        }
        assertEquals("12.34", weight.getText().toString());
        // A second dot is refused.
        weight.getText().append('.');
        assertEquals("12.34", weight.getText().toString());
        weight.setText("1234");
        // Four integer digits are the limit: a fifth digit, a letter and a space are all dropped.
        weight.getText().append('5');
        weight.getText().append('a');
        weight.getText().append(' ');
        assertEquals("1234", weight.getText().toString());
        weight.setText("?");
        assertEquals("?", weight.getText().toString());
        // A long float string set in one go is rounded to 6.9, not cut to 6.89.
        weight.setText("6.8999999999999995");
        assertEquals("6.9", weight.getText().toString());
        // A lone space becomes empty.
        weight.setText(" ");
        assertEquals("", weight.getText().toString());
    }
}
