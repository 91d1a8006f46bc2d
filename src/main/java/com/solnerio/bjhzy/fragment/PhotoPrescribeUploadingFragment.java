/*
 * Shows one uploaded photo prescription: the photo, the service fee percentage, the visibility
 * setting, the dosage form and brand, and the 代煎 choice, plus four fixed notices drawn with
 * coloured spans. The caller hands over the prescription with setBundleData. initData then runs
 * getHospitalInfo, which starts the pharmacy request and puts the sentinel "-1" in mGenerationfry.
 * When the response arrives, getDrugInfo rebuilds mTypeList from the pharmacy rows and calls
 * updateView for each row flagged default. updateView reads both mPrescribe and mTypeList to fill
 * the views and sets mPhotoUrl, which a tap on the photo opens in the enlarged-image dialog.
 */
package com.solnerio.bjhzy.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.NewBrandBean;
import com.solnerio.bjhzy.bean.UploadPhotoPrescribeBean;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

/**
 * 上传图片处方详情Fragment
 */
public class PhotoPrescribeUploadingFragment extends BaseFragment {

    @BindView(R.id.iv_photo_prescribe_content) private ImageView mIvPhoto;
    @BindView(R.id.mPrescribeVisibleTxt) private TextView mPrescribeVisibleTxt;
    @BindView(R.id.mServiceChargeTxt) private TextView mServiceChargeTxt;
    @BindView(R.id.mSubstituteLay) private LinearLayout mSubstituteLay;
    @BindView(R.id.mSubstituteTxt) private TextView mSubstituteTxt;
    @BindView(R.id.mMedicamentTxt) private TextView mMedicamentTxt;
    @BindView(R.id.mWarningText1) private TextView mWarningText1;
    @BindView(R.id.mWarningText2) private TextView mWarningText2;
    @BindView(R.id.mWarningText3) private TextView mWarningText3;
    @BindView(R.id.mWarningText4) private TextView mWarningText4;

    /** 处方 */
    private UploadPhotoPrescribeBean mPrescribe;
    /**
     * Dosage forms grouped from the pharmacy response, each carrying its brands. getDrugInfo
     * clears and refills it, and showHideSubstituteLay reads it.
     */
    private List<BrandBean.TypeItem> mTypeList = new ArrayList<>();
    private String mBrandName;
    private String mTypeName;
    /**
     * Stays empty until updateView runs, so a tap before then opens nothing because
     * checkPhotoExample returns early on an empty url.
     */
    private String mPhotoUrl = "";
    /**
     * Holds the prescription's generationfry code, or "-1" once getHospitalInfo has marked 代煎
     * unsupported. While it is "-1", updateView leaves the substitute text unchanged.
     */
    private String mGenerationfry = "";

    @Override protected int bindLayout() {
        return R.layout.fragment_photo_prescribe_uploading;
    }

    @Override protected void initView() {
        // Each notice alternates color_434343 text with colorPrimary highlights. Each
        // setForegroundColor styles the append just before it.
        mWarningText1.setText(new SpanUtils()
            .append("· ").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("毒性药材").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .append("用量不得超过").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("药典规定的2倍").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .append("，且须在对应药材后签字确认").setForegroundColor(getResources().getColor(R.color.color_434343))
            .create());
        mWarningText2.setText(new SpanUtils()
            .append("· 电子处方生成时间：每天").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("8:00-20:00").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .append("，超过当日生成时间的延迟至下个工作日生成").setForegroundColor(getResources().getColor(R.color.color_434343))
            .create());
        mWarningText3.setText(new SpanUtils()
            .append("· 上传的照片需").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("清晰度高").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .append("，如手写处方需").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("字迹清晰").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .create());
        mWarningText4.setText(new SpanUtils()
            .append("· 同一药态可上传").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("1个处方").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .append("，如").setForegroundColor(getResources().getColor(R.color.color_434343))
            .append("多个处方").setForegroundColor(getResources().getColor(R.color.colorPrimary))
            .append("，请待本次电子处方生成成功后再次拍照开方").setForegroundColor(getResources().getColor(R.color.color_434343))
            .create());
    }

