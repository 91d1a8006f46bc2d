/*
 * Runs the herbal prescription editor. The user builds a list of herb rows, picks a dosage form
 * and brand, and then hands the list back to the caller or also saves it as a template. In
 * onCreate, initData reads the Intent extras into fields and into the "data_cache" SPUtils store.
 * On the first onResume, a Handler message runs initView, which sets up the dialogs and either
 * builds the rows or opens the brand picker first. Picking a new type or brand sends a switch or
 * query request, and a successful reply replaces the rows through updateQuerydrugList. mTypeId,
 * mBrandId and mHospitalId hold the current selection, while SkipTypeId and SkipBrandId hold the
 * last committed one, which is used to choose between the switch and query requests and to roll
 * back after a failed request. Saving goes from the tv_operate1 click through weightHasEmpty to
 * changeSpecialUnit.
 */
package com.solnerio.bjhzy.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.BatchTempPrescription;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.BrandSelectBean;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.NewHerbalsListBean;
import com.solnerio.bjhzy.bean.QueryPrescribingListBean;
import com.solnerio.bjhzy.dialog.BrandDialog;
import com.solnerio.bjhzy.dialog.ClearEditDialog;
import com.solnerio.bjhzy.dialog.ExitEditDialog;
import com.solnerio.bjhzy.dialog.MedicationSpecialDialog;
import com.solnerio.bjhzy.dialog.TimesDialog;
import com.solnerio.bjhzy.event.DrugEditTemplateEvent;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.HerbalView;
import com.solnerio.bjhzy.widget.OptimizationHerbalLayout;
import com.solnerio.bjhzy.widget.keyboard.DrugKeyboardController;
import com.solnerio.bjhzy.widget.keyboard.KeyboardSearchView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 药方编辑
 *
 */
public class DrugEditActivity extends BaseActivity {

    @BindView(R.id.tv_operate1)
    TextView tv_operate;
    @BindView(R.id.scroll)
    private NestedScrollView mScrollView;
    /**
     * Holds the herb rows. After a blank row is appended, the code casts the child at
     * getChildCount() - 2 to HerbalView and focuses it, so that position must hold a HerbalView.
     */
    @BindView(R.id.herbal_container)
    private OptimizationHerbalLayout container;
    /**
     * When checked at save time, the rows are also posted as a new template and the caller is
     * notified only after that request succeeds.
     */
    @BindView(R.id.cb_check)
    private CheckBox cb_check;
    /**
     * Template name. It must be non-empty when cb_check is checked, or saving stops with a toast.
     */
    @BindView(R.id.et_templatename)
    private EditText et_templateName;
    @BindView(R.id.ll_select_template)
    private LinearLayout LL_select_template;
    @BindView(R.id.ksv_medication_keyboard)    //键盘搜索视图
    private KeyboardSearchView mKeyboardSearchView;
    private FragmentManager mFragmentManager;
    /**
     * Pharmacy id. changeSpecialUnit refuses to save while it is empty. Every pick in the brand
     * dialog overwrites it.
     */
    private String mHospitalId;
    /**
     * Patient id from the Intent. When it is empty, the batch save sends a fixed placeholder
     * string instead.
     */
    private String mPatientId;
    /**
     * Hidden when showaddtemplate is "2", otherwise shown.
     */
    @BindView(R.id.ll_addtemplate)
    private LinearLayout ll_addtemplate;
    /**
     * Working copy of the rows. It starts from the Intent entity, is replaced by server replies,
     * and in some paths is reassigned to the list returned by container.getHerbals().
     */
    private List<Herbal> mHerbalList = new ArrayList<>();
    /**
     * Rebuilt by each weightHasEmpty call. When it is non-empty, the special-unit confirmation
     * dialog runs before saving.
     */
    private List<Herbal> mSpecialUnitList = new ArrayList<>();
    private ExitEditDialog editDialog;    //退出编辑对话框
    private ClearEditDialog clearEditDialog;   //清除对话框
    /**
     * Created in onCreate after injection and shared with the container. The picker callbacks call
     * onHideKeyboard on it before changing the selection.
     */
    private DrugKeyboardController mKeyboardController;
    /**
     * Multiplies every filled-in weight by the integer the user confirms.
     */
    private TimesDialog dialog;
    @BindView(R.id.tv_operate2)
    private TextView tv_operate2;
    /*** 添加模板/选择模板的状态 */
    private String state;

