/*
 * Lets a user write a new announcement or edit an existing one. The integer extra
 * "announcement_operate_tag" picks the mode: 0 for new, 1 for edit, with the original passed as a
 * serializable extra. initView restores a remaining-send counter from the "data" SharedPreferences
 * file and fills the editor when editing. It also adds a watcher that keeps a character count and
 * enables publishing only for non-empty text that differs from the original. Publishing posts JSON
 * to an add or update endpoint; on success it persists the counter, sets RESULT_OK and closes.
 * Back navigation runs through showExitDialog, which asks only when there is unsaved text.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.Announcement;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.Map;

/**
 * <pre>
 *     desc    : 新建公告
 * </pre>
 */
public class NewBuildAnnouncementActivity extends BaseActivity {

    @BindView(R.id.cb_send_notice_choose)
    private CheckBox mCbSendNotice;

    @BindView(R.id.rl_notice_send_msg)
    private RelativeLayout mRlSendNotice;

    @BindView(R.id.et_input_notice)
    private EditText mEtAnnouncementContent;

    @BindView(R.id.tv_title)
    private TextView mTvTitle;

    @BindView(R.id.tv_operate)
    private TextView mTvOperate;

    @BindView(R.id.tv_word_count)
    private TextView mTvWordCount;

    @BindView(R.id.tv_send_notice_times)
    private TextView mTvSendTimes;

    /**
     * Built lazily on the first exit that needs confirmation, then reused on later back presses.
     */
    private CustomDialog mExitDialog;

    /**
     * The original announcement, set only when the extra is present; every edit-mode path
     * dereferences it, so mode 1 requires it.
     */
    private Announcement mAnnouncement;

    /**
     * Kept as a String because it is passed straight in as a format argument of
     * R.string.limit_word_count.
     */
    private static final String MAX_ANNOUNCEMENT_LENGTH = "1000";

    /**
     * 0 means create and 1 means edit; the extra defaults to 0, so a missing tag opens the screen
     * in create mode.
     */
    private int mTag = 0;
    private DoctorBean mDoctor;

