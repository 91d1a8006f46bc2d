/*
 * Lets the user type a text entry and either add it as a new item or edit an existing one,
 * depending on the "ADDCYY_TYPE" extra ("2" means edit). initView reads the intent extras,
 * pre-fills the box in edit mode and keeps a live character counter. On send, non-empty text goes
 * to upload (edit) or feedback (add). Each posts a JSON request through FokHttpClient, shows a
 * progress dialog while it runs, and on a non-negative result posts an EventBus event for the list
 * screen and finishes.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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
import com.solnerio.bjhzy.bean.CyyBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.UploadCyyBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 新增常用语
 */
public class AddCyyActivity extends BaseActivity {
    @BindView(R.id.iv_back)
    ImageView iv_back;

    @BindView(R.id.tv_word_count)
    private TextView mTvWordCount;

    /**
     * Only used as the second argument of the counter text; nothing shown here limits how much can
     * be typed.
     */
    private static final String MAX_GREET_LENGTH = "100";
    @BindView(R.id.et_input)
    EditText et_input;//输入
    @BindView(R.id.tv_title)
    TextView tv_title;//题目
    private String index;
    private DoctorBean mDoctor;

    private String type;
    private String edit_content;
    private String pharseid;
    /**
     * Defaults to 0 when the extra is absent; it is sent back in UploadCyyBean so the receiver
     * knows which row to replace.
     */
    private int adapterpos = 0; //对应 界面中哪一个的信息（方便修改）

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addcyy);
        // Views must be injected before initView, which reads the bound fields; mDoctor is only
        // used later, by the send handlers.
        ViewUtils.inject(this);
        initView();
        mDoctor = GlobalApplication.getInstance().getDoctor();
    }

    private void initView() {
        tv_title.setText("新增常用语");
        index = getIntent().getStringExtra("ADDCYY_INDEX");
        type = getIntent().getStringExtra("ADDCYY_TYPE");
        edit_content = getIntent().getStringExtra("ADDCYY_EDIT_CONTENT");
        pharseid = getIntent().getStringExtra("ADDCYY_EDIT_ID");
        adapterpos = getIntent().getIntExtra("ADDCYY_EDIT_POS", 0);

        // Edit mode pre-fills the old text and puts the cursor at its end; for "abc" the counter
        // starts at "3" of "100", otherwise at "0".
        if (type.equals("2")) {
            et_input.setText(edit_content);
            et_input.setSelection(edit_content.length());
            mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(edit_content.length()), MAX_GREET_LENGTH));
        } else {
            mTvWordCount.setText(getString(R.string.limit_word_count, "0", MAX_GREET_LENGTH));

        }
        et_input.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts UTF-16 chars of the whole field on every change, so pasting or deleting
                // is reflected at once.
                mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(et_input.getText().length()), MAX_GREET_LENGTH));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    @OnClick({R.id.iv_back, R.id.ll_edit, R.id.bt_send})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;

            case R.id.ll_edit:
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                // Toggles the keyboard: it shows it if hidden and hides it if shown.
                inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
                break;

            case R.id.bt_send:
                String feedback = et_input.getText().toString();
                // TextUtils.isEmpty only checks for zero length, so text of spaces alone is still
                // sent.
                if (!TextUtils.isEmpty(feedback)) {
                    if (type.equals("2")) {
                        upload(feedback, adapterpos);
                    } else {
                        feedback(feedback);
                    }
                } else {
                    ToastUtils.showShort("输入内容不能为空!");

                }
                break;
        }
    }

    /**
     * 编辑常用语
     */
    private void upload(final String content, final int position) {


        // The update request carries the doctor id, the pharseid from the intent and the new text.
        Request request = Request.createPostJsonRequest(UrlUtils.UpdataPhraseUrl(), UrlUtils.getUpdataPhraseParams(mDoctor.getDoctorId(), pharseid, content));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                // Called by the network layer to start and stop the progress dialog around the
                // request.
                if (isShow)
                    showDialog();
                else
                    dismissDialog();
            }


            @Override
            public void onSucceed(String jsonStr) {
                BaseJsonEntity result = new Gson().fromJson(jsonStr, BaseJsonEntity.class);
                // Any result of zero or above counts as success; a negative result shows the
                // server's message and keeps the screen open.
                if (result.getResult() >= 0) {
                    ToastUtils.showShort("修改常用语成功");
                    // The event pairs the new entry (text, true, index, pharseid) with its list
                    // position, so the subscriber can replace that row.
                    EventBus.getDefault().post(new UploadCyyBean(new CyyBean(content, true, index, pharseid), position));
                    finish();
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        });
    }

    /**
     * 添加常用语
     */
    private void feedback(final String feedback) {
        // The index extra is parsed to an Integer here, so on the add path it must hold a number
        // string.
        Request request = Request.createPostJsonRequest(UrlUtils.AddPhraseUrl(), UrlUtils.getAddPhraseParams(mDoctor.getDoctorId(), feedback, Integer.valueOf(index)));

        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow)
                    showDialog();
                else
                    dismissDialog();
            }


            @Override
            public void onSucceed(String jsonStr) {
                BaseJsonEntity result = new Gson().fromJson(jsonStr, BaseJsonEntity.class);
                if (result.getResult() >= 0) {
                    ToastUtils.showShort("新增常用语成功");
                    // Uses the field's current text rather than the argument, and an empty id
                    // because the response is not read for one.
                    EventBus.getDefault().post(new CyyBean(et_input.getText().toString(), true, index, ""));
                    finish();
                } else {
                    ToastUtils.showShort(result.getMessage());
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Same fade transition as the back icon, so both ways out look alike.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
