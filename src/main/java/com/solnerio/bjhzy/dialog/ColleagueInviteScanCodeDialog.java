/*
 * Displays a full-screen dialog with a QR code image loaded from a URL, plus a button that closes
 * it. The URL must be passed to setQrCodeInfo before the dialog is shown, because onCreateView
 * loads the image from it once. Views are bound by annotation injection just before that load.
 * After the activity is created, the window is made transparent, unpadded and stretched to fill
 * the screen.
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
import android.widget.ImageView;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.util.ImageUtils;

/**
 * 邀请同事的二维码: shows the invite QR code image given by setQrCodeInfo.
 */
public class ColleagueInviteScanCodeDialog extends DialogFragment {

    @BindView(R.id.mIvQrCode)
    private ImageView mIvQrCode;

    /**
     * Not kept in the fragment's arguments or saved state, so a recreated fragment sees it as
     * null.
     */
    private String mQrCodeUrl;

    public static ColleagueInviteScanCodeDialog newInstance() {
        return new ColleagueInviteScanCodeDialog();
    }

    /**
     * The QR code image URL; call before showDialog.
     */
    public void setQrCodeInfo(String qrCodeUrl) {
        mQrCodeUrl = qrCodeUrl;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog there is no window to style, so only the parent setup runs.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            // A transparent background and zero padding let the layout itself draw the whole area.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            // Both dimensions match the parent, so the dialog covers the whole screen with its
            // content centred.
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.dialog_invite_scan_code, container, false);
        // Must run before the load below, because mIvQrCode is set only by this injection.
        ViewUtils.inject(contentView, this);
        // Uses the launcher icon as the placeholder, and passes the URL to ImageUtils unchanged.
        ImageUtils.loadImg(getActivity(), mQrCodeUrl, mIvQrCode, R.mipmap.ic_launcher);
        return contentView;
    }

    @OnClick(R.id.mBtnCancal)
    private void onViewClick(View v) {
        dismiss();
    }

    public void showDialog(FragmentManager fm) {
        // Shown with a null tag, so the fragment cannot be found by tag later.
        show(fm, null);
    }
}
