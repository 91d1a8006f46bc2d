/*
 * Shows one patient's record: five profile fields from a patient bean, two rows of up to two photo
 * thumbnails, and a list of question entries, all inside a RecyclerView-backed screen. initData
 * reads the patient id from the arguments and the doctor from GlobalApplication, fills the profile
 * fields, then posts a JSON request whose response fills the photo lists and mTemplateList. The
 * photo lists are kept in fields so a tap on any thumbnail can open ImageDetailPagerDialog with
 * the whole row's images. setType must run before initData for the profile fields to be filled.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.makeramen.roundedimageview.RoundedImageView;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.SZMZAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.PatientTellBean;
import com.solnerio.bjhzy.bean.RecrodSZMZBean;
import com.solnerio.bjhzy.dialog.ImageDetailPagerDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class NewRecordXXFragment extends BaseFragment {

    private static final int PAGE_LENGTH = 10;

    @BindView(R.id.mUserHeight)
    private TextView  mUserHeight;

    @BindView(R.id.mUserWeight)
    private TextView mUserWeight;

    @BindView(R.id.mUserAllergy)
    private TextView mUserAllergy;

    @BindView(R.id.mUserHistory)
    private TextView mUserHistory;
    @BindView(R.id.mUserSpecial)
    private TextView mUserSpecial;


    /**
     * Backing list handed to SZMZAdapter; it is cleared and refilled in place on each fetch, so
     * replacing the instance would detach it from the adapter.
     */
    private List<RecrodSZMZBean.ReorderinquiryquestionBean> mTemplateList = new ArrayList<>();
    /**
     * Taken from GlobalApplication in initData; its doctor id goes into every photo request.
     */
    private DoctorBean mDoctor;

    @BindView(R.id.iv_left_mz)
    private RoundedImageView ivLeftMz;
    @BindView(R.id.iv_left_sz)
    private RoundedImageView ivLeftSz;
    @BindView(R.id.iv_right_mz)
    private RoundedImageView ivRightMz;
    @BindView(R.id.iv_right_sz)
    private RoundedImageView ivRightSz;
    @BindView(R.id.rl_mz)
    private RelativeLayout rl_mz;
    @BindView(R.id.rl_sz)
    private RelativeLayout rl_sz;

    @BindView(R.id.rv_wzd)
    private RecyclerView mRvTemplate;
    private SZMZAdapter mAdapter;
    /**
     * Filled from a successful response with the surface list followed by the other-details list;
     * null until then, and read by onViewClick.
     */
    private List<String> Surfacelist;
    private List<String> Accordinglist;
    /**
     * Read from the "patientid" argument; stays null when no arguments were set.
     */
    private String mPatientId;


    /**
     * The bundle is expected to carry the patient id under "patientid".
     */
    public static NewRecordXXFragment newInstance(Bundle arg) {
        NewRecordXXFragment calculateCasesFragment = new NewRecordXXFragment();
        calculateCasesFragment.setArguments(arg);
        return calculateCasesFragment;
    }

    private String mType;
    private String mTypeId;
    private PatientTellBean.ParametersBean PatientBean;

    /**
     * Stores the patient bean that settingPatient copies into the profile fields; returns this so
     * it can be chained after newInstance.
     */
    public NewRecordXXFragment setType(String type, PatientTellBean.ParametersBean patientBean) {
        this.mType = type;
        PatientBean = patientBean;
        return this;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        if (getArguments() != null) {
            mPatientId = getArguments().getString("patientid");
        }
        mDoctor = GlobalApplication.getInstance().getDoctor();
        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));
        mAdapter = new SZMZAdapter(mTemplateList);

        // Shown by the adapter while mTemplateList is empty.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        TextView tvHint = emptyView.findViewById(R.id.tv_empty_hint);
        tvHint.setText(R.string.no_order);
        mAdapter.setEmptyView(emptyView);
        // Load-more is disabled, and the listener below would reload the whole record through
        // updateView rather than fetch a next page.
        mAdapter.setEnableLoadMore(false);
        mRvTemplate.setAdapter(mAdapter);
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateView("");
            }
        }, mRvTemplate);
        // Profile fields come from the local bean and are set at once; the photos and questions
        // arrive later from the network.
        settingPatient();
        updateView(null);

    }


    /**
     * Start position sent to the image viewer as a string: "0" for a left thumbnail, "1" for a
     * right one.
     */
    private String imageIndex = "0";


    /**
     * The key is ignored; every call reloads all photos and questions.
     */
    public void updateView(String key) {
        updateCaseData();
    }


    /**
     * Rows are cleared and the adapter notified before the request, so old rows vanish while the
     * new ones load.
     */
    public void updateCaseData() {
        List<String> list = new ArrayList<>();
        String url = UrlUtils.getAllPhotoSZMZ();
        Map<String, Object> params = UrlUtils.getPhotoSZMZParams(mDoctor.getDoctorId(), mPatientId);
        Request request = Request.createPostJsonRequest(url, params);
        mTemplateList.clear();
        mAdapter.notifyDataSetChanged();
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean b) {
                // The callback drives the fragment's progress dialog around the request.
                if (b) showDialog();
                else dismissDialog();
            }

            @Override
            public void onSucceed(String result) {
                try {
                    RecrodSZMZBean bean = new Gson().fromJson(result, RecrodSZMZBean.class);
                    // Only a result of 0 fills the screen; any other code just ends the adapter's
                    // load-more state.
                    if (bean.getResult() == 0) {
                        Surfacelist = bean.getSurfaceAccording();
                        Accordinglist = bean.getAccordingTtongue();
                        List<String> otherdetails = bean.getOtherdetails();
                        // Other details are appended to the surface list, so they share its
                        // thumbnail row; e.g. surface [a] and other [b, c] give [a, b, c], showing
                        // a and b.
                        Surfacelist.addAll(otherdetails);
                        SettingUserWzd(Surfacelist, Accordinglist);
                        List<RecrodSZMZBean.ReorderinquiryquestionBean> reorderinquiryquestion = bean.getReorderinquiryquestion();
                        // Questions are added only when the response holds at least one;
                        // loadMoreEnd runs in every branch so the adapter leaves its loading
                        // state.
                        if (mTemplateList != null && reorderinquiryquestion != null && reorderinquiryquestion.size() != 0) {
                            LogUtils.e("加载适配器");
                            mTemplateList.addAll(reorderinquiryquestion);
                            mAdapter.notifyDataSetChanged();
                            mAdapter.loadMoreEnd();
                        } else {
                            mAdapter.loadMoreEnd();
                        }
                    } else {
                        mAdapter.loadMoreEnd();
                    }
                } catch (Exception e) {
                    LogUtils.e("查询历史开方信息不存在");
                }

            }

            @Override
            public void onFailed(OkHttpException e) {
                // A failed request leaves the just-cleared list empty, so the empty view shows.
                mAdapter.loadMoreEnd();
            }
        });

    }

    /**
     * Fills both thumbnail rows with the same rule: an empty list hides the row, one image fills
     * the left slot and hides the right, two or more show the first two and ignore the rest. Each
     * URL is the image header plus the stored path, passed through uploadImageSize with the
     * "-400x400" suffix.
     */
    private void SettingUserWzd(List<String> Surfacelist, List<String> Accordinglist) {
        LogUtils.e("面罩", Surfacelist.toString());
        LogUtils.e("舌照", Accordinglist.toString());

        if (Surfacelist.size() > 0) {
            rl_mz.setVisibility(View.VISIBLE);
            if (Surfacelist.size() == 1) {
                ImageUtils.loadImg(getActivity(), CommonUtils.uploadImageSize(UrlUtils.getImgHeader() + Surfacelist.get(0), "-400x400"), ivLeftMz, R.mipmap.zwt_paifang);
                ivRightMz.setVisibility(View.GONE);
            }
            if (Surfacelist.size() >= 2) {
                ImageUtils.loadImg(getActivity(), CommonUtils.uploadImageSize(UrlUtils.getImgHeader() + Surfacelist.get(0), "-400x400"), ivLeftMz, R.drawable.ic_loadluancher);
                ImageUtils.loadImg(getActivity(), CommonUtils.uploadImageSize(UrlUtils.getImgHeader() + Surfacelist.get(1), "-400x400"), ivRightMz, R.mipmap.zwt_paifang);
            }
        } else {
            rl_mz.setVisibility(View.GONE);
        }


        // Second row, same rules as the first but with its own views.
        if (Accordinglist.size() > 0) {
            rl_sz.setVisibility(View.VISIBLE);
            if (Accordinglist.size() == 1) {
                ImageUtils.loadImg(getActivity(), CommonUtils.uploadImageSize(UrlUtils.getImgHeader() + Accordinglist.get(0), "-400x400"), ivLeftSz, R.drawable.ic_loadluancher);
                ivRightSz.setVisibility(View.GONE);
            }
            if (Accordinglist.size() >= 2) {
                ImageUtils.loadImg(getActivity(), CommonUtils.uploadImageSize(UrlUtils.getImgHeader() + Accordinglist.get(0), "-400x400"), ivLeftSz, R.mipmap.zwt_paifang);
                ImageUtils.loadImg(getActivity(), CommonUtils.uploadImageSize(UrlUtils.getImgHeader() + Accordinglist.get(1), "-400x400"), ivRightSz, R.mipmap.zwt_paifang);
            }
        } else {
            rl_sz.setVisibility(View.GONE);
        }


    }


    /**
     * Copies five fields from the bean set by setType; with no bean the text views keep their
     * layout defaults.
     */
    private void settingPatient() {
        if (PatientBean != null) {
            mUserHeight.setText(PatientBean.getHeight());
            mUserWeight.setText(PatientBean.getWeight());
            mUserAllergy.setText(PatientBean.getAllergichistory());
            mUserHistory.setText(PatientBean.getPastcase());
            String specialperiod = PatientBean.getSpecialperiod();
            mUserSpecial.setText(specialperiod);
        }

    }

    /**
     * Every thumbnail opens the viewer with all images of its own row, starting at 0 for a left
     * image or 1 for a right one.
     */
    @OnClick({R.id.iv_left_sz, R.id.iv_left_mz, R.id.iv_right_sz, R.id.iv_right_mz})
    private void onViewClick(View view) {
        ArrayList<String> strings = null;
        switch (view.getId()) {
            case R.id.iv_left_sz:
                imageIndex = "0";
                strings = new ArrayList<>();

                // Viewer URLs use the header and path without the "-400x400" size suffix used for
                // thumbnails.
                for (int i = 0; i < Accordinglist.size(); i++) {
                    strings.add(UrlUtils.getImgHeader() + Accordinglist.get(i));
                }
                Intent intent = new Intent(getActivity(), ImageDetailPagerDialog.class);
                intent.putStringArrayListExtra("imageList", strings);
                intent.putExtra("index", imageIndex);
                getActivity().startActivity(intent);

                break;
            case R.id.iv_left_mz:
                imageIndex = "0";
                strings = new ArrayList<>();
                for (int i = 0; i < Surfacelist.size(); i++) {
                    strings.add(UrlUtils.getImgHeader() + Surfacelist.get(i));
                }
                Intent intent1 = new Intent(getActivity(), ImageDetailPagerDialog.class);
                intent1.putStringArrayListExtra("imageList", strings);
                intent1.putExtra("index", imageIndex);
                getActivity().startActivity(intent1);
                break;
            case R.id.iv_right_sz:

                imageIndex = "1";
                strings = new ArrayList<>();
                for (int i = 0; i < Accordinglist.size(); i++) {
                    strings.add(UrlUtils.getImgHeader() + Accordinglist.get(i));
                }
                Intent intent2 = new Intent(getActivity(), ImageDetailPagerDialog.class);
                intent2.putStringArrayListExtra("imageList", strings);
                intent2.putExtra("index", imageIndex);
                getActivity().startActivity(intent2);
                break;
            case R.id.iv_right_mz:
                imageIndex = "1";
                strings = new ArrayList<>();
                for (int i = 0; i < Surfacelist.size(); i++) {
                    strings.add(UrlUtils.getImgHeader() + Surfacelist.get(i));
                }
                Intent intent3 = new Intent(getActivity(), ImageDetailPagerDialog.class);
                intent3.putStringArrayListExtra("imageList", strings);
                intent3.putExtra("index", imageIndex);
                getActivity().startActivity(intent3);
                break;
        }
    }


    @Override
    protected void initView() {

    }

    /**
     * The no-argument override does nothing; reloading goes through updateView(String).
     */
    @Override
    public void updateView() {

    }

    @Override
    protected int bindLayout() {
        // This layout must contain every view id bound by the @BindView and @OnClick annotations
        // above.
        return R.layout.fragment_newrecord_xx;
    }
}
