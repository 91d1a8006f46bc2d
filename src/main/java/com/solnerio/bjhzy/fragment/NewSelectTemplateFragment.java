/*
 * Shows a paged list of prescription templates in a RecyclerView, filled by POST requests whose
 * source depends on the type string given through setType. Type "" builds templates from a
 * patient's order records, flattening each record's order prescriptions and their medicines into
 * Template and Herbal objects. Types "1" and "2" load the doctor's saved prescriptions page by
 * page. All three paths write into the one mTemplateList that the adapter shows, while each type
 * keeps its own page counter, so clearRecyclerView resets every counter and the list together.
 * Item clicks open a detail screen, and adapter callbacks either delete a template on the server
 * or open the editor for it.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.CreateNewTemplateActivity;
import com.solnerio.bjhzy.activity.PrescriptionDetailActivity;
import com.solnerio.bjhzy.adapter.TemplateAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.BaseJsonEntity15;
import com.solnerio.bjhzy.bean.BasePageJsonEntity;
import com.solnerio.bjhzy.bean.BasePageJsonEntity15;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.PrescribingBean;
import com.solnerio.bjhzy.bean.Record;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.interfaces.OnTemplateListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * setType must run before initData, because the adapter is built there from mType and isShowCheck,
 * and updateView switches on mType, which throws NullPointerException when the String is null.
 */
public class NewSelectTemplateFragment extends BaseFragment{

    @BindView(R.id.rv_template)
    private RecyclerView mRvTemplate;

    /**
     * Passed to the adapter, and positions from adapter callbacks index into it, so its order must
     * match the rows on screen.
     */
    private List<Template> mTemplateList = new ArrayList<>();
    public TemplateAdapter mAdapter;
    private String mType;
    private String mTypeId;
    /**
     * Each type keeps its own page number starting at 1, so paging one type leaves the others
     * untouched; updateView may overwrite the active one with an explicit page.
     */
    private int mCurrentPagelsf = 1;
    private long mTotalPagelsf = 0;
    private int mCurrentPagecyf = 1;
    /**
     * Total reported by the server for type "1"; the page just loaded is compared with it to
     * decide whether load-more has reached the end.
     */
    private long mTotalPagecyf = 0;
    private int mCurrentPagejdf = 1;
    private long mTotalPagejdf = 0;

    /**
     * Rows requested per page for types "1" and "2"; type "" asks for 30 per page instead.
     */
    private static final int PAGE_LENGTH = 10;
    private boolean isShowCheck = false;
    public static final String EXTRA_START_ISAGREEMENT = "extra_start_isagreement";

    private String mPatientId;

    /**
     * Default agreement flag, replaced in initData only by a non-empty argument value.
     */
    private String mIsAgreement = "2";

    private List<PrescribingBean.ParametersBean.RowsBean> mDataList = new ArrayList<>();

    private DoctorBean mDoctor;
    private String searchtxt;
    private String state;

