/*
 * Shows one patient's past prescriptions as a paged, tappable list, above a header with the
 * patient's details. initData reads the patient id from the arguments and the doctor from the
 * application, binds the adapter to mTemplateList and loads the first page. Each later load-more
 * request goes through updateView to updateCaseData, which posts a page query and turns every
 * prescription in the returned records into a Template holding its herbs. mCurrentPage and
 * mTotalPage carry the paging state between requests, and clearRecyclerView resets it. setType
 * must run before initData, because that is the only point where the header is filled.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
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
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.PrescriptionDetailActivity;
import com.solnerio.bjhzy.adapter.RecordTlAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BasePageJsonEntity;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.PatientTellBean;
import com.solnerio.bjhzy.bean.PrescribingBean;
import com.solnerio.bjhzy.bean.Record;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

public class NewRecordDAFragment extends BaseFragment {
    /**
     * Page size sent with every request as the length parameter, alongside mCurrentPage.
     */
    private static final int PAGE_LENGTH = 10;
    @BindView(R.id.rv_template)
    private RecyclerView mRvTemplate;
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

    private RecordTlAdapter mAdapter;

    private String mType;
    private String mPatientId;
    private String mTypeId;
    private DoctorBean mDoctor;
    /**
     * Same list instance the adapter renders, so rows are appended in place. Item clicks index
     * into it by adapter position.
     */
    private List<Template> mTemplateList = new ArrayList<>();

    /**
     * One-based index of the next page to request. It advances only after a page adds at least one
     * row.
     */
    private int mCurrentPage = 1;
    /**
     * Page count from the last successful response, and 0 before any response arrives. It is
     * compared with mCurrentPage to decide whether more pages remain.
     */
    private long mTotalPage = 0;
    /**
     * Set only through setType. While it is null, settingPatient leaves the header views as
     * inflated.
     */
    private PatientTellBean.ParametersBean PatientBean;

    private List<PrescribingBean.ParametersBean.RowsBean> mDataList = new ArrayList<>();

    /**
     * The bundle is expected to carry the patient id under the key "patientid".
     */
    public static NewRecordDAFragment newInstance(Bundle bundle) {
        NewRecordDAFragment fragment = new NewRecordDAFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance. It only stores the values; the views
     * are filled later in initData.
     */
    public NewRecordDAFragment setType(String type, PatientTellBean.ParametersBean patientBean) {
        this.mType = type;
        this.PatientBean = patientBean;
        return this;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_recordlist_rv;
    }

    @Override
    public void updateView() {
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // With no arguments, mPatientId stays null and is passed unchanged into the request
        // parameters.
        if (getArguments() != null) {
            mPatientId = getArguments().getString("patientid");
        }
        // Must be non-null before the first fetch, because updateCaseData reads its doctor id.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new RecordTlAdapter(mTemplateList, true);
        // The adapter shows this view whenever mTemplateList has no rows.
        View mEmptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        TextView tv_empty_hint = mEmptyView.findViewById(R.id.tv_empty_hint);
        tv_empty_hint.setText(R.string.no_order);
        mAdapter.setEmptyView(mEmptyView);
        mAdapter.setEnableLoadMore(true);
        mRvTemplate.setAdapter(mAdapter);
        // Fires when the list scrolls to its end. The key passed here is ignored, so each call
        // fetches page mCurrentPage.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateView("");
            }
        }, mRvTemplate);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getActivity(), PrescriptionDetailActivity.class);
                // The cast needs Template to implement Parcelable, otherwise it throws
                // ClassCastException. The detail screen receives the whole template, herbs
                // included.
                intent.putExtra("extra_edit_template", (Parcelable) mTemplateList.get(position));
                startActivity(intent);
            }
        });


        settingPatient();
        // First fetch, with mCurrentPage at 1.
        updateView(null);
    }

    /**
     * Posts one page query and, on success, appends the converted rows to mTemplateList and moves
     * the adapter's load-more state to complete, ended or failed. templates is new on each call,
     * so rows from earlier pages are never converted again.
     */
    public void updateCaseData() {
        List<Template> templates = new ArrayList<>();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getAllPatientsMedicineList(),
                UrlUtils.getAllPatientsMedicineParams(mCurrentPage, PAGE_LENGTH, mDoctor.getDoctorId(), mPatientId, "1", "")),
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isloading) {
                        // The network callback calls this with true before the request and false
                        // after it, so the dialog wraps each fetch.
                        if (isloading) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String result) {
                        BasePageJsonEntity<Record> pageJsonEntity = new Gson().fromJson(result, new TypeToken<BasePageJsonEntity<Record>>() {
                        }.getType());
                        // A negative result counts as an error: its message is toasted and the
                        // paging state and the list stay as they were.
                        if (pageJsonEntity.getResult() >= 0) {
                            mTotalPage = pageJsonEntity.getPageCount();
                            List<Record> items = pageJsonEntity.getPageVal();
                            LogUtils.e("Record:", items.size());
                            // An empty page leaves the adapter and the paging counters unchanged.
                            if (!items.isEmpty()) {
                                List<Record.InorderprescriptionlistBean> dataList = new ArrayList<>();
                                for (int i = 0; i < items.size(); i++) {
                                    // Prescriptions from all records on the page are flattened
                                    // into one list. For example, 10 records with 2 prescriptions
                                    // each give 20 rows, and records with none add nothing.
                                    if (items.get(i).getInorderprescriptionlist().size() > 0) {
                                        dataList.addAll(items.get(i).getInorderprescriptionlist());
                                    }
                                }

                                // Convert each prescription into a template with its herbal list
                                for (int i = 0; i < dataList.size(); i++) {
                                    Template template = new Template();
                                    List<Herbal> herbalList = new ArrayList<>();
                                    // Concatenating with "" turns the buy time into its string
                                    // form, whatever its type.
                                    template.setUpdatetime("" + dataList.get(i).getOrderprescriptioninfo().getBuytime());
                                    template.setUsage(dataList.get(i).getOrderprescriptioninfo().getUsage());
                                    template.setBrandId(dataList.get(i).getOrderprescriptioninfo().getBrandid());
                                    template.setBrand(dataList.get(i).getOrderprescriptioninfo().getBrand());
                                    template.setPrescriptionshape(dataList.get(i).getOrderprescriptioninfo().getPrescriptionshape());
                                    template.setPrescriptionshapeid(dataList.get(i).getOrderprescriptioninfo().getPrescriptionshapeid());
                                    // The template's name is the patient's name from the
                                    // prescription info.
                                    template.setPrescriptionname(dataList.get(i).getOrderprescriptioninfo().getPatientname());
                                    // Every converted row is stamped with the fixed value "2", and
                                    // every herb gets drugstate "1".
                                    template.setIsagreementparty("2");
                                    template.setDaydosage(String.valueOf(dataList.get(i).getOrderprescriptioninfo().getDaydosage()));
                                    template.setTaketime(String.valueOf(dataList.get(i).getOrderprescriptioninfo().getTaketime()));
                                    template.setTotaldosage(String.valueOf(dataList.get(i).getOrderprescriptioninfo().getTotaldosage()));
                                    template.setDoctorconclusion(dataList.get(i).getOrderprescriptioninfo().getDoctorconclusion());
                                    template.setArguedisease(dataList.get(i).getOrderprescriptioninfo().getArguedisease());
                                    template.setProportions(dataList.get(i).getOrderprescriptioninfo().getProportions());
                                    // One Herbal per ordered medicine. The type id comes from the
                                    // parent prescription's shape id, the medicine's id fills both
                                    // id and drugid, its medicine id fills herbalId and
                                    // medicineid, and its dosage fills both dosage and
                                    // herbalWeight.
                                    for (int m = 0; m < dataList.get(i).getOrdermedicineList().size(); m++) {
                                        Herbal herbal = new Herbal();
                                        herbal.setDecoctionname(dataList.get(i).getOrdermedicineList().get(m).getDecoctionname());
                                        herbal.setDecoctionid(dataList.get(i).getOrdermedicineList().get(m).getDecoctionid());
                                        herbal.setTypeid(dataList.get(i).getOrderprescriptioninfo().getPrescriptionshapeid());
                                        herbal.setPrice(String.valueOf(dataList.get(i).getOrdermedicineList().get(m).getPrice()));
                                        herbal.setId(dataList.get(i).getOrdermedicineList().get(m).getId());
                                        herbal.setDrugid(dataList.get(i).getOrdermedicineList().get(m).getId());
                                        herbal.setMedicinename(dataList.get(i).getOrdermedicineList().get(m).getMedicinename());
                                        herbal.setDrugstate("1");
                                        herbal.setDosage(String.valueOf(dataList.get(i).getOrdermedicineList().get(m).getDosage()));
                                        herbal.setHerbalId(dataList.get(i).getOrdermedicineList().get(m).getMedicineid());
                                        herbal.setMedicineid(dataList.get(i).getOrdermedicineList().get(m).getMedicineid());
                                        herbal.setMedicineunit(dataList.get(i).getOrdermedicineList().get(m).getMedicineunit());
                                        herbal.setMedicineprice(String.valueOf(dataList.get(i).getOrdermedicineList().get(m).getPrice()));
                                        herbal.setOperate(false);
                                        herbal.setHerbalWeight(String.valueOf(dataList.get(i).getOrdermedicineList().get(m).getDosage()));
                                        herbalList.add(herbal);
                                    }
                                    template.setMedicinalMaterials(herbalList);
                                    templates.add(template);
                                }
                                mTotalPage = pageJsonEntity.getPageCount();
                                // This happens when the records hold no prescriptions. Loading is
                                // marked finished and mCurrentPage does not advance.
                                if (templates == null || templates.size() == 0) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mTemplateList.addAll(templates);
                                    mAdapter.notifyDataSetChanged();
                                    // Example: with mTotalPage 3, loading page 2 calls
                                    // loadMoreComplete and moves mCurrentPage to 3. Loading page 3
                                    // then calls loadMoreEnd, because 3 >= 3.
                                    if (mCurrentPage >= mTotalPage) {
                                        mAdapter.loadMoreEnd();
                                    } else {
                                        mAdapter.loadMoreComplete();
                                    }
                                    mCurrentPage++;
                                }
                            }
                        } else {

                            ToastUtils.showShort(pageJsonEntity.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException e) {
                        // mCurrentPage is not advanced, so a retry asks for the same page again.
                        mAdapter.loadMoreFail();
                    }
                });
    }

    /**
     * The key is not used. Every call just requests the next page.
     */
    public void updateView(String key) {
        updateCaseData();
    }

    /**
     * 清空数据
     */
    public void clearRecyclerView() {
        // Resets paging and empties the list but fetches nothing. A later updateView call loads
        // from page 1 again.
        mCurrentPage = 1;
        mTotalPage = 0;
        mTemplateList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * 病例模板-患者信息
     */
    private void settingPatient() {
        // Height, weight, allergy history, past cases and special period are copied straight into
        // the header views.
        if (PatientBean != null) {
            mUserHeight.setText(PatientBean.getHeight());
            mUserWeight.setText(PatientBean.getWeight());
            mUserAllergy.setText(PatientBean.getAllergichistory());
            mUserHistory.setText(PatientBean.getPastcase());
            String mSpecialStr = PatientBean.getSpecialperiod();
            mUserSpecial.setText(mSpecialStr);
        }
    }
}
