/*
 * Drives a screen where the doctor held by GlobalApplication photographs or picks a prescription
 * image, uploads it, and then submits it with a service-fee percentage, a confidentiality mode, a
 * dosage form and brand, and a decoction option. initData builds the fee range and restores a
 * saved fee, then fires requests whose callbacks fill the type and brand list and may lock the
 * decoction option. Choosing an image stores its local path and uploads it at once; the returned
 * file URL is kept in mUploadUrl. uploadPrescribe needs that URL and a chosen fee before it posts
 * the form. On success the host activity switches to its fragment at index 2 with the submitted
 * bean.
 */
package com.solnerio.bjhzy.fragment;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import androidx.fragment.app.FragmentActivity;

import com.blankj.utilcode.util.FileUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.listener.OnProgressListener;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.PhotoPrescribeActivity;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.BrandSelectBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.HospitalBean;
import com.solnerio.bjhzy.bean.HospitalList;
import com.solnerio.bjhzy.bean.NewBrandBean;
import com.solnerio.bjhzy.bean.UploadBean;
import com.solnerio.bjhzy.bean.UploadPhotoPrescribeBean;
import com.solnerio.bjhzy.dialog.BrandDialog;
import com.solnerio.bjhzy.dialog.CameraDialog;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.dialog.PhotoPrescribeRequiredContentDialog;
import com.solnerio.bjhzy.dialog.SelectorDialog;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.Constants;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UmengUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * class : 上传处方
 */
public class PhotoPrescribeUploadFragment extends BaseFragment {

	/**
	 * Request code for the camera intent; album results arrive under the separate code 153 that
	 * onActivityResult checks.
	 */
	private static final int CAMERA_REQUEST_CODE = 0x01;

	@BindView(R.id.rl_photo_prescribe_upload_camera)
	private RelativeLayout mRlPhotoCamera;
	@BindView(R.id.rl_photo_prescribe_upload_result)
	private RelativeLayout mRlPhotoResult;
	@BindView(R.id.iv_photo_prescribe_upload_result)
	private ImageView mIvPhotoResult;
	@BindView(R.id.mWarningText1)
	private TextView mWarningText1;
	@BindView(R.id.mWarningText2)
	private TextView mWarningText2;
	@BindView(R.id.mWarningText3)
	private TextView mWarningText3;
	@BindView(R.id.mWarningText4)
	private TextView mWarningText4;

	@BindView(R.id.tv_photo_prescribe_upload_note1)
	private TextView mTvNote1;

	@BindView(R.id.mSubstituteLay)
	private RelativeLayout mSubstituteLay;
	@BindView(R.id.mServiceChargeTxt)
	private TextView mServiceChargeTxt;
	@BindView(R.id.mPrescribeVisibleTxt)
	private TextView mPrescribeVisibleTxt;
	@BindView(R.id.mSubstituteArrow)
	private ImageView mSubstituteArrow;
	@BindView(R.id.mSubstituteTxt)
	private TextView mSubstituteTxt;
	@BindView(R.id.mMedicamentTxt)
	private TextView mMedicamentTxt;

	/**
	 * Each picker is created once in initView and reused on every later opening.
	 */
	private SelectorDialog mFeePicker;
	private SelectorDialog mVisiblePicker;
	private SelectorDialog mSubstitutePicker;
	private PhotoPrescribeRequiredContentDialog mRequiredDialog;
	/**
	 * Platform fragment manager of the host activity, taken in initData; picker, brand and image
	 * dialogs are all shown through it.
	 */
	private FragmentManager mFragmentManager;

	/**
	 * Option lists are filled lazily the first time their picker opens, so reopening a picker does
	 * not add duplicate entries.
	 */
	private List<String> mMedicationSecretList = new ArrayList<>();
	private List<String> mFeeList = new ArrayList<>();
	/**
	 * Dosage forms, each with its brands, rebuilt by getDrugInfo and read by BrandDialog and
	 * CommonUtils.getTypeBrand.
	 */
	private List<BrandBean.TypeItem> mTypeList = new ArrayList<>();
	private List<String> mSubstituteList = new ArrayList<>();

	private DoctorBean mDoctor;
	/**
	 * Remote URL of the uploaded photo; it stays empty until uploadImg gets a result of 0, and
	 * uploadPrescribe refuses to submit while it is empty.
	 */
	private String mUploadUrl = "";
	private String mUploadPath = "";
	private String mPatientId = "";

