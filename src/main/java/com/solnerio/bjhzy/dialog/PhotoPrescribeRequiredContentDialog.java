/*
 * Full-screen, non-cancelable notice listing what a prescription photo has to contain, closed only
 * with its cancel button. Its title is built in code from four coloured segments, while the rest
 * of the content comes from the layout.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;

public class PhotoPrescribeRequiredContentDialog extends DialogFragment {

    public static PhotoPrescribeRequiredContentDialog newInstance() {
        return new PhotoPrescribeRequiredContentDialog();
    }

    @BindView(R.id.mTvDialogTitle)
    private TextView mTvDialogTitle;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // With no dialog there is no window to make full-screen.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        // The window is taken before super, then given a transparent background, no padding and
        // match-parent size, so only the layout's drawn area is visible.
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
        View contentView = inflater.inflate(R.layout.dialog_photo_prescribe_required_content, container, false);
        // Must run before mTvDialogTitle is used below.
        ViewUtils.inject(contentView, this);
        setCancelable(false);

        //设置标题内容
        SpanUtils spanUtils = new SpanUtils();
        // Each append is followed by the colour for that segment, alternating between two colour
        // resources. getResources needs the fragment attached, which holds during onCreateView.
        SpannableStringBuilder spannableString = spanUtils.append("* ").setForegroundColor(getResources().getColor(R.color.color_FE5858)).
                append("照片").setForegroundColor(getResources().getColor(R.color.color_818181)).
                append("必须包含").setForegroundColor(getResources().getColor(R.color.color_FE5858)).
                append("以下内容").setForegroundColor(getResources().getColor(R.color.color_818181)).create();
        mTvDialogTitle.setText(spannableString);

        return contentView;
    }

    @OnClick({R.id.mBtnCancal})
    private void onViewClick(View v) {
        // Only dismisses; nothing is reported back.
        dismiss();
    }

    public void showDialog(FragmentManager fm) {
        show(fm, null);
    }
}