    /**
     * The bundle may carry patientid, EDIT_SKIP_DRUG_STATE and EXTRA_START_ISAGREEMENT, all read
     * in initData.
     */
    public static NewSelectTemplateFragment newInstance(Bundle bundle) {
        NewSelectTemplateFragment fragment = new NewSelectTemplateFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * Returns this so the call can be chained after newInstance; "" selects the patient order
     * source, "1" and "2" the doctor's prescription lists, and any other value makes updateView
     * send no request at all.
     */
    public NewSelectTemplateFragment setType(String type,boolean isShowCheck){
        mType = type;
        this.isShowCheck = isShowCheck;
        return this;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_template_rv;
    }

    @Override
    protected void initView() {


    }

    @Override
    protected void initData(Bundle bundle) {
        // Without arguments the patient id stays null and the agreement flag keeps its default of
        // "2".
        if (getArguments() != null) {
            //存药状态
            state = getArguments().getString("EDIT_SKIP_DRUG_STATE");
            mPatientId = getArguments().getString("patientid");

            if (!TextUtils.isEmpty(getArguments().getString(EXTRA_START_ISAGREEMENT))) {
                mIsAgreement = getArguments().getString(EXTRA_START_ISAGREEMENT);
            }
        }

        // The doctor is read here and read again on every updateView, and its id goes into each
        // request, so it must not be null.
        mDoctor = GlobalApplication.getInstance().getDoctor();

        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Adapter callback type 1 deletes the row at that position; any other type opens the
        // editor with that row's template.
        mAdapter = new TemplateAdapter(mTemplateList, isShowCheck, mType, new OnTemplateListener() {
            @Override
            public void onChooseFinish(int type, int position) {

                if (type == 1){
                    deleteTemplate(position);
                }else {
                    gotoCreateTemplateActivity(mTemplateList.get(position));
                }
            }
        });
        View viewEmpty = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        TextView tvEmpty = viewEmpty.findViewById(R.id.tv_empty_hint);
        tvEmpty.setText(R.string.no_order);
        mAdapter.setEmptyView(viewEmpty);
        // The empty view appears while the list is empty, including the moment type "" clears the
        // list before its response arrives.
        mAdapter.setEnableLoadMore(true);
        mRvTemplate.setAdapter(mAdapter);

        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Load-more passes an empty search text and page 0, so the current type's stored
                // page counter is used as it stands.
                updateView("",0);
            }
        }, mRvTemplate);

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The detail screen gets the clicked template and mType, so it can tell which list
                // the template came from.
                Intent intent = new Intent(getActivity(), PrescriptionDetailActivity.class);
                intent.putExtra("extra_edit_template", mTemplateList.get(position));
                intent.putExtra("PRESCRIPTION_DETAIL", mType);

                startActivity(intent);
            }
        });
        // First load with no search text; page 0 keeps every counter at its initial value of 1.
        updateView(null,0);
    }

    @Override
    public void updateView() {

    }

    /**
     * A positive current overrides the active type's page counter before the request, while 0 or
     * less keeps the stored page. For example, after paging type "1" to page 3, updateView("abc",
     * 1) asks for page 1 again; the list is cleared here only for type "", so for "1" and "2" the
     * new rows are appended unless clearRecyclerView ran first.
     */
    public void updateView(String searchtxt, int current) {
        mDoctor = GlobalApplication.getInstance().getDoctor();
        if (current>0){
            switch (mType){
                case "":
                    mCurrentPagelsf = current;
                    break;
                case "1":
                    mCurrentPagecyf = current;
                    break;
                case "2":
                    mCurrentPagejdf = current;
                    break;
            }
        }
        switch (mType) {
            case "":
                // Type "" rebuilds from scratch on each call: the list is emptied and redrawn
                // before the request, and the response fills it again.
                mTemplateList.clear();
                mAdapter.notifyDataSetChanged();
                List<Template> imaginary = new ArrayList<>();
                // Asks for page mCurrentPagelsf of 30 rows for this doctor and patient, filtered
                // by searchtxt.
                FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getAllPatientsMedicineList(),
                        UrlUtils.getAllPatientsMedicineParams(mCurrentPagelsf,30,mDoctor.getDoctorId(),mPatientId,"0",searchtxt)),
                        new NetCallBack() {
                            @Override
                            public void isShowDialog(boolean isShowDialog) {
                                if (isShowDialog) {
                                    showDialog();
                                } else {
                                    dismissDialog();
                                }
                            }

                            @Override
                            public void onSucceed(String successJson) {
                                BasePageJsonEntity<Record> basePageJsonEntity = new Gson().fromJson(successJson, new TypeToken<BasePageJsonEntity<Record>>() {
                                }.getType());
                                // A result of zero or more counts as success; a negative one shows
                                // the server message and leaves the list empty.
                                if (basePageJsonEntity.getResult() >= 0) {
                                    List<Record> mDataList = basePageJsonEntity.getPageVal();
                                    // When the page has no records, the list is left empty and
                                    // load-more is ended.
                                    if (!mDataList.isEmpty()) {
                                        // Order prescriptions from all records are flattened into
                                        // one list in record order, skipping records whose list is
                                        // empty. For example, records holding 2, 0 and 1 orders
                                        // give 3 templates.
                                        List<Record.InorderprescriptionlistBean> mInorderlist = new ArrayList<>();
                                        for (int i = 0; i < mDataList.size(); i++) {
                                            if (mDataList.get(i).getInorderprescriptionlist().size() > 0) {
                                                mInorderlist.addAll(((Record) mDataList.get(i)).getInorderprescriptionlist());
                                            }
                                        }
                                        for (int i = 0; i < mInorderlist.size(); i++) {
                                            Template mInorderItem = new Template();
                                            List<Herbal> listDetailBeans = new ArrayList<>();
                                            // The buy time in milliseconds is formatted as
                                            // yyyy-MM-dd HH:mm:ss in the device locale and stored
                                            // as the template's update time.
                                            mInorderItem.setUpdatetime(TimeUtils.millis2String(mInorderlist.get(i).getOrderprescriptioninfo().getBuytime(), new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault())));
                                            mInorderItem.setBrandId(mInorderlist.get(i).getOrderprescriptioninfo().getBrandid());
                                            mInorderItem.setBrand(mInorderlist.get(i).getOrderprescriptioninfo().getBrand());
                                            mInorderItem.setPrescriptionshape(mInorderlist.get(i).getOrderprescriptioninfo().getPrescriptionshape());
                                            mInorderItem.setPrescriptionshapeid(mInorderlist.get(i).getOrderprescriptioninfo().getPrescriptionshapeid());
                                            // The template name is taken from the order's patient
                                            // name, and every converted template gets agreement
                                            // flag "2".
                                            mInorderItem.setPrescriptionname(mInorderlist.get(i).getOrderprescriptioninfo().getPatientname());
                                            mInorderItem.setIsagreementparty("2");
                                            mInorderItem.setDaydosage(String.valueOf(mInorderlist.get(i).getOrderprescriptioninfo().getDaydosage()));
                                            mInorderItem.setTaketime(String.valueOf(mInorderlist.get(i).getOrderprescriptioninfo().getTaketime()));
                                            mInorderItem.setTotaldosage(String.valueOf(mInorderlist.get(i).getOrderprescriptioninfo().getTotaldosage()));
                                            // Each ordered medicine becomes a Herbal whose type id
                                            // is the prescription's shape id. Price fills both
                                            // price and medicineprice, dosage fills both dosage
                                            // and herbal weight, and the medicine id fills both
                                            // herbalId and medicineid.
                                            for (int j = 0; j < mInorderlist.get(i).getOrdermedicineList().size(); j++) {
                                                Herbal mOrdermedicineItem = new Herbal();
                                                mOrdermedicineItem.setDecoctionname(mInorderlist.get(i).getOrdermedicineList().get(j).getDecoctionname());
                                                mOrdermedicineItem.setDecoctionid(mInorderlist.get(i).getOrdermedicineList().get(j).getDecoctionid());
                                                mOrdermedicineItem.setTypeid(mInorderlist.get(i).getOrderprescriptioninfo().getPrescriptionshapeid());
                                                mOrdermedicineItem.setPrice(String.valueOf(mInorderlist.get(i).getOrdermedicineList().get(j).getPrice()));
                                                mOrdermedicineItem.setId(mInorderlist.get(i).getOrdermedicineList().get(j).getId());
                                                mOrdermedicineItem.setDrugid(mInorderlist.get(i).getOrdermedicineList().get(j).getDrugid());
                                                mOrdermedicineItem.setMedicinename(mInorderlist.get(i).getOrdermedicineList().get(j).getMedicinename());
                                                mOrdermedicineItem.setDrugstate("1");
                                                mOrdermedicineItem.setDosage(String.valueOf(mInorderlist.get(i).getOrdermedicineList().get(j).getDosage()));
                                                mOrdermedicineItem.setHerbalId(mInorderlist.get(i).getOrdermedicineList().get(j).getMedicineid());
                                                mOrdermedicineItem.setMedicineid(mInorderlist.get(i).getOrdermedicineList().get(j).getMedicineid());
                                                mOrdermedicineItem.setMedicineunit(mInorderlist.get(i).getOrdermedicineList().get(j).getMedicineunit());
                                                mOrdermedicineItem.setMedicineprice(String.valueOf(mInorderlist.get(i).getOrdermedicineList().get(j).getPrice()));
                                                mOrdermedicineItem.setOperate(false);
                                                mOrdermedicineItem.setHerbalWeight(String.valueOf(mInorderlist.get(i).getOrdermedicineList().get(j).getDosage()));
                                                listDetailBeans.add(mOrdermedicineItem);
                                            }
                                            mInorderItem.setMedicinalMaterials(listDetailBeans);
                                            imaginary.add(mInorderItem);
                                        }

                                        // imaginary is never null, so this only tests for
                                        // emptiness; load-more is ended in every branch, so this
                                        // type loads one page per call.
                                        List<Template> data = imaginary;
                                        if (data == null || data.size() == 0) {
                                            mAdapter.loadMoreEnd();
                                        } else {
                                            mTemplateList.addAll(imaginary);
                                            mAdapter.notifyDataSetChanged();

                                            mAdapter.loadMoreEnd();
                                        }
                                    } else {
                                        mAdapter.loadMoreEnd();
                                    }
                                } else {
                                    ToastUtils.showShort(basePageJsonEntity.getMessage());
                                }

                            }

                            @Override
                            public void onFailed(OkHttpException okHttpException) {
                                // On failure the list stays empty from the clear before the
                                // request, and the adapter shows its load-more failure state.
                                mAdapter.loadMoreFail();
                            }
                        });
                return;

            case "1":
                // Type "1" sends the list value "2" to the server and type "2" sends "1", each
                // with its own page counter and PAGE_LENGTH rows.
                FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMyPrescriptions(), UrlUtils.getMyPrescriptionsParams(PAGE_LENGTH,mCurrentPagecyf,
                        mDoctor.getDoctorId(),"2",searchtxt)), new NetCallBack() {
                    @Override
                    public void onSucceed(String successJson) {
                        BaseJsonEntity15<Template> baseJsonEntity = new Gson().fromJson(successJson, new TypeToken<BaseJsonEntity15<Template>>() {
                        }.getType());
                        if (baseJsonEntity.getResult() >= 0) {
                            BasePageJsonEntity15<Template> basePageJsonEntity = baseJsonEntity.getParameters();
                            // A response without its parameters block shows a generic error toast
                            // and leaves the load-more state as it was.
                            if (basePageJsonEntity == null) {
                                ToastUtils.showShort("未知错误");
                                return;
                            }
                            mTotalPagecyf = basePageJsonEntity.getTotal();
                            List<Template> data = basePageJsonEntity.getRows();
                            // An empty page ends loading without moving the counter.
                            if (data == null || data.size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mTemplateList.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                // The page just shown is compared with the total before the
                                // counter moves on. For example, with a total of 3, page 3 ends
                                // loading, while page 2 completes and the counter becomes 3 for
                                // the next request.
                                if (mCurrentPagecyf >= mTotalPagecyf) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // The counter advances only after a non-empty page, so a failed
                                // request is retried on the same page.
                                mCurrentPagecyf++;
                            }
                        } else {
                            ToastUtils.showShort(baseJsonEntity.getMessage());
                        }
                    }

                    @Override
                    public void isShowDialog(boolean isShowDialog) {
                        if (isShowDialog) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException okHttpException) {
                        // The base handling runs first, then the adapter is put into its load-more
                        // failure state.
                        super.onFailed(okHttpException);
                        mAdapter.loadMoreFail();
                    }
                });
                return;

            case "2":
                // Same flow as type "1", using mCurrentPagejdf and mTotalPagejdf and sending list
                // value "1".
                FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMyPrescriptions(), UrlUtils.getMyPrescriptionsParams(PAGE_LENGTH,mCurrentPagejdf,
                        mDoctor.getDoctorId(),"1",searchtxt)), new NetCallBack() {
                    @Override
                    public void onSucceed(String successJson) {
                        BaseJsonEntity15<Template> baseJsonEntity = new Gson().fromJson(successJson, new TypeToken<BaseJsonEntity15<Template>>() {
                        }.getType());
                        if (baseJsonEntity.getResult() >= 0) {
                            BasePageJsonEntity15<Template> basePageJsonEntity = baseJsonEntity.getParameters();
                            if (basePageJsonEntity == null) {
                                ToastUtils.showShort("未知错误");
                                return;
                            }
                            mTotalPagejdf = basePageJsonEntity.getTotal();
                            List<Template> data = basePageJsonEntity.getRows();
                            if (data == null || data.size() == 0) {
                                mAdapter.loadMoreEnd();
                            } else {
                                mTemplateList.addAll(data);
                                mAdapter.notifyDataSetChanged();
                                // Page-end check for type "2", made before mCurrentPagejdf moves
                                // on, with the same example as type "1".
                                if (mCurrentPagejdf >= mTotalPagejdf) {
                                    mAdapter.loadMoreEnd();
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                mCurrentPagejdf++;
                            }
                        } else {
                            ToastUtils.showShort(baseJsonEntity.getMessage());
                        }
                    }

                    @Override
                    public void isShowDialog(boolean isShowDialog) {
                        if (isShowDialog) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException okHttpException) {
                        super.onFailed(okHttpException);
                        mAdapter.loadMoreFail();
                    }
                });
                return;
        }
    }

    /**
     * Resets the counters and totals of all three types, not only the active one, and empties the
     * shared list; it sends no request, so a new updateView call must follow for rows to appear.
     */
    public void clearRecyclerView() {
        mCurrentPagelsf = 1;
        mTotalPagelsf = 0;
        mCurrentPagecyf = 1;
        mTotalPagecyf = 0;
        mCurrentPagejdf = 1;
        mTotalPagejdf = 0;
        mTemplateList.clear();
        mAdapter.notifyDataSetChanged();
    }

    /**
     * A non-null template opens the editor in edit mode with the template and its shape id; null
     * opens create mode with shape id yt1001. Request code 1 marks the result that comes back to
     * this fragment.
     */
    public void gotoCreateTemplateActivity(Template template) {
        LogUtils.e("跳转创建模板页");
        Intent intent = new Intent(getActivity(), CreateNewTemplateActivity.class);
        if (template != null) {
            intent.putExtra("extra_edit_template", template);
            intent.putExtra("activity_header_title", getResources().getString(R.string.prescription_template_edit_title,"常用方模板"));
            intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", template.getPrescriptionshapeid());
        }else {
            intent.putExtra("activity_header_title", getResources().getString(R.string.prescription_template_create_title,"常用方模板"));
            intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", "yt1001");
        }
        startActivityForResult(intent,1);
        getActivity().overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }

    private void deleteTemplate(int pos) {
        // The Template object is captured before the request, so the later removal works by object
        // and not by index, which may have shifted by the time the response arrives.
        Template deleted = mTemplateList.get(pos);
        String commonprescriptionid = deleted.getId();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDeletePrescriptionUrl(),
                UrlUtils.getDeletePrescriptionParams(commonprescriptionid)),
                new NetCallBack() {
                    // No progress dialog is shown while a deletion is pending.
                    @Override
                    public void isShowDialog(boolean isShowDialog) {
                    }

                    @Override
                    public void onSucceed(String successJson) {
                        // Only the result code is read; zero or more counts as success, and any
                        // other value shows the server message and keeps the row.
                        BaseJsonEntity baseJsonEntity = new Gson().fromJson(successJson, BaseJsonEntity.class);
                        if (baseJsonEntity.getResult() >= 0) {
                            // The deleted template is looked up again, so it is skipped if the
                            // list no longer holds it, for example after the list was cleared
                            // while the request was pending.
                            if (mTemplateList.remove(deleted)){
                                mAdapter.notifyDataSetChanged();
                            }
                        } else {
                            ToastUtils.showShort(baseJsonEntity.getMessage());
                        }
                    }
                });
    }

}
