/*
 * Binds each EditHerbal row of a prescription list into a MedicationViewHolder and switches the
 * row between an editable name field and a read-only name label according to the item's operate
 * status. convert sizes the row from the screen width and hands filling to initViewWithData. It
 * then registers child click and touch listeners, tagging views with the item so click handlers
 * can recover it. Touches on either name view, and focus given to an empty row, report the item's
 * list index through the callback set by setKeyboardActionCallBack. The mIsInit flag, set through
 * isInit, makes an empty row take focus when bound, and requestFocus clears it again.
 */
package com.solnerio.bjhzy.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.keyboard.ConvertUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.EditHerbal;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.widget.MedicationViewHolder;
import com.solnerio.bjhzy.widget.keyboard.IKeyboardActionCallBack;

import java.util.List;

/**
 *
 * 类描述：药房展示
 */
public class MedicationAdapter extends BaseQuickAdapter<EditHerbal, MedicationViewHolder> {
    /**
     * Receives the row index from name touches and the keyboard-switch request when an empty name
     * field is focused; while it is null both events are dropped.
     */
    private IKeyboardActionCallBack mCallBack;
    public void setKeyboardActionCallBack(IKeyboardActionCallBack callBack) {
        mCallBack = callBack;
    }

    /**
     * Read only in the constructor, so every row width in convert is based on the width at
     * construction time.
     */
    private int mScreenWidth;
    //初始化，需要设置列表焦点
    private boolean mIsInit = false;

