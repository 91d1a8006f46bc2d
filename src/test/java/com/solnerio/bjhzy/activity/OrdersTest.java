/*
 * Robolectric tests cover the issued-prescription screens: the paged list with its tabs and
 * counts, an order's detail, recalling an unpaid order, and the pay-code dialog. Each test logs
 * in, and the tests share the in-process store. Some add order rows or change the seeded order
 * o2001; tearDown removes the added rows, sets o2001's handleState back to 0 and clears
 * "tempPrescriptions" and SP "data". detail() starts OrderDetailActivity and returns only once its
 * order number is filled. page() finds a pager tab's list by its fragment tag.
 */
package com.solnerio.bjhzy.activity;

import static com.solnerio.bjhzy.activity.StartFlowTest.toastText;
import static com.solnerio.bjhzy.activity.StartFlowTest.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.PrescriptionAdapter;
import com.solnerio.bjhzy.dialog.OrderScanCodePayDialog;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Issued prescriptions: the list by page and state, an order's detail, recall, pay code. */
@RunWith(RobolectricTestRunner.class)
public class OrdersTest {

    private static StandInServer.Store sStore;
    /**
     * The store's live orders list; adding to it or changing a map in it changes what the server
     * returns.
     */
    private static List<Map<String, Object>> sOrders;
    /**
     * Rows this test added to the orders table, removed again in tearDown.
     */
    private final List<Map<String, Object>> mAdded = new ArrayList<>();
    /**
     * The seeded order o2001 itself, not a copy, so changes the server makes to it show here and
     * can be undone.
     */
    private Map<String, Object> mLatest;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
        sOrders = sStore.table("orders");
    }

    @Before
    public void setUp() {
        AnnouncementTest.logIn(sStore);
        // Looked up again before each test; get() fails the test at once if the seed lacks o2001.
        mLatest = sOrders.stream().filter(o -> "o2001".equals(o.get("id"))).findFirst().get();
    }

    /** The store as it was: the orders added gone, the seeded unpaid order active again. */
    @After
    public void tearDown() {
        FokHttpClient.cancelAllRequest();
        sOrders.removeAll(mAdded);
        // Recall sets handleState to 1; putting back 0 makes o2001 unpaid and active for the next
        // test.
        mLatest.put("handleState", 0);
        // Recall writes rows into tempPrescriptions, which would otherwise pile up across tests.
        sStore.table("tempPrescriptions").clear();
        SPUtils.getInstance("data").clear();
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static OrderDetailActivity detail(String orderId) throws Exception {
        Intent intent = new Intent(ApplicationProvider.getApplicationContext(), OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", orderId);
        OrderDetailActivity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        // The order number is filled only once the detail reply has been applied, so an empty
        // number means it has not arrived yet.
        assertTrue(waitFor(() -> !text(detail.getWindow().getDecorView(), R.id.mTvOrderNumber).isEmpty()));
        return detail;
    }

    private static RecyclerView page(PrescriptionActivity screen, int index) {
        // The tag is the one FragmentPagerAdapter gives its pages, "android:switcher:" plus the
        // pager id and page index.
        return screen.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.mViewPager + ":" + index)
                .getView().findViewById(R.id.mDataRv);
    }

    @Test
    public void listShowsOrdersByPageAndState() throws Exception {
        // Eleven copies of o2001, ids more0 to more10, each a minute older than the one before,
        // all keeping o2001's state.
        for (int i = 0; i < 11; i++) {
            Map<String, Object> order = new LinkedHashMap<>(mLatest);
            order.put("id", "more" + i);
            order.put("buytime", 1600000000000L - i * 60000L);
            mAdded.add(order);
        }
        sOrders.addAll(mAdded);
        PrescriptionActivity screen = Robolectric.buildActivity(PrescriptionActivity.class).setup().get();
        TextView all = screen.findViewById(R.id.tv_order_total);
        // Seeded orders plus the copies give 14 in all and 12 unpaid, so the seed has three
        // orders, one of them unpaid.
        assertTrue(waitFor(() -> all.getText().toString().equals("全部(14)")));
        assertEquals("待支付(12)", text(screen.getWindow().getDecorView(), R.id.tv_order_not_pay));

        // Each tab's first page holds 10 rows, though both tabs have more orders than that.
        assertTrue(waitFor(() -> page(screen, 0) != null && page(screen, 1) != null
                && ((PrescriptionAdapter) page(screen, 0).getAdapter()).getData().size() == 10
                && ((PrescriptionAdapter) page(screen, 1).getAdapter()).getData().size() == 10));
        RecyclerView allPage = page(screen, 0);
        PrescriptionAdapter allRows = (PrescriptionAdapter) allPage.getAdapter();
        // The seeded orders o2001 and o2002 sort ahead of the copies.
        assertEquals("o2001", allRows.getData().get(0).getId());
        assertEquals("o2002", allRows.getData().get(1).getId());
        View first = allPage.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("王小明", text(first, R.id.mItemName));
        assertEquals("男 · 35岁", text(first, R.id.mItemDesc));
        assertEquals("待支付", text(first, R.id.mItemState));
        // The price is the order total that the detail screen shows as ¥ 49.26.
        assertEquals("¥49.26", text(first, R.id.mItemPrice));
        assertEquals("已支付", text(allPage.findViewHolderForAdapterPosition(1).itemView, R.id.mItemState));
        // the list checks 50 ms after a page whether it fills the screen before it loads more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // Scrolling to the last row loads the next page, which adds the remaining 4 rows: 10 + 4 =
        // 14.
        allPage.scrollToPosition(allRows.getItemCount() - 1);
        assertTrue(waitFor(() -> allRows.getData().size() == 14));
        for (Object row : ((PrescriptionAdapter) page(screen, 1).getAdapter()).getData()) {
            // Every row on the second tab has paystate "1".
            assertEquals("1", ((com.solnerio.bjhzy.bean.PrescribingBean.ParametersBean.RowsBean) row).getPaystate());
        }

        // The list was scrolled to the end, so the first row must be laid out again before it can
        // be clicked.
        allPage.scrollToPosition(0);
        assertTrue(waitFor(() -> allPage.findViewHolderForAdapterPosition(0) != null));
        allPage.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent opened = shadowOf(screen).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), opened.getComponent().getClassName());
        // A row opens the detail screen with its order id as ORDER_ID.
        assertEquals("o2001", opened.getStringExtra("ORDER_ID"));
    }

    @Test
    public void detailShowsHerbsAndPrice() throws Exception {
        OrderDetailActivity detail = detail("o2001");
        View screen = detail.getWindow().getDecorView();
        assertEquals("处方待支付", text(screen, R.id.tv_title));
        assertEquals("王小明  男  35", text(screen, R.id.mTvPatientInfo));
        assertEquals("胃痛；肝胃不和", text(screen, R.id.mTvZhenduanInfo));
        // Herb price times doses: 3.80 × 7 = 26.6; with the fee of 2.66 and enquiry price of 20
        // this makes the total 26.6 + 2.66 + 20 = 49.26.
        assertEquals("¥ 3.80 * 7 = ¥ 26.6", text(screen, R.id.mTvDrugPrice));
        assertEquals("¥ 2.66", text(screen, R.id.mTvFee));
        assertEquals("¥20", text(screen, R.id.mTvEnquiryPrice));
        assertEquals("¥ 49.26", text(screen, R.id.mTvTotalPrice));
        // This order has one herb list, so the second list stays hidden.
        assertEquals(View.GONE, screen.findViewById(R.id.mRvDrug_two).getVisibility());
        RecyclerView herbs = screen.findViewById(R.id.mRvDrug);
        assertTrue(waitFor(() -> herbs.findViewHolderForAdapterPosition(1) != null));
        assertEquals("当归  10克", text(herbs.findViewHolderForAdapterPosition(0).itemView, R.id.mItemText));
        assertEquals("白芍  10克", text(herbs.findViewHolderForAdapterPosition(1).itemView, R.id.mItemText));
        // An unpaid order offers recall.
        assertEquals("撤回处方", text(screen, R.id.tv_operate));

        screen.findViewById(R.id.mTvPayScanCode).performClick();
        // The pay-code dialog lives in the platform fragment manager, not the support one; a
        // non-null view means it has been created.
        assertTrue(waitFor(() -> detail.getFragmentManager().getFragments().stream()
                .anyMatch(f -> f instanceof OrderScanCodePayDialog && f.getView() != null)));
    }

    @Test
    public void recallChangesStateAndReopensThePrescription() throws Exception {
        OrderDetailActivity detail = detail("o2001");
        detail.findViewById(R.id.tv_operate).performClick();
        // The detail screen finishes after the recall reply arrives.
        assertTrue(waitFor(detail::isFinishing));
        assertEquals("处方撤回成功", toastText());
        // mLatest is the stored map itself, so the server's change to handleState shows here.
        assertEquals(1, ((Number) mLatest.get("handleState")).intValue());
        assertEquals(2, sStore.table("tempPrescriptions").size());
        Intent reopen = shadowOf(detail).getNextStartedActivity();
        assertEquals(DialecticalActivity.class.getName(), reopen.getComponent().getClassName());
        Bundle bundle = reopen.getBundleExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE");
        assertEquals("o2001", bundle.getString("ORDER_ID"));
        // The reopened prescription screen gets the order id and the SHOWTOVOIDORDER flag in its
        // bundle.
        assertTrue(bundle.getBoolean("SHOWTOVOIDORDER"));

        // recalled: it can now only be voided
        OrderDetailActivity recalled = detail("o2001");
        assertEquals("处方已撤回", text(recalled.getWindow().getDecorView(), R.id.tv_title));
        assertEquals("作废处方", text(recalled.getWindow().getDecorView(), R.id.tv_operate));
        recalled.findViewById(R.id.tv_operate).performClick();
        Intent voiding = shadowOf(recalled).getNextStartedActivity();
        assertEquals(ToVoidOrderActivity.class.getName(), voiding.getComponent().getClassName());
        // The void screen takes the id under "orderId", not "ORDER_ID".
        assertEquals("o2001", voiding.getStringExtra("orderId"));
    }

    @Test
    public void paidOrderShowsDeliveryNotPayment() throws Exception {
        OrderDetailActivity detail = detail("o2002");
        View screen = detail.getWindow().getDecorView();
        assertEquals("处方已支付", text(screen, R.id.tv_title));
        // A paid order shows its delivery method, but the send-status row stays hidden.
        assertEquals(View.VISIBLE, screen.findViewById(R.id.mOrderSendWay).getVisibility());
        assertEquals(View.GONE, screen.findViewById(R.id.ll_order_detail_send_status).getVisibility());
    }
}
