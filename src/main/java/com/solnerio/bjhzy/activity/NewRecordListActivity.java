/*
 * Shows one patient's record: a header with avatar, name and sex/age taken from a locally stored
 * patient, above three tabbed pages in a ViewPager. onCreate binds views, styles the first tab,
 * reads the intent extras, loads the patient from the local database and posts a request whose
 * response builds the pages. Tabs and pager stay in sync both ways: tapping a tab moves the pager,
 * and each page change restyles the tabs through initTab. Header buttons open the messaging screen
 * or the dialectical prescribing screen for this patient.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MyFragmentAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.PatientTellBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.fragment.NewRecordBLFragment;
import com.solnerio.bjhzy.fragment.NewRecordDAFragment;
import com.solnerio.bjhzy.fragment.NewRecordXXFragment;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class NewRecordListActivity extends BaseActivity {
    /**
     * Read from the intent extras in initData; used both in the local database key and in the
     * request parameters.
     */
    private String mPatientId;
    private String mDoctorId;
    @BindView(R.id.mUserAvatar)
    private ImageView mUserAvatar;
    @BindView(R.id.mUserName)
    private TextView mUserName;
    @BindView(R.id.mUserDuty)
    private TextView mUserDuty;
    @BindView(R.id.tv_order_total)
    private TextView mTvTotal;
    @BindView(R.id.tv_order_not_pay)
    private TextView mTvNotPay;
    @BindView(R.id.tv_order_already_pay)
    private TextView mTvAlreadyPay;
    @BindView(R.id.tv_im)
    private TextView tv_im;
    @BindView(R.id.mViewPager)
    private ViewPager mViewPager;
    private String mPatientName = "";
    private String mPatientAge = "";
    private String mPatientSex = "";
    private String mPatientFace = "";
    /**
     * Looked up locally and may be null; the header is only filled when it is not null.
     */
    private PatientBean mPatient;
    /**
     * Filled once in initFragments; insertion order fixes page indexes 0, 1 and 2 to match the
     * three tab labels.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    /**
     * Optional page index as a string; null or empty opens the first page.
     */
    private String mSkipIndex;
    //标题
    @BindView(R.id.tv_title)
    private TextView tv_title;
    @BindView(R.id.tv_dialectial)
    private TextView tv_dialectial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_record_list);
        // Must run before initView, which touches the bound tab labels and pager.
        ViewUtils.inject(this);
        // Styles the first tab before any data arrives; the pager has no pages until the response
        // is handled.
        initView();
        initData();

    }

    private void initData() {
        mPatientId = getIntent().getStringExtra("PATIENT_ID");
        mDoctorId = getIntent().getStringExtra("doctor_id");
        // The key is the two ids concatenated, e.g. patient "12" and doctor "34" give "1234".
        mPatient = DBFlowHelper.getPatient(mPatientId + mDoctorId);
        mSkipIndex = getIntent().getStringExtra("RECORDSKIPINDEX");
        //获取患者信息
        getPatientTell();
    }

    private void initView() {
        initTab(0);
        tv_title.setText("患者档案");
    }

    @OnClick({R.id.iv_back, R.id.tv_order_total, R.id.tv_order_not_pay, R.id.tv_order_already_pay, R.id.tv_im, R.id.tv_dialectial})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_order_total:
                // Moving the pager fires onPageSelected, so tab styling follows through the
                // listener rather than here.
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_order_not_pay:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_order_already_pay:
                mViewPager.setCurrentItem(2);
                break;
            case R.id.tv_im:
                Intent intent = new Intent();
                intent.setClass(this, MessageActivity.class);
                intent.putExtra("PATIENT_ID", mPatientId);
                intent.putExtra("PATIENT_INFO", mPatient);
                startActivity(intent);
                break;
            case R.id.tv_dialectial:
                Intent dialectialIntent = new Intent(this, DialecticalActivity.class);
                Bundle dialectialBundle = new Bundle();
                // All prescribing arguments travel inside one Bundle stored under a single extra
                // key.
                dialectialBundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", getString(R.string.im_item_open));
                dialectialBundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
                dialectialBundle.putString("PATIENT_ID", mPatientId);
                dialectialBundle.putString("doctor_id", mDoctorId);
                dialectialBundle.putString("ORDER_ID", mPatient.getOrderid());
                dialectialIntent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", dialectialBundle);
                startActivity(dialectialIntent);
                break;
        }
    }

    /**
     * Clears every selection first, then gives the chosen label selected state and size 17 and the
     * others 15; an index outside 0 to 2 leaves no label selected and sizes unchanged.
     */
    private void initTab(int index) {
        mTvTotal.setSelected(false);
        mTvNotPay.setSelected(false);
        mTvAlreadyPay.setSelected(false);
        switch (index) {
            case 2:
                mTvAlreadyPay.setSelected(true);
                mTvTotal.setTextSize(15);
                mTvNotPay.setTextSize(15);
                mTvAlreadyPay.setTextSize(17);
                break;
            case 1:
                mTvNotPay.setSelected(true);
                mTvTotal.setTextSize(15);
                mTvNotPay.setTextSize(17);
                mTvAlreadyPay.setTextSize(15);
                break;
            case 0:
                mTvTotal.setSelected(true);
                mTvTotal.setTextSize(17);
                mTvNotPay.setTextSize(15);
                mTvAlreadyPay.setTextSize(15);
                break;
        }
        // When called from the listener the page is already current, so ViewPager reports no new
        // selection and the callback does not repeat.
        mViewPager.setCurrentItem(index);
    }

    /**
     * Each page gets the patient id bundle, a type string ("", "1" or "2") and the same parameters
     * bean, which may be null.
     */
    private void initFragments(PatientTellBean.ParametersBean parametersBean) {
        Bundle bundle = new Bundle();
        bundle.putString("patientid", mPatientId);
        mFragmentList.add(NewRecordBLFragment.newInstance(bundle).setType("", parametersBean));
        mFragmentList.add(NewRecordDAFragment.newInstance(bundle).setType("1", parametersBean));
        mFragmentList.add(NewRecordXXFragment.newInstance(bundle).setType("2", parametersBean));

        // The adapter is set only here, after the response, so the pager stays empty until then.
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
        // A value such as "2" opens the third page, and the resulting selection restyles the tabs;
        // a non-numeric value makes Integer.valueOf throw NumberFormatException.
        if (null == mSkipIndex || mSkipIndex.equals("")) {
            mViewPager.setCurrentItem(0);
        } else {
            mViewPager.setCurrentItem(Integer.valueOf(mSkipIndex));
        }
        // A limit of 3 keeps all three pages alive, since at most two are ever off screen.
        mViewPager.setOffscreenPageLimit(3);

    }
    //获取病例信息

    private void getPatientTell() {
        // Posts the doctor and patient ids as JSON; the callback shows or hides the progress
        // dialog around the call.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getPatientsTell(),
                UrlUtils.getPatientsTellParams(mDoctorId,
                        mPatientId)), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String result) {
                PatientTellBean patientTellBean = new Gson().fromJson(result,
                        PatientTellBean.class);
               List<PatientTellBean.ParametersBean> parametersBean = patientTellBean.getParameters();
                // Only result code 0 with at least one entry counts as success, and then only the
                // first entry is used.
                if (patientTellBean.getResult() == 0 && !parametersBean.isEmpty()) {
                    PatientTellBean.ParametersBean bean = parametersBean.get(0);
                    // The header comes from the local record, not the response, so both branches
                    // fill it the same way.
                    if (null != mPatient) {
                        ImageUtils.loadImg(NewRecordListActivity.this, mPatient.getPatientFace(), mUserAvatar,
                                R.drawable.ic_loadluancher);
                        mUserName.setText(mPatient.getName());
                        String content = mPatient.getSex() + " / " + mPatient.getAge();
                        mUserDuty.setText(content);
                    }

                    initFragments(bean);
                } else {
                    if(null != mPatient){
                        ImageUtils.loadImg(NewRecordListActivity.this, mPatient.getPatientFace(), mUserAvatar,
                                R.drawable.ic_loadluancher);
                        mUserName.setText(mPatient.getName());
                        String content = mPatient.getSex() + " / " + mPatient.getAge();
                        mUserDuty.setText(content);
                    }

                    // Pages are still built on failure, so the screen shows the three tabs without
                    // response data.
                    initFragments(null);
                }
            }
        });
    }
}
