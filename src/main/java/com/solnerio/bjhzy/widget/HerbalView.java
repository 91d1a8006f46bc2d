/*
 * Renders one editable herb row of a prescription: a name field, a weight field with step buttons,
 * a unit label, an optional decoction label and a shortage marker, all inflated from one layout. A
 * DrugKeyboardController drives input. When its listener reports a chosen Herbal, the row fills
 * itself and moves focus to the weight field. onNumberDismiss later normalises the weight and
 * returns the row to display state. setStatus switches between the editing and display states, and
 * getHerbal reads the current fields back into a Herbal. Row actions are reported to an
 * OnHerbalOperateListener, and subclasses supply neverHasHerbal to reject a selection.
 */
package com.solnerio.bjhzy.widget;

import android.app.Activity;
import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.fpt.keyboard.ConvertUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Decoction;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.dialog.JFselectorDialog;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.widget.keyboard.DrugKeyboardController;
import com.solnerio.bjhzy.widget.keyboard.MedicationWeightInputFilter;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The row's own view tag holds the herb id, and et_name's tag holds the herb primary id or the
 * sentinel "et_name_null"; getHerbal reads both tags back when it has to build a Herbal itself.
 */
public abstract class HerbalView extends RelativeLayout {
    private ImageView iv_delete;
    private MyEditText et_name;
    private TextView tv_unit;
    private MyEditText et_weight;
    private TextView tv_model;
    private RelativeLayout rl_operate;
    private TextView tv_add;
    private TextView tv_sub;
    private RelativeLayout rl_content;
    private TextView tv_decoction;
    private TextView tv_err;
    private TextView tv_special_unit;
    /**
     * 判断是否单击操作
     */
    private boolean isOperate = false;
    /**
     * 煎法是否可以选择
     */
    private boolean mIsDecotionEnable = false;
    /**
     * 监听接口
     */
    private OnHerbalOperateListener listener;
    /**
     * Herb shown by this row; it stays null until a keyboard selection, setHerbalView or
     * setHerbal, and getHerbal builds one from the fields while it is null.
     */
    private Herbal mHerbal;
    private Context mContext;
    /**
     * Decoction picker; a new one is created each time the decoction label opens it.
     */
    private JFselectorDialog mPicker;
    /**
     * Assigned only by the constructor that takes it; setStatus, setFocus and the selection
     * callback all call into it.
     */
    private DrugKeyboardController mKeyboardController;
    /**
     * Lets a subclass reject a herb chosen on the keyboard; a rejected herb, like a null one,
     * clears the name field instead of filling the row.
     */
    public abstract boolean neverHasHerbal(Herbal herbal);

    public HerbalView(Context context) {
        super(context);
        init(context);

    }