    //公告是否通知病人 1 通知 2，不通知
    private String mWhetherSend = "1";
    /**
     * Remaining notification sends; the 30 is replaced in initView by the stored value, which also
     * defaults to 30.
     */
    private int mSendTimes = 30;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_build_announcement);
        ViewUtils.inject(this);
        // Read once here; publishing later sends this doctor's id with either request.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        if (getIntent() != null) {
            mTag = getIntent().getIntExtra("announcement_operate_tag", 0);
            if (getIntent().hasExtra("announcement_operate_detail")) {
                mAnnouncement = (Announcement) getIntent().getSerializableExtra("announcement_operate_detail");
            }
        }
        initView();
    }

    private void initView() {
        mTvTitle.setText(R.string.announcement_edit_title);
        mTvOperate.setText(R.string.publish);

        //只有当输入内容不为空，并且与原文不一致的时候才能发布
        changePublishClickable(false);

        // Written back only in onSucceed, so a failed request leaves the stored count unchanged.
        mSendTimes = SPUtils.getInstance("data").getInt("doctor_notice_send_msg_times", 30);

        // With no sends left, notifying is forced off and the row is disabled, so even an edit
        // keeps the box unchecked.
        if (mSendTimes == 0) {
            mWhetherSend = "2";
            mCbSendNotice.setChecked(false);
            mRlSendNotice.setEnabled(false);
            if (mTag == 1) {
                // Edit mode with no sends left still shows the original text, but the box stays
                // unchecked.
                setNoticeTimeAndContent();
            }
        } else {
            if (mTag == 1) {
                setNoticeTimeAndContent();
                // Copied from the original for display, but publishAnnuncement recomputes the flag
                // from the checkbox before sending.
                mWhetherSend = mAnnouncement.getWhetherSend();
                mCbSendNotice.setChecked(mAnnouncement.isSend());
            } else {
                // A new announcement starts at "0" out of "1000" characters, with notifying on by
                // default.
                mTvWordCount.setText(getString(R.string.limit_word_count, "0", MAX_ANNOUNCEMENT_LENGTH));
                mCbSendNotice.setChecked(true);
            }
        }

        // Hiding the cursor and clearing focus stops the keyboard from opening on entry; tapping
        // the field (R.id.et_input_notice in onClick) brings both back.
        mEtAnnouncementContent.setCursorVisible(false);

        mEtAnnouncementContent.clearFocus();

        KeyboardUtils.hideSoftInput(this);

        //输入文本监听
        mEtAnnouncementContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the editor's current characters: typing 12 characters passes "12" and
                // "1000" to the format string.
                mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(mEtAnnouncementContent.getText().length()), MAX_ANNOUNCEMENT_LENGTH));
            }

            @Override
            public void afterTextChanged(Editable s) {
                //是否可以点击发布
                boolean canPublish = !TextUtils.isEmpty(s);
                if (canPublish) {
                    if (mAnnouncement != null) {
                        // In edit mode, text equal to the original keeps publish disabled; in
                        // create mode mAnnouncement is null, so any non-empty text enables it.
                        canPublish = !TextUtils.equals(mAnnouncement.getContent(), s.toString());
                    }
                }
                changePublishClickable(canPublish);
            }
        });

        // Drawn once; the count is not redrawn after publishing because the screen closes on
        // success.
        changeSendTimes();
    }

    private void changeSendTimes() {
        // Builds three spans: the label in grey, the remaining count in red, and the unit "次" in
        // grey.
        mTvSendTimes.setText(new SpanUtils()
                .append(getString(R.string.send_notice_to_public_msg_times))
                .setForegroundColor(getResources().getColor(R.color.color_C1C1C1))
                .append(String.valueOf(mSendTimes))
                .setForegroundColor(getResources().getColor(R.color.color_D74326))
                .append("次")
                .setForegroundColor(getResources().getColor(R.color.color_C1C1C1))
                .create());
    }

    private void setNoticeTimeAndContent() {
        mEtAnnouncementContent.setText(mAnnouncement.getContent());
        mTvWordCount.setText(getString(R.string.limit_word_count, String.valueOf(mAnnouncement.getContent().length()), MAX_ANNOUNCEMENT_LENGTH));
        // Puts the cursor after the last character of the pre-filled text.
        mEtAnnouncementContent.setSelection(mAnnouncement.getContent().length());
    }

    /**
     * 修改发布按钮的状态
     *
     * @param canClick
     */
    private void changePublishClickable(boolean canClick) {
        // Red with clickable true when publishing is allowed, grey with clickable false otherwise.
        mTvOperate.setTextColor(getResources().getColor(canClick ? R.color.color_D74326 : R.color.color_C1C1C1));
        mTvOperate.setClickable(canClick);
    }

    @OnClick({R.id.tv_operate, R.id.iv_back, R.id.et_input_notice, R.id.rl_notice_send_msg})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_operate:
                publishAnnuncement();
                break;
            case R.id.et_input_notice:
                mEtAnnouncementContent.setCursorVisible(true);
                mEtAnnouncementContent.requestFocus();
                KeyboardUtils.showSoftInput(this);
                break;
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_notice_send_msg:
                // The row toggles the box; when no sends are left the row is disabled, so
                // notifying cannot be turned back on.
                mCbSendNotice.setChecked(!mCbSendNotice.isChecked());
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        mEtAnnouncementContent.clearFocus();
        KeyboardUtils.hideSoftInput(this);
        showExitDialog();
    }

    private void showExitDialog() {
        String content = mEtAnnouncementContent.getText().toString();
        //新建 并且 输入为空 直接关闭
        if (mTag == 0 && TextUtils.isEmpty(content)) {
            finishActivity();
            return;
        }
        //编辑 并且 内容与原文一样 关闭
        if (mTag == 1 && TextUtils.equals(content, mAnnouncement.getContent())) {
            finishActivity();
            return;
        }
        // The dialog's doOk is empty, which leaves the user on the screen; doCancle discards the
        // text and closes.
        if (mExitDialog == null) {
            mExitDialog = new CustomDialog(this, true, getString(R.string.exit_annuncement_dialog_content), getString(R.string.exit_annuncement_dialog_content_tip),
                    getString(R.string.exit_annuncement_dialog_confirm), getString(R.string.exit_annuncement_dialog_cancel), new CustomDialog.DialogViews_ask() {
                @Override
                public void doOk() {

                }

                @Override
                public void doCancle() {
                    finishActivity();
                }
            });
        }
        // Guards against a second show when back is pressed while the dialog is already up.
        if (!mExitDialog.isShowing()) {
            mExitDialog.show();
        }
    }

    /**
     * 关闭页面
     */
    private void finishActivity() {
        // Focus is cleared and the keyboard hidden before finish, then the fade animations replace
        // the default transition.
        mEtAnnouncementContent.clearFocus();
        KeyboardUtils.hideSoftInput(this);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Hides the keyboard whenever the screen leaves the foreground, including when the exit
        // dialog's finish runs.
        mEtAnnouncementContent.clearFocus();
        KeyboardUtils.hideSoftInput(this);
    }

    private void publishAnnuncement() {
        String content = mEtAnnouncementContent.getText().toString();
        // Backs up the disabled publish button: empty text never reaches the network.
        if (TextUtils.isEmpty(content)) {
            return;
        }
        // The checkbox at publish time decides the flag: "1" notifies patients, "2" does not.
        if (mCbSendNotice.isChecked()) {
            mWhetherSend = "1";
        } else {
            mWhetherSend = "2";
        }
        String url = null;
        Map<String, Object> params = null;
        // Create sends the doctor id and content; edit also sends the original announcement's id,
        // with its arguments in a different order.
        if (mTag == 0) {
            url = UrlUtils.addDoctorNotice();
            params = UrlUtils.addDoctorNoticeParams(mWhetherSend, mDoctor.getDoctorId(), content);
        } else if (mTag == 1) {
            url = UrlUtils.updateDoctorNotice();
            params = UrlUtils.updateDoctorNoticeParams(mWhetherSend, mAnnouncement.getId(), content, mDoctor.getDoctorId());

        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(url, params), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                // Only a notifying publish uses up a send: 30 with the box checked becomes 29,
                // while unchecked stays 30. The value is persisted either way.
                if (TextUtils.equals("1", mWhetherSend)) {
                    mSendTimes = mSendTimes - 1;
                }
                SPUtils.getInstance("data").put("doctor_notice_send_msg_times", mSendTimes);
                if (mTag == 1) {
                    ToastUtils.showShort("编辑成功");
                } else if (mTag == 0) {
                    ToastUtils.showShort("发布成功");
                }
                // -1 is Activity.RESULT_OK, which tells the caller that an announcement was saved.
                setResult(-1);
                finishActivity();
            }

            @Override
            public void onFailed(OkHttpException e) {
                super.onFailed(e);
                // On failure the screen stays open with the typed text intact.
                ToastUtils.showShort("操作失败");
            }
        });

    }
}
