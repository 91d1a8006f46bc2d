/*
 * Full-screen, non-cancelable DialogFragment that shows a QR code image and an expiry text, and
 * closes only through its cancel button. setQrCodeInfo must be called before showDialog, because
 * onCreateView reads the stored URL and time when it builds the view.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;

public class OrderScanCodePayDialog extends DialogFragment {

    @BindView(R.id.mIvQrCode)
    private ImageView mIvQrCode;
    @BindView(R.id.mTvInvalid)
    private TextView mTvInvalid;

    private String mQrCodeUrl;
    private String mInvalidTime;

    public static OrderScanCodePayDialog newInstance() {
        return new OrderScanCodePayDialog();
    }

    public void setQrCodeInfo(String qrCodeUrl, String invalidTime) {
        // A URL starting with "http", which includes "https", is kept as is; anything else, such
        // as "img/1.png", gets UrlUtils.getQrHeader() put in front. qrCodeUrl must not be null.
        mQrCodeUrl = qrCodeUrl.startsWith("http")?qrCodeUrl:UrlUtils.getQrHeader() + qrCodeUrl;
        mInvalidTime = invalidTime;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog, as when the fragment is embedded as a plain view, there is no window to
        // style.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        // The window is read before super. When there is one, it is made transparent, padding-free
        // and match-parent in both directions, so the layout itself decides what is seen.
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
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
        View contentView = inflater.inflate(R.layout.dialog_patient_scan_code, container, false);
        // Binds the annotated fields and click method; it must come before any use of mIvQrCode or
        // mTvInvalid.
        ViewUtils.inject(contentView, this);
        // Back press and outside taps will not close the dialog, which leaves the cancel button as
        // the way out.
        setCancelable(false);
        ImageUtils.loadImg(getActivity(), mQrCodeUrl, mIvQrCode, R.mipmap.zwt_paifang);
        // A null or empty time shows as blank text.
        mTvInvalid.setText(TextUtils.isEmpty(mInvalidTime) ? "" : mInvalidTime);
        return contentView;
    }

    @OnClick(R.id.mBtnCancal)
    private void onViewClick(View v) {
        dismiss();
    }

    public void showDialog(FragmentManager fm) {
        show(fm, null);
    }
}
