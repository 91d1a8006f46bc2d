/*
 * Runs a screen where a doctor enters patient details and two diagnosis texts, builds up to three
 * herbal prescriptions, sees them priced, and submits them to the server. onCreate reads the
 * intent bundle, wires listeners, then requests the doctor's dosage-form and brand rows; that
 * callback picks the default brand and, depending on mCurPageTag, prefills prescriptions from a
 * server temporary copy, a locally saved draft, a reused order, a photo order or the bundle's herb
 * list. Prescription rows live in the DialecticalAdapter's data list, while per-slot dosing,
 * advice, brand and pharmacy values sit in parallel One/Two/Three fields updated through EventBus
 * events and activity results. PriceBean events feed TotalCancal, which adds a percentage fee and
 * an enquiry price to the drug total. Sending runs a taboo check, checkData validation, an
 * authentication gate and then one of three submit endpoints chosen by mCurPageTag.
 */
package com.solnerio.bjhzy.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.newauthactivity.NewAuthDatumActivity;
import com.solnerio.bjhzy.adapter.AutoComAdapter;
import com.solnerio.bjhzy.adapter.DialecticalAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.AutoComplateBean;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.BatchTempBean;
import com.solnerio.bjhzy.bean.BatchTempPrescription;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.ClearCfBean;
import com.solnerio.bjhzy.bean.DialecticalBean;
import com.solnerio.bjhzy.bean.DialecticalDetailBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.EditDrugEntity;
import com.solnerio.bjhzy.bean.Herbal;
import com.solnerio.bjhzy.bean.NewBrandBean;
import com.solnerio.bjhzy.bean.NewHerbalsListBean;
import com.solnerio.bjhzy.bean.NewReuseBean;
import com.solnerio.bjhzy.bean.OrderBean;
import com.solnerio.bjhzy.bean.OrderDetailBean;
import com.solnerio.bjhzy.bean.OrderDetailPhotoDrugBean;
import com.solnerio.bjhzy.bean.OrderListParam;
import com.solnerio.bjhzy.bean.OtherCFBean;
import com.solnerio.bjhzy.bean.PatientInfoBean;
import com.solnerio.bjhzy.bean.PhotoPrescribeJsonBean;
import com.solnerio.bjhzy.bean.PriceBean;
import com.solnerio.bjhzy.bean.QueryPrescribingListBean;
import com.solnerio.bjhzy.bean.SaveTabooBean;
import com.solnerio.bjhzy.bean.SearchBBBZBean;
import com.solnerio.bjhzy.bean.ShareBean;
import com.solnerio.bjhzy.bean.TabooBean;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.bean.WeChatJumpBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.db.SaveShareListHerbalModel;
import com.solnerio.bjhzy.dialog.AuthWaittingDialog;
import com.solnerio.bjhzy.dialog.ClearTaBooDialog;
import com.solnerio.bjhzy.dialog.EmptyDrugDialog;
import com.solnerio.bjhzy.dialog.ExitEditDialog;
import com.solnerio.bjhzy.dialog.OrderScanCodePayDialog;
import com.solnerio.bjhzy.dialog.OrderWeChatSendDialog;
import com.solnerio.bjhzy.dialog.TipsDialog;
import com.solnerio.bjhzy.dialog.WxPrescribeDialog;
import com.solnerio.bjhzy.event.PrescriptionEvent;
import com.solnerio.bjhzy.event.TemplateEvent;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.interfaces.OnPhoneDialogClickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UmengUtils;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.DialecticalEditText;
import com.solnerio.bjhzy.widget.PrescribeItemTitleLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

/**
 * Implements View.OnTouchListener only for tv_prescribe_tips_time; the onTouch at the end of the
 * class clears that field whenever it is touched.
 */
public class DialecticalActivity extends BaseActivity implements View.OnTouchListener {
    /**
     * Follow-up reminder value sent with every submit; checkData reparses it from
     * tv_prescribe_tips_time just before building the request, so a value restored from a local
     * draft only survives if the text field agrees.
     */
    private int prescribe_tips_time=0;
    /**
     * Bound to the same view id as mEnquiryPrice further down, so both fields point at one widget;
     * every listener in this class is attached through mEnquiryPrice.
     */
    @BindView(R.id.mEnquiryPrice)
    private DialecticalEditText enquiryprice;
    /**
     * Shows the enquiry price; the enquiry watcher first copies the raw text here, then
     * TotalCancal rewrites it with a currency mark and two decimals.
     */
    @BindView(R.id.mDetailFeeTxt_enquiryprice)
    private TextView mDetailFeeTxt_enquiryprice;
    /**
     * Enquiry price row, shown when a non-empty enquiry price is typed by a doctor whose attribute
     * is "1", hidden again when the field is cleared, and forced visible by setPhotoDrugBean.
     */
    @BindView(R.id.mFee_enquiryprice)
    private RelativeLayout mFee_enquiryprice;
    /**
     * The two sex checkboxes behave as a radio pair through the listeners in initPicker, and their
     * check state is what sets mTvSexEdit.
     */
    @BindView(R.id.check_man)
    private CheckBox chekck_man;
    @BindView(R.id.check_woman)
    private CheckBox chekck_woman;
    /**
     * Clicking this starts a new prescription slot in the same way as mRlAddNewLayout.
     */
    @BindView(R.id.mNewEdit)
    private TextView mNewEdit;
    /**
     * Divider hidden together with the fee rows when the doctor attribute is not "1".
     */
    @BindView(R.id.view_lineLay)
    private View View_LineLay;
    @BindView(R.id.mEnquiryPrice)
    private DialecticalEditText mEnquiryPrice;//询价价格
    @BindView(R.id.mNameEdit)
    private DialecticalEditText mNameEdit;
    @BindView(R.id.mAgeEdit)
    private DialecticalEditText mAgeEdit;
    /**
     * Touching the scroll view hides the soft keyboard; smoothScrollTo and checkData also scroll
     * it to bring fields into view.
     */
    @BindView(R.id.mScrollView)
    private ScrollView mScrollView;
    /**
     * Row holding the isPrescription spinner; hidden for the photo order tag 5, where
     * isPrescription is fixed to "1".
     */
    @BindView(R.id.rl_isprescription)
    private RelativeLayout rl_isprescription;
    /**
     * Spinner positions 0 to 4 map to isPrescription "1" to "5" in initView.
     */
    @BindView(R.id.spinner_isprescription)
    private AppCompatSpinner spinner_isprescription;//是否开中药用药
    @BindView(R.id.view_line)
    private View View_Line;
    /**
     * Filled by the PriceBean handler with the largest per-slot day sum; checkData refuses to
     * submit while it is blank and parses it as an integer.
     */
    @BindView(R.id.tv_prescribe_tips_time)
    private DialecticalEditText tv_prescribe_tips_time;
    /**
     * Area for adding further prescriptions; hidden for photo orders by setPhotoDrugVisiable and
     * setPhotoDrugBean so a photo order keeps its single prescription.
     */
    @BindView(R.id.ll_add_new_kaifang)
    private LinearLayout LL_Add_New_KaiFang;
    /**
     * Clicking it opens TipsDialog through showTipsDialog.
     */
    @BindView(R.id.tv_tips)
    private TextView tv_tips;


    /**
     * Link to PhotoDrugDataActivity, shown only for tag 5 and hidden for tag 1.
     */
    @BindView(R.id.ll_gophotodrug_data)
    private LinearLayout mLGoPhotoDrugData;
    /**
     * Photo order header, toggled together with mLGoPhotoDrugData.
     */
    @BindView(R.id.rl_photodrug_top)
    private RelativeLayout mBgPhotoPrescribeTop;

    /**
     * Fee percentage used by TotalCancal; 0 means no fee and values above 100 also add no fee. It
     * is also written back into mSelectFeeTxt each time TotalCancal runs.
     */
    private int mLastPercent;
    /**
     * Set true only by initBundle when a bundle extra is present; while it is false checkData
     * stops with a toast for every tag except 5.
     */
    private boolean mlastfeequjian=false;
    private boolean istaboo=false;

    /**
     * Read from the SHOWTOVOIDORDER extra; when true, initView gives tv_operate the void label
     * that its click handler checks before opening ToVoidOrderActivity.
     */
    private boolean ShowRightTitle;
    @BindView(R.id.tv_operate)
    private TextView tv_operate;

