/*
 * Loads the doctor's consultation settings once the screen opens, shows them in four rows, and
 * saves each change the doctor makes. Every edit takes the same path: a row click opens a picker
 * or flips the switch, and the pick is written into the shared mSetting. save then posts one of
 * three parameter maps built from it. On success the rows are redrawn from mSetting; on a refusal
 * initData fetches the setting again, replacing the local edit. mSetting stays null until the
 * first load succeeds, and every row except back does nothing until then.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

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
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.PricePicker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

/**
 * 在线问诊设置: the consultation price, and online follow-up (在线复诊) on or off, its count and its
 * price. The price options are the config's INQUIRING_PRICE and the counts its VISIT_COUNT, both
 * cached at start; the doctor's setting is read with getDoctorSetInfo and saved with
 * getUpdateInfoUrl. A follow-up count of -1 means follow-up is off.
 */
public class OnlineSettingActivity extends BaseActivity {

    /**
     * Filled by ViewUtils.inject in onCreate, which runs after setContentView so the ids can be
     * found in the layout.
     */
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_ask_price)
    private TextView mAskPrice;
    @BindView(R.id.sw_again_open)
    private SwitchCompat mAgainOpen;
    @BindView(R.id.tv_again_count)
    private TextView mAgainCount;
    @BindView(R.id.tv_again_price)
    private TextView mAgainPrice;
    /**
     * Null until the first successful load; the save methods edit this object in place before
     * posting it.
     */
    private SettingBean mSetting;
    /**
     * Created on first use and shared by both price rows; its listener is replaced on every open,
     * so the again flag of the latest open decides which price is saved.
     */
    private PricePicker mPricePicker;
    /** Its own picker: one that was given price options matches only those on confirm. */
    private PricePicker mCountPicker;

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
                    // Only a result of 0 counts as success; any other result shows the server's
                    // message and leaves mSetting as it was.
                    show();
                } else {
                    ToastUtil.myToast(bean.getMessage());
                }
            }
        });
    }

    /** The rows as the setting holds them. */
    private void show() {
        mAskPrice.setText(mSetting.getThaskprice());
        int count = mSetting.getThagainisopen();
        // Zero or more means follow-up is on: a count of 3 checks the switch and shows "3次", while
        // -1 unchecks it and blanks the count.
        mAgainOpen.setChecked(count >= 0);
        mAgainCount.setText(count >= 0 ? count + "次" : "");
        mAgainPrice.setText(mSetting.getThagainprice());
    }

    @OnClick({R.id.iv_back, R.id.ll_ask_price, R.id.ll_again_open, R.id.ll_again_count, R.id.ll_again_price})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_ask_price:
                showPricePicker(view, false);
                break;
            case R.id.ll_again_open:
                // on again with the first count offered
                if (mSetting != null) {
                    // If follow-up is on, this sends -1 to turn it off; if it is off, a cached
                    // VISIT_COUNT of "2,4" turns it on with 2.
                    saveAgain(mSetting.getThagainisopen() >= 0 ? -1 : Integer.parseInt(visitCounts().get(0)));
                }
                break;
            case R.id.ll_again_count:
                showCountPicker(view);
                break;
            case R.id.ll_again_price:
                showPricePicker(view, true);
                break;
            default:
                break;
        }
    }

    private List<String> visitCounts() {
        // VISIT_COUNT is cached as one comma-separated string in the "data" preferences, for
        // example "1,3,5".
        return Arrays.asList(SPUtils.getInstance("data").getString(Constants.VISIT_COUNT).split(","));
    }

    private void showCountPicker(View parent) {
        if (mSetting == null) {
            return;
        }
        List<String> counts = new ArrayList<>();
        for (String count : visitCounts()) {
            // The "次" suffix is for display only; onPick strips it again before parsing.
            counts.add(count + "次");
        }
        if (mCountPicker == null) {
            mCountPicker = new PricePicker(this);
        }
        // The listener is set again on every open, so the picker always shows the counts cached at
        // that moment.
        mCountPicker.setStringData(counts, new PricePicker.IPickListener<String>() {
            @Override
            public void onPick(String count) {
                // Turns a picked "3次" back into 3, which also switches follow-up on.
                saveAgain(Integer.parseInt(count.replace("次", "")));
            }
        });
        mCountPicker.show(parent);
    }

    /** again: the follow-up price, else the consultation price. */
    private void showPricePicker(View parent, final boolean again) {
        // Nothing to change before the current setting has arrived.
        if (mSetting == null) {
            return;
        }
        // INQUIRING_PRICE is cached as a JSON array of price items; a missing key gives an empty
        // string, which this code treats as no options.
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
                if (again) {
                    saveAgainPrice(price);
                } else {
                    savePrice(price);
                }
            }
        });
        mPricePicker.show(parent);
    }

    private void savePrice(ConfigBean.InquiringpriceBean price) {
        // Both the id and the display name are kept, so show can redraw the row without another
        // request.
        mSetting.setThaskpriceid(price.getId());
        mSetting.setThaskprice(price.getItemName());
        // generateask builds the parameter map for the consultation price.
        save(mSetting.generateask());
    }

    /** Follow-up on with the given count, or off (-1). */
    private void saveAgain(int count) {
        mSetting.setThagainisopen(count);
        // generateopen builds the parameter map for the follow-up switch and count.
        save(mSetting.generateopen());
    }

    private void saveAgainPrice(ConfigBean.InquiringpriceBean price) {
        mSetting.setThagainpriceid(price.getId());
        // The picked name goes into both setprice and thagainprice before generate builds the map.
        mSetting.setSetprice(price.getItemName());
        mSetting.setThagainprice(price.getItemName());
        save(mSetting.generate());
    }

    /** Saves a setting; the rows show it once the server has it, or are read again on a refusal. */
    private void save(Map<String, Object> params) {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getUpdateInfoUrl(), params), new NetCallBack() {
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
                    // mSetting already holds the new value, so show is all that is needed to
                    // redraw the rows.
                    show();
                    ToastUtil.myToast("保存成功");
                } else {
                    ToastUtil.myToast(entity.getMessage());
                    // Reloading replaces the rejected value that was already written into
                    // mSetting.
                    initData();
                }
            }
        });
    }
}
