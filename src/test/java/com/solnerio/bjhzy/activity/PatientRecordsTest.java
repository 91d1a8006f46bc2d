/*
 * Robolectric tests cover a patient's records against the in-process store: the patient file with
 * its cases, their prescriptions and an info page; paging of cases; the record list; one record;
 * and the contact search. The tall h1600dp screen lays out more rows at once, so view holders
 * further down the lists exist. Each test logs in and writes p1001 to the local database. Tests
 * that add order rows keep them in mAdded for tearDown to remove, and tearDown also clears SP
 * "data" and "data_cache".
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.RecordBlAdapter;
import com.solnerio.bjhzy.adapter.RecordSectionAdapter;
import com.solnerio.bjhzy.adapter.RecordWZAdapter;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** A patient's records: the patient file (cases, photos), the record list and a record, and the contact search. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class PatientRecordsTest {

    /**
     * The server's shared store; tests read its orders and doctor directly.
     */
    private static StandInServer.Store sStore;
    /**
     * Orders this test added, removed in tearDown so other tests see only the seed.
     */
    private final List<Map<String, Object>> mAdded = new ArrayList<>();

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void setUp() {
        AnnouncementTest.logIn(sStore);
        // the contact list keeps the patients in the local database, by patient and doctor
        DBFlowHelper.updatePatient(patient("p1001", "王小明", "男", "o2001"));
    }

    @After
    public void tearDown() {
        FokHttpClient.cancelAllRequest();
        sStore.table("orders").removeAll(mAdded);
        SPUtils.getInstance("data").clear();
        // data_cache is cleared too, since reusing a prescription writes EDIT_BRAND_ID there.
        SPUtils.getInstance("data_cache").clear();
    }

    /**
     * Builds a PatientBean through a JSON round trip from a map of the bean's field names.
     */
    private static PatientBean patient(String id, String name, String sex, String orderId) {
        Map<String, Object> p = new LinkedHashMap<>();
        p.put("patientId", id);
        p.put("patientName", name);
        p.put("patientnickname", name);
        p.put("sex", sex);
        p.put("age", "35");
        p.put("orderid", orderId);
        p.put("relationName", "本人");
        p.put("lastWorkingTime", "1700000000000");
        // The conversation id is the patient id with the doctor id appended, e.g. "p1001" followed
        // by the store doctor's id.
        p.put("conversationId", id + sStore.doctor.get("doctorId"));
        return new Gson().fromJson(new Gson().toJson(p), PatientBean.class);
    }

    private static Intent intent(Class<?> screen, String patientId) {
        return new Intent(ApplicationProvider.getApplicationContext(), screen)
                .putExtra("PATIENT_ID", patientId).putExtra("doctor_id", String.valueOf(sStore.doctor.get("doctorId")));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static View page(NewRecordListActivity file, int index) {
        Fragment f = file.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + index);
        // Returns null until the pager has made that page and its view, so it can be polled inside
        // waitFor.
        return f == null ? null : f.getView();
    }

    @Test
    public void patientFileShowsCasesTheirPrescriptionsAndPhotos() throws Exception {
        NewRecordListActivity file = Robolectric.buildActivity(NewRecordListActivity.class, intent(NewRecordListActivity.class, "p1001"))
                .setup().get();
        // Waits for the cases page (0) and the info page (2); page 1 is not used here.
        assertTrue(waitFor(() -> page(file, 0) != null && page(file, 2) != null));
        assertEquals("王小明", text(file.getWindow().getDecorView(), R.id.mUserName));
        RecyclerView cases = page(file, 0).findViewById(R.id.rv_template);
        // The same list shows cases through RecordWZAdapter and, after a case is clicked, its
        // prescriptions through RecordBlAdapter, so the adapter type tells which view is showing.
        assertTrue(waitFor(() -> cases.getAdapter() instanceof RecordWZAdapter
                && ((RecordWZAdapter) cases.getAdapter()).getData().size() == 2 && cases.findViewHolderForAdapterPosition(1) != null));
        assertEquals("172cm", text(page(file, 0), R.id.mUserHeight));
        assertEquals("青霉素过敏", text(page(file, 0), R.id.mUserAllergy));
        View latest = cases.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("患者主诉:胃脘胀痛，嗳气", text(latest, R.id.tv_wz_maintell));
        assertEquals("图文复诊", text(latest, R.id.tv_wz_service));

        // a case opens its prescriptions
        latest.performClick();
        assertTrue(waitFor(() -> cases.getAdapter() instanceof RecordBlAdapter
                && cases.findViewHolderForAdapterPosition(0) != null));
        assertEquals(View.VISIBLE, page(file, 0).findViewById(R.id.btn_back).getVisibility());
        View order = cases.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("胃痛,肝胃不和", text(order, R.id.tv_bbbz));
        RecyclerView prescriptions = order.findViewById(R.id.rv_drug);
        assertTrue(waitFor(() -> prescriptions.findViewHolderForAdapterPosition(0) != null));
        TextView herb = (TextView) ((android.view.ViewGroup) prescriptions.findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.mItemDrugLay)).getChildAt(0);
        // Herb rows on this page put four spaces between name and dose, where the order detail
        // uses two.
        assertEquals("当归    10克", herb.getText().toString());
        order.findViewById(R.id.tv_skip).performClick();
        Intent record = shadowOf(file).getNextStartedActivity();
        assertEquals(RecordDetailActivity.class.getName(), record.getComponent().getClassName());
        // The record link passes the order id under "ID".
        assertEquals("o2001", record.getStringExtra("ID"));

        // back to the cases
        page(file, 0).findViewById(R.id.btn_back).performClick();
        // Going back puts the RecordWZAdapter with both cases back on the same list.
        assertTrue(waitFor(() -> cases.getAdapter() instanceof RecordWZAdapter
                && ((RecordWZAdapter) cases.getAdapter()).getData().size() == 2));

        View info = page(file, 2);
        // The info page shows rl_mz once its data arrive, and rl_sz along with it.
        assertTrue(waitFor(() -> info.findViewById(R.id.rl_mz).getVisibility() == View.VISIBLE));
        assertEquals(View.VISIBLE, info.findViewById(R.id.rl_sz).getVisibility());

        file.findViewById(R.id.tv_im).performClick();
        Intent chat = shadowOf(file).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        // The chat button opens the message screen with the patient's id.
        assertEquals("p1001", chat.getStringExtra("PATIENT_ID"));
    }

    /** More than a page of cases: the next page comes on scrolling. */
    @Test
    public void moreCasesLoadOnScroll() throws Exception {
        Map<String, Object> model = sStore.table("orders").stream().filter(o -> "o2001".equals(o.get("id"))).findFirst().get();
        // Ten copies of o2001 as extra cases, a minute apart in age, on top of the two seeded
        // cases, 12 in all.
        for (int i = 0; i < 10; i++) {
            Map<String, Object> order = new LinkedHashMap<>(model);
            order.put("id", "case" + i);
            order.put("buytime", 1600000000000L - i * 60000L);
            mAdded.add(order);
        }
        sStore.table("orders").addAll(mAdded);
        NewRecordListActivity file = Robolectric.buildActivity(NewRecordListActivity.class, intent(NewRecordListActivity.class, "p1001"))
                .setup().get();
        assertTrue(waitFor(() -> page(file, 0) != null));
        RecyclerView cases = page(file, 0).findViewById(R.id.rv_template);
        // The first page stops at 10 cases.
        assertTrue(waitFor(() -> ((RecordWZAdapter) cases.getAdapter()).getData().size() == 10));
        // Idles past the 50 ms check the list makes after a page, as in OrdersTest, before
        // scrolling.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        cases.scrollToPosition(cases.getAdapter().getItemCount() - 1);
        // The scroll loads the remaining 2 cases: 10 + 2 = 12.
        assertTrue(waitFor(() -> ((RecordWZAdapter) cases.getAdapter()).getData().size() == 12));
    }

    @Test
    public void recordListShowsPastPrescriptionsToViewAndReuse() throws Exception {
        RecordListActivity list = Robolectric.buildActivity(RecordListActivity.class, intent(RecordListActivity.class, "p1001"))
                .setup().get();
        RecyclerView rv = list.findViewById(R.id.mRecordRv);
        RecordSectionAdapter adapter = (RecordSectionAdapter) rv.getAdapter();
        // two consultations, one prescription each
        assertTrue(waitFor(() -> adapter.getData().size() == 4 && rv.findViewHolderForAdapterPosition(2) != null));
        assertEquals("王小明", text(list.getWindow().getDecorView(), R.id.mUserName));
        // The weight arrives separately from the list, so it gets its own wait.
        assertTrue(waitFor(() -> text(list.getWindow().getDecorView(), R.id.mUserWeight).equals("65kg")));
        View header = rv.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("胃脘胀痛，嗳气", text(header, R.id.mItemReadme));
        View prescription = rv.findViewHolderForAdapterPosition(2).itemView;
        assertEquals("胃痛；肝胃不和", text(prescription, R.id.mItemDialText));

        prescription.findViewById(R.id.mItemInquiry).performClick();
        Intent[] started = new Intent[1];
        // The detail screen starts only after a reply, so this polls; the array carries the intent
        // out of the lambda, which can only use effectively final locals.
        assertTrue(waitFor(() -> (started[0] = shadowOf(list).getNextStartedActivity()) != null));
        assertEquals(RecordDetailActivity.class.getName(), started[0].getComponent().getClassName());
        assertEquals("o2001", started[0].getStringExtra("ID"));
        // The prescription itself goes along as a parcelable extra, not just its id.
        assertNotNull(started[0].getParcelableExtra("PRESCRIPTION_INFO"));

        prescription.findViewById(R.id.mItemUseMedicineCase).performClick();
        Intent reuse = shadowOf(list).getNextStartedActivity();
        assertEquals(DialecticalActivity.class.getName(), reuse.getComponent().getClassName());
        assertEquals("o2001", reuse.getBundleExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE").getString("BUNDLE_EXTRA_BINGLI_ORDERID"));
        // Reusing a prescription also stores the brand id in the data_cache preferences.
        assertEquals("bjhzy", SPUtils.getInstance("data_cache").getString("EDIT_BRAND_ID"));
    }

    @Test
    public void recordShowsTheOrdersPrescription() throws Exception {
        // The record screen is given the order id both as ID and as ORDER_ID.
        Intent intent = intent(RecordDetailActivity.class, "p1001").putExtra("ID", "o2001").putExtra("ORDER_ID", "o2001");
        RecordDetailActivity record = Robolectric.buildActivity(RecordDetailActivity.class, intent).setup().get();
        View screen = record.getWindow().getDecorView();
        // The order time is filled last, ending in " 开方", so it marks that the reply has been
        // shown.
        assertTrue(waitFor(() -> text(screen, R.id.mOrderTime).endsWith(" 开方")));
        assertEquals("王小明  男  35", text(screen, R.id.mTvPatientInfo));
        assertEquals("饮片 · 自营药房", text(screen, R.id.mTvShapeAndBrand));
        assertEquals("¥ 49.26", text(screen, R.id.mTvTotalPrice));
        RecyclerView herbs = screen.findViewById(R.id.mRvDrug);
        assertTrue(waitFor(() -> herbs.findViewHolderForAdapterPosition(1) != null));
        assertEquals("白芍  10克", text(herbs.findViewHolderForAdapterPosition(1).itemView, R.id.mItemText));
        // A past record offers no operation button.
        assertEquals(View.GONE, screen.findViewById(R.id.tv_operate).getVisibility());
    }

    @Test
    public void contactSearchFindsByNameAndOpensTheChat() throws Exception {
        ArrayList<PatientBean> contacts = new ArrayList<>(Arrays.asList(patient("p1001", "王小明", "男", "o2001"),
                patient("p1002", "李芳", "女", "o2002")));
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), ContactSearchActivity.class)
                .putParcelableArrayListExtra("CONTACT_LIST", contacts);
        ContactSearchActivity search = Robolectric.buildActivity(ContactSearchActivity.class, intent).setup().get();
        ((TextView) search.findViewById(R.id.mSearchInput)).setText("李");
        // The result header quotes the query.
        assertEquals("\"李\"的搜索结果", text(search.getWindow().getDecorView(), R.id.mSearchResult));
        RecyclerView rv = search.findViewById(R.id.mDataRv);
        assertTrue(waitFor(() -> rv.findViewHolderForAdapterPosition(0) != null));
        // Only 李芳 matches "李".
        assertEquals(1, rv.getAdapter().getItemCount());
        // The click handler is on mItemRoot inside the row, not on the row view.
        rv.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.mItemRoot).performClick();
        Intent chat = shadowOf(search).getNextStartedActivity();
        assertEquals(MessageActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("p1002", chat.getStringExtra("PATIENT_ID"));
        // Opening the chat also finishes the search screen.
        assertTrue(search.isFinishing());

        ((TextView) search.findViewById(R.id.mSearchInput)).setText("张");
        // "张" matches neither contact, so the result header is hidden.
        assertEquals(View.GONE, search.findViewById(R.id.mSearchResult).getVisibility());
    }
}
