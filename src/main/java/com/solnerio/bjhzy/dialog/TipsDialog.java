/*
 * A full-screen explanation dialog for the prescribing page. onActivityCreated makes the window
 * transparent and stretches it over the whole screen, and onCreateView inflates the layout and
 * binds the button's click. That button closes the dialog and then calls the listener's onConfirm
 * with null.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;

/**
 * 描述：开方页的复诊提醒说明
 */
public class TipsDialog extends DialogFragment {

    private OnPhoneDialogClickListener<String> mListener;
    private boolean mIsFirst = false;

    public static TipsDialog newInstance() {
        return new TipsDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, for example when the fragment is embedded, there is no window to style,
        // so only the base call runs.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            // A transparent background with MATCH_PARENT in both directions leaves the inflated
            // layout to fill the screen instead of the default dialog frame.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_prescribe_tips, container, false);
        ViewUtils.inject(contentView, this);
        return contentView;
    }

    /**
     * Stores the listener and the isFirst flag. Call it before the button is tapped; with a null
     * listener the tap only closes the dialog.
     */
    public void setDialogListener(OnPhoneDialogClickListener<String> listener, boolean isFirst) {
        mListener = listener;
        mIsFirst = isFirst;
    }

    @OnClick(R.id.mBtnConfirm)
    private void onViewClick(View v) {
        dismiss();
        if (mListener != null) {
            mListener.onConfirm(null);
        }
    }

    public void showDialog(FragmentManager manager) {
        show(manager, null);
    }
}
