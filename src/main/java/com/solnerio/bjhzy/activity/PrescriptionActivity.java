/*
 * Shows the doctor's issued prescriptions in two swipeable tabs, all and unpaid, with a count in
 * each tab label. onCreate highlights the first tab and then fetches the counts. Only a successful
 * count response fills the labels and builds the pager with two PrescriptionFragment pages typed
 * "" and "1". Tab clicks move the pager, and the pager's page listener calls initTab, so the
 * highlight and the page stay in step however the page changes.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MyFragmentAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.PrescribingCountBean;
import com.solnerio.bjhzy.fragment.PrescriptionFragment;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;

/**
 * 我的处方单（已开处方）
 */
public class PrescriptionActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_order_total)
    private TextView mTvTotal;
    @BindView(R.id.tv_order_not_pay)
    private TextView mTvNotPay;
    @BindView(R.id.mViewPager)
    private ViewPager mViewPager;
    /**
     * Filled by initFragments in tab order: index 0 is all, index 1 is unpaid.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private DoctorBean mDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_prescription_order);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText("已开处方");
        // At this point the pager has no adapter yet; the fragments are attached only after the
        // count request succeeds.
        initTab(0);
    }

    private void initTab(int position) {
        // Both tabs are cleared first so that exactly one is selected; a position other than 0 or
        // 1 leaves neither selected.
        mTvTotal.setSelected(false);
        mTvNotPay.setSelected(false);
        switch (position) {
            case 0:
                mTvTotal.setSelected(true);
                break;
            case 1:
                mTvNotPay.setSelected(true);
                break;
        }
        mViewPager.setCurrentItem(position);
    }

    private void initData() {
        mDoctor = GlobalApplication.getInstance().getDoctor();
        requestCount();
    }

    @OnClick({R.id.tv_order_total, R.id.tv_order_not_pay})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_total:
                // Only the page is changed here; the highlight follows through the page listener
                // set in initFragments.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_order_not_pay:
                mViewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * 获取订单数量
     */
    private void requestCount() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getPrescribingListCountUrl(),
                UrlUtils.getPrescribingListCountParams(mDoctor.getDoctorId())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                PrescribingCountBean bean = new Gson().fromJson(data, PrescribingCountBean.class);
                // An unparseable body shows the raw response and a negative result shows the
                // server message; in both cases the pager is never built.
                if (bean == null) {
                    ToastUtils.showShort(data);
                    return;
                }
                if (bean.getResult() >= 0) {
                    setTab(bean);
                } else {
                    ToastUtils.showShort(bean.getMessage());
                }
            }
        });
    }

    private void setTab(PrescribingCountBean bean) {
        // The label is set at 16 dp and the bracketed count at 13 dp, so an all count of 12 reads
        // 全部(12).
        mTvTotal.setText(new SpanUtils()
                .append("全部").setFontSize(16, true)
                .append("(" + bean.getParameters().getAllCount() + ")").setFontSize(13, true)
                .create());
        mTvNotPay.setText(new SpanUtils()
                .append("待支付").setFontSize(16, true)
                .append("(" + bean.getParameters().getUnpaidCount() + ")").setFontSize(13, true)
                .create());
        initFragments();
    }

    private void initFragments() {
        // Type "" backs the all tab and "1" backs the unpaid tab, in the same order as the tab
        // positions.
        mFragmentList.add(PrescriptionFragment.newInstance().setType(""));
        mFragmentList.add(PrescriptionFragment.newInstance().setType("1"));
        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // A limit of 2 covers both pages, so neither fragment is torn down when swiping between
        // them.
        mViewPager.setCurrentItem(0);
        mViewPager.setOffscreenPageLimit(2);
    }

    @OnClick(R.id.iv_back)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Closes with a fade instead of the default transition.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
