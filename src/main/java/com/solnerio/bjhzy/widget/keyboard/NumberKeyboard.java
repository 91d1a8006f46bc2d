/*
 * A BaseKeyboard built from the given XML layout with zero padding; it consumes no codes, so each
 * one reaches KeyboardSearchView's callback.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.content.Context;

/**
 * 数字键盘 (药材重量), 没有留白, 也没有自己处理的特殊键.
 */
public class NumberKeyboard extends BaseKeyboard {

    public NumberKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    @Override
    public Padding getPadding() {
        return new Padding(0, 0, 0, 0);
    }

    @Override
    public boolean handleSpecialKey(int primaryCode) {
        return false;
    }
}
