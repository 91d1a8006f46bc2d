/*
 * Validates an 18-character ID number in three steps, any of which can reject it: the pattern, a
 * real birth date no later than today, and the weighted check character.
 */
package com.solnerio.bjhzy.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 18 位身份证号校验: 格式, 出生日期, 末位校验码 (GB 11643).
 */
public class RegexIDCodeUtils {

    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECK_CODES = "10X98765432";

    public static boolean isValidIdNo(String idNo) {
        if (idNo == null || !idNo.matches("^[1-9]\\d{16}[\\dXx]$")) {
            return false;
        }
        // 第 7-14 位为出生日期, 须为不晚于今天的真实日期
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.CHINA);
        // Non-lenient parsing rejects impossible days such as February 30 instead of rolling them
        // into the next month.
        format.setLenient(false);
        try {
            Date birthday = format.parse(idNo.substring(6, 14));
            // Years whose first two digits are below 18, that is before 1800, are also rejected.
            if (birthday.after(new Date()) || idNo.substring(6, 8).compareTo("18") < 0) {
                return false;
            }
        } catch (ParseException e) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (idNo.charAt(i) - '0') * WEIGHTS[i];
        }
        // The weighted sum of the first 17 digits, mod 11, indexes CHECK_CODES: a remainder of 2
        // requires X or x, and a remainder of 0 requires 1.
        return Character.toUpperCase(idNo.charAt(17)) == CHECK_CODES.charAt(sum % 11);
    }
}
