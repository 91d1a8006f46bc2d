/*
 * Wraps a single decimal number keyboard for EditTexts, styled and wired like the number keyboard
 * in KeyBoardBus but with no letter keyboard, search or hint list. The constructor creates the
 * keyboard and its KeyboardManager, then styles the keys and hooks the done, hide and dismiss
 * events to an optional OnKeyboardDataListener. Editors are attached with bindNumberEditText, and
 * scrollToHideKeyboard hides the keyboard from outside.
 */
package com.solnerio.bjhzy.util.keyboard;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;
import android.widget.EditText;

import androidx.core.content.ContextCompat;

import com.fpt.keyboard.BaseKeyboard;
import com.fpt.keyboard.ConvertUtils;
import com.fpt.keyboard.KeyboardManager;
import com.fpt.keyboard.OnSoftKeyboardDisplayListener;
import com.fpt.keyboard.OnSpecialKeyClickListener;
import com.solnerio.bjhzy.R;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberKeyboardBus {

    private NumberKeyboard numberKeyboard;

    private OnKeyboardDataListener listener;
    private KeyboardManager keyboardManagerNumber;
    private Context mContext;


    public NumberKeyboardBus(Context context) {
        this.mContext = context;
        keyboardManagerNumber = new KeyboardManager(mContext);
        numberKeyboard = new NumberKeyboard(mContext, R.xml.keyboard_number);

        initNumberKeyboard();
        initNumberKeyboardManager();
    }

    /**
     * A key with an iconPreview draws it as its background, otherwise keyboard_bg; the done key
     * has 20sp white text and the rest 24sp.
     */
    private void initNumberKeyboard() {
        numberKeyboard.setEnableDotInput(true);
        numberKeyboard.setKeyStyle(new BaseKeyboard.KeyStyle() {
            @Override
            public Drawable getKeyBackground(Keyboard.Key key) {
                if (key.iconPreview != null) {
                    return key.iconPreview;
                }
                return ContextCompat.getDrawable(mContext, R.drawable.keyboard_bg);
            }

            @Override
            public Float getKeyTextSize(Keyboard.Key key) {
                if (key.codes[0] == mContext.getResources().getInteger(R.integer.action_done)) {
                    return ConvertUtils.sp2Px(mContext, 20);
                }
                return ConvertUtils.sp2Px(mContext, 24f);
            }

            @Override
            public Integer getKeyTextColor(Keyboard.Key key) {
                if (key.codes[0] == mContext.getResources().getInteger(R.integer.action_done)) {
                    return Color.WHITE;
                }
                return null;
            }

            @Override
            public CharSequence getKeyLabel(Keyboard.Key key) {
                return null;//set null no change,for example {return key.label}
            }

        });
        // Done and hide both report dismiss123, so a listener cannot tell them apart; while no
        // listener is set, both are skipped.
        numberKeyboard.setOnSpecialKeyClickListener(new OnSpecialKeyClickListener() {
            @Override
            public void onDoneKeyClick(CharSequence text) {
                if (listener != null) {
                    listener.dismiss123();
                }
            }

            @Override
            public void onHideKeyClick(CharSequence text) {
                if (listener != null) {
                    listener.dismiss123();
                }
            }
        });
    }


    private void initNumberKeyboardManager() {
        keyboardManagerNumber.setOnSoftKeyboardDisplayListener(new OnSoftKeyboardDisplayListener() {
            @Override
            public void onShow(String text) {

            }

            @Override
            public void onDismiss(String text) {
                if (listener != null) {
                    listener.onNumberKeyboardDismiss();
                }
            }
        });
    }


    /**
     * True when any character falls in the range A to z; for example "12a" gives true and "12.5"
     * gives false. Unlike KeyBoardBus.containCap, it needs no following brackets or slash.
     */
    public static boolean containCap(String string) {
        Pattern p = Pattern.compile("[A-z]");
        Matcher m = p.matcher(string);
        return m.find();
    }


    /**
     * Every bound editor is given the same numberKeyboard instance and the same manager.
     */
    public void bindNumberEditText(EditText editText) {
        keyboardManagerNumber.bindToEditor(editText, numberKeyboard);
    }


    /**
     * Replaces any earlier listener; null is allowed, as every event checks for it.
     */
    public void setOnDataChangeListener(OnKeyboardDataListener listener) {
        this.listener = listener;

    }


    public interface OnKeyboardDataListener {

        void dismiss123();

        void onNumberKeyboardDismiss();
    }


    public void scrollToHideKeyboard() {
        if (keyboardManagerNumber != null) {
            keyboardManagerNumber.hideKeyboard();
        }
    }

}
