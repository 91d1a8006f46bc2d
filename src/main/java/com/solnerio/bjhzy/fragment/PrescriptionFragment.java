/*
 * Lists the prescriptions the logged-in doctor has issued, filtered by the type given to setType,
 * one server page per request. initData builds the adapter over mDataList and wires its load-more
 * callback to requestData. updateView reads the doctor and fetches the page at mCurrentPage, so
 * mDoctor must be set before any load-more or refresh request. Each non-empty successful response
 * appends rows to mDataList and advances mCurrentPage. A RefreshEvent from EventBus resets both
 * and reloads page one. Tapping an item's child view opens either the prescribing screen or the
 * order detail, depending on the order's state.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.DialecticalActivity;
import com.solnerio.bjhzy.activity.OrderDetailActivity;
import com.solnerio.bjhzy.adapter.PrescriptionAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.PrescribingBean;
import com.solnerio.bjhzy.bean.RefreshEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 已开处方
 */
public class PrescriptionFragment extends BaseFragment implements BaseQuickAdapter.OnItemChildClickListener {

    /**
     * Sent as the list filter in every request. It is held only in this field, not in the
     * arguments bundle.
     */
    private String mType = "";
    @BindView(R.id.mDataRv) private RecyclerView mOrderRv;
    private PrescriptionAdapter mAdapter;
    private DoctorBean mDoctor;
    /**
     * The page the next request asks for. It starts at 1 and goes up only after a non-empty page
     * arrives.
     */
    private int mCurrentPage = 1;
    private int mTotalPage = 0;
    /**
     * The adapter is built over this same list, so the additions, clears and position lookups
     * below act on what is displayed.
     */
    private List<PrescribingBean.ParametersBean.RowsBean> mDataList = new ArrayList<>();

    public static PrescriptionFragment newInstance(){
        Bundle bundle = new Bundle();
        PrescriptionFragment prescriptionFragment = new PrescriptionFragment();
        prescriptionFragment.setArguments(bundle);
        return prescriptionFragment;
    }

    /**
     * Returns this so it can be chained after newInstance().
     */
    public PrescriptionFragment setType(String type){
        this.mType = type;
        return this;
    }

    @Override protected int bindLayout() {
        return R.layout.fragment_prescription;
    }

    @Override protected void initView() {
    }

    @Override public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The isRegistered check keeps a repeated onCreate from registering twice, which EventBus
        // rejects with an exception. The registration is paired with the unregister in onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) EventBus.getDefault().register(this);
    }

    @Override public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override protected void initData(Bundle bundle) {
        mAdapter = new PrescriptionAdapter(mDataList);
        mAdapter.bindToRecyclerView(mOrderRv);
        mOrderRv.setLayoutManager(new LinearLayoutManager(getContext()));
        // Shown by the adapter whenever mDataList is empty.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        ((TextView) view.findViewById(R.id.tv_empty_hint)).setText(R.string.no_order);
        mAdapter.setEmptyView(view);
        mAdapter.setEnableLoadMore(true);
        // Each load-more scroll calls requestData for the page at mCurrentPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override public void onLoadMoreRequested() {
                requestData();
            }
        }, mOrderRv);
        mAdapter.setOnItemChildClickListener(this);
    }

    @Override public void updateView() {
        mDoctor = GlobalApplication.getInstance().getDoctor();
        requestData();
    }

    private void requestData() {
        // Sends the doctor id, mType and mCurrentPage. mDoctor is only assigned in updateView.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getPrescribingListUrl(), UrlUtils.getPrescribingListParams(mDoctor.getDoctorId(), mType, mCurrentPage)), new NetCallBack() {
            @Override public void isShowDialog(boolean isShow) {
                if(isShow){
                    showDialog();
                }else {
                    dismissDialog();
                }
            }
            @Override public void onFailed(OkHttpException e) {
                super.onFailed(e);
                // Ending load-more on failure stops the footer from asking for more after an
                // error.
                mAdapter.loadMoreEnd();
                ToastUtils.showShort(e.getMessage());
                dismissDialog();
            }
            @Override public void onSucceed(String response) {
                PrescribingBean prescribingBean = new Gson().fromJson(response, PrescribingBean.class);
                // Gson returns null for an empty response body, and that case shows the raw
                // response as a toast.
                if(prescribingBean == null){
                    ToastUtils.showShort(response);
                    return;
                }
                if(prescribingBean.getResult() >= 0){
                    /** 设置总页码 */
                    mTotalPage = prescribingBean.getParameters().getTotal();
                    List<PrescribingBean.ParametersBean.RowsBean> data = prescribingBean.getParameters().getRows();
                    // An empty page ends load-more without advancing the page number.
                    if(!data.isEmpty()){
                        mDataList.addAll(data);
                        if (mCurrentPage >= mTotalPage) loadMoreEnd();
                        else mAdapter.loadMoreComplete();
                        /** 准备请求下一页 */
                        mCurrentPage++;
                    }else loadMoreEnd();
                    // Hands the adapter the same list again after the append.
                    // disableLoadMoreIfNotFullPage then turns load-more off when the rows don't
                    // fill the screen.
                    mAdapter.setNewData(mDataList);
                    mAdapter.disableLoadMoreIfNotFullPage();
                }else{
                    // A negative result code ends load-more and shows the server message.
                    loadMoreEnd();
                    ToastUtils.showShort(prescribingBean.getMessage());
                }
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN) public void onEvent(RefreshEvent event) {
        LogUtils.e("刷新已开处方页面");
        if(event != null){
            // Resets the paging state before the refetch. mTotalPage is not reset here but is
            // overwritten by the next response.
            mCurrentPage = 1;
            mDataList.clear();
            // Notifying after the clear keeps the adapter consistent with the emptied shared list
            // before the new rows arrive.
            mAdapter.notifyDataSetChanged();
            requestData();
        }
    }

    private void loadMoreEnd() {
        // Posts adapter.loadMoreEnd to the RecyclerView's queue to run 300 ms later, unlike
        // onFailed, which calls it at once.
        mOrderRv.postDelayed(new Runnable() {
            @Override public void run() {
                mAdapter.loadMoreEnd();
            }
        }, 300);
    }

    @Override public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Orders with orderstate "1" and handlestate 1 open DialecticalActivity with tag 0, the
        // patient, doctor and order ids, and SHOWTOVOIDORDER set to true. All other orders open
        // OrderDetailActivity with only ORDER_ID. The position indexes mDataList directly.
        if (mDataList.get(position).getOrderstate().equals("1") && mDataList.get(position).getHandlestate() == 1) {
            Intent intent3 = new Intent(getActivity(), DialecticalActivity.class);
            Bundle bundle3 = new Bundle();
            bundle3.putString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE", getString(R.string.im_item_open));
            bundle3.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 0);
            bundle3.putString("PATIENT_ID", mDataList.get(position).getPatientid());
            bundle3.putString("doctor_id", mDoctor.getDoctorId());
            bundle3.putString("ORDER_ID", mDataList.get(position).getId());
            bundle3.putBoolean("SHOWTOVOIDORDER", true);
            intent3.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle3);
            startActivity(intent3);
        }else {
            Intent intent = new Intent(mActivity, OrderDetailActivity.class);
            intent.putExtra("ORDER_ID", mDataList.get(position).getId());
            startActivity(intent);
        }
    }
}
