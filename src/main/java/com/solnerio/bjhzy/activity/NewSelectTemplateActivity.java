/*
 * Shows prescription templates on three ViewPager pages and lets the doctor either pick up to five
 * of them to prescribe from or, in management mode, add new ones. initData reads the intent extras
 * that set the mode (clickFlag), the patient and the default shape, brand and pharmacy ids, then
 * builds the pages and selects a start page through initTab. Tab headers, page swipes, the search
 * box and returning results all act on the current page's NewSelectTemplateFragment. A Template
 * arriving through the EventBus subscriber is kept in eventTemplate. Confirming the dialog either
 * posts a DrugEditTemplateEvent or re-queries the herbs and opens DrugEditActivity, then closes
 * the screen.
 */
package com.solnerio.bjhzy.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MyFragmentAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.NewBrandBean;
import com.solnerio.bjhzy.bean.QueryPrescribingListBean;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.SelectTemplateDialog;
import com.solnerio.bjhzy.event.DrugEditTemplateEvent;
import com.solnerio.bjhzy.fragment.NewSelectTemplateFragment;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewSelectTemplateActivity extends BaseActivity {

    /**
     * Bound by ViewUtils.inject in onCreate, so this and the other annotated views stay null until
     * that call.
     */
    @BindView(R.id.tv_title)
    private TextView tv_title;
    /**
     * Headers for pages 0, 1 and 2, which hold the fragments created with types "", "1" and "2";
     * initTab marks exactly one of them selected.
     */
    @BindView(R.id.tv_order_total)
    private TextView mTvTotal;
    @BindView(R.id.tv_order_not_pay)
    private TextView mTvNotPay;
    @BindView(R.id.tv_order_already_pay)
    private TextView mTvAlreadyPay;
    @BindView(R.id.mViewPager)
    private ViewPager mViewPager;
    @BindView(R.id.et_search)
    private EditText mEtSearch;
    /**
     * Row shown in place of the search box while the query is empty; tapping it swaps in the
     * EditText.
     */
    @BindView(R.id.ll_select_template_default)
    private LinearLayout mLlTemplateSearchHint;
    @BindView(R.id.mBtnConfirm)
    private Button mBtnConfirm;
    private String mpatientid = "";
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();
    private ArrayList<Template> mChooseList = new ArrayList<>();
    /**
     * Rebuilt by getDrugInfo with one entry per distinct shape name, each holding its brands.
     */
    private List<BrandBean.TypeItem> mTypeList = new ArrayList<>();
    private DoctorBean mDoctor;
    /**
     * Index of the page last selected through initTab; on confirm, the chosen templates are read
     * from this page's adapter.
     */
    private int tag;
    /**
     * state and typejson are passed on unchanged to DrugEditActivity.
     */
    private String state;
    private String typejson;
    private SelectTemplateDialog mDialog;
    /**
     * Message for the confirm dialog; onViewClicked replaces it with a second message when merging
     * the chosen templates drops duplicate herbs.
     */
    private String mContent = "\u60a8\u9009\u62e9\u7684\u836f\u65b9\u5c06\u4f1a\u63d2\u5165\u5230\u60a8\u5df2\u7f16\u8f91\u7684\u836f\u65b9\u4e4b\u4e2d,\u662f\u5426\u7ee7\u7eed";
    /**
     * Mode from the extra EDIT_SKIP_TEMPLATE_STATE: "1" posts the chosen template as an event, "2"
     * queries the server and opens the drug editor, "3" is template management.
     */
    private String clickFlag;
    /**
     * mTypeId, mBrandId and mHospitalId start from the intent and can be overwritten by the
     * default entry that getDrugInfo finds.
     */
    private String mTypeId;
    private String mHospitalId;
    private String mBrandId;
    /**
     * Last non-null Template received by onEvent; confirming a selection replaces its herb list
     * with the merged one.
     */
    private Template eventTemplate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_select_template);
        BarUtils.setStatusBarColor(NewSelectTemplateActivity.this, getResources().getColor(R.color.colorPrimary), true);
        // Must run before initView and initData, which both use the bound views.
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        tv_title.setText("\u836f\u65b9\u6a21\u677f");
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text brings back the hint row and hides the box; any text keeps the box
                // visible.
                if (TextUtils.isEmpty(s)) {
                    mLlTemplateSearchHint.setVisibility(View.VISIBLE);
                    mEtSearch.setVisibility(View.GONE);
                } else {
                    mLlTemplateSearchHint.setVisibility(View.GONE);
                    mEtSearch.setVisibility(View.VISIBLE);
                }
                // Every change, including clearing to empty, reloads the current page with the new
                // keyword.
                searchKeyword(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        mDialog = new SelectTemplateDialog(this, mContent, new OnDialogClickListener<String>() {
            @Override
            public void onConfirm(String data) {
                // Confirming does nothing until a Template event has arrived.
                if (eventTemplate == null) {
                    return;
                }
                // Mode "1": where a herb has both names, the medicine name is overwritten with the
                // drug name before posting.
                if (clickFlag.equals("1")) {
                    for (Herbal info : eventTemplate.getMedicinalMaterials()) {
                        if (info.getDrugName() != null && info.getMedicinename() != null) {
                            info.setMedicinename(info.getDrugName());
                        }
                    }
                    // The page is sent as a 1-based string, so page 0 is sent as "1" and page 2 as
                    // "3".
                    EventBus.getDefault().post(new DrugEditTemplateEvent(eventTemplate, null, String.valueOf(mViewPager.getCurrentItem() + 1), mTypeId, mBrandId));
                }
                if (clickFlag.equals("2")) {
                    QueryPrescribingList();
                }
                // Runs for every mode, so the screen closes right after posting the event or
                // sending the query.
                onBackPressed();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Selects the tab at the given position and shows the page.
     */
    private void initTab(int position) {
        // Stored so the confirm handler knows which page's selections to read.
        tag = position;
        // All headers are cleared first so that only the one for this position ends up selected.
        mTvTotal.setSelected(false);
        mTvNotPay.setSelected(false);
        mTvAlreadyPay.setSelected(false);
        switch (position) {
            case 0:
                mTvTotal.setSelected(true);
                // In management mode the confirm button shows only on page 1; in the other modes
                // its visibility is not changed here.
                if (clickFlag.equals("3")) {
                    mBtnConfirm.setVisibility(View.GONE);
                }
                break;
            case 1:
                mTvNotPay.setSelected(true);
                if (clickFlag.equals("3")) {
                    mBtnConfirm.setVisibility(View.VISIBLE);
                }
                break;
            case 2:
                mTvAlreadyPay.setSelected(true);
                if (clickFlag.equals("3")) {
                    mBtnConfirm.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
        // Needed when initData calls this directly; from the page listener the pager is already on
        // this item.
        mViewPager.setCurrentItem(position);
    }

    private void initData() {
        // Supplies the doctor id used by getDrugInfo.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mpatientid = getIntent().getStringExtra("PATIENT_ID");
        state = getIntent().getStringExtra("EDIT_SKIP_DRUG_STATE");
        clickFlag = getIntent().getStringExtra("EDIT_SKIP_TEMPLATE_STATE");
        typejson = getIntent().getStringExtra("EDIT_BRANDYAOFANG_LIST");
        mHospitalId = getIntent().getStringExtra("EDIT_HOSPITAL_ID");
        // Missing or empty extras fall back to "yt1001" and "krt".
        mTypeId = TextUtils.isEmpty(getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPE_ID")) ? "yt1001" : getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPE_ID");
        mBrandId = TextUtils.isEmpty(getIntent().getStringExtra("EDIT_BRAND_ID")) ? "krt" : getIntent().getStringExtra("EDIT_BRAND_ID");
        // Must come after clickFlag is read, since each page is created with a flag derived from
        // it.
        initFragments();
        // "3": managing templates (add new ones); otherwise templates are picked for prescribing
        if (clickFlag.equals("3")) {
            // Asynchronous: the default ids it finds replace the intent values only when the
            // response arrives.
            getDrugInfo();
            initTab(1);
            // The label set here is what onViewClicked compares to decide the button's action, so
            // the two labels act as mode markers.
            mBtnConfirm.setText("\u65b0\u589e\u836f\u65b9\u6a21\u677f");
        } else {
            initTab(0);
            mBtnConfirm.setText("\u5f15\u7528\u836f\u65b9\u6a21\u677f\u5f00\u65b9");
        }
    }

    /**
     * Header taps only move the pager; onPageSelected then calls initTab to update the headers and
     * the button.
     */
    @OnClick({R.id.tv_order_total, R.id.tv_order_not_pay, R.id.tv_order_already_pay})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.tv_order_total:
                mViewPager.setCurrentItem(0);
                break;
            case R.id.tv_order_not_pay:
                mViewPager.setCurrentItem(1);
                break;
            case R.id.tv_order_already_pay:
                mViewPager.setCurrentItem(2);
                break;
            default:
                break;
        }
    }

    private void initFragments() {

        Bundle book = new Bundle();
        book.putString("patientid", mpatientid);
        // All three pages share one Bundle (the patient prescribed for) and differ only by the type
        // passed to setType ("", "1", "2"). The boolean is true unless this is management mode.
        mFragmentList.add(NewSelectTemplateFragment.newInstance(book).setType("", !clickFlag.equals("3")));
        mFragmentList.add(NewSelectTemplateFragment.newInstance(book).setType("1",!clickFlag.equals("3")));
        mFragmentList.add(NewSelectTemplateFragment.newInstance(book).setType("2",!clickFlag.equals("3")));
        MyFragmentAdapter fragmentAdapter = new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList);
        mViewPager.setAdapter(fragmentAdapter);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                initTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The listener is added before this call, so selecting page 0 here reaches initTab through
        // it.
        mViewPager.setCurrentItem(0);
        // With exactly three pages, this limit keeps all of them alive while another page is
        // shown.
        mViewPager.setOffscreenPageLimit(3);
    }

    @OnClick({R.id.iv_back, R.id.ll_select_template_default, R.id.mBtnConfirm})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_select_template_default:
                // Swaps the hint row for the search box, focuses it and opens the soft keyboard.
                mLlTemplateSearchHint.setVisibility(View.GONE);
                mEtSearch.setVisibility(View.VISIBLE);
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                KeyboardUtils.showSoftInput(this);
                break;
            case R.id.mBtnConfirm:
                LogUtils.e("\u89e6\u53d1\u4e86\u70b9\u51fb\u4e8b\u4ef6");
                // The button's label chooses the action; the management label asks page 1's
                // fragment to open template creation with no existing template.
                if (mBtnConfirm.getText().toString().equals("\u65b0\u589e\u836f\u65b9\u6a21\u677f")) {
                    ((NewSelectTemplateFragment) mFragmentList.get(1)).gotoCreateTemplateActivity(null);
                } else if (mBtnConfirm.getText().toString().equals("\u5f15\u7528\u836f\u65b9\u6a21\u677f\u5f00\u65b9")) {
                    // Collects the templates marked isChoice in the adapter of page tag.
                    List<Template> chooseList = new ArrayList<>();
                    List<Template> allList = ((NewSelectTemplateFragment) mFragmentList.get(tag)).mAdapter.getChooseList();
                    LogUtils.e("\u5168\u90e8\u7684\u836f\u65b9",allList.toString());
                    for (int i = 0; i < allList.size(); i++) {
                        if (allList.get(i).isChoice()) {
                            chooseList.add(allList.get(i));
                        }
                    }
                    // at most 5 templates can be used at once
                    if (chooseList.size() > 0 && chooseList.size() <= 5) {
                        // merge the herbs of all chosen templates, dropping duplicates
                        List<Herbal> herbals = new ArrayList<>();
                        // Concatenates the herbs of every chosen template; duplicates are removed
                        // next.
                        for (Template template : chooseList) {
                            herbals.addAll(template.getMedicinalMaterials());
                        }
                        // Duplicates are decided by Herbal's equals and hashCode, and the order is
                        // not kept. Example: two templates with 3 and 4 herbs sharing one equal
                        // herb give 7 entries but 6 in the set, so the message changes.
                        Set<Herbal> set = new HashSet<>();
                        set.addAll(herbals);
                        List<Herbal> herAsList = new ArrayList<>(set);
                        if (herAsList.size() != herbals.size()) {
                            mContent = "\u52fe\u9009\u5904\u65b9\u4e2d\u5b58\u5728\u836f\u54c1\u91cd\u590d,\u5c06\u4e3a\u60a8\u53bb\u9664\u91cd\u590d\u836f\u54c1,\u8bf7\u6ce8\u610f\u8c03\u6574\u5904\u65b9\u5242\u91cf\u3002";
                        }
                        // The dialog's confirm handler sends this merged list on, whether by event
                        // or by query.
                        eventTemplate.setMedicinalMaterials(herAsList);
                        // The dialog is shown only if it is not already open; its message is set
                        // each time it is shown.
                        if (mDialog != null && !mDialog.isShowing()) {
                            mDialog.show();
                            mDialog.setContent(mContent);
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    private void searchKeyword(String keyword) {
        // All three pages take the same action: reload the current fragment with the keyword and
        // 1, then clear its list.
        switch (mViewPager.getCurrentItem()) {
            case 0:
                ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).updateView(keyword, 1);
                ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).clearRecyclerView();
                break;
            case 1:
                ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).updateView(keyword, 1);
                ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).clearRecyclerView();
                break;
            case 2:
                ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).updateView(keyword, 1);
                ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).clearRecyclerView();
                break;
            default:
                break;
        }
        // The keyboard is hidden only once the query is cleared and the edit box is hidden.
        if (TextUtils.isEmpty(keyword)) {
            KeyboardUtils.hideSoftInput(this);
        }
    }


    /**
     * Also used by the back icon and by the dialog confirm; it finishes the screen with a fade.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    /**
     * Posts the hospital, brand and shape ids together with eventTemplate's herbs, and on success
     * opens the drug editor with the herbs from the reply.
     */
    private void QueryPrescribingList() {
        Map<String, Object> params = UrlUtils.getQueryPrescribingListParams(mHospitalId, mBrandId, mTypeId, eventTemplate.getMedicinalMaterials());
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getQueryPrescribingListUrl(), params), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                // The request callback shows or hides the base activity's progress dialog.
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String strjson) {
                QueryPrescribingListBean mSelectPharmacistsOrder = new Gson().fromJson(strjson, QueryPrescribingListBean.class);
                // A result of 0 is treated as success; any other value shows a toast and opens
                // nothing.
                if (mSelectPharmacistsOrder.getResult() == 0) {
                    List<Herbal> list = mSelectPharmacistsOrder.getInfo();
                    // The server's list replaces the merged herbs, and the same name copy as in
                    // mode "1" is then applied.
                    eventTemplate.setMedicinalMaterials(list);
                    for (Herbal info : eventTemplate.getMedicinalMaterials()) {
                        if (info.getDrugName() != null && info.getMedicinename() != null) {
                            info.setMedicinename(info.getDrugName());
                        }
                    }
                    Intent intent = new Intent();
                    intent.setClass(NewSelectTemplateActivity.this, DrugEditActivity.class);
                    // Apart from the herbs and the shape and brand ids, the arguments of this
                    // entity are fixed literals.
                    intent.putExtra("extra_edit_drug_params", new EditDrugEntity(false, "\u9897\u7c92\u00b7\u5eb7\u4ec1\u5802", "1", eventTemplate.getMedicinalMaterials(), "2", mTypeId, mBrandId));
                    intent.putExtra("EDITINTENT_DRUG_STATE", state);
                    intent.putExtra("EDIT_BRANDYAOFANG_LIST", typejson);
                    intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", true);
                    intent.putExtra("YAOFANG_ID", mHospitalId);
                    intent.putExtra("PATIENT_ID", mpatientid);
                    startActivity(intent);
                } else {
                    ToastUtil.myToast("\u6b64\u836f\u65b9\u5b58\u5728\u5f02\u5e38,\u4e0d\u80fd\u5f15\u7528");
                }
            }
        });
    }

    /**
     * Delivered on the main thread; a null event keeps the previous template.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Template event) {
        if (event != null) {
            eventTemplate = event;
        }
        LogUtils.e("\u5f53\u524d\u56de\u4f20", eventTemplate.toString());
    }

    /**
     * Loads the doctor's pharmacy parameters, groups them by shape name into mTypeList and takes
     * the default shape, brand and pharmacy ids from them.
     */
    private void getDrugInfo() {
        // Cleared before the request, so mTypeList stays empty until the reply arrives.
        mTypeList.clear();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), UrlUtils.getRemaindParams(mDoctor.getDoctorId())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String strjson) {
                NewBrandBean newBrandBean = new Gson().fromJson(strjson, NewBrandBean.class);
                List<String> types = new ArrayList<>();
                for (NewBrandBean.ParametersBean parameter : newBrandBean.getParameters()) {
                    types.add(parameter.getShapename());
                }
                // LinkedHashSet removes repeated shape names and keeps the order they first appear
                // in; shapes [A, B, A] give [A, B].
                LinkedHashSet set = new LinkedHashSet<String>(types);
                ArrayList typeList = new ArrayList<String>(set);
                List<BrandBean.TypeItem> typeItems = new ArrayList<>();
                for (int i = 0; i < typeList.size(); i++) {
                    BrandBean.TypeItem typeItem = new BrandBean.TypeItem();
                    typeItem.setItemname((String) typeList.get(i));
                    typeItem.setPrescriptionshapebrands(new ArrayList<>());
                    typeItems.add(typeItem);
                }
                // Every parameter that matches a shape name adds one brand entry to that shape;
                // the shape's itemcode and businessstate come from the last match. Example: shape
                // A with two brands gets two entries and the second brand's shape id.
                for (int i = 0; i < typeItems.size(); i++) {
                    BrandBean.TypeItem typeItem = typeItems.get(i);
                    for (int j = 0; j < newBrandBean.getParameters().size(); j++) {
                        if (typeItem.getItemname().equals(newBrandBean.getParameters().get(j).getShapename())) {
                            typeItem.setItemcode(newBrandBean.getParameters().get(j).getPrescriptionshapeid());
                            typeItem.setBusinessstate(newBrandBean.getParameters().get(j).getBusinessstate());
                            // The brand bean is an inner class, so a throwaway TypeItem instance
                            // is created only to construct it.
                            BrandBean.TypeItem.PrescriptionshapebrandsBean prescriptionshapebrandsBean = new BrandBean.TypeItem().new PrescriptionshapebrandsBean();
                            prescriptionshapebrandsBean.setBrandid(newBrandBean.getParameters().get(j).getBrandid());
                            prescriptionshapebrandsBean.setHospitaid(newBrandBean.getParameters().get(j).getPharmacy_id());
                            // The brand id is stored both as brandid and as itemcode.
                            prescriptionshapebrandsBean.setItemcode(newBrandBean.getParameters().get(j).getBrandid());
                            prescriptionshapebrandsBean.setPrescriptionshapeid(newBrandBean.getParameters().get(j).getPrescriptionshapeid());
                            prescriptionshapebrandsBean.setItemname(newBrandBean.getParameters().get(j).getBrandname());
                            prescriptionshapebrandsBean.setIntro(newBrandBean.getParameters().get(j).getIntro());
                            prescriptionshapebrandsBean.setDefalut(false);
                            typeItem.getPrescriptionshapebrands().add(prescriptionshapebrandsBean);
                        }
                    }
                }
                mTypeList.addAll(typeItems);
                // No parameters or no shapes only shows a toast; otherwise each entry with
                // isDefault "1" overwrites the ids, so the last such entry wins.
                if (newBrandBean.getParameters().size() > 0 && typeItems.size() > 0) {
                    for (NewBrandBean.ParametersBean parameter : newBrandBean.getParameters()) {
                        if (parameter.getIsDefault().equals("1")) {
                            mTypeId = parameter.getPrescriptionshapeid();
                            mBrandId = parameter.getBrandid();
                            mHospitalId = parameter.getPharmacy_id();
                        }
                    }
                } else {
                    ToastUtil.myToast("\u6ca1\u6709\u627e\u5230\u836f\u623f\u4fe1\u606f");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.e("\u8fd4\u56de\u7ed3\u679c");
        // Only RESULT_OK reloads the current page, with an empty keyword; page 1 passes 1 and
        // pages 0 and 2 pass 0.
        if (resultCode == Activity.RESULT_OK) {
            LogUtils.e("\u8fd4\u56de\u7ed3\u679c1");
            switch (mViewPager.getCurrentItem()) {
                case 0:
                    ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).updateView("", 0);
                    ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).clearRecyclerView();
                    break;
                case 1:
                    ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).updateView("", 1);
                    ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).clearRecyclerView();
                    break;
                case 2:
                    ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).updateView("", 0);
                    ((NewSelectTemplateFragment) mFragmentList.get(mViewPager.getCurrentItem())).clearRecyclerView();
                    break;
                default:
                    break;
            }
        }
    }
}
