/*
 * Shows a page with a fixed title set in onCreate, and its only control is the back icon, which
 * calls onBackPressed.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;

public class NoDataActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nodata);
        ViewUtils.inject(this);
        // Runs after inject, since tv_title stays null until the views are bound.
        tv_title.setText("\u6211\u7684\u8bc4\u8bba");

    }

    /**
     * The back icon is the only click handled; any other id falls through to the empty default
     * branch.
     */
    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
