/*
 * First-install guide screen. The start button and back both call go2Login, which stores
 * FIRST_INSTALL as false in SP "data", opens LoginActivity and finishes this screen.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.blankj.utilcode.util.SPUtils;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;

/**
 * 文件描述：首次安装引导页. Leaving it (button or back) marks the install as seen, so the splash
 * goes to login from then on.
 */
public class GuideActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ViewUtils.inject(this);
    }

    @OnClick({R.id.btn_guide_start})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.btn_guide_start:
                go2Login();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Back takes the same path as the button, so leaving always writes the flag.
        go2Login();
    }

    private void go2Login() {
        SPUtils.getInstance("data").put("FIRST_INSTALL", false);
        startActivity(new Intent(this, LoginActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