    /**
     * 类型列表
     */
    private List<BrandBean.TypeItem> mTypeList;
    /**
     * Ensures that showDialog, and the Handler message that runs initView, happen only on the
     * first onResume.
     */
    private boolean isCreate = false;
    /*** 进入时是否先弹出剂型选择框 */
    private boolean showdialog_create;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_switch_title)
    TextView mSwitchTitle;
    /**
     * Current dosage-form id. It starts as "" and is set from the Intent entity or from a
     * brand-dialog pick.
     */
    private String mTypeId = "";
    private String mBrandId = "";
    @BindView(R.id.tv_total_count)
    TextView tv_total_count;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    /**
     * Created lazily on the first save that has special-unit rows, then reused with setNewData on
     * later saves.
     */
    private MedicationSpecialDialog mSpecialUnitDialog;
    /**
     * Normalised to "" in initData, so the equals("2") check in initView cannot fail on null.
     */
    private String showaddtemplate = "";
    /**
     * Parcelable editor input from the Intent. It may be null, in which case the editor starts
     * with no rows and the default title.
     */
    private EditDrugEntity mMedicationEntity;
    /**
     * Clicking this title area opens the type and brand picker handled in onViewClicked.
     */
    @BindView(R.id.lltitle)
    private LinearLayout rLTitle;
    /**
     * Last committed type id. A new pick is compared with it to choose between the switch and
     * query requests, and a failed request copies it back into mTypeId.
     */
    private String SkipTypeId = "";
    private String SkipBrandId = "";
    /*
     * 默认第一次跳进编辑界面
     *
     * */
    private boolean firstJd = true;
    /**
     * Message sent from the first onResume. initView runs on a later pass of the main looper, and
     * the dialog shown just before the message is closed once the rows are built.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            initView();
            dismissDialog();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters here. Views are injected before initData writes to them, and the keyboard
        // controller is created only after the container field is bound.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_drug);
        BarUtils.setStatusBarColor(DrugEditActivity.this, getResources().getColor(R.color.colorPrimary), true);
        ViewUtils.inject(this);
        initData();
        mKeyboardController = new DrugKeyboardController(this, mKeyboardSearchView);
        container.setKeyboardController(mKeyboardController);
        // Refreshes both totals whenever the row count or price changes. For example, count 5 and
        // price 12.5 show "5味药" and "单剂价¥12.50".
        container.setOnDataCountChangeListener(new OptimizationHerbalLayout.OnDataCountChangeListener() {
            @Override
            public void onCurrentCount(int count, double price) {
                tv_total_count.setText(String.format("%s味药", count));
                tv_total_price.setText(String.format("单剂价¥%.2f", price));
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Later resumes, such as returning from the template picker, skip this block, so the rows
        // are not rebuilt over the user's edits.
        if (!isCreate) {
            isCreate = true;
            showDialog();
            mHandler.sendEmptyMessage(0);
        }
    }


    /**
     * 初始化药方数据
     */
    private void initData() {
        // Header button text and title are fixed here. Then each Intent extra is read once into a
        // field.
        mTvTitle.setText("选择药材");
        tv_operate.setVisibility(View.VISIBLE);
        tv_operate.setText("完 成");
        mFragmentManager = getFragmentManager();
        // Editor state from the caller. It is forwarded to the template picker, mapped to "one",
        // "two" or "three" in the batch save, and sent back in NewHerbalsListBean.
        state = getIntent().getStringExtra("EDITINTENT_DRUG_STATE");
        mHospitalId = getIntent().getStringExtra("YAOFANG_ID"); //当前选择的药房Id
        // JSON list of type and brand items. Gson parses it into mTypeList, which feeds title
        // lookups, hospital-id lookups and both brand dialogs.
        String BrandList = getIntent().getStringExtra("EDIT_BRANDYAOFANG_LIST");
        /**进入时是否先弹出剂型选择框*/
        showdialog_create = getIntent().getBooleanExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", false);
        mPatientId = getIntent().getStringExtra("PATIENT_ID");                 //当前用户id
        showaddtemplate = getIntent().getStringExtra("EDIT_SHOWADDTEMPLATE") == null ? "" : getIntent().getStringExtra("EDIT_SHOWADDTEMPLATE");
        mTypeList = new Gson().fromJson(BrandList, new TypeToken<ArrayList<BrandBean.TypeItem>>() {
        }.getType());
        if (getIntent() != null) {                                            //对mMedicationEntity 数据进行设值
            mMedicationEntity = getIntent().getParcelableExtra("extra_edit_drug_params");
        }
        // With an entity present, the selection, the cached ids and the starting rows all come
        // from it. Without one, only the default title is set.
        if (mMedicationEntity != null) {
            if (TextUtils.isEmpty(mMedicationEntity.getTitle())) {
                mSwitchTitle.setText(R.string.dialectical_edit_drug);
            } else {
                mSwitchTitle.setText(mMedicationEntity.getTitle()); //标题
            }
            List<Herbal> list = mMedicationEntity.getDrugList();//需要查询的药品信息
            // Both the Skip ids and the current ids start from the entity. The first pick in the
            // initial brand dialog therefore compares the new type against the caller's type.
            SkipTypeId = mMedicationEntity.getmTypeId();
            SkipBrandId = mMedicationEntity.getmBrandId();
            mTypeId = SkipTypeId;
            mBrandId = SkipBrandId;
            //选到了药房就直接保存，没选到就按剂型和品牌查找药房id保存
            if (!TextUtils.isEmpty(mHospitalId)) {
                // Readers of the "data_cache" store get the pharmacy id under EDIT_YAOFANG_ID.
                // Without an Intent id, it falls back to CommonUtils.getHospitalId computed from
                // the type, the brand and mTypeList.
                SPUtils.getInstance("data_cache").put("EDIT_YAOFANG_ID", mHospitalId);
            } else {
                SPUtils.getInstance("data_cache").put("EDIT_YAOFANG_ID", CommonUtils.getHospitalId(mTypeId, mBrandId, mTypeList));
            }
            //保存当前剂型和品牌id
            SPUtils.getInstance("data_cache").put("EDIT_PRESCRIPTION_SHAPE_ID", mTypeId);
            SPUtils.getInstance("data_cache").put("EDIT_BRAND_ID", mBrandId);
            // Replaces the title set a few lines above with the text CommonUtils.getTypeBrand
            // derives from the type and brand ids.
            mSwitchTitle.setText(CommonUtils.getTypeBrand(mTypeId, mBrandId, mTypeList)); //更改标题的方法
            LogUtils.e("Finitdata", SkipTypeId + "//" + SkipBrandId + "//mbrandid:" + mBrandId + "///mtypeid" + mTypeId + "////" + list.toString());
            // Null entries in the entity's drug list are skipped, so mHerbalList holds only real
            // rows.
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    Herbal herbal = list.get(i);
                    if (herbal != null) {
                        mHerbalList.add(herbal);
                    }
                }
            }
            container.setIsAgreement(mMedicationEntity.getIsAgreement());
        } else {
            mSwitchTitle.setText(R.string.dialectical_edit_drug);
        }
        // Shows the initial row count before any rows are built. The container listener updates it
        // once rows exist.
        changeTotalDrug(mHerbalList.size());
    }

    /**
     * 修改顶部数据
     */
    private void changeTotalDrug(int count) {
        tv_total_count.setText(String.format("%s味药", count));
    }

    /**
     * Runs once from the Handler after the first onResume. It wires up the exit, clear and
     * multiplier dialogs and then chooses between building the rows directly and opening the brand
     * picker.
     */
    private void initView() {
        // Cancel leaves without saving. Confirm reuses the normal save click, so leaving with a
        // save goes through the same weight and stock checks.
        editDialog = new ExitEditDialog(this);
        editDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onCancel() {             //直接退出
                finishActivity();
            }

            @Override
            public void onConfirm(Object data) {        //确定提交数据并退出
                tv_operate.performClick();
            }
        });
        // Confirm empties both the working list and the rows, then adds one blank row and focuses
        // it.
        clearEditDialog = new ClearEditDialog(this);
        clearEditDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm(Object data) {
                mHerbalList.clear();
                container.removeAllViews();
                container.addView(new Herbal());
                ((HerbalView) container.getChildAt(container.getChildCount() - 2)).setFocus();
            }

            @Override
            public void onCancel() {

            }
        });
        // Multiplier confirm: rows with a name and a weight other than empty or "?" are scaled.
        // For example, weight "6" with factor 3 becomes String.valueOf(18.0), which is "18.0".
        dialog = TimesDialog.newInstance();
        /**按倍数修改剂量监听*/
        dialog.setOnDialogClickListener(new OnDialogClickListener<Integer>() {
            @Override
            public void onConfirm(Integer data) {
                List<Herbal> herbals = container.getHerbals();
                for (int i = 0; i < herbals.size(); i++) {
                    if (!herbals.get(i).nameIsEmpty() && !TextUtils.isEmpty(herbals.get(i).getHerbalWeight()) && !herbals.get(i).getHerbalWeight().equals("?")) {
                        herbals.get(i).setHerbalWeight(String.valueOf(herbals.get(i).getHerbalWeightDouble() * data));
                    }
                }
                // The rows are rebuilt from the scaled list, and a trailing blank row is added for
                // the next entry.
                container.removeAllViews();
                container.addViews(herbals);
                container.addView(new Herbal());
                ((HerbalView) container.getChildAt(container.getChildCount() - 2)).setFocus();
            }

            @Override
            public void onCancel() {

            }
        });
        /*---------------------是否先弹出剂型选择框--------------------*/
        if (!showdialog_create) {
            // Without the picker-first flag, rows come straight from mHerbalList plus one blank
            // row, and no server request is made.
            if (mHerbalList != null && !mHerbalList.isEmpty()) {
                container.addViews(mHerbalList);
            }
            container.addView(new Herbal()); //末尾添加一个空白药材行
            // When the entity asks for the multiplier dialog, it receives the summed weight. For
            // example, rows of 10 and 15.5 pass 25.5. Otherwise the last real row gets focus.
            if (mMedicationEntity != null && mMedicationEntity.isShowDialog()) {
                double totalWeights = 0.0;
                for (int i = 0; i < mHerbalList.size(); i++) {
                    double weight = mHerbalList.get(i).getHerbalWeightDouble();
                    totalWeights += weight;
                }
                dialog.showDialog(getFragmentManager(), totalWeights);
            } else {
                ((HerbalView) container.getChildAt(container.getChildCount() - 2)).setFocus();
            }
            // -1 makes the scroll distance the container's measured height once layout finishes.
            scrollToBottom(-1, true);
        } else {
            // Picker-first path. The dialog opens with the caller's type and brand, and its
            // onDismiss finishes the activity.
            BrandDialog.newInstance()
                    .showDialog(getFragmentManager(),
                            new BrandSelectBean(SkipTypeId, SkipBrandId),
                            mTypeList,
                            new IPickListener<BrandSelectBean>() {
                                @Override
                                public void onPick(BrandSelectBean data) {
                                    // Each pick stores the new type, brand and pharmacy ids in the
                                    // fields and in "data_cache", then updates the title before
                                    // any request is sent.
                                    mKeyboardController.onHideKeyboard(); //隐藏键盘功能
                                    mTypeId = data.getTypeId();
                                    mBrandId = data.getBrandId();
                                    mHospitalId = data.getHosptialid();
                                    SPUtils.getInstance("data_cache").put("EDIT_PRESCRIPTION_SHAPE_ID", data.getTypeId());   //切换后选定类型(汤散丸丹)id
                                    SPUtils.getInstance("data_cache").put("EDIT_BRAND_ID", data.getBrandId());                //切换后选定品牌的id
                                    SPUtils.getInstance("data_cache").put("EDIT_YAOFANG_ID", mHospitalId);                   //切换后选定的所在药房的id
                                    showHideSubstituteLay(); //更换标题
                                    // With no starting rows, there is nothing to re-price, so only
                                    // a blank focused row is added and no request is sent.
                                    if (mHerbalList == null || mHerbalList.size() <= 0) {
                                        container.addView(new Herbal());
                                        ((HerbalView) container.getChildAt(container.getChildCount() - 2)).setFocus();
                                        scrollToBottom(-1, true);
                                        return;
                                    }
                                    // A known previous type that differs from the new one uses the
                                    // switch request, which is given both type ids. Otherwise the
                                    // query request re-reads the same rows under the new
                                    // selection.
                                    if (!SkipTypeId.equals("") && !SkipTypeId.equals(mTypeId)) {
                                        //调用切换
                                        LogUtils.e("药方替换");
                                        List<Herbal> herbalList = mHerbalList;
                                        // Before sending, each row's medicinename is overwritten
                                        // with its drug name when both are non-null.
                                        for (Herbal item : herbalList) {//重新赋值
                                            if (item.getDrugName() != null && item.getMedicinename() != null)
                                                item.setMedicinename(item.getDrugName());
                                        }
                                        Map<String, Object> query = UrlUtils.getSwitchPrescribingListParams(
                                                mHospitalId,
                                                mBrandId,
                                                mTypeId,
                                                SkipTypeId,
                                                herbalList);
                                        SwitchPrescribingList(query, "");
                                    } else {
                                        LogUtils.e("药方赋值");
                                        //调用查询
                                        List<Herbal> herbalList = mHerbalList;
                                        Map<String, Object> query = UrlUtils.getQueryPrescribingListParams(mHospitalId, mBrandId, mTypeId, herbalList);
                                        QueryPrescribingList(query, "");
                                    }
                                }

                                @Override
                                public void onDismiss() {
                                    finishActivity();
                                }
                            }, false);
        }
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {  //标记名称监听
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
            }
        });
         /*
         * showaddtemplate ==2 的时候不显示另存为模板
         * */
        if (showaddtemplate.equals("2"))
            ll_addtemplate.setVisibility(View.GONE);
        else
            ll_addtemplate.setVisibility(View.VISIBLE);
    }

    /**
     * Handles every clickable view bound on this screen in one switch on the view id.
     */
    @OnClick({R.id.iv_back, R.id.tv_operate1, R.id.tv_operate2, R.id.lltitle, R.id.ll_select_template})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                // Routed through onBackPressed, so the back icon behaves exactly like the system
                // back key.
                onBackPressed();
                break;
            // Opens the template picker with the current selection, patient, state and type list.
            // onEvent is documented as running after a template is chosen.
            case R.id.ll_select_template://选择模板
                LogUtils.e("DrugEditSkipNewSelectTempActivity:", mBrandId + "//" + mTypeId);
                //跳转到选择模板
                Intent intent = new Intent(DrugEditActivity.this, NewSelectTemplateActivity.class);
                intent.putExtra("PATIENT_ID", mPatientId);
                intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", mTypeId);
                intent.putExtra("EDIT_BRAND_ID", mBrandId);
                intent.putExtra("EDIT_HOSPITAL_ID", mHospitalId);
                intent.putExtra("EDIT_SKIP_DRUG_STATE", state);
                intent.putExtra("EDIT_SKIP_TEMPLATE_STATE", "1");
                intent.putExtra("EDIT_BRANDYAOFANG_LIST", new Gson().toJson(mTypeList));
                intent.putExtra("extra_start_isagreement", "2");
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            // Saving proceeds only when weightHasEmpty finds no problem. Otherwise it has already
            // shown a toast and nothing is sent.
            case R.id.tv_operate1:    //保存药材列表
                List<Herbal> herbals = container.getHerbals();
                LogUtils.e("保存药材数量：", herbals.size());
                if (!weightHasEmpty(herbals)) {
                    changeSpecialUnit();
                }
                break;
            // Switch picker opened from the title. The Skip ids take the old selection before the
            // new ids are stored, so the request branch and a failed reply both refer to the
            // previous choice.
            case R.id.lltitle:     //切换药方
                BrandDialog.newInstance()
                        .showDialog(mFragmentManager,
                                new BrandSelectBean(mTypeId, mBrandId),
                                mTypeList,
                                new IPickListener<BrandSelectBean>() {
                                    @Override
                                    public void onPick(BrandSelectBean data) {
                                        mKeyboardController.onHideKeyboard(); //隐藏键盘功能
                                        SkipTypeId = mTypeId;
                                        SkipBrandId = mBrandId;
                                        mTypeId = data.getTypeId();
                                        mBrandId = data.getBrandId();
                                        mHospitalId = data.getHosptialid();
                                        SPUtils.getInstance("data_cache").put("EDIT_PRESCRIPTION_SHAPE_ID", data.getTypeId());   //切换后选定类型(汤散丸丹)id
                                        SPUtils.getInstance("data_cache").put("EDIT_BRAND_ID", data.getBrandId());                //切换后选定品牌的id
                                        SPUtils.getInstance("data_cache").put("EDIT_YAOFANG_ID", mHospitalId);                   //切换后选定的所在药房的id
                                        showHideSubstituteLay(); //更换标题
                                        // The working list is re-read from the rows, so unsaved
                                        // edits are what gets re-priced. If there are no rows,
                                        // only the ids, cache and title change.
                                        mHerbalList = container.getHerbals();
                                        if (mHerbalList == null || mHerbalList.size() <= 0)
                                            return;
                                        // The type changed, so the switch request is used.
                                        // Changing only the brand goes to the query request in the
                                        // else branch.
                                        if (!SkipTypeId.equals("") && !SkipTypeId.equals(mTypeId)) {
                                            //调用切换
                                            LogUtils.e("药方替换");
                                            List<Herbal> herbalList = mHerbalList;
                                            for (Herbal item : herbalList) {//重新赋值
                                                if (item.getDrugName() != null && item.getMedicinename() != null)
                                                    item.setMedicinename(item.getDrugName());
                                            }
                                            Map<String, Object> query = UrlUtils.getSwitchPrescribingListParams(
                                                    mHospitalId,
                                                    mBrandId,
                                                    mTypeId,
                                                    SkipTypeId,
                                                    herbalList);
                                            SwitchPrescribingList(query, "");
                                        } else {
                                            LogUtils.e("药方赋值");
                                            //调用查询
                                            List<Herbal> herbalList = mHerbalList;
                                            Map<String, Object> query = UrlUtils.getQueryPrescribingListParams(mHospitalId, mBrandId, mTypeId, herbalList);
                                            QueryPrescribingList(query, "");
                                        }
                                    }

                                    // Dismissing this picker keeps the editor open, unlike the
                                    // picker-first dialog, which finishes the activity.
                                    @Override
                                    public void onDismiss() {

                                    }
                                });
                break;
        }
    }

    /**
     * Checks only rows with a herbal id, so the blank trailing row is ignored. It returns true at
     * the first row whose drugstate is non-empty and not "1", or whose weight is 0, after showing
     * a toast naming that herb. For example, state "2" fails, while an empty state passes to the
     * weight check.
     */
    private boolean weightHasEmpty(List<Herbal> herbals) {
        // Cleared first so repeated save attempts do not pile up special-unit rows from earlier
        // clicks.
        mSpecialUnitList.clear();
        for (int i = 0; i < herbals.size(); i++) {
            Herbal herbal = herbals.get(i);
            if (!TextUtils.isEmpty(herbal.getHerbalId())) { //药材id不为空
                // Side effect used by the batch save: each checked row's drugid is set from its
                // getId value.
                herbal.setDrugid(herbal.getId());
                if (!TextUtils.isEmpty(herbal.getDrugstate()) && !TextUtils.equals(herbal.getDrugstate(), "1")) {
                    ToastUtils.showShort(String.format(getResources().getString(R.string.medication_error_empty_tip), herbal.getHerbalName()));
                    return true;
                }
                if (herbal.getHerbalWeightDouble() == 0) {
                    ToastUtils.showShort(String.format(getResources().getString(R.string.medication_weight_empty_tip), herbal.getHerbalName()));
                    return true;
                }
                // Special-unit rows that pass both checks are collected for the confirmation
                // dialog in changeSpecialUnit.
                if (herbal.isSpecialUnit()) {
                    mSpecialUnitList.add(herbal);
                }
                LogUtils.e(getClass().getName() + "--->>//数量 特殊单位" + mSpecialUnitList.size() + "//数量 普通单位" + herbals.size());
            }
        }
        return false;
    }

    /**
     * super is not called, so back never closes the screen directly. It only opens the exit
     * dialog, and before initView has run editDialog is null and back does nothing.
     */
    @Override
    public void onBackPressed() {
        if (editDialog != null && !editDialog.isShowing()) {
            editDialog.show();
        }
    }

    /**
     * Every exit path closes through here so the fade transition is applied.
     */
    private void finishActivity() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Shared by scrollToBottom and the layout listener it adds, so the most recent call's values
     * are the ones used.
     */
    private int mScrollY = -1;
    private boolean mIsCanScroll = false;

    /**
     * 滑动到底部
     *
     * @param scrollY 滑动距离，-1 时按药材列表高度滑动
     */
    public void scrollToBottom(int scrollY, boolean isCanScroll) {
        mScrollY = scrollY;
        mIsCanScroll = isCanScroll;
        // Every call adds another global-layout listener. The mIsCanScroll flag, which the posted
        // runnable resets, limits scrolling to one run per call, and later layouts return early.
        mScrollView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (!mIsCanScroll)
                    return;
                // Posted so the scroll runs after the current layout pass. -1 is resolved here to
                // the container's measured height, which includes any rows just added.
                mScrollView.post(new Runnable() {
                    @Override
                    public void run() {
                        mIsCanScroll = false;
                        if (mScrollY == -1)
                            mScrollY = container.getMeasuredHeight();
                        mScrollView.smoothScrollBy(0, mScrollY);
                    }
                });
            }
        });
    }

    /**
     * 特殊包装用量
     */
    protected void changeSpecialUnit() {
        // A pharmacy id is required before anything is saved.
        if (TextUtils.isEmpty(mHospitalId)) {
            ToastUtil.myToast("获取药房信息失败");
            return;
        }
        // With no special-unit rows, the batch save is sent first whenever rows exist. After that,
        // either the template request runs or NewHerbalsListBean is posted and the screen closes.
        // An empty template name stops after the batch request has already gone out.
        if (mSpecialUnitList.isEmpty()) {//直接保存
            LogUtils.e("container:::", container.getHerbals());
            if (container.getHerbals().size() > 0) {
                SaveBatchTempPrescription(
                        state,
                        container.getHerbals(),
                        mBrandId,
                        mTypeId);
            }
            if (cb_check.isChecked()) {        //勾选另存，调用添加药方模板的接口
                if (et_templateName.getText().toString().length() == 0) {
                    ToastUtil.myToast("请输入此方的药方模板名称");
                    return;
                }
                SaveAddTemplatePrescription(et_templateName.getText().toString(), container.getHerbals(), mBrandId, mTypeId);
            } else {                        //不勾选
                // Carries the state, brand, type, current rows and pharmacy id back to whoever
                // subscribes through EventBus.
                NewHerbalsListBean entity = new NewHerbalsListBean(
                        state,    //状态
                        mBrandId,
                        mTypeId,
                        container.getHerbals(),
                        mHospitalId);
                EventBus.getDefault().post(entity);
                finishActivity();
            }
        } else {  //显示提示信息弹出框
            if (mSpecialUnitDialog == null) {
                // Confirm repeats the same batch-save, template-or-post sequence as the branch
                // above. It holds the list passed at creation, and later calls update it through
                // setNewData.
                mSpecialUnitDialog = new MedicationSpecialDialog(DrugEditActivity.this, mSpecialUnitList, new OnDialogClickListener() {
                    @Override
                    public void onConfirm(Object data) {
                        if (container.getHerbals().size() > 0) {
                            SaveBatchTempPrescription(
                                    state,
                                    container.getHerbals(),
                                    mBrandId,
                                    mTypeId);
                        }
                        if (cb_check.isChecked()) {        //勾选另存，调用添加药方模板的接口
                            if (et_templateName.getText().toString().length() == 0) {
                                ToastUtil.myToast("请输入此方的药方模板名称");
                                return;
                            }
                            SaveAddTemplatePrescription(et_templateName.getText().toString(), container.getHerbals(), mBrandId, mTypeId);
                        } else {                        //不勾选
                            NewHerbalsListBean entity = new NewHerbalsListBean(
                                    state,    //状态
                                    mBrandId,
                                    mTypeId,
                                    container.getHerbals(),
                                    mHospitalId);
                            EventBus.getDefault().post(entity);
                            finishActivity();
                        }
                    }

                    @Override
                    public void onCancel() {
                    }
                });
            } else {
                mSpecialUnitDialog.setNewData(mSpecialUnitList);
            }
            if (mSpecialUnitDialog != null)
                mSpecialUnitDialog.show();
        }
    }

    /*=======================请求数据====================*/
    /**
     * 标记为模板
     */
    private void SaveAddTemplatePrescription(
            String name, List<Herbal> herbalList,
            final String mbrandId, final String mtypeId) {//调取接口保存当前的数据
        // Doctor id comes from the application's logged-in doctor and is sent with the template.
        String doctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        StringBuilder builder;
        // Only the last element is checked, and it is dropped if it is the empty placeholder row.
        if (herbalList != null && !herbalList.isEmpty()) {
            Herbal herbal = herbalList.get(herbalList.size() - 1);
            if (herbal.isEmpty()) {
                herbalList.remove(herbalList.size() - 1);
            }
        }
        // Collects out-of-stock names, meaning a non-empty drugstate other than "1", each followed
        // by "、". For example, "A、B、" is trimmed to "A、B" and shown as "A、B缺药", and saving stops.
        builder = new StringBuilder();
        for (Herbal herbal : herbalList) {
            //判断是否缺货
            if (herbal != null && !herbal.nameIsEmpty()) {
                if (!TextUtils.isEmpty(herbal.getDrugstate()) && !TextUtils.equals(herbal.getDrugstate(), "1")) {
                    builder.append(herbal.getHerbalName());
                    builder.append("、");
                }
            }
        }
        if (!TextUtils.isEmpty(builder.toString())) {
            ToastUtils.showShort(builder.substring(0, builder.length() - 1) + "缺药");
            return;
        }
        /**用药品名覆盖药材名*/
        for (Herbal item : herbalList) {//重新赋值
            if (item.getDrugName() != null && item.getMedicinename() != null)
                item.setMedicinename(item.getDrugName());
        }
        // Posts the template as JSON, with the literal arguments passed as shown. isShowDialog
        // opens and closes the progress dialog around the request.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getAddMyPrescriptionUrl(), UrlUtils.getAddMyPrescriptionParams(doctorId, name, "7", "1", "2", "", "", "", mtypeId, mbrandId,
                mHospitalId, herbalList, false)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String string) {
                BaseJsonEntity bj = new Gson().fromJson(string, BaseJsonEntity.class);
                // A result of 0 or more counts as success. The rows are re-read from the container
                // at reply time, posted in NewHerbalsListBean, and the screen closes. Otherwise
                // the server message is shown, or "未知错误" when it is empty.
                if (bj.getResult() >= 0) {
                    ToastUtils.showShort("保存药方模板成功");
                    NewHerbalsListBean entity = new NewHerbalsListBean(
                            state,    //状态
                            mbrandId,
                            mtypeId,
                            container.getHerbals(),
                            mHospitalId);
                    EventBus.getDefault().post(entity);
                    finishActivity();
                } else {
                    if (!TextUtils.isEmpty(bj.getMessage())) {
                        ToastUtils.showShort(bj.getMessage());
                    } else {
                        ToastUtils.showShort("未知错误");
                    }
                }
            }
        });
    }

    /*
     * 查询药品数据
     *
     * */
    private void QueryPrescribingList(Map<String, Object> query, String
            state) {
        // Re-prices rows under the current selection. Result 0 commits the selection into the Skip
        // ids and rebuilds the rows. Any other result copies the Skip ids back into mTypeId and
        // mBrandId and resets the title.
        FokHttpClient.sendRequest(
                Request.createPostJsonRequest(UrlUtils.getQueryPrescribingListUrl(), query),
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String string) {
                        LogUtils.e("QueryPrescribingList>>>>" + string);
                        // The reply is parsed into QueryPrescribingListBean, and its info list
                        // becomes the new rows in updateQuerydrugList.
                        QueryPrescribingListBean queryPrescribingListBean = new Gson().fromJson(string, QueryPrescribingListBean.class);
                        LogUtils.e("QueryPrescribingList>>>>" + queryPrescribingListBean.toString());
                        if (queryPrescribingListBean.getResult() == 0) { //判断接口请求成功
                            SkipTypeId = mTypeId;
                            SkipBrandId = mBrandId;
                            showHideSubstituteLay();
                            updateQuerydrugList(queryPrescribingListBean);

                        } else {
                            ToastUtil.myToast("查询药品失败请稍后重试");
                            mBrandId = SkipBrandId;
                            mTypeId = SkipTypeId;
                            showHideSubstituteLay();
                        }
                    }
                }
        );
    }

    private void SwitchPrescribingList(Map<String, Object> query, String
            state) {
        // Same commit-or-roll-back handling as QueryPrescribingList, but it posts to the
        // switch-shape URL and shows "切换剂型失败" on failure.
        FokHttpClient.sendRequest(
                Request.createPostJsonRequest(UrlUtils.getQuerySwitchShapeListUrl(), query),
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();

                        }
                    }

                    @Override
                    public void onSucceed(String string) {
                        LogUtils.e("SwitchPrescribingList" + string);
                        QueryPrescribingListBean queryPrescribingListBean = new Gson().fromJson(string, QueryPrescribingListBean.class);
                        if (queryPrescribingListBean.getResult() == 0) {
                            SkipTypeId = mTypeId;
                            SkipBrandId = mBrandId;
                            showHideSubstituteLay();
                            updateQuerydrugList(queryPrescribingListBean);
                        } else {
                            ToastUtil.myToast("切换剂型失败");
                            mBrandId = SkipBrandId;
                            mTypeId = SkipTypeId;
                            showHideSubstituteLay();
                        }
                    }
                }
        );
    }

    /**
     * 保存批量调用保存药方接口
     *
     * @param state
     * @param herbals
     * @param mbrandId
     * @param mtypeId
     */
    private void SaveBatchTempPrescription(String
                                                   state, List<Herbal> herbals, String mbrandId, String mtypeId) {        //调取接口保存当前的数据
        // Builds one BatchTempPrescription per row and posts them together. state must be
        // non-null, since equals is called on it. "1", "2" and "3" map to "one", "two" and
        // "three", and any other value leaves the string empty.
        List<BatchTempPrescription> batchTempPrescriptions = new ArrayList<>();
        String prescription = "";
        if (state.equals("1")) {
            prescription = "one";
        }
        if (state.equals("2")) {
            prescription = "two";
        }
        if (state.equals("3")) {
            prescription = "three";
        }
        LogUtils.e("即将要保存的数据", herbals.toString());
        for (int i = 0; i < herbals.size(); i++) {
            // The pharmacy id is recomputed from the given type, brand and mTypeList rather than
            // taken from mHospitalId, and drug id, dosage and decoction fields are copied from
            // each row.
            BatchTempPrescription batchTempPrescription = new BatchTempPrescription(
                    prescription,
                    GlobalApplication.getInstance().getDoctor().getDoctorId(),
                    TextUtils.isEmpty(mPatientId) ? "defaultbatchprescriptionid" : mPatientId,
                    CommonUtils.getHospitalId(mtypeId, mbrandId, mTypeList),
                    mtypeId,
                    mbrandId,
                    herbals.get(i).getDrugid(),
                    herbals.get(i).getDosage(),
                    herbals.get(i).getDecoctionname(),
                    herbals.get(i).getDecoctionid()
            );
            batchTempPrescriptions.add(batchTempPrescription);
        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(
                UrlUtils.getBatchTempPrescription(),
                UrlUtils.getParamsBatchTempPrescription(
                        batchTempPrescriptions,
                        "orderMessageMedicine"
                )
        ), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {

            }

            @Override
            public void onSucceed(String string) {

            }
        });
    }

    /**
     * @param queryPrescribingListBean
     */
    private void updateQuerydrugList(QueryPrescribingListBean queryPrescribingListBean) {
        // Replaces the working list with the server's rows. Rows whose drugstate is not "2" have
        // their typeid set to the current type, so each getDrugstate must be non-null.
        mHerbalList.clear();
        mHerbalList.addAll(queryPrescribingListBean.getInfo());
        LogUtils.e("updateQuerydrugList", mHerbalList.toString());
        for (Herbal item : mHerbalList) {
            if (!item.getDrugstate().equals("2")) {//如果没有缺药替换typeid
                item.setTypeid(mTypeId);
            }
        }
        // The rows are rebuilt from the new list, a blank row is added, and the last real row gets
        // focus.
        container.removeAllViews();
        container.addViews(mHerbalList);
        container.addView(new Herbal());
        ((HerbalView) container.getChildAt(container.getChildCount() - 2)).setFocus();
    }

    /**
     * 选择模板后调用
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DrugEditTemplateEvent entity) {
        // Merges a chosen template into the current rows, then re-prices the result with a query
        // request under the current selection.
        if (entity != null) {
            if (entity.getState().equals("3"))
                firstJd = true;
            List<Herbal> currentMedicines = container.getHerbals();//老的药材数据
            List<Herbal> TemplateMedicines = entity.getTemplate().getMedicinalMaterials();
            //记录新数据中与老数据重名的药材位置
            LogUtils.e("//老的药材：" + currentMedicines.toString() + "//新的药材：" + TemplateMedicines.toString());
            // Holds indexes of template rows whose name equals an existing row's name. It is used
            // only to choose between the append branch and the union branch.
            List<Integer> similarity = new ArrayList();
            for (int oldposition = 0; oldposition < currentMedicines.size(); oldposition++) {
                for (int newposition = 0; newposition < TemplateMedicines.size(); newposition++) {
                    Herbal oldData = currentMedicines.get(oldposition);
                    if (!TemplateMedicines.get(newposition).nameIsEmpty())//防止空指针
                        if (TemplateMedicines.get(newposition).getHerbalName().equals(oldData.getHerbalName())) {
                            similarity.add(newposition);
                        }
                }
            }
            // With no shared names, the template rows are appended to the current rows, and
            // mHerbalList becomes that same list before the query.
            if (similarity.size() == 0) {
                currentMedicines.addAll(TemplateMedicines);
                mHerbalList = currentMedicines;
                if (currentMedicines != null && currentMedicines.size() > 0) {
                    LogUtils.e("返回的药材进行重新查询不存在重复", currentMedicines.toString());
                    Map<String, Object> query = UrlUtils.getQueryPrescribingListParams(mHospitalId, mBrandId, mTypeId, currentMedicines);
                    QueryPrescribingList(query, entity.getState());
                }
            } else {
                // Union through HashSet, so duplicates are removed according to Herbal's equals
                // and hashCode, and the resulting row order follows the set rather than the
                // screen.
                Set set1 = new HashSet(currentMedicines);
                Set set2 = new HashSet(TemplateMedicines);
                set1.addAll(set2);    // 并集
                Set hs1 = new HashSet();
                hs1.addAll(set1);
                ArrayList lastlist = new ArrayList(hs1);
                mHerbalList.clear();
                mHerbalList.addAll(lastlist);
                System.out.println(" 并集：" + mHerbalList.size());
                // The query sends the merged mHerbalList, but only when the current rows were not
                // empty.
                if (currentMedicines != null && currentMedicines.size() > 0) {
                    LogUtils.e("返回的药材进行重新查询存在重复", currentMedicines.toString());
                    Map<String, Object> query = UrlUtils.getQueryPrescribingListParams(mHospitalId, mBrandId, mTypeId, mHerbalList);
                    QueryPrescribingList(query, entity.getState());
                }
            }
        }
    }

    /*
     * 更新剂型品牌标题
     * */
    private void showHideSubstituteLay() {
        // Title text comes from CommonUtils.getTypeBrand applied to the current type and brand
        // ids.
        mSwitchTitle.setText(CommonUtils.getTypeBrand(mTypeId, mBrandId, mTypeList));
    }

    @Override
    protected void onDestroy() {
        // Clears the rows when the activity is destroyed, if the container was bound.
        super.onDestroy();
        if (container != null)
            container.removeAllViews();
    }

}