	private File mCameraFile;
	/**
	 * Service fee percentage; -1 means no fee was picked or restored, which blocks submission.
	 */
	private int mFee = -1;
	/**
	 * Confidentiality code sent with the prescription: "2" hides content before payment and is the
	 * default, "1" shows it, "3" never shows it.
	 */
	private String mIsprescription = "2";
	private String mTypeName;
	private String mTypeId;
	private String mBrandName;
	private String mBrandId;
	/**
	 * Decoction code: "1" no decoction, "2" decoction only, "3" both allowed. It is null until the
	 * hospital response, a pick or showHideSubstituteLay sets it, and is left out of the upload
	 * while empty.
	 */
	private String mGenerationfry;
	/**
	 * Set to true by any picker choice or photo change and never reset here; exposed through
	 * isChange.
	 */
	private boolean mIsChange = false;

	private UmengUtils umengUtils;

	@Override
	protected int bindLayout() {
		return R.layout.fragment_photo_prescribe_upload;
	}

	@Override
	protected void initView() {
		mFeePicker = SelectorDialog.newInstance();
		mVisiblePicker = SelectorDialog.newInstance();
		mSubstitutePicker = SelectorDialog.newInstance();

		// Each label is built from alternating segments, with the colorPrimary segments
		// highlighting the key limits and rules against the grey text.
		mWarningText1.setText(new SpanUtils().append("· ").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("毒性药材").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("用量不得超过").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("药典规定的2倍").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("，且须在对应药材后签字确认").setForegroundColor(getResources().getColor(R.color.color_434343))
				.create());
		mWarningText2.setText(new SpanUtils().append("· 电子处方生成时间：每天").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("8:00-20:00").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("，超过当日生成时间的延迟至下个工作日生成").setForegroundColor(getResources().getColor(R.color.color_434343))
				.create());
		mWarningText3.setText(new SpanUtils().append("· 上传的照片需").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("清晰度高").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("，如手写处方需").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("字迹清晰").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.create());
		mWarningText4.setText(new SpanUtils().append("· 同一药态可上传").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("1个处方").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("，如").setForegroundColor(getResources().getColor(R.color.color_434343))
				.append("多个处方").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("，请待本次电子处方生成成功后再次拍照开方").setForegroundColor(getResources().getColor(R.color.color_434343))
				.create());
		mTvNote1.setText(new SpanUtils().append("* ").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("照片").setForegroundColor(getResources().getColor(R.color.color_818181))
				.append("必须包含").setForegroundColor(getResources().getColor(R.color.colorPrimary))
				.append("以下内容").setForegroundColor(getResources().getColor(R.color.color_818181))
				.create());
		umengUtils = new UmengUtils(getActivity());
	}

	@Override
	protected void initData(Bundle savedInstanceState) {
		mFragmentManager = getActivity().getFragmentManager();
		mDoctor = GlobalApplication.getInstance().getDoctor();
		// One option per whole percent from start to end inclusive: start 5 and end 8 give "5%",
		// "6%", "7%", "8%". The list stays empty if end is below start.
		int min = mDoctor.getStartPercent();
		int max = mDoctor.getEndPercent();
		for (int i = min; i < max + 1; i++) {
			mFeeList.add(i + "%");
		}
		// This restores the last fee the user picked. A stored 0 is treated as "nothing saved", so
		// the label is left as it is and mFee stays -1.
		int fee = SPUtils.getInstance("data").getInt("diagnosis_service_fee", 0);
		if (fee != 0) {
			mFee = fee;
			mServiceChargeTxt.setText(mFee + "%");
		}
		// Both requests run asynchronously; the hospital callback in turn calls getDrugInfo, so
		// the type list is only filled after that second response.
		getHospitalInfo();
		getDecoctions();
	}

	@Override
	public void updateView() {

	}

	/**
	 * The host passes the fragment's arguments here; with no bundle mPatientId stays "", and a
	 * bundle without the key yields null.
	 */
	public void setBundleData(Bundle data) {
		if (data != null) {
			mPatientId = data.getString("PATIENT_ID");
		}
	}

