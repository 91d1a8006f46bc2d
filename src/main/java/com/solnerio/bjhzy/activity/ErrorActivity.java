/*
 * Shows the error layout and binds its annotated views with ViewUtils, then calls initView, whose
 * body does no further setup.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;

import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;

public class ErrorActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_error);
        ViewUtils.inject(this);
        initView();
    }



    private void initView(){

    }
}
