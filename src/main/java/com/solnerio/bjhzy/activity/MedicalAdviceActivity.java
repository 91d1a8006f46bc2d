/*
 * Edits a prescription's medication advice: free text, a multi-select list of contraindications
 * and a single-select take-time, all seeded from launch extras. initData reads the previous values
 * and a state code, hides one half of the layout by that state, then fills both chip lists from
 * two network requests and re-checks the items whose names match the previous values. Saving joins
 * the checked contraindications into a comma-separated string and returns all values as a
 * RESULT_OK intent. Leaving without saving compares the current values with the originals and asks
 * for confirmation only when something changed.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MedicationAdviceAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.Contraindication;
import com.solnerio.bjhzy.bean.ContraindicationList;
import com.solnerio.bjhzy.dialog.ExitEditDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MedicalAdviceActivity extends BaseActivity {
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.et_medical_directions)
    private EditText mEtAdvice;
    @BindView(R.id.rv_medical_taboo_list)
    private RecyclerView mRvTaboo;
    @BindView(R.id.tv_advice_clear)
    private TextView Tv_Clear;
    @BindView(R.id.dotted_line)
    private View Dotted_line;
    @BindView(R.id.dotted_line1)
    private View DottedLine1;
    @BindView(R.id.tv_fysj_title)
    private TextView Tv_Fysj_title;
    @BindView(R.id.tv_jj_title)
    private TextView Tv_jj_title;
    @BindView(R.id.tv_directions_title)
    private TextView Tv_directions_title;
    @BindView(R.id.ll_medical_directions)
    private LinearLayout LL_medical_directions;
    @BindView(R.id.rv_medical_time_list)
    private RecyclerView mRvTakeMedicationTime;
    @BindView(R.id.tv_word_count)
    private TextView mTvWordCount;

    /**
     * Adapter for the contraindication chips; it is bound in initView before any request can call
     * setNewData on it.
     */
    private MedicationAdviceAdapter mTabooAdapter;

    /**
     * Backing list shared by mTabooAdapter, the response handler, clearTaboos and the save and
     * back paths; the checked flags on its items are the selection state.
     */
    private List<Contraindication> mContraindicationList = new ArrayList<>();
    /**
     * Comma-separated contraindication names passed in at launch, e.g. "a,b"; it is used to
     * pre-check items and as the baseline for change detection.
     */
    private String mTaboo;
    /**
     * Advice text passed in at launch; it is the baseline for the advice change check in
     * onBackPressed.
     */
    private String mAdvice;
    /**
     * Used only as the second number shown in the word counter.
     */
    private static final String MAX_ADVICE_LENGTH = "1000";

    private MedicationAdviceAdapter mTakeMedicationTimeAdapter;
    private List<Contraindication> mTakeMedicationTimeList = new ArrayList<>();
    /**
     * Take-time name passed in at launch; it is the baseline compared against mSelectTakeTime when
     * leaving.
     */
    private String mTakeTime;

    /**
     * Layout mode from the launch intent; "4" shows the chip lists and hides the free-text
     * section, and any other non-empty value does the reverse.
     */
    private String mState;
    /**
     * Name of the currently selected take-time, or "" when none is selected; it is returned as the
     * take-time extra on save.
     */
    private String mSelectTakeTime="";

    /**
     * Views are injected before initView so the bound fields are non-null. initView runs before
     * initData so both adapters exist when the request callbacks call setNewData.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_medical_advice);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        if (getIntent() != null) {
            mTaboo = getIntent().hasExtra("extra_medication_taboo") ? getIntent().getStringExtra("extra_medication_taboo") : "";
            mTakeTime = getIntent().hasExtra("extra_medication_take_time") ? getIntent().getStringExtra("extra_medication_take_time") : "";
            mAdvice = getIntent().hasExtra("extra_medication_advice") ? getIntent().getStringExtra("extra_medication_advice") : "";
            // When the intent has no advice extra, the state falls back to "4". Otherwise it is
            // read from "EDITINTENT_DRUG_STATE", and getStringExtra returns null if that key is
            // absent, which leads to the error toast below.
            mState = getIntent().hasExtra("extra_medication_advice") ? getIntent().getStringExtra("EDITINTENT_DRUG_STATE") : "4";

        }
        // Both requests and the text setup run only for a non-empty state, so without one the
        // screen stays empty apart from the toast.
        if (mState != null && !mState.equals("")) {
            if (mState.equals("4")) {
                DottedLine1.setVisibility(View.GONE);
                LL_medical_directions.setVisibility(View.GONE);
                Tv_directions_title.setVisibility(View.GONE);
            } else {
                Dotted_line.setVisibility(View.GONE);
                Tv_Fysj_title.setVisibility(View.GONE);
                Tv_jj_title.setVisibility(View.GONE);
                Tv_Clear.setVisibility(View.GONE);
                mRvTaboo.setVisibility(View.GONE);
                mRvTakeMedicationTime.setVisibility(View.GONE);
            }
            // Both lists are requested in either mode, even though one mode hides their views,
            // because onBackPressed and nextStep read the lists either way.
            getContraindication();
            getTakeMedicationTime();
            if (!TextUtils.isEmpty(mAdvice)) {
                mEtAdvice.setText(mAdvice);
                // Puts the cursor after the prefilled text instead of at position 0.
                mEtAdvice.setSelection(mEtAdvice.getText().toString().length());
                // Shows the prefilled length against the limit, e.g. a 12-character advice
                // displays "12" and "1000" through the format string.
                mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(mAdvice.length()), MAX_ADVICE_LENGTH));
            } else {
                mTvWordCount.setText(getString(R.string.limit_word_count, "0", MAX_ADVICE_LENGTH));
            }
            // The listener is added after the prefill, so setText above does not trigger it. Each
            // edit recounts the whole field rather than applying the change delta.
            mEtAdvice.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(mEtAdvice.getText().length()), MAX_ADVICE_LENGTH));
                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        } else {
            ToastUtil.myToast("获取医嘱失败请稍后重试");
        }
    }

    private void initView() {
        mTvTitle.setText("医嘱提醒");
        mTvOperate.setText("保存");

        initTabooList();
        initTakeMedicationTimeList();
    }

    /**
     * Lays the chips out in rows that wrap to new lines; the adapter is bound to the RecyclerView
     * so later setNewData calls refresh it.
     */
    private void initTabooList() {
        mTabooAdapter = new MedicationAdviceAdapter(mContraindicationList);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mRvTaboo.setLayoutManager(flexboxLayoutManager);
        mTabooAdapter.bindToRecyclerView(mRvTaboo);
    }

    private void initTakeMedicationTimeList() {
        mTakeMedicationTimeAdapter = new MedicationAdviceAdapter(mTakeMedicationTimeList);
        mTakeMedicationTimeAdapter.setSingle(true);
        FlexboxLayoutManager flexboxLayoutManager = new FlexboxLayoutManager(this);
        //设置主轴排列方式
        flexboxLayoutManager.setFlexDirection(FlexDirection.ROW);
        //设置是否换行
        flexboxLayoutManager.setFlexWrap(FlexWrap.WRAP);
        //设置对齐方式
        flexboxLayoutManager.setAlignItems(AlignItems.STRETCH);
        mRvTakeMedicationTime.setLayoutManager(flexboxLayoutManager);
        mTakeMedicationTimeAdapter.bindToRecyclerView(mRvTakeMedicationTime);
        // Tapping the checked take-time clears the selection. Tapping any other one clears every
        // item and checks only that one, so at most one stays checked. For example, with items A,
        // B, C and A checked, tapping C leaves only C checked and sets mSelectTakeTime to C's
        // name.
        mTakeMedicationTimeAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (mTakeMedicationTimeList.get(position).isChecked()) {
                    mSelectTakeTime = "";
                    mTakeMedicationTimeList.get(position).setChecked(false);
                    // Only one item changed here, so a single-item refresh is enough, while the
                    // other branch resets the whole list.
                    mTakeMedicationTimeAdapter.notifyItemChanged(position);
                } else {

                    for (int i = 0; i < mTakeMedicationTimeList.size(); i++) {
                        Contraindication contraindication = mTakeMedicationTimeList.get(i);
                        contraindication.setChecked(false);
                        if (position == i) {
                            contraindication.setChecked(true);
                            mSelectTakeTime = contraindication.getItemName();
                        }
                    }
                    mTakeMedicationTimeAdapter.setNewData(mTakeMedicationTimeList);
                }
            }
        });
    }

    private void getContraindication() {
        // Clears old entries right away so stale chips are not used while the request is pending.
        mContraindicationList.clear();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getContraindicationUrl(), null), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
                // Shows the activity's loading dialog while this request runs; the take-time
                // request below does not.
                if (isShow)
                    showDialog();
                else
                    dismissDialog();
            }

            @Override
            public void onSucceed(String data) {
                ContraindicationList contraindicationList = new Gson().fromJson(data, ContraindicationList.class);
                // A non-negative result code counts as success; otherwise the server message is
                // shown and the list stays empty.
                if (contraindicationList.getResult() >= 0) {
                    mContraindicationList.clear();
                    mContraindicationList.addAll(contraindicationList.getParameters());
                    // Pre-checks the items named in the launch value. For "a,b", each name checks
                    // the first item whose name is an exact match; names with no match are
                    // ignored.
                    if (!TextUtils.isEmpty(mTaboo)) {
                        List<String> taboos = new ArrayList<>();
                        if (mTaboo.contains(",")) {
                            taboos.addAll(Arrays.asList(mTaboo.split(",")));
                        } else {
                            taboos.add(mTaboo);
                        }
                        for (String taboo : taboos) {
                            for (int i = 0; i < mContraindicationList.size(); i++) {
                                Contraindication contraindication = mContraindicationList.get(i);
                                if (TextUtils.equals(taboo, contraindication.getItemName())) {
                                    contraindication.setChecked(true);
                                    break;
                                }
                            }
                        }
                    }

                    mTabooAdapter.setNewData(mContraindicationList);
                } else {
                    ToastUtils.showShort(contraindicationList.getMessage());
                }


            }
        });

    }

    private void getTakeMedicationTime() {
        mTakeMedicationTimeList.clear();
        // Requests the take-time options with the parameters that UrlUtils builds for the "fysjsm"
        // key; the response body is parsed as a bare JSON array.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMedicineStateUrl(), UrlUtils.getParamsByKey("fysjsm")), new NetCallBack() {
            @Override
            public void isShowDialog(boolean show) {

            }

            @Override
            public void onSucceed(String data) {
                List<Contraindication> arrayList = new Gson().fromJson(data, new TypeToken<List<Contraindication>>() {
                }.getType());
                // A null parse result returns early and leaves the list empty, since it was
                // already cleared before the request.
                if (arrayList == null) return;
                mTakeMedicationTimeList.clear();
                mTakeMedicationTimeList.addAll(arrayList);
                if (!TextUtils.isEmpty(mTakeTime)) {
                    // The selection is restored from the launch value even if no returned item
                    // matches it, so saving without changes returns the same take-time.
                    mSelectTakeTime = mTakeTime;
                    for (Contraindication contraindication : mTakeMedicationTimeList) {
                        // Null entries in the parsed array are skipped, not dereferenced.
                        if (contraindication == null) continue;
                        if (TextUtils.equals(contraindication.getItemName(), mTakeTime)) {
                            contraindication.setChecked(true);
                            break;
                        }
                    }
                }
                mTakeMedicationTimeAdapter.setNewData(mTakeMedicationTimeList);

            }
        });
    }

    /**
     * Back, clear and save are dispatched here by view id; the injection library binds this method
     * to the three views.
     */
    @OnClick({R.id.iv_back, R.id.tv_advice_clear, R.id.tv_operate})
    private void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_advice_clear:
                clearTaboos();
                break;
            case R.id.tv_operate:
                nextStep();
                break;
        }
    }

    /**
     * Unchecks every contraindication but leaves the take-time selection and the advice text
     * unchanged.
     */
    private void clearTaboos() {
        for (Contraindication contraindication : mContraindicationList) {
            if (contraindication != null && contraindication.isChecked()) {
                contraindication.setChecked(false);
            }
        }
        mTabooAdapter.setNewData(mContraindicationList);

    }

    /**
     * Rebuilds the contraindication string the same way nextStep does and compares all three
     * values with their launch values. If none changed the activity closes; otherwise the exit
     * dialog asks first.
     */
    @Override
    public void onBackPressed() {
        KeyboardUtils.hideSoftInput(this);
        StringBuilder tabooStringBuilder = new StringBuilder();
        for (Contraindication contraindication : mContraindicationList) {
            if (contraindication.isChecked()) {
                tabooStringBuilder.append(contraindication.getItemName());
                tabooStringBuilder.append(",");
            }
        }
        String taboo = "";
        if (tabooStringBuilder.length() > 0) {
            // Drops the trailing comma, e.g. "x,y," becomes "x,y".
            taboo = tabooStringBuilder.toString().substring(0, tabooStringBuilder.length() - 1);
        }
        String advice = mEtAdvice.getText().toString();
        if (TextUtils.equals(mTaboo, taboo)
                && TextUtils.equals(mAdvice, advice)
                && TextUtils.equals(mTakeTime, mSelectTakeTime))
            finish();
        else {
            showExitDialog();
        }
    }

    /**
     * Returns the edited values under the same keys they were read from at launch, plus the state
     * under "state", so the caller can apply them.
     */
    private void nextStep() {
        KeyboardUtils.hideSoftInput(this);
        Intent intent = new Intent();
        StringBuilder tabooStringBuilder = new StringBuilder();
        for (Contraindication contraindication : mContraindicationList) {
            if (contraindication.isChecked()) {
                tabooStringBuilder.append(contraindication.getItemName());
                tabooStringBuilder.append(",");
            }
        }
        String taboo = "";
        if (tabooStringBuilder.length() > 0) {
            taboo = tabooStringBuilder.toString().substring(0, tabooStringBuilder.length() - 1);
        }
        String advice = mEtAdvice.getText().toString();
        intent.putExtra("extra_medication_taboo", taboo);
        intent.putExtra("extra_medication_take_time", mSelectTakeTime);
        intent.putExtra("extra_medication_advice", advice);
        intent.putExtra("state", mState);
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * Created on first use and then reused, so repeated back presses do not stack dialogs.
     */
    private ExitEditDialog mExitEditDialog;

    private void showExitDialog() {
        if (mExitEditDialog == null) {
            mExitEditDialog = new ExitEditDialog(this);
            // Cancel closes and discards the edits. Confirm clicks the save view, which runs
            // nextStep through onViewClick and returns the edited values.
            mExitEditDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onCancel() {
                    finish();
                }

                @Override
                public void onConfirm(Object object) {
                    mTvOperate.performClick();
                }
            });
        }
        if (!mExitEditDialog.isShowing())
            mExitEditDialog.show();
    }
}
