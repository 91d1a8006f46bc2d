/*
 * A popup number pad at the bottom of the screen for entering a weight with at most two decimals.
 * It reports each edit and a final value through two listener interfaces. The digit and dot keys
 * share one inner listener that appends to a StringBuilder and then trims or resets it. The delete
 * key steps the decimals back toward zero, and the confirm key parses the text and returns a value
 * of at least 1. The builder is the only edit state and every dismiss clears it, so a later show
 * starts from empty text unless setInitialValue seeds it again.
 */
package com.solnerio.bjhzy.widget;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.blankj.utilcode.util.ToastUtils;
import com.solnerio.bjhzy.R;

/**
 * @desc 数字键盘
 */
public class NumberKeyboardView extends PopupWindow {

    private static final String dot = ".";
    private Button bt_1, bt_2, bt_3, bt_4, bt_5, bt_6, bt_7, bt_8, bt_9, bt_0, bt_dot;
    private ImageButton bt_hide, bt_delete;
    private Button bt_confirm;
    /**
     * Text typed so far: keys append to it, delete edits it, and dismiss clears it.
     */
    private StringBuilder builder = new StringBuilder("");
    private OnTextChangeListener onTextChangeListener;
    private OnTextConfirmListener onTextConfirmListener;
    /**
     * Value reported by saveAndDismiss; it stays "1.00" until setInitialValue replaces it.
     */
    private String initialValue = "1.00";

    public NumberKeyboardView(Context context) {
        super(context);
        initPopWindow(context);
    }

    private void initPopWindow(Context context) {
        LayoutInflater inflaterDl = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        View view = inflaterDl.inflate(R.layout.view_number_keyboard, null);

        setContentView(view);

        //设置窗口的大小
        setWidth(RelativeLayout.LayoutParams.MATCH_PARENT);
        setHeight(RelativeLayout.LayoutParams.WRAP_CONTENT);

        //设置窗口动画
        setAnimationStyle(R.style.PopupAnimation);

        //刷新状态
        update();

        //不设置背景
        setBackgroundDrawable(null);

        //设置输入法模式
        setInputMethodMode(INPUT_METHOD_NEEDED);

        //触摸有效
        setTouchable(true);

        //触摸外部区域无效
        setOutsideTouchable(false);

        //不获取焦点
        setFocusable(false);

        initView(context, view);
    }

    /**
     * 设置初始数值，当dismiss时，使用初始值
     */
    public void setInitialValue(String initialValue) {
        // Replacing rather than appending means the next key press extends this value: seeded with
        // "1.00", pressing 5 makes "1.005", which the key handler cuts back to "1.00".
        builder.delete(0, builder.length());
        builder.append(initialValue);
        this.initialValue = initialValue;
    }

