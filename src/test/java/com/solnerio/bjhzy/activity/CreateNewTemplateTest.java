/*
 * Walks a template from the template manager, through the creator, to the herb editor and back.
 * Activities are started with the HerbTestSupport helpers, and each intent is handed on by hand
 * with next() and start(). setUp logs in and empties the "templates" table, so the manager opens
 * in its empty state; tearDown closes what was opened. The first case saves a two-herb template,
 * checks the record the server stored, then delivers the creator's result to the manager and
 * checks the listed entry. The second case opens a four-herb classic template, swaps one herb for
 * another, and checks that leaving asks first.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.DrugEditActivityTest.enterHerb;
import static com.solnerio.bjhzy.activity.HerbTestSupport.await;
import static com.solnerio.bjhzy.activity.HerbTestSupport.clickText;
import static com.solnerio.bjhzy.activity.HerbTestSupport.close;
import static com.solnerio.bjhzy.activity.HerbTestSupport.keyboardOf;
import static com.solnerio.bjhzy.activity.HerbTestSupport.login;
import static com.solnerio.bjhzy.activity.HerbTestSupport.next;
import static com.solnerio.bjhzy.activity.HerbTestSupport.start;
import static com.solnerio.bjhzy.activity.HerbTestSupport.store;
import static com.solnerio.bjhzy.activity.HerbTestSupport.textView;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.BrandDialog;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.widget.HerbalView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

/** A new template from the template manager: its name, herbs typed in the herb editor, saved and listed. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewTemplateTest {

    private StandInServer.Store mStore;

    @Before
    public void setUp() {
        // The table is cleared after login, so every case starts from an empty template list.
        mStore = store();
        login();
        mStore.table("templates").clear();
    }

    @After
    public void tearDown() {
        close();
    }

    /** In the herb editor opened for a new template: the brand first, then the herbs, then 完成. */
    static void enterTwoHerbs(Activity creator) throws InterruptedException {
        // Clicking the drug area queues a start of DrugEditActivity, which is then started from
        // that very intent.
        creator.findViewById(R.id.mEditDrug).performClick();
        Intent editIntent = next(creator);
        assertEquals(DrugEditActivity.class.getName(), editIntent.getComponent().getClassName());
        DrugEditActivity editor = start(DrugEditActivity.class, editIntent);
        // The brand dialog fragment and its Dialog appear asynchronously, so both are polled
        // before the brand is clicked.
        await(() -> brandDialog(editor) != null && brandDialog(editor).getDialog() != null);
        clickText(brandDialog(editor).getDialog().getWindow().getDecorView(), "康仁堂");
        // The herb keyboard shows once a brand is chosen; only then can enterHerb type.
        await(() -> keyboardOf(editor).isShown());
        // Each call gives enterHerb a typed code, the herb name and a dose; in grams, the doses
        // show up later as "当归12克".
        enterHerb(editor, "DG", "当归", "12");
        enterHerb(editor, "HQ", "黄芪", "15");
        // The editor's 完成 button hands the herbs back and finishes the editor, and the assertion
        // checks that finish.
        editor.findViewById(R.id.tv_operate1).performClick();
        assertTrue(editor.isFinishing());
    }

    /**
     * BrandDialog is searched in the platform fragment manager, as it is an android.app.Fragment;
     * this returns null while the dialog is not yet added.
     */
    static BrandDialog brandDialog(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof BrandDialog) {
                return (BrandDialog) f;
            }
        }
        return null;
    }

    /** The template manager as the home screen opens it. */
    static NewSelectTemplateActivity openManager() throws InterruptedException {
        // The two extras are the values the home screen sends when it opens the manager.
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), NewSelectTemplateActivity.class);
        intent.putExtra("EDIT_SKIP_DRUG_STATE", "1");
        intent.putExtra("EDIT_SKIP_TEMPLATE_STATE", "3");
        return start(NewSelectTemplateActivity.class, intent);
    }

    @Test
    public void templateWithTwoTypedHerbsIsSavedAndListed() throws Exception {
        NewSelectTemplateActivity manager = openManager();
        await(() -> textView(manager.getWindow().getDecorView(), "暂无数据") != null);
        Button add = manager.findViewById(R.id.mBtnConfirm);
        assertEquals("新增药方模板", add.getText().toString());
        add.performClick();
        // The creator is opened for a result, and the request intent is kept so receiveResult can
        // answer this very request later.
        ShadowActivity.IntentForResult request = shadowOf(manager).getNextStartedActivityForResult();
        assertEquals(CreateNewTemplateActivity.class.getName(), request.intent.getComponent().getClassName());
        CreateNewTemplateActivity creator = start(CreateNewTemplateActivity.class, request.intent);
        TextView form = creator.findViewById(R.id.tv_jxpp_title);
        // The default form and brand must be loaded before the name is typed; this text is also
        // what the saved record's shape and brand come from.
        await(() -> "颗粒·康仁堂".equals(form.getText().toString()));
        assertEquals("新建常用方模板", ((TextView) creator.findViewById(R.id.tv_title)).getText().toString());
        ((EditText) creator.findViewById(R.id.et_prescription_name)).setText("归芪方");

        enterTwoHerbs(creator);
        // The summary, with its leading space, shows 2 herbs and a per-dose price worked out from
        // the store's herb prices.
        assertEquals(" 共 2 味, 单付价¥ 4.20", ((TextView) creator.findViewById(R.id.tv_onlneprice)).getText().toString());
        // the herbs opened again, with no brand asked this time: the pharmacy is handed on, so they save
        creator.findViewById(R.id.mEditDrug).performClick();
        // On the second visit no brand dialog is awaited, since the creator passes its pharmacy on
        // and the editor can finish at once.
        DrugEditActivity again = start(DrugEditActivity.class, next(creator));
        again.findViewById(R.id.tv_operate1).performClick();
        assertTrue(again.isFinishing());
        creator.findViewById(R.id.btn_new_template_save).performClick();

        // The save is asynchronous: the store gains the record and the creator finishes, and both
        // are polled together.
        await(() -> !mStore.table("templates").isEmpty() && creator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
        Map<String, Object> saved = mStore.table("templates").get(0);
        assertEquals("归芪方", saved.get("prescriptionname"));
        assertEquals("颗粒", saved.get("prescriptionshape"));
        assertEquals("康仁堂", saved.get("brand"));
        // The herbs keep their entry order, so index 1 is 黄芪, and its dose is stored as the string
        // "15".
        List<?> herbs = (List<?>) saved.get("medicinalMaterials");
        assertEquals("黄芪", ((Map<?, ?>) herbs.get(1)).get("medicinename"));
        assertEquals("15", ((Map<?, ?>) herbs.get(1)).get("dosage"));

        // Robolectric does not pass results between activities by itself, so the creator's result
        // is delivered to the manager by hand, which makes the manager reload its list.
        shadowOf(manager).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(creator).getResultIntent());
        await(() -> textView(manager.getWindow().getDecorView(), "归芪方") != null);
        // The list entry joins each herb's name and dose with "、", for example "当归12克、黄芪15克".
        assertTrue(textView(manager.getWindow().getDecorView(), "当归12克、黄芪15克") != null);
    }

    @Test
    public void swappingOneHerbForAnotherAsksBeforeLeaving() throws Exception {
        // the template manager's edit intent for a template of four herbs
        Template template = new Gson().fromJson(new Gson().toJson(mStore.table("classicTemplates").get(0)), Template.class);
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateNewTemplateActivity.class);
        intent.putExtra("extra_edit_template", template);
        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", template.getPrescriptionshapeid());
        CreateNewTemplateActivity creator = start(CreateNewTemplateActivity.class, intent);
        // The creator fills its form title from the loaded template, so editing waits until that
        // text appears.
        await(() -> !((TextView) creator.findViewById(R.id.tv_jxpp_title)).getText().toString().isEmpty());

        // 川芎 out, 黄芪 in: still four herbs
        creator.findViewById(R.id.mEditDrug).performClick();
        DrugEditActivity editor = start(DrugEditActivity.class, next(creator));
        await(() -> keyboardOf(editor).isShown());
        View row = textView(editor.getWindow().getDecorView(), "川芎");
        // The text view sits inside the herb's row, so the loop climbs parents until it reaches
        // the HerbalView row that holds the delete icon.
        while (!(row instanceof HerbalView)) {
            row = (View) row.getParent();
        }
        row.findViewById(R.id.iv_delete).performClick();
        enterHerb(editor, "HQ", "黄芪", "6");
        editor.findViewById(R.id.tv_operate1).performClick();
        assertTrue(editor.isFinishing());

        // The herb count is still four, but the herbs changed, so back shows the CustomDialog and
        // the creator stays open.
        creator.findViewById(R.id.iv_back).performClick();
        Dialog exit = ShadowDialog.getLatestDialog();
        assertTrue(exit instanceof CustomDialog && exit.isShowing());
        assertFalse(creator.isFinishing());
    }
}
