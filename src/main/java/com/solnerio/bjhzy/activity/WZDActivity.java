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

/**
 * 问诊单: consultation questionnaire templates (type "1"), the twin of SFDActivity: the built-in
 * 通用问诊单 is opened to read, the doctor's own to edit (a new one when there is none yet), both
 * as the questionnaire page of getWZDUrl.
 */
public class WZDActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv1_titlename)
    private TextView tv1_titlename;
    @BindView(R.id.iv2)
    private ImageView iv2;
    @BindView(R.id.tv2_titlename)
    private TextView tv2_titlename;
    private String mDoctorId;
    /**
     * Empty until the template list has arrived (or when there is no such template).
     */
    private String tywzdid = "";
    private String xzwzdid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shares the follow-up layout; the titles set below turn it into the consultation variant.
        setContentView(R.layout.activity_sfd);
        ViewUtils.inject(this);
        mTitle.setText("问诊单");
        tv1_titlename.setText("通用问诊单");
        tv2_titlename.setText("新建问诊单");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on return from the page, where a template may have been added.
        initData();
    }

    private void initData() {
        // Read again on every resume, so it follows the currently cached doctor.
        mDoctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        // Type "1" selects the consultation templates.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getInquiryTemplaterInfo(), UrlUtils.getinsertTemplaterInfoParams(mDoctorId, "1")), new NetCallBack() {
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
                // If the doctor has several templates of his own, the last one in the list
                // supplies xzwzdid and the "我的问诊单" card.
                for (int i = 0; i < parameters.size(); i++) {
                    // Of the built-in ("system") templates only 通用问诊单 is used; any other
                    // template is the doctor's own.
                    if (parameters.get(i).getCreateby().equals("system")) {
                        if (parameters.get(i).getName().equals("通用问诊单")) {
                            tywzdid = parameters.get(i).getId();
                        }
                    } else {
                        xzwzdid = parameters.get(i).getId();
                        iv2.setImageResource(R.mipmap.icon_xgsf);
                        tv2_titlename.setText("我的问诊单");
                    }
                }
            }
        });
    }

    @OnClick({R.id.cv1, R.id.cv2, R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.cv1://通用问诊单
                // "1" opens the built-in template to read, while "0" below opens the doctor's own
                // to edit. An empty id there gives a new template.
                openPage(UrlUtils.getWZDUrl(tywzdid, GlobalApplication.getInstance().getSessionId(), "1"));
                break;
            case R.id.cv2://我的问诊单
                // As for follow-up forms, only a certified doctor (cached auth "1") makes his own.
                if (SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctorId).equals("1")) {
                    openPage(UrlUtils.getWZDUrl(xzwzdid, GlobalApplication.getInstance().getSessionId(), "0"));
                } else {
                    ToastUtil.myToast("尚未完成认证,不能创建问诊单模板");
                }
                break;
            default:
                break;
        }
    }

    /**
     * Every template page is the same WebViewActivity, given the URL in "H5_URL".
     */
    private void openPage(String url) {
        Intent intent = new Intent(this, WebViewActivity.class);
        intent.putExtra("H5_URL", url);
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
