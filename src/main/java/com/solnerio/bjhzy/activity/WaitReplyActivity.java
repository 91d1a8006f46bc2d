/*
 * Shows the doctor's patient list, fetched with list selector "7", and lets the doctor open a chat
 * with one patient. onCreate binds the views and builds the adapter over mPatientList, then
 * fetches at once. Pull-to-refresh runs the same fetch. Each successful response refills that one
 * list in place, and the adapter shares it, so a clicked row's position indexes it directly.
 * Leaving the screen posts an InquiryEvent on the EventBus before it closes.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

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
import com.solnerio.bjhzy.adapter.ConversationAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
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
 * 等待患者回复 页面
 *
 */
public class WaitReplyActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_conversation_wait_warning)
    private TextView mTvWarning;
    @BindView(R.id.swipe_refresh_conversation_wait_layout)
    private SwipeRefreshLayout mSwipeRefreshLayout;
    @BindView(R.id.view_divider)
    private View mDividerView;
    @BindView(R.id.rv_conversation_wait_list)
    private RecyclerView mRvList;

    /**
     * Backing list handed to the adapter in initView; it is cleared and refilled in place, never
     * replaced, so the adapter and the click listener always see the same rows.
     */
    private List<PatientBean> mPatientList = new ArrayList<>();
    private ConversationAdapter mAdapter;
    /**
     * Read from the application in onCreate, and read again in getPatients if it is still null by
     * then.
     */
    private DoctorBean mDoctor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_conversation_common_wait);
        mDoctor = GlobalApplication.getInstance().getDoctor();
        //绑定IOC注解
        ViewUtils.inject(this);
        // initView must run after injection, since the @BindView fields stay null until
        // ViewUtils.inject fills them.
        initView();
        // The first load starts here; later loads come only from pull-to-refresh.
        getPatients();
    }

    /**
     * 初始化View
     */
    private void initView() {
        mTvTitle.setText(R.string.conversation_wait_reply_txt);
        mTvWarning.setVisibility(View.VISIBLE);
        mDividerView.setVisibility(View.GONE);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConversationAdapter(mPatientList);
        // Inflated with a null parent, so the root's XML layout params are not applied; the
        // adapter shows this view while the list is empty.
        View view = LayoutInflater.from(this).inflate(R.layout.view_empty1, null);
        TextView tvEmptyHint = (TextView) view.findViewById(R.id.tv_empty_hint);
        tvEmptyHint.setText(getString(R.string.wait_reply_empty_hint));
        mAdapter.setEmptyView(view);
        mAdapter.setOnItemChildClickListener(new ItemClickListener());
        // Attaches the adapter to mRvList, so no separate setAdapter call is needed.
        mAdapter.bindToRecyclerView(mRvList);
        //下拉刷新
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getPatients();
            }
        });
    }

    /**
     * 请求服务器，获取患者列表信息
     */
    private void getPatients() {
        // Posts a JSON request for the doctor's patients with selector "7" and, on success, swaps
        // the result into mPatientList; both outcomes stop the refresh spinner so a pull gesture
        // never stays spinning.
        String url = UrlUtils.getPatientsUrl();
        if (mDoctor == null) {
            mDoctor = GlobalApplication.getInstance().getDoctor();
        }
        Request request = Request.createPostJsonRequest(url, UrlUtils.getPatientsParams(mDoctor.getDoctorId(), "7"));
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
                // Base failure handling runs first, then the spinner stops; the list keeps its
                // previous rows.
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
                // Any result of zero or more counts as success: 0 replaces the rows, while -1 only
                // shows the server's message and keeps the old rows.
                if (resultCode >= 0) {
                    mPatientList.clear();
                    // An empty patient list here makes the adapter show the empty hint view.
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
     * 内部类：条目点击事件监听器
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {

        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // These checks drop clicks that arrive after a refresh has emptied or shrunk the list;
            // an out-of-range position is ignored.
            if (mPatientList == null || mPatientList.isEmpty()) {
                return;
            }
            if (position >= 0 && position < mPatientList.size()) {
                PatientBean patientBean = mPatientList.get(position);
                if (patientBean == null) {
                    return;
                }
                Intent intent = new Intent();
                intent.setClass(WaitReplyActivity.this, MessageActivity.class);
                // The chat screen is started with the patient's id and name under these two extra
                // keys.
                intent.putExtra("PATIENT_ID", patientBean.getPatientId());
                intent.putExtra("PATIENT_NAME", patientBean.getName());
                startActivity(intent);
            }
        }
    }

}
