/*
 * Lists one month's balance entries for the logged-in doctor. The list type extra picks the server
 * query: 1, also the default when the extra is absent, asks for order prescriptions, and any other
 * value asks for account details. Each callback parses its own response bean and passes the bean's
 * parameters to showList, which refills the one mFlowList the adapter was built on. The header
 * total comes straight from the "balance_total_revenue" extra, not from the fetched rows.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.AccountBalanceFlowAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.AccountMonthCommonDetailBean;
import com.solnerio.bjhzy.bean.AccountMonthDetailsBean;
import com.solnerio.bjhzy.bean.AccountMonthOrderPrescriptionsBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 某个月的明细: balance_list_type 1 为订单收入明细, 2 为账户明细 (入账与提现).
 */
public class AccountBalanceFlowCommonActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_account_flow_total)
    private TextView mTvTotal;
    @BindView(R.id.rv_account_flow)
    private RecyclerView mRvFlow;

    private AccountBalanceFlowAdapter mFlowAdapter;
    /**
     * The adapter is constructed on this list object, and showList clears and refills it in place
     * rather than assigning a new list.
     */
    private List<AccountMonthCommonDetailBean> mFlowList = new ArrayList<>();
    /**
     * 1 selects order-prescription income; every other value selects account details, for both the
     * title and the request.
     */
    private int mListType;
    private String mMonth;
    private String mDoctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance_flow_common);
        mListType = getIntent().getIntExtra(Constants.BALANCE_LIST_TYPE, 1);
        mMonth = getIntent().getStringExtra(Constants.BALANCE_LIST_MONTH);
        mDoctorId = SPUtils.getInstance("data").getString("doctor_id");
        // Must run after setContentView and before initView, which writes to the bound views.
        ViewUtils.inject(this);
        // A missing extra gives 0, shown with two decimals.
        initView(getIntent().getDoubleExtra("balance_total_revenue", 0));
        if (mListType == 1) {
            getMonthOrderPrescriptions();
        } else {
            getMonthAccountDetails();
        }
    }

    private void initView(double totalRevenue) {
        // The title is the formatted month followed by a label for the list type, so type 1 ends
        // in "收入明细" and any other type in "账户明细".
        mTvTitle.setText(CommonUtils.getFormatYearAndMonth(mMonth, true, false)
                + (mListType == 1 ? "收入明细" : "账户明细"));
        mTvTotal.setText("本月总收入：" + CommonUtils.getFormatTwoDecimalText(totalRevenue) + "元");
        mRvFlow.setLayoutManager(new LinearLayoutManager(this));
        mFlowAdapter = new AccountBalanceFlowAdapter(this, mFlowList);
        // The empty view is set before the adapter is attached. Its mItemTitle text is replaced so
        // a month with no rows reads "暂无明细".
        mFlowAdapter.setEmptyView(R.layout.layout_empty_search, mRvFlow);
        ((TextView) mFlowAdapter.getEmptyView().findViewById(R.id.mItemTitle)).setText("暂无明细");
        mRvFlow.setAdapter(mFlowAdapter);
    }

    private void getMonthOrderPrescriptions() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMonthOrderPrescriptions(),
                UrlUtils.getMonthOrderPrescriptionsParams(mDoctorId, mMonth)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String strData) {
                try {
                    AccountMonthOrderPrescriptionsBean bean = new Gson().fromJson(strData, AccountMonthOrderPrescriptionsBean.class);
                    // Any non-negative result counts as success, and a negative one shows the
                    // server message. Exceptions from parsing or from showList are caught and only
                    // logged, and the list keeps its previous rows.
                    if (bean.getResult() >= 0) {
                        showList(bean.getParameters());
                    } else {
                        ToastUtils.showShort(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    private void getMonthAccountDetails() {
        // 不限业务类型: 入账与提现都列出
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMonthAccountDetails(),
                UrlUtils.getMonthAccountDetailsParams(mDoctorId, mMonth, "")), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String strData) {
                try {
                    AccountMonthDetailsBean bean = new Gson().fromJson(strData, AccountMonthDetailsBean.class);
                    if (bean.getResult() >= 0) {
                        showList(bean.getParameters());
                    } else {
                        ToastUtils.showShort(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * The wildcard lets both response beans' lists in, because each element type extends
     * AccountMonthCommonDetailBean. Previous rows are replaced, not appended to.
     */
    private void showList(List<? extends AccountMonthCommonDetailBean> list) {
        mFlowList.clear();
        mFlowList.addAll(list);
        mFlowAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.iv_back})
    public void onClick(View v) {
        onBackPressed();
    }

    /**
     * Closes with the fade transition. The back arrow takes this path too.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
