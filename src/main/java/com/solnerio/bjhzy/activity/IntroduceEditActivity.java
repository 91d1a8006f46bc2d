/*
 * Edits the doctor's introduction in a single text field and posts it to the server on save. The
 * field text is sent untrimmed, so an empty introduction is sent as well. On a non-negative result
 * the screen caches the text, posts the event and closes. On a negative result it shows the server
 * message and stays open, keeping the edits.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.UrlUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 编辑个人简介. Started by MyProfileActivity, with "update_doctor_intro" holding the text saved
 * earlier in this run; else the doctor's stored intro is shown. A saved text is cached in
 * "data_cache" sp_doctor_intro and announced with the "update_doctor_intro" event.
 */
public class IntroduceEditActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;
    @BindView(R.id.et_intro)
    private EditText mEtIntro;

    private DoctorBean mDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_introduce_edit);
        ViewUtils.inject(this);
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mTvTitle.setText(R.string.edit_intro_title);
        mTvOperate.setText(R.string.save);
        // hasExtra is checked rather than the value, so an extra that is present but null still
        // wins and the field starts empty.
        if (getIntent().hasExtra(Constants.UPDATE_DOCTOR_INTRO)) {
            mEtIntro.setText(getIntent().getStringExtra(Constants.UPDATE_DOCTOR_INTRO));
        } else {
            mEtIntro.setText(mDoctor.getIntro());
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_operate})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                // The field's text goes as typed, without trimming or an emptiness check.
                saveIntro(mEtIntro.getText().toString());
                break;
        }
    }

    private void saveIntro(final String intro) {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.updateDoctorIntro(),
                UrlUtils.updateDoctorIntroParams(mDoctor.getDoctorId(), intro)), new NetCallBack() {
            @Override
            public void onSucceed(String json) {
                BaseJsonEntity entity = new Gson().fromJson(json, BaseJsonEntity.class);
                // The cache is written before the event is posted, so subscribers that read
                // sp_doctor_intro get the new text. The doctor object held in GlobalApplication is
                // not updated here.
                if (entity.getResult() >= 0) {
                    ToastUtils.showShort("保存成功");
                    SPUtils.getInstance(Constants.SHARE_NAME_CACHE).put(Constants.SP_DOCTOR_INTRO, intro);
                    EventBus.getDefault().post(Constants.UPDATE_DOCTOR_INTRO);
                    onBackPressed();
                } else {
                    ToastUtils.showShort(entity.getMessage());
                }
            }

            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
