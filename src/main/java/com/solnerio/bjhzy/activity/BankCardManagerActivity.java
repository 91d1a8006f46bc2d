/*
 * Lets a doctor enter or edit the bank card used for payouts and submit it to the server. The
 * screen starts from the BankCardBean passed in the intent, or a new one, and fills any missing
 * phone number, doctor id and doctor name from the "data" SharedPreferences. Bank name and bank
 * address are picked on other screens and come back as EventBus events, which write into the same
 * mBankCard that the form fields are later copied into. Saving checks the fields in a fixed order,
 * stops at the first failure with a toast, then posts the bean as JSON and closes the screen on
 * success.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.AccountBalanceBean;
import com.solnerio.bjhzy.bean.BankCardBean;
import com.solnerio.bjhzy.bean.BankNameBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.event.AddressEvent;
import com.solnerio.bjhzy.event.BankEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CheckBankCard;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.RegexIDCodeUtils;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.BankCardTextWatcher;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BankCardManagerActivity extends BaseActivity implements View.OnFocusChangeListener {

    @BindView(R.id.tv_title)
    private TextView mTvTitle;

    @BindView(R.id.et_bank_card_name)
    private TextView mTvBankName;

    @BindView(R.id.et_bank_card_address)
    private TextView mTvBankAddr;

    @BindView(R.id.et_bank_card_branch)
    private PowerfulEditText mEtBankBranch;

    @BindView(R.id.tv_bank_card_service_tel)
    private TextView mTvServiceTel;

    @BindView(R.id.iv_bankcardlogo)
    private ImageView mIvBankLogo;

    @BindView(R.id.et_bank_card_holder)
    private TextView mTvHolder;

    @BindView(R.id.et_bank_card_holderID)
    private PowerfulEditText mEtHolderID;

    @BindView(R.id.et_bank_card_number)
    private PowerfulEditText mEtBankNum;

    @BindView(R.id.et_bank_card_holder_tel)
    private PowerfulEditText mEtHolderTel;

    /**
     * Single bean that both the form and the EventBus handlers write into, and that
     * saveBankCardInfo sends as the request body.
     */
    private BankCardBean mBankCard;

    private DialDialog mDialDialog;

    /**
     * Real phone number to validate and save, kept apart from the phone field because that field
     * may be showing a masked copy of the number.
     */
    private String mInputTel;


    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_card_manager);
        if (getIntent() != null) {
            mBankCard = (BankCardBean)getIntent().getSerializableExtra("bank_card_info");
        }
        // initData must run first because initView reads the bean; ViewUtils.inject must run
        // before initView so the @BindView fields are no longer null.
        initData();
        ViewUtils.inject(this);
        initView();
    }

    private void initData() {
        if (mBankCard == null) {
            mBankCard = new BankCardBean();
        }
        // A phone number already stored on the card wins over the phone number kept in
        // SharedPreferences.
        if (TextUtils.isEmpty(mBankCard.getTelephone())) {
            String phone = SPUtils.getInstance("data").getString("PHONE_NUMBER");
            mBankCard.setTelephone(phone);
        }
        String docJson = SPUtils.getInstance("data").getString("DOCTOR_DETAIL");
        DoctorBean docBean = new Gson().fromJson(docJson, DoctorBean.class);
        // With no stored doctor JSON, the doctor id and name stay as they came in the intent,
        // possibly empty.
        if (docBean == null)return;
        if (TextUtils.isEmpty(mBankCard.getDoctorid())) {
            mBankCard.setDoctorid(docBean.getDoctorId());
        }
        if (TextUtils.isEmpty(mBankCard.getDoctorname())) {
            mBankCard.setDoctorname(docBean.getDoctorName());
        }
    }

    private void initView() {
        mEtHolderID.setOnFocusChangeListener(this);
        mEtBankBranch.setOnFocusChangeListener(this);
        mEtBankNum.setOnFocusChangeListener(this);

        mTvTitle.setText(R.string.bank_card_manager_header_title);

        addServiceTelDialog();

        BankCardTextWatcher.bind(mEtBankNum);

        // Holder name is only displayed, masked by CommonUtils.getStarText, and is never read back
        // into the bean.
        mTvHolder.setText(CommonUtils.getStarText(mBankCard.getDoctorname(),  -1, 1));

        if (!TextUtils.isEmpty(mBankCard.getIdcode())) {
            mEtHolderID.setText(mBankCard.getIdcode());
            mEtHolderID.setSelection(mEtHolderID.getText().length());
        }
        if (!TextUtils.isEmpty(mBankCard.getBankurl())) {
            mIvBankLogo.setVisibility(View.VISIBLE);
            ImageUtils.loadRoundCornerImg(this, mBankCard.getBankurl(), mIvBankLogo, 40);
        } else {
            mIvBankLogo.setVisibility(View.GONE);
        }
        if (!TextUtils.isEmpty(mBankCard.getBankname())) {
            mTvBankName.setText(mBankCard.getBankname());
        }
        if (!TextUtils.isEmpty(mBankCard.getBankaccount())) {
            mEtBankNum.setText(mBankCard.getBankaccount());
            mEtBankNum.setSelection(mEtBankNum.getText().length());
        }
        if (!TextUtils.isEmpty(mBankCard.getOpenbank())) {
            mEtBankBranch.setText(mBankCard.getOpenbank());
            mEtBankBranch.setSelection(mBankCard.getOpenbank().length());
        }
        if (!TextUtils.isEmpty(mBankCard.getBankaddress())) {
            mTvBankAddr.setText(mBankCard.getBankaddress());
        }
        // Set before the text listener below is attached, so setting the masked text on the next
        // line does not overwrite mInputTel.
        mInputTel = mBankCard.getTelephone();
        mEtHolderTel.setText(CommonUtils.getStarText(mBankCard.getTelephone(), 3, 4));
        mEtHolderTel.setSelection(mBankCard.getTelephone().length());
        // Focusing the phone field wipes the masked number so a new one can be typed; leaving it
        // empty restores the mask and the stored number.
        mEtHolderTel.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                PowerfulEditText edit = (PowerfulEditText)v;
                if (edit.getText().length() > 0) {
                    edit.setClearVisible(hasFocus);
                }
                if (hasFocus) {
                    if (!TextUtils.isEmpty(mEtHolderTel.getText())) {
                        mInputTel = null;
                        mEtHolderTel.setText("");
                    }
                } else {
                    if (TextUtils.isEmpty(mEtHolderTel.getText())) {
                        // This setText fires afterTextChanged, which copies the masked text into
                        // mInputTel, so the next line must run after it to put the real number
                        // back.
                        mEtHolderTel.setText(CommonUtils.getStarText(mBankCard.getTelephone(), 3, 4));
                        mInputTel = mBankCard.getTelephone();
                    }
                }
            }
        });
        mEtHolderTel.addTextListener(new com.chaychan.viewlib.PowerfulEditText.TextListener() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Tracks every edit, including the clear done on focus, so mInputTel is empty
                // until the user types a new number.
                mInputTel = s.toString();
            }
        });

        // Shows each field's clear icon only if that field already has focus when the screen
        // opens.
        mEtHolderID.setClearVisible(mEtHolderID.hasFocus());
        mEtBankBranch.setClearVisible(mEtBankBranch.hasFocus());
        mEtBankNum.setClearVisible(mEtBankNum.hasFocus());
        mEtHolderTel.setClearVisible(mEtHolderTel.hasFocus());
    }

    /**
     * Turns the part of the service text from the customer service line to the end into a
     * clickable, link-coloured span that opens a DialDialog.
     */
    private void addServiceTelDialog() {
        String text = mTvServiceTel.getText().toString();
        int telStart = text.indexOf("请联系客服：400-000-0000");
        int telEnd = text.length();
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(text);
        builder.setSpan(new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                // The dialog is created lazily on the first tap and then reused on later taps.
                if (mDialDialog == null) {
                    mDialDialog = new DialDialog(BankCardManagerActivity.this);
                }
                mDialDialog.show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(ds.linkColor);
                ds.setUnderlineText(false);    //去掉下划线
            }
        }, telStart, telEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvServiceTel.setText(builder);
        builder.setSpan(new ForegroundColorSpan(Color.parseColor("#729AC8")), telStart, telEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod the TextView would ignore taps on the ClickableSpan.
        mTvServiceTel.setMovementMethod(LinkMovementMethod.getInstance());//开始响应点击事件TextView
        mTvServiceTel.setText(builder);
    }


    @OnClick({R.id.btn_bank_card_save, R.id.et_bank_card_name, R.id.et_bank_card_address,
            R.id.iv_back})
    public void onClick(final View v) {
        switch (v.getId()) {
            case R.id.et_bank_card_name:
                // The chosen bank comes back later through onEvent(BankNameBean), not as an
                // activity result.
                startActivity(new Intent(this, BankSearchListActivity.class));
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.et_bank_card_address:
                goAddress();
                break;
            case R.id.btn_bank_card_save:
                checkBankCardInfo();
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * Each valid field is copied into mBankCard before the next check runs, so a failure part way
     * through leaves the earlier values already updated on the bean.
     */
    private void checkBankCardInfo() {
        if (mBankCard == null)return;

        if (TextUtils.isEmpty(mEtHolderID.getText())) {
            ToastUtils.showShort("请输入持卡人身份证号");
            return;
        } else {
            String idCode = mEtHolderID.getText().toString();
            // An ID passes if it matches the 15-digit format or passes
            // RegexIDCodeUtils.isValidIdNo; it is rejected only when both checks fail.
            if (!RegexUtils.isIDCard15(idCode)) {
                if (!RegexIDCodeUtils.isValidIdNo(idCode)) {
                    ToastUtils.showShort("请输入正确的身份证号");
                    return;
                }
            }
            mBankCard.setIdcode(mEtHolderID.getText().toString());
        }

        if (TextUtils.isEmpty(mEtBankNum.getText())) {
            ToastUtils.showShort("请输入银行卡号");
            return;
        } else {
            // Whitespace shown in the field is stripped before the check, so "6222 0212 3456" is
            // validated and stored as "622202123456".
            String bankNum = mEtBankNum.getText().toString().replaceAll("\\s*", "");
            boolean isRight = CheckBankCard.checkBankCard(bankNum);
            if (isRight) {
                mBankCard.setBankaccount(bankNum);
            } else {
                ToastUtils.showShort("请输入正确的银行卡号");
                return;
            }
        }

        if (TextUtils.isEmpty(mEtBankBranch.getText())) {
            ToastUtils.showShort("请输入开户行");
            return;
        } else {
            mBankCard.setOpenbank(mEtBankBranch.getText().toString());
        }

        // Reads mInputTel rather than the field, because the field can hold a masked number that
        // would fail the mobile check.
        if (TextUtils.isEmpty(mInputTel)) {
            ToastUtils.showShort("请输入手机号");
            return;
        } else {
            if (RegexUtils.isMobileExact(mInputTel)) {
                mBankCard.setTelephone(mInputTel);
            } else {
                ToastUtils.showShort("请输入正确的手机号");
                return;
            }
        }

        // Runs after the form checks, so any message the bean reports for its own missing values
        // blocks the save and is shown as the toast.
        if (!TextUtils.isEmpty(mBankCard.getEmptyHint())) {
            ToastUtils.showShort(mBankCard.getEmptyHint());
            return;
        }

        saveBankCardInfo();
    }

    private void goAddress() {
        Intent intent = new Intent();
        intent.setClass(this, AddressActivity.class);
        intent.putExtra("header_title_select_address", getResources().getText(R.string.bank_manager_to_select_address_title));
        intent.putExtra("AUTH_SELECT_ADDRESS", mTvBankAddr.getText().toString().trim());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void saveBankCardInfo() {
        FokHttpClient.sendRequest(
                Request.createPostJsonRequest(
                        UrlUtils.addOrUpdateDoctorBindBankInfo(),
                        UrlUtils.addOrUpdateDoctorBindBankInfoParams(mBankCard)
                ), new NetCallBack() {
                    @Override
                    public void isShowDialog(final boolean b) {
                        if (b) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(final String result) {
                        BankCardBean bankBean = new Gson().fromJson(result, BankCardBean.class);
                        // A result above zero counts as success; the server message is shown as a
                        // toast in both branches.
                        if (bankBean.getResult() > 0) {
                            ToastUtils.showShort(bankBean.getMessage());
                            AccountBalanceBean balanceBean = new AccountBalanceBean();
                            // Sends the edited local bean, not the server response, wrapped in an
                            // AccountBalanceBean so listeners of BankEvent get the new card.
                            balanceBean.setDoctoraccountinfo(mBankCard);
                            EventBus.getDefault().post(new BankEvent(balanceBean));
                            onBackPressed();
                        } else {
                            ToastUtils.showShort(bankBean.getMessage());
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final BankNameBean bean) {
        if (bean == null)return;
        String bankurl = bean.getBusinessstate();
        if (!TextUtils.isEmpty(bankurl)) {
            mIvBankLogo.setVisibility(View.VISIBLE);
            ImageUtils.loadRoundCornerImg(this, bankurl, mIvBankLogo, 40);
        } else {
            mIvBankLogo.setVisibility(View.GONE);
        }
        String bankname = bean.getItemname();
        mTvBankName.setText(bankname);
        mBankCard.setBankname(bankname);
        mBankCard.setBankurl(bankurl);
        // The item code is stored with the name and logo so the save request carries the selected
        // bank's code.
        mBankCard.setItemcode(bean.getItemcode());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final AddressEvent bean) {
        if (bean == null)return;
        String address = bean.getAddress();
        mTvBankAddr.setText(address);
        mBankCard.setBankaddress(address);
    }

    /**
     * Called when the focus state of a view has changed.
     *
     * @param v        The view whose state has changed.
     * @param hasFocus The new focus state of v.
     */
    @Override
    public void onFocusChange(final View v, final boolean hasFocus) {
        // Shared handler for the ID, branch and card number fields; the clear icon changes only
        // when the field holds text, so an empty field keeps its current icon state.
        PowerfulEditText edit = (PowerfulEditText)v;
        if (edit.getText().length() > 0) {
            edit.setClearVisible(hasFocus);
        }
    }
}