    public MedicationAdapter(Context context, List<EditHerbal> data) {
        super(R.layout.item_medication, data);
        mScreenWidth = context.getResources().getDisplayMetrics().widthPixels;
        mContext = context;
    }
    /**
     * When true, the next bound row whose herbal name is empty focuses its name field through
     * requestFocus, which resets the flag.
     */
    public void isInit(boolean isInit) {
        mIsInit = isInit;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void convert(MedicationViewHolder helper, EditHerbal item) {
        View llContainer = helper.getView(R.id.ll_item_medication_container);
        ViewGroup.LayoutParams params = llContainer.getLayoutParams();
        // The container is half the screen plus 30dp and the content is half the screen minus
        // 10dp; for example, with a 1080px width and 30dp converting to 90px, the container is 540
        // + 90 = 630px.
        params.width = mScreenWidth / 2 + ConvertUtils.dp2Px(mContext, 30);
        llContainer.setLayoutParams(params);
        // The container, content, delete, add, subtract and warning views carry the item as a tag
        // so click handlers can read which herbal was hit.
        llContainer.setTag(item);

        View llContent = helper.getView(R.id.rl_content);
        LinearLayout.LayoutParams contentParams = (LinearLayout.LayoutParams) llContent.getLayoutParams();
        contentParams.width = mScreenWidth / 2 - ConvertUtils.dp2Px(mContext, 10);
        llContent.setLayoutParams(contentParams);
        helper.setTag(R.id.rl_content, item);
        initViewWithData(helper, item);

        // While the name edit field has focus, the content area is made non-clickable so taps
        // there do not fire the row's click.
        if (helper.getView(R.id.et_item_medication_name).hasFocus()) {
            helper.getView(R.id.rl_content).setClickable(false);
        } else {
            helper.getView(R.id.rl_content).setClickable(true);
        }
        helper.addOnClickListener(R.id.rl_content);

        helper.setTag(R.id.iv_item_medication_delete, item);
        helper.addOnClickListener(R.id.iv_item_medication_delete);
        // Both name views use the same listener, which returns false, so the touch still reaches
        // the view's normal handling after the index is reported.
        helper.setOnTouchListener(R.id.tv_item_medication_name,new MedicationTouchListener(item));
        helper.setOnTouchListener(R.id.et_item_medication_name,new MedicationTouchListener(item));
        helper.addOnClickListener(R.id.tv_item_medication_model);
        helper.setTag(R.id.tv_sub, item);
        helper.addOnClickListener(R.id.tv_sub);
        helper.setTag(R.id.tv_add, item);
        helper.addOnClickListener(R.id.tv_add);

        helper.setTag(R.id.tv_item_medication_warn, item);
        helper.addOnClickListener(R.id.tv_item_medication_warn);
        helper.addOnClickListener(R.id.ll_item_medication_insert);

    }

    /**
     * Returns without touching the views when the item or its herbal is null, so a recycled row
     * keeps its previous contents in that case.
     */
    @SuppressLint("SetTextI18n")
    private void initViewWithData(MedicationViewHolder helper, EditHerbal item) {
        Herbal data;
        if (item == null || item.getmHerbal() == null) {
            return;
        } else {
            data = item.getmHerbal();
        }
        int operate = item.getOperateStatus();
        EditText etName = helper.getView(R.id.et_item_medication_name);
        TextView tvName =  helper.getView(R.id.tv_item_medication_name);
        EditText etWeight =  helper.getView(R.id.et_item_medication_weight);
        String herbalName = data.getHerbalName();
        // An empty name marks a blank input row: only the model control stays visible, both text
        // fields are cleared, and the method returns before the unit and warning are set.
        if (TextUtils.isEmpty(herbalName)) {
            changeVisible(helper, false, false
                    , false, true, false);
            etWeight.getText().clear();
            etWeight.setHint("");
            etWeight.setSingleLine();
            etName.getText().clear();
            etName.setVisibility(View.VISIBLE);
            tvName.setVisibility(View.GONE);
            if (mIsInit) {
                requestFocus(etName, item);
            }
            return;
        }
        // Status 0 is read-only and makes weight unfocusable and hides delete and operate
        // controls; 1 and 2 behave identically, making weight editable and showing them; any other
        // value only shows the name in the edit field and leaves the other controls' visibility
        // unchanged.
        switch (operate) {
            case 0:
                tvName.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                tvName.setText(herbalName);
                etWeight.setFocusableInTouchMode(false);
                etWeight.setFocusable(false);
                etWeight.clearFocus();
                changeVisible(helper, false, true
                        , true, false, false);
                break;
            case 1:
                tvName.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                tvName.setText(herbalName);
                etWeight.setFocusableInTouchMode(true);
                etWeight.setFocusable(true);
                etWeight.setTag(item);
                changeVisible(helper, true, true
                        , true, false, true);
                break;
            case 2:
                tvName.setVisibility(View.VISIBLE);
                etName.setVisibility(View.GONE);
                tvName.setText(herbalName);
                etWeight.setFocusableInTouchMode(true);
                etWeight.setFocusable(true);
                etWeight.setTag(item);
                changeVisible(helper, true, true
                        , true, false, true);
                break;
            default:
                tvName.setVisibility(View.GONE);
                etName.setVisibility(View.VISIBLE);
                etName.setText(herbalName);
                break;
        }
        // Status 1 skips rewriting the weight, so whatever is in the field stays; otherwise a "?"
        // weight becomes a hint over empty text, and any other weight is shown through
        // getHerbalWeightWithNoZero.
        if (1 != item.getOperateStatus()) {
            if (data.getHerbalWeight().equals("?")) {
                etWeight.setHint("?");
                etWeight.getText().clear();
            } else {
                etWeight.setText(data.getHerbalWeightWithNoZero());
            }
        }

        if (!TextUtils.isEmpty(data.getMedicineUnit())) {
            helper.setText(R.id.tv_item_medication_unit, data.getMedicineUnit());
        }

        // The warning label is chosen in priority order: a non-empty drug state other than "1"
        // shows red 缺药. In decoction mode it shows the decoction name or 煎法, and hides only for
        // status 0 with no name. Otherwise it shows the specification in grey, or is hidden. This
        // overrides the visibility set by changeVisible.
        if (!TextUtils.isEmpty(data.getDrugstate()) && !TextUtils.equals(data.getDrugstate(),"1")) {
            helper.setVisible(R.id.tv_item_medication_warn, true);
            helper.setText(R.id.tv_item_medication_warn, "缺药");
            helper.setTextColor(R.id.tv_item_medication_warn, Color.parseColor("#D74326"));
        } else if (Constants.isDecoction){
            if (item.getOperateStatus() == 0 && TextUtils.isEmpty(data.getDecoctionname())) {
                helper.setVisible(R.id.tv_item_medication_warn, false);
            } else {
                helper.setVisible(R.id.tv_item_medication_warn, true);
                helper.setTextColor(R.id.tv_item_medication_warn, Color.parseColor("#4F94CD"));
                if (TextUtils.isEmpty(data.getDecoctionname())) {
                    helper.setText(R.id.tv_item_medication_warn, "煎法");
                } else {
                    helper.setText(R.id.tv_item_medication_warn, data.getDecoctionname());
                }
            }
        }else if(!TextUtils.isEmpty(data.getSpecification())){
            helper.setVisible(R.id.tv_item_medication_warn, true);
            helper.setText(R.id.tv_item_medication_warn, data.getSpecification());
            helper.setTextColor(R.id.tv_item_medication_warn, Color.parseColor("#CCCCCC"));
        }else {
            helper.setVisible(R.id.tv_item_medication_warn, false);
        }
    }


    /**
     * The unit uses INVISIBLE rather than GONE so it keeps its layout space when hidden; the other
     * four controls collapse.
     */
    private void changeVisible(MedicationViewHolder helper, boolean ivDelete, boolean tvWarn, boolean tvUnit, boolean tvModel, boolean llOperate) {
        LogUtils.e("单击changeVISIABLE" + tvWarn);
        helper.setVisibility(R.id.iv_item_medication_delete, ivDelete ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.tv_item_medication_warn, tvWarn ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.tv_item_medication_unit, tvUnit ? View.VISIBLE : View.INVISIBLE);
        helper.setVisibility(R.id.tv_item_medication_model, tvModel ? View.VISIBLE : View.GONE);
        helper.setVisibility(R.id.ll_item_medication_operate, llOperate ? View.VISIBLE : View.GONE);

    }

    /**
     * Holds the item rather than a position, and looks up the index with indexOf at touch time, so
     * it follows later insertions or removals; an item no longer in the data reports -1.
     */
    private class MedicationTouchListener implements View.OnTouchListener{
        private EditHerbal item;
        MedicationTouchListener(EditHerbal item){
            this.item=item;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (mCallBack != null) {
                mCallBack.onItemClick(mData.indexOf(item));
            }
            return false;
        }
    }

    /**
     * Focuses the RecyclerView before the name field and clears mIsInit, so only this bind takes
     * focus until isInit sets the flag again.
     */
    private void requestFocus(EditText etName, EditHerbal item) {
        getRecyclerView().requestFocus();
        if (mIsInit) {
            mIsInit = false;
        }
        etName.setFocusableInTouchMode(true);
        etName.setFocusable(true);
        etName.requestFocus();
        //处理显示输入框出来时转换键盘
        if (mCallBack != null) {
            // The index comes from indexOf, so the callback receives -1 if the item is not in the
            // adapter's data.
            mCallBack.onChangeKeyboard(etName, mData.indexOf(item));
        }
    }

    /**
     * Ids equal positions, so an item's id changes whenever rows are inserted or removed above it.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }
}
