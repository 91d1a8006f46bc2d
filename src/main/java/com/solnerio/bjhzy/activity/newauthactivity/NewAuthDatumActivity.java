/*
 * Runs an upload screen for a doctor's photos and papers, built around four image slots. Each slot
 * is filled by picking one image and uploading it. The local path and the returned file URL are
 * then recorded in a cached JSON entry under "NEW_AUTH_DATUM". On start the screen reads that
 * cache and the doctor id, fetches the server's record into AuthBean, and uses the per-doctor
 * cached state "30", "31" or "32" to choose which panels rl1–rl4 show and which step mOtherBtn
 * submits. The slot number travels in mNumber from a tap to onActivityResult and then to uploadImg
 * and saveImgaeShare. Submitting copies the cached URLs into AuthBean and posts it as step "1", as
 * step "2", or as both in sequence.
 */
package com.solnerio.bjhzy.activity.newauthactivity;

import android.Manifest;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.donkingliang.imageselector.utils.ImageSelector;
import com.fpt.keyboard.ConvertUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.OnProgressListener;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AuthenticationActivity;
import com.solnerio.bjhzy.activity.MainActivity;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.Permission;
import com.solnerio.bjhzy.bean.AuthDataBean;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.NewAuthDatumJson;
import com.solnerio.bjhzy.bean.UploadBean;
import com.solnerio.bjhzy.dialog.AuthCameraDialog;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.dialog.NewAuthDatumDialog;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds each slot's state in parallel fields. Slots 1 to 4 are head, other, zyz and zgz. Each has
 * an ImageView, a delete TextView, an error TextView, an isUpload* flag, an mUploadUrl* string and
 * an imageUrlPath* string. Every handler that touches a slot must keep all of these in step.
 */
public class NewAuthDatumActivity extends BaseActivity {
    @BindView(R.id.mScrollView)
    private ScrollView mScrollView;

    @BindView(R.id.tv_title)
    private TextView tv_title;
    @BindView(R.id.rl_1)
    private RelativeLayout rl1;
    @BindView(R.id.rl_2)
    private RelativeLayout rl2;

    @BindView(R.id.rl_3)
    private RelativeLayout rl3;
    @BindView(R.id.rl_4)
    private RelativeLayout rl4;

    @BindView(R.id.mUploadImg)
    private ImageView mUploadImg;
    @BindView(R.id.mUploadOtherImg)
    private ImageView mUploadImgOther;
    @BindView(R.id.mUploadOtherImgzyz)
    private ImageView mUploadImgOtherzyz;
    @BindView(R.id.mUploadOtherImgDeletezyz)
    private TextView mUploadImgDeleteOtherzyz;
    @BindView(R.id.mUploadOtherImgzgz)
    private ImageView mUploadImgOtherzgz;
    @BindView(R.id.mUploadOtherImgDeletezgz)
    private TextView mUploadImgDeleteOtherzgz;
    @BindView(R.id.mUploadImgDelete)
    private TextView mUploadImgDelete;
    @BindView(R.id.mUploadOtherImgDelete)
    private TextView mUploadImgDeleteOther;
    @BindView(R.id.mServiceTel)
    private TextView mServiceTel;
    @BindView(R.id.tv_mUpload_Error)
    private TextView tv_mUpload_Error;
    @BindView(R.id.tv_mUploadOther_Error)
    private TextView tv_mUploadOther_Error;
    @BindView(R.id.tv_mUploadOtherzyz_Error)
    private TextView tv_mUploadOtherzyz_Error;
    @BindView(R.id.tv_mUploadOtherzgz_Error)
    private TextView tv_mUploadOtherzgz_Error;

    @BindView(R.id.mNextBtn)
    private Button mNextBtn;
    @BindView(R.id.mOtherBtn)
    private Button mOtherBtn;

    @BindView(R.id.mUploadImg2)
    private ImageView mUploadImg2;
    @BindView(R.id.mUploadImg4)
    private ImageView mUploadImg4;

