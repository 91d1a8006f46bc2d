/*
 * Shows the doctor's conversation list: a header row with the newest stored push and an unread
 * count, three shortcuts with unread badges, an authentication banner, and one row per patient.
 * initView builds the header and initData attaches the adapter, then fills it from the local
 * database. updateView later fetches the server list after a short delay. Server results pass
 * through mergeData, which writes each patient to the database, copies the last time and last
 * message from stored rows, sorts, and shows the list again. Several click paths branch on one
 * cached status string, read from SPUtils under a key built from the doctor id.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AuthenticationActivity;
import com.solnerio.bjhzy.activity.MainActivity;
import com.solnerio.bjhzy.activity.MessageActivity;
import com.solnerio.bjhzy.activity.ServiceDetailActivity;
import com.solnerio.bjhzy.activity.WaitBuyActivity;
import com.solnerio.bjhzy.activity.WaitReplyActivity;
import com.solnerio.bjhzy.activity.WaitReviewActivity;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.adapter.ConversationAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.PatientListEntity;
import com.solnerio.bjhzy.bean.PatientRemindEntity;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ConversationFragment extends BaseFragment {
    @BindView(R.id.mRvList)
    private RecyclerView mRvList;
    private DoctorBean mDoctor;
    private ConversationAdapter mAdapter;
    /**
     * The adapter holds this same list instance, and ItemClickListener indexes it, so the list is
     * cleared and refilled in place rather than replaced.
     */
    private List<PatientBean> mPatientList = new ArrayList<>();
    /**
     * Unread counts from the latest successful server response; null until the first one arrives.
     */
    private PatientRemindEntity mRemind;
    @BindView(R.id.iv_conversation_wait_reply_unread)
    private ImageView mIvUnReadWaitReply;
    @BindView(R.id.iv_conversation_wait_buy_unread)
    private ImageView mIvUnReadWaitBuy;
    @BindView(R.id.iv_conversation_wait_review_unread)
    private ImageView mIvUnReadWaitReview;
    /**
     * Inflated in initView and attached as the adapter header in initData; mItemTime, mItemDesc
     * and mItemMsgCount are views inside it.
     */
    private View mHeaderView;

    @BindView(R.id.ll_goauth)
    private LinearLayout LLGoSAuth;
    @BindView(R.id.btn_goauth)
    private Button mBtn_goauth;
    @BindView(R.id.tv_goauth)
    private TextView tvGoAuth;


    private TextView mItemTime;
    private TextView mItemDesc;
    private TextView mItemMsgCount;
    @BindView(R.id.tv_title)
    private TextView tv_title;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_conversation;
    }

    @Override
    protected void initView() {
        if (mDoctor == null) {
            mDoctor = GlobalApplication.getInstance().getDoctor();
        }
        tv_title.setText(getResources().getString(R.string.conversation));
        tv_title.setTextColor(getResources().getColor(R.color.color_000000));
        mDoctor = GlobalApplication.getInstance().getDoctor();
        // Passing the list's parent as root with attachToRoot false gives the header layout params
        // from that parent without adding it there; the adapter adds it later.
        mHeaderView = getLayoutInflater().inflate(R.layout.header_conversation, (ViewGroup) mRvList.getParent(), false);
        mItemMsgCount = mHeaderView.findViewById(R.id.mItemMsgCount);
        mItemTime = mHeaderView.findViewById(R.id.mItemTime);
        mItemDesc = mHeaderView.findViewById(R.id.mItemDesc);
        mHeaderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The cached status picks the target. "1" or "32" open ServiceDetailActivity, and
                // "2" opens AuthenticationActivity with auth_wait set to "2". Any other value asks
                // the host MainActivity for its waiting dialog, so the host must be a
                // MainActivity.
                String authcache = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
                if (authcache.equals("1") || authcache.equals("32")){
                    Intent intent = new Intent(getContext(), ServiceDetailActivity.class);
                    startActivity(intent);
                } else if (authcache.equals("2")) {
                    Intent intent = new Intent();
                    intent.setClass(mActivity, AuthenticationActivity.class);
                    intent.putExtra("auth_wait","2");
                    startActivity(intent);
                    mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    ((MainActivity)mActivity).showAuthWaitingDialog();
                }

            }
        });
    }

    @Override
    public void updateView() {
        // Emits one value, waits 500 ms, then fetches patients once; errors and the other
        // callbacks are ignored, so a failure here shows nothing.
        Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).delay(500, TimeUnit.MILLISECONDS).subscribe(new Observer<Integer>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Integer integer) {
                getPatients();
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // initLatestPush writes into header views created in initView, so initView must already
        // have run.
        initLatestPush();
        mAdapter = new ConversationAdapter(mPatientList);
        mAdapter.setOnItemChildClickListener(new ItemClickListener());
        mAdapter.bindToRecyclerView(mRvList);
        mAdapter.setHeaderView(mHeaderView);
        mRvList.setLayoutManager(new LinearLayoutManager(mActivity));
        View notDataView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty2, null);
        mAdapter.setEmptyView(notDataView);
        // Shows the stored patients at once; the server list replaces them when the request from
        // updateView succeeds.
        getLocalPatients();
    }

    private void initLatestPush() {
        String date = "";
        String content = "";
        // Reads only the newest stored push for the current doctor; with none, the header shows
        // empty time and text.
        JPushBean push = DBFlowHelper.getLatestPush(GlobalApplication.getInstance().getDoctor().getDoctorId());
        if (push != null) {
            LogUtils.e("JPushBean" + push.toString());
            long sendTime = push.getSendTime();
            boolean isToday = TimeUtils.isToday(sendTime);
            // A push sent today shows the time only, e.g. "09:05"; an older one adds the date,
            // e.g. "03-14 09:05".
            date = isToday ? CommonUtils.getTime("HH:mm", sendTime) : CommonUtils.getTime("MM-dd HH:mm", sendTime);
            content = push.getTitle();
        }
        mItemTime.setText(date);
        mItemDesc.setText(content);

        boolean show = SPUtils.getInstance("data").getBoolean("event_update_service");
        int number = SPUtils.getInstance("data").getInt("event_update_service_number");
        // The badge needs both the flag and a positive count: true with 3 shows "3", while true
        // with 0 or a false flag hides it; INVISIBLE keeps its space in the row.
        if (show && number > 0) {
            mItemMsgCount.setText("" + number);
            mItemMsgCount.setVisibility(View.VISIBLE);
        } else {
            mItemMsgCount.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Replaces the shown patients with every row stored for this doctor, without using the
     * network.
     */
    private void getLocalPatients() {
        List<PatientBean> patients = DBFlowHelper.readAllPatients(mDoctor.getDoctorId());
        mPatientList.clear();
        mPatientList.addAll(patients);
        mAdapter.setNewData(mPatientList);
    }

    private void getPatients() {
        // Posts the doctor id as JSON to the patients endpoint, with null as the second parameter.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getPatientsUrl(), UrlUtils.getPatientsParams(mDoctor.getDoctorId(), null)), new NetCallBack() {
            @Override
            public void onSucceed(String result) {
                PatientListEntity patientListEntity = new Gson().fromJson(result, PatientListEntity.class);
                // An action of "-1" ends the session: the server message is shown and the host
                // activity logs out before anything else is updated.
                if (patientListEntity.getAction().equals("-1")) {
                    ToastUtils.showShort(patientListEntity.getMessage());
                    mActivity.logout();
                    return;
                }
                // A result of zero or more counts as success. Each remind count above zero shows
                // its badge; zero or below hides it.
                if (patientListEntity.getResult() >= 0) {
                    mRemind = patientListEntity.getRemind();
                    refreshReplyUnread(mRemind.getReply() > 0);
                    refreshBuyUnread(mRemind.getMedicine() > 0);
                    refreshReviewUnread(mRemind.getRevisit() > 0);
                    // Server patients replace the list in place before mergeData fills in the
                    // local fields and sorts it.
                    mPatientList.clear();
                    mPatientList.addAll(patientListEntity.getPatients());
                    mergeData();
                    // The doctor is read again from the application after the merge, and
                    // setTitleAuth builds its cache key from that id.
                    mDoctor = GlobalApplication.getInstance().getDoctor();
                    setTitleAuth();
                } else {
                    ToastUtils.showShort("\u8bf7\u5237\u65b0\u91cd\u8bd5");
                    LogUtils.e(patientListEntity.getMessage());
                }
            }

            @Override
            public void isShowDialog(boolean isShowDialog) {

            }
        });

    }

    private void mergeData() {
        // This snapshot is taken before the update loop below, so the copied fields come from rows
        // as they were stored before this sync.
        List<PatientBean> patientBeans = DBFlowHelper.readAllPatients(mDoctor.getDoctorId()); //本地数据库
        for (PatientBean bean : mPatientList) {
            // Each conversation id is built from the patient id and the doctor id before the row
            // is written.
            bean.setConversationId(bean.getPatientId() + mDoctor.getDoctorId());
            DBFlowHelper.updatePatient(bean);
        }
        if (patientBeans.size() > 0) {
            for (int i = 0; i < mPatientList.size(); i++) {
                PatientBean patientBean = mPatientList.get(i);
                for (int j = 0; j < patientBeans.size(); j++) {
                    PatientBean dbBean = patientBeans.get(j);
                    // Patients are matched by id. On a match, the stored last time becomes the
                    // last working time and the stored last message is copied; a server patient
                    // with no stored row keeps its own values.
                    if (dbBean.getPatientId().equals(patientBean.getPatientId())) {
                        patientBean.setLastWorkingTime(dbBean.getLastTime());
                        patientBean.setLastMessage(dbBean.getLastMessage());
                        mPatientList.set(i, patientBean);
                    }
                }
            }
        }
        // The order comes from PatientBean's own compareTo, and the adapter receives the sorted
        // list.
        Collections.sort(mPatientList);
        // mAdapter is null only when a response arrives before initData has built it.
        if (mAdapter != null) {
            mAdapter.setNewData(mPatientList);
        }
    }

    /**
     * Opens the chat for the tapped patient, using position as a direct index into mPatientList.
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            Intent intent = new Intent();
            intent.setClass(mActivity, MessageActivity.class);
            intent.putExtra("PATIENT_ID", mPatientList.get(position).getPatientId());
            intent.putExtra("PATIENT_NAME", mPatientList.get(position).getName());
            // The cast needs PatientBean to implement Parcelable, or it throws on tap.
            intent.putExtra("PATIENT_INFO", (Parcelable) mPatientList.get(position));
            // Started from the host activity, so request code 153 comes back to that activity's
            // result handler, not this fragment's.
            mActivity.startActivityForResult(intent, 153);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Refreshes the header on every resume, so a push that arrived while away is shown.
        initLatestPush();
    }

    /**
     * Sets the authentication banner from the cached status. "1" hides it, and "2" shows a text
     * with no button. "30", "31" and "32" each show their own text with the button. Any other
     * value shows the banner and leaves the text and button as they were.
     */
    private void setTitleAuth() {
        String cache = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId(),"");
        LogUtils.e("chcheAuth",cache);
        if (cache.equals("1")) {
            // When the banner view is bound, status "1" hides it and stops here.
            if (LLGoSAuth !=null){
                LLGoSAuth.setVisibility(View.GONE);
                return;
            }
        }
        LLGoSAuth.setVisibility(View.VISIBLE);
        if (cache.equals("2")) {
            tvGoAuth.setText("\u60a8\u7684\u8d44\u6599\u6b63\u5728\u5ba1\u6838\u4e2d,\u8bf7\u8010\u5fc3\u7b49\u5f85");
            mBtn_goauth.setVisibility(View.GONE);
        } else if (cache.equals("30")) {
            mBtn_goauth.setVisibility(View.VISIBLE);
            tvGoAuth.setText("\u60a8\u8fd8\u6ca1\u6709\u5b8c\u6210\u533b\u751f\u4fe1\u606f\u586b\u5199,\u70b9\u51fb\u524d\u5f80\u586b\u5199!");
        } else if (cache.equals("31")) {
            mBtn_goauth.setVisibility(View.VISIBLE);
            tvGoAuth.setText("\u60a8\u8fd8\u6ca1\u6709\u5b8c\u6210\u8d44\u683c\u8ba4\u8bc1,\u70b9\u51fb\u524d\u5f80\u8ba4\u8bc1");
        } else if (cache.equals("32")) {
            mBtn_goauth.setVisibility(View.VISIBLE);
            tvGoAuth.setText("\u8ba4\u8bc1\u533b\u751f\u7533\u8bf7\u5df2\u88ab\u9a73\u56de,\u70b9\u51fb\u524d\u5f80\u4fee\u6539");
        }
    }

    /**
     * The three shortcuts share one path that starts the chosen screen with a fade; the
     * authentication button returns early because go3MainActivity starts its own activity.
     */
    @OnClick({R.id.rl_conversation_wait_reply, R.id.rl_conversation_wait_buy, R.id.rl_conversation_wait_review,R.id.btn_goauth})
    private void onViewClick(View view) {
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_conversation_wait_reply:
                intent.setClass(mActivity, WaitReplyActivity.class);
                break;
            case R.id.rl_conversation_wait_buy:
                intent.setClass(mActivity, WaitBuyActivity.class);
                break;
            case R.id.rl_conversation_wait_review:
                intent.setClass(mActivity, WaitReviewActivity.class);
                break;
            case R.id.btn_goauth:
                go3MainActivity();
                return;
        }
        mActivity.startActivity(intent);
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Each badge refresh skips a view that has not been bound.
     */
    private void refreshReplyUnread(boolean isVisible) {
        if (mIvUnReadWaitReply != null) {
            mIvUnReadWaitReply.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    private void refreshBuyUnread(boolean isVisible) {
        if (mIvUnReadWaitBuy != null) {
            mIvUnReadWaitBuy.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }

    }

    private void refreshReviewUnread(boolean isVisible) {
        if (mIvUnReadWaitReview != null) {
            mIvUnReadWaitReview.setVisibility(isVisible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /**
     * Status "1" only shows a toast and opens nothing. "2" opens AuthenticationActivity with
     * auth_wait set to "2", and every other value opens NewAuthDatumActivity.
     */
    private void go3MainActivity() {
        Intent intent = new Intent();
        String cache = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
            if (cache.equals("1")) {
                ToastUtil.myToast("\u8ba4\u8bc1\u5df2\u901a\u8fc7,\u8bf7\u52ff\u91cd\u590d\u586b\u5199\u8d44\u6599");
                return;
            }
            if (cache.equals("2")) {
                intent.setClass(getActivity(), AuthenticationActivity.class);
                intent.putExtra("auth_wait","2");
            } else {
                intent = new Intent(getActivity(), NewAuthDatumActivity.class);
            }
        startActivity(intent);
    }

}
