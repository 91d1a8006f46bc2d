/*
 * Shows a 160 dp square hint dialog for voice input, with an image and texts that change with the
 * input state. showRecordingDialog must be called first: on its first call it builds the dialog
 * and binds the view fields, then it shows the dialog. The other methods only change the views,
 * and most do nothing unless the dialog is showing. dismissDialog resets the image and time views
 * so the next show starts in the normal layout.
 */
package com.solnerio.bjhzy.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;

public class DialogManager {

    /**
     * This stays null until the first showRecordingDialog call. Every other public method checks
     * it, or a bound view, for null before doing anything.
     */
    private Dialog mDialog;
    private Context mContext;
    /**
     * The three bound views are assigned only through ViewUtils.inject in initDialog, so they stay
     * null until that runs.
     */
    @BindView(R.id.mDialogImg)
    private ImageView mDialogImg;
    @BindView(R.id.mDialogText)
    private TextView mDialogText;
    @BindView(R.id.mDialogTime)
    private TextView mDialogTime;

    public DialogManager(Context context) {
        mContext = context;
    }

    public void showRecordingDialog() {
        if (null == mDialog) {
            initDialog();
        }
        mDialog.show();
        mDialogText.setText(mContext.getResources().getString(R.string.im_item_voice_cancel));
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.noBackgroundDialogStyle);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_voice, null);

        // Binding must happen before mDialogImg is used a few lines below.
        ViewUtils.inject(view, this);

        // The dialog is a 160 dp square converted to pixels; on a screen with density 2.0 that is
        // 320 by 320 px.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                ConvertUtils.dp2px(160),
                ConvertUtils.dp2px(160));

        mDialog.setCanceledOnTouchOutside(false);
        mDialog.setContentView(view, params);
        mDialogImg.setImageResource(R.drawable.animation_record_list);

    }


    /**
     * 录音中
     */
    public void recording() {
        if (null != mDialogImg) {
            mDialogImg.setImageResource(R.drawable.animation_record_list);
        }
        showDialogText(false);
    }

    /**
     * 松开取消
     */
    public void wantToCancel() {
        if (null != mDialogImg) {
            mDialogImg.setImageResource(R.mipmap.icon_message_voice_cancel);
        }
        showDialogText(true);
    }

    /**
     * 时间太短
     */
    public void tooShort() {
        // mDialogImg needs no null check here, because a showing dialog means initDialog has
        // already run.
        if (null != mDialog && mDialog.isShowing()) {
            mDialogImg.setImageResource(R.mipmap.icon_message_voice_short);
            mDialogText.setText(R.string.im_item_voice_time_short);
        }
    }

    public void dismissDialog() {
        if (null != mDialog && mDialog.isShowing()) {
            // This undoes showMaxAlert by showing the image again and hiding the countdown.
            mDialogImg.setVisibility(View.VISIBLE);
            mDialogTime.setVisibility(View.GONE);
            mDialog.dismiss();
        }
    }

    public void showMaxAlert(Object second) {
        if (null != mDialog && mDialog.isShowing()) {
            mDialogImg.setVisibility(View.GONE);
            mDialogTime.setVisibility(View.VISIBLE);
            mDialogTime.setText(String.valueOf(second));
        }
    }

    /**
     * 更新音量大小
     *
     * @param level
     */
    public void updateVoiceLevel(int level) {
        // The level is clamped to 1..5 and used to load the mipmap named yy plus the level: 0
        // gives yy1, 3 gives yy3 and 9 gives yy5. getIdentifier returns 0 when no resource has
        // that name.
        if (level < 1) level = 1;
        if (level > 5) level = 5;

        if (null != mDialog && mDialog.isShowing()) {
            int resId = mContext.getResources().getIdentifier("yy" + level, "mipmap",
                    mContext.getPackageName());
            mDialogImg.setImageResource(resId);
        }
    }

    private void showDialogText(boolean isCancel) {
        if (isCancel) {
            if (null == mDialogText) {
                return;
            }
            mDialogText.setText(R.string.im_item_voice_cancel2);
            mDialogText.setBackgroundColor(mContext.getResources().getColor(R.color.color_D74326));
        } else {
            if (null == mDialogText) {
                return;
            }
            mDialogText.setText(R.string.im_item_voice_cancel);
            // #00000000 has alpha 0, so this clears the red background set by the cancel branch.
            mDialogText.setBackgroundColor(Color.parseColor("#00000000"));
        }
    }
}
