/*
 * Screen for creating a new herbal prescription template or editing the one passed in the intent.
 * onCreate reads the intent extras and initView then starts two requests: one for the doctor's
 * pharmacy shapes and brands, one for decoction methods. It also sets up the wrapping herb list
 * and copies an existing template into the form. Herbs are edited in DrugEditActivity, and changes
 * come back as EventBus events that replace mHerbalList, switch the type and brand ids, and
 * reprice. Saving validates the form and posts a create or update request. Back navigation
 * compares the form with its starting state and asks before discarding changes.
 */
package com.solnerio.bjhzy.activity;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.DrugAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.NewBrandBean;
import com.solnerio.bjhzy.bean.NewHerbalsListBean;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.event.TemplateEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 创建或编辑药方模板
 */
public class CreateNewTemplateActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.et_prescription_name)
    private EditText mEtPrescriptionName;
    @BindView(R.id.mScrollView)
    private ScrollView mScrollView;
    @BindView(R.id.cb_new_template_pieces_outpatient_check)
    private CheckBox mCbOutPatient;
    @BindView(R.id.tv_jxpp_title)
    private TextView mTvMedicationTxt;
    @BindView(R.id.tv_onlneprice)
    private TextView mOnlnePreice;

    @BindView(R.id.mDrugRv)
    private RecyclerView mRvTemplateDrug;

    /**
     * Shape categories built by getDrugInfo, each holding its brands; it is serialised to JSON for
     * DrugEditActivity and used to build the prescription title after a herb event.
     */
    private List<BrandBean.TypeItem> mTypeList = new ArrayList<>();
    @BindView(R.id.rl_new_template_pieces_outpatient)
    private RelativeLayout mRlOutPatient;

    //退出编辑dialog
    private CustomDialog mExitDialog;
    private FragmentManager mFragmentManager;

    private String mTitle;
    /**
     * Null means create mode; when set, the screen edits this template, and saving sends an update
     * with its id.
     */
    private Template mTemplate;//模板实体类，有时候为null
    private String mInitTypeId;//最开始的typeid，在界面销毁时，对比mTypeId，判断是否需要返回typeid给上一界面
    /**
     * Current prescription shape id; it starts from the intent and is overwritten by the server
     * default in getDrugInfo and by each herb event, then sent with the save.
     */
    private String mTypeId;
    private String mTypeName;
    private String mBrandId;
    private String mBrandName;
    /**
     * Pharmacy id of the default brand from getDrugInfo; a save is refused while it is empty.
     */
    private String mHospitalId;
    private boolean isChangeTypeId = false;

    private DoctorBean mDoctor;

    /**
     * This list is only cleared and refilled, never reassigned, so the instance given to
     * DrugAdapter stays the one edited here and sent on save.
     */
    private ArrayList<Herbal> mHerbalList = new ArrayList<>();
    private DrugAdapter mDrugAdapter;

    private String mMedicationAdvice;//特别医嘱
    private String mTaboo;//忌口
    private String mMedicationTime;//用药时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_new_template);
        ViewUtils.inject(this);
        // Both type id fields read the same extra: mTypeId changes as the user works, while
        // mInitTypeId stays as the baseline for change detection and for the result.
        if (getIntent() != null) {
            mTitle = getIntent().getStringExtra("activity_header_title");
            if (getIntent().hasExtra("extra_edit_template")) {
                mTemplate = getIntent().getParcelableExtra("extra_edit_template");
            }
            mInitTypeId = getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPE_ID");
            mTypeId = getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPE_ID");
        }
        initView();
    }

    private void initData() {
        mDoctor = GlobalApplication.getInstance().getDoctor();
        getDrugInfo();
        getDecoctions();
    }

    private void initView() {
        // initData runs before the views are filled and starts requests that need mDoctor, so the
        // doctor must already be known to GlobalApplication.
        initData();

        mFragmentManager = getFragmentManager();

        mTvTitle.setText(TextUtils.isEmpty(mTitle) ? getResources().getString(R.string.prescription_template_create_title_default) : mTitle);
        // The outpatient row ends up hidden; for an existing template the checkbox is still preset
        // from the template's agreement flag, so the saved flag matches it.
        setOutPatientVisiable(TextUtils.equals(mInitTypeId, "yt1002"));

        initDrugList();

        // The template is applied after initDrugList, because setInfoByTemplate notifies
        // mDrugAdapter, which must already exist.
        if (null != mTemplate) {
            setInfoByTemplate(mTemplate, true);
        }

        mEtPrescriptionName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        // Touching the scroll area closes the keyboard; returning false leaves the touch
        // unconsumed, so scrolling still works.
        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                KeyboardUtils.hideSoftInput(v);
                return false;
            }
        });
    }

    private void setOutPatientVisiable(boolean visiable) {
        mRlOutPatient.setVisibility(View.GONE);
        if (null != mTemplate) {
            mCbOutPatient.setChecked(mTemplate.getIsagreementparty());
        }
    }

    private void initDrugList() {
        // Herb cells flow left to right and wrap onto new rows instead of forming one vertical
        // column.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(this);
        layoutManager.setFlexDirection(FlexDirection.ROW);
        layoutManager.setFlexWrap(FlexWrap.WRAP);

        layoutManager.setAlignItems(AlignItems.STRETCH);//item拉伸填满一行

        mDrugAdapter = new DrugAdapter(mHerbalList);

        mRvTemplateDrug.setLayoutManager(layoutManager);
        mDrugAdapter.bindToRecyclerView(mRvTemplateDrug);
    }

    @OnClick({R.id.btn_new_template_save, R.id.mEditDrug, R.id.rl_new_template_pieces_outpatient, R.id.iv_back})
    public void onClick(View view) {
        // The keyboard is hidden before any action, so it never stays open over the next screen or
        // the exit dialog.
        KeyboardUtils.hideSoftInput(this);
        switch (view.getId()) {
            case R.id.btn_new_template_save://保存
                requestOperate();
                break;
            case R.id.mEditDrug://药方编辑
                goEditDrug("1");
                break;
            case R.id.rl_new_template_pieces_outpatient://协议患者
                mCbOutPatient.setChecked(!mCbOutPatient.isChecked());
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取煎法
    private void getDecoctions() {//煎法
        // The raw decoction response is cached under "DECOCTION" in the "data" preferences for
        // other screens to read; no loading dialog is shown for it.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMedicineStateUrl(), UrlUtils.getParamsByKey("jianfa")), new NetCallBack() {
            @Override
            public void onSucceed(String info) {
                SPUtils.getInstance("data").put("DECOCTION", info);
            }

            @Override
            public void isShowDialog(boolean isshow) {
            }
        });
    }

    private void getDrugInfo() {//处方信息
        // The list is cleared at once but only refilled when the response arrives, so goEditDrug
        // pressed before then sends an empty category list.
        mTypeList.clear();

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), UrlUtils.getRemaindParams(mDoctor.getDoctorId())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isshow) {
                if (isshow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String info) {
                NewBrandBean newBrandBean = new Gson().fromJson(info, NewBrandBean.class);
                List<String> listtemp = new ArrayList<>();
                for (NewBrandBean.ParametersBean parametersBean : newBrandBean.getParameters()) {
                    listtemp.add(parametersBean.getShapename());
                }

                // A LinkedHashSet drops repeated shape names and keeps first-seen order; for
                // parameters (A,b1),(B,b2),(A,b3) the names become [A,B].
                LinkedHashSet hashSet = new LinkedHashSet(listtemp);
                ArrayList listWithoutDuplicates = new ArrayList(hashSet);

                List<BrandBean.TypeItem> categoryList = new ArrayList<>();
                for (int h = 0; h < listWithoutDuplicates.size(); h++) {
                    BrandBean.TypeItem typeItem = new BrandBean.TypeItem();
                    typeItem.setItemname((String) listWithoutDuplicates.get(h));
                    typeItem.setPrescriptionshapebrands(new ArrayList<BrandBean.TypeItem.PrescriptionshapebrandsBean>());
                    categoryList.add(typeItem);
                }

                // Each category collects every parameter with its shape name as a brand, so in the
                // example A gets b1 and b3; itemcode and businessstate take the last matching
                // parameter's values.
                for (int j = 0; j < categoryList.size(); j++) {
                    BrandBean.TypeItem typeItem = categoryList.get(j);
                    for (int b = 0; b < newBrandBean.getParameters().size(); b++) {
                        if (typeItem.getItemname().equals(newBrandBean.getParameters().get(b).getShapename())) {
                            typeItem.setItemcode(newBrandBean.getParameters().get(b).getPrescriptionshapeid());
                            typeItem.setBusinessstate(newBrandBean.getParameters().get(b).getBusinessstate());
                            BrandBean.TypeItem outerItem = new BrandBean.TypeItem();
                            BrandBean.TypeItem.PrescriptionshapebrandsBean prescriptionshapebrandsBean = outerItem.new PrescriptionshapebrandsBean();
                            prescriptionshapebrandsBean.setBrandid(newBrandBean.getParameters().get(b).getBrandid());
                            prescriptionshapebrandsBean.setHospitaid(newBrandBean.getParameters().get(b).getPharmacy_id());
                            prescriptionshapebrandsBean.setItemcode(newBrandBean.getParameters().get(b).getBrandid());
                            prescriptionshapebrandsBean.setPrescriptionshapeid(newBrandBean.getParameters().get(b).getPrescriptionshapeid());
                            prescriptionshapebrandsBean.setItemname(newBrandBean.getParameters().get(b).getBrandname());
                            prescriptionshapebrandsBean.setIntro(newBrandBean.getParameters().get(b).getIntro());
                            prescriptionshapebrandsBean.setDefalut(false);
                            typeItem.getPrescriptionshapebrands().add(prescriptionshapebrandsBean);
                        }
                    }
                }

                mTypeList.addAll(categoryList);

                // If several parameters are marked default, the last one wins; if none is, the
                // type, brand and pharmacy fields keep their previous values.
                if (newBrandBean.getParameters().size() > 0 && categoryList.size() > 0) {
                    for (NewBrandBean.ParametersBean parametersBean : newBrandBean.getParameters()) {
                        if (parametersBean.getIsDefault().equals("1")) {
                            mTypeId = parametersBean.getPrescriptionshapeid();
                            mTypeName = parametersBean.getShapename();
                            mBrandId = parametersBean.getBrandid();
                            mBrandName = parametersBean.getBrandname();
                            mHospitalId = parametersBean.getPharmacy_id();
                        }
                    }
                } else {
                    ToastUtil.myToast("没有找到药房信息");
                }

                // The header shows "type·brand" from the default chosen above.
                String medicationTxt = mTypeName + "·" + mBrandName;
                mTvMedicationTxt.setText(medicationTxt);

            }
        });
    }

    /**
     * 跳转编辑药方
     */
    private void goEditDrug(String state) {
        // The serialised categories come from whatever mTypeList holds at click time.
        String mBrand = new Gson().toJson(mTypeList);

        // The fallback ids apply only when both the type and the brand are empty; if just one is
        // empty, the values stay as they are.
        if (TextUtils.isEmpty(mTypeId) && TextUtils.isEmpty(mBrandId)) {
            mTypeId = "yt1001";
            mBrandId = "krt";
        }
        // The ids are also written to the "data_cache" preferences, so they can be read without
        // the intent.
        SPUtils.getInstance("data_cache").put("EDIT_PRESCRIPTION_SHAPE_ID", mTypeId);
        SPUtils.getInstance("data_cache").put("EDIT_BRAND_ID", mBrandId);

        LogUtils.e("DrugEditDialecticalActivity||", mTypeId + "//" + mBrandId);

        final Intent intent = new Intent();
        intent.setClass(this, DrugEditActivity.class);
        intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, mTypeName + "·" + mBrandName, "1", mHerbalList, "2", mTypeId, mBrandId));
        intent.putExtra("EDITINTENT_DRUG_STATE", "1");
        intent.putExtra("EDIT_BRANDYAOFANG_LIST", mBrand);
        intent.putExtra("YAOFANG_ID", mHospitalId);
        intent.putExtra("EDIT_SHOWADDTEMPLATE", "2");
        // An empty herb list asks the editor to open its dialog straight away.
        if (mHerbalList.size() == 0) {
            intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", true);
        }
        intent.putExtra("PATIENT_ID", "");
        startActivity(intent);
    }

    //做保存（新建或修改）请求
    private void requestOperate() {
        final String doctorid = mDoctor.getDoctorId();
        final String prescriptionName = mEtPrescriptionName.getText().toString().trim();//处方名称
        //Drugstate为空或为"1"表示可用，其他状态视为缺药
        final String totalDosage = "7";
        final String dayDosage = "1";
        final String takeTime = "2";

        // Only one trailing empty herb entry is removed before validation; empty entries earlier
        // in the list stay in it.
        if (null != mHerbalList && !mHerbalList.isEmpty() && mHerbalList.get(mHerbalList.size() - 1).isEmpty()) {
            mHerbalList.remove(mHerbalList.size() - 1);
        }
        String message = judgeEmpty(doctorid, prescriptionName, totalDosage, dayDosage, takeTime, mHerbalList);
        if (!TextUtils.isEmpty(message)) {
            ToastUtils.showShort(message);
            return;
        }

        // Only herbs that have a name and a non-empty drug state other than "1" are collected. For
        // X and Y missing, the builder holds "X、Y、" and the substring trims the last separator,
        // giving "X、Y缺药".
        StringBuilder builder = new StringBuilder();
        for (Herbal herbal : mHerbalList) {
            if (null == herbal || herbal.nameIsEmpty()) {
                continue;
            }
            if (!TextUtils.isEmpty(herbal.getDrugstate()) && !TextUtils.equals(herbal.getDrugstate(), "1")) {//只要药材状态不为正常，即缺药
                builder.append(herbal.getHerbalName()).append("、");
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            String missDrug = builder.substring(0, builder.length() - 1);
            ToastUtils.showShort(missDrug + "缺药");
            return;
        }

        // The checkbox is read even though its row is hidden, so it carries the value preset from
        // the template.
        final boolean isOutPatient = mCbOutPatient.isChecked();//是否勾选协议患者
        String url;
        Map<String, Object> params;
        if (null == mTemplate) {//新建
            // In create mode, drugName is copied into medicinename, but only when both are
            // non-null.
            for (Herbal herbalWrapper : mHerbalList) {
                if (herbalWrapper.getDrugName() != null) {
                    if (herbalWrapper.getMedicinename() != null) {
                        herbalWrapper.setMedicinename(herbalWrapper.getDrugName());
                    }
                }
            }

            url = UrlUtils.getAddMyPrescriptionUrl();

            params = UrlUtils.getAddMyPrescriptionParams(doctorid, prescriptionName, totalDosage, dayDosage, takeTime, mMedicationAdvice, mTaboo, mMedicationTime, mTypeId, mBrandId, mHospitalId, mHerbalList, isOutPatient);
        } else {//修改模板
            url = UrlUtils.getUpdateMyPrescriptionUrl();
            params = UrlUtils.getUpdateMyPrescriptionParams(mTemplate.getId(), doctorid, prescriptionName, totalDosage, dayDosage, takeTime, mMedicationAdvice, mTaboo, mMedicationTime, mTypeId, mBrandId, mHospitalId, mHerbalList, isOutPatient);
        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(url, params), new NetCallBack() {
            @Override
            public void onSucceed(String info) {
                BaseJsonEntity baseJsonEntity = new Gson().fromJson(info, BaseJsonEntity.class);
                // Any result of zero or more counts as success and closes the screen with
                // RESULT_OK; a negative result shows the server message, or a generic one if it is
                // empty.
                if (baseJsonEntity.getResult() >= 0) {
                    ToastUtils.showShort("保存成功");
                    finishActivity();
                } else {
                    if (!TextUtils.isEmpty(baseJsonEntity.getMessage())) {
                        ToastUtils.showShort(baseJsonEntity.getMessage());
                    } else {
                        ToastUtils.showShort("未知错误");
                    }
                }
            }

            @Override
            public void isShowDialog(boolean isshow) {
                if (isshow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }
        });
    }

    /**
     * 判断输入是否完整，返回最优先的提示，完整时返回null
     */
    private String judgeEmpty(String doctorid, String prescriptionName, String totalDosage, String dayDosage, String takeTime, List<Herbal> list) {
        // Checks run in priority order, and only the first failure is reported: name, then herbs,
        // then the doctor, type, brand and pharmacy ids. An empty name also focuses the field,
        // opens the keyboard and scrolls to the top.
        String message = null;
        if (TextUtils.isEmpty(prescriptionName)) {
            mEtPrescriptionName.requestFocus();
            KeyboardUtils.showSoftInput(this);
            mScrollView.scrollTo(0, 0);
            message = "模板名称不能为空";
        } else if (null == list || list.isEmpty()) {
            message = "药材不能为空";
        } else if (TextUtils.isEmpty(doctorid) || TextUtils.isEmpty(mTypeId)
                || TextUtils.isEmpty(mBrandId) || TextUtils.isEmpty(mHospitalId)) {
            message = "请完善药方信息再保存!";
        }

        return message;
    }

    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        // A confirm dialog is shown only when isChangeContent reports edits; otherwise the screen
        // closes at once.
        if (isChangeContent()) {
            showExitDialog();
        } else {
            exitActivity();
        }
    }

    /**
     * 判断页面信息是否发生了变化
     */
    private boolean isChangeContent() {
        final String prescriptionName = mEtPrescriptionName.getText().toString().trim();
        final String totalDosage = "7";
        final String dayDosage = "1";
        final String takeTime = "2";
        // In create mode the form counts as unchanged only if the name, taboo, timing, advice and
        // herbs are all empty and the type id still equals the initial one. So a server default
        // that differs from the intent's id makes an untouched form count as changed.
        if (null == mTemplate) {//新建
            if (TextUtils.isEmpty(prescriptionName)
                    && TextUtils.isEmpty(mTaboo) && TextUtils.isEmpty(mMedicationAdvice) && TextUtils.isEmpty(mMedicationTime)
                    && mHerbalList.isEmpty()
                    && TextUtils.equals(totalDosage, "7") && TextUtils.equals(dayDosage, "1") && TextUtils.equals(takeTime, "2")
                    && TextUtils.equals(mInitTypeId, mTypeId)
                    ) {
                return false;
            }
        } else {//修改
            // In edit mode every field is compared with the template, and the herb list is
            // compared through checkHerbalListForChange.
            if (isChangeTypeId) {//修改了处方类型
                return true;
            }
            if (!TextUtils.equals(prescriptionName, mTemplate.getPrescriptionname())
                    || !TextUtils.equals(totalDosage, mTemplate.getTotaldosage())
                    || !TextUtils.equals(dayDosage, mTemplate.getDaydosage())
                    || !TextUtils.equals(takeTime, mTemplate.getTaketime())
                    || !TextUtils.equals(mTaboo, mTemplate.getTaboo())
                    || !TextUtils.equals(mMedicationAdvice, mTemplate.getSpecialadvice())
                    || !TextUtils.equals(mMedicationTime, mTemplate.getMedicationtime())
                    || checkHerbalListForChange()
                    ) {//是否修改了模板
                return true;
            }
            return false;
        }
        return true;
    }

    //检查herbalList是否进行了修改
    private boolean checkHerbalListForChange() {
        List<Herbal> originalList = mTemplate.getMedicinalMaterials();
        // A null original list is treated as size zero, so with no current herbs the loop is
        // skipped and false is returned.
        int originalSize = null == originalList ? 0 : originalList.size();
        // Only the list sizes and the weights of herbs also found in the original, by equals, are
        // compared. A swapped herb that is not found counts as changed.
        if (mHerbalList.size() != originalSize) {//判断列表的长度是否变化,如果是直接返回true，否则依次判断每味药材的重量是否变化
            return true;
        } else {
            for (Herbal herbal : mHerbalList) {
                // Matching relies on Herbal.equals, so the weight is compared against the equal
                // entry found in the original, whatever its position.
                int index = originalList.indexOf(herbal);
                if (index < 0) {
                    return true;
                }
                if (originalList.contains(herbal)) {
                    Herbal original = originalList.get(index);
                    if (!TextUtils.equals(herbal.getHerbalWeight(), original.getHerbalWeight())) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    private void showExitDialog() {
        // The dialog is built once and reused, and the isShowing check stops it from being shown
        // twice on repeated back presses.
        if (mExitDialog == null) {
            mExitDialog = new CustomDialog(this, true, getString(R.string.exit_annuncement_dialog_content), getString(R.string.exit_annuncement_dialog_content_tip), getString(R.string.exit_annuncement_dialog_confirm), getString(R.string.exit_annuncement_dialog_cancel), new CustomDialog.DialogViews_ask() {
                @Override
                public void doCancle() {
                    // The cancel callback leaves without saving; the ok callback does nothing, so
                    // the user stays on the form.
                    exitActivity();
                }

                @Override
                public void doOk() {
                }
            });
        }
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    private void finishActivity() {
        Intent data = new Intent();
        // The shape id is returned only when it differs from the id the screen opened with, so an
        // absent extra tells the caller nothing changed.
        if (!TextUtils.equals(mTypeId, mInitTypeId)) {
            data.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", mTypeId);
        }
        setResult(Activity.RESULT_OK, data);
        exitActivity();
    }

    private void exitActivity() {
        finish();
        // The fade transition is set right after finish, so it replaces the default exit
        // animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TemplateEvent templateEvent) {
        // Only TemplateEvents addressed to this class's simple name are handled; others are
        // ignored.
        if (!TextUtils.equals(templateEvent.getContextName(), CreateNewTemplateActivity.class.getSimpleName())) {
            return;
        }
        Template template = templateEvent.getTemplate();
        // Passing false keeps the name the user typed, while the herbs and advice fields are
        // replaced from the event's template.
        setInfoByTemplate(template, false);
    }

    /**
     * 根据处方类型与品牌更新处方标题
     */
    private void showHideSubstituteLay(String state, String typeid, String brandid) {
        LogUtils.e("state" + state + "typeid:" + typeid + "mbrandid:" + brandid + "mtypelist" + mTypeList.toString());
        // Only state "1" updates the title; any other state leaves it unchanged.
        switch (state) {
            case "1":
                mTvMedicationTxt.setText("处方一" + " (" + CommonUtils.getTypeBrand(typeid, brandid, mTypeList) + ")");
                break;
        }
    }

    //计费
    private void calculate(String state) {
        double totalPrice = 0.00;
        switch (state) {
            case "1":
                if (null != mHerbalList && mHerbalList.size() > 0) {
                    for (int i = 0; i < mHerbalList.size(); i++) {
                        if (!mHerbalList.get(i).isEmpty()) {
                            // Each line is rounded to cents before summing: weight 3 at price
                            // 0.125 gives 0.375, times 100 is 37.5, which rounds to 38, so the
                            // line adds 0.38.
                            double price = Math.round(mHerbalList.get(i).getHerbalWeight1() * mHerbalList.get(i).getMedicinePrice() * 100) / 100d;//价格*重量=总价格

                            totalPrice += price;
                        }
                    }
                }

                // Locale.getDefault decides the decimal mark, so 0.38 may show as "¥ 0,38" in some
                // locales; the herb count in the text includes empty entries.
                String fullPrice = String.format(Locale.getDefault(), "¥ %.2f", totalPrice);
                mOnlnePreice.setText(" 共 " + mHerbalList.size() + " 味, " + "单付价" + fullPrice);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewHerbalsListBean newHerbalsListBean) {
        List<Herbal> list = newHerbalsListBean.getHerballist();
        String state = newHerbalsListBean.getState();
        // Only state "1" events are handled; the type and brand ids are taken from the event
        // before the list is checked, so even an empty list switches them.
        switch (state) {
            case "1":
                mBrandId = newHerbalsListBean.getmBrandId();
                mTypeId = newHerbalsListBean.getmTypeId();

                showHideSubstituteLay("1", mTypeId, mBrandId);

                // An empty or null list clears the herbs and reprices to zero, then returns early.
                if (newHerbalsListBean.getHerballist() == null || newHerbalsListBean.getHerballist().size() == 0) {
                    mHerbalList.clear();
                    mDrugAdapter.setNewData(mHerbalList);
                    calculate(newHerbalsListBean.getState());
                    return;
                }

                // Each incoming herb is stamped with the event's type id, so the saved herbs all
                // carry the current shape.
                for (Herbal herbal : list) {
                    herbal.setTypeid(newHerbalsListBean.getmTypeId());
                }
                mHerbalList.clear();
                mHerbalList.addAll(list);

                if (null != mDrugAdapter) {
                    mDrugAdapter.setNewData(mHerbalList);
                }

                // After the early return above, the list is never empty here, so the price is
                // always recalculated at this point.
                if (!list.isEmpty()) {
                    calculate(newHerbalsListBean.getState());
                }
                break;
        }
    }


    /**
     * 根据模板设置展示数据
     *
     * @param template        模板
     * @param showPrecription 是否显示处方名称
     */
    private void setInfoByTemplate(Template template, boolean showPrecription) {
        // A null template is ignored and the form stays as it is.
        if (null == template) {
            return;
        }
        if (showPrecription) {
            mEtPrescriptionName.setText(template.getName());
        }
        mHerbalList.clear();
        // The herb list is refilled in place, and the adapter is told the whole data set changed.
        mHerbalList.addAll(template.getMedicinalMaterials());
        mDrugAdapter.notifyDataSetChanged();

        mTaboo = template.getTaboo();
        mMedicationTime = template.getMedicationtime();
        mMedicationAdvice = template.getSpecialadvice();
        showAdviceText();
    }

    /**
     * Joins taboo and medication time with "；" separators, then appends the advice, skipping any
     * part that is empty.
     */
    private void showAdviceText() {
        StringBuilder text = new StringBuilder();
        if (!TextUtils.isEmpty(mTaboo)) {
            text.append(mTaboo).append("；");
        }
        if (!TextUtils.isEmpty(mMedicationTime)) {
            text.append(mMedicationTime).append("；");
        }
        if (!TextUtils.isEmpty(mMedicationAdvice)) {
            text.append(mMedicationAdvice);
        }
    }
}
