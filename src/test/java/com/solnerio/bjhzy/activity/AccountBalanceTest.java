/*
 * Drives the balance, monthly list and bank card screens under Robolectric against the
 * StandInServer's shared Store, whose seeded rows fix every expected amount, month and label. Each
 * test starts logged in as the store's doctor with no saved bank card, and requests still running
 * are cancelled afterwards. Helpers find views by exact text and turn RecyclerView rows into
 * pipe-joined text after forcing a layout. They also follow navigation by building the intent the
 * current screen started. Asynchronous results are awaited with StartFlowTest.waitFor before
 * asserting.
 */
package com.solnerio.bjhzy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.github.mikephil.charting.charts.LineChart;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.dialog.SelectorDialog;
import com.solnerio.bjhzy.server.StandInServer;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.AddressSelector;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The account balance, its monthly lists and details, and the bank card. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTest {

    /**
     * Shared by all tests; a test that adds rows removes them again so the others still see the
     * seeded data.
     */
    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        // Clearing the data preferences first drops what an earlier test stored, such as the
        // remembered balance visibility, before the login values are written.
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("doctor_id", (String) sStore.doctor.get("doctorId"));
        SPUtils.getInstance("data").put("PHONE_NUMBER", sStore.doctorPhone);
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(sStore.doctor));
        // Emptying the card table makes each test start with no bound card.
        sStore.table("bank_cards").clear();
    }

    @After
    public void cancelRequests() {
        FokHttpClient.cancelAllRequest();
    }

    /**
     * Takes the intent the from activity started, asserts its target class, and builds that
     * activity through setup so it is resumed. It fails with a NullPointerException if nothing was
     * started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view under root showing exactly this text, or null. */
    static View withText(View root, String text) {
        // Depth-first; the first view whose whole text equals the argument wins, and containing
        // the text is not enough.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                View found = withText(((ViewGroup) root).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Sends only a DOWN event at half the view height; the chart tests rely on this to move the
     * highlight and update the marker.
     */
    private static void touch(View v, float x) {
        v.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(),
                MotionEvent.ACTION_DOWN, x, v.getHeight() / 2f, 0));
    }

    /** Logs in as a doctor of the organisation whose doctors withdraw their income monthly (attribute "1"). */
    private static void withdrawingDoctor() {
        // Copies the store's doctor so the shared map is unchanged; only the saved DOCTOR_DETAIL
        // carries the other organisation.
        Map<String, Object> doctor = new java.util.HashMap<>(sStore.doctor);
        doctor.put("orgid", "20190411000001123f023484721a");
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new Gson().toJson(doctor));
    }

    private static AccountBalanceActivity openBalance() throws InterruptedException {
        AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        RecyclerView months = a.findViewById(R.id.rv_account_flow_detail);
        // Waits until the balance is no longer shown as **** and the June 2020 row has appeared,
        // so both loads have returned.
        assertTrue(StartFlowTest.waitFor(() -> !"****".equals(text(a, R.id.tv_balance_number))
                && rowsText(months).contains("2020年06月")));
        return a;
    }

    /** The rows a list shows, laid out, each as the text of its views joined. */
    static String rowsText(RecyclerView list) {
        // A RecyclerView binds rows only once it is laid out, so it is measured at 1080 px wide
        // and at most 5000 px tall first; rows beyond that height stay unbound.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        // Each row ends in a newline and each visible TextView inside it in |, so a row with a
        // name and an amount gives name|amount| followed by a newline.
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // Hidden TextViews are skipped, so fields the screen hides never appear in the expected
        // strings.
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

    /**
     * Opens the month list directly with the extras the balance screen sends; as the tests show,
     * type 2 lists account details and type 1 lists prescription orders.
     */
    private static AccountBalanceFlowCommonActivity openMonth(int type, String month) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AccountBalanceFlowCommonActivity.class);
        intent.putExtra("balance_list_type", type);
        intent.putExtra("balance_list_month", month);
        intent.putExtra("balance_total_revenue", 30.0);
        return Robolectric.buildActivity(AccountBalanceFlowCommonActivity.class, intent).setup().get();
    }

    @Test
    public void monthShowsAccountDetailsOrPrescriptionOrders() throws Exception {
        AccountBalanceFlowCommonActivity details = openMonth(2, "202006");
        RecyclerView list = details.findViewById(R.id.rv_account_flow);
        assertTrue(StartFlowTest.waitFor(() -> rowsText(list).contains("银行卡提现")));
        String rows = rowsText(list);
        // Income rows carry a plus sign and withdrawals a minus, each with two decimals.
        assertTrue(rows, rows.contains("复诊-李四|+ 30.00|"));
        assertTrue(rows, rows.contains("银行卡提现|- 20.00|"));
        assertEquals("2020年06月账户明细", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());

        AccountBalanceFlowCommonActivity orders = openMonth(1, "202007");
        RecyclerView orderList = orders.findViewById(R.id.rv_account_flow);
        assertTrue(StartFlowTest.waitFor(() -> rowsText(orderList).contains("颗粒剂-王五")));
        rows = rowsText(orderList);
        assertTrue(rows, rows.contains("颗粒剂-王五|+ 88.50|订单编号：CF20200701|"));
        // July holds exactly one prescription order.
        assertEquals(1, orderList.getAdapter().getItemCount());
    }

    @Test
    public void balanceShowsTotalsAndMonthsHidesAmountAndOpensMonthAndWithdraw() throws Exception {
        // Set before the activity is built so the withdrawing organisation is in place when the
        // screen starts.
        withdrawingDoctor();
        AccountBalanceActivity a = openBalance();
        // income 30 + 88.5 + 15, withdrawn 20
        assertEquals("113.50", text(a, R.id.tv_balance_number));
        // Total revenue leaves withdrawals out: 113.50 + 20 = 133.50.
        assertEquals("133.50", ((TextView) a.findViewById(R.id.cl_total_account_revenue)
                .findViewById(R.id.tv_common_account_amount)).getText().toString());
        String rows = rowsText(a.findViewById(R.id.rv_account_flow_detail));
        // Months run newest first; July's 103.50 is 88.5 + 15, and only June has a withdrawal.
        assertTrue(rows, rows.startsWith("2020年07月|收入明细|账户明细|103.50|总收入|0.00|总提现|\n"
                + "2020年06月|收入明细|账户明细|30.00|总收入|20.00|总提现|"));

        // Toggling masks the amount and relabels the switch so it offers to show the amount again.
        a.findViewById(R.id.rl_balance_visible).performClick();
        assertEquals("****", text(a, R.id.tv_balance_number));
        assertEquals("显示金额", text(a, R.id.tv_balance_visible));

        RecyclerView months = a.findViewById(R.id.rv_account_flow_detail);
        // Tapping a month's account-details link starts the month list with type 2, that month as
        // yyyyMM, and its income.
        months.getChildAt(0).findViewById(R.id.tv_account_detail_flow).performClick();
        Intent month = shadowOf(a).getNextStartedActivity();
        assertEquals(AccountBalanceFlowCommonActivity.class.getName(), month.getComponent().getClassName());
        assertEquals(2, month.getIntExtra("balance_list_type", 0));
        assertEquals("202007", month.getStringExtra("balance_list_month"));
        assertEquals(103.5, month.getDoubleExtra("balance_total_revenue", 0), 0.001);

        // The withdraw button opens the withdrawal web page by passing its URL as H5_URL.
        a.findViewById(R.id.tv_balance_pick_cash).performClick();
        assertEquals(UrlUtils.getWithdraw(), shadowOf(a).getNextStartedActivity().getStringExtra("H5_URL"));
        a.onBackPressed();
        // the hidden amount is remembered for the next visit
        assertTrue(SPUtils.getInstance("data").getBoolean("account_balance_visible"));
    }

    @Test
    public void chartMarkerShowsTouchedValueAndYearPickSwitchesData() throws Exception {
        AccountBalanceActivity a = openBalance();
        LineChart chart = a.findViewById(R.id.linechart);
        // 2020's months as loaded: registrations and prescriptions together, nothing in January
        touch(chart, 0);
        assertEquals("0.0元", ((TextView) ((View) chart.getMarker()).findViewById(R.id.tv_show_number)).getText().toString());
        // Twelve points span the width, so i/11 of the width lands on month index i. June is 30
        // registration + 42 prescription = 72, and July is 0 + 88.5.
        touch(chart, chart.getWidth() * 5 / 11f);
        assertEquals("72.0元", ((TextView) ((View) chart.getMarker()).findViewById(R.id.tv_show_number)).getText().toString());
        touch(chart, chart.getWidth() * 6 / 11f);
        assertEquals("88.5元", ((TextView) ((View) chart.getMarker()).findViewById(R.id.tv_show_number)).getText().toString());

        a.findViewById(R.id.tv_seleter_year).performClick();
        // Runs pending main-thread work so the selector dialog fragment is attached before it is
        // looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View dialog = null;
        // The year picker is a framework Fragment, found by type among the activity's fragments.
        for (android.app.Fragment f : a.getFragmentManager().getFragments()) {
            if (f instanceof SelectorDialog) {
                dialog = f.getView();
            }
        }
        RecyclerView years = dialog.findViewById(R.id.mDataRv);
        // Called only to lay the year list out, so its rows exist for withText.
        rowsText(years);
        withText(years, "2018年").performClick();
        assertEquals("2018年", text(a, R.id.tv_seleter_year));
        // 2018 has no data, so the July point now reads 0.
        touch(chart, chart.getWidth() * 6 / 11f);
        assertEquals("0.0元", ((TextView) ((View) chart.getMarker()).findViewById(R.id.tv_show_number)).getText().toString());
    }

    @Test
    public void doctorWithoutWithdrawalsSeesMonthlyIncomeOnly() throws Exception {
        // Opened without withdrawingDoctor, so the doctor's organisation has no withdraw button
        // and no operate action.
        AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
        RecyclerView months = a.findViewById(R.id.rv_account_flow_detail);
        assertTrue(StartFlowTest.waitFor(() -> rowsText(months).contains("2020年06月")));
        assertEquals(View.GONE, a.findViewById(R.id.tv_operate).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.tv_balance_pick_cash).getVisibility());
        // inquiry income (follow-up visits) and prescription income per month
        String rows = rowsText(months);
        // For this doctor the two amounts per month are registration and prescription income
        // rather than total income and total withdrawn.
        assertTrue(rows, rows.contains("2020年07月|收入明细|账户明细|0.00|挂号金额|88.50|处方金额|"));
        assertTrue(rows, rows.contains("2020年06月|收入明细|账户明细|30.00|挂号金额|42.00|处方金额|"));
    }

    @Test
    public void incomeListLoadsMonthsBeyondTheFirstPage() throws Exception {
        // twelve more months of prescriptions in 2019: fourteen months, two pages of ten
        List<Map<String, Object>> orders = sStore.table("order_prescriptions");
        // The size before seeding is kept so the finally block can remove only the added rows.
        int seeded = orders.size();
        try {
            for (int month = 1; month <= 12; month++) {
                // Each copy of the first order differs only in its month, 201901 to 201912.
                Map<String, Object> order = new HashMap<>(orders.get(0));
                order.put("month", String.format("2019%02d", month));
                orders.add(order);
            }
            AccountBalanceActivity a = Robolectric.buildActivity(AccountBalanceActivity.class).setup().get();
            RecyclerView months = a.findViewById(R.id.rv_account_flow_detail);
            // laying the whole list out binds its last row, which asks for the next page
            assertTrue(StartFlowTest.waitFor(() -> months.getAdapter().getItemCount() == 14 + 1
                    && rowsText(months).contains("2019年01月")));
            // Then waits for the end-of-list text and for the balance to finish loading.
            assertTrue(StartFlowTest.waitFor(() -> rowsText(months).contains("没有更多数据")
                    && !"****".equals(text(a, R.id.tv_balance_number))));
        } finally {
            orders.subList(seeded, orders.size()).clear();
        }
    }

    @Test
    public void bankCardIsChosenCheckedSavedAndShown() throws Exception {
        AccountBalanceActivity balance = openBalance();
        assertEquals("未绑定银行卡", text(balance, R.id.tv_bank_card_detail));
        balance.findViewById(R.id.rl_bank_card_manager).performClick();
        BankCardManagerActivity form = next(balance, BankCardManagerActivity.class);
        // The holder's name, ID number and phone come prefilled from the logged-in doctor, with
        // the name and phone masked.
        assertEquals("**景", text(form, R.id.et_bank_card_holder));
        assertEquals("11010519491231002X", text(form, R.id.et_bank_card_holderID));
        assertEquals("138****0000", text(form, R.id.et_bank_card_holder_tel));

        // the bank: from the A-Z list through its search
        form.findViewById(R.id.et_bank_card_name).performClick();
        BankSearchListActivity banks = next(form, BankSearchListActivity.class);
        RecyclerView bankList = banks.findViewById(R.id.rv_bank_search_list);
        assertTrue(StartFlowTest.waitFor(() -> rowsText(bankList).contains("招商银行")));
        // Banks are grouped by a letter header that appears only on the first row of each group.
        assertTrue(rowsText(bankList), rowsText(bankList).startsWith("B|北京银行|\nZ|中国工商银行|\n中国建设银行|\n招商银行|\n"));
        banks.findViewById(R.id.tv_bank_search_list_hint).performClick();
        BankSearchActivity search = next(banks, BankSearchActivity.class);
        ((EditText) search.findViewById(R.id.et_input)).setText("建设");
        RecyclerView found = search.findViewById(R.id.rv_search);
        // Setting the text alone filters the results, and exactly one row matches.
        assertEquals("中国建设银行|\n", rowsText(found));
        found.getChildAt(0).performClick();
        // Picking a result closes both the search screen and the bank list and hands the bank back
        // to the form.
        assertTrue(search.isFinishing());
        assertTrue(banks.isFinishing());
        assertEquals("中国建设银行", text(form, R.id.et_bank_card_name));

        // the branch's address
        form.findViewById(R.id.et_bank_card_address).performClick();
        AddressActivity address = next(form, AddressActivity.class);
        assertEquals("选择开户地", text(address, R.id.tv_title));
        // The selector's second child is the area ListView. Clicking province, city and district
        // in turn moves it through each level, and every name is looked up in the current items.
        ListView areas = (ListView) ((AddressSelector) address.findViewById(R.id.mAddressSelector)).getChildAt(1);
        for (String name : new String[]{"浙江省", "杭州市", "西湖区"}) {
            for (int i = 0; i < areas.getAdapter().getCount(); i++) {
                if (name.equals(areas.getAdapter().getItem(i))) {
                    // A click with a null view is enough to fire the list's item listener.
                    areas.performItemClick(null, i, i);
                    break;
                }
            }
        }
        address.findViewById(R.id.tv_operate).performClick();
        assertEquals("浙江省 杭州市 西湖区", text(form, R.id.et_bank_card_address));

        EditText number = form.findViewById(R.id.et_bank_card_number);
        number.setText("6225880123456789017");
        // The field shows digits in groups of four, while the card saved to the store keeps none
        // of the spaces.
        assertEquals("6225 8801 2345 6789 017", number.getText().toString());
        ((EditText) form.findViewById(R.id.et_bank_card_branch)).setText("西湖支行");
        form.findViewById(R.id.btn_bank_card_save).performClick();
        assertTrue(StartFlowTest.waitFor(form::isFinishing));
        assertEquals("保存成功", StartFlowTest.toastText());
        Map<String, Object> card = sStore.table("bank_cards").get(0);
        // Stored without spaces, along with the doctor's phone and the code the app assigns to the
        // chosen bank.
        assertEquals("6225880123456789017", card.get("bankaccount"));
        assertEquals(sStore.doctorPhone, card.get("telephone"));
        assertEquals("CCB", card.get("itemcode"));
        // the balance screen shows the card at once, and so does the next visit
        assertEquals("中国建设银行 622************9017", text(balance, R.id.tv_bank_card_detail));
        assertEquals("修改", text(balance, R.id.tv_bank_card_operate));
        // A newly opened balance screen reads the card back from the store.
        assertEquals("中国建设银行 622************9017", text(openBalance(), R.id.tv_bank_card_detail));
    }

    @Test
    public void cardFormRefusesWrongIdNumberAndCardNumber() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BankCardManagerActivity.class);
        BankCardManagerActivity form = Robolectric.buildActivity(BankCardManagerActivity.class, intent).setup().get();
        EditText id = form.findViewById(R.id.et_bank_card_holderID);
        EditText number = form.findViewById(R.id.et_bank_card_number);
        View save = form.findViewById(R.id.btn_bank_card_save);
        number.setText("6225880123456789017");
        // These fail in turn on a wrong check character, month 13, too few digits, and an
        // impossible birth year.
        for (String wrong : new String[]{"110105194912310021", "11010519491331002X", "1101051949123100", "11010530491231002X"}) {
            id.setText(wrong);
            save.performClick();
            assertEquals(wrong, "请输入正确的身份证号", StartFlowTest.toastText());
        }
        // an old 15-digit number passes
        id.setText("110105491231002");
        // Differs from the accepted card number only in its last digit, and is refused.
        number.setText("6225880123456789018");
        save.performClick();
        assertEquals("请输入正确的银行卡号", StartFlowTest.toastText());
        id.setText("11010519491231002x");
        // A 14-digit card number is refused as well, while the lowercase x at the end of the ID
        // passes.
        number.setText("62258801234567");
        save.performClick();
        assertEquals("请输入正确的银行卡号", StartFlowTest.toastText());
        number.setText("6225880123456789017");
        save.performClick();
        // the form's checks pass; the bank is still missing
        assertEquals("请输入开户行", StartFlowTest.toastText());
        // Nothing was saved and the form stays open.
        assertTrue(sStore.table("bank_cards").isEmpty());
        assertFalse(form.isFinishing());
    }
}
