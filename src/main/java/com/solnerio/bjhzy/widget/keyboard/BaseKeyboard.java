/*
 * An abstract Android Keyboard that every keyboard shown in KeyboardSearchView extends. Subclasses
 * supply their key layout through the constructor, a dp margin from getPadding, and a first look
 * at each key code in handleSpecialKey. A KeyStyle can be attached at any time and is read again
 * on each draw.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.inputmethodservice.Keyboard;

/**
 * 自定义键盘基类: 由 XML 布局生成按键, KeyboardSearchView 按 getPadding() 留边, 按 KeyStyle 绘制按键,
 * 按键先交给 handleSpecialKey(), 返回 false 时再按键码交给 IKeyActionCallBack.
 */
public abstract class BaseKeyboard extends Keyboard {

    /**
     * Stays null until setKeyStyle is called; while it is null, KeysView draws keys with the stock
     * KeyboardView rendering.
     */
    private KeyStyle mKeyStyle;

    public BaseKeyboard(Context context, int xmlLayoutResId) {
        super(context, xmlLayoutResId);
    }

    public abstract Padding getPadding();

    /**
     * Returning true consumes the code; false lets KeyboardSearchView route delete, cancel, done
     * and positive codes to its callback.
     */
    public abstract boolean handleSpecialKey(int primaryCode);

    public void setKeyStyle(KeyStyle keyStyle) {
        mKeyStyle = keyStyle;
    }

    public KeyStyle getKeyStyle() {
        return mKeyStyle;
    }

    /**
     * 键盘四周的留白, 单位 dp
     */
    public static class Padding {
        public final int left;
        public final int top;
        public final int right;
        public final int bottom;

        public Padding(int left, int top, int right, int bottom) {
            this.left = left;
            this.top = top;
            this.right = right;
            this.bottom = bottom;
        }
    }

    /**
     * 按键样式, 返回 null 时用默认样式
     */
    public interface KeyStyle {
        Drawable getKeyBackound(Keyboard.Key key);

        Float getKeyTextSize(Keyboard.Key key);

        Integer getKeyTextColor(Keyboard.Key key);

        CharSequence getKeyLabel(Keyboard.Key key);
    }
}
