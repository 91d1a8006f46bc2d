/*
 * Shows one of two invitation lists in a single RecyclerView, chosen by a type string set through
 * setType: "0" for successful invitations and "1" for invited colleagues. initData binds the
 * matching adapter. updateView reads the current doctor and requests that list from the server.
 * The response is parsed as a JSON array of the matching bean type and handed to the same adapter,
 * so setType must run before the view is built and before any update.
 */
package com.solnerio.bjhzy.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.InviteRewardSuccessAdapter;
import com.solnerio.bjhzy.adapter.InvitedColleagueAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.InviteSuccessBean;
import com.solnerio.bjhzy.bean.InvitedColleageBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class InviteRewardFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mDataRv)
    private RecyclerView mOrderRv;
    private String mType = "";
    private InviteRewardSuccessAdapter successAdapter;
    private InvitedColleagueAdapter invitedColleagueAdapter;
    private List<InviteSuccessBean> sucessBean = new ArrayList<>();
    private List<InvitedColleageBean> invitedColleageBeans = new ArrayList<>();
    private DoctorBean mDoctor;
    /**
     * Attaches an empty argument bundle; the type is not stored there and lives only in the mType
     * field.
     */
    public static InviteRewardFragment newInstance() {
        Bundle bundle = new Bundle();
        InviteRewardFragment myOrderFragment = new InviteRewardFragment();
        myOrderFragment.setArguments(bundle);
        return myOrderFragment;
    }

    /**
     * Returns this so the call can be chained after newInstance.
     */
    public InviteRewardFragment setType(String type) {
        mType = type;
        return this;
    }

    public String getmType(){
        return mType;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_prescription;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Only "0" and "1" bind an adapter; any other type leaves the list without one.
        switch (getmType()){
            case "0":
                setUpSuccessAdapter();
                break;
            case "1":
                setUpInvitedColleageAdapter();
                break;
        }
    }

    /**
     * Binds the adapter before setting the layout manager, turns off load-more paging, and sends
     * child clicks to this fragment.
     */
    private void setUpSuccessAdapter(){
        successAdapter = new InviteRewardSuccessAdapter(sucessBean);
        successAdapter.bindToRecyclerView(mOrderRv);
        mOrderRv.setLayoutManager(new LinearLayoutManager(getContext()));
        successAdapter.setEnableLoadMore(false);
        successAdapter.setOnItemChildClickListener(this);

    }
    private void setUpInvitedColleageAdapter(){
        invitedColleagueAdapter = new InvitedColleagueAdapter(invitedColleageBeans);
        invitedColleagueAdapter.bindToRecyclerView(mOrderRv);
        mOrderRv.setLayoutManager(new LinearLayoutManager(getContext()));
        invitedColleagueAdapter.setEnableLoadMore(false);
        invitedColleagueAdapter.setOnItemChildClickListener(this);

    }

    @Override
    public void updateView() {
        // The doctor is read again on each update, so the request carries the current id.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        loadData();
    }

    private void loadData(){
     // Every type other than "0" is sent to the invited-colleague endpoint with its parameters.
     String url = "0".equals(getmType()) ?UrlUtils.getSuccessInvite() :UrlUtils.getInvitedColleageu();
     Map<String, Object> map = "0".equals(getmType()) ?UrlUtils.getSuccessInviteParams(mDoctor.getDoctorId()):UrlUtils.getInvitedColleagueParams(mDoctor.getDoctorId());
        FokHttpClient.sendRequest(Request.createPostJsonRequest(url,map), new NetCallBack() {
            @Override
            public void onSucceed(String result) {
                if ("0".equals(getmType())){
                    // The field is replaced by the parsed list rather than filled in place, and
                    // the adapter is given that new list.
                    sucessBean = new Gson().fromJson(result, new TypeToken<List<InviteSuccessBean>>() {}.getType());
                    successAdapter.setNewData(sucessBean);
                }else {
                    invitedColleageBeans = new Gson().fromJson(result, new TypeToken<List<InvitedColleageBean>>() {}.getType());
                    invitedColleagueAdapter.setNewData(invitedColleageBeans);
                }
            }

            @Override
            public void isShowDialog(boolean isShowDialog) {

            }
        });
    }

    /**
     * 加载没有数据
     */
    private void loadMoreEnd() {
        // After 300 ms on the list's message queue, marks load-more as finished on the adapter
        // that matches the current type.
        mOrderRv.postDelayed(new Runnable() {
            @Override
            public void run() {
                if ("0".equals(getmType())){
                   successAdapter.loadMoreEnd();
               }else {
                    invitedColleagueAdapter.loadMoreEnd();
                }

            }
        }, 300);
    }

    /**
     * Receives child clicks from whichever adapter initData bound; position is that adapter's
     * index.
     */
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
