/*
 * Collects the first step of a doctor's authentication (head photo, name, sex, ID number and
 * address), posts it, and on success opens DatumActivity. On start it restores these fields from
 * the cached AUTH_DATUM JSON. When that cache gives nothing, it instead fetches the doctor's
 * record and writes hospital, department, duty, skill and certificate data into the data_cache
 * preferences. Separately, it caches the data dictionary lists. The photo is picked and cropped
 * through ImagePicker and uploaded at once, and the returned server path kept in mUploadUrl is
 * what the submit step requires before it validates, saves a local copy and posts.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.OnProgressListener;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.AuthBean;
import com.solnerio.bjhzy.bean.AuthDataBean;
import com.solnerio.bjhzy.bean.AuthDatumJson;
import com.solnerio.bjhzy.bean.AuthUploadCredentialsJson;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.DatumJson;
import com.solnerio.bjhzy.bean.DoctorInfo;
import com.solnerio.bjhzy.bean.UploadBean;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.event.AddressEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 认证第一页
 */
public class AuthDatumActivity extends BaseActivity {

    @BindView(R.id.mScrollView)
    private ScrollView mScrollView;
    @BindView(R.id.mUploadImg)
    private ImageView mUploadImg;
    @BindView(R.id.mUploadImgDelete)
    private TextView mUploadImgDelete;
    @BindView(R.id.mNameEdit)
    private PowerfulEditText mNameEdit;
    @BindView(R.id.mIdCardEdit)
    private PowerfulEditText mIdCardEdit;
    @BindView(R.id.mMaleBtn)
    private RadioButton mMaleBtn;
    @BindView(R.id.mFemaleBtn)
    private RadioButton mFemaleBtn;
    @BindView(R.id.mAddressText)
    private TextView mAddressText;
    @BindView(R.id.mServiceTel)
    private TextView mServiceTel;
    @BindView(R.id.tv_title)
    private TextView tv_title;

    /**
     * Needs every activity result forwarded from onActivityResult, or its chooser and crop
     * callbacks never fire.
     */
    private ImagePicker mImagePicker;

    /**
     * Rebuilt on every submit and later handed to the next screen, so it only holds values from
     * the latest attempt.
     */
    private AuthBean mAuthBean;

    /**
     * True while a photo is shown; decides whether tapping the photo opens the preview dialog or
     * the picker.
     */
    private boolean isUpload = false;
    /**
     * Local path of the last cropped image, used only by the preview dialog; it is assigned only
     * in onCropImage.
     */
    private String imageUrlPath;

