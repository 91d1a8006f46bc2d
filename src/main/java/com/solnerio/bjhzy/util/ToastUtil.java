/*
 * Shows a short, centered toast using a custom text layout, reusing one static Toast built on the
 * application context, with a fresh view inflated on every call.
 */
package com.solnerio.bjhzy.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;

public class ToastUtil {

    private static Toast toast;

    public static void myToast(String str) {
        // The Toast is created once from the application context, so it keeps no reference to any
        // Activity.
        if (toast == null)
            toast = new Toast(GlobalApplication.getInstance());
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.setGravity(Gravity.CENTER, 0, 0);
        // Inflating with a null parent drops the root layout parameters set in the XML.
        LinearLayout layout = (LinearLayout) LayoutInflater.from(GlobalApplication.getInstance()).inflate(R.layout.toast_text_layout, null);
        TextView textView = (TextView) layout.findViewById(R.id.mTvToast);
        textView.setText(str);

        toast.setView(layout);
        toast.show();
    }
}
