/*
 * Edits the doctor's welcome message. The text starts from the EXTRA_GREET_DEFAULT extra or a
 * default string, and a counter tracks its length against 100. Saving validates the text and posts
 * it with the doctor id and the EXTRA_GREET_SWITCH value, passed through unchanged. On success the
 * new text goes back to the caller as the result under EXTRA_GREET_DEFAULT, and leaving with
 * unsaved changes asks first through a dialog.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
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
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.HashMap;
import java.util.Map;

/**
 * Description: 编辑欢迎语
 */
public class EditGreetActivity extends BaseActivity {
    public static final String EXTRA_GREET_DEFAULT = "extra_greet_default";
    public static final String EXTRA_GREET_SWITCH = "extra_greet_switch";
    /**
     * Kept as a string because it is only formatted into the counter text; nothing here limits
     * input to it.
     */
    private static final String MAX_GREET_LENGTH = "100";
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;
    @BindView(R.id.et_input)
    private EditText mEtInput;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_word_count)
    private TextView mTvWordCount;
    /**
     * The starting text. Back and save compare against it to tell whether anything changed.
     */
    private String mGreet;
    private CustomDialog mExitDialog;
    /**
     * Sent back unchanged as "openwelcome".
     */
    private String mGreetState;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_edit);
        ViewUtils.inject(this);
        if (getIntent() != null){
            mGreet = getIntent().getStringExtra(EXTRA_GREET_DEFAULT);
            mGreetState = getIntent().getStringExtra(EXTRA_GREET_SWITCH);
        }
        // A missing or empty extra falls back to the default, so initView always has text to place
        // and measure.
        if (TextUtils.isEmpty(mGreet)){
            mGreet = getString(R.string.greet_message_default);
        }
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.edit_greet_title);
        mTvOperate.setText(R.string.save);
        mEtInput.setText(mGreet);
        mEtInput.setSelection(mGreet.length());
        mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(mGreet.length()), MAX_GREET_LENGTH));
        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Recomputed from the box on every change, giving the current length over the
                // maximum.
                mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(mEtInput.getText().length()), MAX_GREET_LENGTH));
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }


	@OnClick({R.id.iv_back,R.id.tv_operate})
	private void onViewClick(View v){
		switch (v.getId()){
			case R.id.iv_back:
				onBackPressed();
				break;
			case R.id.tv_operate:
				postUpdate();
				break;
		}
	}

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        // TextUtils.equals compares the characters, so the Editable matches the starting String
        // whenever the contents are equal.
        if (TextUtils.equals(mGreet,mEtInput.getText())){
            exitActivity();
        }else {
            showExitDialog();
        }
    }

    private void showExitDialog() {
        // The dialog is built once and reused, and the isShowing check keeps a second tap from
        // showing it again.
        if (mExitDialog == null){
            mExitDialog = new CustomDialog(this, true, getString(R.string.exit_annuncement_dialog_content), getString(R.string.exit_annuncement_dialog_content_tip), getString(R.string.exit_annuncement_dialog_confirm), getString(R.string.exit_annuncement_dialog_cancel), new CustomDialog.DialogViews_ask() {
                @Override
                public void doOk() {

                }

                // doOk does nothing, so only doCancle leaves the screen, discarding the edits.
                @Override
                public void doCancle() {
                    exitActivity();
                }
            });
        }
        if (!mExitDialog.isShowing()){
            mExitDialog.show();
        }
    }

    private void exitActivity() {
	    finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void postUpdate() {
	    KeyboardUtils.hideSoftInput(this);
        String newGreet = mEtInput.getText().toString();
        // Order matters here: the blank check ignores spaces, unchanged text exits without a
        // request, and then length is checked. Example: "  " is refused as empty, "a" as too
        // short, and the untouched default leaves silently.
        if (TextUtils.isEmpty(newGreet.replace(" ",""))){
            ToastUtils.showShort("欢迎语不能为空");
            return;
        }
        if (TextUtils.equals(newGreet,mGreet)){
            exitActivity();
            return;
        }
        if (newGreet.length() < 2){
            ToastUtils.showShort("欢迎语不能少于两个字");
            return;
        }
        DoctorBean doctor = GlobalApplication.getInstance().getDoctor();
        String url = UrlUtils.updateWelcome();
        Map<String, Object> param = new HashMap<>();
        param.put("id",doctor.getDoctorId());
        param.put("openwelcome",mGreetState);
        param.put("welcomemsg",newGreet);
        Request request = Request.createPostJsonRequest(url,param);
        FokHttpClient.sendRequest(request, new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShowDialog) {
                // Maps the client's flag onto showDialog or dismissDialog.
                if (isShowDialog){
                    showDialog();
                }else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                Gson gson = new Gson();
                BaseJsonEntity entity = gson.fromJson(json, BaseJsonEntity.class);
                // Any non-negative result counts as success. A null entity or a negative result
                // shows the toast and stays on screen.
                if (entity != null && entity.getResult() >= 0){
                    Intent intent = new Intent();
                    // Returns the box text untrimmed, as it was sent.
                    intent.putExtra(EXTRA_GREET_DEFAULT,mEtInput.getText().toString());
                    setResult(RESULT_OK,intent);
                    exitActivity();
                }else {
                    ToastUtils.showShort("未知错误，保存失败");
                }
            }
        });
    }
}