    @Override protected void initData(Bundle bundle) {
        getHospitalInfo();
    }

    /**
     * Needs setBundleData to have stored a prescription first, because mPrescribe is used without
     * a null check. It may run several times, once per default pharmacy row.
     */
    @Override public void updateView() {
        showHideSubstituteLay();
        /** 上传图片 */
        if (TextUtils.isEmpty(mPrescribe.getPhotoLocalPath()))
            mPhotoUrl = UrlUtils.getImgHeader() + mPrescribe.getPhotourl();
        else
            mPhotoUrl = mPrescribe.getPhotoLocalPath();
        // mPhotoUrl is the local path when the prescription has one. Otherwise it is the image
        // host header plus the server's photourl, e.g. header + "x/1.jpg".
        ImageUtils.loadImg(getActivity(), mPhotoUrl, mIvPhoto, R.mipmap.zwt_paifang);
        /** 服务费用 */
        mServiceChargeTxt.setText(mPrescribe.getProportion() + "%");
        /** 处方可见性 */
        String isprescription = mPrescribe.getIsprescription();
        // The service fee above is shown as the proportion plus "%", so 15 becomes "15%".
        // Visibility codes "1", "2" and "3" select the visible, visible-before-pay and invisible
        // texts. Any other value, null included, keeps the previous text.
        if (TextUtils.equals(isprescription, "1"))
            mPrescribeVisibleTxt.setText(R.string.medication_visible_secret);
        else if (TextUtils.equals(isprescription, "2"))
            mPrescribeVisibleTxt.setText(R.string.medication_before_pay_secret);
        else if (TextUtils.equals(isprescription, "3"))
            mPrescribeVisibleTxt.setText(R.string.medication_invisible_secret);
        /**代煎*/
        if(!mGenerationfry.equals("-1")){
            // Once the prescription's code is copied here, later calls test that code instead of
            // the sentinel.
            mGenerationfry = mPrescribe.getGenerationfry();
            // "1" shows 不可代煎 and "2" shows 代煎. Any other code keeps the current text.
            if(TextUtils.equals(mGenerationfry, "1")) {
                mSubstituteTxt.setText("不可代煎");
            }else if(TextUtils.equals(mGenerationfry, "2")){
                mSubstituteTxt.setText("代煎");
            }
        }
    }

    /**
     * A null bundle keeps whatever prescription is already stored. The bean is read under the key
     * "photo_prescribe_uploading".
     */
    public void setBundleData(Bundle bundle) {
        if (bundle != null)
            mPrescribe = (UploadPhotoPrescribeBean) bundle.getSerializable("photo_prescribe_uploading");
    }

