/*
 * Tests the template manager and the template chooser through HerbTestSupport helpers that log in,
 * start an activity from an intent, pop the next intent and poll. setUp empties the doctor's
 * "templates" table. tearDown trims "classicTemplates" back to two rows, undoing the rows one test
 * appends. Screens are chained by hand: a test reads the intent the current screen started and
 * builds the target from it, and results go back through receiveResult. The chooser is covered
 * from both callers: "1" in EDIT_SKIP_TEMPLATE_STATE finishes back into an open editor, and "2"
 * starts a new editor.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.CreateNewTemplateTest.openManager;
import static com.solnerio.bjhzy.activity.DrugEditActivityTest.openEditor;
import static com.solnerio.bjhzy.activity.DrugEditActivityTest.prescribingIntent;
import static com.solnerio.bjhzy.activity.HerbTestSupport.all;
import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.HerbTestSupport.clickInDialog;
import static com.solnerio.bjhzy.activity.HerbTestSupport.clickText;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.next;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.store;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static com.solnerio.bjhzy.activity.HerbTestSupport.toast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solnerio.bjhzy.R;
import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.widget.OptimizationHerbalLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** The template lists: detail, edit and delete of the doctor's own templates; choosing templates for the herb editor. */
@RunWith(RobolectricTestRunner.class)
public class TemplateListsTest {

    /**
     * Set from the shared store in setUp; table edits persist across tests unless undone.
     */
    private StandInServer.Store mStore;

    @Before
    public void setUp() {
        mStore = store();
        login();
        // Each test starts with no templates of the doctor's own.
        mStore.table("templates").clear();
    }

    @After
    public void tearDown() {
        close();
        List<Map<String, Object>> classics = mStore.table("classicTemplates");
        // Removes from the end, so the first two classic rows, the ones the tests look up by name,
        // stay in place.
        while (classics.size() > 2) {
            classics.remove(classics.size() - 1);
        }
    }

    /** A copy of a classic template under the given id and name. */
    private Map<String, Object> copyOfClassic(String id, String doctorId, String name) {
        // A shallow copy: nested values such as the herb list are the same objects as in the first
        // classic row.
        Map<String, Object> row = new LinkedHashMap<>(mStore.table("classicTemplates").get(0));
        row.put("id", id);
        row.put("doctorid", doctorId);
        row.put("prescriptionname", name);
        return row;
    }

    /**
     * Returns the parent of a TextView showing the name, taken as the row that takes clicks and
     * holds the checkbox. It is null until the list has drawn that name, which is what the awaits
     * poll for.
     */
    private static View row(Activity activity, String name) {
        TextView text = textView(activity.getWindow().getDecorView(), name);
        return text == null ? null : (View) text.getParent();
    }

