/*
 * Reuses DrugKeyboardController for key handling and herb search, and adds the grid position of
 * the field being edited so results can be reported for that cell. bindToEditText must be called
 * before input, and the two-argument form keeps the position. A field counts as a weight field
 * when its input type is exactly a decimal number. For that field, each edit is copied into the
 * EditHerbal held in its tag, and the done key reports the weight as finished. For any other
 * field, done hides the keyboard.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.widget.EditText;

import com.solnerio.bjhzy.bean.EditHerbal;
import com.solnerio.bjhzy.bean.Herbal;

/**
 * 网格药材编辑的输入控制器: 药材键盘与搜索沿用 DrugKeyboardController, 结果按网格位置回调
 * IKeyboardActionCallBack; 重量框的输入随时写回它 tag 上的 EditHerbal, 完成键即重量输入完成.
 */
public class KeyboardController extends DrugKeyboardController {

    private IKeyboardActionCallBack mCallBack;
    private EditText mWeightEdit;
    /**
     * Holds -1 until the first bindToEditText, so a search result picked before then is reported
     * with position -1.
     */
    private int mPosition = -1;

    private TextWatcher mWeightWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Writes only when the bound field carries an EditHerbal tag; the trimmed text, which
            // may be empty, becomes the herb's weight.
            if (mWeightEdit != null && mWeightEdit.getTag() instanceof EditHerbal) {
                ((EditHerbal) mWeightEdit.getTag()).getmHerbal().setHerbalWeight(s.toString().trim());
            }
        }
    };

    public KeyboardController(Context context, KeyboardSearchView keyboardSearchView) {
        super(context, keyboardSearchView);
        setKeybaordActionListener(new IKeyboardActionListener() {
            @Override
            public void onSelectedHerbal(Herbal herbal) {
                if (mCallBack != null) {
                    mCallBack.onSelectSearhResult(mPosition, herbal);
                }
            }

            @Override
            public void onAbcDismiss() {
            }
        });
    }

    public void setKeyboardActionCallBack(IKeyboardActionCallBack callBack) {
        mCallBack = callBack;
    }

    public void bindToEditText(EditText editText, int position) {
        // Detaching the watcher from the previous weight field first stops later edits there from
        // writing into that field's herb.
        if (mWeightEdit != null) {
            mWeightEdit.removeTextChangedListener(mWeightWatcher);
            mWeightEdit = null;
        }
        mPosition = position;
        super.bindToEditText(editText);
        // Only the exact pair of number class and decimal flag matches; for example, adding the
        // signed flag would stop the field counting as a weight field.
        if (isWeight(editText)) {
            mWeightEdit = editText;
            mWeightEdit.addTextChangedListener(mWeightWatcher);
        }
    }

    @Override
    public void onDone() {
        // With no weight field bound, done behaves as hide; with one bound, it only notifies and
        // leaves the keyboard up.
        if (mWeightEdit == null) {
            onHideKeyboard();
        } else if (mCallBack != null) {
            mCallBack.onNumberDone(mPosition);
        }
    }

    @Override
    public void onHideKeyboard() {
        super.onHideKeyboard();
        // Runs on every hide, including the one that comes from onDone.
        if (mCallBack != null) {
            mCallBack.onChangePreClickIndex();
        }
    }

    private static boolean isWeight(EditText editText) {
        return editText.getInputType() == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
    }
}
