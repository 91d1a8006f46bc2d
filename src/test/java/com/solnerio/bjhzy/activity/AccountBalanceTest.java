package com.solnerio.bjhzy.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.server.StandInServer;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

/** The account balance, its monthly lists and details, and the bank card. */
@RunWith(RobolectricTestRunner.class)
public class AccountBalanceTest {

    private static StandInServer.Store sStore;

    @BeforeClass
    public static void startServer() {
        StandInServer.startOnce();
        sStore = StandInServer.shared().store();
    }

    @Before
    public void logIn() {
        SPUtils.getInstance("data").clear();
        SPUtils.getInstance("data").put("doctor_id", (String) sStore.doctor.get("doctorId"));
        SPUtils.getInstance("data").put("PHONE_NUMBER", sStore.doctorPhone);
        SPUtils.getInstance("data").put("DOCTOR_DETAIL", new com.google.gson.Gson().toJson(sStore.doctor));
    }

    /** The rows a list shows, laid out, each as the text of its views joined. */
    static String rowsText(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            texts(list.getChildAt(i), sb);
            sb.append('\n');
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (v instanceof TextView && v.getVisibility() == View.VISIBLE) {
            sb.append(((TextView) v).getText()).append('|');
        } else if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) {
                texts(((android.view.ViewGroup) v).getChildAt(i), sb);
            }
        }
    }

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
        assertTrue(rows, rows.contains("复诊-李四|+ 30.00|"));
        assertTrue(rows, rows.contains("银行卡提现|- 20.00|"));
        assertEquals("2020年06月账户明细", ((TextView) details.findViewById(R.id.tv_title)).getText().toString());

        AccountBalanceFlowCommonActivity orders = openMonth(1, "202007");
        RecyclerView orderList = orders.findViewById(R.id.rv_account_flow);
        assertTrue(StartFlowTest.waitFor(() -> rowsText(orderList).contains("颗粒剂-王五")));
        rows = rowsText(orderList);
        assertTrue(rows, rows.contains("颗粒剂-王五|+ 88.50|订单编号：CF20200701|"));
        assertEquals(1, orderList.getAdapter().getItemCount());
    }
}