    private ImageDetailDialog mImageDialog;
    /**
     * Server path of the uploaded photo; empty means no photo, which makes uploadData stop at its
     * first check.
     */
    private String mUploadUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ViewUtils.inject has to run before initView, because initView dereferences the @BindView
        // fields that inject fills; the dictionary request runs whether or not initData found a
        // cache.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_datum);
        ViewUtils.inject(this);
        initView();
        initData();
        getAuthInformation(); //请求认证固定的字典数据信息
    }

    private void initView() {
        tv_title.setText(getResources().getText(R.string.auth_title));
        mImagePicker = new ImagePicker();
        mImageDialog = new ImageDetailDialog();
        String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
        if (!TextUtils.isEmpty(tel)) {
            // This groups the stored service number as 3-3-rest for display only, so "4001234567"
            // shows as "400-123-4567", and a value shorter than 6 characters as stored. The dial
            // action below uses the raw value.
            String mTel = tel.length() < 6 ? tel : tel.substring(0, 3) + "-" + tel.substring(3, 6) + "-" + tel.substring(6);
            mServiceTel.setText(String.format("遇到问题请联系客服：%s", mTel));
        }

        // The clear button follows focus only while the field holds text; with empty text its
        // visibility is left unchanged.
        mNameEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mNameEdit.getText().length() > 0) {
                    mNameEdit.setClearVisible(hasFocus);
                }
            }
        });

        // Same focus rule as the name field.
        mIdCardEdit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (mIdCardEdit.getText().length() > 0) {
                    mIdCardEdit.setClearVisible(hasFocus);
                }
            }
        });
    }

    private void initData() {
        String authJson = SPUtils.getInstance("data_cache").getString("AUTH_DATUM");
        // A cached entry that yields an object fills the form; otherwise the server fetch runs,
        // and the two paths never both run in one start.
        AuthDatumJson json = AuthDatumJson.getAuthDatumFromJson(authJson);
        if (json != null) {
            setAuthData(json);
        } else {
            getForwardInformation();
        }
    }


    private void getAuthInformation(){
        // isShowDialog is left empty, so this request shows no progress dialog and nothing on
        // screen depends on it.
        FokHttpClient.sendRequest(Request.createGetRequest(UrlUtils.getDoctorDataDictionary()),new NetCallBack(){

            @Override
            public void onSucceed(String json) {
                try{
                    LogUtils.i("json+++++++++>>>>>>>>>>>>>"+json);
                    DoctorInfo doctorInfo = new Gson().fromJson(json, DoctorInfo.class);
                    int result = doctorInfo.getResult();

                    // Only result 0 writes the cache; each list is stored as Gson JSON under its
                    // own key, replacing the earlier value. Any exception while parsing or reading
                    // ends in the catch and a generic toast.
                    if (result == 0){

                        //医院
                        List<DoctorInfo.Item> hospitaInfoList = doctorInfo.getHospitaInfoList();
                        //科室
                        List<DoctorInfo.Item> departmentList = doctorInfo.getDepartmentList();
                        //职务
                        List<DoctorInfo.Item> dutiesList = doctorInfo.getDutiesList();
                        //擅长
                        List<Map<String,List<String>>> specialityList = doctorInfo.getSpecialityList();
                        //list_hospital
                        SPUtils.getInstance("data_cache").put(
                                "list_hospital",new Gson().toJson(hospitaInfoList));
                        //list_department
                        SPUtils.getInstance("data_cache").put(
                                "list_department",new Gson().toJson(departmentList));
                        //list_duty
                        SPUtils.getInstance("data_cache").put(
                                "list_duty",new Gson().toJson(dutiesList));
                        //list_speciality
                        SPUtils.getInstance("data_cache").put(
                                "list_speciality",new Gson().toJson(specialityList));
                    }

                }catch (Exception e){
                    ToastUtils.showShort("未知错误!");
                }
            }

            @Override
            public void isShowDialog(boolean isShowDialog) { }
        });
    }







    // 从localdata中取出保存的信息，使其回显
    private void setAuthData(AuthDatumJson json) {
        // A non-empty path is loaded with the image host prefixed and marks the photo as uploaded,
        // so submit accepts it without picking again.
        mUploadUrl = json.getHeadphoto();
        if (!TextUtils.isEmpty(mUploadUrl)) {
            ImageUtils.loadImg(AuthDatumActivity.this, UrlUtils.getImgHeader() + mUploadUrl, mUploadImg, R.mipmap.ic_launcher);
            uploadStateChange(true);
        }
        mNameEdit.setText(json.getDoctorname()); //姓名
        // Sex code 1 selects female and any other value male, matching uploadData, which writes 1
        // for female and 2 otherwise.
        if (json.getSex() == 1) {
            mFemaleBtn.setChecked(true);
        } else {
            mMaleBtn.setChecked(true);
        }
        mIdCardEdit.setText(json.getDoctorcode()); //身份证号

        //居住地
        String address = json.getProvince() + " " +
                json.getCity() + " " +
                json.getContry();
        // The three parts are joined with single spaces so uploadData can split them back apart.
        mAddressText.setText(address);
    }


    // 从本地取不到保存的数据，再到服务器端获取数据并保存
    private void getForwardInformation() {
        final String doctorId = SPUtils.getInstance("data").getString("doctor_id");
        // The reply fills no field on this screen; it only writes ids, skills, datum text and
        // certificate photo lists into data_cache, and only when result is 0.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDoctorInfoUrl(),
                UrlUtils.getDoctorSetInfoParams(doctorId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                AuthDataBean bean = new Gson().fromJson(json, AuthDataBean.class);
                if (bean.getResult() == 0) {
                    //擅长
                    StringBuilder mSkillSb = new StringBuilder();
                    // Skills are joined with a space and trimmed, so ["a","b"] becomes "a b" in
                    // the datum text, while all_label keeps the list form.
                    for (String skill : bean.getDoctorskillList()) {
                        mSkillSb.append(skill).append(" ");
                    }


                    //单独的datun类
                    DatumJson mDatumJson = new DatumJson(bean.getHospitaname(), bean.getDepartmentname(),
                            bean.getDutiesname(), mSkillSb.toString().trim(),bean.getIntro());

                    //认证证书类型list
                    List<Map<String, String>> dqZyzList = new ArrayList<>();
                    // Each certificate list is reduced to one map per entry holding only its
                    // paperfile value; the three lists stay separate.
                    for (AuthDataBean.DqZyzListBean zyzListBean : bean.getDqZyzList()) {
                        Map<String, String> zyzMap = new HashMap<>();
                        zyzMap.put("paperfile", zyzListBean.getPaperfile());
                        dqZyzList.add(zyzMap);
                    }
                    List<Map<String, String>> dqZgzList = new ArrayList<>();
                    for (AuthDataBean.DqZgzListBean zgzListBean : bean.getDqZgzList()) {
                        Map<String, String> zgzMap = new HashMap<>();
                        zgzMap.put("paperfile", zgzListBean.getPaperfile());
                        dqZgzList.add(zgzMap);
                    }
                    //其他证书照片list
                    List<Map<String, String>> dqQtList = new ArrayList<>();
                    for (AuthDataBean.DqQtListBean qtList : bean.getDqQtList()) {
                        Map<String, String> qtMap = new HashMap<>();
                        qtMap.put("paperfile", qtList.getPaperfile());
                        dqQtList.add(qtMap);
                    }


                    //单独的证件照片类
                    AuthUploadCredentialsJson mCertificateJson = new AuthUploadCredentialsJson(dqZyzList, dqZgzList, dqQtList);
                    /////////////////////////保存数据///////////////////////
                    //保存机构,科室,职业信息
                    SPUtils.getInstance("data_cache").put("organization_id", bean.getHospitaid());
                    SPUtils.getInstance("data_cache").put("department_id", bean.getDepartment());
                    SPUtils.getInstance("data_cache").put("duty_id", bean.getDuties());
                    SPUtils.getInstance("data_cache").put("all_label", new Gson().toJson(bean.getDoctorskillList()));

                    SPUtils.getInstance("data_cache").put("datum", mDatumJson.Datum2Json());
                    //单独存储证件照片上传
                    SPUtils.getInstance("data_cache").put("AUTH_UPLOAD_CREDENTIALS", mCertificateJson.AuthUploadCredentials2Json());

                }
            }
        });
    }

    // 头像上传标志位状态变更
    private void uploadStateChange(boolean state) {
        // Clearing also empties mUploadUrl, so submit demands a new photo; setting true leaves the
        // URL to be filled by setAuthData or the upload reply.
        isUpload = state;
        if (state) {
            mUploadImgDelete.setVisibility(View.VISIBLE);
        } else {
            mUploadImgDelete.setVisibility(View.GONE);
            mUploadUrl = "";
        }
    }

    @OnClick({R.id.iv_back, R.id.mUploadImg, R.id.mUploadImgDelete,
            R.id.mAddressLay, R.id.mServiceTel, R.id.mNextBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mUploadImg:
                // A shown photo opens the preview with imageUrlPath; otherwise the picker starts.
                if (isUpload) {
                    mImageDialog.initData(this, imageUrlPath);
                    mImageDialog.showDialog(getFragmentManager());
                } else {
                    chooseImg();
                }
                break;
            case R.id.mUploadImgDelete:
                // Restores the placeholder image before clearing the state.
                mUploadImg.setImageResource(R.mipmap.sctx);
                uploadStateChange(false);
                break;
            case R.id.mAddressLay:
                goAddress();
                break;
            case R.id.mServiceTel:
                // Dials the raw stored number, not the dash-grouped text shown on screen.
                String tel = SPUtils.getInstance("data").getString("SERVICE_TEL");
                if (!TextUtils.isEmpty(tel)) {
                    PhoneUtils.dial(tel);
                }
                break;
            case R.id.mNextBtn:
                uploadData();
                break;
        }
    }

    // 选取文件
    private void chooseImg() {
        mImagePicker.setTitle("设置头像");
        mImagePicker.setCropImage(true);
        mImagePicker.startChooser(this, new ImagePicker.Callback() {
            // Only the cropped result is used; a plain pick does nothing.
            @Override
            public void onPickImage(Uri imageUri) {
            }

            @Override
            public void onCropImage(Uri imageUri) {
                imageUrlPath = imageUri.getPath();
                // The photo counts as uploaded as soon as it is cropped, before the server
                // answers, so the delete button appears at once.
                mUploadImg.setImageURI(imageUri);
                uploadStateChange(true);
                // mUploadUrl changes only when the upload reply reports success.
                uploadImg(ImageUtils.getRealFilePath(AuthDatumActivity.this, imageUri));
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Each crop writes to a new PNG named by the current time in milliseconds,
                // deleting any file of that name first; the output is a 640x640 square (aspect
                // 5:5) at quality 100.
                File file = new File(Constants.IMAGE_DIR + System.currentTimeMillis() + ".png");
                FileUtils.createFileByDeleteOldFile(file);
                builder.setMultiTouchEnabled(false)
                        .setOutputUri(Uri.fromFile(file))
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(640, 640)
                        .setOutputCompressQuality(100)
                        .setAspectRatio(5, 5)
                ;
            }
        });
    }

    // 去选择地址
    private void goAddress() {
        Intent intent = new Intent();
        intent.setClass(AuthDatumActivity.this, AddressActivity.class);
        // Passes the current address text along; startActivity returns no result here, and this
        // screen changes the address only in onEvent.
        intent.putExtra("header_title_select_address",
                getResources().getText(R.string.auth_title));
        intent.putExtra("AUTH_SELECT_ADDRESS",
                mAddressText.getText().toString().trim());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // 上传个人资料-上传头像
    private void uploadImg(String filename) {
        // Progress is only logged; the dialog is driven by isShowDialog.
        FokHttpClient.sendRequest(Request.createPostUploadRequest(UrlUtils.getUploadUrl(),
                FileUtils.getFileByPath(filename),
                0, new OnProgressListener() {
                    @Override
                    public void onProgressChanged(long total, long current, float progress) {
                        LogUtils.e("图片上传进度--->>>" + progress + "%");
                    }
                }), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                try {
                    // The reply is read as a JSON array and only its first object is used; a
                    // missing object or a non-zero result leaves mUploadUrl as it was, and parse
                    // errors are logged and dropped.
                    JSONArray mArray = new JSONArray(json);
                    JSONObject jsonObject = mArray.optJSONObject(0);
                    if (jsonObject != null) {
                        UploadBean uploadBean = new Gson().fromJson(jsonObject.toString(), UploadBean.class);
                        if (uploadBean.getResult() == 0) {
                            mUploadUrl = uploadBean.getFileUrl();
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });

    }

    // 上传个人资料
    private void uploadData() {
        // Checks run in order photo, name, ID number and stop at the first empty one with a toast;
        // only the missing photo scrolls back to the top, where the photo sits.
        mAuthBean = new AuthBean();

        String doctorId = SPUtils.getInstance("data").getString("doctor_id");
        mAuthBean.setDoctorid(doctorId);

        // 判断是否上传头像
        mAuthBean.setHeadphoto(mUploadUrl);
        if (TextUtils.isEmpty(mAuthBean.getHeadphoto())) {
            ToastUtils.showShort("请上传头像");
            mScrollView.scrollTo(0, 0);
            return;
        }

        mAuthBean.setDoctorname(mNameEdit.getText().toString().trim());
        if (TextUtils.isEmpty(mAuthBean.getDoctorname())) {
            ToastUtils.showShort("请输入姓名");
            return;
        }

        // Female maps to 1 and anything else, including neither button checked, to 2.
        int sex = mFemaleBtn.isChecked() ? 1 : 2;
        mAuthBean.setSex(sex);

        mAuthBean.setDoctorcode(mIdCardEdit.getText().toString().trim());
        if (TextUtils.isEmpty(mAuthBean.getDoctorcode())) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }

        String address = mAddressText.getText().toString().trim();
        String mProvince = "";
        String mCity = "";
        String mContry = "";
        if (!TextUtils.isEmpty(address)) {
            // Split on single spaces: "A B C" gives province A, city B, contry C; "A B" gives A, B
            // and empty; "A" gives only the province; tokens past the third are ignored.
            String[] mAddress = address.split(" ");
            if (mAddress.length >= 3) {
                mProvince = mAddress[0];
                mCity = mAddress[1];
                mContry = mAddress[2];
            } else {
                mProvince = mAddress[0];
                if (mAddress.length > 1) {
                    mCity = mAddress[1];
                }
            }
        }
        // An empty address leaves all three parts as empty strings rather than failing validation.
        mAuthBean.setProvince(mProvince);
        mAuthBean.setCity(mCity);
        mAuthBean.setContry(mContry);

        // 存入本地一份个人信息
        saveData2Sp();

        // 上传资料
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.saveDoctorInfo(),
                mAuthBean.getStepParams(1)), new NetCallBack() {
            // The local copy is already saved at this point, so it survives a rejected or failed
            // post and initData restores it on the next visit.
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                BaseJsonEntity response = new Gson().fromJson(json, BaseJsonEntity.class);
                // Only result 0 advances to the next screen; any other result shows the server's
                // message and keeps the user here.
                if (response.getResult() == 0) {
                    goNext();
                } else {
                    String message = response.getMessage();
                    ToastUtils.showShort(message);
                }
            }

            @Override
            public void onFailed(OkHttpException exception) {
                // Transport failures show the exception message; the form stays filled for a
                // retry.
                String message = exception.getMessage();
                ToastUtils.showShort(message);
            }
        });
    }

    // 存入本地一份个人信息
    private void saveData2Sp() {
        // Builds the cache object from the bean just filled in uploadData, so it holds exactly the
        // values that are about to be posted.
        AuthDatumJson json = new AuthDatumJson(mAuthBean.getHeadphoto(),
                mAuthBean.getDoctorname(),
                mAuthBean.getSex(),
                mAuthBean.getDoctorcode(),
                mAuthBean.getBirthday(),
                mAuthBean.getProvince(),
                mAuthBean.getCity(),
                mAuthBean.getContry());

        String authString = json.AuthDatum2Json();
        // Overwrites the entry that initData reads at the next start.
        SPUtils.getInstance("data_cache").put("AUTH_DATUM", authString); //这里存的的json
    }

    private void goNext() {
        Intent intent = new Intent();
        intent.setClass(AuthDatumActivity.this, DatumActivity.class);
        // Hands over the bean built in uploadData; passing it through putExtra requires AuthBean
        // to be Serializable or Parcelable.
        intent.putExtra("AUTH_BEAN", mAuthBean);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    // event回调ui
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AddressEvent event) {
        // Runs on the main thread and replaces the address text, which uploadData later splits on
        // spaces.
        mAddressText.setText(event.getAddress());
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every result so ImagePicker can match its own request codes and drive the
        // chooser and crop callbacks.
        mImagePicker.onActivityResult(this, requestCode, resultCode, data);
    }
}