    /** 获取药房列表 */
    private void getDrugInfo(){
        // The list is cleared before the request, so until the response arrives
        // showHideSubstituteLay looks up against an empty list.
        mTypeList.clear();
        // Posts the current doctor's id as JSON to the HList endpoint. isShowDialog shows the
        // loading dialog while the request runs and hides it afterwards.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), UrlUtils.getRemaindParams(GlobalApplication.getInstance().getDoctor().getDoctorId())), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if(isShow){ showDialog(); }
                else{ dismissDialog();}
            }
            @Override public void onSucceed(String response) {
                NewBrandBean bean = new Gson().fromJson(response, NewBrandBean.class);
                List<String> newbrandname = new ArrayList<>();
                for (NewBrandBean.ParametersBean bean1 : bean.getParameters()){
                    newbrandname.add(bean1.getShapename());
                }
                // LinkedHashSet drops repeated shape names but keeps first-seen order, so rows
                // shaped A, B, A yield the items A and then B.
                LinkedHashSet<String> set = new LinkedHashSet<String>(newbrandname);
                ArrayList<String> everyname = new ArrayList<>(set);
                List<BrandBean.TypeItem> newtypeitem = new ArrayList<>();
                for (int i = 0; i < everyname.size(); i++) {
                    BrandBean.TypeItem item = new BrandBean.TypeItem();
                    item.setItemname(everyname.get(i));
                    item.setPrescriptionshapebrands(new ArrayList<>());
                    newtypeitem.add(item);
                }
                // For each shape item, every row with the same shape name adds one brand. itemcode
                // and businessstate are overwritten on each match, so they end up holding values
                // from the last matching row.
                for (int i = 0; i < newtypeitem.size(); i++) {
                    BrandBean.TypeItem item = newtypeitem.get(i);
                    for (int k = 0; k < bean.getParameters().size(); k++) {
                        if (item.getItemname().equals(bean.getParameters().get(k).getShapename())){
                            item.setItemcode(bean.getParameters().get(k).getPrescriptionshapeid());
                            item.setBusinessstate(bean.getParameters().get(k).getBusinessstate());
                            BrandBean.TypeItem item1 = new BrandBean.TypeItem();
                            // PrescriptionshapebrandsBean is an inner class and needs an enclosing
                            // TypeItem instance. A throwaway item1 fills that role, while the
                            // brand itself is added to item.
                            BrandBean.TypeItem.PrescriptionshapebrandsBean brand = item1.new PrescriptionshapebrandsBean();
                            brand.setBrandid(bean.getParameters().get(k).getBrandid());
                            brand.setHospitaid(bean.getParameters().get(k).getPharmacy_id());
                            // The brand's itemcode is set to the brand id, the same value as
                            // brandid.
                            brand.setItemcode(bean.getParameters().get(k).getBrandid());
                            brand.setPrescriptionshapeid(bean.getParameters().get(k).getPrescriptionshapeid());
                            brand.setItemname(bean.getParameters().get(k).getBrandname());
                            brand.setIntro(bean.getParameters().get(k).getIntro());
                            brand.setDefalut(false);
                            item.getPrescriptionshapebrands().add(brand);
                        }
                    }
                }
                mTypeList.addAll(newtypeitem);
                // updateView runs once for every row whose isDefault is "1", so with no such row
                // the views stay unfilled. An empty parameters list shows the toast instead.
                if (bean.getParameters().size() > 0 && newtypeitem.size() > 0) {
                    for (NewBrandBean.ParametersBean bean1 : bean.getParameters()){
                        if (bean1.getIsDefault().equals("1")){
                            updateView();
                        }
                    }
                }else{
                    ToastUtil.myToast("没有找到药房信息");
                }
            }
        });
    }

    /** 显示或隐藏代煎 */
    private void showHideSubstituteLay() {
        String type = mPrescribe.getPrescriptionshapeid();
        String brand = mPrescribe.getBrandid();
        // The medicament label is found by matching the prescription's shape and brand ids against
        // mTypeList, so it depends on getDrugInfo having filled the list.
        mMedicamentTxt.setText(CommonUtils.getTypeBrand(type, brand, mTypeList));
        boolean isDecoction = Constants.isDecoction;
        // Visibility follows the global Constants.isDecoction flag, not the prescription.
        mSubstituteLay.setVisibility(isDecoction ? View.VISIBLE : View.GONE);
    }

    @OnClick(R.id.iv_photo_prescribe_content) private void onViewClick(View v) {
        if (v.getId() == R.id.iv_photo_prescribe_content) {
            // Opens the same url that updateView loaded, whether that is a local path or a server
            // path.
            checkPhotoExample(mPhotoUrl);
        }
    }

    /** 查看大图 */
    private void checkPhotoExample(String url) {
        if (TextUtils.isEmpty(url)) return;
        ImageDetailDialog dialog = ImageDetailDialog.newInstance();
        dialog.initData(getActivity(), url);
        // The dialog goes through the activity's platform FragmentManager.
        dialog.showDialog(getActivity().getFragmentManager());
    }
    /** 获取医院信息 */
    private void getHospitalInfo() {
        /** 获取药房列表 */
        getDrugInfo();
        /** 不支持代煎 */
        mGenerationfry = "-1";
        // These run right after the request is started. While the sentinel holds, updateView's 代煎
        // block skips, so this not-supported text stays on screen.
        mSubstituteLay.setEnabled(false);
        mSubstituteTxt.setText(getString(R.string.hospital_not_support_substitute));
    }
}
