/*
 * Shows the about screen. It sets a fixed title and writes the installed app's version name,
 * prefixed with "V", into the version label; the back arrow just calls onBackPressed.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;

/**
 * 关于我们: the app's name and its version.
 */
public class AboutActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_version)
    private TextView mVersion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Injection must come after setContentView so the @BindView fields resolve in this layout,
        // and before the setText calls, which dereference them.
        ViewUtils.inject(this);
        mTitle.setText("关于我们");
        mVersion.setText("版本号：V" + AppUtils.getAppVersionName());
    }

    @OnClick({R.id.iv_back})
    private void onViewClick(View view) {
        onBackPressed();
    }
}
