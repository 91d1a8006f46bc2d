/*
 * Tests two patient-file pages against a shared in-process server. Each test first puts a
 * logged-in doctor into the "data" preferences, then adds the page fragment to a bare
 * BaseActivity. It then polls with waitFor until the page's adapter holds the rows the server
 * returns. The template page is checked for the prices shown per prescription, its nested herb
 * list, paging after ten rows and the detail activity it opens. The consultation page is checked
 * for questionnaire rows, face and tongue photo arrows and the image viewer it starts. After each
 * test, pending requests are cancelled and the preferences cleared, so every test begins from
 * logIn's state.
 */
package com.solnerio.bjhzy.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.PrescriptionDetailActivity;
import com.solnerio.bjhzy.adapter.RecordTlAdapter;
import com.solnerio.bjhzy.adapter.SZMZAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.ImageDetailPagerDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;

/**
 * Pages of a patient's file, each on its own host: past prescriptions as templates (NewRecordDAFragment) and
 * the photos and questionnaire of the patient's consultations (NewRecordXXFragment).
 */
@RunWith(RobolectricTestRunner.class)
public class PatientFilePagesTest {

    /**
     * The store behind the shared server: tests read the doctor from it, and one test adds rows to
     * its "orders" list in place and removes them afterwards.
     */
    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
        SPUtils.getInstance("data").put("SESSION_ID", "session");
        SPUtils.getInstance("data").put("IMG_HEADER", "http://img/");
    }

    @After
    public void logOut() {
        FokHttpClient.cancelAllRequest();
        SPUtils.getInstance("data").clear();
    }

    /**
     * Polls up to 100 times, 50 ms apart (about 5 s), idling the main looper before each check so
     * that callbacks posted to it run. It returns false on timeout, so the surrounding assertTrue
     * fails instead of hanging.
     */
    static boolean waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 100; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            Thread.sleep(50);
        }
        return false;
    }

    private static Bundle patient(String id) {
        Bundle bundle = new Bundle();
        // The pages look up the patient under the "patientid" argument.
        bundle.putString("patientid", id);
        return bundle;
    }

    private static BaseActivity show(Fragment page) {
        BaseActivity host = Robolectric.buildActivity(BaseActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so page.getView() is ready as soon as
        // show returns.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commitNow();
        return host;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void pastPrescriptionsShowAsTemplates() throws Exception {
        NewRecordDAFragment page = NewRecordDAFragment.newInstance(patient("p1001")).setType("1", null);
        BaseActivity host = show(page);
        RecyclerView list = page.getView().findViewById(R.id.rv_template);
        // The wait also needs row 0's view holder to be bound, otherwise
        // findViewHolderForAdapterPosition below would still return null.
        assertTrue(waitFor(() -> ((RecordTlAdapter) list.getAdapter()).getData().size() == 2
                && list.findViewHolderForAdapterPosition(0) != null));
        View latest = list.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("胃痛,肝胃不和", text(latest, R.id.tv_cf_bbbz));
        assertEquals("7", text(latest, R.id.et_input_1));
        // (10 g x 0.20 + 10 g x 0.18) x 7 doses = 26.60, and the doctor's 10 %
        assertEquals("¥ 2.66", text(latest, R.id.tv_zf));
        // The price is the 26.60 herb cost plus the 2.66 share shown above: 26.60 + 2.66 = 29.26.
        assertEquals("¥ 29.26", text(latest, R.id.tv_cf_price));
        RecyclerView herbs = latest.findViewById(R.id.mDrugRv);
        // The herb list inside the row fills on its own, so the test waits for its second row
        // before reading the first.
        assertTrue(waitFor(() -> herbs.findViewHolderForAdapterPosition(1) != null));
        assertEquals("当归  10克", text(herbs.findViewHolderForAdapterPosition(0).itemView, R.id.mItemText));

        // Tapping the row records a start of the detail activity in the host's shadow, with the
        // template passed as the "extra_edit_template" parcelable.
        latest.performClick();
        Intent detail = shadowOf(host).getNextStartedActivity();
        assertEquals(PrescriptionDetailActivity.class.getName(), detail.getComponent().getClassName());
        Template template = detail.getParcelableExtra("extra_edit_template");
        assertEquals(2, template.getMedicinalMaterials().size());
    }

    /** A second page is added below the first one. */
    @Test
    public void morePrescriptionsLoadOnScroll() throws Exception {
        List<Map<String, Object>> orders = sStore.table("orders");
        // The copies below reuse every field of order o2001, so they render like a real
        // prescription.
        Map<String, Object> model = orders.stream().filter(o -> "o2001".equals(o.get("id"))).findFirst().get();
        List<Map<String, Object>> added = new ArrayList<>();
        // Eleven orders for a patient that has none of its own, each bought one minute (60000 ms)
        // earlier than the previous one, so their order in the list is fixed.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> order = new LinkedHashMap<>(model);
            order.put("id", "paging" + i);
            order.put("patientId", "p9");
            order.put("buytime", 1700000000000L - i * 60000L);
            added.add(order);
        }
        orders.addAll(added);
        try {
            NewRecordDAFragment page = NewRecordDAFragment.newInstance(patient("p9")).setType("1", null);
            show(page);
            RecyclerView list = page.getView().findViewById(R.id.rv_template);
            RecordTlAdapter adapter = (RecordTlAdapter) list.getAdapter();
            // Only 10 of the 11 orders arrive at first, so a page holds ten rows here.
            assertTrue(waitFor(() -> adapter.getData().size() == 10));
            // Scrolling to the last row triggers the next page, which appends the eleventh order.
            list.scrollToPosition(adapter.getItemCount() - 1);
            assertTrue(waitFor(() -> adapter.getData().size() == 11));
        } finally {
            // The store is shared by later tests, so the added orders are removed even when an
            // assertion fails.
            orders.removeAll(added);
        }
    }

    @Test
    public void photosAndAnswersShowAndOpenTheViewer() throws Exception {
        NewRecordXXFragment page = NewRecordXXFragment.newInstance(patient("p1001")).setType("2", null);
        BaseActivity host = show(page);
        View view = page.getView();
        RecyclerView answers = view.findViewById(R.id.rv_wzd);
        assertTrue(waitFor(() -> ((SZMZAdapter) answers.getAdapter()).getData().size() == 2
                && answers.findViewHolderForAdapterPosition(1) != null));
        View first = answers.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("Q1: 睡眠如何?", ((TextView) first.findViewById(R.id.tv_wzd_title)).getText().toString());
        assertEquals("入睡困难。易醒。", ((TextView) first.findViewById(R.id.tv_wzd_content)).getText().toString());
        // two face photos (both consultations), one tongue photo
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_mz).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.iv_right_mz).getVisibility());
        assertEquals(View.VISIBLE, view.findViewById(R.id.rl_sz).getVisibility());
        assertEquals(View.GONE, view.findViewById(R.id.iv_right_sz).getVisibility());

        // The face arrow opens the viewer activity with every face photo URL as "imageList", face1
        // listed before face0.
        view.findViewById(R.id.iv_right_mz).performClick();
        Intent viewer = shadowOf(host).getNextStartedActivity();
        assertEquals(ImageDetailPagerDialog.class.getName(), viewer.getComponent().getClassName());
        assertEquals(Arrays.asList("http://img/face1.jpg", "http://img/face0.jpg"),
                viewer.getStringArrayListExtra("imageList"));
        // The recorded intent is replayed into a real viewer activity to see where its pager
        // starts.
        ImageDetailPagerDialog pager = Robolectric.buildActivity(ImageDetailPagerDialog.class, viewer).setup().get();
        ViewPager pages = pager.findViewById(R.id.mViewPager);
        assertEquals(2, pages.getAdapter().getCount());
        // The viewer holds both photos and opens on index 1, the second page, not the first.
        assertEquals(1, pages.getCurrentItem());
    }
}
