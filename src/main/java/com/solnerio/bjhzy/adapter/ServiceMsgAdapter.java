/*
 * Binds push-message records (JPushBean) into a list with three row layouts, chosen by each item's
 * item type, and sends a tap on a row to a screen chosen by the item's type code. convert formats
 * the send time, title and optional subtitle, then fills the body. For item type 0 the body is a
 * JSON array parsed into Body rows and shown in a nested BodyAdapter list. For the other item
 * types it is plain text. Each row except type 13 gets a MyOnClickListener holding the item and
 * its id. Its onClick opens an account, authentication, web, order-detail or prescription screen.
 * For type 14 it first posts an order-detail request, then flags the item and writes it back
 * through DBFlowHelper.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AccountBalanceActivity;
import com.solnerio.bjhzy.activity.DialecticalActivity;
import com.solnerio.bjhzy.activity.NoDataActivity;
import com.solnerio.bjhzy.activity.OrderDetailActivity;
import com.solnerio.bjhzy.activity.ServiceDetailActivity;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.Body;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.bean.NewReuseBean;
import com.solnerio.bjhzy.bean.OrderDetailBean;
import com.solnerio.bjhzy.bean.OrderDetailPhotoDrugBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @FileName ServiceMsgAdapter.java
 * @Description 推送中心
 */

