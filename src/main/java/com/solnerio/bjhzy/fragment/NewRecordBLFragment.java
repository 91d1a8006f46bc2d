/*
 * Shows one patient's case records as a paged list and, when a case is tapped, replaces that list
 * with the case's prescription detail in the same RecyclerView. initData builds the case adapter
 * and fills the patient summary from the object passed to setType. updateView then calls
 * updateCaseData, which posts the current page number with the doctor and patient ids and appends
 * the parsed page. Tapping a case calls updateFileData, whose response goes to LoadAdapter; that
 * clears both lists, resets paging and attaches a fresh prescription adapter, and the back button
 * reattaches the case adapter and reloads from page 1. Both views share mCurrentPage and
 * mTotalPage, so each switch resets them.
 */
package com.solnerio.bjhzy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.RecordBlAdapter;
import com.solnerio.bjhzy.adapter.RecordWZAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.OrderDetailBean;
import com.solnerio.bjhzy.bean.PatientCaseBean;
import com.solnerio.bjhzy.bean.PatientTellBean;
import com.solnerio.bjhzy.bean.PrescribingBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * className：病历列表
 */
public class NewRecordBLFragment extends BaseFragment {
    private static final int PAGE_LENGTH = 10; // 默认每页显示的数量
    @BindView(R.id.rv_template)
    private RecyclerView mRvTemplate;
    private RecordBlAdapter mAdapter;
    private RecordWZAdapter mWZDAdapter;
    /**
     * Rows of the prescription detail view; cleared by clearRecyclerView and refilled from each
     * detail response.
     */
    private List<OrderDetailBean.OrderprescriptioninfosBean> mTemplateList = new ArrayList<>();
    /**
     * Rows of the case list; mWZDAdapter holds this same list object, so appending here and
     * calling notifyDataSetChanged updates the screen.
     */
    private List<PatientCaseBean.PageValBean> mTemplateWzdList = new ArrayList<>();
    /**
     * One-based number of the next page to request; it moves forward after each non-empty response
     * and is reset to 1 whenever the view switches.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the last case response; 0 means it is not known yet.
     */
    private long mTotalPage = 0;
    private DoctorBean mDoctor;
    /**
     * Read from the "patientid" argument in initData; stays null when the fragment has no
     * arguments.
     */
    private String mPatientId;
    @BindView(R.id.btn_back)
    private Button btn_back;
    @BindView(R.id.mRlBlTitle)
    private RelativeLayout mRlBlTitle;
    @BindView(R.id.ll_UserHistory)
    private LinearLayout ll_UserHistory;
    @BindView(R.id.ll_UserAllergy)
    private LinearLayout ll_UserAllergy;
    @BindView(R.id.rl_UserAllergy)
    private RelativeLayout rl_UserAllergy;
    @BindView(R.id.tv_title_bl)
    private TextView tv_title_bl;
    @BindView(R.id.mUserHeight)
    private TextView mUserHeight;
    @BindView(R.id.mUserWeight)
    private TextView mUserWeight;
    @BindView(R.id.mUserAllergy)
    private TextView mUserAllergy;
    @BindView(R.id.mUserHistory)
    private TextView mUserHistory;
    @BindView(R.id.mUserSpecial)
    private TextView mUserSpecial;

    private String mType;
    private List<PrescribingBean.ParametersBean.RowsBean> mDataList = new ArrayList<>();
    /**
     * Set only through setType; settingPatient skips the summary when it is null.
     */
    private PatientTellBean.ParametersBean PatientBean;

    /**
     * The bundle should carry the patient id under the key "patientid", which initData reads.
     */
    public static NewRecordBLFragment newInstance(Bundle val) {
        NewRecordBLFragment fragment = new NewRecordBLFragment();
        fragment.setArguments(val);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance; it has to run before initData, or the
     * patient summary stays hidden.
     */
    public NewRecordBLFragment setType(String type, PatientTellBean.ParametersBean patientTell) {
        mType = type;
        PatientBean = patientTell;
        return this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPatientId = getArguments().getString("patientid");
        }
        mDoctor = GlobalApplication.getInstance().getDoctor();
        // The case adapter is attached before the first request so that both the response handler
        // and onFailed, which use mWZDAdapter, find it in place.
        LoadWZDAdapter();
        settingPatient();
        // The argument is not read; updateView refreshes the doctor and requests the current page,
        // which is page 1 at this point.
        updateView(null);
    }

