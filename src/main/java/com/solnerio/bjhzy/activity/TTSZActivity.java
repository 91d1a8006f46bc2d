/*
 * Shows and edits the doctor's no-disturb time range. onCreate takes the doctor id from the cached
 * profile and posts a query whose answer fills the label. Tapping the row opens a time dialog. Its
 * confirmed timeslot is posted back together with the doctor id. The label changes only after the
 * server answers result 0, so a refused value is never shown as saved.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.AuthDataBean;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.dialog.PrescribeTimeDialog;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

/**
 * 停诊设置: the no-disturb time range ("HH:mm-HH:mm"), read with getQuiryTTSZUrl and saved with
 * TimeAndAutoFlowUrl (the auto follow-up setting is left as it is); chosen in PrescribeTimeDialog.
 */
public class TTSZActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_no_disturb)
    private TextView mNoDisturb;
    /**
     * Set once in onCreate, before initData runs; both the query and the save send it.
     */
    private String mDoctorId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ttsz);
        // Fills the @BindView fields and wires @OnClick, so it has to follow setContentView and
        // come before mTitle is touched.
        ViewUtils.inject(this);
        mTitle.setText("停诊设置");
        mDoctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        initData();
    }

    private void initData() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getQuiryTTSZUrl(), UrlUtils.getQuiryTTSZParams(mDoctorId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean flag) {
                // The callback's flag drives the single progress dialog owned by BaseActivity:
                // true shows it, false hides it.
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseObj) {
                AuthDataBean bean = new Gson().fromJson(responseObj, AuthDataBean.class);
                // Only result 0 counts as success here; any other value just toasts the server
                // message and leaves the label as laid out.
                if (bean.getResult() == 0) {
                    showTime(bean.getNoDisturb());
                } else {
                    ToastUtil.myToast(bean.getMessage());
                }
            }
        });
    }

    private void showTime(String time) {
        // Null and empty both read as unset, e.g. "" gives 未设置, while "22:00-07:00" is shown
        // unchanged.
        mNoDisturb.setText(TextUtils.isEmpty(time) ? "未设置" : time);
    }

    @OnClick({R.id.iv_back, R.id.ll_no_disturb})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_no_disturb:
                PrescribeTimeDialog dialog = PrescribeTimeDialog.newInstance();
                // Skip and cancel are empty, so closing the dialog without confirming sends
                // nothing and keeps the current range.
                dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
                    @Override
                    public void onConfirm(String timeslot) {
                        saveTime(timeslot);
                    }

                    @Override
                    public void onSkipStep() {
                    }

                    @Override
                    public void onCancel() {
                    }
                }, false);
                dialog.showDialog(getFragmentManager());
                break;
            default:
                break;
        }
    }

    private void saveTime(String timeslot) {
        // The doctor id and the chosen timeslot go in one post; the label is untouched until the
        // reply arrives.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.TimeAndAutoFlowUrl(), UrlUtils.getTimeAndAutoFlowParams(mDoctorId, timeslot, "")), new NetCallBack() {
            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseObj) {
                BaseJsonEntity entity = new Gson().fromJson(responseObj, BaseJsonEntity.class);
                if (entity.getResult() == 0) {
                    // The label takes the locally chosen timeslot rather than re-reading it,
                    // because the save reply is only checked for its result code.
                    showTime(timeslot);
                    ToastUtil.myToast("设置成功");
                } else {
                    ToastUtil.myToast(entity.getMessage());
                }
            }
        });
    }
}
