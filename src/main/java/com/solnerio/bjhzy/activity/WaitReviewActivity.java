/*
 * Lists patients waiting for a follow-up visit (or, when mWaitType is 0, for a medicine purchase)
 * and lets the doctor remind a patient or open the chat. mWaitType is read in initView and
 * getPatients, so a subclass must set it before onCreate runs them. Each successful fetch refills
 * mPatientList in place; the adapter shares that list, so click positions index it directly. A
 * reminder posts the row's order id and, on success, marks only that row and redraws it.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.ConversationWaitRemindAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.PatientListEntity;
import com.solnerio.bjhzy.event.InquiryEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 等待复诊
 *
 */
public class WaitReviewActivity extends BaseActivity {

    /**
     * Log tag for the error lines written by requestRemaind and gotoMessageActivity.
     */
    private static final String TAG = WaitReviewActivity.class.getSimpleName();

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.swipe_refresh_conversation_wait_layout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.rv_conversation_wait_list)
    private RecyclerView mRvList;

    /**
     * Shared with the adapter and refilled in place, so adapter positions and list indexes always
     * match.
     */
    private List<PatientBean> mPatientList = new ArrayList<>();
    private ConversationWaitRemindAdapter mAdapter;
    private DoctorBean mDoctor;
    /**
     * 1 待复诊 (this screen), 0 待购药 (WaitBuyActivity): the title, the list asked for and the rows'
     * date and button follow it.
     */
    protected int mWaitType = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_common_wait);
        //绑定IOC注解
        ViewUtils.inject(this);
        // Injection must come first, because initView uses the bound views.
        initView();
        getPatients();
    }

    /**
     * 初始化View
     */
    private void initView() {
        // mWaitType 1 gives the review title; any other value, such as 0, gives the buy title.
        mTvTitle.setText(mWaitType == 1 ? R.string.conversation_wait_review_txt : R.string.conversation_wait_buy_txt);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConversationWaitRemindAdapter(mPatientList);
        // The adapter gets the same type, so its rows match the list being requested.
        mAdapter.setCurrentWaitType(mWaitType);
        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Two child views are routed: the remind button sends a reminder, and the row
                // container opens the chat.
                switch (view.getId()) {
                    case R.id.btn_conversation_wait_remind:
                        requestRemaind(position);
                        break;
                    case R.id.rl_wait_container:
                        // false means the chat opens without sending an automatic message first.
                        gotoMessageActivity(position, false);
                        break;
                }
            }
        });
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty1, null);
        TextView tvEmptyHint = (TextView) view.findViewById(R.id.tv_empty_hint);
        // The empty hint follows the same 1-versus-other test as the title.
        tvEmptyHint.setText(getString(mWaitType == 1 ? R.string.wait_review_empty_hint : R.string.wait_buy_empty_hint));
        mAdapter.setEmptyView(view);
        // Attached only after the empty view and click listener are in place.
        mRvList.setAdapter(mAdapter);
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPatients();
            }
        });
    }

    /**
     * 按钮点击
     */
    @OnClick({R.id.iv_back})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Posted on every exit, whether from the back key or the back icon, so EventBus
        // subscribers learn this screen closed.
        EventBus.getDefault().post(new InquiryEvent());
        finish();
        // Replaces the default exit transition with a fade.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 请求患者列表
     */
    private void getPatients() {
        // Posts the doctor's patient request and, on success, swaps the result into mPatientList;
        // both outcomes stop the refresh spinner.
        String url = UrlUtils.getPatientsUrl();
        if (mDoctor == null) {
            mDoctor = GlobalApplication.getInstance().getDoctor();
        }
        // Same request as WaitReplyActivity except for the list selector: "6" 待复诊, "5" 待购药.
        Request request = Request.createPostJsonRequest(url, UrlUtils.getPatientsParams(mDoctor.getDoctorId(), mWaitType == 1 ? "6" : "5"));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                // The request toggles the inherited progress dialog when it starts and when it
                // ends.
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                // Base failure handling runs first; the list keeps its previous rows.
                super.onFailed(e);
                mSwipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onSucceed(String result) {
                mSwipeRefreshLayout.setRefreshing(false);
                Gson gson = new Gson();
                // Gson returns null for an empty body, which leaves the list untouched and shows
                // no message.
                PatientListEntity patientListEntity = gson.fromJson(result, PatientListEntity.class);
                if (patientListEntity == null) {
                    return;
                }
                int resultCode = patientListEntity.getResult();
                String msg = patientListEntity.getMessage();
                // Any result of zero or more is success: 0 replaces the rows, while -1 only shows
                // the server's message and keeps the old rows.
                if (resultCode >= 0) {
                    mPatientList.clear();
                    mPatientList.addAll(patientListEntity.getPatients());
                    if (mAdapter != null) {
                        // setNewData gets the same list instance, so its effect is to make the
                        // adapter redraw with the new contents.
                        mAdapter.setNewData(mPatientList);
                    }
                } else {
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * 催促患者
     */
    private void requestRemaind(final int position) {
        // The callback uses the parameter, so a second remind sent before the first returns
        // does not change which row the first response marks.
        PatientBean patientBean = mPatientList.get(position);
        // A null row or an empty order id is logged and dropped without a request, since the
        // reminder is keyed only by order id.
        if (patientBean == null ||
                TextUtils.isEmpty(patientBean.getOrderid())) {
            LogUtils.eTag(TAG, "requestRemind error patient is null or orderId is empty");
            return;
        }

        String orderId = patientBean.getOrderid();
        // Only the order id is sent; the patient list is not fetched again afterwards.
        Request request = Request.createPostJsonRequest(UrlUtils.getRemaind(), UrlUtils.getRemaindParams(orderId));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String result) {
                Gson gson = new Gson();
                BaseJsonEntity baseJsonEntity = gson.fromJson(result, BaseJsonEntity.class);
                if (baseJsonEntity == null) {
                    // If the body does not parse into an entity, the raw body text itself is shown
                    // as the toast.
                    ToastUtils.showShort(result);
                    return;
                }
                int resultCode = baseJsonEntity.getResult();
                String msg = baseJsonEntity.getMessage();
                // On a result of zero or more, only the clicked row changes: a success at position
                // 2 sets row 2's remind value to "0" and redraws row 2 alone.
                if (resultCode >= 0) {
                    ToastUtils.showShort(R.string.conversation_remind_toast);
                    mPatientList.get(position).setRemind("0");
                    //刷新条目
                    mAdapter.notifyItemChanged(position);
                } else {
                    // On a negative result the server's message is shown and the row stays as it
                    // was.
                    ToastUtils.showShort(msg);
                }
            }
        });
    }

    /**
     * 跳转聊天页面
     */
    private void gotoMessageActivity(int index, boolean isAuto) {
        // index must be a valid position in mPatientList; a null row is logged and no screen
        // opens.
        PatientBean patientBean = mPatientList.get(index);
        if (patientBean == null) {
            LogUtils.eTag(TAG, "gotoMessage error patient is null");
            return;
        }

        // With isAuto true, a preset text message tagged with the row's order id goes to the
        // patient before the chat opens.
        if (isAuto) {
            //自动发送一条消息
            String msg = getResources().getString(R.string.wait_review_auto_send_msg_txt);
            mIMHelper.sendTextMsg(patientBean.getPatientId(), msg, patientBean.getOrderid(), 1, null);
        }

        Intent intent = new Intent();
        intent.setClass(this, MessageActivity.class);
        // The chat screen is started with the patient's id and name under these two extra keys.
        intent.putExtra("PATIENT_ID", patientBean.getPatientId());
        intent.putExtra("PATIENT_NAME", patientBean.getName());
        startActivity(intent);
    }


}
