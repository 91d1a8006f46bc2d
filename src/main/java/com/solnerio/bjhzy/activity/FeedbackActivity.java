/*
 * Lets the current doctor send free-text feedback. The text has to be non-empty. Sending shows a
 * progress dialog, and on success a toast appears and the screen closes; on failure the server
 * message is shown and the screen stays open.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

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
import com.solnerio.bjhzy.util.UrlUtils;

public class FeedbackActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.et_input)
    EditText et_input;
    private DoctorBean mDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feedback);
        ViewUtils.inject(this);
        initView();
        // The doctor is read after initView and is used only when sending, so it only has to be
        // set before the first send.
        mDoctor = GlobalApplication.getInstance().getDoctor();
    }


    private void initView() {
        tv_title.setText(getResources().getText(R.string.feedback));
    }


    @OnClick({R.id.iv_back, R.id.bt_send, R.id.ll_edit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Text is sent exactly as typed. TextUtils.isEmpty only catches zero length, so text
            // of only spaces is still sent.
            case R.id.bt_send:
                String content = et_input.getText().toString();
                if (!TextUtils.isEmpty(content)) {
                    feedback(content);
                } else {
                    ToastUtils.showShort("输入内容不能为空!");
                }
                break;
            // Tapping the edit area toggles the soft keyboard rather than only opening it.
            case R.id.ll_edit:
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;
        }

    }

    private void feedback(String content) {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getFeedbackUrl(), UrlUtils.getFeedbackParams(mDoctor.getDoctorId(), content)),
                new NetCallBack() {
                    @Override
                    public void onSucceed(String json) {
                        BaseJsonEntity entity = new Gson().fromJson(json, BaseJsonEntity.class);
                        // Zero or more counts as success, as elsewhere in these screens; anything
                        // lower shows the server message and keeps the input.
                        if (entity.getResult() >= 0) {
                            ToastUtils.showShort(getResources().getString(R.string.feedback_succeed));
                            finish();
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
