/*
 * Lists follow-up form templates on every resume. The doctor's template list is re-fetched each
 * time, keeping the id of the system template named 通用随访单 and the id of any template the doctor
 * created. Tapping a card opens WebViewActivity with an address built from the doctor id and one
 * of these ids. The second card checks a cached authentication flag first. It then opens either an
 * add page or a modify page, depending on whether the doctor already has their own template.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SPUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.WZDSFDBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.List;

public class SFDActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.iv2)
    private ImageView             iv2;
    @BindView(R.id.tv2_titlename)
    private TextView              tv2_titlename;
    private String                mDoctorId;
    /**
     * Id of the system template named 通用随访单; empty until the list arrives.
     */
    private String tysfdid = "";
    /**
     * Id of a template not created by the system; when it is empty, the second card opens the add
     * page instead of the modify page.
     */
    private String xzsfdid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sfd);
        ViewUtils.inject(this);
        initView();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume lets a template created in the web page show up when the user
        // returns.
        initData();
    }

    private void initData() {
        mTitle.setText("随访单");
        // The click handlers build their addresses from this id, so it is refreshed here on each
        // resume.
        mDoctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getInquiryTemplaterInfo(), UrlUtils.getinsertTemplaterInfoParams(mDoctorId, "2")), new NetCallBack() {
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
                WZDSFDBean bean = new Gson().fromJson(responseObj, WZDSFDBean.class);
                List<WZDSFDBean.ParametersBean> parameters = bean.getParameters();
                for (int i = 0; i < parameters.size(); i++) {
                    // System templates count only if their name matches; any other creator sets
                    // xzsfdid and relabels the second card, and the last such entry wins.
                    if (parameters.get(i).getCreateby().equals("system")) {
                        if (parameters.get(i).getName().equals("通用随访单")) {
                            tysfdid = parameters.get(i).getId();
                        }
                    } else {
                        xzsfdid = parameters.get(i).getId();
                        iv2.setImageResource(R.mipmap.icon_xgsf);
                        tv2_titlename.setText("我的随访单");
                    }

                }
            }
        });

    }

    @OnClick({R.id.cv1, R.id.cv2, R.id.cv3, R.id.cv4, R.id.cv5, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.cv1://通用随访单
                Intent intent1 = new Intent(this, WebViewActivity.class);
                // The query carries the doctor id, type SF, the system template id and the inquiry
                // operation.
                intent1.putExtra("H5_URL", "https://h5.app.example/five" + "?doctorId=" + mDoctorId + "&type=SF&id=" + tysfdid + "&operate=inquiry");
                startActivity(intent1);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.cv2:// 我的随访
                // Continues only when the cached value stored under the key prefix plus the doctor
                // id equals "1".
                if (SPUtils.getInstance("data_cache").getString("authcachekey" + GlobalApplication.getInstance().getDoctor().getDoctorId()).equals("1")) {
                    Intent intent2 = new Intent(this, WebViewActivity.class);
                    // No template of the doctor's own yet, so the add page is opened; otherwise
                    // the modify page opens with the existing id.
                    if (xzsfdid.equals("")) {
                        intent2.putExtra("H5_URL", "https://h5.app.example/five" + "?doctorId=" + mDoctorId + "&type=SF&operate=add");
                    } else {
                        intent2.putExtra("H5_URL", "https://h5.app.example/five" + "?doctorId=" + mDoctorId + "&type=SF&id=" + xzsfdid + "&operate=modify");
                    }

                    startActivity(intent2);
                    overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                } else {
                    ToastUtil.myToast("尚未完成认证,不能创建随访单模板");
                }


                break;
            default:
                break;
        }
    }

    private void initView() {

    }

}