    /**
     * Builds the prescription view from one detail response. Because clearRecyclerView runs first,
     * paging restarts at page 1 with mTotalPage 0. After the rows are added, the check 1 >= 0
     * holds, loadMoreEnd is called and mCurrentPage becomes 2. With a null or empty prescription
     * list the adapter shows the empty view.
     */
    private void LoadAdapter(OrderDetailBean json) {
        // This also empties the case list, so returning to it later needs a fresh load from page
        // 1.
        clearRecyclerView();
        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecordBlAdapter(mTemplateList, true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        TextView tv_empty_bl = view.findViewById(R.id.tv_empty_hint);
        tv_empty_bl.setText(R.string.no_order);
        mAdapter.setEmptyView(view);
        mAdapter.setEnableLoadMore(true);
        mRvTemplate.setAdapter(mAdapter);
        // Load-more here calls updateView, which requests case pages rather than more prescription
        // rows.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateView("");
            }
        }, mRvTemplate);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter helper, View view, int position) {

            }
        });

        if (json != null && json.getOrderprescriptioninfos() != null && json.getOrderprescriptioninfos().size() > 0) {
            if (mTemplateList == null) {
                mTemplateList = new ArrayList<>();
            }
            List<OrderDetailBean.OrderprescriptioninfosBean> templates = json.getOrderprescriptioninfos();
            int count = templates.size();
            if (mTemplateList == null || (count == 0)) {
                mAdapter.loadMoreEnd();
                return;
            }
            mTemplateList.addAll(templates);
            if (mCurrentPage >= mTotalPage) {
                mAdapter.loadMoreEnd();
            } else {
                mAdapter.loadMoreComplete();
            }
            mCurrentPage++;
        }

    }

    /**
     * Builds the case adapter over mTemplateWzdList; it is created once in initData and reused by
     * the back button.
     */
    private void LoadWZDAdapter() {
        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        mWZDAdapter = new RecordWZAdapter(mTemplateWzdList, true);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        TextView tv_empty_bl = view.findViewById(R.id.tv_empty_hint);
        tv_empty_bl.setText(R.string.no_order);
        mWZDAdapter.setEmptyView(view);
        mWZDAdapter.setEnableLoadMore(true);
        mRvTemplate.setAdapter(mWZDAdapter);
        mWZDAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateView("");
            }
        }, mRvTemplate);
        mWZDAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter helper, View view, int position) {
                // Once the detail view replaces the case list, the back button is the only way to
                // return to it.
                btn_back.setVisibility(View.VISIBLE);
                updateFileData(mWZDAdapter.getData().get(position).getId());
            }
        });
    }

    /*初始化患者信息,处理显示*/
    private void settingPatient() {
        // The allergy row is made visible only when patient data was passed in; otherwise its
        // visibility is left as the layout sets it.
        if (PatientBean != null) {
            LogUtils.e("患者信息主诉>>>>>>>>>>>>", PatientBean.toString());
            rl_UserAllergy.setVisibility(View.VISIBLE);
            mUserHeight.setText(PatientBean.getHeight());
            mUserWeight.setText(PatientBean.getWeight());
            mUserAllergy.setText(PatientBean.getAllergichistory());
            mUserHistory.setText(PatientBean.getPastcase());
            String specialperiod = PatientBean.getSpecialperiod();
            mUserSpecial.setText(specialperiod);
        }
    }

    /*病历*/
    public void updateCaseData() {
        // Posts the current page with the doctor and patient ids; mDoctor must be non-null because
        // its id is read while the request is built.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getAllPatientsCaseList(),
                UrlUtils.getAllPatientsCaseeParams(mCurrentPage,mDoctor.getDoctorId(),mPatientId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                PatientCaseBean mobilePageData = new Gson().fromJson(json, PatientCaseBean.class);
                // An empty or missing page leaves the list, the load-more state and the counters
                // unchanged.
                if (mobilePageData != null && mobilePageData.getPageVal() != null && mobilePageData.getPageVal().size() > 0) {
                    mRlBlTitle.setVisibility(View.VISIBLE);
                    // Every non-empty response replaces any earlier page count.
                    mTotalPage = mobilePageData.getPageCount();
                    if (mTemplateWzdList == null) {
                        mTemplateWzdList = new ArrayList<>();
                    }
                    List<PatientCaseBean.PageValBean> templates = mobilePageData.getPageVal();

                    if (mTemplateList == null || (templates.size() == 0)) {
                        mWZDAdapter.loadMoreEnd();
                        return;
                    }
                    mTemplateWzdList.addAll(templates);
                    mWZDAdapter.notifyDataSetChanged();
                    // Example with a page count of 3: pages 1 and 2 end with loadMoreComplete and
                    // the counter moves to 2, then 3. Page 3 meets 3 >= 3, so loadMoreEnd is
                    // called and the counter becomes 4.
                    if (mCurrentPage >= mTotalPage) {
                        mWZDAdapter.loadMoreEnd();
                    } else {
                        mWZDAdapter.loadMoreComplete();
                    }
                    mCurrentPage++;
                }
            }

            // The counters are not advanced on failure, so the next load-more attempt asks for the
            // same page again.
            @Override
            public void onFailed(OkHttpException failuer) {
                mWZDAdapter.loadMoreFail();
            }
        });
    }

    /*病历详情*/
    public void updateFileData(String mID) {
        // Fetches the detail for one case id; LoadAdapter then swaps the visible list for that
        // detail.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getOrderDetailUrl(),
                UrlUtils.getCaseQueryCFParams(mID, mDoctor.getDoctorId(), mPatientId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                OrderDetailBean orderBean = new Gson().fromJson(json, OrderDetailBean.class);
                LoadAdapter(orderBean);
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // mAdapter is null until the first detail response is shown, and again after
                // clearRecyclerView, so the failure is reported only when a detail adapter exists.
                if (mAdapter != null) {
                    mAdapter.loadMoreFail();
                }
            }
        });
    }

    /**
     * The query argument is not used; the doctor is read again from the application before each
     * request.
     */
    public void updateView(String query) {
        mDoctor = GlobalApplication.getInstance().getDoctor();
        updateCaseData();
    }

    /**
     * Resets paging, empties both lists and detaches whatever adapter is on the RecyclerView.
     * mWZDAdapter is kept and stays bound to the now-empty case list.
     */
    public void clearRecyclerView() {
        mCurrentPage = 1;
        mTotalPage = 0;
        if (mTemplateWzdList != null) {
            mTemplateWzdList.clear();
        }
        if (mTemplateList != null) {
            mTemplateList.clear();
        }
        if (mAdapter != null) {
            mAdapter = null;
        }
        mRvTemplate.setAdapter(null);
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_recordlist_rv;
    }

    @Override
    protected void initView() {

    }

    @OnClick({R.id.btn_back})
    public void onViewClicked(View view) {
        if (view.getId() == R.id.btn_back) {
            // Going back restarts paging at page 1 and reattaches the existing case adapter. Its
            // list is emptied here, so the reload refills it from the first page.
            mCurrentPage = 1;
            mTotalPage = 0;
            mTemplateWzdList.clear();
            btn_back.setVisibility(View.GONE);
            mRvTemplate.setAdapter(mWZDAdapter);
            updateCaseData();
        }
    }

    /**
     * This no-argument override is empty; the refresh work is done in updateView(String).
     */
    @Override
    public void updateView() {
    }


}
