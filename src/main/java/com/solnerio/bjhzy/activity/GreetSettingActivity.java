package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;

/**
 * 欢迎语设置: 自动欢迎语是否开启及其内容 (取自保存的医生信息), 点击进入 EditGreetActivity 编辑.
 */
public class GreetSettingActivity extends BaseActivity {
    private static final int REQUEST_EDIT_GREET = 1;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_greet_state)
    private TextView mTvGreetState;
    @BindView(R.id.tv_greet_content)
    private TextView mTvGreetContent;
    private DoctorBean mDoctor;
    private String mGreet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greet_setting);
        ViewUtils.inject(this);
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mTvTitle.setText("欢迎语");
        mTvGreetState.setText(mDoctor.getOpenwelcome() == 1 ? R.string.greet_message_open_hint : R.string.greet_message_close_hint);
        mGreet = mDoctor.getWelcomemsg();
        showGreet();
    }

    private void showGreet() {
        mTvGreetContent.setText(TextUtils.isEmpty(mGreet) ? getString(R.string.greet_message_default) : mGreet);
    }

    @OnClick({R.id.iv_back, R.id.ll_greet_edit})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.ll_greet_edit:
                Intent intent = new Intent(this, EditGreetActivity.class);
                intent.putExtra(EditGreetActivity.EXTRA_GREET_DEFAULT, mGreet);
                intent.putExtra(EditGreetActivity.EXTRA_GREET_SWITCH, String.valueOf(mDoctor.getOpenwelcome()));
                startActivityForResult(intent, REQUEST_EDIT_GREET);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_EDIT_GREET && resultCode == RESULT_OK && data != null) {
            mGreet = data.getStringExtra(EditGreetActivity.EXTRA_GREET_DEFAULT);
            showGreet();
        }
    }
}
