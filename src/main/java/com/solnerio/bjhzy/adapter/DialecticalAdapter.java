/*
 * Binds each prescription in the list to a card showing a numbered title with its type and brand,
 * herb chips in a wrapping grid, three dosage fields, usage radio buttons, a taking-time spinner
 * and advice text. Edits are written back into the bound item and also posted on the default
 * EventBus: price as PriceBean from calculate, other fields as OtherCFBean, deletion as
 * ClearCfBean, each tagged with the adapter position. Before the views are refilled, the previous
 * watchers and the radio listener are detached, so the refill neither writes into the previous
 * item nor posts for it. Tapping the edit areas opens the drug editor or the advice screen, and
 * the latter needs the context to be a DialecticalActivity.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.google.gson.Gson;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.DialecticalActivity;
import com.solnerio.bjhzy.activity.DrugEditActivity;
import com.solnerio.bjhzy.activity.MedicalAdviceActivity;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.ClearCfBean;
import com.solnerio.bjhzy.bean.DialecticalBean;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.OtherCFBean;
import com.solnerio.bjhzy.bean.PriceBean;
import com.solnerio.bjhzy.dialog.ToggleTypeDialog;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.widget.DialecticalEditText;
import com.solnerio.bjhzy.widget.PrescribeItemTitleLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DialecticalAdapter extends BaseQuickAdapter<DialecticalBean.DialecticalCFBean, BaseViewHolder> implements View.OnTouchListener {

    /**
     * Holds the same list reference that is passed to the base adapter.
     */
    private List<DialecticalBean.DialecticalCFBean> mData;
    private Context mContext;
    /**
     * A value of 5 hides the settings layout and blocks editing of the total dosage with a toast.
     */
    private int mCurPageTag;
    /**
     * Chinese numerals one to ten, indexed by adapter position to name a prescription, so position
     * 0 gives "一" and position 9 gives "十".
     */
    private String[] numberCn;
    /**
     * Spinner choices for when the medicine is taken; the order must match the indexes that
     * showFyTime picks.
     */
    private List<String> fysjList;
    /**
     * Used to resolve the type and brand label and the hospital id, and passed as JSON to the drug
     * editor; setmTypeList replaces it.
     */
    private List<BrandBean.TypeItem> mTypeList;
    private String mPatientId;

    public DialecticalAdapter(Context context, String patientId, int cur_page, List<BrandBean.TypeItem> typeList, List<DialecticalBean.DialecticalCFBean> data) {
        super(R.layout.item_dialectical_item, data);
        this.mContext = context;
        this.mPatientId = patientId;
        this.mData = data;
        this.mTypeList = typeList;
        this.mCurPageTag = cur_page;
        numberCn = new String[]{"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

        // Position in this list is the spinner position, which onItemSelected uses to read the
        // chosen text back.
        fysjList = new ArrayList<>();
        fysjList.add("饭后1小时服");
        fysjList.add("饭前1小时服");
        fysjList.add("睡前服");
        fysjList.add("晨起服");
        fysjList.add("空腹服");
    }

    /**
     * Rebinds a recycled card to one prescription, runs one price calculation, and then attaches
     * fresh listeners that capture this item.
     */
    @Override
    protected void convert(BaseViewHolder helper, DialecticalBean.DialecticalCFBean item) {
        LinearLayout mllItemBg = helper.getView(R.id.ll_item_bg);
        PrescribeItemTitleLayout mItemTitle = helper.getView(R.id.kaifangtitle);

        TextView jxppTitle = helper.getView(R.id.tv_jxpp_title);
        Button DelectOneCF = helper.getView(R.id.btn_delect_one);
        RadioGroup RgbtnFy = helper.getView(R.id.rg_btn_fy);
        RadioButton RgBtnNF = helper.getView(R.id.rg_btn_nf);
        RadioButton RgBtnWY = helper.getView(R.id.rg_btn_wy);
        TextView mOnlnePreice = helper.getView(R.id.tv_onlneprice);
        RecyclerView mDrugRv = helper.getView(R.id.mDrugRv);
        DialecticalEditText mFrequencyEdit1 = helper.getView(R.id.mFrequencyEdit1);
        DialecticalEditText mFrequencyEdit2 = helper.getView(R.id.mFrequencyEdit2);
        DialecticalEditText mFrequencyEdit3 = helper.getView(R.id.mFrequencyEdit3);
        AppCompatSpinner fySpinner = helper.getView(R.id.spinner_fysj);
        TextView mEditDrugText = helper.getView(R.id.mEditDrug);
        RelativeLayout mEditBtnLayout = helper.getView(R.id.rl_setting);
        TextView prescriptionHintView = helper.getView(R.id.mPrescriptionHint);

        TextView mMedicalView = helper.getView(R.id.mAdviceEditSpecial);
        RelativeLayout mSepcialAdviceLayout = helper.getView(R.id.mPrescriptionIsSpecialTxt);
        // Nothing here sets the layout back to visible, so the page tag is expected to be fixed
        // for the adapter's life.
        if (mCurPageTag == 5) {
            mEditBtnLayout.setVisibility(View.GONE);
        }

        // Only the first card shows the shared section header.
        if (helper.getAdapterPosition() > 0) {
            mItemTitle.setVisibility(View.GONE);
        } else {
            mItemTitle.setVisibility(View.VISIBLE);
        }

        // For example, position 1 gives "处方二 (label)", where the label is what CommonUtils
        // resolves from the type id, brand id and type list.
        jxppTitle.setText("处方" + numberCn[helper.getAdapterPosition()] + " (" + CommonUtils.getTypeBrand(item.getmTypeId(), item.getmBrandId(), mTypeList) + ")");

        setTitleColor(jxppTitle);

        // Removing the watchers first keeps these setText calls from firing the previous bind's
        // watchers, which would store the new text into the old item.
        replaceWatcher(mFrequencyEdit1, null);
        replaceWatcher(mFrequencyEdit2, null);
        replaceWatcher(mFrequencyEdit3, null);
        mFrequencyEdit1.setText(item.getTotaldosage());
        mFrequencyEdit2.setText(item.getDaydosage());
        mFrequencyEdit3.setText(item.getTaketime());
        // Both buttons are unchecked first. An empty useage leaves them unchecked, "1" checks the
        // first, and any other value checks the second.
        RgbtnFy.setOnCheckedChangeListener(null);
        RgbtnFy.clearCheck();
        if (!item.getUseage().equals("")) {
            if (item.getUseage().equals("1")) {
                RgBtnNF.setChecked(true);
                RgBtnWY.setChecked(false);
            } else {
                RgBtnWY.setChecked(true);
                RgBtnNF.setChecked(false);
            }
        }


        // Taboo and special advice are joined by a full-width semicolon: "A" and "B" give "A；B",
        // and a taboo alone gives "A；".
        StringBuilder stringBuilder = new StringBuilder();
        if (!TextUtils.isEmpty(item.getTaboo())) {
            stringBuilder.append(item.getTaboo()).append("；");
        }
        if (!TextUtils.isEmpty(item.getSpecialadvice())) {
            stringBuilder.append(item.getSpecialadvice());
        }

        // The hint is set only when there is no text, and the text is cleared so the hint shows.
        if (stringBuilder.toString().length() > 0) {
            mMedicalView.setText(stringBuilder);
        } else {
            mMedicalView.setText("");
            mMedicalView.setHint("其他医嘱或特殊说明");
        }


        // The prescription hint appears only for type id "yt1001".
        if (item.getmTypeId().equals("yt1001")) {
            prescriptionHintView.setVisibility(View.VISIBLE);
        } else {
            prescriptionHintView.setVisibility(View.GONE);
        }

        // A new layout manager and DrugAdapter are built on every bind, so the chip list always
        // shows this item's herbs.
        FlexboxLayoutManager layoutManager = new FlexboxLayoutManager(mContext);
        layoutManager.setFlexDirection(FlexDirection.ROW);//水平排列(默认为这个属性)
        layoutManager.setFlexWrap(FlexWrap.WRAP);//自动换行
        layoutManager.setAlignItems(AlignItems.STRETCH);//和父容器宽度相同(默认为这个属性)
        layoutManager.setJustifyContent(JustifyContent.FLEX_START);//当每组包含的子元素和父容器的宽度相同的情况下该属性不生效
        DrugAdapter drugAdapter = new DrugAdapter(item.getHerbals());
        mDrugRv.setLayoutManager(layoutManager);
        drugAdapter.bindToRecyclerView(mDrugRv);

        fySpinner.setAdapter(new BaseSpinnerAdapter(mContext, fysjList));

        // This runs before the watchers are added, so the first price event comes from binding
        // rather than from typing. Non-numeric dosage text is taken as zero.
        calculate(helper.getAdapterPosition(), mFrequencyEdit1, mOnlnePreice, item);
        // The radio listener keeps the position from bind time, while the other callbacks call
        // getAdapterPosition when they fire.
        RgbtnFy.setOnCheckedChangeListener(new MYOncheckItemListener(helper.getAdapterPosition(), RgBtnNF, RgBtnWY, item));
        // Each field keeps one watcher, which replaces the one from the previous bind, so a
        // recycled view posts only for its current item.
        replaceWatcher(mFrequencyEdit1, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, such as after a touch clears the field, is not stored, so the item
                // keeps its last total dosage and no price event is posted.
                if (!TextUtils.isEmpty(s)) {
                    item.setTotaldosage(s.toString());
                    // calculate reads the dosage again from the field, not from s.
                    calculate(helper.getAdapterPosition(), mFrequencyEdit1, mOnlnePreice, item);
                }
            }
        });

        replaceWatcher(mFrequencyEdit2, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    item.setDaydosage(s.toString());
                    // This event carries the daily dosage, taking time, usage, advice and
                    // medication time; the total dosage travels only in PriceBean.
                    OtherCFBean cfBean = new OtherCFBean(helper.getAdapterPosition(), s.toString(), item.getTaketime(), item.getUseage(), item.getSpecialadvice(), item.getMedicationtime());
                    EventBus.getDefault().post(cfBean);
                }
            }
        });

        replaceWatcher(mFrequencyEdit3, new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (!TextUtils.isEmpty(s)) {
                    item.setTaketime(s.toString());
                    OtherCFBean cfBean = new OtherCFBean(helper.getAdapterPosition(), item.getDaydosage(), s.toString(), item.getUseage(), item.getSpecialadvice(), item.getMedicationtime());
                    EventBus.getDefault().post(cfBean);
                }
            }
        });

        // Both fields share this adapter's onTouch, which empties the field on touch; the empty
        // text is then ignored by the watchers above.
        mFrequencyEdit2.setOnTouchListener(this);
        mFrequencyEdit3.setOnTouchListener(this);
        mFrequencyEdit1.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning true consumes the touch, so on page 5 the field is neither cleared nor
                // focused.
                if (mCurPageTag == 5) {
                    ToastUtil.myToast("此方不可修改总剂量");
                    return true;
                }
                // Returning false after clearing lets the edit text handle the touch as usual.
                mFrequencyEdit1.setText("");
                return false;
            }
        });
        fySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                // The spinner adapter is built on fysjList, so the position indexes straight into
                // it.
                item.setMedicationtime(fysjList.get(position));
                OtherCFBean cfBean = new OtherCFBean(helper.getAdapterPosition(), item.getDaydosage(), item.getTaketime(), item.getUseage(), item.getSpecialadvice(), fysjList.get(position));
                EventBus.getDefault().post(cfBean);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });
        // The listener is attached before this call, so the selection made here can reach it and
        // post an OtherCFBean for the stored time.
        showFyTime(fySpinner, item.getMedicationtime());


        DelectOneCF.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The ClearCfBean with flag false is posted only when the dialog is confirmed;
                // cancelling posts nothing.
                final ToggleTypeDialog dialog = new ToggleTypeDialog(mContext, new ToggleTypeDialog.IEnsureListener() {
                    @Override
                    public void onConfirm() {
                        ClearCfBean clearCFBean = new ClearCfBean(helper.getAdapterPosition(), false);
                        EventBus.getDefault().post(clearCFBean);
                    }
                });
                dialog.show();
                dialog.setmCancelBtn("取消");
                dialog.setmConfirmBtn("确认");
                dialog.setToggleTitle("是否删除处方" + numberCn[helper.getAdapterPosition()] + "？");
            }
        });

        mEditDrugText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Gson gson = new Gson();
                // The type list goes to the editor as a JSON string extra.
                String typeListJson = gson.toJson(DialecticalAdapter.this.mTypeList);
                Intent intent = new Intent();
                intent.setClass(mContext, DrugEditActivity.class);
                intent.putExtra("extra_edit_drug_params",
                        new EditDrugEntity(false, item.getmTypeName() + "·" + item.getmBrandName(), "1", item.getHerbals(), "2", item.getmTypeId(), item.getmBrandId()));
                // The state extra is 1-based, so position 0 sends "1".
                intent.putExtra("EDITINTENT_DRUG_STATE", String.valueOf(helper.getAdapterPosition() + 1));

                intent.putExtra("EDIT_BRANDYAOFANG_LIST", typeListJson);
                intent.putExtra("YAOFANG_ID", CommonUtils.getHospitalId(item.getmTypeId(), item.getmBrandId(), mTypeList));
                // An empty herb list adds a flag that asks the editor to show its dialog on
                // creation.
                if (item.getHerbals().size() == 0) {
                    intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", true);
                }
                intent.putExtra("PATIENT_ID", mPatientId);
                mContext.startActivity(intent);
            }
        });

        mSepcialAdviceLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goMedicalAdvice(String.valueOf(helper.getAdapterPosition() + 1), item.getTaboo(), item.getSpecialadvice(), item.getMedicationtime());
            }
        });
    }

    /**
     * Sends the advice fields with the 1-based prescription state and starts the screen for a
     * result. Request code 10000 is used for state "4", the fourth card at position 3, and 10066
     * for any other state. The cast throws ClassCastException if the context is not a
     * DialecticalActivity.
     */
    private void goMedicalAdvice(String state, String tabooStr, String specialadvicestr, String medicationtimeStr) {
        Intent intent = new Intent(mContext, MedicalAdviceActivity.class);
        intent.putExtra("extra_medication_taboo", tabooStr);
        intent.putExtra("extra_medication_advice", specialadvicestr);
        intent.putExtra("extra_medication_take_time", medicationtimeStr);
        intent.putExtra("EDITINTENT_DRUG_STATE", state);
        ((DialecticalActivity) mContext).startActivityForResult(intent, state.equals("4") ? 10000 : 10066);
    }

    /**
     * Keeps at most one watcher per field by storing it in the view's tag under the field's own
     * id. Any stored watcher is removed first, and passing null removes it without adding one and
     * clears the tag.
     */
    private void replaceWatcher(DialecticalEditText editText, TextWatcher watcher) {
        Object old = editText.getTag(editText.getId());
        if (old instanceof TextWatcher) {
            editText.removeTextChangedListener((TextWatcher) old);
        }
        if (watcher != null) {
            editText.addTextChangedListener(watcher);
        }
        editText.setTag(editText.getId(), watcher);
    }

    /**
     * Only later binds use the new list; nothing is refreshed here.
     */
    public void setmTypeList(List<BrandBean.TypeItem> typeList) {
        mTypeList = typeList;
    }

    /*计算金额*/
    private void calculate(int position, DialecticalEditText mDialecticalEditText, TextView mOnlnePreice, DialecticalBean.DialecticalCFBean dialecticalCFBean) {
        double dosageprice = 0;
        double dosage;
        String dosagePriceStr;
        double pricesum = 0;
        try {
            dosage = Double.valueOf(mDialecticalEditText.getText().toString().trim());
        } catch (NumberFormatException e) {
            dosage = 0;
        }
        if (dialecticalCFBean.getHerbals() != null && dialecticalCFBean.getHerbals().size() > 0) {
            for (int i = 0; i < dialecticalCFBean.getHerbals().size(); i++) {
                if (!dialecticalCFBean.getHerbals().get(i).isEmpty()) {
                    pricesum += Math.round(dialecticalCFBean.getHerbals().get(i).getHerbalWeight1() * dialecticalCFBean.getHerbals().get(i).getMedicinePrice() * 100.0) / 100.0;
                }
            }
        }
        dosagePriceStr = String.format(Locale.getDefault(), "¥ %.2f", pricesum);
        // For example, three herbs give "3味, 单付价¥ 4.63".
        mOnlnePreice.setText(dialecticalCFBean.getHerbals().size() + "味, 单付价" + dosagePriceStr);
        setPriceColor(mOnlnePreice);

        dosageprice = pricesum * dosage;

        String dosagePriceSum = String.format(Locale.getDefault(), "¥ %.2f", dosageprice);
        PriceBean priceBean = new PriceBean(dosagePriceStr, dosage, dosagePriceSum, position, dosageprice);
        EventBus.getDefault().post(priceBean);
    }

    /*刷新服用时间UI*/
    private void showFyTime(AppCompatSpinner fysj, String medicationtime) {

        int i = 0;
        if (medicationtime.equals("饭后1小时服")) {
            i = 0;
        }
        if (medicationtime.equals("饭前1小时服")) {
            i = 1;
        }
        if (medicationtime.equals("睡前服")) {
            i = 2;
        }
        if (medicationtime.equals("晨起服")) {
            i = 3;
        }
        if (medicationtime.equals("空腹服")) {
            i = 4;
        }
        fysj.setSelection(i, true);
    }

    /**
     * Shared by the daily-dosage and taking-time fields: it empties the field on every touch event
     * and returns false so the field still handles the touch.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        ((DialecticalEditText) v).setText("");
        return false;
    }

    /**
     * Enlarges the first three characters, the "处方" prefix and the numeral, to 1.2× and colours
     * them black.
     */
    private void setTitleColor(TextView textView) {
        String original = textView.getText().toString();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(original);
        ForegroundColorSpan titleColor = new ForegroundColorSpan(Color.parseColor("#000000"));
        RelativeSizeSpan textSize = new RelativeSizeSpan(1.2f);
        spannableStringBuilder.setSpan(textSize, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(titleColor, 0, 3, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    private void setPriceColor(TextView textView) {
        String original = textView.getText().toString();
        // aa is the index just past "单付价"; in "3味, 单付价¥ 4.63" that marker starts at 4, so aa is 7
        // and the range aa..bb covers "¥ 4.63".
        int aa = original.indexOf("单付价") + 3;
        int bb = original.length();
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder();
        spannableStringBuilder.append(original);
        ForegroundColorSpan titleColor = new ForegroundColorSpan(Color.parseColor("#C83C24"));
        spannableStringBuilder.setSpan(titleColor, 0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(titleColor, aa, bb, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        textView.setText(spannableStringBuilder);
    }

    /*用法选中监听*/
    public class MYOncheckItemListener implements RadioGroup.OnCheckedChangeListener {
        RadioButton RgBtnNf;
        RadioButton RgBtnWy;
        DialecticalBean.DialecticalCFBean item;
        int index;
        String useage = "";

        public MYOncheckItemListener(int mCurId, RadioButton RgBtnNF, RadioButton RgBtnWY, DialecticalBean.DialecticalCFBean myitem) {
            index = mCurId;
            item = myitem;
            RgBtnNf = RgBtnNF;
            RgBtnWy = RgBtnWY;
        }

        @Override
        public void onCheckedChanged(RadioGroup group, int i) {
            switch (i) {
                case R.id.rg_btn_nf:
                    // The pair is set explicitly so exactly one of the two buttons shows as
                    // checked.
                    RgBtnNf.setChecked(true);
                    RgBtnWy.setChecked(false);
                    useage = "1";
                    break;
                case R.id.rg_btn_wy:
                    RgBtnWy.setChecked(true);
                    RgBtnNf.setChecked(false);
                    useage = "2";
                    break;
                default:
                    break;
            }
            item.setUseage(useage);
            OtherCFBean cfBean = new OtherCFBean(index, item.getDaydosage(), item.getTaketime(), useage, item.getSpecialadvice(), item.getMedicationtime());
            EventBus.getDefault().post(cfBean);
        }
    }


}
