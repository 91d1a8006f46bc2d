/*
 * Screen for inviting colleagues. On create it sends two independent requests: one fills the three
 * invite totals, and the other caches the share content in share. The two share buttons need that
 * content, so they show a toast until it has loaded. The QR code button fetches invite parameters
 * and shows a dialog with a URL built from them. The withdraw and rule buttons open
 * WebViewActivity with a URL under "H5_URL", and every screen change uses the fade animations.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.ShareBean;
import com.solnerio.bjhzy.dialog.ColleagueInviteScanCodeDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.util.keyboard.ShareUtils;

import org.json.JSONObject;

import java.util.Map;

public class ColleagueActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;

    /**
     * Title bar action that shows the rules label and opens the rules page.
     */
    @BindView(R.id.tv_operate)
    TextView rightOperate;
    @BindView(R.id.totalPeople)
    TextView totalPeople;
    @BindView(R.id.totalMoney)
    TextView totalMoney;
    @BindView(R.id.successfulPeopleNumber)
    TextView successfulPeopleNumber;


    /**
     * Stays null until loadData parses a response; both share buttons check it before sharing.
     */
    private ShareBean share;
    /**
     * Each callback shows a toast with the platform name mapped by ShareUtils, plus a status;
     * onError adds the throwable's message.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
            ToastUtils.showShort(ShareUtils.getSharePlatformName(platform.toString()) + "分享开始");
        }

        @Override
        public void onResult(SHARE_MEDIA platform) {
            ToastUtils.showShort(ShareUtils.getSharePlatformName(platform.toString()) + " 分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.showShort(ShareUtils.getSharePlatformName(platform.toString()) + t.getMessage());
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.showShort(ShareUtils.getSharePlatformName(platform.toString()) + " 分享取消了");
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_colleague);
        ViewUtils.inject(this);
        mTvTitle.setText(R.string.invite_colleage);
        rightOperate.setText("活动规则");
        // The two requests don't depend on each other, so their responses may arrive in either
        // order.
        loadInviteResult();
        loadData();
    }

    private void loadData() {
        // Both the request parameters and the URL come from UrlUtils, keyed by the current
        // doctor's id from GlobalApplication.
        Map<String, Object> content = UrlUtils.getInviteColleageShareParams(GlobalApplication.getInstance().getDoctor().getDoctorId());
        Request request = Request.createPostJsonRequest(UrlUtils.getInviteColleageShare(), content);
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
            public void onSucceed(String responseString) {
                Gson gsonbean = new Gson();
                // Gson returns null for an empty body, which is caught by the null check. A parsed
                // object is kept without checking its fields.
                share = gsonbean.fromJson(responseString, ShareBean.class);
                if (share == null) {
                    ToastUtils.showShort("发生未知错误请稍后重试");
                    return;
                }
            }
        });
    }

    /**
     * Fills the total money, total invites and successful invites from one JSON response.
     */
    private void loadInviteResult() {
        Map<String, Object> body = UrlUtils.getInviteAcountDetailsParams(GlobalApplication.getInstance().getDoctor().getDoctorId());
        Request request = Request.createPostJsonRequest(UrlUtils.getInviteAcountDetails(), body);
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
            public void onSucceed(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);

                    // Each value gets a unit suffix, so a totalInvitePrice of 12.5 is shown as
                    // "12.5 元". getString throws if a key is missing, and all three reads come
                    // before any setText, so one missing key leaves all three views unchanged.
                    String total = jsonObject.getString("totalInvitePrice")+" 元";
                    String sussesSum = jsonObject.getString("consucc")+" 人";
                    String inviteCount = jsonObject.getString("totalConsucc")+" 人";
                    totalMoney.setText(total);
                    // totalConsucc goes to the total people view and consucc goes to the
                    // successful people view.
                    totalPeople.setText(inviteCount);
                    successfulPeopleNumber.setText(sussesSum);

                } catch (Exception e) {
                    // Parse errors are only logged; nothing is shown to the user.
                    LogUtils.eTag(ColleagueActivity.class.getSimpleName(), e.getMessage());
                }


            }
        });

    }


    /**
     * One handler serves all six bound views and switches on the view id.
     */
    @OnClick({R.id.WeChateMonments, R.id.WeChat, R.id.toCash, R.id.scanCode, R.id.iv_back, R.id.tv_operate})
    public void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.WeChat:
                if (share == null) {
                    ToastUtils.showShort("似乎已断开与互联网链接");
                    return;
                }
                // Uses the same share fields as the moments button; only the target differs,
                // WEIXIN here and WEIXIN_CIRCLE there.
                shareToWechate(share.getUrl(), share.getHeadline(), share.getIcon(), share.getContent(), SHARE_MEDIA.WEIXIN);
                break;
            case R.id.WeChateMonments:
                if (share == null) {
                    ToastUtils.showShort("似乎已断开与互联网链接");
                    return;
                }
                shareToWechate(share.getUrl(), share.getHeadline(), share.getIcon(), share.getContent(), SHARE_MEDIA.WEIXIN_CIRCLE);
                break;
            case R.id.toCash:
                Intent intent = new Intent(this, WebViewActivity.class);
                // WebViewActivity reads the page address from the "H5_URL" extra; here it is the
                // withdraw page.
                intent.putExtra("H5_URL", UrlUtils.getWithdraw());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.scanCode:
                requestQrcode();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                Intent ruleIntent = new Intent(this, WebViewActivity.class);
                ruleIntent.putExtra("H5_URL", UrlUtils.getInviteRule());
                startActivity(ruleIntent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    /**
     * 请求二维码
     */
    private void requestQrcode() {
        Map<String, Object> body = UrlUtils.getInviteQRCodeParams(GlobalApplication.getInstance().getDoctor().getDoctorId());
        Request request = Request.createPostJsonRequest(UrlUtils.getInviteQRCode(), body);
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
            public void onSucceed(String responseString) {
                Log.e("QrderDetail", responseString);
                // An empty body shows a toast and opens no dialog.
                if (TextUtils.isEmpty(responseString)) {
                    ToastUtils.showShort("发生未知错误");
                    return;
                }
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    // If the response has no "parameters" key, url stays empty and the dialog is
                    // still opened with an empty string.
                    String url = "";
                    if (jsonObject.has("parameters")) {
                        url = UrlUtils.inviteShareURL(jsonObject.getString("parameters"));
                    }
                    showQrcodeDialog(url);
                } catch (Exception e) {
                    LogUtils.eTag(ColleagueActivity.class.getSimpleName(), e.getMessage());
                }
            }
        });
    }

    @Override
    public void onBackPressed() {
        this.finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void showQrcodeDialog(String url) {
        ColleagueInviteScanCodeDialog dialog = ColleagueInviteScanCodeDialog.newInstance();
        dialog.setQrCodeInfo(url);
        // Uses the platform fragment manager from getFragmentManager, not a support one.
        dialog.showDialog(getFragmentManager());
    }

    /**
     * Builds a web link card from the url, title, thumbnail URL and description, and shares it to
     * the given platform through ShareAction.
     */
    private void shareToWechate(String url, String title, String thumbUrl, String description, SHARE_MEDIA platformType) {
        String shareContent = description;
        try {
            UMWeb umWeb = new UMWeb(url);
            umWeb.setTitle(title);
            umWeb.setThumb(new UMImage(ColleagueActivity.this, thumbUrl));
            umWeb.setDescription(shareContent);
            // Checks for the package com.tencent.mm before sharing; if it is missing, only a toast
            // is shown.
            if (!AppUtils.isAppInstalled("com.tencent.mm")) {
                ToastUtils.showShort("未安装微信");
            } else {
                new ShareAction(ColleagueActivity.this).setPlatform(platformType)
                        .withMedia(umWeb)
                        .setCallback(umShareListener).share();
            }
        } catch (Throwable e) {
            ToastUtils.showShort("微信处方分享：" + e.getMessage());
        }
    }
}
