/*
 * Confirms and voids one prescription order. The order id and a boolean void flag come from the
 * launching intent. A missing flag reads as false. Confirm posts both to the cancel endpoint, with
 * the flag sent as "1" or "0". On success the screen toasts, posts RefreshEvent("1") on the
 * default EventBus and closes.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.RefreshEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * 作废处方: 作废订单 "orderId" ("SHOWTOVOIDORDER" 为作废标识, "mPatientId" 为患者)。
 */
public class ToVoidOrderActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;

    private String mOrderId;
    /**
     * Read only to choose the "1"/"0" parameter; with no SHOWTOVOIDORDER extra it is false, so "0"
     * is sent.
     */
    private boolean mShowToVoidOrder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_to_void_order);
        ViewUtils.inject(this);
        mTvTitle.setText("作废处方");
        mOrderId = getIntent().getStringExtra("orderId");
        mShowToVoidOrder = getIntent().getBooleanExtra("SHOWTOVOIDORDER", false);
    }

    @OnClick({R.id.iv_back, R.id.mBtnCancal, R.id.mBtnConfirm})
    private void onViewClick(View view) {
        // Every other bound id, back or cancel, just finishes without any request.
        if (view.getId() == R.id.mBtnConfirm) {
            cancelOrder();
        } else {
            finish();
        }
    }

    private void cancelOrder() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getCancelOrderBase(),
                UrlUtils.getCancelOrderBaseParams(mOrderId, mShowToVoidOrder ? "1" : "0")), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                BaseJsonEntity entity = new Gson().fromJson(data, BaseJsonEntity.class);
                // Unlike the other screens, any non-negative result counts as success, e.g. 0 or
                // 1. Only a negative one shows the server message and keeps the page open so the
                // doctor can retry.
                if (entity.getResult() >= 0) {
                    ToastUtil.myToast("处方已作废");
                    EventBus.getDefault().post(new RefreshEvent("1"));
                    finish();
                } else {
                    ToastUtil.myToast(entity.getMessage());
                }
            }
        });
    }
}
