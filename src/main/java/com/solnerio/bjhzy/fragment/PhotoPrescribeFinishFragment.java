/*
 * The last step of photo prescribing: it shows a draft prescription and lets the doctor edit its
 * herbs and submit it. setBundleData loads the draft and copies its herbs into mHerbals, the list
 * that both the DrugAdapter and the edit screen work from, and updateHerbals replaces those herbs
 * with edited ones. updateView copies draft fields into the text views and refreshes the herb
 * list; the setters call it only while the fragment is resumed. prescribe posts the draft with the
 * current herbs as JSON and finishes the activity on success.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.MedicationEditActivity;
import com.solnerio.bjhzy.adapter.DrugAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DialecticalDetailBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.ReuseBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 拍照开方第三步: 平台根据照片生成的草方, 可编辑药材后确认开方
 */
public class PhotoPrescribeFinishFragment extends BaseFragment {

    @BindView(R.id.tv_photo_prescribe_finish_patient)
    private TextView mTvPatient;
    @BindView(R.id.tv_photo_prescribe_finish_diagnosis)
    private TextView mTvDiagnosis;
    @BindView(R.id.tv_photo_prescribe_finish_brand)
    private TextView mTvBrand;
    @BindView(R.id.tv_photo_prescribe_finish_dosage)
    private TextView mTvDosage;
    @BindView(R.id.tv_photo_prescribe_finish_advice)
    private TextView mTvAdvice;
    @BindView(R.id.rv_photo_prescribe_finish_herbs)
    private RecyclerView mRvHerbs;

    private ReuseBean.InnerBean mDraft;
    /**
     * This one list instance is shared with mDrugAdapter and is cleared and refilled in place
     * rather than replaced, so the adapter keeps pointing at the current data.
     */
    private final List<Herbal> mHerbals = new ArrayList<>();
    private DrugAdapter mDrugAdapter;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_photo_prescribe_finish;
    }

    @Override
    protected void initView() {
        // Row direction with wrapping lays the herbs out side by side and starts a new line when a
        // row is full.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(getActivity());
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);
        mRvHerbs.setLayoutManager(layoutManager);
        mDrugAdapter = new DrugAdapter(mHerbals);
        mDrugAdapter.bindToRecyclerView(mRvHerbs);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
    }

    @Override
    public void updateView() {
        // Nothing is shown until setBundleData supplies a draft.
        if (mDraft == null) {
            return;
        }
        DialecticalDetailBean patient = mDraft.getPatientinfo();
        // When the draft has no patient info, the patient line keeps its previous text.
        if (patient != null) {
            mTvPatient.setText(patient.getPatientname() + "  " + patient.getSexString() + "  " + patient.getAge());
        }
        mTvDiagnosis.setText("辨证：" + mDraft.getArguedisease() + "    疾病：" + mDraft.getDoctorconclusion());
        mTvBrand.setText(mDraft.getPrescriptionshape() + "·" + mDraft.getBrand());
        mTvDosage.setText("共" + mDraft.getTotaldosage() + "剂，每日" + mDraft.getDaydosage() + "剂，每剂分"
                + mDraft.getTaketime() + "次服用，" + mDraft.getMedicationtime());
        mTvAdvice.setText(mDraft.getTaboo() + " " + mDraft.getSpecialadvice());
        // Passes the same mHerbals list back to the adapter so the grid refreshes after clear and
        // addAll changed it.
        mDrugAdapter.setNewData(mHerbals);
    }

    /**
     * The draft under "photo_prescribe_finish"; its herbs are the ones prescribed until edited.
     */
    public void setBundleData(Bundle data) {
        mDraft = data == null ? null : (ReuseBean.InnerBean) data.getSerializable("photo_prescribe_finish");
        mHerbals.clear();
        if (mDraft != null) {
            mHerbals.addAll(mDraft.getMedicinalMaterials());
        }
        // When the fragment is not resumed, the views are left alone; the data waits in mDraft and
        // mHerbals for the next updateView call.
        if (isResumed()) {
            updateView();
        }
    }

    /**
     * The herbs as MedicationEditActivity saved them.
     */
    public void updateHerbals(List<Herbal> herbals) {
        mHerbals.clear();
        // The caller's items are copied into mHerbals, so later changes to the caller's list do
        // not reach this fragment.
        mHerbals.addAll(herbals);
        if (isResumed()) {
            updateView();
        }
    }

    @OnClick({R.id.tv_photo_prescribe_finish_edit, R.id.mSendDialectical})
    private void onViewClick(View view) {
        // Both buttons need a draft; with none loaded, a tap does nothing.
        if (mDraft == null) {
            return;
        }
        if (view.getId() == R.id.tv_photo_prescribe_finish_edit) {
            Intent intent = new Intent(getActivity(), MedicationEditActivity.class);
            // The edit screen receives the current herbs together with the draft's shape and brand
            // ids.
            intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, mDraft.getPrescriptionshape() + "·" + mDraft.getBrand(),
                    "1", mHerbals, "2", mDraft.getPrescriptionshapeid(), mDraft.getBrandid()));
            startActivity(intent);
        } else {
            prescribe();
        }
    }

    private void prescribe() {
        if (mHerbals.isEmpty()) {
            ToastUtils.showShort("请添加药材");
            return;
        }
        DoctorBean doctor = GlobalApplication.getInstance().getDoctor();
        // A draft without patient info falls back to an empty DialecticalDetailBean, so the
        // patient getters below can still be called.
        DialecticalDetailBean patient = mDraft.getPatientinfo() == null ? new DialecticalDetailBean() : mDraft.getPatientinfo();
        // The last count argument is the total dosage rounded up, so "2.5" gives 3 and "2" gives
        // 2.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.sendDialecticalPrescribing(),
                UrlUtils.sendDialecticalPrescribingParams(doctor.getDoctorId(), doctor.getDoctorName(),
                        String.valueOf(mDraft.getProportion()), patient.getPatientId(), 1, "", mDraft.getHospitaid(),
                        mDraft.getPrescriptionshapeid(), mDraft.getBrandid(), mDraft.getTotaldosage(), mDraft.getDaydosage(),
                        mDraft.getTaketime(), mDraft.getSpecialadvice(), mDraft.getTaboo(), mDraft.getMedicationtime(),
                        mDraft.getDoctorconclusion(), mDraft.getArguedisease(), patient.getPatientname(), patient.getAge(),
                        String.valueOf(patient.getSex()), mHerbals, mDraft.getIsprescription(), mDraft.getGenerationfry(),
                        mDraft.getTelephone(), mDraft.getId(), "3", 0, (int) Math.ceil(Double.parseDouble(mDraft.getTotaldosage())),
                        mDraft.getIsprescription())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                // The request reports its start and end through isShowDialog, which drives the
                // fragment's loading dialog.
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String result) {
                BaseJsonEntity entity = new Gson().fromJson(result, BaseJsonEntity.class);
                // A result of 0 or more counts as success, so the toast shows and the host
                // activity closes. A negative result shows the server's message and leaves the
                // page open.
                if (entity.getResult() >= 0) {
                    ToastUtils.showShort(R.string.dialectical_prescribing_succeed);
                    getActivity().finish();
                } else {
                    ToastUtils.showShort(entity.getMessage());
                }
            }
        });
    }
}
