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

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.dialog.ClearEditDialog;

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
        List<Herbal> herbs;

        @Subscribe
        public void onEvent(ArrayList<Herbal> list) {
            herbs = list;
        }
    }

    /**
     * One receiver per test instance, registered in setUp and unregistered in tearDown. A
     * registration left behind would keep catching lists posted by later tests.
     */
    private final Receiver mReceiver = new Receiver();

    @Before
    public void setUp() {
        login();
        // Registered before any editor starts, so the list the editor posts when it saves is
        // caught.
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
        // The editor opens with one herb already in the grid, so the count starts at one.
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, "拍照处方", "1", herbs, "2", "yt1001", "krt"));
        MedicationEditActivity editor = start(MedicationEditActivity.class, intent);
        View keyboard = keyboardOf(editor);
        await(keyboard::isShown);

        pickHerb(keyboard, "HQ", "黄芪");
        type(keyboard, "15");
        tap(keyboard, -4);
        // One herb passed in plus the one typed gives 2. The count updates asynchronously, hence
        // the wait.
        await(() -> "共2味药".equals(((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString()));

        RecyclerView grid = editor.findViewById(R.id.rv_medication_list);
        await(() -> textView(grid, "模板") != null);
        textView(grid, "模板").performClick();
        Intent pickIntent = next(editor);
        assertEquals(SelectTemplateActivity.class.getName(), pickIntent.getComponent().getClassName());
        SelectTemplateActivity picker = start(SelectTemplateActivity.class, pickIntent);
        await(() -> textView(picker.getWindow().getDecorView(), "四物汤") != null);
        ((View) textView(picker.getWindow().getDecorView(), "四物汤").getParent()).findViewById(R.id.cb_check).performClick();
        picker.findViewById(R.id.tv_operate).performClick();
        // Confirming the picker's dialog finishes the picker and sends its herbs back to the
        // editor.
        clickInDialog(ShadowDialog.getLatestDialog(), "确定");
        assertTrue(picker.isFinishing());
        // From two herbs to five: the template contributes the three herbs listed last in the
        // final assertion.
        await(() -> "共5味药".equals(((TextView) editor.findViewById(R.id.tv_total_count)).getText().toString()));

        editor.findViewById(R.id.tv_operate1).performClick();
        assertTrue(editor.isFinishing());
        List<String> handed = new ArrayList<>();
        // If nothing was posted on save, herbs is still null and this loop fails the test.
        for (Herbal h : mReceiver.herbs) {
            handed.add(h.getHerbalName() + h.getHerbalWeight());
        }
        // The order is the herb passed in, then the typed herb, then the template's herbs. Each
        // entry is the name followed by the weight, e.g. "黄芪" + "15" gives "黄芪15".
        assertEquals(List.of("当归12", "黄芪15", "白芍10", "熟地黄12", "川芎6"), handed);
    }

    @Test
    public void clearEmptiesTheGrid() throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), MedicationEditActivity.class);
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, "拍照处方", "1",
                new ArrayList<>(List.of(TemplateListsTest.angelica())), "2", "yt1001", "krt"));
        MedicationEditActivity editor = start(MedicationEditActivity.class, intent);
        TextView total = editor.findViewById(R.id.tv_total_count);
        // The one herb from the intent.
        assertEquals("共1味药", total.getText().toString());
        editor.findViewById(R.id.tv_operate2).performClick();
        Dialog clear = ShadowDialog.getLatestDialog();
        assertTrue(clear instanceof ClearEditDialog && clear.isShowing());
        clickInDialog(clear, "清空");
        // The count drops as soon as the dialog is confirmed. The grid row may disappear later, so
        // it is awaited.
        assertEquals("共0味药", total.getText().toString());
        await(() -> textView(editor.findViewById(R.id.rv_medication_list), "当归") == null);
    }
}
