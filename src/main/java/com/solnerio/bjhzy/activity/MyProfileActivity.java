/*
 * Shows and edits the signed-in doctor's profile. onCreate first requests a dictionary of
 * department and duty items, then fetches the doctor's stored record and fills the name, sex,
 * hospital, department and duty fields, the avatar and three certificate images from it. One
 * JobTitleSelector list is refilled with sex, department or duty items, and its click handler
 * writes the picked name into a label and its code into a field, chosen by checkindex. Typing a
 * hospital name starts a server search whose rows are posted on EventBus. Picked images are
 * cropped, compressed with Luban and uploaded, and the returned paths are kept per slot number for
 * saveDoctorInfo to send.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.listener.OnProgressListener;
import com.fpt.okhttp.request.Request;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.linchaolong.android.imagepicker.ImagePicker;
import com.linchaolong.android.imagepicker.cropper.CropImage;
import com.linchaolong.android.imagepicker.cropper.CropImageView;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.ForteSectionAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.AuthDataBean;
import com.solnerio.bjhzy.bean.AutoHospitalBean;
import com.solnerio.bjhzy.bean.BaseJsonParameters;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.DoctorInfo;
import com.solnerio.bjhzy.bean.SearchHospitalBean;
import com.solnerio.bjhzy.bean.UploadBean;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.JobTitleSelector;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONObject;

import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

public class MyProfileActivity extends BaseActivity {

    /**
     * Avatar view, filled from the record's headphoto or from a fresh slot 1 upload.
     */
    @BindView(R.id.mHeaderAvatar)
    private CircleImageView mHeaderAvatar;
    @BindView(R.id.mUploadOtherImg)
    private ImageView mUploadImgOther;
    /**
     * Local path of the latest cropped image for slot 2, taken from the crop result URI.
     */
    private String imageUrlPathOther;
    /**
     * Set by uploadStateChangeOther: true after a new crop for slot 2, false when the image comes
     * from the server record.
     */
    private boolean isUploadOther;
    /**
     * Server path for slot 2. After the record loads it holds the image header plus the path;
     * after an upload it holds the bare path. saveDoctorInfo strips the header either way, and the
     * empty default keeps that replace call off null.
     */
    private String mUploadUrlOther = "";
    @BindView(R.id.mUploadOtherImgDelete)
    private TextView mUploadImgDeleteOther;

    @BindView(R.id.mUploadOtherImgzyz)
    private ImageView mUploadImgOtherzyz;
    /**
     * Local crop path for slot 3, set in onCropImage.
     */
    private String imageUrlPathOtherzyz;
    /**
     * True after a new slot 3 crop, false when the image comes from the record.
     */
    private boolean isUploadOtherzyz;
    /**
     * Server path for slot 3, with or without the image header as for mUploadUrlOther.
     */
    private String mUploadUrlOtherzyz = "";
    @BindView(R.id.mUploadOtherImgDeletezyz)
    private TextView mUploadImgDeleteOtherzyz;

    @BindView(R.id.mUploadOtherImgzgz)
    private ImageView mUploadImgOtherzgz;
    /**
     * Local crop path for slot 4, set in onCropImage.
     */
    private String imageUrlPathOtherzgz;
    /**
     * True after a new slot 4 crop, false when the image comes from the record.
     */
    private boolean isUploadOtherzgz;
    /**
     * Server path for slot 4, sent under the zigezheng key by saveDoctorInfo.
     */
    private String mUploadUrlOtherzgz = "";
    @BindView(R.id.mUploadOtherImgDeletezgz)
    private TextView mUploadImgDeleteOtherzgz;

    /**
     * Scrolled by smoothScrollTo when a hospital search returns four or more rows.
     */
    @BindView(R.id.scrollview)
    private ScrollView mScrollView;
    @BindView(R.id.et_HospitalName)
    private TextView etHospitalName;
    @BindView(R.id.rl_photo)
    private RelativeLayout rl_photo;

    /**
     * Kept in a field so the failure callback of updateword can pass the same instance to
     * addTextChangedListener.
     */
    private TextWatcher mHosptialNameWatcher;
    /**
     * Local crop path for slot 1, the avatar.
     */
    private String imageUrlPath;
    /**
     * Relative avatar path from the record or from a slot 1 upload; isCheck rejects it while
     * empty.
     */
    private String mUploadUrl = "";
    @BindView(R.id.tv_myprofile_departments)
    private TextView tv_myprofile_departments;
    @BindView(R.id.ll_myprofile_departments)
    private LinearLayout ll_myProfile_Departments;
    @BindView(R.id.et_name)
    private TextView et_name;//医生姓名
    @BindView(R.id.ll_name)
    private LinearLayout ll_name;
    private boolean isUpload = false;
    @BindView(R.id.tv_myprofile_sex)
    private TextView tv_myprofile_sex;
    @BindView(R.id.ll_myprofile_sex)
    private LinearLayout ll_myProfile_Sex;
    /**
     * Set from the record, or by the selector, which maps any name other than "男" to 2.
     */
    private int sex;//性别(1-男,2-女)
    @BindView(R.id.tv_myprofile_title)
    private TextView tv_myprofile_title;//职务
    @BindView(R.id.ll_myprofile_title)
    private LinearLayout ll_mypProfile_Title;
    @BindView(R.id.view_line)
    private View view_line;
    /**
     * Created on the first mTelphone tap and reused after that.
     */
    private DialDialog dialDialog;
    @BindView(R.id.rv_skill_list)
    private RecyclerView mRvSkill;//特长
    @BindView(R.id.tv_introduce)
    private TextView mTvIntro;

    /**
     * Set by updateForte; from then on the skill edit screen is opened with the update_datum
     * extra.
     */
    private boolean mIsSkillUpdate = false;
    /**
     * Set by updateIntro; from then on the intro edit screen gets the cached intro text.
     */
    private boolean mIsIntroUpdate = false;

    private ForteSectionAdapter mForteAdapter;
    /**
     * The same list instance is handed to the adapter, so updateForte refills it in place before
     * asking the adapter to redraw.
     */
    private List<String> mForteList = new ArrayList<>();

    @BindView(R.id.tv_title)
    private TextView mTvTitle;

    /**
     * Needs onActivityResult forwarded to it so its crop callbacks fire.
     */
    private ImagePicker mImagePicker;
    private ImageDetailDialog mImageDialog;

    /**
     * Doctor snapshot from GlobalApplication, the source of the skill labels and the intro text.
     */
    private DoctorBean mDoctor;
    /**
     * Compared in the hospital watcher: text equal to it clears it instead of searching, so the
     * next identical text does search.
     */
    private String mHosptialEditName = "";//记录上次医院

    /**
     * Filled by getAuthInformation only when the dictionary reply has result 0; empty until then.
     */
    private List<DoctorInfo.Item> departmentList = new ArrayList<>();
    private List<DoctorInfo.Item> dutiesList = new ArrayList<>();

    /**
     * Chooses what a selector click writes: 0 sex, 1 department, 2 duty; any other value does
     * nothing.
     */
    private int checkindex = 0;
    /**
     * Department code sent on save, from the record or the selector.
     */
    private String departments;
    /**
     * Duty code sent on save, from the record or the selector.
     */
    private String duites;
    /**
     * Hospital id sent on save; updateword blanks it each time a new hospital name is searched.
     */
    private String hospitalid;
    /**
     * One bottom selector shared by the sex, department and duty lists.
     */
    private JobTitleSelector jobTitleSelector;
    /**
     * Parsed server record; null until getForwardInformation succeeds, and saveDoctorInfo reads
     * the telephone from it.
     */
    private AuthDataBean AuthBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_profile);
        // Binds the @BindView fields and @OnClick handler; every view access below depends on this
        // running first.
        ViewUtils.inject(this);
        // The dictionary request is sent before the record request, so the selector lists can be
        // filled while the record is fetched.
        getAuthInformation();
        getForwardInformation();
        // Registers the hospital watcher and the selector click handler that the record and
        // dictionary data later feed.
        initView();
    }

    /**
     * Posts the doctor id from GlobalApplication and fills the form from the reply, showing the
     * shared progress dialog while the request runs.
     */
    private void getForwardInformation() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDoctorInfoUrl(), UrlUtils
                .getDoctorSetInfoParams(GlobalApplication.getInstance().getDoctor().getDoctorId())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                // Gson yields null for an empty body, so the form is filled only when parsing
                // produced an object.
                AuthBean = new Gson().fromJson(json, AuthDataBean.class);
                if (AuthBean != null) {
                    setDoctorInfo();
                }
            }

            @Override
            public void onFailed(OkHttpException ex) {
                super.onFailed(ex);
                // Only a toast is shown on failure; the form keeps its empty values.
                ToastUtil.myToast("获取认证信息失败,请稍后重试");
            }
        });
    }

    /**
     * Copies the record into the views and the fields saveDoctorInfo sends, keeping each label and
     * its code in step.
     */
    private void setDoctorInfo() {

        // The avatar URL is the image header plus the relative path, e.g. header H and path a.png
        // load Ha.png.
        ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getHeadphoto(), mHeaderAvatar, 
                R.drawable.ic_loadluancher);

        // Kept relative, without the header, unlike the three certificate URLs below.
        mUploadUrl=AuthBean.getHeadphoto();
        et_name.setText(AuthBean.getDoctorname());
        tv_myprofile_sex.setText(AuthBean.getSexName());
        sex = AuthBean.getSex();
        etHospitalName.setText(AuthBean.getHospitaname());
        hospitalid = AuthBean.getHospitaid();
        mHosptialEditName = AuthBean.getHospitaname();
        tv_myprofile_departments.setText(AuthBean.getDepartmentname());
        departments = AuthBean.getDepartment();
        tv_myprofile_title.setText(AuthBean.getDutiesname());
        duites = AuthBean.getDuties();

        // Only the first item of each certificate list is shown; a null or empty list leaves that
        // slot's defaults.
        if (AuthBean.getDqQtList()!=null&&AuthBean.getDqQtList().size()>0){
            ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqQtList().get(0).getPaperfile(),
                    mUploadImgOther, R.drawable.ic_loadluancher);
            uploadStateChangeOther(false);
            // Stored with the image header; saveDoctorInfo removes it again, e.g. Ha.png becomes
            // a.png.
            mUploadUrlOther= UrlUtils.getImgHeader() + AuthBean.getDqQtList().get(0).getPaperfile();
        }
        if (AuthBean.getDqZyzList()!=null&&AuthBean.getDqZyzList().size()>0){
            ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqZyzList().get(0).getPaperfile(),
                    mUploadImgOtherzyz, R.drawable.ic_loadluancher);
            uploadStateChangeOtherzyz(false);
            mUploadUrlOtherzyz= UrlUtils.getImgHeader() + AuthBean.getDqZyzList().get(0).getPaperfile();
        }
        if (AuthBean.getDqZgzList()!=null&&AuthBean.getDqZgzList().size()>0){
            ImageUtils.loadImg(this, UrlUtils.getImgHeader() + AuthBean.getDqZgzList().get(0).getPaperfile(),
                    mUploadImgOtherzgz, R.drawable.ic_loadluancher);
            uploadStateChangeOtherzgz(false);
            mUploadUrlOtherzgz= UrlUtils.getImgHeader() + AuthBean.getDqZgzList().get(0).getPaperfile();
        }

    }

    /**
     * Hides the slot's delete button whether the image is new or loaded, and records which of the
     * two it is.
     */
    private void uploadStateChangeOther(boolean isUpload) {
        mUploadImgDeleteOther.setVisibility(View.GONE);
        this.isUploadOther = isUpload;
    }
    private void uploadStateChangeOtherzyz(boolean isUpload) {
        mUploadImgDeleteOtherzyz.setVisibility(View.GONE);
        this.isUploadOtherzyz = isUpload;
    }
    private void uploadStateChangeOtherzgz(boolean isUpload) {
        mUploadImgDeleteOtherzgz.setVisibility(View.GONE);
        this.isUploadOtherzgz = isUpload;
    }

    /**
     * Loads the department and duty dictionaries with no progress dialog.
     */
    private void getAuthInformation() {
        FokHttpClient.sendRequest(Request.createGetRequest(UrlUtils.getDoctorDataDictionary()), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
            }

            @Override
            public void onSucceed(String json) {
                try {
                    // A null parse result or malformed JSON throws inside the try, and the catch
                    // shows the error toast.
                    DoctorInfo doctorInfo = new Gson().fromJson(json, DoctorInfo.class);
                    if (doctorInfo.getResult() == 0) {
                        departmentList = doctorInfo.getDepartmentList();
                        dutiesList = doctorInfo.getDutiesList();
                    }
                } catch (Exception e) {
                    ToastUtils.showShort("未知错误!");
                }
            }
        });

    }

    /**
     * Fills the skill labels and intro from the cached doctor, then creates the picker, dialog,
     * hospital watcher and selector.
     */
    private void initView() {
        mTvTitle.setText(getResources().getText(R.string.my_material));
        mDoctor = GlobalApplication.getInstance().getDoctor();
        String skillName = mDoctor.getSkillname();
        mForteList.clear();
        if (TextUtils.isEmpty(skillName)) {
            mForteList.add("无");
        } else {
            // Skills are comma separated, e.g. "a,b" gives the labels a and b; an empty value
            // shows the single label 无.
            mForteList.addAll(Arrays.asList(skillName.split(",")));
        }
        // Runs after mForteList is filled, because the adapter is built over that list.
        initRecyclerView();
        mTvIntro.setText(mDoctor.getIntro());
        mImagePicker = new ImagePicker();
        mImageDialog = new ImageDetailDialog();
        mHosptialNameWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text, such as after clearing the field, starts no search.
                if (s==null||s.length()==0){
                    return;
                }
                if (s.toString().length() > 0) {
                    // A search runs only when the text differs from the last searched or loaded
                    // name.
                    if (!mHosptialEditName.equals(s.toString())) {
                        searchKeyword(s.toString());
                    } else {
                        mHosptialEditName = "";
                    }
                }
            }
        };
        etHospitalName.addTextChangedListener(mHosptialNameWatcher);

        jobTitleSelector = new JobTitleSelector(this);
        jobTitleSelector.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Reads the item from the selector's current data, so the list loaded before
                // showing must match checkindex.
                DoctorInfo.Item item = jobTitleSelector.getData().get(position);
                switch (checkindex) {
                    case 0:
                        tv_myprofile_sex.setText(item.getName());
                        if (item.getName().equals("男")) {
                            sex = 1;
                        } else {
                            sex = 2;
                        }
                        break;
                    case 1:
                        tv_myprofile_departments.setText(item.getName());
                        departments = item.getCode();
                        break;
                    case 2:
                        tv_myprofile_title.setText(item.getName());
                        duites = item.getCode();
                        break;
                    default:
                        break;
                }
                // The selector closes after every click, whichever field was set.
                jobTitleSelector.dismiss();
            }
        });
    }

    /**
     * Loads the duty dictionary into the selector.
     */
    private void setDutyData() {
        jobTitleSelector.getData().clear();
        jobTitleSelector.setData(dutiesList);
    }
    /**
     * Builds the two sex items with codes 1 and 2 each time, independent of the dictionary.
     */
    private void setSexData() {
        jobTitleSelector.getData().clear();
        List<DoctorInfo.Item> item = new ArrayList<>();
        item.add(new DoctorInfo.Item("1", "男"));
        item.add(new DoctorInfo.Item("2", "女"));
        jobTitleSelector.setData(item);
    }

    /**
     * Loads the department dictionary into the selector.
     */
    private void setTitleData() {
        jobTitleSelector.getData().clear();
        jobTitleSelector.setData(departmentList);
    }

    private void searchKeyword(String s) {
        updateword(s);
    }

    /**
     * Scrolls so the given view sits just under the top of the visible window frame.
     */
    private void smoothScrollTo(View view) {
        // A view that is GONE has no position to scroll to, so nothing happens.
        if (view.getVisibility() == View.GONE) {
            return;
        }
        int offset = mScrollView.getScrollY();
        int viewY[] = new int[2];
        view.getLocationInWindow(viewY);
        Rect rect = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        int screenHeight = rect.top;
        // Target is the view's window y plus the current scroll minus the frame top, e.g. 900 +
        // 200 - 60 = 1040.
        offset = viewY[1] + offset - screenHeight;
        // A view already above the frame top gives a negative target, clamped to 0.
        offset = offset < 0 ? 0 : offset;
        mScrollView.smoothScrollTo(0, offset);
    }

    /**
     * Lays the skill labels out as wrapping rows of tags with ForteSectionAdapter.
     */
    private void initRecyclerView() {
        mForteAdapter = new ForteSectionAdapter(null, mForteList);
        mForteAdapter.setNormalResId(R.drawable.bg_border_radius, 14, R.color.color_4A4A4A);
        mForteAdapter.bindToRecyclerView(mRvSkill);
        FlexboxLayoutManager manager = new FlexboxLayoutManager(this);
        manager.setFlexDirection(FlexDirection.ROW);
        manager.setFlexWrap(FlexWrap.WRAP);
        manager.setAlignItems(AlignItems.FLEX_START);
        mRvSkill.setLayoutManager(manager);
    }

    @OnClick({R.id.rl_photo, R.id.iv_back, R.id.tv_skill_edit, R.id.tv_introduce_edit,
            R.id.mUploadOtherImg, R.id.mUploadOtherImgzyz, R.id.mUploadOtherImgzgz,
            R.id.mUploadOtherImgDelete, R.id.mTelphone,
            R.id.mUploadOtherImgDeletezyz, R.id.mUploadOtherImgDeletezgz,
            R.id.ll_myprofile_sex, R.id.ll_myprofile_departments, R.id.ll_myprofile_title})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.rl_photo:
                break;
            // The boolean extra is added only after a skill update has arrived here.
            case R.id.tv_skill_edit:
                Intent intent = new Intent(this, SkillEditActivity.class);
                if (mIsSkillUpdate) {
                    intent.putExtra("update_datum", mIsSkillUpdate);
                }
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_introduce_edit:
                Intent intent2 = new Intent(this, IntroduceEditActivity.class);
                if (mIsIntroUpdate) {
                    // Reads the edited intro from the same data_cache entry that updateIntro uses.
                    String updateIntro = SPUtils.getInstance("data_cache").getString("sp_doctor_intro");
                    intent2.putExtra("update_doctor_intro", updateIntro);
                }
                startActivity(intent2);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.mTelphone:
                // Built once on the first tap, then reshown.
                if (dialDialog == null) {
                    dialDialog = new DialDialog(this);
                }
                dialDialog.show();
                break;
            default:
                break;
        }
    }

    /**
     * Sends the edited profile; AuthBean must be non-null here, because the telephone comes from
     * it.
     */
    private void saveDoctorInfo() {
        // Strips the image header so each certificate path is sent relative, whether it came from
        // the record or an upload.
        mUploadUrlOtherzyz = mUploadUrlOtherzyz.replace(UrlUtils.getImgHeader(), "");
        mUploadUrlOtherzgz = mUploadUrlOtherzgz.replace(UrlUtils.getImgHeader(), "");
        mUploadUrlOther = mUploadUrlOther.replace(UrlUtils.getImgHeader(), "");
        // With all three slots empty this gives "zigezheng@#@,zhiyezheng@#@,jishuzheng@#@".
        String duty = "zigezheng@#@" + mUploadUrlOtherzgz + "," + "zhiyezheng@#@" + mUploadUrlOtherzyz +
                "," + "jishuzheng@#@" + mUploadUrlOther;
        String url = UrlUtils.getUpdateDoctorInfo();
        // The intro comes from the mDoctor snapshot.
        String intro = mDoctor.getIntro();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(url, UrlUtils.getUpdateDoctorInfoParams(
                et_name.getText().toString(), duites
                , departments, mUploadUrl, hospitalid, sex,duty,
                AuthBean.getTelephone(),mHosptialEditName, mForteList,intro)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                BaseJsonParameters response = new Gson().fromJson(json, BaseJsonParameters.class);
                // Any non-negative result counts as success and closes the screen.
                if (response.getResult() >= 0) {
                    ToastUtil.myToast("个人资料更新成功");
                    finish();
                }
            }

            @Override
            public void onFailed(OkHttpException ex) {
                super.onFailed(ex);
            }
        });
    }

    /**
     * Takes the same AutoHospitalBean type that updateword posts; its body is empty.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(AutoHospitalBean event) {
    }

    /**
     * Records the searched name and posts the matching hospital rows on EventBus.
     */
    private void updateword(String doctorNaem) {
        // Stored so the watcher can tell this text from a new one.
        mHosptialEditName = doctorNaem;
        // Cleared so a name typed without picking a hospital row is saved with an empty id.
        hospitalid = "";
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getSearchHospitalUrl(),
                UrlUtils.getParamsSearchHospital(doctorNaem)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
            }

            @Override
            public void onSucceed(String json) {
                SearchHospitalBean firstBean = new Gson().fromJson(json, SearchHospitalBean.class);
                if (firstBean.getResult() >= 0) {
                    if (firstBean.getParameters().getRows().size() > 0) {
                        // Four or more rows scroll view_line into view, leaving room for the list.
                        if (firstBean.getParameters().getRows().size() >= 4) {
                            smoothScrollTo(view_line);
                        }
                        // Posted only when at least one row came back; tagged with "1".
                        EventBus.getDefault().post(new AutoHospitalBean("1", firstBean
                                .getParameters().getRows()));
                    }
                }
            }

            @Override
            public void onFailed(OkHttpException ex) {
                super.onFailed(ex);
                etHospitalName.addTextChangedListener(mHosptialNameWatcher);
            }
        });
    }

    /**
     * number picks the slot: 1 avatar, 2 mUploadImgOther, 3 the zyz slot, 4 the zgz slot. The same
     * title text is used for every slot.
     */
    private void chooseImg(final int number) {
        mImagePicker.setTitle("设置头像");
        mImagePicker.setCropImage(true);
        mImagePicker.startChooser(this, new ImagePicker.Callback() {

            @Override
            public void onPickImage(Uri imageUri) {
            }

            @Override
            public void cropConfig(CropImage.ActivityBuilder builder) {
                // Each crop gets a new file named by the current time, deleting any old file of
                // that name first.
                File file = new File(Constants.IMAGE_DIR + System.currentTimeMillis() + ".png");
                FileUtils.createFileByDeleteOldFile(file);
                // Output is a square 640 by 640 image, since the ratio 5:5 is 1:1.
                builder.setMultiTouchEnabled(false)
                        .setOutputUri(Uri.fromFile(file))
                        .setGuidelines(CropImageView.Guidelines.OFF)
                        .setCropShape(CropImageView.CropShape.RECTANGLE)
                        .setRequestedSize(640, 640)
                        .setOutputCompressQuality(100)
                        .setAspectRatio(5, 5);
            }

            @Override
            public void onCropImage(Uri imageUri) {
                // Slot 1 only stores the path; slots 2 to 4 also preview the crop and mark the
                // slot as newly uploaded.
                switch (number) {
                    case 1:
                        imageUrlPath = imageUri.getPath();
                        break;
                    case 2:
                        imageUrlPathOther = imageUri.getPath();
                        mUploadImgOther.setImageURI(imageUri);
                        uploadStateChangeOther(true);
                        break;
                    case 3:
                        imageUrlPathOtherzyz = imageUri.getPath();
                        mUploadImgOtherzyz.setImageURI(imageUri);
                        uploadStateChangeOtherzyz(true);
                        break;
                    case 4:
                        imageUrlPathOtherzgz = imageUri.getPath();
                        mUploadImgOtherzgz.setImageURI(imageUri);
                        uploadStateChangeOtherzgz(true);
                        break;
                }
                // Every crop is compressed and uploaded, whatever its number; uploadImg stores
                // results only for numbers 1 to 4.
                zipFile(ImageUtils.getRealFilePath(MyProfileActivity.this, imageUri), number);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding lets the picker's crop callbacks above run.
        mImagePicker.onActivityResult(this, requestCode, resultCode, data);
    }

    private void zipFile(String path, final int number) {
        // A missing source file stops here with a toast, before any compression.
        if (!FileUtils.isFileExists(path)) {
            ToastUtils.showShort("发生未知错误请联系管理员!");
            return;
        }
        Luban.with(this)
                .load(path)
                .ignoreBy(300)
                .setTargetDir(Constants.IMAGE_DIR)
                .setCompressListener(new OnCompressListener() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onSuccess(File file) {
                        // Uploads the compressed file under the same slot number.
                        uploadImg(file.getAbsolutePath(), number);
                    }

                    // onError is empty, so a failed compression leads to no upload and no message.
                    @Override
                    public void onError(Throwable e) {
                    }
                }).launch();
    }

    /**
     * Uploads the file and stores the returned path in the slot given by imageNumber.
     */
    private void uploadImg(final String filePath, final int imageNumber) {
        String url = UrlUtils.getUploadUrl();
        FokHttpClient.sendRequest(Request.createPostUploadRequest(url, FileUtils.getFileByPath(filePath), 0, new
                OnProgressListener() {
                    @Override
                    public void onProgressChanged(long currentBytes, long total, float progress) {
                        LogUtils.e("图片上传进度--->>>" + progress + "%");
                    }
                }), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String json) {
                try {
                    // The reply is a JSON array; only its first object is read.
                    JSONArray array = new JSONArray(json);
                    JSONObject object = array.optJSONObject(0);
                    if (object != null) {
                        UploadBean uploadBean = new Gson().fromJson(object.toString(), UploadBean.class);
                        // Only result 0 updates a slot; other results leave the previous path in
                        // place.
                        if (uploadBean.getResult() == 0) {
                            LogUtils.e("imageNumber+",imageNumber);
                            switch (imageNumber) {
                                case 1:
                                    // Stored relative; the avatar is reloaded with the image
                                    // header added.
                                    mUploadUrl = uploadBean.getFileUrl();
                                    ImageUtils.loadImg(MyProfileActivity.this, UrlUtils.getImgHeader() + mUploadUrl, 
                                            mHeaderAvatar, R.mipmap.ic_launcher);
                                    break;
                                case 2:
                                    mUploadUrlOther = uploadBean.getFileUrl();
                                    break;
                                case 3:
                                    mUploadUrlOtherzyz = uploadBean.getFileUrl();
                                    break;
                                case 4:
                                    mUploadUrlOtherzgz = uploadBean.getFileUrl();
                                    break;
                            }
                        }
                    }
                } catch (Throwable e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    /**
     * Closes with the same fade used by the back button in the layout.
     */
    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * String events from the edit screens: update_datum refreshes the skills, update_doctor_intro
     * the intro, and any other string is ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateReturnView(String action) {
        if (action.equals("update_datum")) {
            updateForte();
        } else if (action.equals("update_doctor_intro")) {
            updateIntro();
        }
    }

    /**
     * Reads a JSON array of labels from data_cache, e.g. ["a","b"], and shows them.
     */
    private void updateForte() {
        mIsSkillUpdate = true;
        String label = SPUtils.getInstance("data_cache").getString("list_label");
        List<String> strings = new Gson().fromJson(label, new TypeToken<List<String>>() {
        }.getType());
        // A missing or empty cached list leaves the current labels as they are.
        if (strings != null && !strings.isEmpty()) {
            mForteList.clear();
            mForteList.addAll(strings);
            mForteAdapter.setNewStringData(mForteList);
        }
    }

    private void updateIntro() {
        // The flag makes the next intro edit start from this cached text.
        mIsIntroUpdate = true;
        String updateIntro = SPUtils.getInstance("data_cache").getString("sp_doctor_intro");
        mTvIntro.setText(updateIntro);
    }

    /**
     * Checks the form in order and stops at the first failure, so one toast shows per call and
     * true means every check passed.
     */
    private boolean isCheck() {
        if (et_name.getText().toString().equals("")) {
            ToastUtil.myToast("医生姓名不能为空");
            return false;
        } else if (tv_myprofile_sex.getText().toString().equals("")) {
            ToastUtil.myToast("请选择医生性别");
            return false;
        } else if (tv_myprofile_departments.getText().toString().equals("")) {
            ToastUtil.myToast("请选择医生科室信息");
            return false;
        } else if (tv_myprofile_title.getText().toString().equals("")) {
            ToastUtil.myToast("请选择医生职称信息");
            return false;
        } else if (mUploadUrl.equals("")) {
            ToastUtil.myToast("请上传医生头像信息");
            return false;
        } else if (mUploadImgDeleteOtherzgz.equals("")) {
            ToastUtil.myToast("请上传医生资格证信息");
            return false;
        } else if (mUploadImgDeleteOtherzyz.equals("")) {
            ToastUtil.myToast("请上传医生执业证信息");
            return false;
        } else {
            return true;
        }
    }
}
