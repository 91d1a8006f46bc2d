/*
 * Builds the logged-in doctor's QR business card, offering to save it to the gallery or to share
 * it as a web link. initView copies the doctor from the global application into mDoctor and fills
 * the name, duty, avatar and QR image. requestData then reads mDoctor to fetch share content. The
 * share content is stored in mShareContent only when a response reports result 0. Until then
 * share() shows an error toast instead of sharing. The save action renders the card layout to a
 * bitmap and writes it to a file on external storage. It then registers that file with the system
 * gallery.
 */
package com.solnerio.bjhzy.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.ShareBean;
import com.solnerio.bjhzy.dialog.ShareDialog;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.util.keyboard.ShareUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 二维码名片
 */
public class QuickMarkActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView tv_title;
    @BindView(R.id.tv_operate)
    private TextView tv_operate;


    /**
     * Root of the card area: saveBitmap renders exactly this layout, so only views inside it
     * appear in the saved image.
     */
    @BindView(R.id.mQuickImgLay)
    private RelativeLayout         mQuickImgLay;
    @BindView(R.id.mDoctorImg)
    private ImageView              mDoctorImg;
    @BindView(R.id.mDoctorName)
    private TextView               mDoctorName;
    @BindView(R.id.mDoctorDuty)
    private TextView               mDoctorDuty;
    @BindView(R.id.mQrImage)
    private ImageView              mQrImage;
    /**
     * Set in initView; requestData and the saved file name both read it, so initView must run
     * first.
     */
    private DoctorBean             mDoctor;
    /**
     * Stays null until a share response with result 0 arrives; share() checks it before sharing.
     */
    private UMWeb                  mShareContent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quick_mark);
        ViewUtils.inject(this);
        // initView must come before requestData, because the request parameters read mDoctor,
        // which initView sets.
        initView();
        requestData();
    }


    private void initView() {
        tv_title.setText("二维码名片");
        tv_operate.setText("保存");
        tv_operate.setVisibility(View.VISIBLE);
        tv_operate.setTextSize(16);
        mDoctor = GlobalApplication.getInstance().getDoctor();

        mDoctorName.setText(mDoctor.getDoctorName());
        mDoctorDuty.setText(mDoctor.getDuties());
        ImageUtils.loadImg(this, mDoctor.getDoctorFace(), mDoctorImg, R.mipmap.yhtx);
        // The QR image address is the prefix from UrlUtils.getQrHeader() joined to the doctor's QR
        // path.
        ImageUtils.loadImg(this, UrlUtils.getQrHeader() + mDoctor.getDoctorQr(), mQrImage, R.mipmap.ic_launcher);
    }

    private void requestData() {
        // Posts the doctor id and name; the callback's isShowDialog toggles the loading dialog
        // around the request.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getShareUrl(), UrlUtils.getShareParams(mDoctor.getDoctorId(), mDoctor.getDoctorName())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean flag) {
                if (flag) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseObj) {
                try {
                    ShareBean bean = new Gson().fromJson(responseObj, ShareBean.class);
                    // Any result other than 0 leaves mShareContent null without a message, so a
                    // later share attempt shows the error toast.
                    if (bean.getResult() == 0) {
                        mShareContent = new UMWeb(bean.getUrl());
                        mShareContent.setTitle(bean.getHeadline());
                        UMImage image = new UMImage(QuickMarkActivity.this, bean.getIcon());
                        mShareContent.setThumb(image);
                        mShareContent.setDescription(bean.getContent());
                    }
                } catch (Throwable tx) {
                    // Anything thrown while parsing or building the share content is shown as a
                    // short toast instead of escaping the callback.
                    ToastUtils.showShort(tx.getMessage());
                }
            }


        });
    }

    @OnClick({R.id.iv_back, R.id.mShareBtn, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_operate:
                saveBitmap();
                break;
            case R.id.mShareBtn:
                // The picked item is passed to share(); closing the dialog without a pick does
                // nothing.
                ShareDialog.newInstance().showDialog(getFragmentManager(), new IPickListener<ShareDialog.ShareItem>() {
                    @Override
                    public void onPick(ShareDialog.ShareItem item) {
                        share(item);
                    }

                    @Override
                    public void onDismiss() {

                    }
                });
                break;
        }

    }


    private void saveBitmap() {
        // Captures the card layout as it is currently drawn, including the loaded avatar and QR
        // image.
        Bitmap bitmap = com.blankj.utilcode.util.ImageUtils.view2Bitmap(mQuickImgLay);
        saveImageToGallery(this, bitmap);
    }


    /**
     * 保存图片到图库
     */
    public void saveImageToGallery(Context context, Bitmap bmp) {
        // 首先保存图片
        File appDir = new File(Environment.getExternalStorageDirectory(), "Bjhzy");
        // The folder directly under the external storage root is created only when it does not
        // exist yet.
        if (!appDir.exists()) {
            appDir.mkdir();
        }
        // The name depends only on the doctor's name, so saving again writes over the same file.
        String fileName = mDoctor.getDoctorName() + "的二维码.jpg";
        File file = new File(appDir, fileName);
        try {
            FileOutputStream fos = new FileOutputStream(file);
            // Quality 100 keeps the highest JPEG quality for the QR code.
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            ToastUtil.myToast("保存失败");
            // Returning here skips the gallery insert, the broadcast and the success toast when
            // the file cannot be written.
            return;
        } catch (IOException e) {
            e.printStackTrace();
            ToastUtil.myToast("保存失败");
            return;
        }
        // 其次把文件插入到系统图库
        try {
            // A failure here is only logged; the method still broadcasts the scan and shows the
            // success toast.
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), fileName, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        // 最后通知图库更新
        context.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(new File(file.getPath()))));
        ToastUtil.myToast("保存成功，请在手机系统相册中查看");
    }


    private void share(ShareDialog.ShareItem item) {


        // Default target, kept when the item text matches none of the four labels below.
        SHARE_MEDIA medio = SHARE_MEDIA.WEIXIN_CIRCLE;

        // Matches on the displayed label text, so these strings must equal the labels that
        // ShareDialog shows.
        switch (item.getItemText()) {
            case "朋友圈":
                medio = SHARE_MEDIA.WEIXIN_CIRCLE;
                break;
            case "微信好友":
                medio = SHARE_MEDIA.WEIXIN;
                break;
            case "QQ":
                medio = SHARE_MEDIA.QQ;
                break;
            case "QQ空间":
                medio = SHARE_MEDIA.QZONE;
                break;
        }

        // Null when the share request has not returned yet, failed, or reported a non-zero result.
        if (mShareContent != null) {
            new ShareAction(this).setPlatform(medio).withMedia(mShareContent).setCallback(umShareListener).share();
        } else {
            ToastUtils.showShort("发生未知错误");
        }
    }


    /**
     * Turns share SDK callbacks into toasts; onStart does nothing.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {

        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // The platform enum name is converted to a readable name by ShareUtils before it is
            // shown.
            ToastUtils.showShort(ShareUtils.getSharePlatformName(platform.toString()) + " 分享成功啦");
        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(ShareUtils.getSharePlatformName(platform.toString()) + " 分享取消了");
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes results from the target apps back to the share SDK so that umShareListener
        // receives its callbacks.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onBackPressed() {
        // Uses the same fade transition as the back icon, so both ways of leaving look the same.
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