public class ServiceMsgAdapter extends BaseMultiItemQuickAdapter<JPushBean, BaseViewHolder> {
    /**
     * Item types 0, 1 and 2 map to the type-one, type-two and type-three layouts. The value each
     * JPushBean returns from getItemType picks which layout its row inflates.
     */
    public ServiceMsgAdapter(List<JPushBean> data) {
        super(data);
        addItemType(0, R.layout.item_jpush_type_one);
        addItemType(1, R.layout.item_jpush_type_two);
        addItemType(2, R.layout.item_jpush_type_three);
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JPushBean item) {
        LogUtils.e("jpushBean", item.toString());
        LinearLayout ll_main = helper.getView(R.id.ll_main);
        long time = item.getSendTime();
        // getSendTime is passed to TimeUtils.isToday as epoch milliseconds. A message sent today
        // shows only hour and minute. An older one also shows month and day.
        helper.setText(R.id.tv_time, TimeUtils.isToday(time) ? CommonUtils.getTime("HH:mm", time) : CommonUtils.getTime("MM-dd HH:mm", time));
        helper.setText(R.id.tv_title, item.getTitle());

        TextView tv_subTitle = helper.getView(R.id.tv_subTitle);
        helper.setText(R.id.tv_subTitle, item.getSubTitle());
        // The subtitle view is hidden when the subtitle is null or empty, so a recycled holder
        // never shows an empty gap where the subtitle was.
        if (!TextUtils.isEmpty(item.getSubTitle())) {
            tv_subTitle.setVisibility(View.VISIBLE);
        } else {
            tv_subTitle.setVisibility(View.GONE);
        }

        if (item.getItemType() == 0) {
            RecyclerView recyclerView = helper.getView(R.id.rv_body);
            // A fresh layout manager and BodyAdapter are built on every bind, so body rows from a
            // recycled holder's earlier item are never carried over.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
            BodyAdapter adapter = new BodyAdapter();
            recyclerView.setAdapter(adapter);
            // The nested list would otherwise swallow taps made inside it. On finger-up it
            // forwards a click to ll_main so the row's click listener still runs. Returning false
            // leaves the list's own touch handling intact.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        helper.getView(R.id.ll_main).performClick();
                    }
                    return false;
                }
            });
            //快速场景接收到该通知要隐藏查看详情和横线
            if (item.getType() == 12 || item.getType() == 13 || item.getType() == 18) {
                helper.getView(R.id.tv_scan_detail).setVisibility(View.GONE);
                helper.getView(R.id.iv_line).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.iv_line).setVisibility(View.VISIBLE);
                helper.getView(R.id.tv_scan_detail).setVisibility(View.VISIBLE);
            }
            // Type 14 shows a status icon with three states from two flags: not checked gives
            // icon_wd, checked but not examined gives icon_yd, checked and examined gives
            // icon_ysh. isexamine is only read once ischeck is true. Every other type hides the
            // icon so a recycled row shows no stale state.
            if (item.getType() == 14) {
                helper.getView(R.id.iv_drug_state).setVisibility(View.VISIBLE);
                if (item.isIscheck()) {
                    if (item.isIsexamine()) {
                        ((ImageView) helper.getView(R.id.iv_drug_state)).setImageResource(R.mipmap.icon_ysh);
                    } else {
                        ((ImageView) helper.getView(R.id.iv_drug_state)).setImageResource(R.mipmap.icon_yd);
                    }
                } else {
                    ((ImageView) helper.getView(R.id.iv_drug_state)).setImageResource(R.mipmap.icon_wd);
                }
            } else {
                ((ImageView) helper.getView(R.id.iv_drug_state)).setVisibility(View.GONE);
            }
            // The body must be a JSON array of Body objects. If parsing or adding throws, the
            // exception is only logged and the nested list stays empty.
            try {
                Gson gson = new Gson();
                ArrayList<Body> orderBodys = gson.fromJson(item.getBody(), new TypeToken<ArrayList<Body>>() {
                }.getType());
                adapter.addData(orderBodys);
            } catch (Exception e) {
                LogUtils.e("error" + e.toString());
            }
        } else if (item.getItemType() == 1) {
            helper.setText(R.id.tv_body, item.getBody());
            // In the plain-text layout, type 10 hides the ll_scan row. Type 11 also relabels
            // tv_scan_detail with a prescription-detail prompt in red.
            if (item.getType() == 10) {
                helper.getView(R.id.ll_scan).setVisibility(View.GONE);
            } else {
                helper.getView(R.id.ll_scan).setVisibility(View.VISIBLE);
            }
            if (item.getType() == 11) {
                ((TextView) helper.getView(R.id.tv_scan_detail)).setText("点击查看处方详情");
                ((TextView) helper.getView(R.id.tv_scan_detail)).setTextColor(Color.parseColor("#FFD74326"));
            }
        } else {
            helper.setText(R.id.tv_body, item.getBody());
        }
        // Type 13 gets no click listeners here, and any listeners a recycled holder carries from
        // an earlier item are cleared.
        if (item.getType() != 13) {
            // A new listener is created on each bind, capturing this item and its id rather than a
            // position that may shift.
            helper.getView(R.id.tv_scan_detail).setOnClickListener(new MyOnClickListener(item.getId(), item));
            helper.getView(R.id.ll_main).setOnClickListener(new MyOnClickListener(item.getId(), item));
        } else {
            helper.getView(R.id.tv_scan_detail).setOnClickListener(null);
            helper.getView(R.id.ll_main).setOnClickListener(null);
        }
    }

    /**
     * Handles a tap on one message row. The id it holds is used as the order id for every request
     * and screen it opens.
     */
    public class MyOnClickListener implements View.OnClickListener {
        private String mOrderId;
        private JPushBean mItem;

        MyOnClickListener(String orderid, JPushBean item) {
            this.mOrderId = orderid;
            this.mItem = item;
        }

        @Override
        public void onClick(View v) {
            Intent mIntent = new Intent();
            // The empty check comes before any type check. A null or empty id therefore opens
            // AccountBalanceActivity whatever the message type is.
            if (TextUtils.isEmpty(mOrderId)) {
                mIntent.setClass(mContext, AccountBalanceActivity.class);
                mContext.startActivity(mIntent);
            } else {
                if (mItem.getType() == 17) {
                    mIntent.setClass(mContext, NewAuthDatumActivity.class);
                    mContext.startActivity(mIntent);
                } else if (mItem.getType() == 19) {
                    Intent intent = new Intent();
                    // Type 19 does nothing unless the global doctor is authenticated.
                    // getCommentNum is parsed as an integer. For example, "3" opens the web page
                    // built from the doctor id and stores false under home_update_visit in the
                    // "data" preferences, while "0" opens NoDataActivity.
                    if (GlobalApplication.getInstance().getDoctor().isAuthSuccess()) {
                        if (Integer.valueOf(GlobalApplication.getInstance().getDoctor().getCommentNum()) > 0) {
                            intent.setClass(mContext, WebViewActivity.class);
                            intent.putExtra("H5_URL", UrlUtils.getAllbudjectUrl(GlobalApplication.getInstance().getDoctor().getDoctorId()));
                            SPUtils.getInstance("data").put("home_update_visit", false);
                        } else {
                            intent.setClass(mContext, NoDataActivity.class);
                        }
                        mContext.startActivity(intent);
                    }
                } else if (mItem.getType() == 18 || mItem.getType() == 12) {
                    // nothing to open for these types
                } else if (mItem.getType() == 14) {
                    //拍方抓药
                    FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getOrderDetailUrl(), UrlUtils.getOrderDetailParams(mOrderId)), new NetCallBack() {
                        @Override
                        public void onSucceed(String result) {
                            // Only the first prescription info of the response is used. A JSON
                            // round trip converts it into NewReuseBean.ParametersBean so its order
                            // state can be read.
                            OrderDetailBean.OrderprescriptioninfosBean bean = new Gson().fromJson(result, OrderDetailPhotoDrugBean.class).getOrderprescriptioninfos().get(0);
                            if (null != bean) {
                                String Json = new Gson().toJson(bean);
                                NewReuseBean.ParametersBean bean2 = new Gson().fromJson(Json, new TypeToken<NewReuseBean.ParametersBean>() {
                                }.getType());
                                // Order state "3" is the only state that opens the prescription
                                // screen. The item is marked checked and saved, and
                                // "event_update_service_number" is posted on the default EventBus
                                // before DialecticalActivity starts with tag 5 and this order id.
                                // Any other state marks the item examined, saves it and only shows
                                // a toast.
                                if (bean2.getOrderstate().equals("3")) {
                                    Intent intent = new Intent();
                                    intent.setClass(mContext, DialecticalActivity.class);
                                    Bundle bundle = new Bundle();
                                    bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "拍方抓药");
                                    bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 5);
                                    bundle.putString("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());
                                    bundle.putString("ORDER_ID", mOrderId);
                                    intent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
                                    mItem.setIscheck(true);
                                    LogUtils.e("拍方抓药点击数据", mItem.toString());
                                    DBFlowHelper.updateJPushData2DataBase(mItem);
                                    EventBus.getDefault().post("event_update_service_number");
                                    mContext.startActivity(intent);
                                    ((ServiceDetailActivity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                } else {
                                    mItem.setIsexamine(true);
                                    DBFlowHelper.updateJPushData2DataBase(mItem);
                                    ToastUtil.myToast("订单已审核,请勿重复操作");
                                }
                            }
                        }

                        // Loading-dialog show and hide requests from the request are ignored here.
                        @Override
                        public void isShowDialog(boolean show) {

                        }
                    });
                } else {
                    // Every remaining type with an id opens OrderDetailActivity with the order id
                    // in a bundle. The transition call casts mContext, so this adapter has to be
                    // hosted by a ServiceDetailActivity, as in the type 14 branch.
                    mIntent.setClass(mContext, OrderDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", "订单详情");
                    bundle.putString("ORDER_ID", mOrderId);
                    mIntent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
                    mContext.startActivity(mIntent);
                    ((ServiceDetailActivity) mContext).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }
            }
        }
    }
}
