package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.ConfigBean;
import com.solnerio.bjhzy.bean.SettingBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.PricePicker;

import java.util.List;

/**
 * 在线问诊设置: the consultation price. The options are the config's INQUIRING_PRICE cached at
 * start; the doctor's price is read with getDoctorSetInfo and saved with getUpdateInfoUrl.
 */
public class OnlineSettingActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_ask_price)
    private TextView mAskPrice;
    private SettingBean mSetting;
    private PricePicker mPricePicker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_setting);
        ViewUtils.inject(this);
        mTitle.setText("在线问诊设置");
        initData();
    }

    private void initData() {
        String doctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDoctorSetInfo(), UrlUtils.getDoctorSetInfoParams(doctorId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseObj) {
                SettingBean bean = new Gson().fromJson(responseObj, SettingBean.class);
                if (bean.getResult() == 0) {
                    mSetting = bean;
                    mAskPrice.setText(bean.getThaskprice());
                } else {
                    ToastUtil.myToast(bean.getMessage());
                }
            }
        });
    }

    @OnClick({R.id.iv_back, R.id.ll_ask_price})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_ask_price:
                showPricePicker(view);
                break;
            default:
                break;
        }
    }

    private void showPricePicker(View parent) {
        // Nothing to change before the current setting has arrived.
        if (mSetting == null) {
            return;
        }
        List<ConfigBean.InquiringpriceBean> prices = new Gson().fromJson(SPUtils.getInstance("data").getString("INQUIRING_PRICE"),
                new TypeToken<List<ConfigBean.InquiringpriceBean>>() {
                }.getType());
        if (prices == null || prices.isEmpty()) {
            ToastUtil.myToast("暂无可选的问诊费用");
            return;
        }
        if (mPricePicker == null) {
            mPricePicker = new PricePicker(this);
        }
        mPricePicker.setData(prices, new PricePicker.IPickListener<ConfigBean.InquiringpriceBean>() {
            @Override
            public void onPick(ConfigBean.InquiringpriceBean price) {
                savePrice(price);
            }
        });
        mPricePicker.show(parent);
    }

    private void savePrice(ConfigBean.InquiringpriceBean price) {
        mSetting.setThaskpriceid(price.getId());
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getUpdateInfoUrl(), mSetting.generateask()), new NetCallBack() {
            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseObj) {
                BaseJsonEntity entity = new Gson().fromJson(responseObj, BaseJsonEntity.class);
                if (entity.getResult() == 0) {
                    mSetting.setThaskprice(price.getItemName());
                    mAskPrice.setText(price.getItemName());
                    ToastUtil.myToast("保存成功");
                } else {
                    ToastUtil.myToast(entity.getMessage());
                }
            }
        });
    }
}
