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
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.dialog.BrandDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** A new template: its name, herbs typed in the herb editor, the dosage form and brand, saved. */
@RunWith(RobolectricTestRunner.class)
public class CreateNewTemplateTest {

    private StandInServer.Store mStore;

    @Before
    public void setUp() {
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
        creator.findViewById(R.id.mEditDrug).performClick();
        Intent editIntent = next(creator);
        assertEquals(DrugEditActivity.class.getName(), editIntent.getComponent().getClassName());
        DrugEditActivity editor = start(DrugEditActivity.class, editIntent);
        await(() -> brandDialog(editor) != null && brandDialog(editor).getDialog() != null);
        clickText(brandDialog(editor).getDialog().getWindow().getDecorView(), "康仁堂");
        await(() -> keyboardOf(editor).isShown());
        enterHerb(editor, "DG", "当归", "12");
        enterHerb(editor, "HQ", "黄芪", "15");
        editor.findViewById(R.id.tv_operate1).performClick();
        assertTrue(editor.isFinishing());
    }

    private static BrandDialog brandDialog(Activity activity) {
        for (Fragment f : activity.getFragmentManager().getFragments()) {
            if (f instanceof BrandDialog) {
                return (BrandDialog) f;
            }
        }
        return null;
    }

    @Test
    public void templateWithTwoTypedHerbsIsSaved() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), CreateNewTemplateActivity.class);
        intent.putExtra("activity_header_title", "新建常用方模板");
        intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", "yt1001");
        CreateNewTemplateActivity creator = start(CreateNewTemplateActivity.class, intent);
        TextView form = creator.findViewById(R.id.tv_jxpp_title);
        await(() -> "颗粒·康仁堂".equals(form.getText().toString()));
        ((EditText) creator.findViewById(R.id.et_prescription_name)).setText("归芪方");

        enterTwoHerbs(creator);
        assertEquals(" 共 2 味, 单付价¥ 4.20", ((TextView) creator.findViewById(R.id.tv_onlneprice)).getText().toString());
        creator.findViewById(R.id.btn_new_template_save).performClick();

        await(() -> !mStore.table("templates").isEmpty() && creator.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(creator).getResultCode());
        Map<String, Object> saved = mStore.table("templates").get(0);
        assertEquals("归芪方", saved.get("prescriptionname"));
        assertEquals("颗粒", saved.get("prescriptionshape"));
        assertEquals("康仁堂", saved.get("brand"));
        List<?> herbs = (List<?>) saved.get("medicinalMaterials");
        assertEquals("黄芪", ((Map<?, ?>) herbs.get(1)).get("medicinename"));
        assertEquals("15", ((Map<?, ?>) herbs.get(1)).get("dosage"));
    }
}
