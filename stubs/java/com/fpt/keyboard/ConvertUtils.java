/* Stand-in for the com.fpt.keyboard library (not served by any registry): a small working replacement, written from this app's callers. */
package com.fpt.keyboard;

import android.content.Context;
import android.util.TypedValue;

public class ConvertUtils {

    public static float sp2Px(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    public static int dp2Px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
