/*
 * Shows and toggles the doctor's automatic welcome message. The starting switch state and text
 * come from the doctor held by GlobalApplication; after that, mOpenWelcome and mGreet are the
 * screen's working copy. Tapping the switch row sends the flipped value with the current greeting,
 * and only a server result of 0 updates mOpenWelcome and the switch. Text edited in
 * EditGreetActivity replaces mGreet, both for display and for the next switch save.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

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
import com.solnerio.bjhzy.bean.SettingBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

/**
 * 欢迎语设置: 自动欢迎语是否开启及其内容 (取自保存的医生信息); 开关随即保存, 点击内容进入 EditGreetActivity 编辑.
 */
public class GreetSettingActivity extends BaseActivity {
    /**
     * Matched in onActivityResult to pick up the edited greeting.
     */
    private static final int REQUEST_EDIT_GREET = 1;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.sw_greet_open)
    private SwitchCompat mGreetOpen;
    @BindView(R.id.tv_greet_content)
    private TextView mTvGreetContent;
    /**
     * Read directly in onCreate, so a doctor must be present in GlobalApplication when this screen
     * opens.
     */
    private DoctorBean mDoctor;
    private String mGreet;
    /** openwelcome: 1 on, 0 off. */
    private int mOpenWelcome;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_setting);
        ViewUtils.inject(this);
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mTvTitle.setText("欢迎语");
        mOpenWelcome = mDoctor.getOpenwelcome();
        mGreetOpen.setChecked(mOpenWelcome == 1);
        mGreet = mDoctor.getWelcomemsg();
        showGreet();
    }

    private void showGreet() {
        // An empty greeting shows the default string resource, while mGreet itself stays empty;
        // EditGreetActivity therefore receives the empty value, not the default text.
        mTvGreetContent.setText(TextUtils.isEmpty(mGreet) ? getString(R.string.greet_message_default) : mGreet);
    }

    @OnClick({R.id.iv_back, R.id.rl_greet_open, R.id.ll_greet_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.rl_greet_open:
                // The switch is not flipped here. For example, with mOpenWelcome at 1 the request
                // sends 0, and the switch shows off only after the server replies 0.
                saveSwitch(mOpenWelcome == 1 ? 0 : 1);
                break;
            case R.id.ll_greet_edit:
                Intent intent = new Intent(this, EditGreetActivity.class);
                intent.putExtra(EditGreetActivity.EXTRA_GREET_DEFAULT, mGreet);
                // The switch state is passed as the string "0" or "1".
                intent.putExtra(EditGreetActivity.EXTRA_GREET_SWITCH, String.valueOf(mOpenWelcome));
                startActivityForResult(intent, REQUEST_EDIT_GREET);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    private void saveSwitch(final int open) {
        SettingBean setting = new SettingBean();
        setting.setDoctorid(mDoctor.getDoctorId());
        setting.setOpenwelcome(open);
        // The current greeting goes with the switch value, so saving the switch also sends the
        // text.
        setting.setWelcomemsg(mGreet);
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.updateWelcome(), setting.generateForGreet()), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseObj) {
                BaseJsonEntity entity = new Gson().fromJson(responseObj, BaseJsonEntity.class);
                // Only exactly 0 counts as success here, unlike other screens in this package that
                // accept any non-negative result.
                if (entity.getResult() == 0) {
                    mOpenWelcome = open;
                    mGreetOpen.setChecked(open == 1);
                    ToastUtil.myToast("保存成功");
                } else {
                    ToastUtil.myToast(entity.getMessage());
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling, or returning without data, keeps the old text. The switch state is never
        // changed by this result.
        if (requestCode == REQUEST_EDIT_GREET && resultCode == RESULT_OK && data != null) {
            mGreet = data.getStringExtra(EditGreetActivity.EXTRA_GREET_DEFAULT);
            showGreet();
        }
    }
}
