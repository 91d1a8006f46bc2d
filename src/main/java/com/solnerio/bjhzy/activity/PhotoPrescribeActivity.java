/*
 * Runs the photo-prescribing flow for one patient: it asks the server for the doctor's
 * photo-prescription state and shows one of three reused fragments in the fragment_photo_prescribe
 * container, for upload, uploading or finished. The server's detail code picks the step.
 * changeFragment swaps the step and records it in mCurFragmentCode, which back handling and
 * herbal-list events both read. The title bar's operate button opens a dial dialog, and album
 * results with request 0x99 are passed down to the upload fragment.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.PhotoPrescribeJsonBean;
import com.solnerio.bjhzy.bean.ReuseBean;
import com.solnerio.bjhzy.bean.UploadPhotoPrescribeBean;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.fragment.PhotoPrescribeFinishFragment;
import com.solnerio.bjhzy.fragment.PhotoPrescribeUploadFragment;
import com.solnerio.bjhzy.fragment.PhotoPrescribeUploadingFragment;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UmengUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 拍照开方
 */
public class PhotoPrescribeActivity extends BaseActivity {

    /**
     * Step codes passed to changeFragment and kept in mCurFragmentCode.
     */
    public static final int PHOTO_PRESCRIBE_UPLOAD = 1;
    public static final int PHOTO_PRESCRIBE_UPLOAD_ING = 2;
    public static final int PHOTO_PRESCRIBE_FINISH = 3;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;
    private FragmentManager mFragmentManager;
    private FragmentTransaction mTransaction;
    /**
     * Starts at the upload step, so a back press before the server answers still checks the upload
     * fragment for changes.
     */
    private int mCurFragmentCode = 1;
    private String mPatientId = "";
    /**
     * Each step fragment is created once and reused; changeFragment only removes and re-adds them.
     */
    private PhotoPrescribeUploadFragment mUploadFragment = new PhotoPrescribeUploadFragment();
    private PhotoPrescribeUploadingFragment mUploadingFragment = new PhotoPrescribeUploadingFragment();
    private PhotoPrescribeFinishFragment mFinishFragment = new PhotoPrescribeFinishFragment();
    private DialDialog mDialDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_prescribe);
        ViewUtils.inject(this);
        mTvTitle.setText(R.string.photo_prescribe_title);
        // getStringExtra returns null when the extra is absent, and that null replaces the empty
        // default.
        mPatientId = getIntent().getStringExtra("PATIENT_ID");
        LogUtils.e("患者id", mPatientId);
        getPhotoPrescribeInfo();
    }

    @OnClick({R.id.iv_back, R.id.tv_operate})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                // The dial dialog is built on the first tap and reused; the isShowing check stops
                // a second tap from showing it again.
                if (mDialDialog == null) {
                    mDialDialog = new DialDialog(this);
                }
                if (!mDialDialog.isShowing()) {
                    mDialDialog.show();
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Only leaving the upload step with changes asks for confirmation; every other case closes
        // at once.
        if (mCurFragmentCode == PHOTO_PRESCRIBE_UPLOAD && mUploadFragment.isChange()) {
            showExitDialog();
        } else {
            finish();
        }
    }

    /**
     * CameraDialog starts the album picker on this activity (request 0x99); the upload step reads
     * its result.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded only while the upload fragment is attached; otherwise they stop
        // here.
        if (requestCode == 0x99 && mUploadFragment.isAdded()) {
            mUploadFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    private CustomDialog mExitDialog;

    private void showExitDialog() {
        if (mExitDialog == null) {
            // Created on the first guarded back press and reused after that.
            mExitDialog = new CustomDialog(this, true,
                    getString(R.string.exit_annuncement_dialog_content),
                    getString(R.string.exit_annuncement_dialog_content_tip),
                    getString(R.string.exit_annuncement_dialog_confirm),
                    getString(R.string.exit_annuncement_dialog_cancel),
                    new CustomDialog.DialogViews_ask() {
                        @Override
                        public void doOk() {

                        }

                        @Override
                        public void doCancle() {
                            // The cancel button is the one that leaves: it closes the activity and
                            // logs the event, while doOk does nothing, so the screen stays open.
                            PhotoPrescribeActivity.this.finish();
                            new UmengUtils(PhotoPrescribeActivity.this).setPhotoPrescibeonback("hzyapp_10022");
                        }
                    });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }


    /**
     * 更换fragment
     * fragemnt encode
     * 1 拍照
     * 2 上传中
     * 3 结束
     */
    public void changeFragment(int code, Bundle bundle) {
        // Recorded before the transaction, so onBackPressed and onEvent see the new step.
        mCurFragmentCode = code;
        if (mFragmentManager == null) {
            mFragmentManager = getSupportFragmentManager();
        }
        // Every attached step fragment is removed first, so only the chosen one is left in the
        // container.
        mTransaction = mFragmentManager.beginTransaction();
        if (mUploadFragment.isAdded()) {
            mTransaction.remove(mUploadFragment);
        }
        if (mUploadingFragment.isAdded()) {
            mTransaction.remove(mUploadingFragment);
        }
        if (mFinishFragment.isAdded()) {
            mTransaction.remove(mFinishFragment);
        }
        switch (code) {
            case PHOTO_PRESCRIBE_UPLOAD:
            // Any unknown code falls back to the upload step; that step clears the operate text,
            // and the other two show the customer service label.
            default:
                mTvOperate.setText("");
                mTransaction.add(R.id.fragment_photo_prescribe, mUploadFragment);
                mUploadFragment.setBundleData(bundle);
                break;
            case PHOTO_PRESCRIBE_UPLOAD_ING:
                mTvOperate.setText(R.string.customer_service);
                mTransaction.add(R.id.fragment_photo_prescribe, mUploadingFragment);
                mUploadingFragment.setBundleData(bundle);
                break;
            case PHOTO_PRESCRIBE_FINISH:
                mTvOperate.setText(R.string.customer_service);
                mTransaction.add(R.id.fragment_photo_prescribe, mFinishFragment);
                mFinishFragment.setBundleData(bundle);
                break;
        }
        // commitAllowingStateLoss lets the switch go through even after the activity's state has
        // been saved, where a plain commit would throw an exception.
        mTransaction.commitAllowingStateLoss();
    }

    /**
     * 获取拍照开方图片以及配置
     */
    private void getPhotoPrescribeInfo() {
        // The request is keyed by the logged-in doctor, not the patient; the patient id only
        // travels to the upload step.
        String doctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getPhotoPrescribeInfo(),
                UrlUtils.getPhotoPrescribeInfoParams(doctorId)), new NetCallBack() {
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
                PhotoPrescribeJsonBean bean = new Gson().fromJson(data, PhotoPrescribeJsonBean.class);
                // A missing body or a negative result leaves the container empty and shows no
                // message.
                if (bean == null || bean.getResult() < 0) {
                    return;
                }
                String detail = bean.getDetail();
                // The detail code picks the step: "0" gives upload with the patient id, "1" gives
                // finished with parameters parsed as ReuseBean.InnerBean, and "2" gives uploading
                // with parameters parsed as UploadPhotoPrescribeBean; any other value shows no
                // step.
                if (TextUtils.equals(detail, "0")) {
                    Bundle bundle = new Bundle();
                    bundle.putString("PATIENT_ID", mPatientId);
                    changeFragment(PHOTO_PRESCRIBE_UPLOAD, bundle);
                } else if (TextUtils.equals(detail, "1")) {
                    //已上传，查看草方
                    ReuseBean.InnerBean innerBean = new Gson().fromJson(bean.getParameters(), ReuseBean.InnerBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_prescribe_finish", innerBean);
                    changeFragment(PHOTO_PRESCRIBE_FINISH, bundle);
                } else if (TextUtils.equals(detail, "2")) {
                    //上传中
                    UploadPhotoPrescribeBean uploadingBean = new Gson().fromJson(bean.getParameters(), UploadPhotoPrescribeBean.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("photo_prescribe_uploading", uploadingBean);
                    changeFragment(PHOTO_PRESCRIBE_UPLOAD_ING, bundle);
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<Herbal> list) {
        // Herbal lists arrive on the main thread and are applied only in the finished step; in
        // other steps they are ignored.
        if (mCurFragmentCode == PHOTO_PRESCRIBE_FINISH) {
            mFinishFragment.updateHerbals(list);
        }
    }
}