    /**
     * 初始化view
     */
    private void initView(final Context context, View view) {
        OnClickListener listener = new OnClickListener();
        bt_1 = view.findViewById(R.id.bt_1);
        bt_1.setOnClickListener(listener);
        bt_2 = view.findViewById(R.id.bt_2);
        bt_2.setOnClickListener(listener);
        bt_3 = view.findViewById(R.id.bt_3);
        bt_3.setOnClickListener(listener);
        bt_4 = view.findViewById(R.id.bt_4);
        bt_4.setOnClickListener(listener);
        bt_5 = view.findViewById(R.id.bt_5);
        bt_5.setOnClickListener(listener);
        bt_6 = view.findViewById(R.id.bt_6);
        bt_6.setOnClickListener(listener);
        bt_7 = view.findViewById(R.id.bt_7);
        bt_7.setOnClickListener(listener);
        bt_8 = view.findViewById(R.id.bt_8);
        bt_8.setOnClickListener(listener);
        bt_9 = view.findViewById(R.id.bt_9);
        bt_9.setOnClickListener(listener);
        bt_0 = view.findViewById(R.id.bt_0);
        bt_0.setOnClickListener(listener);
        bt_dot = view.findViewById(R.id.bt_dot);
        bt_dot.setOnClickListener(listener);
        bt_hide = view.findViewById(R.id.bt_hide);
        bt_hide.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Discards the input without calling either listener.
                builder.delete(0, builder.length());
                dismiss();
            }
        });
        bt_delete = view.findViewById(R.id.bt_delete);
        bt_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (builder.length() > 0) {
                    String textString = builder.toString();
                    // With decimals present, a digit is replaced by "0" instead of being removed,
                    // keeping the decimal length. For example "12.35" becomes "12.30", then
                    // "12.00", then "12". The final branch removes the dot and two zero decimals,
                    // and a single zero decimal is removed together with its dot.
                    if (textString.contains(dot) && !textString.endsWith(dot)) {
                        String[] split = textString.split("\\.");
                        // A single zero decimal: "12.0" loses its last two characters and becomes
                        // "12".
                        if (split[1].length() == 1 && split[1].endsWith("0")) {
                            builder.delete(builder.length() - 2, builder.length());
                        } else if (!split[1].endsWith("0")) {
                            builder.deleteCharAt(builder.length() - 1);
                            builder.append("0");
                        } else if (split[1].endsWith("0") && !split[1].startsWith("0")) {
                            // Deleting at length minus 2 drops the tenths digit of "12.30", giving
                            // "12.0", and the appended zero restores the two-decimal form "12.00".
                            builder.deleteCharAt(builder.length() - 2);
                            builder.append("0");
                        } else {
                            // For "5.00" this removes ".00" and leaves "5"; for
                            // "12.00" it removes ".00" and leaves "12".
                            builder.delete(builder.length() - 3, builder.length());
                        }
                    } else {
                        // No dot or a trailing dot means a plain backspace, so "12." becomes "12"
                        // and "125" becomes "12".
                        builder.deleteCharAt(builder.length() - 1);
                    }
                }

                // Fires even when the builder was already empty, and then reports an empty string.
                if (onTextChangeListener != null) {
                    onTextChangeListener.onTextChange(builder.toString());
                }
            }
        });

        bt_confirm = view.findViewById(R.id.bt_confirm);
        bt_confirm.setOnClickListener(new android.view.View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fallback reported when the text is below 1 or cannot be parsed, such as empty
                // text or a lone dot.
                String num = "1.00";
                try {
                    double price = Double.parseDouble(builder.toString());
                    if (price < 1) {
                        ToastUtils.showShort("最少1g");
                    } else {
                        // String.valueOf on a double drops trailing zeros beyond one decimal, so
                        // "12.50" is reported as "12.5" and "12" as "12.0".
                        num = String.valueOf(price);
                    }
                } catch (Exception ignored) {

                }
                // This listener has no null check, so it must be set before the confirm key is
                // pressed.
                onTextConfirmListener.onTextConfirm(num);
                builder.delete(0, builder.length());
                dismiss();
            }
        });
    }

    public void setOnTextChangeListener(OnTextChangeListener onTextChangeListener) {
        this.onTextChangeListener = onTextChangeListener;
    }

    public void setOnTextConfirmListener(OnTextConfirmListener onTextConfirmListener) {
        this.onTextConfirmListener = onTextConfirmListener;
    }

    /**
     * Hide, confirm and saveAndDismiss all close through this override, so the typed text never
     * carries over to the next show.
     */
    @Override
    public void dismiss() {
        //清空当前内容
        builder.delete(0, builder.length());

        //调回父类销毁弹框
        super.dismiss();
    }

    /**
     * 外部回调DISMISS，弹框取消，直接返回初始值
     */
    public void saveAndDismiss() {
        // Reports the stored initial value, ignoring anything typed since, then closes.
        onTextConfirmListener.onTextConfirm(initialValue);
        dismiss();
    }

    /**
     * Anchors to the bottom edge of the parent's window, centred horizontally, with no offset.
     */
    public void show(View parent) {
        showAtLocation(parent, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public interface OnTextChangeListener {
        void onTextChange(String text);
    }

    public interface OnTextConfirmListener {
        void onTextConfirm(String text);
    }

    /**
     * Handles the eleven digit and dot keys. Each press appends the key's label, then checks the
     * text for at most two decimals, a single dot, and at most three integer digits when no dot is
     * present.
     */
    private class OnClickListener implements android.view.View.OnClickListener {

        @Override
        public void onClick(View v) {
            Button button = (Button) v;
            builder.append(button.getText().toString());
            String textString = builder.toString();
            if (textString.contains(dot)) {
                int firstIndex = textString.indexOf(".");
                int lastIndex = textString.lastIndexOf(".");
                if (firstIndex == lastIndex) {
                    // A trailing dot, as in "12.", stays in the builder but is not reported to the
                    // change listener.
                    if (firstIndex != textString.length() - 1) {
                        String substring = textString.substring(textString.indexOf(".") + 1);
                        // A third decimal is removed again: "3.45" plus 6 gives "3.456", which
                        // returns to "3.45".
                        if (substring.length() > 2) {
                            builder.deleteCharAt(builder.length() - 1);
                            ToastUtils.showShort("超过重量输入长度，请先清除再输入");
                        }
                        
                        if (onTextChangeListener != null) {
                            onTextChangeListener.onTextChange(builder.toString());
                        }
                    }

                } else {
                    // A second dot, as in "3.4.", always shows this notice, but the builder is
                    // reset to "1.00" only when a change listener is set.
                    ToastUtils.showShort("重量输入有误！");
                    if (onTextChangeListener != null) {
                        builder.delete(0, builder.length());
                        builder.append("1.00");
                        onTextChangeListener.onTextChange("1.00");
                    }
                }

            } else {
                // Up to three integer digits are accepted. A fourth, as in "999" then 9, replaces
                // the whole text with "999.99", and this also happens only when a change listener
                // is set.
                if (textString.length() < 4) {
                    if (onTextChangeListener != null) {
                        onTextChangeListener.onTextChange(builder.toString());
                    }
                } else {
                    if (onTextChangeListener != null) {
                        builder.delete(0, builder.length());
                        builder.append("999.99");
                        onTextChangeListener.onTextChange("999.99");
                    }
                }

            }
        }
    }
}