	/**
	 * 获取医院信息，判断是否支持代煎
	 */
	private void getHospitalInfo() {
		// Posts the doctor id; on success only the first returned entry is read, and an empty list
		// leaves the decoction option as it was.
		FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), UrlUtils.getRemaindParams(mDoctor.getDoctorId())), new NetCallBack() {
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
				HospitalList mHospitalList = new Gson().fromJson(result, HospitalList.class);
				HospitalBean bean = mHospitalList.getParameters().isEmpty() ? null : mHospitalList.getParameters().get(0);
				// getDrugInfo starts before the flag check, so the type list is requested whatever
				// the hospital reports.
				getDrugInfo();
				// A generationfry of "1" fixes the option to no decoction and disables the row so
				// it cannot be changed. showHideSubstituteLay keeps this "1" later because it only
				// fills an empty value.
				if (bean != null && TextUtils.equals(bean.getGenerationfry(), "1")) {
					mGenerationfry = "1";
					mSubstituteLay.setEnabled(false);
					mSubstituteTxt.setText(getString(R.string.hospital_not_support_substitute));
					mSubstituteArrow.setVisibility(View.INVISIBLE);
				}
			}
		});
	}

	/**
	 * 获取药房信息
	 */
	private void getDrugInfo() {
		// Cleared before the request so a repeated call does not append to old entries; the list
		// stays empty until the response arrives.
		mTypeList.clear();
		FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getHList(), UrlUtils.getRemaindParams(mDoctor.getDoctorId())), new NetCallBack() {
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
				//把剂型提取出来后去重
				NewBrandBean bean = new Gson().fromJson(result, NewBrandBean.class);
				final List<String> strings = new ArrayList<>();
				for (NewBrandBean.ParametersBean parametersBean : bean.getParameters()) {
					strings.add(parametersBean.getShapename());
				}
				// The LinkedHashSet drops repeated shape names but keeps their first-seen order,
				// so types appear in the order the server first lists them.
				LinkedHashSet linkedHashSet = new LinkedHashSet(strings);
				ArrayList<String> shapeNames = new ArrayList<>(linkedHashSet);
				//把剂型的名称和id赋值出来
				BrandBean.TypeItem typeItem;
				List<BrandBean.TypeItem> items = new ArrayList<>();
				for (int i = 0; i < shapeNames.size(); i++) {
					typeItem = new BrandBean.TypeItem();
					typeItem.setItemname(shapeNames.get(i));
					//剂型下面的品牌数组
					typeItem.setPrescriptionshapebrands(new ArrayList<>());
					items.add(typeItem);
				}
				//循环遍历剂型列表
				for (int i = 0; i < items.size(); i++) {
					typeItem = items.get(i);
					//循环遍历数据的名称下的品牌列表
					for (int k = 0; k < bean.getParameters().size(); k++) {
						if (typeItem.getItemname().equals(bean.getParameters().get(k).getShapename())) {
							typeItem.setItemcode(bean.getParameters().get(k).getPrescriptionshapeid());
							typeItem.setBusinessstate(bean.getParameters().get(k).getBusinessstate());
							//把该条数据作为品牌加入当前剂型
							BrandBean.TypeItem.PrescriptionshapebrandsBean brandsBeans = new BrandBean.TypeItem().new PrescriptionshapebrandsBean();
							brandsBeans.setBrandid(bean.getParameters().get(k).getBrandid());
							brandsBeans.setHospitaid(bean.getParameters().get(k).getPharmacy_id());
							brandsBeans.setItemcode(bean.getParameters().get(k).getBrandid());
							brandsBeans.setPrescriptionshapeid(bean.getParameters().get(k).getPrescriptionshapeid());
							brandsBeans.setItemname(bean.getParameters().get(k).getBrandname());
							brandsBeans.setIntro(bean.getParameters().get(k).getIntro());
							brandsBeans.setDefalut(false);
							typeItem.getPrescriptionshapebrands().add(brandsBeans);
						}
					}
				}
				mTypeList.addAll(items);
				//如果返回的品牌列表和剂型列表都有值，那么展示数据
				if (bean.getParameters().size() > 0 && items.size() > 0) {
					// Each entry flagged isDefault "1" overwrites the selection and refreshes the
					// row, so with several flagged entries the last one wins. With none flagged,
					// mTypeId and mBrandId stay unset.
					for (NewBrandBean.ParametersBean parametersBean : bean.getParameters()) {
						if (parametersBean.getIsDefault().equals("1")) {
							mTypeId = parametersBean.getPrescriptionshapeid();
							mBrandId = parametersBean.getBrandid();
							showHideSubstituteLay();
						}
					}
				} else {
					ToastUtil.myToast("没有找到药房信息");
				}
			}
		});
	}

	/**
	 * 获取煎法列表
	 */
	private void getDecoctions() {
		// The raw decoction list is not used here; it is only saved under "DECOCTION" in the
		// "data" preferences, and no loading dialog is shown for it.
		FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getMedicineStateUrl(), UrlUtils.getParamsByKey("jianfa")), new NetCallBack() {
			@Override
			public void isShowDialog(boolean isShow) {

			}

			@Override
			public void onSucceed(String result) {
				SPUtils.getInstance("data").put("DECOCTION", result);
			}
		});
	}

	@OnClick({R.id.rl_photo_prescribe_upload_camera, R.id.tv_photo_prescribe_upload_album,
			R.id.rl_photo_prescribe_upload_check, R.id.iv_photo_prescribe_upload_result, R.id.mMedicamentLay,
			R.id.mServiceChargeLay, R.id.mPrescibeVisibleLay, R.id.mSendDialectical, R.id.mUploadImgDelete,
			R.id.mSubstituteLay, R.id.mTvCheckNote})
	private void onViewClick(View view) {
		switch (view.getId()) {
			case R.id.rl_photo_prescribe_upload_check:  // 查看示例
				checkPhotoExample("file:///android_asset/photo_prescribe_example.jpg");
				break;

			// CameraDialog handles the album route; the chosen image comes back through
			// onActivityResult with code 153.
			case R.id.tv_photo_prescribe_upload_album:  // 从相册选择
				FragmentActivity activity = requireActivity();
				new CameraDialog(activity, "申请使用相机/相册权限用于患者上传舌照/面照/其他症状照片，用于辅助医生来诊断完善病历").show();
				break;

			case R.id.rl_photo_prescribe_upload_camera: // 拍照
				getPicFromCamera();
				break;

			case R.id.iv_photo_prescribe_upload_result: // 查看拍摄的照片
				// Before a photo is chosen mUploadPath is "", so checkPhotoExample returns without
				// showing anything.
				checkPhotoExample(mUploadPath);
				break;

			case R.id.mPrescibeVisibleLay:              // 处方保密
				choosePrescribeVisible();
				break;
			case R.id.mSubstituteLay: //是否可代煎
				chooseSubstitute();
				break;

			case R.id.mUploadImgDelete: // 删除已选图片
				// An empty path restores the camera tile and hides the result tile.
				uploadStateChange(false, "");
				break;

			case R.id.mMedicamentLay:   // 选择剂型品牌
				chooseBrand();
				break;

			case R.id.mServiceChargeLay:// 诊断服务费
				chooseFee();
				break;
			case R.id.mTvCheckNote: // 查看照片必须包含的内容
				// Created on first tap and reused for later taps.
				if (mRequiredDialog == null) {
					mRequiredDialog = PhotoPrescribeRequiredContentDialog.newInstance();
				}
				mRequiredDialog.showDialog(mActivity.getFragmentManager());
				break;
			case R.id.mSendDialectical: // 上传处方
				uploadPrescribe();
				break;
			default:
				break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the first path in the "select_result" list is used; a missing or empty list leaves
		// the current photo unchanged.
		if (requestCode == 153 && resultCode == Activity.RESULT_OK) {
			// 图片选择结果回调
			ArrayList<String> images = data.getStringArrayListExtra("select_result");
			if (images != null && !images.isEmpty()) {
				uploadStateChange(true, images.get(0));
			}
		} else if (requestCode == CAMERA_REQUEST_CODE && resultCode == Activity.RESULT_OK) {
			// The camera returns no path in data; the image was written to the mCameraFile that
			// getPicFromCamera set just before launch.
			uploadStateChange(true, mCameraFile.getPath());
		}
	}

	/**
	 * 启动相机
	 */
	private void getPicFromCamera() {
		// A name from the current time in milliseconds gives a new file in the public Pictures
		// directory for each shot.
		mCameraFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
				System.currentTimeMillis() + ".jpg");
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		if (mCameraFile.exists()) {
			mCameraFile.delete();
		}
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
			Uri contentUri = FileProvider.getUriForFile(getActivity(), "com.solnerio.bjhzy.MyFileProvider", mCameraFile);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, contentUri);
		} else {
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mCameraFile));
		}
		startActivityForResult(intent, CAMERA_REQUEST_CODE);
	}

	private void choosePrescribeVisible() {
		if (mMedicationSecretList.isEmpty()) {
			mMedicationSecretList.add(getString(R.string.medication_before_pay_secret));
			mMedicationSecretList.add(getString(R.string.medication_visible_secret));
			mMedicationSecretList.add(getString(R.string.medication_invisible_secret));
		}
		// The current label text is passed as the preselected item.
		mVisiblePicker.showDialog(mFragmentManager, mMedicationSecretList, mPrescribeVisibleTxt.getText().toString(),
				new IPickListener<String>() {
					@Override
					public void onPick(String item) {
						mIsChange = true;
						// The picked label is mapped to its code; a label matching none of the
						// three leaves mIsprescription unchanged but is still shown.
						if (TextUtils.equals(item, getString(R.string.medication_before_pay_secret))) {
							// 付款前保密
							mIsprescription = "2";
						} else if (TextUtils.equals(item, getString(R.string.medication_visible_secret))) {
							// 展示处方内容
							mIsprescription = "1";
						} else if (TextUtils.equals(item, getString(R.string.medication_invisible_secret))) {
							// 不展示处方内容
							mIsprescription = "3";
						}
						mPrescribeVisibleTxt.setText(item);
					}

					@Override
					public void onDismiss() {

					}
				});
	}

	/**
	 * 是否可代煎
	 */
	private void chooseSubstitute() {
		if (mSubstituteList.isEmpty()) {
			mSubstituteList.add("代煎、饮片都可选择");
			mSubstituteList.add("不可代煎");
			mSubstituteList.add("只可代煎");
		}
		mSubstitutePicker.showDialog(mFragmentManager, mSubstituteList, mSubstituteTxt.getText().toString(),
				new IPickListener<String>() {
					@Override
					public void onPick(String item) {
						mIsChange = true;
						// Labels map to codes: "只可代煎" to "2", "不可代煎" to "1", "代煎、饮片都可选择" to "3";
						// any other text keeps the previous code.
						if (TextUtils.equals(item, "只可代煎"))
							mGenerationfry = "2";
						else if (TextUtils.equals(item, "不可代煎"))
							mGenerationfry = "1";
						else if (TextUtils.equals(item, "代煎、饮片都可选择"))
							mGenerationfry = "3";

						mSubstituteTxt.setText(item);
					}

					@Override
					public void onDismiss() {

					}
				});
	}

	/**
	 * 品牌对话框
	 */
	private void chooseBrand() {
		// The current type and brand ids are passed so the dialog can preselect them; a pick
		// stores the new ids and refreshes the label and decoction row.
		BrandDialog.newInstance().showDialog(mFragmentManager, new BrandSelectBean(mTypeId, mBrandId), mTypeList,
				new IPickListener<BrandSelectBean>() {
					@Override
					public void onPick(BrandSelectBean item) {
						mIsChange = true;
						mTypeId = item.getTypeId();
						mBrandId = item.getBrandId();
						showHideSubstituteLay();
					}

					@Override
					public void onDismiss() {

					}
				}, false);
	}


	/**
	 * 展示所选剂型品牌，并按是否可代煎显示代煎选项
	 */
	private void showHideSubstituteLay() {
		// The label text is resolved from the current ids against mTypeList, so it depends on
		// getDrugInfo having filled that list.
		mMedicamentTxt.setText(CommonUtils.getTypeBrand(mTypeId, mBrandId, mTypeList));
		// The global Constants.isDecoction flag controls the row; when it is false the row is
		// hidden and mGenerationfry is left as it is.
		boolean canUseDecoction = Constants.isDecoction;
		//可代煎时显示代煎选项
		mSubstituteLay.setVisibility(canUseDecoction ? View.VISIBLE : View.GONE);
		//如果没有选择，默认都可选择
		mGenerationfry = canUseDecoction && TextUtils.isEmpty(mGenerationfry) ? "3" : mGenerationfry;
	}

	/**
	 * 选择服务费比例
	 */
	private void chooseFee() {
		// The current value is passed as a bare number such as "7", while the list items carry a
		// percent sign.
		mFeePicker.showDialog(mFragmentManager, mFeeList, "" + mFee, new IPickListener<String>() {
			@Override
			public void onPick(String item) {
				mIsChange = true;
				mServiceChargeTxt.setText(item);
				// Removing "%" turns "7%" into 7; the value is saved so that initData restores it
				// next time.
				mFee = Integer.parseInt(item.replace("%", ""));
				SPUtils.getInstance("data").put("diagnosis_service_fee", mFee);
			}

			@Override
			public void onDismiss() {
			}
		});
	}

	/**
	 * 查看图片
	 */
	private void checkPhotoExample(String image) {
		if (TextUtils.isEmpty(image)) {
			return;
		}
		ImageDetailDialog dialog = ImageDetailDialog.newInstance();
		dialog.initData(getActivity(), image);
		dialog.showDialog(mFragmentManager);
	}

	/**
	 * 上传状态切换
	 *
	 * @param isUpload 是否上传
	 * @param image    本地照片路径
	 */
	private void uploadStateChange(boolean isUpload, String image) {
		// A true isUpload shows the result tile and hides the camera tile; false does the reverse.
		// The upload starts at once, so mUploadUrl only changes when that request returns.
		mIsChange = true;
		mRlPhotoCamera.setVisibility(isUpload ? View.GONE : View.VISIBLE);
		mRlPhotoResult.setVisibility(isUpload ? View.VISIBLE : View.GONE);
		mUploadPath = image;
		ImageUtils.loadImg(getActivity(), image, mIvPhotoResult, R.mipmap.zwt_paifang);
		uploadImg(mUploadPath);
	}

	/**
	 * 上传图片
	 */
	private void uploadImg(String path) {
		// The file is sent with a progress listener that does nothing; the loading dialog follows
		// the request's lifecycle.
		FokHttpClient.sendRequest(Request.createPostUploadRequest(UrlUtils.uploadFileLocal(),
				FileUtils.getFileByPath(path), 0, new OnProgressListener() {
					@Override
					public void onProgressChanged(long currentSize, long totalSize, float progress) {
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
			public void onSucceed(String result) {
				try {
					// The response is a JSON array and only its first object is read. A result of
					// 0 stores fileUrl, any other value leaves mUploadUrl as it was, and parse
					// errors are only logged.
					JSONArray jsonArray = new JSONArray(result);
					JSONObject jsonObject = jsonArray.optJSONObject(0);
					if (jsonObject != null) {
						UploadBean uploadBean = new Gson().fromJson(jsonObject.toString(), UploadBean.class);
						if (uploadBean.getResult() == 0) {
							mUploadUrl = uploadBean.getFileUrl();
						}
					}
				} catch (Throwable t) {
					LogUtils.e(t.getMessage());
				}
			}
		});
	}

	/**
	 * 上传处方
	 */
	private void uploadPrescribe() {
		// The checks run in order (doctor, upload URL, fee); the first one that fails shows its
		// message and stops the submission.
		if (mDoctor == null) {
			ToastUtils.showShort("未获取到医生信息");
			return;
		}
		if (TextUtils.isEmpty(mUploadUrl)) {
			ToastUtils.showShort(R.string.photo_prescribe_upload_url_empty);
			return;
		}
		if (mFee == -1) {
			ToastUtils.showShort(R.string.photo_prescribe_upload_service_fee_empty);
			return;
		}
		//实例化上传图片的信息提交
		UploadPhotoPrescribeBean uploadBean = new UploadPhotoPrescribeBean(mPatientId, mDoctor.getDoctorId(),
				mDoctor.getDoctorName(), mFee, mTypeId, mBrandId, mIsprescription, mUploadUrl);
		uploadBean.setPhotoLocalPath(mUploadPath);
		// The decoction code is attached only when one was set by the hospital response, a pick or
		// the default.
		if (!TextUtils.isEmpty(mGenerationfry))
			uploadBean.setGenerationfry(mGenerationfry);
		FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.uploadPhotoPrescribe(),
				UrlUtils.uploadPhotoPrescribeParams(uploadBean)), new NetCallBack() {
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
				BaseJsonEntity baseJsonEntity = new Gson().fromJson(result, BaseJsonEntity.class);
				//上传成功
				if (baseJsonEntity != null && baseJsonEntity.getResult() >= 0) {
					ToastUtils.showShort("上传处方成功");
					Bundle bundle = new Bundle();
					bundle.putSerializable("photo_prescribe_uploading", uploadBean);
					((PhotoPrescribeActivity) getActivity()).changeFragment(2, bundle);
					umengUtils.setPhotoPrescibeSuccess("hzyapp_10021",
							mDoctor.getDoctorId(), mDoctor.getDoctorName(), mFee,
							mTypeId, mBrandId, mIsprescription, mUploadUrl);
				} else {
					// If the response cannot be parsed, a fixed message is used; the same message
					// is also sent with the failure event.
					String message = baseJsonEntity != null ? baseJsonEntity.getMessage()
							: "上传处方失败，请稍后重试";
					ToastUtils.showShort(message);
					umengUtils.setPhotoPrescibeOnFailed("hzyapp_10023", message);
				}
			}
		});
	}

	/**
	 * Tells the host whether any picker choice or photo change has happened since the fragment was
	 * created.
	 */
	public boolean isChange() {
		return mIsChange;
	}
}
