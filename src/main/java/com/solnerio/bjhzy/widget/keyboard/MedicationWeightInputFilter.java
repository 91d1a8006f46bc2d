/*
 * Builds the text the field would hold after each edit and lets the edit through when that text is
 * empty, the marker, or a valid typing state. A replacement of the whole field by a plain decimal
 * is rounded instead of refused. Any other edit is replaced by nothing, so it is dropped.
 */
package com.solnerio.bjhzy.widget.keyboard;

import android.text.InputFilter;
import android.text.Spanned;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * 药材重量输入过滤: 逐字输入时最多 4 位整数、1 个小数点、2 位小数; "?" (未填重量的标记) 和清空总能写入;
 * 整体赋值 (setText) 的数字按 2 位小数四舍五入后写入, 例如 "6.8999999999999995" 写成 "6.9".
 */
public class MedicationWeightInputFilter implements InputFilter {

    private static final String TYPING = "\\d{0,4}(\\.\\d{0,2})?";

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        if (result.isEmpty() || result.equals("?") || result.matches(TYPING)) {
            return null;
        }
        if (dstart == 0 && dend == dest.length() && input.matches("\\d+(\\.\\d+)?")) {
            // For example, "10" becomes 10.00, then 1E+1 after stripping zeros, and toPlainString
            // writes it as "10".
            return new BigDecimal(input).setScale(2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
        }
        return "";
    }
}