    /**
     * Finds the long-press action menu as the dialog fragment that is added and has created its
     * dialog; null until then.
     */
    private static DialogFragment selector(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof DialogFragment && ((DialogFragment) f).getDialog() != null && f.isAdded()) {
                return (DialogFragment) f;
            }
        }
        return null;
    }

    @Test
    public void ownTemplateIsShownEditedAndDeleted() throws Exception {
        // Doctor id "1001" ties the copy to the logged-in doctor, so it appears among the own
        // templates.
        mStore.table("templates").add(copyOfClassic("T9", "1001", "四物加减"));
        NewSelectTemplateActivity manager = openManager();
        await(() -> row(manager, "四物加减") != null);

        row(manager, "四物加减").performClick();
        Intent detailIntent = next(manager);
        PrescriptionDetailActivity detail = start(PrescriptionDetailActivity.class, detailIntent);
        String herbs = ((TextView) detail.findViewById(R.id.tv_herbals)).getText().toString();
        // The detail lists each herb as name, weight and "克", separated by four spaces, in the
        // template's order.
        assertTrue(herbs, herbs.startsWith("当归 10克    白芍 10克    熟地黄 12克    川芎 6克"));
        assertEquals("饮片·自营药房", ((TextView) detail.findViewById(R.id.tv_drug_name)).getText().toString());

        row(manager, "四物加减").performLongClick();
        await(() -> selector(manager) != null);
        clickText(selector(manager).getDialog().getWindow().getDecorView(), "编辑此药方模板");
        // Started for a result, which is handed back further down to make the manager reload.
        ShadowActivity.IntentForResult request = shadowOf(manager).getNextStartedActivityForResult();
        CreateNewTemplateActivity editor = start(CreateNewTemplateActivity.class, request.intent);
        EditText name = editor.findViewById(R.id.et_prescription_name);
        assertEquals("四物加减", name.getText().toString());
        // Saving only after the editor's load has filled this title keeps the save from running on
        // half-loaded data.
        await(() -> !((TextView) editor.findViewById(R.id.tv_jxpp_title)).getText().toString().isEmpty());
        name.setText("四物汤加减");
        editor.findViewById(R.id.btn_new_template_save).performClick();
        await(editor::isFinishing);
        assertEquals("四物汤加减", mStore.table("templates").get(0).get("prescriptionname"));
        // The rename keeps all four herbs copied from the classic row.
        assertEquals(4, ((List<?>) mStore.table("templates").get(0).get("medicinalMaterials")).size());

        // Returns RESULT_OK for the edit request; the renamed row then appearing shows the manager
        // reloaded its list.
        shadowOf(manager).receiveResult(request.intent, Activity.RESULT_OK, new Intent());
        await(() -> row(manager, "四物汤加减") != null);
        row(manager, "四物汤加减").performLongClick();
        await(() -> selector(manager) != null);
        clickText(selector(manager).getDialog().getWindow().getDecorView(), "删除此药方模板");
        // Deleting removes the row both from the store and from the screen.
        await(() -> mStore.table("templates").isEmpty() && row(manager, "四物汤加减") == null);
    }

    /**
     * The one herb the editor starts with, at weight 12. The first classic template also holds it,
     * at 10, so the merge below shows which weight survives.
     */
    static Herbal angelica() {
        Herbal herbal = new Herbal();
        herbal.setHerbalName("当归");
        herbal.setHerbalId("M01");
        herbal.setDrugid("Y01");
        herbal.setHerbalPrice("0.20");
        herbal.setHerbalWeight("12");
        herbal.setDrugstate("1");
        return herbal;
    }

    @Test
    public void chosenClassicTemplateJoinsTheHerbsInTheEditor() throws Exception {
        DrugEditActivity editor = openEditor(prescribingIntent(new ArrayList<>(Collections.singletonList(angelica()))));
        editor.findViewById(R.id.ll_select_template).performClick();
        Intent chooseIntent = next(editor);
        // "1" marks a chooser opened from the editor; confirming finishes it back into that
        // editor.
        assertEquals("1", chooseIntent.getStringExtra("EDIT_SKIP_TEMPLATE_STATE"));
        NewSelectTemplateActivity chooser = start(NewSelectTemplateActivity.class, chooseIntent);
        // Switches the chooser to the tab where the classic templates are listed.
        chooser.findViewById(R.id.tv_order_already_pay).performClick();
        await(() -> row(chooser, "四物汤") != null);
        ((CheckBox) row(chooser, "四物汤").findViewById(R.id.cb_check)).performClick();
        chooser.findViewById(R.id.mBtnConfirm).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(chooser.isFinishing());

        OptimizationHerbalLayout herbs = editor.findViewById(R.id.herbal_container);
        // Four rows, not five: the starting herb and the template's four, where the duplicate herb
        // is merged and keeps the editor's 12 instead of the template's 10.
        await(() -> herbs.getHerbals().size() == 4);
        List<String> names = new ArrayList<>();
        for (Herbal h : herbs.getHerbals()) {
            names.add(h.getHerbalName() + h.getHerbalWeight());
        }
        assertEquals(new HashSet<>(List.of("当归12", "白芍10", "熟地黄12", "川芎6")), new HashSet<>(names));
        assertEquals("4味药", ((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString());
    }

    @Test
    public void templateForThePrescribingFormOpensTheEditorWithItsPharmacy() throws Exception {
        // Opens the chooser as the prescribing form does; "2" in EDIT_SKIP_TEMPLATE_STATE makes
        // the confirm start a new editor instead of finishing.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewSelectTemplateActivity.class);
        intent.putExtra("PATIENT_ID", "P001");
        intent.putExtra("EDIT_HOSPITAL_ID", "3002");
        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", "yt1002");
        intent.putExtra("EDIT_BRAND_ID", "bjhzy");
        intent.putExtra("EDIT_SKIP_DRUG_STATE", "1");
        intent.putExtra("EDIT_SKIP_TEMPLATE_STATE", "2");
        intent.putExtra("EDIT_BRANDYAOFANG_LIST", DrugEditActivityTest.TYPE_LIST);
        NewSelectTemplateActivity chooser = start(NewSelectTemplateActivity.class, intent);
        chooser.findViewById(R.id.tv_order_already_pay).performClick();
        await(() -> row(chooser, "四君子汤") != null);
        ((CheckBox) row(chooser, "四君子汤").findViewById(R.id.cb_check)).performClick();
        chooser.findViewById(R.id.mBtnConfirm).performClick();
        clickInDialog(ShadowDialog.getLatestDialog(), "确定");

        Intent editIntent = next(chooser);
        assertEquals(DrugEditActivity.class.getName(), editIntent.getComponent().getClassName());
        // The hospital id given to the chooser is passed on to the editor as YAOFANG_ID.
        assertEquals("3002", editIntent.getStringExtra("YAOFANG_ID"));
        List<Herbal> herbs = ((EditDrugEntity) editIntent.getParcelableExtra("extra_edit_drug_params")).getDrugList();
        assertEquals(4, herbs.size());
        assertEquals("人参", herbs.get(0).getHerbalName());
        // The first herb arrives flagged as short.
        assertTrue(herbs.get(0).isShortage());
        start(DrugEditActivity.class, editIntent);
        // Starting the editor caches the pharmacy id in the "data_cache" store.
        assertEquals("3002", SPUtils.getInstance("data_cache").getString("EDIT_YAOFANG_ID"));
    }

    @Test
    @Config(qualifiers = "h1600dp")
    public void atMostFiveTemplatesCanBeChosenAtOnce() throws Exception {
        // i from 3 to 6 adds C03 to C06, which with the two existing classics gives six templates.
        for (int i = 3; i <= 6; i++) {
            mStore.table("classicTemplates").add(copyOfClassic("C0" + i, "", "经典方" + i));
        }
        Intent intent = prescribingIntent(new ArrayList<>());
        DrugEditActivity editor = openEditor(intent);
        editor.findViewById(R.id.ll_select_template).performClick();
        NewSelectTemplateActivity chooser = start(NewSelectTemplateActivity.class, next(editor));
        chooser.findViewById(R.id.tv_order_already_pay).performClick();
        await(() -> row(chooser, "经典方6") != null);
        List<String> order = List.of("四物汤", "四君子汤", "经典方3", "经典方4", "经典方5", "经典方6");
        for (String name : order) {
            ((CheckBox) row(chooser, name).findViewById(R.id.cb_check)).performClick();
            // Runs the main looper after each click, so each check is handled before the next one.
            shadowOf(android.os.Looper.getMainLooper()).idle();
        }
        // The sixth check is refused with the maximum-reached toast.
        await(() -> "已达单次引用药方最大数量".equals(toast()));
        for (int i = 0; i < order.size(); i++) {
            // i < 5 expects the first five in click order checked and the sixth unchecked.
            assertEquals(order.get(i), i < 5, ((CheckBox) row(chooser, order.get(i)).findViewById(R.id.cb_check)).isChecked());
        }
    }
}
