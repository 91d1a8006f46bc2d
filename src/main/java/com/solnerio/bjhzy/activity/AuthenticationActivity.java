/*
 * Shows the authentication review status along with the customer service number read from the
 * "data" preferences. An "auth_wait" extra of "2" sets the status text to under review, and other
 * values leave the layout's text. Tapping the number dials it. The back icon and the visit-wait
 * view open MainActivity, while the system back key only finishes with a fade.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;

public class AuthenticationActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.civ_authentic)
    ImageView civ_authentic;
    @BindView(R.id.tv_auth_status)
    TextView tv_auth_status;
    @BindView(R.id.tv_visit_wait)
    TextView tv_visit_wait;
    @BindView(R.id.tv_service_tel)
    TextView tv_service_tel;
    @BindView(R.id.rl_reason)
    LinearLayout rl_reason;
    @BindView(R.id.rv_reason)
    RecyclerView rv_reason;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_authentication);
        ViewUtils.inject(this);
        String auth_wait = getIntent().getStringExtra("auth_wait");
        initView(auth_wait);
    }

    private void initView(String auth_wait) {
        tv_title.setText("认证审核");

        String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
        // Values under 6 characters take this branch because the split below indexes up to
        // position 6.
        if (!TextUtils.isEmpty(tel) && tel.length() < 6) {
            tv_service_tel.setText(String.format("客服电话：%s", tel));
        } else if (!TextUtils.isEmpty(tel)) {
            // Needs at least 6 characters. For example "4001234567" shows as "400-123-4567", and a
            // shorter value is shown as stored.
            String tel1 = tel.substring(0, 3);
            String tel2 = tel.substring(3, 6);
            String tel3 = tel.substring(6);
            tv_service_tel.setText(String.format("客服电话：%s", tel1 + "-" + tel2 + "-" + tel3));
        }

        if ("2".equals(auth_wait)){
            tv_auth_status.setText("审核中");
        }


    }


    @OnClick({R.id.iv_back, R.id.tv_service_tel, R.id.tv_visit_wait})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            // Opens MainActivity without finishing, so this screen stays beneath it, unlike the
            // system back key.
            case R.id.iv_back:
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_service_tel:
                String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
                if (!TextUtils.isEmpty(tel))
                    PhoneUtils.dial(tel);

                break;
            case R.id.tv_visit_wait:
                startActivity(new Intent(this, MainActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }


    /**
     * Replaces the default back handling so that closing plays the fade animation; no other screen
     * is started.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
