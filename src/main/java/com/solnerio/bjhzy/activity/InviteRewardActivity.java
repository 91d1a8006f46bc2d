/*
 * Shows the invite reward screen: a two-page ViewPager of InviteRewardFragment instances, two tab
 * labels kept in step with the current page, and a header line with the total reward fetched from
 * the server. onCreate injects the views, selects the first tab, reads the signed-in doctor,
 * builds the pages and then starts the request. Tab clicks move the pager, and the pager's
 * page-change listener calls initTab, so the label state follows the page whichever way the page
 * changed.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MyFragmentAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.fragment.InviteRewardFragment;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;

import org.json.JSONObject;

public class InviteRewardActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView mTitle;
    @BindView(R.id.inviteSuccess)
    private TextView inviteSuccess;
    @BindView(R.id.inviteTotal)
    private TextView inviteTotal;
    @BindView(R.id.mViewPager)
    private ViewPager mViewPager;
    private DoctorBean mDoctor;
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    @BindView(R.id.ac_invite_total_money)
    private TextView totalMoneyTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.avtivity_invite_reward);
        // Views must be injected before any of the fields below are touched, since every later
        // step uses them.
        ViewUtils.inject(this);
        mTitle.setText("我的奖励");
        // No adapter is set yet, so this call only marks the first label as selected.
        initTab(0);
        initData();
        initFragements();
        loadInviteResult();
    }


    private void initData() {
        mDoctor = GlobalApplication.getInstance().getDoctor();
    }

    private void loadInviteResult() {
        // The body carries the signed-in doctor's id, and isShowDialog toggles the activity's
        // loading dialog around the request.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getInviteAcountDetails(), UrlUtils.getInviteAcountDetailsParams(GlobalApplication.getInstance().getDoctor().getDoctorId())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isshow) {
                if (isshow)
                    showDialog();
                else
                    dismissDialog();
            }

            @Override
            public void onSucceed(String json) {
                try {
                    JSONObject jsonObject = new JSONObject(json);
                    // The total is read as a string, so a value of 12.5 becomes "累计奖励 12.5 元". A
                    // missing key throws, which is caught below and leaves the label unchanged.
                    String money = "累计奖励 " + jsonObject.getString("totalInvitePrice") + " 元";
                    totalMoneyTextView.setText(money);
                } catch (Exception e) {
                    LogUtils.eTag(ColleagueActivity.class.getSimpleName(), e.getMessage());
                }

            }
        });
    }

    private void initFragements() {

        // Page 0 gets type "0" and page 1 gets type "1", matching the tab indices that initTab and
        // onViewClicked use.
        mFragmentList.add(InviteRewardFragment.newInstance().setType("0"));
        mFragmentList.add(InviteRewardFragment.newInstance().setType("1"));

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
        mViewPager.setCurrentItem(0);
        // With two pages, this keeps both fragments alive, so switching back does not rebuild
        // either one.
        mViewPager.setOffscreenPageLimit(2);
    }

    @OnClick({R.id.inviteSuccess, R.id.inviteTotal, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.inviteSuccess:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.inviteTotal:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * Clears both labels, then selects the one for this index; an index other than 0 or 1 leaves
     * neither selected.
     */
    private void initTab(int position) {
        inviteSuccess.setSelected(false);
        inviteTotal.setSelected(false);

        switch (position) {
            case 0:
                inviteSuccess.setSelected(true);
                break;
            case 1:
                inviteTotal.setSelected(true);
                break;
        }

        // When the pager already shows this page, ViewPager returns early without firing
        // onPageSelected, so this call and the listener do not loop.
        mViewPager.setCurrentItem(position);
    }

}