    /**
     * Read from the "data" preferences in initData. It keys the per-doctor state entry and is set
     * as doctorid on every paper entry built in uploadData.
     */
    private String doctorId;
    /**
     * Server URL of the slot 1 image. It is set from the image header plus the server's headphoto
     * only in state "32", and it is reset to "" whenever uploadStateChange(false) runs.
     */
    private String mUploadUrl = "";
    /**
     * True while slot 1 shows an image. A tap then opens the preview instead of the picker, and
     * the delete button is visible.
     */
    private boolean isUpload = false;
    private String mUploadUrlOther = "";
    private boolean isUploadOther = false;
    private String mUploadUrlOtherzyz = "";
    private boolean isUploadOtherzyz = false;
    private String mUploadUrlOtherzgz = "";
    private boolean isUploadOtherzgz = false;
    /**
     * Local path of the last image picked for slot 1, set in onActivityResult. The preview dialog
     * shows it, and uploadImg passes it to saveImgaeShare as the local half of the slot's pair.
     */
    private String imageUrlPath;
    private String imageUrlPathOther;
    private String imageUrlPathOtherzyz;
    private String imageUrlPathOtherzgz;
    private int nextBtnStat = 1;
    /**
     * Step that mOtherBtn submits: 1 for the head and other images, 2 for the zyz and zgz images,
     * 3 for resubmitting all four after rejection. saveImgaeShareNetWork sets it, and it moves
     * from 1 to 2 once step 1 succeeds.
     */
    private int uploadBtnState = 1;
    private ImageDetailDialog mImageDialog;
    private List<Map<String, String>> mUploadZyList = new ArrayList<>();
    private List<Map<String, String>> mUploadZgList = new ArrayList<>();
    private List<Map<String, String>> mUploadQtList = new ArrayList<>();
    private NewAuthDatumDialog mClearDialog;
    /**
     * Per-doctor state read from "authcachekey" plus doctorId. Only "30", "31" and "32" select a
     * layout; any other value, including "" when nothing is stored, leaves the layout as inflated.
     */
    private String cacheState = "";
    /**
     * Server record loaded by getForwardInformation. It stays null until that request succeeds,
     * and uploadData refuses to submit while it is null.
     */
    private AuthDataBean AuthBean;
    /**
     * Cached entry as read once in initData. saveImgaeShareNetWork falls back to its URLs when the
     * server has none; saveImgaeShare and uploadData read the cache afresh instead.
     */
    private  NewAuthDatumJson data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_auth_datum);
        // Injection has to come before initView, which writes to bound views.
        ViewUtils.inject(this);
        initView();
        // initData only starts a network request; the layout branches run later, when its response
        // arrives.
        initData();
    }

    private void initView() {
        tv_title.setText(getResources().getText(R.string.auth_title));
        // One preview dialog is created here and reused for every preview tap, re-initialised each
        // time with the image to show.
        mImageDialog = new ImageDetailDialog();
        String s = SPUtils.getInstance("data").getString("SERVICE_TEL");
        if (!TextUtils.isEmpty(s)) {
            // Formats the stored number as 3-3-rest, e.g. "4001234567" becomes "400-123-4567". A
            // non-empty value shorter than 6 characters is shown as stored.
            String tel = s.length() < 6 ? s : s.substring(0, 3) + "-" + s.substring(3, 6) + "-" + s.substring(6);
            mServiceTel.setText(String.format("遇到问题请联系客服：%s", tel));
        }
    }

    /**
     * Loads the doctor id and the cached entry, then fetches the server record; the cached entry
     * must be read first because the response handler uses it as a fallback.
     */
    private void initData() {
        doctorId = SPUtils.getInstance("data").getString("doctor_id");
        // Can be null when nothing is cached. That case reaches the else branch of
        // saveImgaeShareNetWork, which seeds an empty entry.
        data = NewAuthDatumJson.getAuthDatumFromJson(SPUtils.getInstance("data_cache").getString("NEW_AUTH_DATUM"));
        getForwardInformation();

    }

    /**
     * Builds the dialog on first use and keeps it for later calls. Confirming calls finishAffinity
     * and cancelling does nothing. The isShowing check prevents a second show while it is already
     * up.
     */
    private void showClearDialog() {
        if (mClearDialog == null) {
            mClearDialog = new NewAuthDatumDialog(this);
            mClearDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object param) {
                    finishAffinity();

                }

                @Override
                public void onCancel() {

                }
            });
        }
        if (!mClearDialog.isShowing()) {
            mClearDialog.show();
        }
    }

    @OnClick({R.id.iv_back, R.id.mNextBtn, R.id.mUploadImg, R.id.mUploadOtherImg, R.id.mUploadOtherImgzyz, R.id.mUploadOtherImgzgz, R.id
            .mUploadImgDelete, R.id.mUploadOtherImgDelete,R.id.mUploadOtherImgDeletezyz,R.id.mUploadOtherImgDeletezgz,
            R.id.mServiceTel, R.id.mOtherBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //点击返回
            case R.id.iv_back:
                onBackPressed();
                break;
            //点击保存并继续
            case R.id.mNextBtn:
                  // Only closes the screen. Images already uploaded stay in "NEW_AUTH_DATUM", so
                  // in states "30" and "31" they can show again on a later visit through the
                  // fallback in saveImgaeShareNetWork.
                  finish();

                break;
            //点击上传头像
            case R.id.mUploadImg:
                // A filled slot opens the full-size preview. An empty one first records its slot
                // number in mNumber, so the picker result and the upload know which slot the image
                // belongs to.
                if (isUpload) {
                    mImageDialog.initData(this, imageUrlPath);
                    mImageDialog.showDialog(getFragmentManager());
                } else {
                    mNumber = 1;
                    setPermission();
                }
                break;
            // Same choice as slot 1, for the other-image slot (2).
            case R.id.mUploadOtherImg:
                if (isUploadOther) {
                    mImageDialog.initData(this, imageUrlPathOther);
                    mImageDialog.showDialog(getFragmentManager());
                } else {
                    mNumber = 2;
                    setPermission();
                }
                break;

            // Same choice for the zyz slot (3).
            case R.id.mUploadOtherImgzyz:
                if (isUploadOtherzyz) {
                    mImageDialog.initData(this, imageUrlPathOtherzyz);
                    mImageDialog.showDialog(getFragmentManager());
                } else {
                    mNumber = 3;
                    setPermission();
                }
                break;
            // Same choice for the zgz slot (4).
            case R.id.mUploadOtherImgzgz:
                if (isUploadOtherzgz) {
                    mImageDialog.initData(this, imageUrlPathOtherzgz);
                    mImageDialog.showDialog(getFragmentManager());
                } else {
                    mNumber = 4;
                    setPermission();
                }
                break;
            case R.id.mUploadImgHint2:
                mImageDialog.initData(this, "https://service.example/api/StaticFile/other/yszyz_2.png");
                mImageDialog.showDialog(getFragmentManager());
                break;

            case R.id.mUploadImgHint4:
                mImageDialog.initData(this, "https://service.example/api/StaticFile/other/yszgz_2.png");
                mImageDialog.showDialog(getFragmentManager());
                break;
            case R.id.mUploadImgDelete:
                // Deleting a slot resets the view and flags and clears that slot in the cached
                // "NEW_AUTH_DATUM" entry.
                mUploadImg.setImageResource(R.mipmap.scheader);
                tv_mUpload_Error.setVisibility(View.GONE);
                uploadStateChange(false);
                saveImgaeShare("", "", 1);
                break;

             // Same reset as slot 1, for the zyz slot, restoring the sc_1 placeholder.
             case R.id.mUploadOtherImgDeletezyz:
                 mUploadImgOtherzyz.setImageResource(R.mipmap.sc_1);
                 tv_mUploadOtherzyz_Error.setVisibility(View.GONE);
                 uploadStateChangeOtherzyz(false);
                 saveImgaeShare("", "", 3);
                break;
              case R.id.mUploadOtherImgDeletezgz:
                 mUploadImgOtherzgz.setImageResource(R.mipmap.sc_1);
                 tv_mUploadOtherzgz_Error.setVisibility(View.GONE);
                 uploadStateChangeOtherzgz(false);
                 saveImgaeShare("", "", 4);
                break;
            // Same reset for slot 2, restoring the sctx placeholder.
            case R.id.mUploadOtherImgDelete:
                mUploadImgOther.setImageResource(R.mipmap.sctx);
                tv_mUploadOther_Error.setVisibility(View.GONE);
                uploadStateChangeOther(false);
                saveImgaeShare("", "", 2);
                break;
            case R.id.mServiceTel:
                // Dials the number as stored, not the dashed form shown in the label.
                String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
                if (!TextUtils.isEmpty(tel)) {
                    PhoneUtils.dial(tel);
                }
                break;
            //点击提交并完善数据
            case R.id.mOtherBtn:
                // Submits whichever step uploadBtnState holds when the button is tapped.
                uploadData(uploadBtnState);
                break;
        }
    }
    /**
     * Sets slot 1's flag and delete button. Clearing also drops mUploadUrl but leaves
     * imageUrlPath, which the next pick overwrites.
     */
    private void uploadStateChange(boolean isUp) {
        isUpload = isUp;
        if (isUp) {
            mUploadImgDelete.setVisibility(View.VISIBLE);
        } else {
            mUploadImgDelete.setVisibility(View.GONE);
            mUploadUrl = "";
        }

    }

    /**
     * Same pattern as uploadStateChange, for slot 2.
     */
    private void uploadStateChangeOther(boolean isUp) {
        isUploadOther = isUp;
        if (isUp) {
            mUploadImgDeleteOther.setVisibility(View.VISIBLE);
        } else {
            mUploadImgDeleteOther.setVisibility(View.GONE);
            mUploadUrlOther = "";
        }
    }

    /**
     * Same pattern, for slot 3.
     */
    private void uploadStateChangeOtherzyz(boolean isUp) {
        isUploadOtherzyz = isUp;
        if (isUp) {
            mUploadImgDeleteOtherzyz.setVisibility(View.VISIBLE);
        } else {
            mUploadImgDeleteOtherzyz.setVisibility(View.GONE);
            mUploadUrlOtherzyz = "";
        }
    }
    /**
     * Same pattern, for slot 4.
     */
    private void uploadStateChangeOtherzgz(boolean isUp) {
        isUploadOtherzgz = isUp;
        if (isUp) {
            mUploadImgDeleteOtherzgz.setVisibility(View.VISIBLE);
        } else {
            mUploadImgDeleteOtherzgz.setVisibility(View.GONE);
            mUploadUrlOtherzgz = "";
        }
    }

    /**
     * Slot (1 to 4) that the pending pick is for. A tap sets it before the picker opens and
     * onActivityResult reads it back, so it must not change between the two.
     */
    private int mNumber = 1;

    /**
     * 跳转至相册，选择图片
     */
    private void openGilde() {
        // Makes sure the public Pictures directory exists before the picker, which offers the
        // camera, is opened.
        FileUtils.createOrExistsDir(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES));
        // Request code 153 must match the check in onActivityResult. With at most one image
        // selectable, the code after the picker only uses images.get(0).
        ImageSelector.builder()
                .useCamera(true) // 设置是否使用拍照
                .setSingle(false)  //设置是否单选
                .setMaxSelectCount(1) // 图片的最大选择数量
                .canPreview(true) //是否可以预览图片
                .start(this, 153); // 打开相册
    }

    /**
     * Goes straight to the explanation dialog; the permission check happens in chooseImg.
     */
    private void setPermission() {
        chooseImg();
    }

    private void chooseImg() {
        // Shows an explanation dialog first, and the permission check runs only when the user
        // confirms it.
        AuthCameraDialog cameraDialog = new AuthCameraDialog(this, "申请使用相机/相册权限用于上传医生证件/资质照片，用于辅助平台审核确认该医生是否具有相关资质");
        cameraDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm(Object param) {
                // Only CAMERA is checked; if it is already granted, the picker opens at once.
                // Otherwise camera and storage permissions are requested, and every callback only
                // shows a toast, so after granting the user has to tap the slot again.
                if (ContextCompat.checkSelfPermission(NewAuthDatumActivity.this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_DENIED) {
                    Permission.Builder builder = new Permission.Builder();
                    builder.activity(NewAuthDatumActivity.this)
                            .requestPermissionFeature(new String[]{Manifest.permission.CAMERA, Manifest.permission
                                    .READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE}, new Permission.PermissionListener
                                    () {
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
                    openGilde();
                }
            }

            @Override
            public void onCancel() {

            }
        });
        cameraDialog.show();
    }


    /**
     * 图片上传
     *
     * @param path
     */
    private void uploadImg(String path, int imagenumber) {
        // Posts the file at path to the upload URL; the progress listener only writes to the log.
        Request request = Request.createPostUploadRequest(UrlUtils.getUploadUrl(), FileUtils.getFileByPath(path), 0, new OnProgressListener() {
            @Override
            public void onProgressChanged(long totalBytes, long remainingBytes, float progress) {
                LogUtils.e("图片上传进度--->>>" + progress + "%");
            }
        });
        // isShowDialog wraps the request in the activity's loading dialog, as in every request
        // below.
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                try {
                    // The response is a JSON array and only its first object is read. An empty
                    // array makes optJSONObject return null, and nothing changes.
                    JSONArray list = new JSONArray(data);
                    JSONObject j = list.optJSONObject(0);
                    if (j != null) {
                        UploadBean bean = new Gson().fromJson(j.toString(), UploadBean.class);
                        // Result 0 means success. Any other result leaves the picked image and the
                        // slot flag set, while the cached pair keeps its earlier values.
                        if (bean.getResult() == 0) {
                            LogUtils.e("imageNumber+", imagenumber);
                            switch (imagenumber) {
                                //头像
                                case 1:
                                    mUploadUrl = bean.getFileUrl();
                                    //处理上传当前选择图片的逻辑
                                    saveImgaeShare(imageUrlPath, mUploadUrl,imagenumber);
                                    // Resetting "2" to "0" is what lets the rejection checks in
                                    // step 3 of uploadData pass after a new upload.
                                    if (AuthBean.getHeadphotostate().equals("2")) {//用户头像审核失败 ,重新选择图片后,把审核失败标志重置成未审核状态
                                        AuthBean.setHeadphotostate("0");
                                    }
                                    break;
                                case 2:
                                    mUploadUrlOther = bean.getFileUrl();
                                    saveImgaeShare(imageUrlPathOther, mUploadUrlOther, imagenumber);
                                    // saveImgaeShare has already run when this reads get(0), so
                                    // the pair is cached even if the server list is empty and this
                                    // line throws.
                                    if (AuthBean.getDqQtList().get(0).getState().equals("2")) {//医生其他证件审核失败 ,重新选择图片后,把审核失败标志重置成未审核状态
                                        AuthBean.getDqQtList().get(0).setState("0");
                                    }
                                    break;
                                case 3:
                                    mUploadUrlOtherzyz = bean.getFileUrl();
                                    saveImgaeShare(imageUrlPathOtherzyz, mUploadUrlOtherzyz, imagenumber);
                                    if (AuthBean.getDqZyzList().get(0).getState().equals("2")) {//医生执业证审核失败 ,重新选择图片后,把审核失败标志重置成未审核状态
                                        AuthBean.getDqZyzList().get(0).setState("0");
                                    }
                                    break;
                                case 4:
                                    mUploadUrlOtherzgz = bean.getFileUrl();
                                    saveImgaeShare(imageUrlPathOtherzgz, mUploadUrlOtherzgz, imagenumber);
                                    if (AuthBean.getDqZgzList().get(0).getState().equals("2")) {//医生资格证审核失败 ,重新选择图片后,把审核失败标志重置成未审核状态
                                        AuthBean.getDqZgzList().get(0).setState("0");
                                    }
                                    break;

                            }

                        }
                    }
                } catch (Throwable tx) {
                    // Any failure in parsing or in the state resets is only logged; no message
                    // reaches the user.
                    LogUtils.e(tx.getMessage());
                }
            }
        });

    }

    /**
     * Animates view's translationY from c to d over 300 ms. When the animation ends it hides rl,
     * which does not have to be the animated view.
     */
    private void move(View view, float c, float d, RelativeLayout rl) {
        ObjectAnimator objectAnimatorZhilg = ObjectAnimator.ofFloat(view, "translationY", c, d);
        objectAnimatorZhilg.setDuration(300);
        objectAnimatorZhilg.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                rl.setVisibility(View.GONE);
            }
        });
        objectAnimatorZhilg.start();
    }

    @Override
    public void onBackPressed() {

        // Back just finishes the activity; cached images stay in place.
        finish();


    }
    /**
     * Re-reads the cached entry, replaces one slot's URL and local path, and writes the entry
     * back. A number outside 1–4 rewrites it unchanged, and when getAuthDatumFromJson returns null
     * nothing is written. Passing "" twice, as the delete handlers do, empties that slot.
     */
    private void saveImgaeShare(String imagePath, String imageUrl, int number) {
        NewAuthDatumJson saveImageBean = NewAuthDatumJson.getAuthDatumFromJson(SPUtils.getInstance("data_cache").getString("NEW_AUTH_DATUM"));
        if (saveImageBean != null) {
            LogUtils.e("saveImageBean", "number:" + number + "||" + saveImageBean.toString());
            switch (number) {
                case 1:
                    saveImageBean.setHeadimage(imageUrl);
                    saveImageBean.setBdheadimage(imagePath);
                    break;
                case 2:
                    saveImageBean.setOtherimage(imageUrl);
                    saveImageBean.setBdotherimage(imagePath);
                    break;
                case 3:
                    saveImageBean.setOtherimagezyz(imageUrl);
                    saveImageBean.setBdotherimagezyz(imagePath);
                    break;
                case 4:
                    saveImageBean.setOtherimagezgz(imageUrl);
                    saveImageBean.setBdotherimagezgz(imagePath);
                    break;

                default:
                    break;
            }
            LogUtils.e("saveAuthBean", saveImageBean.toString());
            // Writing the whole entry back keeps the other slots' pairs as they were read above.
            SPUtils.getInstance("data_cache").put("NEW_AUTH_DATUM", saveImageBean.AuthDatum2Json());
        }
    }


    /**
     * Sets up panels, button labels, uploadBtnState and slot images from the cached state, the
     * server record and the cached entry. It runs only from the successful fetch.
     */
    private void saveImgaeShareNetWork() {
        cacheState = SPUtils.getInstance("data_cache").getString("authcachekey" + doctorId);
        LogUtils.e("当前认证状态:" + cacheState);

        // Needs both the server record and the cached entry read in initData; if either is
        // missing, no layout branch runs.
        if (AuthBean != null && data != null) {
            // 证书审核待提交
            if (cacheState.equals("31")) {
                rl1.setVisibility(View.GONE);
                rl2.setVisibility(View.GONE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);
                mNextBtn.setText("保存并继续体验");
                mOtherBtn.setText("提交审核");
                uploadBtnState = 2;

                if (AuthBean.getDqZyzList() != null && AuthBean.getDqZyzList().size() > 0) {
                    ImageUtils.loadImg(this,UrlUtils.getImgHeader() + AuthBean.getDqZyzList().get(0).getPaperfile(), mUploadImgOtherzyz, R.drawable
                            .ic_loadluancher); // 医生执业证
                    // Marking the slot filled here leaves mUploadUrlOtherzyz as "". uploadData
                    // reads the URL from the cache, not from this field.
                    uploadStateChangeOtherzyz(true);

                } else if (data != null && data.getOtherimagezyz() != null && !data.getOtherimagezyz().equals("")) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + data.getOtherimagezyz(), mUploadImgOtherzyz, R.drawable.ic_loadluancher);
                    uploadStateChangeOtherzyz(true);
                }
                if (AuthBean.getDqZgzList() != null && AuthBean.getDqZgzList().size() > 0) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqZgzList().get(0).getPaperfile(), mUploadImgOtherzgz, R.drawable
                            .ic_loadluancher); // 医生资格证
                    uploadStateChangeOtherzgz(true);

                } else if (data != null && data.getOtherimagezgz() != null && !data.getOtherimagezgz().equals("")) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + data.getOtherimagezgz(), mUploadImgOtherzgz, R.drawable.ic_loadluancher);
                    uploadStateChangeOtherzgz(true);
                }


            } else if (cacheState.equals("30")) {// 个人信息待提交
                // Shows only the head and other-image panels, again preferring server images over
                // cached ones.
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.GONE);
                rl4.setVisibility(View.GONE);
                mNextBtn.setText("保存并继续体验");
                mOtherBtn.setText("提交并完善资料");
                uploadBtnState = 1;
                if (AuthBean.getHeadphoto() != null && !TextUtils.isEmpty(AuthBean.getHeadphoto())) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getHeadphoto(), mUploadImg, R.drawable.ic_loadluancher);
                    uploadStateChange(true);
                } else if (data != null && data.getHeadimage() != null && !data.getHeadimage().equals("")) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + data.getHeadimage(), mUploadImg, R.drawable.ic_loadluancher);
                    uploadStateChange(true);
                }
                if (AuthBean.getDqQtList() != null && AuthBean.getDqQtList().size() > 0) {

                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqQtList().get(0).getPaperfile(), mUploadImgOther, R.drawable
                            .ic_loadluancher);
                    uploadStateChangeOther(true);

                } else if (data != null && data.getOtherimage() != null && !data.getOtherimage().equals("")) {

                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + data.getOtherimage(), mUploadImgOther, R.drawable.ic_loadluancher);
                    uploadStateChangeOther(true);
                }
            } else if (cacheState.equals("32")) {//认证被驳回页面
                LogUtils.e("认证被驳回页面");
                // Shows all four panels and hides mNextBtn. Every slot that has a server image
                // also gets its full URL in its mUploadUrl* field, and its reviewer reason when
                // the slot's state is "2".
                rl1.setVisibility(View.VISIBLE);
                rl2.setVisibility(View.VISIBLE);
                rl3.setVisibility(View.VISIBLE);
                rl4.setVisibility(View.VISIBLE);
                mNextBtn.setVisibility(View.GONE);
                mOtherBtn.setText("提 交 审 核");

                uploadBtnState = 3;
                if (AuthBean.getHeadphoto() != null && !TextUtils.isEmpty(AuthBean.getHeadphoto())) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getHeadphoto(), mUploadImg, R.drawable.ic_loadluancher);
                    uploadStateChange(true);
                    mUploadUrl = (UrlUtils.getImgHeader() + AuthBean.getHeadphoto());
                    // State "2" marks a rejected image. For example, a head photo in state "2"
                    // shows "审核不通过:" followed by its reason below the image.
                    if (AuthBean.getHeadphotostate().equals("2")) {
                        tv_mUpload_Error.setVisibility(View.VISIBLE);
                        tv_mUpload_Error.setText("审核不通过:\n" + AuthBean.getHeadphotoreason());
                    }
                }
                if (AuthBean.getDqQtList() != null && AuthBean.getDqQtList().size() > 0) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqQtList().get(0).getPaperfile(), mUploadImgOther, R.drawable
                            .ic_loadluancher);
                    uploadStateChangeOther(true);
                    mUploadUrlOther = (UrlUtils.getImgHeader() + AuthBean.getDqQtList().get(0).getPaperfile());
                    if (AuthBean.getDqQtList().get(0).getState().equals("2")) {
                        tv_mUploadOther_Error.setVisibility(View.VISIBLE);
                        tv_mUploadOther_Error.setText("审核不通过:\n" + AuthBean.getDqQtList().get(0).getReason());
                    }
                }
                if (AuthBean.getDqZyzList() != null && AuthBean.getDqZyzList().size() > 0) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqZyzList().get(0).getPaperfile(), mUploadImgOtherzyz, R.drawable
                            .ic_loadluancher);
                    uploadStateChangeOtherzyz(true);
                    mUploadUrlOtherzyz = (UrlUtils.getImgHeader() + AuthBean.getDqZyzList().get(0).getPaperfile());
                    if (AuthBean.getDqZyzList().get(0).getState().equals("2")) {
                        tv_mUploadOtherzyz_Error.setVisibility(View.VISIBLE);
                        tv_mUploadOtherzyz_Error.setText("审核不通过:\n" + AuthBean.getDqZyzList().get(0).getReason());
                    }
                }
                if (AuthBean.getDqZgzList() != null && AuthBean.getDqZgzList().size() > 0) {
                    ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqZgzList().get(0).getPaperfile(), mUploadImgOtherzgz, R.drawable
                            .ic_loadluancher);
                    uploadStateChangeOtherzgz(true);
                    mUploadUrlOtherzgz = (UrlUtils.getImgHeader() + AuthBean.getDqZgzList().get(0).getPaperfile());
                    if (AuthBean.getDqZgzList().get(0).getState().equals("2")) {
                        tv_mUploadOtherzgz_Error.setVisibility(View.VISIBLE);
                        tv_mUploadOtherzgz_Error.setText("审核不通过:\n" + AuthBean.getDqZgzList().get(0).getReason());
                    }
                }

            }

        } else {//新用户不存在缓存
            LogUtils.e("新用户不存在缓存");
            // Seeds the cache with an entry of eight empty strings, so later saveImgaeShare calls,
            // which do nothing on a null entry, have something to update.
            NewAuthDatumJson saveAuthBean = new NewAuthDatumJson("", "", "", "", "", "","","");
            SPUtils.getInstance("data_cache").put("NEW_AUTH_DATUM", saveAuthBean.AuthDatum2Json());
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the picker's request code with an OK result is handled; a cancelled picker leaves
        // the slot unchanged.
        if (requestCode == 153 && resultCode == RESULT_OK) {

            // 获取选择器返回的数据
            ArrayList<String> images = data.getStringArrayListExtra(ImageSelector.SELECT_RESULT);
            // An empty selection returns before mNumber is used.
            if (images.size() == 0) {
                return;
            }
            // The slot is marked filled before the network upload, so the preview and the delete
            // button appear at once. The server URL arrives later, in uploadImg.
            switch (mNumber) {
                case 1:
                    imageUrlPath = images.get(0);
                    mUploadImg.setImageURI(Uri.parse(images.get(0)));
                    uploadStateChange(true);
                    break;
                case 2:
                    imageUrlPathOther = images.get(0);
                    mUploadImgOther.setImageURI(Uri.parse(images.get(0)));
                    uploadStateChangeOther(true);
                    break;
                case 3:
                    imageUrlPathOtherzyz = images.get(0);
                    mUploadImgOtherzyz.setImageURI(Uri.parse(images.get(0)));
                    uploadStateChangeOtherzyz(true);
                    break;
                case 4:
                    imageUrlPathOtherzgz = images.get(0);
                    mUploadImgOtherzgz.setImageURI(Uri.parse(images.get(0)));
                    uploadStateChangeOtherzgz(true);
                    break;

            }
            // The content URI is turned into a file path for the existence check. The slot number
            // goes along as an argument, so the upload callback does not read mNumber again.
            zipFile(ImageUtils.getRealFilePath(NewAuthDatumActivity.this, Uri.parse(images.get(0))), mNumber);
        }
    }

    /**
     * 获取医生信息 返回给客户端的是正向的
     */
    private void getForwardInformation() {
        Request request = Request.createPostJsonRequest(UrlUtils.getDoctorInfoUrl(), UrlUtils.getDoctorSetInfoParams
                (doctorId));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String data) {
                // Parses straight into the AuthBean field. Result 0 means success; anything else
                // leaves the layout as inflated and AuthBean still set.
                AuthBean = new Gson().fromJson(data, AuthDataBean.class);
                if (AuthBean.getResult() == 0) {

                    // finish() does not return, so saveImgaeShareNetWork below still runs for an
                    // already confirmed doctor.
                    if (AuthBean.getConfirmstate() == 1) {
                        ToastUtil.myToast("您已完成认证,请勿重复操作");
                        finish();
                    }
                    saveImgaeShareNetWork();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                super.onFailed(e);
                // On failure AuthBean stays null, and uploadData will refuse to submit.
                ToastUtil.myToast("获取认证信息失败,请稍后重试");
            }
        });

    }



    /**
     * @param btn_state 1 提交个人信息, 2 提交证书, 3 被驳回后重新提交
     */
    private void uploadData(int btn_state) {

        // Reads a fresh copy of the cache into a local variable that shadows the field. Each
        // slot's pair is a local path (getBd*) and a server URL.
        NewAuthDatumJson data = NewAuthDatumJson.getAuthDatumFromJson(SPUtils.getInstance("data_cache").getString("NEW_AUTH_DATUM"));
        if (data == null || AuthBean == null) {
            ToastUtil.myToast("获取认证信息失败,请稍后重试");
            return;
        }

        switch (btn_state) {
            case 1:
                // Local path and server URL are compared in pairs. Both empty means nothing was
                // picked; a local path with no URL means the upload did not finish.
                if (data.getBdheadimage().equals("") && data.getHeadimage().equals("")) {
                    ToastUtil.myToast("请上传医生头像后重新提交！");
                    return;
                } else if (!data.getBdheadimage().equals("") && data.getHeadimage().equals("")) {//本地图片上传后带回的数据
                    ToastUtil.myToast("医生头像上传失败请重试");
                    return;
                }else if(data.getBdotherimage().equals("") && data.getOtherimage().equals("")){
                    ToastUtil.myToast("请上传其他相关资质图后重新提交！");
                    return;
                }else if(!data.getBdotherimage().equals("") && data.getOtherimage().equals("")){
                    ToastUtil.myToast("其他相关资质图失败请重试");
                    return;
                }

                // The cached head URL replaces the server's head photo only when both halves of
                // the pair are set; otherwise the value fetched from the server is sent.
                if (!data.getBdheadimage().equals("") && !data.getHeadimage().equals("")) {//本地图片上传后带回的数据
                    AuthBean.setHeadphoto(data.getHeadimage());
                }


                // When this runs, the server's other-paper list is replaced by a single entry
                // holding the cached URL.
                if (!data.getOtherimage().equals("") && !data.getBdheadimage().equals("")) {

                    AuthDataBean.DqQtListBean dqQtBean = new AuthDataBean.DqQtListBean();
                    dqQtBean.setDoctorid(doctorId);
                    dqQtBean.setPaperfile(data.getOtherimage());

                    List<AuthDataBean.DqQtListBean> newAddDqQtList = new ArrayList<>();
                    newAddDqQtList.add(dqQtBean);
                    AuthBean.setDqQtList(newAddDqQtList);

                }
                // AuthBean is updated above before its step "1" parameters are built here.
                AuthBean.setCurrentStep("1");
                //提交第一步
                Request request1 = Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(), AuthBean.getStepParams("1"));
                FokHttpClient.sendRequest(request1, new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String data) {

                        BaseJsonEntity baseEntity = new Gson().fromJson(data, BaseJsonEntity.class);
                        // Success switches to the certificate panels in place and stores state
                        // "31", so a later visit opens on the certificate step.
                        if (baseEntity.getResult() == 0) {//切换到证书上传
                            // Both calls animate rl1 upward, by -100 dp and by -220 dp. The last
                            // argument, rl1 and then rl2, is hidden when each animation ends.
                            move(rl1, 0.0F, ConvertUtils.dp2Px(NewAuthDatumActivity.this, -100.0F), rl1);
                            move(rl1, 0.0F, ConvertUtils.dp2Px(NewAuthDatumActivity.this, -220.0F), rl2);
                            rl3.setVisibility(View.VISIBLE);
                            rl4.setVisibility(View.VISIBLE);
                            mNextBtn.setText("继续体验");
                            mOtherBtn.setText("提交审核");
                            uploadBtnState = 2;
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctorId, "31");
                        } else {
                            ToastUtils.showShort(baseEntity.getMessage());
                        }


                    }

                    @Override
                    public void onFailed(OkHttpException e) {
                        ToastUtils.showShort(e.getMessage());

                    }
                });

                break;
            // Presence is checked for zgz before zyz, then each URL must be non-empty. If a zyz
            // pick's upload failed while the slot was empty before, the cache still holds "" in
            // both halves, so the presence check fires first.
            case 2://提交第二步的证书上传
                if(data.getBdotherimagezgz().equals("") && data.getOtherimagezgz().equals("")){
                    ToastUtil.myToast("请上传医生资格证书！");
                    return;
                }else if(data.getBdotherimagezyz().equals("") && data.getOtherimagezyz().equals("")){
                    ToastUtil.myToast("请上传医生执业证书");
                    return;
                }

                if(data.getOtherimagezyz().equals("")){
                    ToastUtil.myToast("上传医生执业证失败,请稍后重试");
                    return;
                }

                AuthDataBean.DqZyzListBean dqZyzBean = new AuthDataBean.DqZyzListBean();
                dqZyzBean.setDoctorid(doctorId);
                dqZyzBean.setPaperfile(data.getOtherimagezyz());
                List<AuthDataBean.DqZyzListBean> newAddDqZyzList = new ArrayList<>();
                newAddDqZyzList.add(dqZyzBean);
                // Each list is replaced by one new entry, so the server entry's state and reason
                // are not sent back.
                AuthBean.setDqZyzList(newAddDqZyzList);
                LogUtils.e("authbean", newAddDqZyzList.toString());

                if(data.getOtherimagezgz().equals("")){
                    ToastUtil.myToast("上传医生资格证失败,请稍后重试");
                    return;
                }

                AuthDataBean.DqZgzListBean dqZgzBean = new AuthDataBean.DqZgzListBean();
                dqZgzBean.setDoctorid(doctorId);
                dqZgzBean.setPaperfile(data.getOtherimagezgz());
                List<AuthDataBean.DqZgzListBean> newAddDqZgzList = new ArrayList<>();
                newAddDqZgzList.add(dqZgzBean);
                AuthBean.setDqZgzList(newAddDqZgzList);
                LogUtils.e("authbean", newAddDqZgzList.toString());

                AuthBean.setCurrentStep("2");
                LogUtils.e(AuthBean.toString());
                Request request2 = Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(), AuthBean.getStepParams("2"));
                FokHttpClient.sendRequest(request2, new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String data) {
                        BaseJsonEntity baseEntity = new Gson().fromJson(data, BaseJsonEntity.class);
                        if (baseEntity.getResult() == 0) {
                            // State "2" matches none of the branches in saveImgaeShareNetWork.
                            // This activity is not finished here, only covered by
                            // AuthenticationActivity.
                            SPUtils.getInstance("data_cache").put("authcachekey" + doctorId, "2");
                            Intent intent = new Intent(NewAuthDatumActivity.this, AuthenticationActivity.class);
                            intent.putExtra("auth_wait", "2");
                            startActivity(intent);
                            overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        } else {
                            ToastUtils.showShort(baseEntity.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });


                break;

            case 3://被驳回重新上传审核

                // Each rejected image ("2") blocks submission until a successful upload in
                // uploadImg resets its state. For example, re-picking a rejected head photo and
                // getting result 0 turns "2" into "0", and this check passes.
                if (AuthBean.getHeadphotostate().equals("2")) {//用户头像审核失败
                    ToastUtil.myToast("医生头像审核不通过,请重新选择图片后上传审核");
                    return;
                }
                if (data.getBdheadimage().equals("") && data.getHeadimage().equals("")) {
                    ToastUtil.myToast("请上传医生头像后重新提交！");
                    return;
                }else if(!data.getBdheadimage().equals("") && data.getHeadimage().equals("")) {//本地图片上传后带回的数据
                    ToastUtil.myToast("医生头像上传失败请重试");
                    return;
                }

                // get(0) on the server lists expects each list to hold at least one entry.
                if (AuthBean.getDqZgzList().get(0).getState().equals("2")) {// 医生资格证审核失败
                    ToastUtil.myToast("医生资格证审核不通过,请重新选择图片后上传审核");
                    return;
                }
                if (data.getBdotherimagezgz().equals("") && data.getOtherimagezgz().equals("")) {
                    ToastUtil.myToast("请上传医生资格证书！");
                    return;
                }

                if (AuthBean.getDqZyzList().get(0).getState().equals("2")) {// 医生执业证审核失败
                    ToastUtil.myToast("医生执业证审核不通过,请重新选择图片后上传审核");
                    return;
                }

                if (data.getBdotherimagezyz().equals("") && data.getOtherimagezyz().equals("")) {//本地图片上传后带回的数据
                    ToastUtil.myToast("请上传医生执业证书");
                    return;
                }

                // Same copying of head and other-image URLs as in step 1.
                if (!data.getBdheadimage().equals("") && !data.getHeadimage().equals("")) {//本地图片上传后带回的数据
                    AuthBean.setHeadphoto(data.getHeadimage());
                }


                if (!data.getOtherimage().equals("") && !data.getBdheadimage().equals("")) {

                    AuthDataBean.DqQtListBean dqQtBean1 = new AuthDataBean.DqQtListBean();
                    dqQtBean1.setDoctorid(doctorId);
                    dqQtBean1.setPaperfile(data.getOtherimage());

                    List<AuthDataBean.DqQtListBean> newAddDqQtList1 = new ArrayList<>();
                    newAddDqQtList1.add(dqQtBean1);
                    AuthBean.setDqQtList(newAddDqQtList1);

                }

                // Step "1" is sent first and step "2" only from its success callback, so a failed
                // step 1 means the certificates are not sent.
                AuthBean.setCurrentStep("1");
                //先提交第一步，成功后再提交第二步
                Request request3 = Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(), AuthBean.getStepParams("1"));
                FokHttpClient.sendRequest(request3, new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String result) {
                        // Inside this callback, data is still the cached entry; naming the
                        // response result keeps it from being shadowed.
                        BaseJsonEntity baseEntity = new Gson().fromJson(result, BaseJsonEntity.class);
                        if (baseEntity.getResult() == 0) {//提交第2步
                            // These URL checks run after step 1 has already been saved on the
                            // server, so an early return here leaves step 1 saved and step 2
                            // unsent.
                            if(data.getOtherimagezyz().equals("")){
                                ToastUtil.myToast("上传医生执业证失败,请稍后重试");
                                return;
                            }

                            AuthDataBean.DqZyzListBean dqZyzBean1 = new AuthDataBean.DqZyzListBean();
                            dqZyzBean1.setDoctorid(doctorId);
                            dqZyzBean1.setPaperfile(data.getOtherimagezyz());
                            List<AuthDataBean.DqZyzListBean> newAddDqZyzList1 = new ArrayList<>();
                            newAddDqZyzList1.add(dqZyzBean1);
                            AuthBean.setDqZyzList(newAddDqZyzList1);
                            LogUtils.e("authbean", newAddDqZyzList1.toString());

                            if(data.getOtherimagezgz().equals("")){
                                ToastUtil.myToast("上传医生资格证失败,请稍后重试");
                                return;
                            }

                            AuthDataBean.DqZgzListBean dqZgzBean1 = new AuthDataBean.DqZgzListBean();
                            dqZgzBean1.setDoctorid(doctorId);
                            dqZgzBean1.setPaperfile(data.getOtherimagezgz());
                            List<AuthDataBean.DqZgzListBean> newAddDqZgzList1 = new ArrayList<>();
                            newAddDqZgzList1.add(dqZgzBean1);
                            AuthBean.setDqZgzList(newAddDqZgzList1);
                            LogUtils.e("authbean", newAddDqZgzList1.toString());

                            AuthBean.setCurrentStep("2");
                            LogUtils.e(AuthBean.toString());
                            Request request4 = Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(), AuthBean.getStepParams("2"));
                            FokHttpClient.sendRequest(request4, new NetCallBack() {
                                        @Override
                                        public void isShowDialog(boolean isShow) {
                                            if (isShow) {
                                                showDialog();
                                            } else {
                                                dismissDialog();
                                            }
                                        }

                                        @Override
                                        public void onSucceed(String data) {
                                            BaseJsonEntity baseEntity2 = new Gson().fromJson(data, BaseJsonEntity.class);
                                            if (baseEntity2.getResult() == 0) {
                                                // Same outcome as a step 2 success: state "2" is
                                                // stored and AuthenticationActivity opens with
                                                // auth_wait "2".
                                                SPUtils.getInstance("data_cache").put("authcachekey" + doctorId, "2");
                                                Intent intent = new Intent(NewAuthDatumActivity.this, AuthenticationActivity.class);
                                                intent.putExtra("auth_wait", "2");
                                                startActivity(intent);
                                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                                            } else {
                                                ToastUtils.showShort(baseEntity2.getMessage());
                                            }
                                        }

                                        @Override
                                        public void onFailed(OkHttpException e) {
                                            ToastUtils.showShort(e.getMessage());
                                        }
                                    });

                        } else {
                            ToastUtils.showShort(baseEntity.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException e) {
                        ToastUtils.showShort(e.getMessage());
                    }
                });


                break;


        }


    }


    /**
     * Checks that the file exists before handing the path and slot number to uploadImg. A missing
     * file shows a toast and nothing is uploaded, while the slot stays marked as filled.
     */
    private void zipFile(String pathName, int mNumber) {

        if (!FileUtils.isFileExists(pathName)) {
            ToastUtils.showShort("发生未知错误请联系管理员!");
            return;
        }
        uploadImg(pathName, mNumber);
    }

    /**
     * Opens MainActivity, finishes this screen, and applies the fade transition.
     */
    private void go2MainActivity() {
        startActivity(new Intent(this, MainActivity.class));
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


}