    private String mDoctorId;
    private String mTitle;
    private String mOrderId;
    /**
     * Read from the data_cache preferences in initData and sent as the organisation id with online
     * and phone submits.
     */
    private String mOrgId;
    /**
     * Holds diagnosis text rather than a lookup id: getDialecticalInfo puts it straight into
     * mDiseaseEdit, and mDoctorconclusionId goes into mDiscriminateEdit.
     */
    private String mArguediseaseId;
    private String mDoctorconclusionId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // inject must run before initBundle, because initBundle already writes to mSelectFeeTxt;
        // initBundle must precede initView, which reads mTitle, mCurPageTag and ShowRightTitle;
        // initData then starts the network requests; setDialog builds the authentication dialog
        // used by checkData.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialectical);
        ViewUtils.inject(this);
        initBundle();
        initView();
        initData();
        setDialog();
    }

    /**
     * Copies the launch bundle into fields and sets the fee percentage range. Without the bundle
     * extra only the doctor fields are set and mlastfeequjian keeps its earlier value, which on
     * first creation is false.
     */
    private void initBundle() {
        // The doctor must already be held by GlobalApplication, because its id, percentages and
        // attribute are read here and throughout the class.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mDoctorId = mDoctor.getDoctorId();
        Bundle extra = getIntent().getBundleExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE");
        if (extra != null) {
            mCurPageTag = extra.getInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG");    //获得当前页，处方来源
            mTitle = extra.getString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TITLE");
            ShowRightTitle=extra.getBoolean("SHOWTOVOIDORDER");//true作废处方,再次开方

            mOrderId = extra.getString("ORDER_ID");
            mPatientId = extra.getString("PATIENT_ID");



            // Tag 4 also takes its herb list from the BUNDLE_EXTRA_BINGLI_ORDERID extra;
            // getDrugInfo later hands that list to onEvent(NewHerbalsListBean) as prescription
            // one.
            if(mCurPageTag==4){//上个订单页面继续开方传递过来的

                mTypeId=extra.getString("EDIT_PRESCRIPTION_SHAPE_ID");
                mBrandId=extra.getString("EDIT_BRAND_ID");
                mHerbal=extra.getParcelableArrayList("BUNDLE_EXTRA_BINGLI_ORDERID");

            }else{
                mTypeId=extra.getString("EDIT_PRESCRIPTION_SHAPE_ID");
                mBrandId=extra.getString("EDIT_BRAND_ID");

            }
            mConfirmTitle = extra.getString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_BUTTON_TITLE");
            mTelephone = extra.getString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TELEPHONE");
            mPrescribeId = extra.getString("BUNDLE_EXTRA_ONLINE_PRESCRIBE_ID");
            mPatientInfo = (PatientInfoBean) extra.getSerializable("BUNDLE_EXTRA_ONLINE_PRESCRIBE_PATIENT_INFO");
            // On first creation mLastPercent is 0, so the last saved percentage is loaded from the
            // data preferences and shown clamped: with start 5, end 30 and a saved 40 the field
            // shows 30; with one base percent it shows the end percent. The reset further down
            // changes mLastPercent again, and TotalCancal later writes that value into the field.
            if (mLastPercent == 0) {
                mLastPercent = SPUtils.getInstance("data").getInt("diagnosis_service_fee", 0);

                List<Integer> basePercent = mDoctor.getBasePercent();
                if (basePercent.size()==2) {
                    if (mLastPercent >= mDoctor.getStartPercent() && mLastPercent <= mDoctor.getEndPercent()) {
                        mSelectFeeTxt.setText(""+ mLastPercent);
                    } else {
                        mSelectFeeTxt.setText("" + mDoctor.getEndPercent());
                    }
                }else if(basePercent.size()==1){
                    mSelectFeeTxt.setText(""+ mDoctor.getEndPercent());
                }
            }
            // A non-empty herb list under this key replaces mHerbal, including the one a tag 4
            // launch has just read.
            if (extra.getParcelableArrayList("BUNDLE_EXTRA_ONLINE_HERBALLIST_ID")!=null&&extra.getParcelableArrayList("BUNDLE_EXTRA_ONLINE_HERBALLIST_ID").size()>0) {
                mHerbal = extra.getParcelableArrayList("BUNDLE_EXTRA_ONLINE_HERBALLIST_ID");
            }

            mArguediseaseId = extra.getString("EDIT_ARGUEDISEASE_ID");
            mDoctorconclusionId = extra.getString("EDIT_DOCTORCONCLUSION_ID");
            mMedicationAdvice = extra.getString("EDIT_MEDICATIONADVICE_ID");
            mTaboo = extra.getString("EDIT_MTABOO_ID");
            // Falls back to the default after-meal take time when the extra is missing, so
            // mMedicationTime is non-empty after a bundle has been read.
            mMedicationTime = extra.getString("EDIT_MMTIME_ID") == null ? "饭后一小时服" : extra.getString("EDIT_MMTIME_ID");
            // A base percent list of size 2 is a range and starts at getStartPercent; size 1 is a
            // fixed value taken from the list; any other size means no fee. For example a list of
            // [10] gives mLastPercent 10.
            List<Integer> basePercent = mDoctor.getBasePercent();
            if (basePercent.size()==2) {
                mLastPercent=mDoctor.getStartPercent();
            }else if(basePercent.size()==1){
                mLastPercent=basePercent.get(0);
            }else{
                mLastPercent=0;
            }
            // Marks that the fee range was read from the current doctor, which checkData requires
            // before submitting.
            mlastfeequjian=true;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent is needed so initBundle's getIntent call sees the new extras.
        setIntent(intent);
        // Only the bundle and data loading are repeated; initView is not rerun, so listeners are
        // not registered twice and the title, hints and tag-based visibility keep their first
        // values.
        initBundle();
        initData();
    }

    private void initView() {


        // Uses the bundle title when present, otherwise the default open-prescription string.
        tv_title.setText(TextUtils.isEmpty(mTitle) ? getString(R.string.im_item_open) : mTitle);

        if(ShowRightTitle){
            tv_operate.setText("作废处方");
        }

        // The hint shows the allowed percentage: for a range of 5 to 30 it reads the range text
        // with 5-30, for a single value only that value.
        List<Integer> basePercent = mDoctor.getBasePercent();
        if (basePercent.size()==2) {
            mSelectFeeTxt.setHint("比例" + mDoctor.getStartPercent() + "-" + mDoctor.getEndPercent());
        }else if(basePercent.size()==1){
            mSelectFeeTxt.setHint("比例" + basePercent.get(0));
        }

         if(mCurPageTag==1){
             mBgPhotoPrescribeTop.setVisibility(View.GONE);
             mLGoPhotoDrugData.setVisibility(View.GONE);
         }

         if(mCurPageTag==5) {//照片开方
             mBgPhotoPrescribeTop.setVisibility(View.VISIBLE);
             mLGoPhotoDrugData.setVisibility(View.VISIBLE);
         }

        // Hides the right button of the diagnosis title layout on this screen.
        mPTLZhenduan.setRightButtonVisible(false);
        mSendDialectical.setText(TextUtils.isEmpty(mConfirmTitle) ? getString(R.string.confirm_send) : mConfirmTitle);
        // tv_prescribe_tips_time gets the activity itself as touch listener, whose onTouch clears
        // the field.
        tv_prescribe_tips_time.setOnTouchListener(this);

          // For photo orders (tag 5) the touch listeners below return true, consuming the touch so
          // the field cannot be focused or edited, and show a toast; for other tags they return
          // false and the view handles the touch normally.
          mSelectFeeTxt.setOnTouchListener(new View.OnTouchListener() {//费用比例
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(mCurPageTag==5){
                      ToastUtil.myToast("此方不可修改诊后服务费比例");
                      return true;
                  }
                  return false;
              }
          });
          mNameEdit.setOnTouchListener(new View.OnTouchListener() {//姓名
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(mCurPageTag==5){
                      ToastUtil.myToast("此方不可修改患者基础信息");
                      return true;
                  }
                  return false;
              }
          });
          mAgeEdit.setOnTouchListener(new View.OnTouchListener() {//年龄
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(mCurPageTag==5){
                      ToastUtil.myToast("此方不可修改患者基础信息");
                      return true;
                  }
                  return false;
              }
          });
          mDiseaseEdit.setOnTouchListener(new View.OnTouchListener() {//辨证
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(mCurPageTag==5){
                      ToastUtil.myToast("此方不可修改患者基础信息");
                      return true;
                  }
                  return false;
              }
          });
          mDiscriminateEdit.setOnTouchListener(new View.OnTouchListener() {//疾病
              @Override
              public boolean onTouch(View v, MotionEvent event) {
                  if(mCurPageTag==5){
                      ToastUtil.myToast("此方不可修改患者基础信息");
                      return true;
                  }
                  return false;
              }
          });



        // The live fee watcher is attached only when the doctor has a start-to-end range; with a
        // fixed or missing percentage the field is disabled instead.
        if (mDoctor.getBasePercent().size()==2) {
            mSelectFeeTxt.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    LogUtils.e("mSelectFeeTxt===>>>beforeTextChanged" + s.toString());
                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    LogUtils.e("mSelectFeeTxt===>>>onTextChanged" + s.toString());
                }

                @Override
                public void afterTextChanged(Editable s) {
                    LogUtils.e("mSelectFeeTxt===>>>afterTextChanged" + s.toString());

                    // Empty text is ignored, so clearing the field leaves mLastPercent at its last
                    // value.
                    if(!TextUtils.isEmpty(s)){

                        // Photo orders keep the percentage that came with the order.
                        if(mCurPageTag == 5){
                            return;
                        }

                        if(mDoctor.getBasePercent().size()==2) {

                            // Values above the end percent are pulled back: with end 30, typing 45
                            // shows 30, sets mLastPercent to 30 and shows the maximum toast. The
                            // watcher is removed around setText and TotalCancal, which also calls
                            // setText on this field, so the rewrite does not re-enter
                            // afterTextChanged.
                            if (Integer.parseInt(s.toString()) > mDoctor.getEndPercent()) {
                                mSelectFeeTxt.removeTextChangedListener(this);
                                mSelectFeeTxt.setText("" + mDoctor.getEndPercent());
                                mLastPercent = mDoctor.getEndPercent();
                                TotalCancal();
                                mSelectFeeTxt.addTextChangedListener(this);
                                if(mCurPageTag != 5) {
                                    ToastUtil.myToast("诊后服务费比例最高不超过" + mDoctor.getEndPercent() + "%");
                                }
                            }else{
                                // Values up to the end percent are taken as typed, including ones
                                // below getStartPercent; TotalCancal recomputes the fee with the
                                // watcher detached for the same re-entry reason.
                                mLastPercent = Integer.parseInt(s.toString());
                                mSelectFeeTxt.removeTextChangedListener(this);
                                TotalCancal();
                                mSelectFeeTxt.addTextChangedListener(this);

                            }

                            // Places the cursor after the rewrite: position 2 for a
                            // three-character entry or when the field now holds at least two
                            // characters, otherwise position 1. A single "0" leaves the cursor
                            // alone.
                            if (!s.toString().equals("0")) {
                                if (s.length() == 3 || (s.length() == 2 && mSelectFeeTxt.getText().toString().length() >= 2)) {
                                    mSelectFeeTxt.setSelection(2);
                                } else {
                                    mSelectFeeTxt.setSelection(1);
                                }
                            }
                        }

                    }
                }
            });
        }else{
            // Without a range the field cannot be typed in and loses focus, so its value comes
            // only from TotalCancal.
            mSelectFeeTxt.setEnabled(false);
            mSelectFeeTxt.clearFocus();
        }

        // Watcher for mDiseaseEdit that searches the last space-separated word and remembers, in
        // mDiseaseEditName, the text that a picked suggestion is appended to.
        mDisTextWatcher=new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pure insertions leave the remembered base text unchanged.
                if (before == 0) {
                    return;
                }
                // The test is true only for a net deletion; when the replacement span is empty
                // (count 0) the current text becomes the base for the next suggestion pick, for
                // example deleting a partial word after "cough " keeps "cough " as the base.
                int i = count - before;
                if (i <= 0 && i != 0) {
                    if (count == 0) {
                        mDiseaseEditName = s.toString();
                    } else {
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text does not start a search.
                if(s==null||s.length()==0)return;

                // Java split drops trailing empty strings, so "cough fe" searches "fe", "cough "
                // searches "cough", and text of only spaces yields an empty array and an empty
                // word.
                String[] ss = s.toString().split(" ");

                // 只有空格时没有可取的词
                String str = ss.length > 0 ? ss[ss.length - 1] : "";
                // Any empty last word clears the base text and skips the search, so the second
                // half of the condition does not change the outcome.
                if (TextUtils.isEmpty(str) && (str.length() == 0 || mDiseaseEditName.equals(s.toString()))) {
                    mDiseaseEditName = "";
                    return;
                } else {

                    // Index "1" routes the search to the argue-disease endpoint and the results to
                    // mDiseaseEdit.
                    searchKeyword(str.trim(), "1");
                }
            }
        };
        // Same word search for mDiscriminateEdit, using index "2" and the base text
        // mDiseaseminateEditName.
        mDisminateTextWatcher=new TextWatcher(){
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (before != 0) {
                    int i = count - before;
                    if (i <= 0 && i != 0) {
                        if (count == 0) {
                            mDiseaseminateEditName = s.toString();
                            return;
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty field splits into one empty string, which the check below turns into an
                // early return, so no separate empty guard is needed here.
                String[] ss = s.toString().split(" ");

                String str = "";

                if (ss.length >= 1) {
                    str = ss[ss.length - 1];
                } else {
                    str = "";
                }

                if (TextUtils.isEmpty(str) && (str.length() == 0 || mDiseaseminateEditName.equals(s.toString()))) {
                    mDiseaseminateEditName = "";
                    return;
                } else {
                    // Index "2" routes the search to the doctor-conclusion endpoint and the
                    // results to mDiscriminateEdit.
                    searchKeyword(str.trim(), "2");
                }
            }
        };

        // The watchers are kept in fields so the item click handlers and updateword can detach and
        // reattach them.
        mDiseaseEdit.addTextChangedListener(mDisTextWatcher);
        mDiscriminateEdit.addTextChangedListener(mDisminateTextWatcher);


        // On a suggestion pick the watcher is detached so setText does not start a new search; the
        // text becomes base plus choice plus a space and the cursor moves to the end. From an
        // empty base, typing "fe" and picking "fever" gives "fever "; a later pick of "cold" after
        // the base "fever " gives "fever cold ".
        mDiseaseEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDiseaseEdit.removeTextChangedListener(mDisTextWatcher);
                String selection = ((AutoComAdapter) mDiseaseEdit.getAdapter()).getItem(position);

                String s = mDiseaseEditName + selection + " ";

                mDiseaseEdit.setText(s);
                mDiseaseEdit.setSelection(s.length());
                mDiseaseEditName=s;
                mDiseaseEdit.addTextChangedListener(mDisTextWatcher);

            }
        });
        // Same suggestion handling for mDiscriminateEdit with its own base text and watcher.
        mDiscriminateEdit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                mDiscriminateEdit.removeTextChangedListener(mDisminateTextWatcher);
                String selection = ((AutoComAdapter) mDiscriminateEdit.getAdapter()).getItem(position);

                String s = mDiseaseminateEditName + selection + " ";
                mDiscriminateEdit.setText(s);
                mDiscriminateEdit.setSelection(s.length());
                mDiseaseminateEditName=s;
                mDiscriminateEdit.addTextChangedListener(mDisminateTextWatcher);
            }
        });

        // Maps spinner position to the isPrescription code; for example position 2 sends "3".
        // Positions outside 0 to 4 leave the previous code in place.
        spinner_isprescription.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                switch (position) {
                    case 0:
                        isPrescription = "1";
                        break;
                    case 1:
                        isPrescription = "2";
                        break;
                    case 2:
                        isPrescription = "3";
                        break;
                    case 3:
                        isPrescription = "4";
                        break;
                    case 4:
                        isPrescription = "5";
                        break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Keeps mEnquiryPricePercent in step with the enquiry field and recomputes the total on
        // every change.
        mEnquiryPrice.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (s.length() > 0) {
                    String markstr = s.toString();
                    String str = markstr.replace("￥", "");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Strips the currency mark before parsing, so "¥12.5" becomes 12.5; text that
                // still fails to parse counts as 0 so the total keeps working.
                if (!TextUtils.isEmpty(s) && s.length() > 0) {
                    mDetailFeeTxt_enquiryprice.setText(s);
                    String str = s.toString();
                    String str1 = str.replace("￥", "");

                    try {
                        mEnquiryPricePercent = Double.parseDouble(str1.trim());
                    } catch (NumberFormatException e) {
                        mEnquiryPricePercent = 0;
                    }
                    // The enquiry row is shown only for doctors whose attribute is "1".
                    if (GlobalApplication.getInstance().getDoctor().getDoctorattribute().equals("1")) {
                        mFee_enquiryprice.setVisibility(View.VISIBLE);
                        View_Line.setVisibility(View.VISIBLE);
                    }
                    TotalCancal();
                } else {
                    // A cleared field removes the enquiry price from the total and hides its row.
                    mEnquiryPricePercent = 0;

                    mFee_enquiryprice.setVisibility(View.GONE);
                    View_Line.setVisibility(View.GONE);
                    TotalCancal();
                }
            }
        });

        mScrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Returning false lets the scroll view still scroll after the keyboard is hidden.
                KeyboardUtils.hideSoftInput(v);
                return false;
            }
        });

        // Used to record analytics events on successful phone, photo and WeChat submits.
        umengUtils = new UmengUtils(this);

        // Sets up the authentication banner from the cached authentication state.
        setTitleAuth();

        // Photo orders hide the spinner row and send isPrescription "1".
        if(mCurPageTag==5){//照片开方
            rl_isprescription.setVisibility(View.GONE);
            isPrescription = "1";
        }else {
            rl_isprescription.setVisibility(View.VISIBLE);
        }

        // For doctors whose attribute is not "1" the enquiry and fee rows are hidden and
        // mLastPercent becomes 0, so TotalCancal adds no fee for them.
        if (!mDoctor.getDoctorattribute().equals("1")) {
            mRlSelectEnquiryPrice.setVisibility(View.GONE);
            //服务费价格
            mFeeLay.setVisibility(View.GONE);
            View_LineLay.setVisibility(View.GONE);

            mFee_enquiryprice.setVisibility(View.GONE);

            mLastPercent = 0;
        }
        /***添加弹窗***/
        editDialog=new ExitEditDialog(this);
        // Exit dialog shown by onBackPressed: confirming saves the whole form as a local draft
        // keyed by patient id, which initData reads back through getLatestHerbal on a later visit;
        // cancelling leaves without saving. Both choices finish the activity.
        editDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm(Object o) {
                DBFlowHelper.writeHerbalList(mPatientId, System.currentTimeMillis(),
                        mNameEdit.getText().toString(),
                        mTvSexEdit, mAgeEdit.getText().toString(),
                        mDiseaseEdit.getText().toString(),
                        mDiscriminateEdit.getText().toString(),
                        mLastPercent, prescribe_tips_time,
                        mEnquiryPricePercent,
                        isPrescription,
                        sum1, taketime1, day1,
                        sum2, taketime2, day2,
                        sum3, taketime3, day3,
                        mMedicationTime, mMedicationAdvice,
                        mMedicationTimeTwo, mMedicationAdviceTwo,
                        mMedicationTimeThree, mMedicationAdviceThree,
                        mTypeId, mBrandId, mTypeIdTwo, mBrandIdTwo, mTypeIdThree, mBrandIdThree);
                finish();
            }

            @Override
            public void onCancel() {
                finish();
            }
        });

    }

    /**
     * Builds the dialog that checkData shows when the cached authentication state is not "1";
     * confirming it opens NewAuthDatumActivity with a fade transition.
     */
    private void setDialog(){
        authWaittingDialog=new AuthWaittingDialog(this);
        authWaittingDialog.setOnDialogClickListener(new OnDialogClickListener() {
            @Override
            public void onConfirm(Object o) {
                Intent intent = new Intent();
                //跳转认证资料
                intent.setClass(DialecticalActivity.this, NewAuthDatumActivity.class);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }

            @Override
            public void onCancel() {

            }
        });
    }


    /**
     * Does nothing if setDialog has not yet run.
     */
    public void showAuthWaitingDialog() {
        if (authWaittingDialog != null)
            authWaittingDialog.show();
    }


    // 病人的详细信息
    private String mPatientId = "";
    /**
     * Set by initBundle; initView, initData and checkData all read it, so it must be available
     * before they run.
     */
    private DoctorBean mDoctor;

    /**
     * Dosage-form groups, each holding its brand and pharmacy entries, built by getDrugInfo. The
     * same list object is handed to the adapter, and CommonUtils.getHospitalId looks up pharmacy
     * ids in it from a shape id and brand id.
     */
    private List<BrandBean.TypeItem> mTypeList = new ArrayList<>();


    @BindView(R.id.mSendDialectical)
    private Button mSendDialectical;

    @BindView(R.id.mSelectFeeLay)
    private LinearLayout mSelectFeeLay;
    @BindView(R.id.mSelectFeeTxt)
    private DialecticalEditText mSelectFeeTxt;
    @BindView(R.id.ptl_zhenduan_title)
    private PrescribeItemTitleLayout mPTLZhenduan;

    /**
     * Its data list is the working set of prescriptions: index 0, 1 and 2 are slots one, two and
     * three, and checkData reads them by position.
     */
    private DialecticalAdapter mdialectialAdapter;
    /**
     * Holds the list that slots two and three are appended to in onEvent(NewHerbalsListBean); it
     * is replaced whenever a whole list is rebuilt from a reuse, template or slot-one event.
     */
    private DialecticalBean mDialectialBean;
    /**
     * Built by BatchParams from batchempBean and read by conversionReuseBean.
     */
    private List<NewHerbalsListBean> ListHerbals = new ArrayList<>();


    /**
     * Herb list from the bundle; for tag 4 it becomes prescription one.
     */
    private ArrayList<Herbal> mHerbal = new ArrayList<>();
    /**
     * Empty fallbacks handed to DrugEditActivity by goEditDrug when slot two or three has no row
     * yet.
     */
    private ArrayList<Herbal> mHerbalListTwo = new ArrayList<>();
    private ArrayList<Herbal> mHerbalListThree = new ArrayList<>();


    @BindView(R.id.mCfRv)
    private RecyclerView mCfRv;//处方详列表

    /**
     * Shape and brand ids of slot one; getDrugInfo overwrites bundle values with the default brand
     * for every tag except 4, and onEvent(NewHerbalsListBean) updates them.
     */
    private String mTypeId, mBrandId;
    /**
     * Display names used only for the editor title built in goEditDrug.
     */
    private String mBrandName, mBrandNameTwo, mBrandNameThree;
    private String mTypeName, mTypeNameTwo, mTypeNameThree;


    /**
     * Slots two and three fall back to slot one's values in goEditDrug when these are empty.
     */
    private String mBrandIdTwo, mBrandIdThree;
    private String mTypeIdTwo, mTypeIdThree;

    /**
     * Empty means no pharmacy resolved yet; checkData looks the id up from the row's shape and
     * brand and replaces a stored value that no longer matches.
     */
    private String mHospitalId = "";
    private String mHospitalIdTwo = "";
    private String mHospitalIdThree = "";

    /**
     * Taboo text passed to MedicalAdviceActivity and included in the photo order note.
     */
    private String mTaboo = "";

    /**
     * Per-slot day sums, doses per day and takes per dose kept as numeric strings: isupdataone,
     * the PriceBean handler and conversionReuseBean parse them with Double.valueOf, so only
     * numbers may be stored. sum comes from PriceBean, day and taketime from OtherCFBean or a
     * restored draft.
     */
    private String sum1 = "7", sum2 = "7", sum3 = "7";
    private String day1 = "1", day2 = "1", day3 = "1";
    private String taketime1 = "2", taketime2 = "2", taketime3 = "2";

    /**
     * Default after-meal take time per slot; checkData also falls back to this text when a slot's
     * value is null or empty.
     */
    private String mMedicationTime = "饭后一小时服";
    private String mMedicationTimeTwo = "饭后一小时服";
    private String mMedicationTimeThree = "饭后一小时服";
    private String mMedicationAdvice = "", mMedicationAdviceTwo = "", mMedicationAdviceThree = "";

    /**
     * Tag 4 takes its herbs from the bundle and tag 5 is a read-only photo order loaded by
     * getPhotoDrugPrescription; checkData sends tags 0 and 4 to the online endpoint, 5 to the
     * photo endpoint and any other tag to the phone endpoint.
     */
    private int mCurPageTag = 0; //表示当前醫生開方页面请求的标记 0：在线处方，1：电话处方,2:微信处方

    private String mTelephone = "";
    private String mPrescribeId = "";

    /**
     * Slot one price line: shown with "unit * count = total" by the PriceBean handler and hidden
     * when any slot is removed through ClearCfBean.
     */
    @BindView(R.id.mDrugPriceTxt)
    private TextView mDrugPriceTxt;
    @BindView(R.id.rl_DrugPrice)
    private RelativeLayout mRLDrugPrice;

    /**
     * Fee amount written by TotalCancal.
     */
    @BindView(R.id.mDetailFeeTxt)
    private TextView mDetailFeeTxt;
    /**
     * Grand total written by TotalCancal in the emphasized colour; its text is also passed on with
     * the submitted order.
     */
    @BindView(R.id.mSumPriceTxt)
    private TextView mSumPriceTxt;
    //处方2，3
    @BindView(R.id.mDrugPriceTxtTwo)
    private TextView mDrugPriceTxtTwo;
    @BindView(R.id.rl_DrugPriceTwo)
    private RelativeLayout mRLDrugPriceTwo;

    @BindView(R.id.mDrugPriceTxtThree)
    private TextView mDrugPriceTxtThree;
    @BindView(R.id.rl_DrugPriceThree)
    private RelativeLayout mRLDrugPriceThree;

    /**
     * Fee row hidden for doctors whose attribute is not "1".
     */
    @BindView(R.id.mFeeLay)
    private RelativeLayout mFeeLay;

    /**
     * Guards that stop a second DrugEditActivity launch while one is already starting; onResume
     * resets all three.
     */
    private boolean mIsEditDrug = false;
    private boolean mIsEditDrugTwo = false;
    private boolean mIsEditDrugThree = false;

    private int baselocation = 0;


    /**
     * Used by getDialecticalInfo when no patient id is known, and by setPhonePatientBean for tag
     * 1.
     */
    private PatientInfoBean mPatientInfo;//上个页面传过来的患者信息

    /**
     * Drug totals of slots one to three, summed by TotalCancal and set through CFCancal.
     */
    private double YfTotalDrugPrice = 0, YfTotalDrugPriceTwo = 0, YfTotalDrugPriceThree = 0;
    /**
     * Holds "男", "女" or empty. The checkbox listeners overwrite it whenever a box's state changes,
     * so setUserInfo's raw "1" or "2" normally gives way to one of these, and checkData sends "1"
     * for "男" and "2" for any other non-empty value.
     */
    private String mTvSexEdit = "";

    //开方
    private String isPrescription = "1";
    /**
     * Autocomplete field searched with index "1"; suggestions arrive through
     * onEvent(AutoComplateBean).
     */
    @BindView(R.id.mDiseaseEdit)
    private AutoCompleteTextView mDiseaseEdit;
    /**
     * Autocomplete field searched with index "2".
     */
    @BindView(R.id.mDiscriminateEdit)
    private AutoCompleteTextView mDiscriminateEdit;

    //询价价格
    private double mEnquiryPricePercent = 0;

    /**
     * Enquiry price row, hidden for doctors whose attribute is not "1".
     */
    @BindView(R.id.mRlSelectEnquiryPrice)
    private LinearLayout mRlSelectEnquiryPrice;
    private FragmentManager mFragmentManager;


    /**
     * Becomes true when getDrugInfo finds a row flagged as default; goEditDrug opens the editor
     * only when this is true and mHospitalId is set.
     */
    private boolean isDefault = false;//是否显示默认处方

    @BindView(R.id.tv_title)
    private TextView tv_title;



    /**
     * Slot names used in validation toasts, indexed 0 to 2 like the adapter rows.
     */
    private String[] titlestr = {"处方一", "处方二", "处方三"};


    private void initData() {
        // Organisation id cached in the data_cache preferences and sent with online and phone
        // submits.
        mOrgId = SPUtils.getInstance("data_cache").getString("EDIT_HOSPITAL_ID");
        mPTLZhenduan.setOrderId(mOrderId);
        mFragmentManager = getFragmentManager();
        if (TextUtils.isEmpty(mDoctorId)) {
            mDoctorId = mDoctor.getDoctorId();
        }

        // Loads the latest local draft for this patient before the requests start, so
        // QueryBatchTempPrescription can restore it once getDrugInfo returns.
        wechatherbal = DBFlowHelper.getLatestHerbal(mPatientId);

        // getDrugInfo's callback checks mdialectialAdapter for null, because the adapter is only
        // created further down in this method.
        getDrugInfo();
        getDialecticalInfo();
        getDecoctions();
        // Both autocomplete fields start with an empty adapter; onEvent(AutoComplateBean) installs
        // a new one per search result.
        AutoComAdapter autoComAdapter = new AutoComAdapter(this, null);
        mDiseaseEdit.setAdapter(autoComAdapter);
        mDiscriminateEdit.setAdapter(autoComAdapter);
        initPicker();
        // Phone prescriptions (tag 1) prefill name, sex and age from the bundle's patient info.
        if (mCurPageTag == 1 && mPatientInfo != null) {
            setPhonePatientBean(mPatientInfo);
        }
        mCfRv.setLayoutManager(new LinearLayoutManager(this));
        // The adapter receives the shared mTypeList, which getDrugInfo fills later.
        mdialectialAdapter=new DialecticalAdapter(this,mPatientId,mCurPageTag,mTypeList,null);
        mCfRv.setAdapter(mdialectialAdapter);

        mScrollView.scrollTo(0, 0);
    }

    /**
     * Makes the sex checkboxes exclusive: checking one unchecks the other, and unchecking a box
     * clears mTvSexEdit. For tag 5 touches are consumed so the sex cannot change.
     */
    private void initPicker() {

        chekck_man.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mCurPageTag==5){
                    ToastUtil.myToast("此方不可修改患者基础信息");
                    return true;
                }
                return false;
            }
        });
        chekck_woman.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if(mCurPageTag==5){
                    ToastUtil.myToast("此方不可修改患者基础信息");
                    return true;
                }
                return false;
            }
        });

        chekck_man.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chekck_woman.setChecked(false);
                    mTvSexEdit = "男";
                } else {
                    mTvSexEdit = "";
                }

            }
        });

        chekck_woman.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    chekck_man.setChecked(false);
                    mTvSexEdit = "女";
                } else {
                    mTvSexEdit = "";
                }

            }
        });
    }


    /**
     * 获取辨证信息
     */
    private void getDialecticalInfo() {
        // With both doctor and patient ids the server copy fills the patient fields and the method
        // returns, so the bundle diagnosis text and the medication reset below apply only when a
        // patient id is missing.
        if (!TextUtils.isEmpty(mDoctorId) && !TextUtils.isEmpty(mPatientId)) {
            FokHttpClient.sendRequest(Request.createPostJsonRequest(
                    UrlUtils.getDialecticalInfoUrl(),
                    UrlUtils.getDialecticalInfoParams(mDoctorId, mPatientId)), new NetCallBack() {
                @Override
                public void onSucceed(String responseStr) {
                    try {
                        Gson gson = new Gson();
                        DialecticalDetailBean dialecticalInfo = gson.fromJson(responseStr, DialecticalDetailBean.class);
                        // Only a result of 0 fills the form; a malformed response is swallowed and
                        // leaves the fields as they are.
                        if (dialecticalInfo.getResult() == 0) {
                            setUserInfo(dialecticalInfo.getPatientname(), dialecticalInfo.getSexString(), dialecticalInfo.getAge(), dialecticalInfo.getArguedisease(), dialecticalInfo.getDoctorconclusion());
                        }
                    } catch (Exception e) {

                    }
                }

                @Override
                public void isShowDialog(boolean isShowDialog) {
                }
            });
            return;
        } else if (mPatientInfo != null) {
            // Falls back to the bundle's patient info, putting its birthday value in the age field
            // and leaving both diagnosis fields empty.
            setUserInfo(mPatientInfo.getPatientname(), mPatientInfo.getSex(), mPatientInfo.getBirthday(), "", "");
        }
        // Bundle diagnosis text is applied when either value is present, possibly overwriting the
        // fallback's empty diagnosis.
        if (!TextUtils.isEmpty(mArguediseaseId) || !TextUtils.isEmpty(mDoctorconclusionId)) {
            mDiseaseEdit.setText(mArguediseaseId);
            mDiscriminateEdit.setText(mDoctorconclusionId);
        }
        // mMedicationTime is non-empty after initBundle, so on this path the condition holds and
        // the take time returns to the default while the advice and taboo from the bundle are
        // cleared.
        if (!TextUtils.isEmpty(mMedicationTime) || !TextUtils.isEmpty(mMedicationAdvice) || !TextUtils.isEmpty(mTaboo)) {
            mMedicationTime = "饭后一小时服";
            mMedicationAdvice = "";
            mTaboo = "";
        }
    }

    /**
     * 获取中药煎法
     */
    private void getDecoctions() {
        // Stores the raw decoction response under DECOCTION in the data preferences; nothing in
        // this class parses it.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(
                UrlUtils.getMedicineStateUrl(), UrlUtils.getParamsByKey("jianfa")), new NetCallBack() {
            @Override
            public void onSucceed(String responseStr) {
                SPUtils.getInstance("data").put("DECOCTION", responseStr);
            }

            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
        });
    }

    /**
     * 设置患者信息
     */
    private void setUserInfo(String name, String sex, String age, String arguedisease, String doctorconclusion) {
        // Sex "1" or "男" checks the male box and "2" or "女" the female box, each unchecking the
        // other; any other value leaves both boxes as they were.
        mNameEdit.setText(name);
        mTvSexEdit = sex;
        switch (sex) {
            case "1":
            case "男":
                chekck_man.setChecked(true);
                chekck_woman.setChecked(false);
                break;
            case "2":
            case "女":
                chekck_woman.setChecked(true);
                chekck_man.setChecked(false);
                break;
        }
        mAgeEdit.setText(age);
        mDiseaseEdit.setText(arguedisease);
        mDiscriminateEdit.setText(doctorconclusion);
    }


    /**
     * 获取药方详细信息
     */

    private void getDrugInfo() {
        // mTypeList is emptied before the request, so until the response arrives pharmacy lookups
        // and the add-prescription checks see no data.
        mTypeList.clear();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), UrlUtils.getRemaindParams(mDoctorId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {


                Gson gson = new Gson();
                // The response is a flat list of rows, each pairing a shape with one brand and
                // pharmacy.
                NewBrandBean brandBean = gson.fromJson(responseStr, NewBrandBean.class);
                List<String> list = new ArrayList<>();
                for (NewBrandBean.ParametersBean parametersBean : brandBean.getParameters()) {
                    list.add(parametersBean.getShapename());
                }




                // Grouping starts from the distinct shape names in first-seen order; rows (shape
                // X, brand A), (Y, B), (X, C) yield groups X holding A and C, then Y holding B.
                LinkedHashSet<String> set = new LinkedHashSet<String>(list);

                ArrayList<String> newlist = new ArrayList<String>(set);

                List<BrandBean.TypeItem> items = new ArrayList<>();
                for (int i = 0; i < newlist.size(); i++) {
                    BrandBean.TypeItem typeItem = new BrandBean.TypeItem();
                    typeItem.setItemname(newlist.get(i));
                    typeItem.setPrescriptionshapebrands(new ArrayList<>());
                    items.add(typeItem);
                }


                /**处方形态key，且重新赋值**/
                for (int i = 0; i < items.size(); i++) {

                    BrandBean.TypeItem typeItem = items.get(i);
                    for (int j = 0; j < brandBean.getParameters().size(); j++) {
                        if (typeItem.getItemname().equals(brandBean.getParameters().get(j).getShapename())) {

                            // A group's item code and business state are copied from each matching
                            // row in turn, so the last matching row decides them.
                            typeItem.setItemcode(brandBean.getParameters().get(j).getPrescriptionshapeid());
                            typeItem.setBusinessstate(brandBean.getParameters().get(j).getBusinessstate());

                            BrandBean.TypeItem brandBean1 = new BrandBean.TypeItem();
                            BrandBean.TypeItem.PrescriptionshapebrandsBean
                                    prescriptionshapebrandsBean = brandBean1.new PrescriptionshapebrandsBean();

                            prescriptionshapebrandsBean.setBrandid(brandBean.getParameters().get(j).getBrandid());
                            prescriptionshapebrandsBean.setHospitaid(brandBean.getParameters().get(j).getPharmacy_id());
                            // Brand entries use the brand id both as brand id and item code, and
                            // carry the row's pharmacy id that CommonUtils.getHospitalId later
                            // returns.
                            prescriptionshapebrandsBean.setItemcode(brandBean.getParameters().get(j).getBrandid());
                            prescriptionshapebrandsBean.setPrescriptionshapeid(brandBean.getParameters().get(j).getPrescriptionshapeid());
                            prescriptionshapebrandsBean.setItemname(brandBean.getParameters().get(j).getBrandname());
                            prescriptionshapebrandsBean.setIntro(brandBean.getParameters().get(j).getIntro());
                            prescriptionshapebrandsBean.setDefalut(false);
                            typeItem.getPrescriptionshapebrands().add(prescriptionshapebrandsBean);

                        }
                    }


                }

                // Adds to the shared list object rather than replacing it, so the adapter's
                // reference stays valid.
                mTypeList.addAll(items);
                if (mdialectialAdapter != null) mdialectialAdapter.setmTypeList(mTypeList);

                if (brandBean.getParameters().size() > 0) {
                    if (items.size() > 0) {
                        // Except for tag 4, which keeps the bundle's shape and brand, every row
                        // flagged "1" overwrites the slot-one ids, so the last flagged row wins.
                        if (mCurPageTag != 4) {//上个订单页面传递过来的
                            for (NewBrandBean.ParametersBean parametersBean : brandBean.getParameters()) {


                                if (parametersBean.getIsDefault().equals("1")) {
                                    mTypeId = parametersBean.getPrescriptionshapeid();
                                    mTypeName = parametersBean.getShapename();
                                    mBrandId = parametersBean.getBrandid();
                                    mBrandName = parametersBean.getBrandname();
                                    mHospitalId = parametersBean.getPharmacy_id();
                                    isDefault = true;
                                }

                            }
                        }

                    }
                }


                // Prefill choice: tags other than 4 and 5 query the server temporary copy; tag 5
                // locks the layout and loads the photo order; tag 4 feeds the bundle herb list
                // into onEvent as prescription one.
                if (mCurPageTag != 4 && mCurPageTag != 5) {
                    QueryBatchTempPrescription();
                } else if (mCurPageTag == 5) {
                    setPhotoDrugVisiable();
                    getPhotoDrugPrescription();
                } else {
                    NewHerbalsListBean eventBus = new NewHerbalsListBean("1", mBrandId, mTypeId, mHerbal, mHospitalId);
                    onEvent(eventBus);

                }

            }

        });
    }

    /**
     * Server temporary copy read by QueryBatchTempPrescription and converted by BatchParams.
     */
    private BatchTempBean batchempBean;

    /**
     * Sends the current rows to the temporary-copy endpoint as one record per herb, tagged "one",
     * "two" or "three" by row position: a first row with 3 herbs and a second with 2 give five
     * records. An empty patient id is replaced by the placeholder id, and the response is ignored.
     */
    private void SaveBatchTempPrescription(List<DialecticalBean.DialecticalCFBean> mSelectList) {

        List<BatchTempPrescription> listparams = new ArrayList<>();
        for (int i = 0; i < mSelectList.size(); i++) {

            String state = "";
            if (i == 0) {
                state = "one";
            }
            if (i == 1) {
                state = "two";
            }
            if (i == 2) {
                state = "three";
            }


            for (int j = 0; j < mSelectList.get(i).getHerbals().size(); j++) {
                BatchTempPrescription mBatchTempPrescription = new BatchTempPrescription(
                        state,
                        GlobalApplication.getInstance().
                                getDoctor().getDoctorId(),
                        TextUtils.isEmpty(mPatientId) ? "defaultbatchprescriptionid" : mPatientId,
                        CommonUtils.getHospitalId(mSelectList.get(i).getmTypeId(), mSelectList.get(i).getmBrandId(),
                                mTypeList),
                        mSelectList.get(i).getmTypeId(),
                        mSelectList.get(i).getmBrandId(),
                        mSelectList.get(i).getHerbals().get(j).getDrugid(),
                        mSelectList.get(i).getHerbals().get(j).getDosage(),
                        mSelectList.get(i).getHerbals().get(j).getDecoctionname(),
                        mSelectList.get(i).getHerbals().get(j).getDecoctionid()

                );

                listparams.add(mBatchTempPrescription);

            }

        }

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getBatchTempPrescription(), UrlUtils.getParamsBatchTempPrescription(listparams, "updateOrderMessageMedicine")), new NetCallBack() {
            @Override
            public void onSucceed(String responseStr) {

            }

            @Override
            public void isShowDialog(boolean isShowDialog) {

            }
        });
    }

    /**
     * Fetches a previous prescription for reuse; with an empty doctor id and isHerbal "1" no
     * request is made.
     */
    private void getReusePrescription(String mDoctorId, String mPatientId, String isHerbal, String id) {

        if (TextUtils.isEmpty(mDoctorId)) {
            if (isHerbal.equals("1")) {
                return;
            }
        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(
                UrlUtils.getReusePrescriptionUrl(), UrlUtils.getReusePrescriptionParams(mDoctorId, mPatientId, isHerbal, id)), new NetCallBack() {
            @Override
            public void onSucceed(String responseStr) {
                NewReuseBean reuseBean = new Gson().fromJson(responseStr, NewReuseBean.class);

                // Any result of 0 or more with at least one prescription entry fills the patient
                // fields and replaces all adapter rows.
                if (reuseBean.getResult() >= 0) {
                    NewReuseBean.ParametersBean bean = reuseBean.getParameters();
                    if (bean == null) return;
                    if (bean.getReOrderprescriptioninfo() != null && bean.getReOrderprescriptioninfo().size() > 0) {

                        setPhotoDrugBean(bean);
                        InsertAdapterListBean(bean);

                    }

                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                super.onFailed(e);


            }

            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
        });
    }

    /**
     * Converts each reuse entry into an adapter row, taking its order medicines as the herb list,
     * and replaces the adapter data with the result. Nothing happens when the adapter does not
     * exist yet.
     */
    private void InsertAdapterListBean(NewReuseBean.ParametersBean bean) {
        if (mdialectialAdapter != null) {

            mDialectialBean = new DialecticalBean();
            List<DialecticalBean.DialecticalCFBean> beanList = new ArrayList<>();
            for (int i = 0; i < bean.getReOrderprescriptioninfo().size(); i++) {
                DialecticalBean.DialecticalCFBean bean1 = mDialectialBean.new DialecticalCFBean();
                bean1.setTotaldosage(bean.getReOrderprescriptioninfo().get(i).getTotaldosage());
                bean1.setDaydosage(bean.getReOrderprescriptioninfo().get(i).getDaydosage());
                bean1.setTaketime(bean.getReOrderprescriptioninfo().get(i).getTaketime());
                bean1.setHerbals(bean.getReOrderprescriptioninfo().get(i).getOrdermedicines());
                bean1.setmBrandId(bean.getReOrderprescriptioninfo().get(i).getBrandid());
                bean1.setmTypeId(bean.getReOrderprescriptioninfo().get(i).getDosageformId());
                bean1.setMedicationtime(bean.getReOrderprescriptioninfo().get(i).getMedicationtime());
                bean1.setPhamacyId(bean.getReOrderprescriptioninfo().get(i).getPhamacyId());
                bean1.setSpecialadvice(bean.getReOrderprescriptioninfo().get(i).getSpecialadvice());
                bean1.setTaboo(bean.getReOrderprescriptioninfo().get(i).getTaboo());
                bean1.setUseage(bean.getReOrderprescriptioninfo().get(i).getUsage());
                beanList.add(bean1);
            }

            mDialectialBean.setParamters(beanList);
            mdialectialAdapter.setNewData(beanList);



        }
    }

    /**
     * Turns the temporary copy's one, two and three groups into NewHerbalsListBean entries
     * numbered consecutively and skipping empty groups: with one empty and two and three present,
     * they become states "1" and "2". Shape and brand come from the first herb of each group.
     */
    private void BatchParams() {//中药转换处方

        if (batchempBean == null) return;
        int index = 0;
        List<NewHerbalsListBean> listHerbals = new ArrayList<>();
        if (batchempBean.getParameters().getOne() != null && batchempBean.getParameters().getOne().size() > 0) {
            index = 1;
            NewHerbalsListBean bean = new NewHerbalsListBean(
                    String.valueOf(index),
                    batchempBean.getParameters().getOne().get(0).getBrandid(),
                    batchempBean.getParameters().getOne().get(0).getPrescriptionshapeid(),
                    batchempBean.getParameters().getOne(),
                    CommonUtils.getHospitalId(batchempBean.getParameters().getOne().get(0).getPrescriptionshapeid(),
                            batchempBean.getParameters().getOne().get(0).getBrandid(),
                            mTypeList));
            listHerbals.add(bean);
        }
        if (batchempBean.getParameters().getTwo() != null && batchempBean.getParameters().getTwo().size() > 0) {
            index = index + 1;
            NewHerbalsListBean bean = new NewHerbalsListBean(
                    String.valueOf(index),
                    batchempBean.getParameters().getTwo().get(0).getBrandid(),
                    batchempBean.getParameters().getTwo().get(0).getPrescriptionshapeid(),
                    batchempBean.getParameters().getTwo(),
                    CommonUtils.getHospitalId(batchempBean.getParameters().getTwo().get(0).getPrescriptionshapeid(),
                            batchempBean.getParameters().getTwo().get(0).getBrandid(),
                            mTypeList));
            listHerbals.add(bean);
        }

        if (batchempBean.getParameters().getThree() != null && batchempBean.getParameters().getThree().size() > 0) {
            NewHerbalsListBean bean = new NewHerbalsListBean(
                    String.valueOf(index + 1),
                    batchempBean.getParameters().getThree().get(0).getBrandid(),
                    batchempBean.getParameters().getThree().get(0).getPrescriptionshapeid(),
                    batchempBean.getParameters().getThree(),
                    CommonUtils.getHospitalId(batchempBean.getParameters().getThree().get(0).getPrescriptionshapeid(),
                            batchempBean.getParameters().getThree().get(0).getBrandid(),
                            mTypeList));
            listHerbals.add(bean);
        }
        ListHerbals = listHerbals;

    }

    @Subscribe(threadMode = ThreadMode.MAIN)//手动删除方一，方二，方三
    public void onEvent(ClearCfBean bean) {
        if (bean != null) {
            List<DialecticalBean.DialecticalCFBean> mSelectList = mdialectialAdapter.getData();
            if (mSelectList.size() >= bean.getPos()) {
                mSelectList.remove(bean.getPos());
                mRLDrugPrice.setVisibility(View.GONE);
                mRLDrugPriceTwo.setVisibility(View.GONE);
                mRLDrugPriceThree.setVisibility(View.GONE);

                YfTotalDrugPrice = 0;
                YfTotalDrugPriceTwo=0;
                YfTotalDrugPriceThree=0;

                mdialectialAdapter.setNewData(mSelectList);
                SaveBatchTempPrescription(mSelectList);
            }
        }

    }


    @Subscribe(threadMode = ThreadMode.MAIN)//搜索症状
    public void onEvent(AutoComplateBean bean) {
        ArrayList<String> listname = new ArrayList<>();
        for (int i = 0; i < bean.getEditlist().size(); i++) {
            listname.add(bean.getEditlist().get(i).getName());
        }
        if (bean.getIndex().equals("1")) {
            AutoComAdapter autoComAdapter = new AutoComAdapter(this, listname);
            mDiseaseEdit.setAdapter(autoComAdapter);
            autoComAdapter.notifyDataSetChanged();

        } else {
            AutoComAdapter autoComAdapter = new AutoComAdapter(this, listname);
            mDiscriminateEdit.setAdapter(autoComAdapter);
            autoComAdapter.notifyDataSetChanged();

        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)//模板获取数据
    public void onEvent(TemplateEvent event) {
        if (!TextUtils.equals(event.getContextName(), DialecticalActivity.class.getSimpleName())) {
            return;
        }
        Template template = event.getTemplate();
        String state = event.getState();

        switch (state) {

            case "1":
                mDialectialBean = new DialecticalBean();

                List<DialecticalBean.DialecticalCFBean> beanList = new ArrayList<>();



                DialecticalBean.DialecticalCFBean bean = mDialectialBean.new DialecticalCFBean();


                //藥方形態id賦值
                for (Herbal his : template.getMedicinalMaterials()) {
                    his.setTypeid(template.getPrescriptionshapeid());
                }
                bean.setHerbals(template.getMedicinalMaterials());
                bean.setmBrandId(template.getBrandId());
                bean.setmTypeId(template.getPrescriptionshapeid());

                bean.setTotaldosage(template.getTotaldosage());
                bean.setDaydosage(template.getDaydosage());
                bean.setTaketime(template.getTaketime());
                bean.setSpecialadvice(template.getSpecialadvice());
                bean.setTaboo(template.getTaboo());
                bean.setUseage(template.getUsage());
                bean.setMedicationtime(template.getMedicationtime());
                beanList.add(bean);

                mDialectialBean.setParamters(beanList);
                mdialectialAdapter.setNewData(beanList);
                break;

        }
    }

    /**
     * Fee is mLastPercent percent of the three slot totals, applied only for percentages from 1 to
     * 100. Slot totals 80 and 20 at 15 percent give a fee of 15.00, and with an enquiry price of
     * 10 the total reads ¥125.00. Because it rewrites mSelectFeeTxt, the fee watcher detaches
     * itself before calling it.
     */
    private void TotalCancal() {//计算总价

        mSelectFeeTxt.setText("" + mLastPercent);
        double sumPrice = (YfTotalDrugPrice + YfTotalDrugPriceTwo+YfTotalDrugPriceThree);
        //诊后服务费用
        double feePrice = 0;
        if (mLastPercent != 0) {
            if (mLastPercent <= 100) {
                feePrice = (double) mLastPercent * sumPrice / 100;
            }
        }
        setText(mDetailFeeTxt,
                String.format(Locale.getDefault(), "\u00a5%.2f", feePrice), false);

        //询价价格
        setText(mDetailFeeTxt_enquiryprice,
                String.format(Locale.getDefault(), "\u00a5%.2f", mEnquiryPricePercent), false);

        setText(mSumPriceTxt,
                String.format(Locale.getDefault(), "\u00a5%.2f", sumPrice + feePrice + mEnquiryPricePercent), true);
    }

    /**
     * Slot one's total is stored directly; slots two and three are stored when mLastPercent is at
     * most 100, which the two branches together cover; the grand total is recomputed in every
     * case.
     */
    private void CFCancal(double sumdoubleprice, int pos) {//计算处方总价
        switch (pos) {

            case 0:
                YfTotalDrugPrice = sumdoubleprice;
                TotalCancal();
                break;
            case 1:
                if(mLastPercent !=0) {
                    if(mLastPercent<=100) {
                        YfTotalDrugPriceTwo = sumdoubleprice;
                    }
                }else if(mLastPercent==0) {
                    YfTotalDrugPriceTwo = sumdoubleprice;
                }

                TotalCancal();
                break;
            case 2:
                if(mLastPercent !=0) {
                    if (mLastPercent <= 100) {
                        YfTotalDrugPriceThree = sumdoubleprice;

                    }
                }else if(mLastPercent==0) {

                    YfTotalDrugPriceThree = sumdoubleprice;
                }
                TotalCancal();
                break;

        }
    }

    /**
     * Sets the text with the primary colour for emphasized values such as the total, otherwise the
     * title text colour.
     */
    private void setText(TextView view, String txt, boolean isEmphasized) {
        view.setText(txt);
        if (isEmphasized) {
            view.setTextColor(getResources().getColor(R.color.colorPrimary));
        } else {
            view.setTextColor(getResources().getColor(R.color.text_color_title));
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OtherCFBean bean) {
        if (bean != null) {
            switch (bean.getCfindex()) {

                case 0:
                    day1 = bean.getDaydosage();

                    taketime1 = bean.getTaketime();
                    mMedicationAdvice = bean.getSpecialtxt();
                    mMedicationTime = bean.getfysjStr();

                    break;
                case 1:
                    day2 = bean.getDaydosage();
                    taketime2 = bean.getTaketime();
                    mMedicationAdviceTwo = bean.getSpecialtxt();
                    mMedicationTimeTwo = bean.getfysjStr();

                    break;
                case 2:
                    day3 = bean.getDaydosage();
                    taketime3 = bean.getTaketime();
                    mMedicationAdviceThree = bean.getSpecialtxt();
                    mMedicationTimeThree = bean.getfysjStr();

                    break;

            }

        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(PriceBean bean) {
        if (bean != null) {

            switch (bean.getPos()) {

                case 0:

                    mRLDrugPrice.setVisibility(View.VISIBLE);
                    setText(mDrugPriceTxt,
                            bean.getSingleString() + " * " + bean.getSum() + " = " + bean.getSumString(), false);
                    CFCancal(bean.getDoublesumprice(), bean.getPos());
                    sum1 = bean.getDaySumString();
                    break;
                case 1:

                    mRLDrugPriceTwo.setVisibility(View.VISIBLE);
                    setText(mDrugPriceTxtTwo,
                            bean.getSingleString() + " * " + bean.getSum() + " = " + bean.getSumString(), false);
                    CFCancal(bean.getDoublesumprice(), bean.getPos());
                    sum2 = bean.getDaySumString();
                    break;
                case 2:

                    mRLDrugPriceThree.setVisibility(View.VISIBLE);
                    setText(mDrugPriceTxtThree,
                            bean.getSingleString() + " * " + bean.getSum() + " = " + bean.getSumString(), false);
                    CFCancal(bean.getDoublesumprice(), bean.getPos());
                    sum3 = bean.getDaySumString();
                    break;
            }

        }

        // Runs even for a null event and puts the largest of the three day sums, truncated to an
        // int, into the reminder field: sums "7", "14" and "7" give 14. A slot that never received
        // a PriceBean still holds "7", so with fewer priced slots the value is at least 7.
        double[] array = {Double.valueOf(sum1.trim()),Double.valueOf(sum2.trim()),Double.valueOf(sum3.trim())};
        Arrays.sort(array);

        int sum=(int)array[array.length-1];
        tv_prescribe_tips_time.setText(String.valueOf(sum));
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(NewHerbalsListBean bean) {
        int index = -1;
        switch (bean.getState()) {

            case "1":
                index = 0;
                break;
            case "2":
                index = 1;
                break;
            case "3":
                index = 2;
                break;
        }
        switch (index) {
            case 0:
                mBrandId = bean.getmBrandId();
                mTypeId = bean.getmTypeId();
                mHospitalId = bean.getmHospitalId();
                List<DialecticalBean.DialecticalCFBean> beanList = mdialectialAdapter.getData();
                // With no rows yet, a new single-row list is built carrying slot one's current
                // dose defaults.
                if (beanList.size() == 0) {//添加处方

                    mDialectialBean = new DialecticalBean();

                    List<DialecticalBean.DialecticalCFBean> beanList2 = new ArrayList<>();
                    DialecticalBean.DialecticalCFBean bean2 = mDialectialBean.new DialecticalCFBean();
                    bean2.setHerbals(bean.getHerballist());
                    bean2.setmBrandId(bean.getmBrandId());
                    bean2.setmTypeId(bean.getmTypeId());

                    bean2.setTotaldosage(sum1);
                    bean2.setDaydosage(day1);
                    bean2.setTaketime(taketime1);
                    beanList2.add(bean2);

                    mDialectialBean.setParamters(beanList2);
                    mdialectialAdapter.setNewData(beanList2);

                } else {
                    // Otherwise the first row keeps its dosing and only its shape, brand and herbs
                    // change.
                    DialecticalBean.DialecticalCFBean bean3 = beanList.get(0);

                    bean3.setmTypeId(mTypeId);
                    bean3.setmBrandId(mBrandId);

                    bean3.setHerbals(bean.getHerballist());
                    mdialectialAdapter.setNewData(beanList);
                }


                break;
            case 1:
                mBrandIdTwo = bean.getmBrandId();
                mTypeIdTwo = bean.getmTypeId();
                mHospitalIdTwo = bean.getmHospitalId();
                List<DialecticalBean.DialecticalCFBean> beanList2 = mdialectialAdapter.getData();
                // When slot two does not exist yet a row is appended to mDialectialBean's list
                // with slot one's dose defaults; if no list has been built, a toast is shown and
                // nothing is added.
                if (beanList2.size() <= 1) {
                    if (mDialectialBean == null) {
                        ToastUtil.myToast("添加处方二出现异常");
                        return;
                    }
                    DialecticalBean.DialecticalCFBean bean2 = mDialectialBean.new DialecticalCFBean();
                    bean2.setHerbals(bean.getHerballist());
                    bean2.setmBrandId(bean.getmBrandId());
                    bean2.setmTypeId(bean.getmTypeId());
                    bean2.setTotaldosage(sum1);
                    bean2.setDaydosage(day1);
                    bean2.setTaketime(taketime1);
                    mDialectialBean.getParamters().add(bean2);
                    mdialectialAdapter.setNewData(mDialectialBean.getParamters());

                } else {
                    DialecticalBean.DialecticalCFBean bean3 = beanList2.get(1);

                    bean3.setmTypeId(mTypeIdTwo);
                    bean3.setmBrandId(mBrandIdTwo);
                    bean3.setHerbals(bean.getHerballist());

                    mdialectialAdapter.setNewData(beanList2);
                }
                break;
            case 2:
                mBrandIdThree = bean.getmBrandId();
                mTypeIdThree = bean.getmTypeId();
                mHospitalIdThree = bean.getmHospitalId();
                List<DialecticalBean.DialecticalCFBean> beanList3 = mdialectialAdapter.getData();
                // Appends at the end when three rows do not exist, so a state "3" event arriving
                // while only one row is present lands at index 1.
                if (beanList3.size() <= 2) {
                    if (mDialectialBean == null) {
                        ToastUtil.myToast("添加处方三出现异常");
                        return;
                    }
                    DialecticalBean.DialecticalCFBean bean2 = mDialectialBean.new DialecticalCFBean();
                    bean2.setHerbals(bean.getHerballist());
                    bean2.setmBrandId(bean.getmBrandId());
                    bean2.setmTypeId(bean.getmTypeId());
                    bean2.setTotaldosage(sum1);
                    bean2.setDaydosage(day1);
                    bean2.setTaketime(taketime1);
                    mDialectialBean.getParamters().add(bean2);
                    mdialectialAdapter.setNewData(mDialectialBean.getParamters());
                } else {
                    DialecticalBean.DialecticalCFBean bean3 = beanList3.get(2);

                    bean3.setmTypeId(mTypeIdThree);
                    bean3.setmBrandId(mBrandIdThree);
                    bean3.setHerbals(bean.getHerballist());
                    mdialectialAdapter.setNewData(beanList3);
                }

                break;
        }


    }


    @OnClick({R.id.mSelectFeeLay, R.id.mSendDialectical, R.id.mEditDrug, R.id.ll_gophotodrug_data, R.id.iv_back,
            R.id.mSubstituteLay, R.id.mPrescriptionIsSpecialTxt, R.id.mEditDrugTwo,
            R.id.mRlSelectPrescription, R.id.mPrescriptionIsSpecialTxtTwo, R.id.mEditDrugThree,
            R.id.mPrescriptionIsSpecialTxtThree, R.id.mRlAddNewLayout, R.id.mNewEdit, R.id.btn_goauth, R.id.tv_operate, R.id.tv_tips})
    public void onViewClicked(View view) {
        // Dispatches the bound clicks; each add path refuses to go past three prescriptions.
        switch (view.getId()) {
            case R.id.btn_goauth://去认证
                go3MainActivity();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.ll_gophotodrug_data:
                Intent data = new Intent(this, PhotoDrugDataActivity.class);
                data.putExtra("orderid", mOrderId);
                // The patient remark is passed only when getPhotoDrugPrescription stored a
                // non-empty one.
                if (photoDrugPatientRemark != null && !photoDrugPatientRemark.equals("")) {
                    data.putExtra("photoDrugPatientRemark", photoDrugPatientRemark);
                }
                startActivity(data);
                break;

            case R.id.mRlSelectPrescription:
                if (mdialectialAdapter != null) {

                    // At three rows the template picker does not open; otherwise it is told the
                    // slot number it will fill, which is the row count plus one.
                    int num = mdialectialAdapter.getData().size();
                    if (num >= 3) {
                        ToastUtil.myToast("单次开方处方数量最大为3个");
                        return;
                    }
                    Intent intent = new Intent(this, NewSelectTemplateActivity.class);
                    intent.putExtra("PATIENT_ID", mPatientId);
                    intent.putExtra("EDIT_HOSPITAL_ID", mHospitalId);
                    // Fixed shape and brand ids plus the JSON of mTypeList are passed along with
                    // the slot number and template state "2".
                    intent.putExtra("EDIT_PRESCRIPTION_SHAPE_ID", "yt1002");
                    intent.putExtra("EDIT_BRAND_ID", "bjhzy");


                    intent.putExtra("EDIT_SKIP_DRUG_STATE", String.valueOf(num + 1));
                    intent.putExtra("EDIT_SKIP_TEMPLATE_STATE", "2");
                    intent.putExtra("EDIT_BRANDYAOFANG_LIST", new Gson().toJson(mTypeList));
                    intent.putExtra("extra_start_isagreement", "2");

                    startActivity(intent);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    ToastUtil.myToast("处方适配器初始化异常,请退出此页面后重试");
                }


                break;
            case R.id.mRlAddNewLayout:

                if (mdialectialAdapter != null) {

                    int num = mdialectialAdapter.getData().size();
                    if (num >= 3) {
                        ToastUtil.myToast("处方单数量已经达到最大上限");
                        return;
                    }
                    // An empty mTypeList means getDrugInfo has returned nothing yet, so there is
                    // no pharmacy to edit against.
                    if (mTypeList == null || mTypeList.size() == 0) {
                        ToastUtil.myToast("未找到医生关联药房");
                        return;
                    }
                    goEditDrug(String.valueOf(num + 1));

                } else {
                    ToastUtil.myToast("新增:处方适配器异常,请退出此页面后重试");
                }

                break;


            case R.id.mNewEdit:

                if (mdialectialAdapter != null) {

                    int num = mdialectialAdapter.getData().size();
                    if (num >= 3) {
                        ToastUtil.myToast("处方单数量已经达到最大上限");
                        return;
                    }
                    if (mTypeList == null || mTypeList.size() == 0) {
                        ToastUtil.myToast("未找到医生关联药房");
                        return;
                    }

                    goEditDrug(String.valueOf(num + 1));

                } else {
                    ToastUtil.myToast("新增:处方适配器异常,请退出此页面后重试");
                }
                break;
            case R.id.mEditDrug:
                // The flag blocks repeat taps until onResume clears it after returning from the
                // editor.
                if (!mIsEditDrug) {
                    mIsEditDrug = true;
                    goEditDrug("1");
                }
                break;
            case R.id.mEditDrugTwo:
                if (!mIsEditDrugTwo) {
                    mIsEditDrugTwo = true;
                    goEditDrug("2");
                }
                break;
            case R.id.mEditDrugThree:
                if (!mIsEditDrugThree) {
                    mIsEditDrugThree = true;
                    goEditDrug("3");
                }
                break;
            case R.id.mPrescriptionIsSpecialTxt:

                goMedicalAdvice("1");
                break;
            case R.id.mPrescriptionIsSpecialTxtThree:

                goMedicalAdvice("3");
                break;
            case R.id.mPrescriptionIsSpecialTxtTwo:

                goMedicalAdvice("2");
                break;
            // Builds a one-entry option list and does nothing further with it.
            case R.id.mSubstituteLay:


                List<String> list = new ArrayList<>();
                list.add("代煎、饮片都可选择");

                break;
            case R.id.mSendDialectical:
                // Both lists are cleared first because getTaboo appends rules to beanList as a
                // side effect.
                tabooList.clear();
                beanList.clear();
                for (DialecticalBean.DialecticalCFBean bean : mdialectialAdapter.getData()) {//过滤相克
                    tabooList.addAll(getTaboo(bean.getHerbals()));//获取相克列表
                }


                // Found conflicts go to the confirmation dialog, whose cancel button continues
                // with checkData; without conflicts validation starts directly.
                if (tabooList != null && tabooList.size() > 0) {
                    //显示dialog弹窗
                    showClearDialog(tabooList);
                } else {
                    checkData();
                }

                break;
            case R.id.tv_operate://作废处方
                // Acts only when initView has given the button the void label.
                if(tv_operate.getText().toString().equals("作废处方")){
                    Intent intent=new Intent(this, ToVoidOrderActivity.class);
                    intent.putExtra("SHOWTOVOIDORDER",true);//作废处方标识
                    intent.putExtra("orderId",mOrderId);
                    intent.putExtra("mPatientId",mPatientId);
                    startActivity(intent);
                }

                break;
            case R.id.tv_tips:
                showTipsDialog(false);
                break;
        }


    }

    /**
     * Opens the advice editor with the shared taboo text and the chosen slot's advice and take
     * time. Only state "4" uses request code 10000, and no call here passes "4", so results arrive
     * under 10066.
     */
    private void goMedicalAdvice(String state) {
        Intent intent = new Intent(this, MedicalAdviceActivity.class);
        intent.putExtra("extra_medication_taboo", mTaboo);

        switch (state) {
            case "1":
                intent.putExtra("extra_medication_advice", mMedicationAdvice);
                intent.putExtra("extra_medication_take_time", mMedicationTime);
                break;
            case "2":
                intent.putExtra("extra_medication_advice", mMedicationAdviceTwo);
                intent.putExtra("extra_medication_take_time", mMedicationTimeTwo);
                break;
            case "3":
                intent.putExtra("extra_medication_advice", mMedicationAdviceThree);
                intent.putExtra("extra_medication_take_time", mMedicationTimeThree);
                break;
        }


        intent.putExtra("EDITINTENT_DRUG_STATE", state);
        startActivityForResult(intent, state.equals("4") ? 10000 : 10066);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Code 10000 returns taboo text; a missing extra clears it.
        if (requestCode == 10000 && resultCode == RESULT_OK) {
            mTaboo = data.hasExtra("extra_medication_taboo") ? data.getStringExtra("extra_medication_taboo") : "";
        } else if (requestCode == 10066 && resultCode == RESULT_OK) {

            // The returned state picks the slot: "2" writes mMedicationAdviceTwo and also the
            // advice of adapter row 1, after which the adapter data is pushed again so the row
            // shows it.
            int index = -1;
            switch (data.getStringExtra("state")) {

                case "1":
                    index = 0;
                    break;
                case "2":
                    index = 1;
                    break;
                case "3":
                    index = 2;
                    break;
            }
            switch (index) {
                case 0:
                    mMedicationAdvice = data.hasExtra("extra_medication_advice") ? data.getStringExtra("extra_medication_advice") : "";
                    break;
                case 1:
                    mMedicationAdviceTwo = data.hasExtra("extra_medication_advice") ? data.getStringExtra("extra_medication_advice") : "";
                    break;
                case 2:
                    mMedicationAdviceThree = data.hasExtra("extra_medication_advice") ? data.getStringExtra("extra_medication_advice") : "";
                    break;
            }
            List<DialecticalBean.DialecticalCFBean> cfBeen = mdialectialAdapter.getData();
            DialecticalBean.DialecticalCFBean cfBean = cfBeen.get(Integer.valueOf(data.getStringExtra("state"))-1);
            cfBean.setSpecialadvice(data.hasExtra("extra_medication_advice") ? data.getStringExtra("extra_medication_advice") : "");
            mdialectialAdapter.setNewData(cfBeen);

        }

    }


    /**
     * Opens DrugEditActivity for slot "1", "2" or "3" with that slot's herbs, shape, brand and
     * pharmacy; the editor is asked to show its dialog on start when the slot has no row yet.
     */
    private void goEditDrug(String type) {

        String brandlist = new Gson().toJson(mTypeList);

        // Refuses to open the editor unless a default brand was found and a pharmacy id is known.
        if (!(isDefault && !TextUtils.isEmpty(mHospitalId))) {
            ToastUtil.myToast("医生机构药房数据缺失请联系客服人员");
            return;
        }

        if (type.equals("1")) {
            Intent intent = new Intent();
            intent.setClass(this, DrugEditActivity.class);
            EditDrugEntity entity = new EditDrugEntity(false,
                    mTypeName + "·" + mBrandName,
                    "1", mdialectialAdapter.getData().size() > 0 ? mdialectialAdapter.getData().get(0).getHerbals() : new ArrayList<>(), "2", mTypeId, mBrandId);
            intent.putExtra("extra_edit_drug_params", entity);
            intent.putExtra("EDITINTENT_DRUG_STATE", "1");
            intent.putExtra("EDIT_BRANDYAOFANG_LIST", brandlist);
            intent.putExtra("YAOFANG_ID", mHospitalId);
            if(mdialectialAdapter.getData().size()==0){
                intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", true);
            }
            intent.putExtra("PATIENT_ID", mPatientId);
            startActivity(intent);
        } else if (type.equals("2")) {
            // Empty slot-two values fall back to slot one's, so a second prescription starts on
            // the same shape, brand and pharmacy.
            mTypeIdTwo = TextUtils.isEmpty(mTypeIdTwo) ? mTypeId : mTypeIdTwo;
            mTypeNameTwo = TextUtils.isEmpty(mTypeNameTwo) ? mTypeName : mTypeNameTwo;
            mBrandIdTwo = TextUtils.isEmpty(mBrandIdTwo) ? mBrandId : mBrandIdTwo;
            mBrandNameTwo = TextUtils.isEmpty(mBrandNameTwo) ? mBrandName : mBrandNameTwo;
            mHospitalIdTwo = TextUtils.isEmpty(mHospitalIdTwo) ? mHospitalId : mHospitalIdTwo;
            Intent intent = new Intent();
            intent.setClass(this, DrugEditActivity.class);
            EditDrugEntity entity = new EditDrugEntity(false,
                    mTypeNameTwo + "·" + mBrandNameTwo,
                    "1", mdialectialAdapter.getData().size() > 1 ? mdialectialAdapter.getData().get(1).getHerbals() : mHerbalListTwo, "2", mTypeIdTwo, mBrandIdTwo);
            intent.putExtra("extra_edit_drug_params", entity);
            intent.putExtra("EDITINTENT_DRUG_STATE", "2");
            intent.putExtra("EDIT_BRANDYAOFANG_LIST", brandlist);
            intent.putExtra("YAOFANG_ID", mHospitalIdTwo);

            if(mdialectialAdapter.getData().size()<2){//第二张处方没药
                intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", true);
            }
            intent.putExtra("PATIENT_ID", mPatientId);
            startActivity(intent);
        } else if (type.equals("3")) {
            mTypeIdThree = TextUtils.isEmpty(mTypeIdThree) ? mTypeId : mTypeIdThree;
            // Slot three's name falls back to slot two's name, while its ids fall back to slot
            // one's.
            mTypeNameThree = TextUtils.isEmpty(mTypeNameThree) ? mTypeNameTwo : mTypeNameThree;
            mBrandIdThree = TextUtils.isEmpty(mBrandIdThree) ? mBrandId : mBrandIdThree;
            mBrandNameThree = TextUtils.isEmpty(mBrandNameThree) ? mBrandName : mBrandNameThree;
            mHospitalIdThree = TextUtils.isEmpty(mHospitalIdThree) ? mHospitalId : mHospitalIdThree;
            Intent intent = new Intent();
            intent.setClass(this, DrugEditActivity.class);
            EditDrugEntity entity = new EditDrugEntity(false,
                    mTypeNameThree + "·" + mBrandNameThree,
                    "1", mdialectialAdapter.getData().size() > 2 ? mdialectialAdapter.getData().get(2).getHerbals() : mHerbalListThree, "2", mTypeIdThree, mBrandIdThree);
            intent.putExtra("extra_edit_drug_params", entity);
            intent.putExtra("EDITINTENT_DRUG_STATE", "3");
            intent.putExtra("EDIT_BRANDYAOFANG_LIST", brandlist);
            intent.putExtra("YAOFANG_ID", mHospitalIdThree);
            if(mdialectialAdapter.getData().size()<3){//第三张处方没药
                intent.putExtra("EXTRA_EDIT_DRUG_SHOWDIALOG_ONCREATE", true);
            }
            intent.putExtra("PATIENT_ID", mPatientId);
            startActivity(intent);
        }
    }

    private UmengUtils umengUtils;

    /**
     * Reads the cached authentication state for this doctor: "1" hides the banner; "2" shows the
     * review text without a button; "30", "31" and "32" show a button with a matching prompt; any
     * other value shows the banner with whatever text it already has.
     */
    private void setTitleAuth() {

        String authcachekey = SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId(), "");//认证状态

        if (authcachekey.equals("1")) {
            if (LLGoSAuth != null) {
                LLGoSAuth.setVisibility(View.GONE);
                return;
            }
        }

        //不通过就显示
        LLGoSAuth.setVisibility(View.VISIBLE);
        if (authcachekey.equals("2")) {
            tvGoAuth.setText("您的资料正在审核中,请耐心等待");
            mBtn_goauth.setVisibility(View.GONE);

        } else if (authcachekey.equals("30")) {
            mBtn_goauth.setVisibility(View.VISIBLE);
            tvGoAuth.setText("您还没有完成医生信息填写,点击前往填写!");
        } else if (authcachekey.equals("31")) {
            mBtn_goauth.setVisibility(View.VISIBLE);
            tvGoAuth.setText("您还没有完成资格认证,点击前往认证");
        } else if (authcachekey.equals("32")) {
            mBtn_goauth.setVisibility(View.VISIBLE);
            tvGoAuth.setText("认证医生申请已被驳回,点击前往修改");
        }


    }

    /**
     * Checks one row at index i in order: total dose, the slot's daily and per-dose counts,
     * non-empty herbs, shortages, zero weights, shape and brand, and usage except for tag 5. Each
     * failure stops at the first problem with a toast and returns false; all failures except the
     * zero-weight one also clear tabooList and beanList.
     */
    private boolean isupdataone(DialecticalBean.DialecticalCFBean bean, int i) {

        //处方用药剂量
        if (TextUtils.isEmpty(bean.getTotaldosage()) || Double.valueOf(bean.getTotaldosage()) <= 0) {
            ToastUtils.showShort("请选择" + titlestr[i] + "用药剂量");
            tabooList.clear();
            beanList.clear();
            return false;
        }

        switch (i) {//1,2,3处方
            case 0:
                if (TextUtils.isEmpty(day1) || Double.valueOf(day1) <= 0) {
                    ToastUtils.showShort("请选择" + titlestr[i] + "每日服用次数");
                    tabooList.clear();
                    beanList.clear();
                    return false;
                }
                if (TextUtils.isEmpty(taketime1) || Double.valueOf(taketime1) <= 0) {
                    ToastUtils.showShort("请选择" + titlestr[i] + "每剂服用次数");
                    tabooList.clear();
                    beanList.clear();
                    return false;
                }
                break;
            case 1:
                if (TextUtils.isEmpty(day2) || Double.valueOf(day2) <= 0) {
                    ToastUtils.showShort("请选择" + titlestr[i] + "每日服用次数");
                    tabooList.clear();
                    beanList.clear();
                    return false;
                }
                if (TextUtils.isEmpty(taketime2) || Double.valueOf(taketime2) <= 0) {
                    ToastUtils.showShort("请选择" + titlestr[i] + "每剂服用次数");
                    tabooList.clear();
                    beanList.clear();
                    return false;
                }
                break;
            case 2:
                if (TextUtils.isEmpty(day3) || Double.valueOf(day3) <= 0) {
                    ToastUtils.showShort("请选择" + titlestr[i] + "每日服用次数");
                    tabooList.clear();
                    beanList.clear();
                    return false;
                }
                if (TextUtils.isEmpty(taketime3) || Double.valueOf(taketime3) <= 0) {
                    ToastUtils.showShort("请选择" + titlestr[i] + "每剂服用次数");
                    tabooList.clear();
                    beanList.clear();
                    return false;
                }
                break;
        }


        /***处方药材***/
        List<Herbal> list = bean.getHerbals();
        if (list == null || list.size() == 0) {
            ToastUtil.myToast(titlestr[i] + "药材不能为空");
            tabooList.clear();
            beanList.clear();
            return false;
        }

        if (weightHasEmpty(list)) {
            tabooList.clear();
            beanList.clear();
            return false;
        }



        // Herbs whose weight is exactly "0" are listed in EmptyDrugDialog and stop submission;
        // both dialog buttons only close it.
        List<String> notEnoughHerbalNames = new ArrayList<>();
        for (Herbal herbal : list) {
            if (herbal.getHerbalWeight().equals("0")) {
                notEnoughHerbalNames.add(herbal.getHerbalName());
            }
        }

        if (!notEnoughHerbalNames.isEmpty()){

            EmptyDrugDialog.newInstance().showDialog(getFragmentManager(), notEnoughHerbalNames, new OnDialogClickListener() {
                @Override
                public void onConfirm(Object o) {
                }

                @Override
                public void onCancel() {
                }
            });
            return false;
        }



        if (TextUtils.isEmpty(bean.getmTypeId()) || TextUtils.isEmpty(bean.getmBrandId())) {
            ToastUtils.showShort("请选择" + titlestr[i] + "药态");
            tabooList.clear();
            beanList.clear();
            return false;
        }

        // Photo orders skip the usage check because they carry the order's own usage.
        if (mCurPageTag != 5) {
            if (TextUtils.isEmpty(bean.getUseage()) || bean.getUseage().equals("")) {
                ToastUtils.showShort("请选择" + titlestr[i] + "服用方式");
                tabooList.clear();
                beanList.clear();
                return false;
            }
        }


        return true;

    }


    /**
     * Validates the form top to bottom, stopping at the first missing value with a toast and
     * scrolling to the top, then builds orderbeanlist with one entry per row and submits through
     * the endpoint chosen by mCurPageTag. Without cached authentication "1" the authentication
     * dialog is shown instead.
     */
    private void checkData() {


        //患者Id
        String patientId = mPatientId;

        //患者姓名
        String patientname = mNameEdit.getText().toString().trim();
        if (TextUtils.isEmpty(patientname)) {
            ToastUtils.showShort("请填写患者姓名");
            mNameEdit.setErrorBg();//错误设置红色边框
            mNameEdit.requestFocus();
            KeyboardUtils.showSoftInput(this);
            mScrollView.scrollTo(0, 0);
            return;
        }
        //患者性别
        String sexIndex = mTvSexEdit.trim();
        if (TextUtils.isEmpty(sexIndex)) {
            ToastUtils.showShort("请填写患者性别");

            mScrollView.scrollTo(0, 0);
            return;
        }
        // Any non-empty sex other than "男" is sent as "2".
        String patientsex = "2";
        if (sexIndex.equals("男")) {
            patientsex = "1";
        } else {
            patientsex = "2";
        }

        //患者年龄
        String patientage = mAgeEdit.getText().toString().trim();
        if (TextUtils.isEmpty(patientage)) {
            ToastUtils.showShort("请填写患者年龄");
            mAgeEdit.setErrorBg();
            mAgeEdit.requestFocus();
            mScrollView.scrollTo(0, 0);
            return;
        }

        //辨证
        String arguediseases = mDiseaseEdit.getText().toString().trim();
        if (TextUtils.isEmpty(arguediseases)) {
            ToastUtils.showShort(getResources().getString(R.string.dialectical_edit_hint));
            mDiseaseEdit.requestFocus();
            KeyboardUtils.showSoftInput(this);
            mScrollView.scrollTo(0, 0);
            return;
        }

        //疾病
        String doctorconclusion = mDiscriminateEdit.getText().toString().trim();
        if (TextUtils.isEmpty(doctorconclusion)) {
            ToastUtils.showShort(getResources().getString(R.string.dialectical_edit_hint1));
            mDiscriminateEdit.requestFocus();
            KeyboardUtils.showSoftInput(this);
            mScrollView.scrollTo(0, 0);
            return;
        }


        //诊后服务费用
        String percent2 = mLastPercent + "";
        // The placeholder id used for temporary copies is sent as an empty patient id.
        if (mPatientId.equals("defaultbatchprescriptionid")) {
            patientId = "";
        }
        if(!mlastfeequjian&& mCurPageTag != 5) {
            ToastUtils.showShort("平台默认诊后病程管理费区间发生改变,请重新选择");
            return;
        }


        // The reminder field is normally filled by the PriceBean handler; if blank the screen
        // scrolls to it.
        if(tv_prescribe_tips_time.getText().toString().trim().equals("")){
            ToastUtil.myToast("请选择二次复诊提醒时间");
            smoothScrollTo(tv_prescribe_tips_time);
            return;
        }

        prescribe_tips_time=Integer.valueOf(tv_prescribe_tips_time.getText().toString().trim());

        // At least one row is required.
        if (mdialectialAdapter.getData().size() == 0) {
            ToastUtil.myToast("请输入药味后提交");
            return;
        }

        if (mdialectialAdapter.getData().size() == 1) {
            DialecticalBean.DialecticalCFBean bean = mdialectialAdapter.getData().get(0);

            // Resolves the slot-one pharmacy from the row's shape and brand; if none is found
            // submission stops, and a stored id that differs from the lookup is replaced by it.
            if (mHospitalId.equals("")) {
                mHospitalId = CommonUtils.getHospitalId(bean.getmTypeId(), bean.getmBrandId(), mTypeList);
                if (mHospitalId.equals("")) {
                    ToastUtil.myToast("未找到药方一对应药房");
                    return;
                }
            } else {


                if (!mHospitalId.equals(CommonUtils.getHospitalId(bean.getmTypeId(), bean.getmBrandId(), mTypeList))) {
                    mHospitalId = CommonUtils.getHospitalId(bean.getmTypeId(), bean.getmBrandId(), mTypeList);
                }
            }


            if (!isupdataone(bean, 0)) return;


            //处方1
            for (Herbal his : bean.getHerbals()) {
                // For shape "yt1001" each herb's decoction id and name are cleared before sending.
                if (bean.getmTypeId().equals("yt1001")) {
                    his.setDecoctionid("");
                    his.setDecoctionname("");
                }
            }

            // Builds slot one's request entry; an empty take time becomes the default, and sum1 is
            // used unless it is null.
            OrderListParam orderListParam1 = UrlUtils.getCFPrescribingParams(bean.getUseage(), mHospitalId,
                    bean.getmTypeId(), bean.getmBrandId(), mPrescribeId, percent2, bean.getSpecialadvice() ,bean.getTaboo(),
                    "1",mMedicationTime == null || mMedicationTime.equals("") ? "饭后一小时服" : mMedicationTime,
                    sum1 == null ? bean.getTotaldosage() : sum1,day1,taketime1, bean.getHerbals());

            // The list is cleared so a previous attempt's entries are not sent again.
            if (orderbeanlist.size() > 0) {
                orderbeanlist.clear();
            }
            orderbeanlist.add(orderListParam1);

        } else if (mdialectialAdapter.getData().size() == 2) {
            // Two rows repeat the same pharmacy resolution, validation and decoction clearing per
            // slot, using the Two fields for the second entry.
            DialecticalBean.DialecticalCFBean bean1 = mdialectialAdapter.getData().get(0);
            DialecticalBean.DialecticalCFBean bean2 = mdialectialAdapter.getData().get(1);

            if (mHospitalId.equals("")) {
                mHospitalId = CommonUtils.getHospitalId(bean1.getmTypeId(), bean1.getmBrandId(), mTypeList);
                if (mHospitalId.equals("")) {
                    ToastUtil.myToast("未找到药方一对应药房");
                    return;
                }
            } else {


                if (!mHospitalId.equals(CommonUtils.getHospitalId(bean1.getmTypeId(), bean1.getmBrandId(), mTypeList))) {
                    mHospitalId = CommonUtils.getHospitalId(bean1.getmTypeId(), bean1.getmBrandId(), mTypeList);
                }
            }
            if (mHospitalIdTwo.equals("")) {

                mHospitalIdTwo = CommonUtils.getHospitalId(bean2.getmTypeId(), bean2.getmBrandId(), mTypeList);
                if (mHospitalIdTwo.equals("")) {
                    ToastUtil.myToast("未找到药方二对应药房");
                    return;
                }
            } else {

                if (!mHospitalIdTwo.equals(CommonUtils.getHospitalId(bean2.getmTypeId(), bean2.getmBrandId(), mTypeList))) {
                    mHospitalIdTwo = CommonUtils.getHospitalId(bean2.getmTypeId(), bean2.getmBrandId(), mTypeList);
                }
            }
            if (!isupdataone(bean1, 0)) return;
            if (!isupdataone(bean2, 1)) return;

            //处方1
            for (Herbal his : bean1.getHerbals()) {
                if (bean1.getmTypeId().equals("yt1001")) {
                    his.setDecoctionid("");
                    his.setDecoctionname("");
                }
            }
            //处方2
            for (Herbal his : bean2.getHerbals()) {
                if (bean2.getmTypeId().equals("yt1001")) {
                    his.setDecoctionid("");
                    his.setDecoctionname("");
                }
            }

            OrderListParam orderListParam1 = UrlUtils.getCFPrescribingParams(bean1.getUseage(), mHospitalId,
                    bean1.getmTypeId(), bean1.getmBrandId(), mPrescribeId, percent2,bean1.getSpecialadvice() ,bean1.getTaboo(),
                    "1", mMedicationTime == null || mMedicationTime.equals("") ? "饭后一小时服" : mMedicationTime,
                    sum1 == null ? bean1.getTotaldosage() : sum1,day1,taketime1,bean1.getHerbals());

            if (orderbeanlist.size() > 0) {
                orderbeanlist.clear();
            }
            orderbeanlist.add(orderListParam1);


            OrderListParam orderListParam2 = UrlUtils.getCFPrescribingParams(bean2.getUseage(), mHospitalIdTwo,
                    bean2.getmTypeId(), bean2.getmBrandId(), mPrescribeId, percent2,bean2.getSpecialadvice() ,bean2.getTaboo(),
                    "1", mMedicationTimeTwo == null || mMedicationTimeTwo.equals("") ? "饭后一小时服" : mMedicationTimeTwo,
                    sum2 == null ? bean2.getTotaldosage() : sum2,day2,taketime2,bean2.getHerbals());

            orderbeanlist.add(orderListParam2);


        } else if (mdialectialAdapter.getData().size() == 3) {
            // Three rows follow the same steps, using the Three fields for the third entry.
            DialecticalBean.DialecticalCFBean bean1 = mdialectialAdapter.getData().get(0);
            DialecticalBean.DialecticalCFBean bean2 = mdialectialAdapter.getData().get(1);
            DialecticalBean.DialecticalCFBean bean3 = mdialectialAdapter.getData().get(2);
            if (mHospitalId.equals("")) {
                mHospitalId = CommonUtils.getHospitalId(bean1.getmTypeId(), bean1.getmBrandId(), mTypeList);
                if (mHospitalId.equals("")) {
                    ToastUtil.myToast("未找到药方一对应药房");
                    return;
                }
            } else {


                if (!mHospitalId.equals(CommonUtils.getHospitalId(bean1.getmTypeId(), bean1.getmBrandId(), mTypeList))) {
                    mHospitalId = CommonUtils.getHospitalId(bean1.getmTypeId(), bean1.getmBrandId(), mTypeList);
                }
            }
            if (mHospitalIdTwo.equals("")) {

                mHospitalIdTwo = CommonUtils.getHospitalId(bean2.getmTypeId(), bean2.getmBrandId(), mTypeList);
                if (mHospitalIdTwo.equals("")) {
                    ToastUtil.myToast("未找到药方二对应药房");
                    return;
                }
            } else {

                if (!mHospitalIdTwo.equals(CommonUtils.getHospitalId(bean2.getmTypeId(), bean2.getmBrandId(), mTypeList))) {
                    mHospitalIdTwo = CommonUtils.getHospitalId(bean2.getmTypeId(), bean2.getmBrandId(), mTypeList);
                }
            }

            if (mHospitalIdThree.equals("")) {

                mHospitalIdThree = CommonUtils.getHospitalId(bean3.getmTypeId(), bean3.getmBrandId(), mTypeList);
                if (mHospitalIdThree.equals("")) {
                    ToastUtil.myToast("未找到药方三对应药房");
                    return;
                }
            } else {

                if (!mHospitalIdThree.equals(CommonUtils.getHospitalId(bean3.getmTypeId(), bean3.getmBrandId(), mTypeList))) {
                    mHospitalIdThree = CommonUtils.getHospitalId(bean3.getmTypeId(), bean3.getmBrandId(), mTypeList);
                }
            }

            if (!isupdataone(bean1, 0)) return;
            if (!isupdataone(bean2, 1)) return;
            if (!isupdataone(bean3, 2)) return;


            //处方1
            for (Herbal his : bean1.getHerbals()) {
                if (bean1.getmTypeId().equals("yt1001")) {
                    his.setDecoctionid("");
                    his.setDecoctionname("");
                }
            }
            //处方2
            for (Herbal his : bean2.getHerbals()) {
                if (bean2.getmTypeId().equals("yt1001")) {
                    his.setDecoctionid("");
                    his.setDecoctionname("");
                }
            }
            //处方3
            for (Herbal his : bean3.getHerbals()) {
                if (bean3.getmTypeId().equals("yt1001")) {
                    his.setDecoctionid("");
                    his.setDecoctionname("");
                }
            }

            OrderListParam orderListParam1 = UrlUtils.getCFPrescribingParams(bean1.getUseage(), mHospitalId, bean1.getmTypeId(), bean1.getmBrandId(),
                    mPrescribeId, percent2, bean1.getSpecialadvice() ,bean1.getTaboo(),
                    "1", mMedicationTime == null || mMedicationTime.equals("") ? "饭后一小时服" : mMedicationTime,
                    sum1 == null ? bean1.getTotaldosage() : sum1,day1,taketime1, bean1.getHerbals());

            if (orderbeanlist.size() > 0) {
                orderbeanlist.clear();
            }
            orderbeanlist.add(orderListParam1);


            OrderListParam orderListParam2 = UrlUtils.getCFPrescribingParams(bean2.getUseage(), mHospitalIdTwo, bean2.getmTypeId(),
                    bean2.getmBrandId(), mPrescribeId, percent2,bean2.getSpecialadvice() ,bean2.getTaboo(),
                    "1", mMedicationTimeTwo == null || mMedicationTimeTwo.equals("") ? "饭后一小时服" : mMedicationTimeTwo,
                    sum2 == null ? bean2.getTotaldosage() : sum2,day2,taketime2, bean2.getHerbals());

            orderbeanlist.add(orderListParam2);

            OrderListParam orderListParam3 = UrlUtils.getCFPrescribingParams(bean3.getUseage(), mHospitalIdThree, bean3.getmTypeId(),
                    bean3.getmBrandId(), mPrescribeId, percent2, bean3.getSpecialadvice() ,bean3.getTaboo(),
                    "1", mMedicationTimeThree == null || mMedicationTimeThree.equals("") ? "饭后一小时服" : mMedicationTimeThree,
                    sum3 == null ? bean3.getTotaldosage() : sum3,day3,taketime3, bean3.getHerbals());

            orderbeanlist.add(orderListParam3);


        }


        String cacheAuth = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
        // Only the cached authentication value "1" allows submission.
        if (cacheAuth.equals("1")) {//已经认证
            // Tags 0 and 4 go to the online endpoint with type "1".
            if (mCurPageTag == 0 || mCurPageTag == 4) {//在线开方
                dialecticalPrescribing(UrlUtils.getDialecticalPrescribingParams(mDoctorId, percent2, patientId, mOrderId, mOrgId,
                        doctorconclusion, arguediseases, patientname, patientage, patientsex, mTelephone, orderbeanlist, orderbeanlist.size(),
                        "1", mEnquiryPricePercent, prescribe_tips_time,isPrescription));
            } else if (mCurPageTag == 5) {//照片开方
                umengUtils.setPhoneDialecticalSuccess("hzyapp_1004");
                // Photo orders send the dosing of row 0 and one note joining taboo, take time and
                // advice with full-width semicolons, skipping empty parts: "A", "B", "C" give
                // "A；B；C" and "", "B", "C" give "B；C".
                DialecticalBean.DialecticalCFBean bean = mdialectialAdapter.getData().get(0);


                String totaldosage=bean.getTotaldosage();
                String one=bean.daydosage;
                String drtatime=bean.getTaketime();



                StringBuilder builder = new StringBuilder();
                if (!TextUtils.isEmpty(mTaboo)) {
                    builder.append(mTaboo);
                    builder.append("；");
                }
                if (!TextUtils.isEmpty(mMedicationTime)) {
                    builder.append(mMedicationTime);
                    builder.append("；");
                }
                if (!TextUtils.isEmpty(mMedicationAdvice)) {
                    builder.append(mMedicationAdvice);
                }

                dialecticalPhotoDrugPrescribing(UrlUtils.getPhotoDrugPrescribingParams(mOrderId,
                        mEnquiryPricePercent, percent2, builder.toString(),totaldosage,one,drtatime,
                        mBrandId, mTypeId, orderbeanlist,mHospitalId));
            } else {//电话和微信

                // Other tags go to the phone endpoint with type "2" for tag 1 and "4" for
                // everything else, after logging the matching analytics event.
                if (mCurPageTag == 1) {//电话处方
                    umengUtils.setPhoneDialecticalSuccess("hzyapp_1004");
                } else if (mCurPageTag == 2) {//微信处方
                    umengUtils.setWeChatDialecticalSuccess("hzyapp_1003");
                }
                dialecticalTelephonePrescribing(UrlUtils.getDialecticalPrescribingParams(mDoctorId, percent2, patientId, mOrderId, mOrgId,
                        doctorconclusion, arguediseases, patientname, patientage, patientsex, mTelephone, orderbeanlist, orderbeanlist.size(),
                        mCurPageTag == 1 ? "2" : "4", mEnquiryPricePercent, prescribe_tips_time,isPrescription));
            }
        } else {

            showAuthWaitingDialog();
        }

    }

    /**
     * Scrolls so the view's top aligns with the top of the visible window: scroll 300, view at
     * window y 500 and a visible frame starting at 80 give 720. Negative targets are clamped to 0
     * and views that are gone are skipped.
     */
    private void smoothScrollTo(View view){
        if(view.getVisibility()==View.GONE)return;
        int scrollY = mScrollView.getScrollY();
        int[] pos = new int[2];
        view.getLocationInWindow(pos);
        Rect r = new Rect();
        getWindow().getDecorView().getWindowVisibleDisplayFrame(r);
        int finalY = scrollY + pos[1] - r.top;
        if (finalY < 0) finalY = 0;
        mScrollView.smoothScrollTo(0, finalY );
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Clears the double-launch guards once the user is back on this screen, so the editors can
        // be opened again.
        mIsEditDrug = false;
        mIsEditDrugTwo = false;
        mIsEditDrugThree = false;
    }

    /**
     * Sends online prescriptions; on a result of 0 or more it saves taboo rules if any were
     * collected, stores the local draft and temporary copy, and hands the order to the message
     * screen through a PrescriptionEvent. A negative result shows the server message and keeps the
     * form.
     */
    private void dialecticalPrescribing(Map<String, Object> params) {

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDialecticalPrescribingUrl(),
                params), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {
                OrderBean orderBean = new Gson().fromJson(responseStr, OrderBean.class);
                if (orderBean.getResult() >= 0) {
                    ToastUtils.showShort(getResources().getString(R.string.dialectical_prescribing_succeed));
                    if (beanList.size() > 0) {
                        saveTaboo(orderBean.getParameters(), mDoctor.getDoctorId(), mPatientId);
                    }
                    SaveLocalShareBean();
                    // When the message screen is already in the back stack the event is posted at
                    // once and the record list and fast prescribe screens are finished too.
                    if (ActivityUtils.isActivityExistsInStack(MessageActivity.class)) {
                        EventBus.getDefault().post(new PrescriptionEvent(orderBean.getParameters(), params, mSumPriceTxt.getText().toString().trim()));
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

                        ActivityUtils.finishActivity(RecordListActivity.class);
                        ActivityUtils.finishActivity(FastPrescribeActivity.class);
                    } else {
                        Intent intent = new Intent();
                        intent.setClass(DialecticalActivity.this, MessageActivity.class);
                        intent.putExtra("PATIENT_ID", mPatientId);
                        intent.putExtra("PATIENT_NAME", mNameEdit.getText().toString());
                        startActivity(intent);
                        Handler handler = new Handler();
                        // Otherwise the message screen is started first and the event is posted
                        // 2000 ms later, after which this screen finishes.
                        handler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                EventBus.getDefault().post(new PrescriptionEvent(orderBean.getParameters(), params, mSumPriceTxt.getText().toString().trim()));
                                finish();
                                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                            }
                        }, 2000);
                    }
                } else {
                    ToastUtils.showShort(orderBean.getMessage());
                }
            }
        });
    }



    /**
     * Saves the submitted form as the local draft (the same record the exit dialog writes) and
     * then refreshes the server temporary copy from orderbeanlist.
     */
    private void SaveLocalShareBean() {
        DBFlowHelper.writeHerbalList(mPatientId, System.currentTimeMillis(),
                mNameEdit.getText().toString(),
                mTvSexEdit, mAgeEdit.getText().toString(),
                mDiseaseEdit.getText().toString(),
                mDiscriminateEdit.getText().toString(),
                mLastPercent, prescribe_tips_time,
                mEnquiryPricePercent,
                isPrescription,
                sum1, taketime1, day1,
                sum2, taketime2, day2,
                sum3, taketime3, day3,
                mMedicationTime, mMedicationAdvice,
                mMedicationTimeTwo, mMedicationAdviceTwo,
                mMedicationTimeThree, mMedicationAdviceThree,
                mTypeId, mBrandId, mTypeIdTwo, mBrandIdTwo, mTypeIdThree, mBrandIdThree);

        UpdateBatchTempPrescription();
    }

    /**
     * Rebuilds the temporary copy from the request entries built by checkData, one record per herb
     * tagged "one", "two" or "three" by entry position, so it reflects what was actually sent.
     */
    private void UpdateBatchTempPrescription(){
        List<BatchTempPrescription> listparams = new ArrayList<>();
        for (int i = 0; i < orderbeanlist.size(); i++) {

            String state = "";
            if (i == 0) {
                state = "one";
            }
            if (i == 1) {
                state = "two";
            }
            if (i == 2) {
                state = "three";
            }


            for (int j = 0; j < orderbeanlist.get(i).getOrderMedicineParam().size(); j++) {
                BatchTempPrescription mBatchTempPrescription = new BatchTempPrescription(
                        state,
                        GlobalApplication.getInstance().
                                getDoctor().getDoctorId(),
                        TextUtils.isEmpty(mPatientId) ? "defaultbatchprescriptionid" : mPatientId,
                        CommonUtils.getHospitalId(orderbeanlist.get(i).getDosageformId(), orderbeanlist.get(i).getBrandid(),
                                mTypeList),
                        orderbeanlist.get(i).getDosageformId(),
                        orderbeanlist.get(i).getBrandid(),
                        orderbeanlist.get(i).getOrderMedicineParam().get(j).getDrugid(),
                        orderbeanlist.get(i).getOrderMedicineParam().get(j).getDosage(),
                        orderbeanlist.get(i).getOrderMedicineParam().get(j).getDecoctionname(),
                        orderbeanlist.get(i).getOrderMedicineParam().get(j).getDecoctionid()

                );

                listparams.add(mBatchTempPrescription);

            }

        }

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getBatchTempPrescription(),
                UrlUtils.getParamsBatchTempPrescription(listparams, "updateOrderMessageMedicine")), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {

            }
        });
    }


    /**
     * Sends the taboo rules collected by getTaboo together with the new order id and patient id.
     */
    private void saveTaboo(String orderid, String userId, String patientId) {
        ArrayList<SaveTabooBean.ParametersBean> arrayList = UrlUtils.getSaveTabooAllListParams(userId, orderid, patientId, beanList);

        SaveTabooAllList(arrayList);
    }

    /**
     * Sends a photo order; any successful response opens OrderDetailActivity for mOrderId with tag
     * 5 and finishes this screen without reading the response body.
     */
    private void dialecticalPhotoDrugPrescribing(Map<String, Object> params) {

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.sendauditOrderAndPostPatient(),
                params), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {
                Intent orderDetailIntent = new Intent(DialecticalActivity.this, OrderDetailActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("ORDER_ID", mOrderId);
                bundle.putInt("BUNDLE_EXTRA_ONLINE_PRESCRIBE_TAG", 5);
                orderDetailIntent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE", bundle);
                startActivity(orderDetailIntent);
                finish();
            }
        });
    }


    /**
     * Posts the rules as a JSON array in a plain string body.
     */
    private void SaveTabooAllList(ArrayList<SaveTabooBean.ParametersBean> parametersBeen) {
        String str = new Gson().toJson(parametersBeen);


        FokHttpClient.sendRequest(Request.createPostStringRequest(UrlUtils.getsaveTabooUrl(),
                str), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {

            }
        });
    }


    /**
     * Sends phone and other-tag prescriptions; the response parameters are themselves a JSON
     * string that is parsed again for the new order ids.
     */
    private void dialecticalTelephonePrescribing(Map<String, Object> params) {

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.sendDIalecticalPrescribingForTelephont(),
                params), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {
                PhotoPrescribeJsonBean photoPrescribeJsonBean = new Gson().fromJson(responseStr, PhotoPrescribeJsonBean.class);
                if (photoPrescribeJsonBean.getResult() >= 0) {
                    ToastUtils.showShort(getResources().getString(R.string.dialectical_prescribing_succeed));
                    // The draft and temporary copy are saved before the order ids are checked, so
                    // a response without an order id still leaves them updated.
                    SaveLocalShareBean();
                    try {
                        PhotoPrescribeJsonBean.PhotoPrescribeFinishOrderBean finishOrderBean = new Gson().fromJson(photoPrescribeJsonBean.getParameters(), PhotoPrescribeJsonBean.PhotoPrescribeFinishOrderBean.class);
                        if (finishOrderBean == null) {
                            ToastUtils.showShort("请求结果异常");
                            return;
                        }

                        if (TextUtils.isEmpty(finishOrderBean.getOrderid())) {
                            ToastUtils.showShort("请求结果异常");
                            return;
                        }
                        Intent toMessageIntent = null;
                        // With no real patient id the form is cached under SAVE_PARAMS_ID in the
                        // data_cache preferences and the order detail screen is the target; for
                        // tag 2 the WeChat send dialog is shown instead and this screen stays
                        // open.
                        if (TextUtils.isEmpty(mPatientId) || mPatientId.equals("defaultbatchprescriptionid")) {
                            PatientInfoBean mPatientInfo = new PatientInfoBean();
                            mPatientInfo.setPatientname(mNameEdit.getText().toString());
                            mPatientInfo.setBirthday(mAgeEdit.getText().toString());
                            mPatientInfo.setSex(mTvSexEdit.equals("男") ? 1 : 2);
                            mPatientInfo.setId("");
                            WeChatJumpBean weChatJumpBean = new WeChatJumpBean(mDoctorId, mTypeId, mBrandId, mDiseaseEdit.getText().toString().trim(),
                                    mDiscriminateEdit.getText().toString().trim(),
                                    mdialectialAdapter.getData().size() > 0 ? mdialectialAdapter.getData().get(0).getHerbals() : new ArrayList<>(),
                                    mPatientInfo, mMedicationAdvice, mTaboo, mMedicationTime, "");
                            String json = new Gson().toJson(weChatJumpBean);
                            SPUtils.getInstance("data_cache").put("SAVE_PARAMS_ID", json);
                            toMessageIntent = new Intent(DialecticalActivity.this, OrderDetailActivity.class);
                            //订单详情参数
                            toMessageIntent.putExtra("ORDER_ID", finishOrderBean.getOrderprescriptioninfoid());
                            if (mCurPageTag == 2) {
                                showPrescribeDialog(false, mPatientInfo, finishOrderBean.getOrderprescriptioninfoid());
                                return;
                            }
                        } else {
                            ToastUtils.showShort(getResources().getString(R.string.dialectical_prescribing_succeed));
                            if (beanList.size() > 0) {
                                saveTaboo(finishOrderBean.getOrderid(), mDoctor.getDoctorId(), mPatientId);
                            }
                            // With a patient id, taboo rules are saved and the message screen
                            // receives the order id, total text, the request parameters as JSON
                            // and the patient info.
                            toMessageIntent = new Intent(DialecticalActivity.this, MessageActivity.class);
                            toMessageIntent.putExtra("PATIENT_ID", mPatientId);
                            toMessageIntent.putExtra("BUNDLE_MESSAGE_PRESCRIBE_ORDER_ID", finishOrderBean.getOrderprescriptioninfoid());
                            toMessageIntent.putExtra("BUNDLE_MESSAGE_PRESCRIBE_TOTAL_PRICE", mSumPriceTxt.getText().toString().trim());
                            toMessageIntent.putExtra("BUNDLE_MESSAGE_PRESCRIBE_UPLOAD_PARAMS", new Gson().toJson(params));
                            toMessageIntent.putExtra("BUNDLE_EXTRA_ONLINE_PRESCRIBE_PATIENT_INFO", mPatientInfo);
                        }

                        startActivity(toMessageIntent);
                        finish();
                        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                        ActivityUtils.finishActivity(FastPrescribeActivity.class);
                    } catch (Exception e) {
                        ToastUtils.showShort("操作失败");
                    }
                } else {
                    ToastUtils.showShort(photoPrescribeJsonBean.getMessage());
                }



            }
        });
    }

    /**
     * Pads each item by space on the left, right and bottom and only the first item at the top:
     * with space 8, neighbouring items end up 8 apart, with 8 above the first.
     */
    public class SpacesItemDecoration extends RecyclerView.ItemDecoration {
        private int space;

        public SpacesItemDecoration(int space) {
            this.space = space;
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            outRect.left = space;
            outRect.right = space;
            outRect.bottom = space;

            // Add top margin only for the first item to avoid double space between items
            if (parent.getChildPosition(view) == 0)
                outRect.top = space;
        }
    }

    /**
     * Checks each herb's shortage flag, joins the short herbs' names with "、", removes the
     * trailing separator and shows them in a shortage toast: herbs A and B give "A、B" followed by
     * the suffix. Returns true when any herb is short.
     */
    private boolean weightHasEmpty(List<Herbal> list) {
        StringBuilder herbalNames = new StringBuilder();
        boolean isShortage = false;
        for (int i = 0; i < list.size(); i++) {
            Herbal herbal = list.get(i);
            if (herbal.isShortage())
                herbalNames.append(herbal.getHerbalName()).append("、");
        }
        String shortHerbalList = herbalNames.toString();
        if (shortHerbalList.contains("、")) {
            ToastUtils.showShort(shortHerbalList.substring(0, shortHerbalList.length() - 1) + "缺药");
            isShortage = true;
        }
        return isShortage;

    }

    /**
     * The dialog is built on the first call with that call's list; later calls only show it again.
     * Confirming clears the taboo names so the user can edit, cancelling continues with checkData
     * despite the conflicts.
     */
    private void showClearDialog(List<String> list) {
        if (mClearDialog == null) {
            mClearDialog = new ClearTaBooDialog(this, list);
            mClearDialog.setOnDialogClickListener(new OnDialogClickListener() {
                @Override
                public void onConfirm(Object o) {
                    tabooList.clear();
                }

                @Override
                public void onCancel() {
                    istaboo = false;
                    checkData();
                }
            });
        }
        if (!mClearDialog.isShowing()) {
            mClearDialog.show();
        }
    }

    /**
     * Already authenticated doctors get a toast; state "2" opens AuthenticationActivity in waiting
     * mode and every other state opens NewAuthDatumActivity.
     */
    private void go3MainActivity() {
        Intent intent = new Intent();
        String authcachekey = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
        if (authcachekey.equals("1")) {
            ToastUtil.myToast("认证已通过,请勿重复填写资料");
            return;
        }
        if (authcachekey.equals("2")) {
            intent.setClass(this, AuthenticationActivity.class);
            intent.putExtra("auth_wait", "2");
        } else {
            intent = new Intent(this, NewAuthDatumActivity.class);
        }
        startActivity(intent);
    }

    /**
     * For every rule whose medicine and opposition are both in the herb list, records the
     * opposition herb's name and appends the rule to beanList once per rule, even if herbs repeat.
     * Names are then deduplicated through a HashSet, which drops their order; herbs A and B with a
     * rule A against B return B.
     */
    public List<String> getTaboo(List<Herbal> list) {
        List<String> tabooNames = new ArrayList<>();
        TabooBean taboo = GlobalApplication.getInstance().getTaboo();
        for (int i = 0; i < taboo.getParameters().size(); i++) {
            String medicineId = taboo.getParameters().get(i).getMedicineId();
            String oppositionId = taboo.getParameters().get(i).getOppositionId();
            // 每条相克规则只记录一次
            boolean first = true;
            for (Herbal herbal : list) {
                if (medicineId.equals(herbal.getMedicineid())) {
                    for (Herbal opposition : list) {
                        if (opposition.getMedicineid().equals(oppositionId) && first) {
                            tabooNames.add(opposition.getHerbalName());
                            beanList.add(taboo.getParameters().get(i));
                            first = false;
                        }
                    }
                }
            }
        }
        Set<String> set = new HashSet<>();
        set.addAll(tabooNames);
        tabooNames.clear();
        tabooNames.addAll(set);
        return tabooNames;
    }

    /**
     * A comma list of ids in the parameters marks matching herbs with drug state "2"; an empty
     * parameters string with info entries copies name, ids, price, unit and specification onto
     * matching herbs and marks them "1".
     */
    private void updateQuerydrugList(QueryPrescribingListBean bean, List<Herbal> list, String state) {
        if (bean.getResult() == 0 && !bean.getParameters().equals("")) {
            String[] ids = bean.getParameters().split(",");
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    for (int j = 0; j < ids.length; j++) {
                        if (ids[j] != null && !ids[j].equals("") && list.get(i).getMedicineid().equals(ids[j])) {
                            list.get(i).setDrugstate("2");
                        }
                    }
                }
            }
        } else if (bean.getResult() == 0 && bean.getParameters().equals("") && bean.getInfo() != null
                && bean.getInfo().size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                for (int j = 0; j < bean.getInfo().size(); j++) {
                    Herbal info = bean.getInfo().get(j);
                    if (list.get(i).getMedicineid().equals(info.getMedicineid())) {
                        list.get(i).setMedicinename(info.getMedicinename());
                        list.get(i).setDrugid(info.getId());
                        list.get(i).setId(info.getId());
                        list.get(i).setPrice("" + info.getMedicineprice());
                        list.get(i).setHerbalPrice("" + info.getMedicineprice());
                        list.get(i).setHerbalUnit(info.getMedicineunit());
                        list.get(i).setSpecification(info.getSpecification());
                        list.get(i).setDrugstate("1");
                    }
                }
            }
        }
    }

    /**
     * Tag 2 and a missing patient id switch mPatientId to the placeholder id, which later submits
     * send as an empty patient id.
     */
    private void QueryBatchTempPrescription() {
        String url = UrlUtils.getqueryBatchTempPrescription();
        if (mCurPageTag == 2 || mPatientId == null || TextUtils.isEmpty(mPatientId)) {
            mPatientId = "defaultbatchprescriptionid";
        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(url,
                UrlUtils.getParamsQueryBatch(mDoctorId, mPatientId)), new NetCallBack() {
            @Override
            public void onSucceed(String responseStr) {
                showDialog();
                BaseJsonEntity entity = new Gson().fromJson(responseStr, BaseJsonEntity.class);
                // A result of 0 or more whose message is not the server's no-temporary-copy text
                // means a temporary copy exists and is kept in batchempBean.
                if (entity.getResult() >= 0 && !entity.getMessage().equals("未查询到任何此医生和患者的临时药方信息")) {
                    batchempBean = new Gson().fromJson(responseStr, BatchTempBean.class);
                    dismissDialog();
                    // With a copy, tags 0, 1, 2 and 4 restore the local draft when one exists and
                    // otherwise fetch a reuse prescription; tag 5 loads the photo order.
                    if (mCurPageTag != 0 && mCurPageTag != 4 && mCurPageTag != 1 && mCurPageTag != 2) {
                        if (mCurPageTag == 5) {
                            setPhotoDrugVisiable();
                            getPhotoDrugPrescription();
                        }
                    } else if (wechatherbal != null) {
                        conversionReuseBean(wechatherbal);
                    } else if (!mPatientId.equals("") && !TextUtils.isEmpty(mPatientId)) {
                        getReusePrescription(mDoctorId, mPatientId, "1", "");
                    }
                } else {
                    // Without a copy only tags 0 and 1 restore the draft or fetch a reuse
                    // prescription, and tag 5 loads the photo order.
                    if (mCurPageTag != 0 && mCurPageTag != 1) {
                        if (mCurPageTag == 5) {
                            setPhotoDrugVisiable();
                            getPhotoDrugPrescription();
                        }
                    } else if (wechatherbal != null) {
                        conversionReuseBean(wechatherbal);
                    } else if (!mPatientId.equals("") && !TextUtils.isEmpty(mPatientId)) {
                        getReusePrescription(mDoctorId, mPatientId, "1", "");
                    }
                    dismissDialog();
                }
            }

            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
        });
    }

    /**
     * Merges two sources: herbs, shapes and brands come from the server temporary copy through
     * BatchParams, while dosing, advice, fee, enquiry price and patient fields come from the local
     * draft. Nothing is restored unless the copy has at least one group.
     */
    private void conversionReuseBean(SaveShareListHerbalModel model) {
        BatchParams();
        NewReuseBean.ParametersBean bean = new NewReuseBean.ParametersBean();
        List<NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean> infoList = new ArrayList<>();
        bean.setPatientname(model.PatientName);
        bean.setPatientsex(model.PatientSex.equals("男") ? 1 : 2);
        bean.setPatientage(model.PatientAge);
        bean.setArguedisease(model.arguedisease);
        bean.setDoctorconclusion(model.doctorconclusion);
        if (batchempBean != null && ListHerbals.size() > 0) {
            if (ListHerbals.size() == 1) {
                NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean info1 = new NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean();
                info1.setProportions(mLastPercent);
                info1.setDosageformId(ListHerbals.get(0).getmTypeId());
                info1.setBrandid(ListHerbals.get(0).getmBrandId());
                // Dose counts are rounded up to whole numbers, so a stored "1.5" becomes 2, while
                // day1 and taketime1 keep the draft's original strings.
                info1.setTotaldosage((int) Math.ceil(Double.valueOf(model.getmTotalDosage())));
                info1.setTaketime((int) Math.ceil(Double.valueOf(model.mTakeTime)));
                info1.setDaydosage((int) Math.ceil(Double.valueOf(model.mDayDosage)));
                info1.setSpecialadvice(model.oneAdvice);
                info1.setMedicationtime(model.fyTime);
                day1 = model.mDayDosage;
                taketime1 = model.mTakeTime;
                mMedicationTime = model.fyTime;
                mMedicationAdvice = model.oneAdvice;
                info1.setPrescriptionshape(ListHerbals.get(0).getmTypeId().equals("yt1002") ? "饮片" : "颗粒");
                info1.setOrdermedicines(ListHerbals.get(0).getHerballist());
                infoList.add(info1);
            }
            if (ListHerbals.size() == 2) {
                NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean info1 = new NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean();
                info1.setProportions(mLastPercent);
                info1.setDosageformId(ListHerbals.get(0).getmTypeId());
                info1.setBrandid(ListHerbals.get(0).getmBrandId());
                info1.setTotaldosage((int) Math.ceil(Double.valueOf(model.mTotalDosage)));
                info1.setTaketime((int) Math.ceil(Double.valueOf(model.mTakeTime)));
                info1.setDaydosage((int) Math.ceil(Double.valueOf(model.mDayDosage)));
                info1.setSpecialadvice(model.oneAdvice);
                info1.setMedicationtime(model.fyTime);
                day1 = model.mDayDosage;
                taketime1 = model.mTakeTime;
                mMedicationTime = model.fyTime;
                mMedicationAdvice = model.oneAdvice;
                info1.setOrdermedicines(ListHerbals.get(0).getHerballist());
                info1.setPrescriptionshape(ListHerbals.get(0).getmTypeId().equals("yt1002") ? "饮片" : "颗粒");
                infoList.add(info1);
                NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean info2 = new NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean();
                info2.setProportions(mLastPercent);
                info2.setDosageformId(ListHerbals.get(1).getmTypeId());
                info2.setBrandid(ListHerbals.get(1).getmBrandId());
                info2.setTotaldosage((int) Math.ceil(Double.valueOf(model.mTotalDosageTwo)));
                info2.setTaketime((int) Math.ceil(Double.valueOf(model.mTakeTimeTwo)));
                info2.setDaydosage((int) Math.ceil(Double.valueOf(model.mDayDosageTwo)));
                info2.setSpecialadvice(model.oneAdviceTwo);
                info2.setMedicationtime(model.fyTimeTwo);
                day2 = model.mDayDosageTwo;
                taketime2 = model.mTakeTimeTwo;
                mMedicationTimeTwo = model.fyTimeTwo;
                mMedicationAdviceTwo = model.oneAdviceTwo;
                info2.setOrdermedicines(ListHerbals.get(1).getHerballist());
                info2.setPrescriptionshape(ListHerbals.get(1).getmTypeId().equals("yt1002") ? "饮片" : "颗粒");
                infoList.add(info2);
            }
            if (ListHerbals.size() == 3) {
                NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean info1 = new NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean();
                info1.setProportions(mLastPercent);
                info1.setDosageformId(ListHerbals.get(0).getmTypeId());
                info1.setBrandid(ListHerbals.get(0).getmBrandId());
                info1.setTotaldosage((int) Math.ceil(Double.valueOf(model.mTotalDosage)));
                info1.setTaketime((int) Math.ceil(Double.valueOf(model.mTakeTime)));
                info1.setDaydosage((int) Math.ceil(Double.valueOf(model.mDayDosage)));
                info1.setSpecialadvice(model.oneAdvice);
                info1.setMedicationtime(model.fyTime);
                day1 = model.mDayDosage;
                taketime1 = model.mTakeTime;
                mMedicationTime = model.fyTime;
                mMedicationAdvice = model.oneAdvice;
                info1.setOrdermedicines(ListHerbals.get(0).getHerballist());
                info1.setPrescriptionshape(ListHerbals.get(0).getmTypeId().equals("yt1001") ? "颗粒" : "饮片");
                infoList.add(info1);
                NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean info2 = new NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean();
                info2.setProportions(mLastPercent);
                info2.setDosageformId(ListHerbals.get(1).getmTypeId());
                info2.setBrandid(ListHerbals.get(1).getmBrandId());
                info2.setTotaldosage((int) Math.ceil(Double.valueOf(model.mTotalDosageTwo)));
                info2.setTaketime((int) Math.ceil(Double.valueOf(model.mTakeTimeTwo)));
                info2.setDaydosage((int) Math.ceil(Double.valueOf(model.mDayDosageTwo)));
                info2.setSpecialadvice(model.oneAdviceTwo);
                info2.setMedicationtime(model.fyTimeTwo);
                day2 = model.mDayDosageTwo;
                taketime2 = model.mTakeTimeTwo;
                mMedicationTimeTwo = model.fyTimeTwo;
                mMedicationAdviceTwo = model.oneAdviceTwo;
                info2.setOrdermedicines(ListHerbals.get(1).getHerballist());
                info2.setPrescriptionshape(ListHerbals.get(1).getmTypeId().equals("yt1002") ? "饮片" : "颗粒");
                infoList.add(info2);
                NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean info3 = new NewReuseBean.ParametersBean.ReOrderprescriptioninfoBean();
                info3.setProportions(mLastPercent);
                info3.setDosageformId(ListHerbals.get(2).getmTypeId());
                info3.setBrandid(ListHerbals.get(2).getmBrandId());
                info3.setTotaldosage((int) Math.ceil(Double.valueOf(model.mTotalDosageThree)));
                info3.setTaketime((int) Math.ceil(Double.valueOf(model.mTakeTimeThree)));
                info3.setDaydosage((int) Math.ceil(Double.valueOf(model.mDayDosageThree)));
                info3.setSpecialadvice(model.oneAdviceThree);
                info3.setMedicationtime(model.fyTimeThree);
                day3 = model.mDayDosageThree;
                taketime3 = model.mTakeTimeThree;
                mMedicationTimeThree = model.fyTimeThree;
                mMedicationAdviceThree = model.oneAdviceThree;
                info3.setOrdermedicines(ListHerbals.get(2).getHerballist());
                info3.setPrescriptionshape(!ListHerbals.get(2).getmTypeId().equals("yt1002") ? "颗粒" : "饮片");
                infoList.add(info3);
            }
            bean.setReOrderprescriptioninfo(infoList);
            bean.setQuantity(bean.getReOrderprescriptioninfo().size());
            // Setting the enquiry text fires its watcher, which recomputes the total with the
            // restored enquiry price.
            mEnquiryPrice.setText(String.valueOf(model.enquiryMoney));
            mEnquiryPricePercent = model.enquiryMoney;
            prescribe_tips_time = model.fzTime;
            isPrescription = model.isvisiable;
            mNameEdit.setText(bean.getPatientname());
            // mTvSexEdit is set first and the checkbox listeners may clear it, so the box to
            // uncheck is handled before the box to check, leaving the chosen value.
            if (bean.getPatientsex() != 1) {
                mTvSexEdit = "女";
                chekck_man.setChecked(false);
                chekck_woman.setChecked(true);
            } else {
                mTvSexEdit = "男";
                chekck_man.setChecked(true);
                chekck_woman.setChecked(false);
            }
            mAgeEdit.setText(bean.getPatientage());
            mDiseaseEdit.setText(bean.getArguedisease());
            mDiscriminateEdit.setText(bean.getDoctorconclusion());
            if (bean.getReOrderprescriptioninfo() != null && bean.getReOrderprescriptioninfo().size() > 0) {
                // Only doctors whose attribute is "1" get the stored percentage back; others keep
                // 0.
                if (GlobalApplication.getInstance().getDoctor().getDoctorattribute().equals("1")) {
                    mLastPercent = (int) bean.getReOrderprescriptioninfo().get(0).getProportions();
                } else {
                    mLastPercent = 0;
                }
                mSelectFeeTxt.setText("" + mLastPercent);
                InsertAdapterListBean(bean);
            }
        }
    }

    private void setPhotoDrugVisiable() {
        LL_Add_New_KaiFang.setVisibility(View.GONE);
    }

    /**
     * Loads the photo order's first prescription, converts it to a reuse bean through a JSON round
     * trip that maps fields by name, and fills the form and adapter from it; the order's patient
     * id replaces mPatientId.
     */
    private void getPhotoDrugPrescription() {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getOrderDetailUrl(),
                UrlUtils.getOrderDetailParams(mOrderId)), new NetCallBack() {
            @Override
            public void onSucceed(String responseStr) {
                OrderDetailPhotoDrugBean detailBean = new Gson().fromJson(responseStr, OrderDetailPhotoDrugBean.class);
                OrderDetailBean.OrderprescriptioninfosBean infosBean = (OrderDetailBean.OrderprescriptioninfosBean) detailBean.getOrderprescriptioninfos().get(0);
                String json = new Gson().toJson(infosBean);
                NewReuseBean.ParametersBean reuseBean = new Gson().fromJson(json, new TypeToken<NewReuseBean.ParametersBean>() {}.getType());
                if (reuseBean == null) {
                    return;
                }
                // The patient remark is kept for the photo data link only for tag 5.
                if (mCurPageTag == 5) {
                    photoDrugPatientRemark = reuseBean.getPhotoDrugPatientRemark();
                }
                mPatientId = detailBean.getOrderinfo().getPatientid();
                setPhotoDrugBean(reuseBean);
                InsertAdapterListBean(reuseBean);
            }

            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
        });
    }

    /**
     * Index "1" scrolls to mNameEdit and any other index to mDiseaseEdit before the search request
     * is sent.
     */
    private void searchKeyword(String keyword, String index) {
        if (index.equals("1")) {
            smoothScrollTo(mNameEdit);
        } else {
            smoothScrollTo(mDiseaseEdit);
        }
        updateword(keyword, index);
    }

    private void updateword(String keyword, String index) {
        // Index "2" searches doctor conclusions and anything else argue diseases; non-empty
        // results are posted as AutoComplateBean and handled by onEvent(AutoComplateBean) on the
        // main thread.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(index.equals("2")
                ? UrlUtils.getSearchDoctorConclusionsUrl() : UrlUtils.getSearchArgueDiseasesUrl(),
                UrlUtils.getParamsSearch(keyword)), new NetCallBack() {
            @Override
            public void onSucceed(String responseStr) {
                SearchBBBZBean searchBean = new Gson().fromJson(responseStr, SearchBBBZBean.class);
                if (searchBean.getResult() >= 0 && searchBean.getParameters().size() > 0) {
                    EventBus.getDefault().post(new AutoComplateBean(index, searchBean.getParameters()));
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                super.onFailed(e);
                // Removing before adding leaves exactly one registration of the mDiseaseEdit
                // watcher.
                mDiseaseEdit.removeTextChangedListener(mDisTextWatcher);
                mDiseaseEdit.addTextChangedListener(mDisTextWatcher);
            }

            @Override
            public void isShowDialog(boolean isShowDialog) {
            }
        });
    }

    /**
     * Fills patient, diagnosis and fee from the first prescription entry, sex "1" meaning male and
     * any other value female, and shows the enquiry row; for tag 5 the add area is hidden.
     */
    public void setPhotoDrugBean(NewReuseBean.ParametersBean bean) {
        mNameEdit.setText(bean.getReOrderprescriptioninfo().get(0).getPatientname());
        String patientsex = bean.getReOrderprescriptioninfo().get(0).getPatientsex();
        if (patientsex.equals("1")) {
            mTvSexEdit = "男";
            chekck_man.setChecked(true);
            chekck_woman.setChecked(false);
        } else {
            mTvSexEdit = "女";
            chekck_man.setChecked(false);
            chekck_woman.setChecked(true);
        }
        mAgeEdit.setText(bean.getReOrderprescriptioninfo().get(0).getPatientage());
        mDiseaseEdit.setText(bean.getArguedisease());
        mDiscriminateEdit.setText(bean.getDoctorconclusion());
        mLastPercent = (int) bean.getReOrderprescriptioninfo().get(0).getProportions();
        mSelectFeeTxt.setText("" + mLastPercent);
        mFee_enquiryprice.setVisibility(View.VISIBLE);
        View_Line.setVisibility(View.VISIBLE);
        if (mCurPageTag == 5) {
            LL_Add_New_KaiFang.setVisibility(View.GONE);
        }
    }

    /**
     * A sexint of 1 checks male and anything else female; the integer age is written as text.
     */
    public void setPhonePatientBean(PatientInfoBean bean) {
        mNameEdit.setText(bean.getName());
        if (bean.getSexint() != 1) {
            mTvSexEdit = "女";
            chekck_man.setChecked(false);
            chekck_woman.setChecked(true);
        } else {
            mTvSexEdit = "男";
            chekck_man.setChecked(true);
            chekck_woman.setChecked(false);
        }
        mAgeEdit.setText("" + bean.getAge());
    }

    /**
     * Shows the tips dialog; all its buttons only close it.
     */
    private void showTipsDialog(boolean isFirst) {
        TipsDialog dialog = TipsDialog.newInstance();
        dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
            @Override
            public void onCancel() {
            }

            @Override
            public void onConfirm(String s) {
            }

            @Override
            public void onSkipStep() {
            }
        }, isFirst);
        dialog.showDialog(getFragmentManager());
    }

    /**
     * After a WeChat prescription without a patient: cancel requests a payment QR code, confirm
     * opens the share dialog, and skipping closes this screen and the fast prescribe screen.
     */
    private void showPrescribeDialog(boolean isFirst, PatientInfoBean patientInfo, String orderId) {
        WxPrescribeDialog dialog = WxPrescribeDialog.newInstance();
        dialog.setDialogListener(new OnPhoneDialogClickListener<String>() {
            @Override
            public void onCancel() {
                requestQrcode(orderId);
            }

            @Override
            public void onConfirm(String s) {
                showWeChatDialog(patientInfo, orderId);
            }

            @Override
            public void onSkipStep() {
                finish();
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                ActivityUtils.finishActivity(FastPrescribeActivity.class);
            }
        }, isFirst);
        dialog.showDialog(getFragmentManager());
    }

    private void showWeChatDialog(PatientInfoBean patientInfo, String orderId) {
        OrderWeChatSendDialog dialog = OrderWeChatSendDialog.newInstance();
        dialog.setListener(new OnDialogClickListener<String>() {
            @Override
            public void onConfirm(String s) {
                requestWeChatShareParams(orderId);
            }

            @Override
            public void onCancel() {
            }
        });
        // Patient sex "1" is shown as male and any other value as female.
        dialog.setPatientInfo(patientInfo.getPatientname(), patientInfo.getSex().equals("1") ? "男" : "女",
                "" + patientInfo.getBirthday());
        dialog.showDialog(getFragmentManager());
    }

    private void showQrcodeDialog(String qrcode, String date) {
        OrderScanCodePayDialog dialog = OrderScanCodePayDialog.newInstance();
        // The QR code text and its expiry date are shown in the pay dialog.
        dialog.setQrCodeInfo(qrcode, getString(R.string.order_qrcode_invalid_date, date));
        dialog.showDialog(getFragmentManager());
    }

    private void requestQrcode(String orderId) {
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getQrcode(), UrlUtils.getQrcodeParams(orderId)),
                new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {
                Log.e("QrderDetail", responseStr);
                if (TextUtils.isEmpty(responseStr)) {
                    ToastUtils.showShort("发生未知错误");
                    return;
                }
                try {
                    JSONObject object = new JSONObject(responseStr);
                    // Missing keys become empty strings and a parse failure shows nothing.
                    String qrcode = object.has("qrcode") ? object.getString("qrcode") : "";
                    String date = object.has("date") ? object.getString("date") : "";
                    showQrcodeDialog(qrcode, date);
                } catch (Exception e) {
                }
            }
        });
    }

    /**
     * Asks the server for share text, link and icon for the order and shares them to the WEIXIN
     * platform when the target app is installed.
     */
    private void requestWeChatShareParams(String orderId) {
        String doctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getWeChatShare(),
                UrlUtils.getWeChatShareParams(orderId, doctorId)), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShowDialog) {
                if (isShowDialog) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String responseStr) {
                try {
                    ShareBean shareBean = new Gson().fromJson(responseStr, ShareBean.class);
                    if (shareBean == null) {
                        ToastUtils.showShort("发生未知错误请稍后重试");
                        return;
                    }
                    mShareContent = new UMWeb(shareBean.getUrl());
                    mShareContent.setTitle(shareBean.getHeadline());
                    UMImage image = new UMImage(DialecticalActivity.this, shareBean.getIcon());
                    mShareContent.setThumb(image);
                    mShareContent.setDescription(shareBean.getContent());
                    if (AppUtils.isAppInstalled("com.tencent.mm")) {
                        new ShareAction(DialecticalActivity.this).setPlatform(SHARE_MEDIA.WEIXIN)
                                .withMedia(mShareContent)
                                .setCallback(umShareListener).share();
                    } else {
                        ToastUtils.showShort("未安装微信");
                    }
                } catch (Throwable e) {
                    ToastUtils.showShort("微信处方分享：" + e.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back does not call super, so leaving goes through the exit dialog, whose confirm and
        // cancel both finish the activity.
        if (editDialog != null && !editDialog.isShowing()) {
            editDialog.show();
        }
    }

    public AuthWaittingDialog authWaittingDialog;
    /**
     * Names of conflicting herbs shown by showClearDialog.
     */
    private List<String> tabooList = new ArrayList<>();
    /**
     * Taboo rules found by getTaboo, sent by saveTaboo after a successful submit when not empty.
     */
    private List<TabooBean.ParametersBean> beanList = new ArrayList<>();
    /**
     * Request entries built by checkData and reused by UpdateBatchTempPrescription after a submit.
     */
    private List<OrderListParam> orderbeanlist = new ArrayList<>();
    private ExitEditDialog editDialog;


    /**
     * Base texts that a picked suggestion is appended to, kept per autocomplete field.
     */
    private String mDiseaseEditName = "", mDiseaseminateEditName = "";


    @BindView(R.id.btn_goauth)
    private Button mBtn_goauth;
    /**
     * Authentication banner configured by setTitleAuth.
     */
    @BindView(R.id.ll_goauth)
    private LinearLayout LLGoSAuth;
    @BindView(R.id.tv_goauth)
    private TextView tvGoAuth;


    private ClearTaBooDialog mClearDialog;
    private String mConfirmTitle;
    private String photoDrugPatientRemark;


    /**
     * Latest local draft for this patient, or null when none exists; QueryBatchTempPrescription
     * restores from it first.
     */
    private SaveShareListHerbalModel wechatherbal = null;

    //微信
    private UMShareListener umShareListener = new UMShareListener() {
        /**
         * @descrption 分享开始的回调
         * @param platform 平台类型
         */
        @Override
        public void onStart(SHARE_MEDIA platform) {
            // Shows the platform name with a start message.
            ToastUtils.showShort(platform + "分享开始");
        }

        /**
         * @descrption 分享成功的回调
         * @param platform 平台类型
         */
        @Override
        public void onResult(SHARE_MEDIA platform) {
            // Besides the toast, a successful share records an analytics event.
            ToastUtils.showShort(platform + " 分享成功啦");
            new UmengUtils(DialecticalActivity.this).setOrderShareSuccess("hzyapp_10032");

        }

        /**
         * @descrption 分享失败的回调
         * @param platform 平台类型
         * @param t 错误原因
         */
        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            // Shows the platform name followed by the error message.
            ToastUtils.showShort(platform + t.getMessage());
        }

        /**
         * @descrption 分享取消的回调
         * @param platform 平台类型
         */
        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(platform + " 分享取消了");
        }
    };

    private UMWeb mShareContent;


    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // The cast works because only tv_prescribe_tips_time uses this listener; every touch
        // event, down and up alike, clears the text, and returning false lets the view still take
        // focus.
        DialecticalEditText text = (DialecticalEditText) v;
        text.setText("");
        return false;
    }


    /**
     * Kept in fields so the item click handlers and updateword can detach and reattach them.
     */
    private TextWatcher mDisTextWatcher;//辨证
    private TextWatcher mDisminateTextWatcher;//疾病
}
