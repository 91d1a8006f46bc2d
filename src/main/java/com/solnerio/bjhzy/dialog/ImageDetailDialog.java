/*
 * A full-screen DialogFragment that shows one picture. initData stores the context and path, and
 * onCreateView inflates the layout, binds mImage through ViewUtils.inject and loads the picture
 * into it. onActivityCreated then turns the dialog window into a black, edge-to-edge surface.
 * Tapping the image dismisses it.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.Context;
import android.os.Bundle;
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
 * 查看大图: the image of a URL or local path over the whole screen; a tap closes it.
 */
public class ImageDetailDialog extends DialogFragment {

    @BindView(R.id.mImage)
    private ImageView mImage;

    private Context mContext;
    private String mImagePath;

    public static ImageDetailDialog newInstance() {
        return new ImageDetailDialog();
    }

    /** Must come before showDialog; callers keep one dialog and set the image on each show. */
    public void initData(Context context, String imagePath) {
        mContext = context;
        mImagePath = imagePath;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // getDialog() is null when the fragment is not shown as a dialog, so the window styling is
        // skipped in that case.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.black);
            // Removing the decor padding lets MATCH_PARENT reach the screen edges instead of
            // leaving the default dialog inset.
            window.getDecorView().setPadding(0, 0, 0, 0);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (getDialog() != null) {
            // The no-title feature has to be requested before the dialog's content is set, which
            // is why this happens here rather than in onActivityCreated.
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View contentView = inflater.inflate(R.layout.dialog_image_detail, container, false);
        ViewUtils.inject(contentView, this);
        // The context falls back to the host activity when initData supplied none.
        ImageUtils.loadImg(mContext == null ? getActivity() : mContext, mImagePath, mImage, R.mipmap.zwt_paifang);
        return contentView;
    }

    @OnClick(R.id.mImage)
    private void onViewClick(View v) {
        dismiss();
    }

    public void showDialog(FragmentManager fm) {
        show(fm, "ImageDetailDialog");
    }
}
