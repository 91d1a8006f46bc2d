/*
 * Shows one patient's record screen. The header at the top holds the patient's profile and their
 * height, weight, allergy, special-period and history fields. Below it comes a paged list of past
 * consultations, each followed by its prescriptions. The patient and doctor ids come from intent
 * extras. The profile is read from the local database, while the header fields and the records
 * come from two server requests. mCurrentPage, mTotalPage and mRecordList hold the paging state.
 * requestData reads this state both on first load and each time the adapter asks for more. Each
 * page's sections are appended to the same list, which is then handed back to the adapter.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.RecordSectionAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.BasePageJsonEntity;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.PatientTellBean;
import com.solnerio.bjhzy.bean.Record;
import com.solnerio.bjhzy.bean.RecordItem;
import com.solnerio.bjhzy.bean.RecordSection;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 患者档案（诊疗处方）
 */
public class RecordListActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView tv_title;

    @BindView(R.id.mRecordRv)
    private RecyclerView mRecordRv;
    private RecordSectionAdapter mRecordAdapter;

    /**
     * Starts at 1 and advances by one only after a non-empty page, so an empty or failed page is
     * not skipped.
     */
    private int                mCurrentPage = 1;
    /**
     * Number of records asked for in each request.
     */
    private static final int   PAGE_LENGTH  = 10;
    /**
     * Replaced by the server's page count on every successful response.
     */
    private              int   mTotalPage   = 0;
    /**
     * Accumulates sections from every loaded page; the adapter is built on this same list.
     */
    private              List<RecordSection>  mRecordList   = new ArrayList<>();
    private              String mPatientId;
    private              String mDoctorId;
    private              PatientBean          mPatient;
    @BindView(R.id.mUserHeight)
    private              TextView             mUserHeight;
    @BindView(R.id.mUserWeight)
    private              TextView             mUserWeight;
    @BindView(R.id.mUserAllergy)
    private              TextView             mUserAllergy;
    @BindView(R.id.mUserSpecial)
    private              TextView             mUserSpecial;
    @BindView(R.id.mUserHistory)
    private              TextView             mUserHistory;
    @BindView(R.id.mUserName)
    private              TextView             mUserName;
    @BindView(R.id.mUserDesc)
    private              TextView             mUserDesc;
    @BindView(R.id.mUserAvatar)
    private              ImageView            mUserAvatar;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_record_list);
        ViewUtils.inject(this);
        // initView must run before initData, because initListHeader uses the adapter and mPatient
        // that initView creates.
        initView();
        initData();
    }

    private void initView() {
        tv_title.setText("患者档案");
        mPatientId = getIntent().getStringExtra("PATIENT_ID");
        mDoctorId = getIntent().getStringExtra("doctor_id");
        //通过病人的id从数据库中调取信息
        mPatient = DBFlowHelper.getPatient(mPatientId + mDoctorId);
        mRecordAdapter = new RecordSectionAdapter(mRecordList, mPatient);
        mRecordAdapter.setEnableLoadMore(true);
        mRecordAdapter.bindToRecyclerView(mRecordRv);
        // Called when the list scrolls near its end; it requests the page held in mCurrentPage.
        mRecordAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                requestData();
            }
        }, mRecordRv);
        mRecordRv.setLayoutManager(new LinearLayoutManager(this));
    }


    private void initData() {
        initListHeader();
        // Shown here so the dialog covers both requests started below.
        showDialog();
        //获取身高体重等症歌数据
        getPatientTell();
        //请求历史处方数据
        requestData();

    }


    private void requestData() {
        // Sends the current page and the page size together with the doctor and patient ids.
        Map<String, Object> recordParams = UrlUtils.getAllPatientsMedicineParams(mCurrentPage, PAGE_LENGTH, mDoctorId, mPatientId, "1", "");
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getAllPatientsMedicineList(), recordParams), new NetCallBack() {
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
                // The TypeToken keeps the generic Record type, so Gson can build the page items as
                // Record objects.
                Type type = new TypeToken<BasePageJsonEntity<Record>>() {
                }.getType();
                BasePageJsonEntity entity = new Gson().fromJson(responseObj, type);
                // Any non-negative result counts as success; a negative one ends paging and shows
                // the server message.
                if (entity.getResult() >= 0) {
                    mTotalPage = entity.getPageCount();
                    List<Record> pageVal = entity.getPageVal();

                    // Each record adds one header section holding its consultation info, then one
                    // plain section per prescription with its medicine list.
                    if (!pageVal.isEmpty()) {
                        for (int i = 0; i < pageVal.size(); i++) {
                            Record bean = pageVal.get(i);
                            RecordItem item = new RecordItem();
                            item.setOrdermaintellinfoBean(bean.getOrdermaintellinfo());
                            RecordSection section = new RecordSection(true, item);
                            mRecordList.add(section);
                            //列表中封装处方部分数据
                            for (int j = 0; j < bean.getInorderprescriptionlist().size(); j++) {
                                RecordItem item1 = new RecordItem();
                                item1.setOrderprescriptioninfo(bean.getInorderprescriptionlist().get(j).getOrderprescriptioninfo());
                                item1.setOrdermedicineList(bean.getInorderprescriptionlist().get(j).getOrdermedicineList());
                                RecordSection section1 = new RecordSection(item1);
                                mRecordList.add(section1);
                            }
                        }
                        // With a page count of 3, loading page 1 gives loadMoreComplete and moves
                        // to page 2; after page 3, 3 >= 3 gives loadMoreEnd.
                        if (mCurrentPage >= mTotalPage) {
                            mRecordAdapter.loadMoreEnd();
                        } else {
                            mRecordAdapter.loadMoreComplete();
                        }
                        mCurrentPage += 1;
                        // Hands the whole accumulated list back to the adapter, so all pages
                        // loaded so far are bound again.
                        mRecordAdapter.setNewData(mRecordList);
                    } else {
                        // An empty page stops further loading and leaves the page number
                        // unchanged.
                        mRecordAdapter.loadMoreEnd();
                    }
                } else {
                    mRecordAdapter.loadMoreEnd();
                    ToastUtils.showShort(entity.getMessage());
                }
            }

            @Override
            public void onFailed(OkHttpException failuer) {
                // A failed request ends load-more, so scrolling does not request this page again.
                mRecordAdapter.loadMoreEnd();
                ToastUtils.showShort(failuer.getMessage());
            }


        });
    }

    private void initListHeader() {
        // Inflated with layout params from the root view but not attached; the adapter adds it as
        // a header.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_record_header, (ViewGroup) mRecordRv.getRootView(), false);
        // The mUser* fields live in this header layout, so they are bound here rather than by the
        // activity's inject.
        ViewUtils.inject(view, this);

        // Lets the header stay visible while the empty view is shown for a patient with no
        // records.
        mRecordAdapter.setHeaderAndEmpty(true);
        mRecordAdapter.addHeaderView(view);
        mRecordAdapter.setEmptyView(R.layout.layout_record_no_data, (ViewGroup) mRecordRv.getParent());
        ImageUtils.loadImg(this, mPatient.getPatientFace(), mUserAvatar, R.drawable.ic_loadluancher);
        mUserName.setText(mPatient.getName());
        // Shows sex and age joined by a middle dot, e.g. "男 · 45".
        mUserDesc.setText(new StringBuilder(mPatient.getSex()).append(" · ").append(mPatient.getAge()));
    }

    private void getPatientTell() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getPatientsTell(), UrlUtils.getPatientsTellParams(mDoctorId, mPatientId)), new NetCallBack() {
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
                PatientTellBean bean = new Gson().fromJson(responseObj, PatientTellBean.class);
                List<PatientTellBean.ParametersBean> parameters = bean.getParameters();
                // Only the first parameter entry is shown; an empty list leaves the header fields
                // unchanged.
                if (bean.getResult() == 0 && !parameters.isEmpty()) {
                    PatientTellBean.ParametersBean data = parameters.get(0);
                    mUserHeight.setText(data.getHeight());
                    mUserWeight.setText(data.getWeight());
                    mUserAllergy.setText(data.getAllergichistory());
                    mUserHistory.setText(data.getPastcase());
                    String specialperiod = data.getSpecialperiod();
                    mUserSpecial.setText(specialperiod);

                }
            }
        });
    }


    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed so the fade transition is applied.
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