    public HerbalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public HerbalView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }


    /**
     * Registers this row's keyboard callbacks before inflating; the callbacks read et_name and the
     * other child views, which init assigns at the end of this constructor.
     */
    public HerbalView(Context context, DrugKeyboardController mKeyboardController) {
        super(context);
        this.mContext = context;
        this.mKeyboardController = mKeyboardController;
        this.mKeyboardController.setKeybaordActionListener(new DrugKeyboardController.IKeyboardActionListener() {
            @Override
            public void onSelectedHerbal(Herbal herbal) {
                // A null or rejected selection empties the name, calls the controller's
                // addAbcWatcher and leaves the rest of the row unchanged.
                if (herbal == null || neverHasHerbal(herbal)) {
                    et_name.getText().clear();
                    mKeyboardController.addAbcWatcher();
                    return;
                }
                mHerbal = herbal;
                // The herb id goes into the row tag so getHerbal can read it back when it has to
                // rebuild a Herbal.
                HerbalView.this.setTag(herbal.getHerbalId());
                String name = herbal.getHerbalName();
                et_name.setText(name);
                //设置药材主键id，用于判断相同药材。
                et_name.setTag(TextUtils.isEmpty(herbal.getId()) ? "et_name_null" : herbal.getId());
                tv_unit.setText(herbal.getMedicineUnit());
                //特殊单位 改变颜色
                changeUnitTextColor(herbal);
                // In decoction mode the label shows the herb's own decoction name, or the
                // placeholder "煎法" when it has none, and picking becomes possible.
                if (Constants.isDecoction) {
                    tv_decoction.setVisibility(VISIBLE);
                    //处方详情食材自带煎法名称内容，展示
                    if (!TextUtils.isEmpty(herbal.getDecoctionname())) {
                        tv_decoction.setText(herbal.getDecoctionname());
                    } else {
                        tv_decoction.setText("煎法");
                    }
                    mIsDecotionEnable = true;
                } else {
                    tv_decoction.setVisibility(GONE);
                }
                //药品缺药
                if (herbal.isShortage()) {
                    // A shortage overrides the decoction label: the row shows "缺药" in the error
                    // view instead.
                    tv_decoction.setVisibility(GONE);
                    tv_err.setVisibility(VISIBLE);
                    tv_err.setText("缺药");
                }
                //editText没焦点
                et_name.setFocusableInTouchMode(false);
                // The name field stops taking focus so the keyboard can move on to the weight
                // field.
                et_name.clearFocus();
                // Only a non-empty name switches the row to weight entry; a herb with an empty
                // name still fills the unit and decoction views but leaves focus and the keyboard
                // as they were.
                if (!TextUtils.isEmpty(name)) {
                    tv_model.setVisibility(GONE);
                    rl_operate.setVisibility(VISIBLE);
                    iv_delete.setVisibility(VISIBLE);
                    tv_special_unit.setVisibility(INVISIBLE);
                    // The weight field is tagged with the chosen herb and emptied, so the new
                    // weight starts from nothing.
                    et_weight.setTag(herbal);
                    et_weight.getText().clear();
                    et_weight.setFocusableInTouchMode(true);
                    et_weight.requestFocus();
                    // The controller is pointed at this row and then at its weight field before
                    // the keyboard is shown.
                    mKeyboardController.setHerbalView(HerbalView.this);
                    mKeyboardController.bindToEditText(et_weight);
                    mKeyboardController.showKeyboard();
                    //一次调用 增加添加行
                    if (listener != null) {
                        // Tells the owner a herb was chosen, which per the interface is used to
                        // add a new row.
                        listener.onAddLastClick();
                    }
                }
            }

            @Override
            public void onAbcDismiss() {
                if (DrugKeyboardController.containCap(et_name.getText().toString())) {
                    et_name.getText().clear();
                }
            }
        });

        init(context);
    }

    /**
     * 关闭键盘时第一个输入框的显示
     *
     * @param isAddLastClick 为true时回调onCheckFocus
     */
    public void onNumberDismiss(boolean isAddLastClick) {
        // Runs when the number keyboard closes. A name still flagged by containCap is cleared
        // first. The weight is then normalised and the edit controls hidden, and onCheckFocus is
        // called only when isAddLastClick is true.
        if (et_name != null && DrugKeyboardController.containCap(et_name.getText().toString())) {
            et_name.getText().clear();
        }
        if (et_weight == null) {
            return;
        }
        String text = et_weight.getText().toString();

        // getHerbal here also builds a Herbal from the fields if none is set and writes the
        // current weight into it; normalisation happens only for a row with a name.
        if (!getHerbal().nameIsEmpty()) {
            // Leading-zero text is parsed first. "0" or "0.0" becomes "?", the same placeholder
            // setHerbalView uses for a zero weight, while "05" parses to 5.0 and is formatted from
            // "5.0".
            if (!TextUtils.isEmpty(text) && text.startsWith("0")) {
                float weight = Float.parseFloat(text);
                if (weight == 0) {
                    et_weight.setText("?");
                } else {
                    et_weight.setText(CommonUtils.formatFloatZero(String.valueOf(weight)));
                }

            } else {
                et_weight.setText(CommonUtils.formatFloatZero(et_weight.getText().toString()));
            }
        }
        // Back to display state: the delete icon and step buttons are hidden, the specification is
        // shown, and the weight is no longer focusable by touch.
        iv_delete.setVisibility(GONE);
        rl_operate.setVisibility(GONE);
        tv_special_unit.setVisibility(VISIBLE);
        et_weight.setFocusableInTouchMode(false);
        et_weight.clearFocus();
        // In decoction mode the label stays visible only when it holds a real decoction; the bare
        // placeholder "煎法" is hidden, and picking is disabled until the row is edited again.
        if (Constants.isDecoction) {
            tv_decoction.setVisibility(VISIBLE);
            String temp = tv_decoction.getText().toString();
            if (!TextUtils.isEmpty(temp)) {
                if (temp.equals("煎法")) {
                    tv_decoction.setVisibility(GONE);
                }
            }
            mIsDecotionEnable = false;
        }

        if (null != listener) {
            if (isAddLastClick) {
                listener.onCheckFocus();
            }
        }
    }

    /**
     * Shared setup for the constructors: inflate layout_herbal into this view, look up the
     * children, attach click handlers, and set plain-text input for the name and decimal-number
     * input for the weight.
     */
    private void init(Context context) {
        this.mContext = context;
        LayoutInflater.from(mContext).inflate(R.layout.layout_herbal, this);
        findViewsById(this);
        setOnClickListeners();
        et_name.setInputType(InputType.TYPE_CLASS_TEXT);
        et_weight.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }

    private void findViewsById(View rootView) {
        iv_delete = rootView.findViewById(R.id.iv_delete);
        et_name = rootView.findViewById(R.id.et_name);
        tv_unit = rootView.findViewById(R.id.tv_unit);
        et_weight = rootView.findViewById(R.id.et_weight);
        tv_model = rootView.findViewById(R.id.tv_model);
        rl_operate = rootView.findViewById(R.id.rl_operate);
        rl_content = rootView.findViewById(R.id.rl_content);
        // The step buttons are looked up inside rl_operate, so hiding rl_operate hides both.
        tv_add = rl_operate.findViewById(R.id.tv_add);
        tv_sub = rl_operate.findViewById(R.id.tv_sub);
        tv_decoction = rootView.findViewById(R.id.tv_decoction);
        tv_err = rootView.findViewById(R.id.tv_err);
        tv_special_unit = rootView.findViewById(R.id.tv_special_unit);
        // Weight typing goes through MedicationWeightInputFilter, and both fields start
        // unfocusable by touch until code such as setFocus enables them.
        et_weight.setFilters(new InputFilter[]{new MedicationWeightInputFilter()});
        et_name.setFocusableInTouchMode(false);
        et_weight.setFocusableInTouchMode(false);
        et_name.clearFocus();
        et_weight.clearFocus();
    }

    private void setOnClickListeners() {
        iv_delete.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDeleteClick();
                }

            }
        });
        tv_model.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onModelClick();
                }
            }
        });
        tv_sub.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Minus button: it lowers the integer part of the weight by one and keeps any
                // fraction. Whole numbers never go below 1. When no smaller value is produced, the
                // text is left unchanged.
                String temp = et_weight.getText().toString().trim();
                // The "?" placeholder has no weight to step down.
                if (TextUtils.isEmpty(temp) || temp.equals("?")) {
                    return;
                }
                if (temp.contains(".")) {
                    // "1.0" and "1.00" are treated like the whole number 1 and are not reduced.
                    if (TextUtils.equals("1.0", temp) || TextUtils.equals("1.00", temp)) {
                        return;
                    }
                    String[] tag = temp.split("\\.");
                    // A value starting with "." has an empty integer part, which counts as 0.
                    int number = tag[0].isEmpty() ? 0 : Integer.parseInt(tag[0]);

                    // Traced: "3.5" splits into 3 and "5", giving "2.5"; "1.25" gives "0.25";
                    // "0.5" has integer part 0, so temp becomes empty and nothing changes.
                    if (number >= 1) {
                        temp = "";
                        if (tag.length == 2) {
                            temp = tag[1];
                        }
                        temp = (number - 1) + "." + (temp);
                    } else {
                        temp = "";
                    }
                } else {
                    temp = "";
                    // Whole numbers: "5" becomes "4", while "1" yields empty text and stays 1.
                    int s = Integer.parseInt(et_weight.getText().toString().trim());
                    if (s > 1) {
                        temp = String.valueOf(s - 1);
                    } else {
                        temp = "";
                    }

                }
                // Empty temp means no change; otherwise the new value is written and the cursor is
                // moved to its end.
                if (!TextUtils.isEmpty(temp)) {
                    et_weight.setText(String.valueOf(temp));
                    et_weight.setSelection(et_weight.getText().toString().length());
                }
            }
        });
        tv_add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Plus button, the mirror of the minus button: it raises the integer part by one.
                // A decimal like "2.5" becomes "3.5" with no upper limit, while whole numbers stop
                // at 9999.
                String temp = et_weight.getText().toString().trim();
                if (TextUtils.isEmpty(temp)) {
                    return;
                }
                if (temp.contains(".")) {
                    String[] tag = temp.split("\\.");
                    int number = tag[0].isEmpty() ? 0 : Integer.parseInt(tag[0]);
                    temp = "";
                    if (tag.length == 2) {
                        temp = tag[1];
                    }
                    temp = (number + 1) + "." + (temp);
                } else {
                    try {
                        // A non-numeric value such as the "?" placeholder fails to parse and
                        // leaves the text unchanged; "9999" also stays as it is.
                        int s = Integer.parseInt(et_weight.getText().toString().trim());
                        if (s < 9999) {
                            temp = String.valueOf(s + 1);
                        } else {
                            temp = "";
                        }
                    } catch (Exception e) {
                        temp = "";
                    }
                }
                if (!TextUtils.isEmpty(temp)) {
                    et_weight.setText(String.valueOf(temp));
                    et_weight.setSelection(et_weight.getText().toString().length());
                }
            }
        });
        rl_content.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick();
            }
        });
        tv_decoction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside editing, with picking disabled, a tap on the decoction label behaves
                // like a tap on the row.
                if (!isOperate && !mIsDecotionEnable) {
                    if (listener != null)
                        listener.onItemClick();
                    return;
                }
                // The picker opens only when the label has text; it lists
                // CommonUtils.getDecoctionNameList and is given the current label text.
                if (!TextUtils.isEmpty(tv_decoction.getText().toString())) {
                    mPicker = JFselectorDialog.newInstance();
                    // The view's Context must be an Activity, because the dialog is shown through
                    // its fragment manager.
                    final Activity activity = (Activity) mContext;
                    mPicker.showDialog(activity.getFragmentManager(), CommonUtils.getDecoctionNameList(), tv_decoction.getText().toString(), new IPickListener<String>() {
                        @Override
                        public void onPick(String key) {
                            // Picking "无" resets the label to the placeholder "煎法", which
                            // getHerbal turns into a cleared decoction.
                            if (key.equals("无")) {
                                tv_decoction.setText("煎法");
                            } else {
                                tv_decoction.setText(key);
                            }
                        }

                        @Override
                        public void onDismiss() {
                        }
                    });
                    // The dialog title is the herb name and is set after showDialog has been
                    // called.
                    mPicker.setTitle(et_name.getText().toString());
                }
            }
        });
    }

    /**
     * Forces an exact size whatever the parent's mode: the height is always 70dp and the width
     * comes from measureWidth.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int mWidth = measureWidth(widthMeasureSpec);//理论是设置具体宽高值或match_parent
        int mHeight = ConvertUtils.dp2Px(mContext, 70);//理论是设置具体宽高值,match_parent需要加逻辑判断
        int width = MeasureSpec.makeMeasureSpec(mWidth, MeasureSpec.EXACTLY);
        int height = MeasureSpec.makeMeasureSpec(mHeight, MeasureSpec.EXACTLY);
        super.onMeasure(width, height);
    }


    private int measureWidth(int measureSpec) {
        // Traced: a 1080 px width spec gives (1080 - 90) / 2 = 495 px; the spec mode is not
        // consulted.
        return (MeasureSpec.getSize(measureSpec) - 90) / 2;
    }

    public boolean isOperate() {
        return this.isOperate;
    }

    /**
     * 设置HerbalView状态
     *
     * @param isOperate 操作状态，相当于设置点击速度方剂条目
     * @param status    方剂是否缺药，"1"时不显示缺药
     */
    public void setStatus(boolean isOperate, String status) {
        // Editing (isOperate true) shows the delete icon and step buttons, hides the error, fills
        // an empty decoction label with the placeholder, and focuses a field through setFocus.
        // Display (false) hides the edit controls, shows the error unless status is "1", hides a
        // placeholder-only decoction label and hides the keyboard. status is read only in the
        // display branch.
        LogUtils.e("单击了setState");
        this.isOperate = isOperate;
        if (isOperate) {
            // The controller is told which row is active before setFocus binds it to a field.
            mKeyboardController.setHerbalView(this);
            iv_delete.setVisibility(VISIBLE);
            rl_operate.setVisibility(VISIBLE);
            tv_err.setVisibility(GONE);
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                tv_model.setVisibility(View.GONE);
            }
            if (Constants.isDecoction) {
                if (TextUtils.isEmpty(tv_decoction.getText().toString())) {
                    tv_decoction.setText("煎法");
                }
                if (tv_err.getVisibility() == GONE) {
                    tv_decoction.setVisibility(VISIBLE);
                } else {
                    tv_decoction.setVisibility(GONE);
                }
            } else {
                tv_decoction.setVisibility(GONE);
            }

            tv_special_unit.setVisibility(INVISIBLE);
            // Decoction picking is allowed while editing and is turned off again in the display
            // branch.
            mIsDecotionEnable = true;
            setFocus();
        } else {
            iv_delete.setVisibility(GONE);
            if (status.equals("1")) {
                tv_err.setVisibility(GONE);
            } else {
                tv_err.setVisibility(VISIBLE);
            }

            rl_operate.setVisibility(GONE);
            if (TextUtils.isEmpty(et_name.getText().toString())) {
                tv_model.setVisibility(View.GONE);
            }
            if (Constants.isDecoction) {
                String temp = tv_decoction.getText().toString();
                if (temp.equals("煎法")) {
                    tv_decoction.setVisibility(GONE);
                } else {
                    tv_decoction.setVisibility(VISIBLE);
                }
            }
            tv_special_unit.setVisibility(VISIBLE);
            // Focus is dropped from whichever field holds it before the keyboard is hidden.
            if (et_name.hasFocus()) {
                et_name.clearFocus();
            }
            if (et_weight.hasFocus()) {
                et_weight.clearFocus();
            }

            mIsDecotionEnable = false;
            mKeyboardController.hideKeyboard();

        }


    }

    public void setFocus() {
        String name = et_name.getText().toString();
        LogUtils.e("setFocus" + et_name.getText().toString());
        // A name with at least one CJK ideograph counts as a chosen herb, so focus goes to the
        // weight. Anything else, such as letters still being typed, is cleared and the name field
        // is focused again.
        if (!TextUtils.isEmpty(name) && isChineseChar(et_name.getText().toString())) {
            LogUtils.e("setFocuset_weight");
            et_weight.setFocusableInTouchMode(true);
            et_weight.requestFocus();
            String text = et_weight.getText().toString();
            // The "?" placeholder is cleared so a fresh weight can be typed; a real weight keeps
            // its text with the cursor at the end.
            if (text.equals("?") || TextUtils.isEmpty(text)) {
                et_weight.getText().clear();
            } else {
                et_weight.setSelection(et_weight.getText().toString().length());
            }
            mKeyboardController.bindToEditText(et_weight);
        } else {
            et_name.setText("");
            et_name.setFocusableInTouchMode(true);
            et_name.requestFocus();
            mKeyboardController.bindToEditText(et_name);

        }
        // Whichever field was bound, the keyboard is shown afterwards.
        mKeyboardController.showKeyboard();
    }

    /**
     * 根据中药数据填充条目
     */
    public void setHerbalView(Herbal mHerbal) {
        // Fills the row in display state from a stored herb. A herb with no name only hides the
        // model, step and specification views and leaves mHerbal unchanged.
        if (!TextUtils.isEmpty(mHerbal.getHerbalName())) {
            this.mHerbal = mHerbal;
            HerbalView.this.setTag(mHerbal.getHerbalId());
            et_name.setText(mHerbal.getHerbalName());
            //设置药材主键id，用于判断相同药材。
            et_name.setTag(TextUtils.isEmpty(mHerbal.getId()) ? "et_name_null" : mHerbal.getId());
            // A weight of "0" is shown as the "?" placeholder; any other value goes through
            // getHerbalWeightWithNoZero.
            if (!mHerbal.getHerbalWeight().equals("0")) {
                et_weight.setText(mHerbal.getHerbalWeightWithNoZero());
            } else {
                et_weight.setText("?");
            }

            tv_unit.setText(mHerbal.getMedicineUnit());
            changeUnitTextColor(mHerbal);
            if (Constants.isDecoction) {
                tv_decoction.setVisibility(VISIBLE);
                // Unlike a keyboard selection, an empty decoction name leaves the label's current
                // text untouched instead of writing the placeholder.
                if (!TextUtils.isEmpty(mHerbal.getDecoctionname())) {
                    tv_decoction.setText(mHerbal.getDecoctionname());
                }
            } else {
                tv_decoction.setVisibility(GONE);
            }
            if (mHerbal.isShortage()) {
                tv_decoction.setVisibility(GONE);
                tv_err.setVisibility(VISIBLE);
                tv_err.setText("缺药");
            }
            tv_model.setVisibility(View.GONE);
            rl_operate.setVisibility(View.GONE);
            tv_special_unit.setVisibility(VISIBLE);
            return;
        }
        LogUtils.e("setHerbBalView为空:");
        tv_model.setVisibility(View.GONE);
        rl_operate.setVisibility(View.GONE);
        tv_special_unit.setVisibility(View.GONE);
    }

    public EditText getEt_name() {
        return et_name;
    }

    public void setOnHerbalOperateListener(OnHerbalOperateListener listener) {
        this.listener = listener;
    }

    /**
     * Callbacks from a row to its owner; every call site in this view checks that a listener is
     * set.
     */
    public interface OnHerbalOperateListener {
        /**
         * 点击删除按钮
         */
        void onDeleteClick();

        /**
         * 点击相似按钮
         */
        void onModelClick();

        /**
         * 点击整个条目
         */
        void onItemClick();

        /**
         * 选中药材后调用，用于增加新的一行
         */
        void onAddLastClick();

        /**
         * 检查焦点
         */
        void onCheckFocus();
    }

    /**
     * 更新HerbalView对应的中药
     */
    public void setHerbal(Herbal mHerbal) {
        // Replaces the stored herb without refreshing the views; the next getHerbal overwrites its
        // weight and decoction from the fields.
        this.mHerbal = mHerbal;
    }


    public Herbal getHerbal() {
        // Builds a Herbal from the fields when none is stored. The primary id is taken from
        // et_name's tag unless that tag is empty or "et_name_null". Every call then copies the
        // current weight and decoction into the same object and returns it.
        if (mHerbal == null) {
            mHerbal = new Herbal();
            mHerbal.setHerbalName(et_name.getText().toString());
            mHerbal.setHerbalUnit(tv_unit.getText().toString());
            mHerbal.setHerbalId((String) getTag());
            if (!TextUtils.isEmpty((String) et_name.getTag()) &&
                    !TextUtils.equals((String) et_name.getTag(), "et_name_null")) {
                mHerbal.setId((String) et_name.getTag());
            }
        }
        // The weight is refreshed on every call, passed through CommonUtils.formatFloatZero.
        mHerbal.setHerbalWeight(CommonUtils.formatFloatZero(et_weight.getText().toString()));
        // An empty decoction label leaves the herb's decoction fields as they were.
        if (!TextUtils.isEmpty(tv_decoction.getText().toString())) {
            String decoctionName = tv_decoction.getText().toString();
            // The placeholder "煎法" clears the decoction; another unknown name keeps the previous
            // decoction id while the name is still overwritten.
            if (decoctionName.equals("煎法")) {
                mHerbal.setDecoctionid(null);
                mHerbal.setDecoctionname(null);
                return mHerbal;
            }
            // Traced: a label matching a list entry's item name stores that entry's item code; an
            // unmatched label gets "-1a" back, so only the name is written.
            if (!getDecoctioId(decoctionName).equals("-1a")) {
                mHerbal.setDecoctionid(getDecoctioId(decoctionName));
            }
            mHerbal.setDecoctionname(decoctionName);

        }
        return mHerbal;
    }

    /**
     * 根据煎法名字得到煎法ID，找不到时返回"-1a"
     */
    private String getDecoctioId(String decoctionName) {
        // Linear scan of CommonUtils.getDecoctionList by exact item name; a null or empty list, or
        // no match, yields the sentinel "-1a".
        List<Decoction> decoctions = CommonUtils.getDecoctionList();
        if (decoctions == null || decoctions.isEmpty()) {
            return "-1a";
        }
        for (int i = 0; i < decoctions.size(); i++) {
            if (decoctions.get(i).getItemName().equals(decoctionName)) {
                return decoctions.get(i).getItemCode();
            }
        }
        return "-1a";
    }

    /**
     * Returns true if any character lies in U+4E00..U+9FA5; for example "ab中" is true, while "abc"
     * and "" are false. The pattern is compiled on every call.
     */
    public static boolean isChineseChar(String str) {
        String regex = "[\u4e00-\u9fa5]";
        Pattern p = Pattern.compile(regex);
        Matcher m = p.matcher(str);
        return m.find();
    }

    /**
     * 根据中药 改变单位颜色 显示特殊单位
     */
    private void changeUnitTextColor(Herbal herbal) {
        // Special-unit herbs get the color_FF7860 unit colour and a specification line made of
        // "规格:" plus the specification; other herbs get color_C1C1C1 and an empty specification.
        if (herbal.isSpecialUnit()) {
            tv_unit.setTextColor(mContext.getResources().getColor(R.color.color_FF7860));
            tv_special_unit.setText("规格:" + herbal.getSpecification());
        } else {
            tv_unit.setTextColor(mContext.getResources().getColor(R.color.color_C1C1C1));
            tv_special_unit.setText("");
        }
    }


}
