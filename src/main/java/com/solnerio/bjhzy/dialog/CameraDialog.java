/*
 * Shows the given text in a confirm/cancel dialog; confirm closes it and then either requests
 * camera and storage permissions or, when the camera permission is already held, opens a
 * multi-select image picker. The context must be an Activity, because both the permission request
 * and the picker are started on it through casts.
 */
package com.solnerio.bjhzy.dialog;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.Permission;

/**
 * 描述：相机相册
 */
public class CameraDialog extends AlertDialog implements View.OnClickListener {

    /**
     * Text placed into tv_content in onCreate.
     */
    private String phone;

    private TextView tv_content;
    private TextView tv_confirm;
    private TextView tv_cancel;
    /**
     * Kept for the Activity casts in setPermission and chooseImg.
     */
    private Context mContext;

    public CameraDialog(Context context, String phone) {
        super(context, R.style.defaultDialogStyle);
        this.phone = phone;
        this.mContext = context;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cacma);

        tv_confirm = findViewById(R.id.tv_confirm);
        tv_confirm.setOnClickListener(this);

        tv_cancel = findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);

        tv_content = findViewById(R.id.tv_content);
        tv_content.setText(phone);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Dismissed first so the permission prompt or picker appears with this dialog
                // already closed.
                dismiss();
                setPermission();
                break;
        }
    }


    /**
     * 选择图片
     */
    private void chooseImg() {
        // Creates the public Pictures directory if it does not exist yet, before the picker
        // starts.
        FileUtils.createOrExistsDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));

        // Allows up to 9 images with camera capture and preview; the request code 0x99 identifies
        // the result back in the Activity.
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .setMaxSelectCount(9) // 图片的最大选择数量
                .canPreview(true) //是否可以预览图片
                .start((Activity) mContext, 0x99);
    }

    /**
     * 设置相机,读取内存卡权限
     */
    private void setPermission() {
        // -1 equals PackageManager.PERMISSION_DENIED; only CAMERA is checked here, while the
        // request below asks for all three permissions.
        if (ContextCompat.checkSelfPermission(mContext, Manifest.permission.CAMERA) == -1) {
            new Permission.Builder()
                    .activity((Activity) (mContext))
                    .requestPermissionFeature(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE},
                            new Permission.PermissionListener() {
                                @Override
                                public void granted() {
                                    ToastUtils.showShort("权限已授予,请继续操作！");
                                }

                                @Override
                                public void denied() {
                                    ToastUtils.showShort("需要权限,请同意");
                                }

                                @Override
                                public void deniedNeverAsk() {
                                    ToastUtils.showShort("拒绝权限后,部分功能会受到限制.");

                                }
                            });
        } else {
            chooseImg();
        }
    }

}
