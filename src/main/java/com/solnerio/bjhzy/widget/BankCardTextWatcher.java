/*
 * Reformats the field after each edit. Spaces are stripped and re-inserted at the configured
 * display indexes, the text is capped at the maximum length, and the cursor goes back after the
 * same count of non-space characters. A backspace over a space, noted in beforeTextChanged, also
 * removes the character before that space.
 */
package com.solnerio.bjhzy.widget;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.widget.EditText;

import java.util.HashSet;
import java.util.Set;

/**
 * 输入框分段显示: 银行卡号每 4 位一个空格, 或在给定位置加空格 (如手机号 "3, 8" 显示为 3-4-4).
 */
public class BankCardTextWatcher implements TextWatcher {

    /** 19 位卡号加 4 个空格 */
    private static final int CARD_MAX_LENGTH = 23;

    private final EditText mEditText;
    private final int mMaxLength;
    /** 显示文本中放空格的下标; 为空时每 4 位一段 */
    private final Set<Integer> mSpaceIndexes = new HashSet<>();
    /**
     * Set while afterTextChanged rewrites the text, so the events raised by its own replace are
     * ignored.
     */
    private boolean mFormatting;
    /**
     * Index of a space removed by a single backspace, or -1.
     */
    private int mDeletedSpaceAt = -1;

    private BankCardTextWatcher(EditText editText, int maxLength, String spaceIndexes) {
        mEditText = editText;
        mMaxLength = maxLength;
        if (spaceIndexes != null) {
            for (String index : spaceIndexes.split(",")) {
                mSpaceIndexes.add(Integer.parseInt(index.trim()));
            }
        }
    }

    /** 银行卡号: 每 4 位一个空格 */
    public static void bind(EditText editText) {
        bind(editText, CARD_MAX_LENGTH, null);
    }

    /**
     * @param maxLength    含空格的最大长度
     * @param spaceIndexes 显示文本中空格的下标, 逗号分隔, 如 "3, 8"
     */
    public static void bind(EditText editText, int maxLength, String spaceIndexes) {
        editText.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
        editText.addTextChangedListener(new BankCardTextWatcher(editText, maxLength, spaceIndexes));
    }

    private boolean isSpaceIndex(int index) {
        // Default groups of four: indexes 4, 9, 14 and 19 hold spaces.
        return mSpaceIndexes.isEmpty() ? index % 5 == 4 : mSpaceIndexes.contains(index);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // 退格删掉的是空格时, 连同它前面的一位一起删
        mDeletedSpaceAt = !mFormatting && count == 1 && after == 0 && s.charAt(start) == ' ' ? start : -1;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (mFormatting) {
            return;
        }
        mFormatting = true;
        String text = s.toString();
        int cursor = mEditText.getSelectionEnd();
        // Must be above 0, because a space at index 0 has no character before it.
        if (mDeletedSpaceAt > 0) {
            // E.g. backspacing the space at index 4 of "1234 5678" leaves "12345678"; this line
            // makes "1235678" with the cursor at 3, which is then shown as "1235 678".
            text = text.substring(0, mDeletedSpaceAt - 1) + text.substring(mDeletedSpaceAt);
            cursor = mDeletedSpaceAt - 1;
        }
        // 光标前的字符数 (不含空格), 格式化后光标仍放在这些字符之后
        int charsBeforeCursor = text.substring(0, Math.max(0, Math.min(cursor, text.length()))).replace(" ", "").length();
        String plain = text.replace(" ", "");
        StringBuilder formatted = new StringBuilder();
        int newCursor = 0;
        // Digits beyond the maximum length are dropped.
        for (int i = 0; i < plain.length() && formatted.length() < mMaxLength; i++) {
            if (isSpaceIndex(formatted.length())) {
                formatted.append(' ');
                // A space that lands on the last allowed slot ends the loop, with no digit after
                // it.
                if (formatted.length() >= mMaxLength) {
                    break;
                }
            }
            formatted.append(plain.charAt(i));
            // newCursor ends just after the last character that stood before the cursor, or stays
            // 0 if none did.
            if (i < charsBeforeCursor) {
                newCursor = formatted.length();
            }
        }
        if (!formatted.toString().equals(s.toString())) {
            s.replace(0, s.length(), formatted);
        }
        mEditText.setSelection(Math.min(newCursor, s.length()));
        mFormatting = false;
    }
}
