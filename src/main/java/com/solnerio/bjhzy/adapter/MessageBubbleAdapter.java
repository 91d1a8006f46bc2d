/*
 * Binds a chat between a doctor and one patient into a multi-type RecyclerView list. Each
 * MessageBean's item type picks a layout registered in the constructor and a branch in convert,
 * which fills text, voice, image, call-record, order and notice bubbles. Before data reaches the
 * base adapter, setNewData stamps each patient or doctor message with an avatar, using the patient
 * read once from the local database and the doctor held by the application. Voice and record
 * bubbles share one MediaManager and two fields naming the last bubble started, so starting one
 * clip stops another and resets its icon. Notice bubbles are routed by business type to helpers
 * that toggle parts of a shared layout and wire taps to web pages, order details, record lists, a
 * dial dialog or an EventBus event.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.media.MediaPlayer;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ConvertUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.MessageActivity;
import com.solnerio.bjhzy.activity.NewRecordListActivity;
import com.solnerio.bjhzy.activity.OrderDetailActivity;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BusinessBody;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.MessageBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.bean.showDialog;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.DialDialog;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.MediaManager;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class MessageBubbleAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Patient of this conversation, read once in the constructor. It supplies avatars in
     * setPortrait, the fallback name, sex and age for order bubbles, and the extras for
     * record-list taps.
     */
    private PatientBean mPatientBean;
    /**
     * Icon of the voice or record bubble last started, paired with its message below. Every
     * AudioListener and RecordListener shares these, so a new tap can stop and reset the previous
     * bubble. Both are cleared when playback completes.
     */
    private ImageView mLastPlayItem = null;
    private MessageBean mLastPlayMessage = null;
    private MediaManager mMediaManager;

    public MessageBubbleAdapter(String patientId, List<MessageBean> data) {
        super(data);
        // Must run before setNewData below, because setPortrait reads mPatientBean for every
        // patient message.
        mPatientBean = getPatient(patientId);

        //添加不同的布局
        //患者文字
        addItemType(0, R.layout.item_user_text);
        //患者语音
        addItemType(2, R.layout.item_user_voice);
        //患者图片
        addItemType(3, R.layout.item_user_img);
        //系统白底消息
        addItemType(1, R.layout.item_message_prompt_notice);
        //系统消息模板
        addItemType(7, R.layout.item_message_prescription);
        //系统蓝底消息
        addItemType(9, R.layout.item_message_prompt_notice);
        //系统咨询完成
        addItemType(10, R.layout.item_system_end);

        //系统提示消息
        addItemType(11, R.layout.item_message_prompt_notice);
        // Types 1, 9, 11, 12 and 13 all inflate the same notice layout, so each handler sets which
        // of its sub-layouts is visible.
        addItemType(12, R.layout.item_message_prompt_notice);
        addItemType(13, R.layout.item_message_prompt_notice);

        //医生文字
        addItemType(4, R.layout.item_doctor_text);
        //医生语音
        addItemType(5, R.layout.item_doctor_voice);
        //医生图片
        addItemType(6, R.layout.item_doctor_img);
        //医生呼叫
        addItemType(8, R.layout.item_doctor_call_phone);

        this.mMediaManager = MediaManager.getInstance(mContext);
        // Routes the initial list through the overridden setNewData so avatars are filled before
        // the first bind.
        setNewData(data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
        // Holders are never reused, so visibility, text and listeners set for one message never
        // carry over to another. handleTime, for instance, only ever turns the time label visible
        // and never hides it.
        helper.setIsRecyclable(false);
        int type = item.getItemType();
        //设置头像
        if (!isSystemMsg(type)) {
            // Only patient and doctor layouts have an avatar view, so system types skip this. The
            // portrait URL was filled earlier by setPortrait.
            ImageUtils.loadImg(mContext, item.getPortrait(), (ImageView) helper.getView(R.id.mItemAvatar), R.mipmap.ic_launcher);
        }
        if (isDoctorMsg(type)) {
            // For doctor messages, the progress indicator's visibility depends on whether the
            // status equals 100.
            helper.setGone(R.id.mItemProgress, item.getStatus() == 100);
        }

        //设置时间
        handleTime(helper, item);

        switch (item.getItemType()) {
            case 0:
            case 4:
                // Long-pressing a text bubble opens the report sheet with the bubble's current
                // text as subtitle. Returning true consumes the press.
                helper.setText(R.id.mItemText, item.getTxtMsg());
                TextView mItemText = helper.getView(R.id.mItemText);
                mItemText.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        showReportDialog(mItemText.getText().toString());
                        return true;
                    }
                });
                break;

            case 2:
            case 5:
                RelativeLayout body = helper.getView(R.id.mItemBody);
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) body.getLayoutParams();
                //按语音时长计算气泡宽度
                params.width = ConvertUtils.dp2px(10 + 100 + (item.getAudioLength() > 10 ? ((int) (1.4 * (item.getAudioLength() - 10))) : 0));
                helper.setText(R.id.mItemVoiceTime, item.getAudioLength() + "s");
                ImageView iv = helper.getView(R.id.mItemVoiceBtn);
                // The whole bubble takes the tap, but the listener animates only the play icon
                // passed in.
                helper.getView(R.id.mItemBody).setOnClickListener(new AudioListener(iv, item));
                break;

            case 3:
            case 6:
                //缩放图片
                handleImgMsg(helper, item);
                break;
            case 9:
            case 1:
                // Types 1 and 9 are routed by their business type string in handleH5Msg.
                handleH5Msg(helper, item);
                break;
            case 11:
                handlePatientBuyMedical(helper, item);
                break;
            case 7:
                handleOrderMsg(helper, item);
                break;
            case 8:
                handleRecord(helper, item);
                break;
            case 10: {
                // Type 10 closes the consultation. Its tip ends in an underlined blue link that
                // opens the dial dialog.
                ClickableSpan kefu = new ClickableSpan() {
                    @Override
                    public void onClick(@NonNull View view) {
                        new DialDialog(mContext).show();
                    }

                    @Override
                    public void updateDrawState(@NonNull TextPaint ds) {
                        ds.setColor(mContext.getResources().getColor(R.color.color_4DBFFF));
                        ds.setUnderlineText(true);
                    }
                };
                helper.setText(R.id.tv_item_system_end_tip, new SpanUtils().append("如有疑问").setForegroundColor(mContext.getResources().getColor(R.color.color_C1C1C1)).append("联系客服").setClickSpan(kefu).create());
                ((TextView) helper.getView(R.id.tv_item_system_end_tip)).setMovementMethod(LinkMovementMethod.getInstance());
                break;
            }
            case 12:
                handlePatientInqueryName(helper, item);
            case 13:
                handlePatientInqueryName(helper, item);
                break;
        }
    }

    /**
     * Shows a bottom sheet for reporting the pressed message, with a fixed title and the message
     * text as subtitle. Confirming shows an acknowledgment toast and dismisses the sheet. The
     * views are found by id in item_jubao, so that layout must contain them.
     */
    private void showReportDialog(String title) {
        final BottomSheetDialog dialog = new BottomSheetDialog(mContext);
        dialog.setContentView(R.layout.item_jubao);
        ((TextView) dialog.findViewById(R.id.title)).setText("举报");
        ((TextView) dialog.findViewById(R.id.subtitle)).setText(title);
        Button button = (Button) dialog.findViewById(R.id.confirmButton);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditText inputReason = (EditText) dialog.findViewById(R.id.inputReason);
                String reason = inputReason.getText().toString();
                ToastUtil.myToast("我们已收到您的举报内容，将会尽快进行处理，请耐心等待!");
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Lists handed in here pass through setPortrait first, so their messages carry the avatar for
     * their sender side.
     */
    @Override
    public void setNewData(List<MessageBean> data) {
        super.setNewData(setPortrait(data));
    }

    private PatientBean getPatient(String patientId) {
        return DBFlowHelper.getPatient(patientId);
    }

    /**
     * Fills each message's portrait in place. Patient types 0, 2 and 3 get the patient face,
     * doctor types 4, 5, 6 and 8 the application's doctor face, and system types keep theirs. A
     * null or empty list is returned unchanged. The same list object is returned, so the caller
     * and the adapter hold the edited items.
     */
    private List<MessageBean> setPortrait(List<MessageBean> data) {
        if (null != data && data.size() > 0) {
            DoctorBean doctorInfoBean = GlobalApplication.getInstance().getDoctor();
            for (int i = 0; i < data.size(); i++) {
                MessageBean item = data.get(i);
                int type = item.getItemType();
                if (isPatientMsg(type)) {
                    item.setPortrait(mPatientBean.getPatientFace());
                } else if (isDoctorMsg(type)) {
                    item.setPortrait(doctorInfoBean.getDoctorFace());
                }
                data.set(i, item);
            }
        }
        return data;
    }

    //设置时间显示
    private void handleTime(BaseViewHolder helper, MessageBean item) {
        // Compares with the row just above. The first row has no predecessor, so lastTime is 0 and
        // the gap always exceeds the threshold.
        int previousPos = helper.getAdapterPosition() - 1;

        long currentTime = item.getTime();
        long lastTime = previousPos < 0 ? 0 : mData.get(previousPos).getTime();

        // The label shows only when the gap is over five minutes (300000 ms) and the layout has a
        // time view. Example: messages at 10:00 and 10:04 share one label, while a third at 10:10
        // gets its own. Today's times show as HH:mm and older ones as MM-dd HH:mm. Math.abs also
        // covers rows out of time order.
        if (Math.abs(currentTime - lastTime) > 5 * 60 * 1000 && helper.getView(R.id.mItemTime) != null) {
            helper.setText(R.id.mItemTime, TimeUtils.isToday(currentTime) ? CommonUtils.getTime("HH:mm", currentTime) : CommonUtils.getTime("MM-dd HH:mm", currentTime));
            helper.getView(R.id.mItemTime).setVisibility(View.VISIBLE);
        }
    }

    //缩放消息图片
    private void handleImgMsg(BaseViewHolder helper, MessageBean item) {
        // With both dimensions known, resizeImgParams sizes the view and loads the image. Without
        // them, Glide loads the file into the view at its layout size.
        ImageView iv = helper.getView(R.id.mItemImg);

        int width = item.getImgWidth();
        int height = item.getImgHeight();

        if (0 != width && 0 != height) {
            resizeImgParams(width, height, iv, item);
        } else {
            Glide.with(mContext).load(item.getFilePath()).into(iv);
        }

        View view = helper.getView(R.id.mItemImg);
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDetailDialog dialog = ImageDetailDialog.newInstance();
                    // The cast requires the adapter's context to be a MessageActivity.
                    // ImageDetailDialog is shown through its fragment manager with the tapped
                    // image's path.
                    MessageActivity activity = (MessageActivity) mContext;
                    dialog.initData(mContext, item.getFilePath());
                    dialog.showDialog(activity.getFragmentManager());
                }
            });
        }
    }

    //设置图片的大小
    private void resizeImgParams(int width, int height, ImageView imageView, MessageBean item) {
        // Fits the longer side into a 160dp box while keeping the aspect ratio. Images smaller
        // than the box keep their pixel size.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
        int standard = ConvertUtils.dp2px(160);

        if (0 != width && 0 != height) {
            int maxSize = Math.max(width, height);

            if (maxSize < standard) {
                params.width = width;
                params.height = height;

            } else if (maxSize > standard) {
                // Example: if 160dp is 480 px, an 800 x 400 image becomes 480 x 240 (480 * 400 /
                // 800), and a 300 x 900 image becomes 160 x 480. Integer division truncates. A
                // square larger than the box becomes box by box.
                params.width = maxSize == width ? standard : standard * width / height;
                params.height = maxSize == width ? standard * height / width : standard;

            } else {
                // When the longer side equals the box exactly, both sides are set to the box size.
                params.width = standard;
                params.height = standard;
            }
        } else {
            // A zero side yields a square of the standard size.
            params.width = standard;
            params.height = standard;
        }

        ImageUtils.loadImg(mContext, item.getFilePath(), imageView, R.mipmap.ic_launcher);
    }

    //处理医生呼叫电话
    private void handleRecord(BaseViewHolder helper, MessageBean item) {
        // Any failure while filling the record bubble is logged and swallowed, so one bad record
        // does not abort binding.
        try {
            int time = item.getRecordDuration();
            // The duration in whole seconds is split into mm:ss, and minutes are not capped.
            // Example: 125 becomes 02:05, and 6000 becomes 100:00. The result is inserted into the
            // im_item_record_time string pattern.
            int min = time / 60;
            int sec = time % 60;
            String realTime = String.format(Locale.getDefault(), "%02d", min) + ":" + String.format(Locale.getDefault(), "%02d", sec);
            helper.setText(R.id.mItemVoiceTime, String.format(mContext.getString(R.string.im_item_record_time), realTime));
            ImageView ivBtn = helper.getView(R.id.mItemRecordBtn);
            helper.getView(R.id.mItemBody).setOnClickListener(new RecordListener(ivBtn, item));
        } catch (Throwable throwable) {
            LogUtils.e(throwable.getMessage());
        }
    }

    //辨别消息来源
    private boolean isDoctorMsg(int type) {
        // Item types 0 to 13 split into three disjoint groups: patient 0, 2, 3; doctor 4, 5, 6, 8;
        // system 1, 7, 9 to 13.
        return type == 4 || type == 5
                || type == 6 || type == 8;

    }

    private boolean isSystemMsg(int type) {
        return type == 1 || type == 9 ||
                type == 7 ||
                type == 10 ||
                type == 11 ||
                type == 12 ||
                type == 13;
    }

    private boolean isPatientMsg(int type) {
        return type == 0 || type == 2
                || type == 3;
    }

    //播放声音
    private class AudioListener implements View.OnClickListener {
        private ImageView view;
        private MessageBean item;

        AudioListener(ImageView view, MessageBean item) {
            this.view = view;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            // Tapping a different bubble than the last one started pauses playback and returns
            // that bubble's icon to its still frame: dhf3 for doctor voice (type 5), dh3
            // otherwise.
            if (mLastPlayMessage != null && mLastPlayMessage != item) {
                mMediaManager.pause();
                //判断上一条是不是医生语音
                boolean d = mLastPlayMessage.getItemType() == 5;
                if (d) {
                    mLastPlayItem.setImageResource(R.mipmap.dhf3);
                } else {
                    mLastPlayItem.setImageResource(R.mipmap.dh3);
                }

            }
            // When the player reports playing, the tap pauses it and shows this bubble's still
            // icon. Otherwise it swaps in the animated icon and starts this clip.
            if (mMediaManager.isPlaying()) {
                mMediaManager.pause();
                if (item.getItemType() == 5) {
                    view.setImageResource(R.mipmap.dhf3);
                } else {
                    view.setImageResource(R.mipmap.dh3);
                }
            } else {
                if (item.getItemType() == 5) {
                    view.setImageResource(R.drawable.animation_doctor_voice);
                } else {
                    view.setImageResource(R.drawable.animation_user_voice);
                }
                ((Animatable) view.getDrawable()).start();
                mLastPlayItem = view;
                mLastPlayMessage = item;
                mMediaManager.playSound(item.getFilePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // On completion the shared fields are cleared and this icon returns to its
                        // still frame, so the next tap starts fresh.
                        mLastPlayItem = null;
                        mLastPlayMessage = null;
                        boolean c = item.getItemType() == 5;
                        if (c) {
                            view.setImageResource(R.mipmap.dhf3);
                        } else {
                            view.setImageResource(R.mipmap.dh3);
                        }
                    }
                });
            }
        }
    }

    /**
     * Same play and pause toggle as AudioListener, for call recordings, always with the
     * doctor-side icons. It shares the same last-played fields, so a recording and a voice message
     * stop each other.
     */
    private class RecordListener implements View.OnClickListener {
        private ImageView view;
        private MessageBean item;

        RecordListener(ImageView view, MessageBean item) {
            this.view = view;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (mLastPlayMessage != null && mLastPlayMessage != item) {
                mMediaManager.pause();
                mLastPlayItem.setImageResource(R.mipmap.dhf3);
            }
            if (mMediaManager.isPlaying()) {
                mMediaManager.pause();
                view.setImageResource(R.mipmap.dhf3);
            } else {
                view.setImageResource(R.drawable.animation_doctor_voice);
                ((Animatable) view.getDrawable()).start();
                mLastPlayItem = view;
                mLastPlayMessage = item;
                mMediaManager.playSound(item.getFilePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        mLastPlayItem = null;
                        mLastPlayMessage = null;
                        view.setImageResource(R.mipmap.dhf3);
                    }
                });
            }
        }
    }

    /**
     * Builds one WebViewActivity intent for the span and the listeners created by the helpers, and
     * puts the H5_URL extra only after the switch. Because the listeners hold this same Intent
     * object, a tap opens whichever URL the switch chose.
     */
    private void handleH5Msg(BaseViewHolder helper, MessageBean item) {
        String session_id = GlobalApplication.getInstance().getSessionId();
        String url = "";
        final Intent intent = new Intent(mContext, WebViewActivity.class);
        ClickableSpan kefu = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                mContext.startActivity(intent);

            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.color_4DBFFF));
                ds.setUnderlineText(false);
            }
        };


        // Routes on the business type string. Each branch picks a page URL from the order id,
        // session and a mode flag, and some also reshape the notice layout through a helper.
        switch (item.getBusinessType()) {
            case "profileFinish":
                url = UrlUtils.getTwosUrl(item.getOrderId());
                handlePatientInquiry(helper, item, url);
                break;
            case "facePicFinish":
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), session_id, "1");
                handlePatientStmz(helper, item, url);
                break;
            case "patientsBuyRemindersToDoctors":
            case "inputSickInfo":
                // These two types show the choice icon and the plain message text.
                helper.setVisible(R.id.iv_item_message_notice_choice, true);
                helper.setText(R.id.tv_item_message_notice_content, item.getTxtMsg());
                url = UrlUtils.getInformationCompleteUrl(item.getOrderId(), session_id, "1");
                break;
            case "inputProfile":
                helper.setText(R.id.tv_item_message_notice_content, "已提醒患者提交问诊单");
                url = UrlUtils.getFillInTheQuestionnaireUrl(item.getOrderId(), session_id, "2");
                break;
            case "uploadFacePic":
                helper.setText(R.id.tv_item_message_notice_content, "已提醒患者上传舌照面照");
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), session_id, "2");
                break;
            case "suifangFinish":
                handlePatientSFD(helper, item, intent);
                url = UrlUtils.getSFDFilmUrl(item.getOrderId());
                break;
            case "patient_profile":
                handlePatientProfile(helper, item, kefu, intent);
                url = UrlUtils.getTwosUrl(item.getOrderId());
                break;
            case "giveImFinish":
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), session_id, "1");
                handlePatientSendGiveImCount(helper, item, url);
                break;
            case "finishedData":
                helper.setText(R.id.tv_item_message_notice_content, item.getTxtMsg());
                url = "";
                break;
            default:
                // Unlisted business types: a white notice (type 1) links to the preliminary data
                // page by order id. A blue notice (type 9) links to the unpaid prescription page
                // by business id.
                if (item.getItemType() == 1) {
                    url = UrlUtils.getPreliminaryDataDetailUrl(item.getOrderId(), session_id, "1");
                } else {
                    url = UrlUtils.getUnpaidPrescriptionDetails(item.getBusinessId(), session_id);
                }
        }
        intent.putExtra("H5_URL", url);
    }

    /**
     * Shows the inquiry card in place of the text notice and patient info. Tapping it opens the
     * shared web intent, whose URL handleH5Msg sets after this returns.
     */
    private void handlePatientSFD(BaseViewHolder helper, MessageBean item, final Intent intent) {
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.GONE);
        helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
        helper.setImageResource(R.id.iv_item_message_inquiry_icon, R.mipmap.btwzd);
        helper.setText(R.id.tv_item_message_inquiry_title, "随访单答案");
        helper.setText(R.id.tv_item_message_inquiry_desc, "患者已上传随访单，请查看");
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Fills the prescription card: notice text ending in a dial-dialog link, the send time down to
     * the minute, the patient, the diagnosis and the total. Values come from the message's
     * BusinessBody when present. Otherwise name, sex and age fall back to the conversation's
     * patient, and diagnosis and price show only their labels.
     */
    private void handleOrderMsg(BaseViewHolder helper, MessageBean item) {
        ClickableSpan kefu = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View view) {
                new DialDialog(mContext).show();
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.color_4DBFFF));
                ds.setUnderlineText(true);
            }
        };
        helper.setText(R.id.tv_item_message_prescription_notice, new SpanUtils().append("点击气泡查看调理方案，建议根据调理方案按时吃药购药如对药材质量、煎药方法、购药方法有疑问，请").setForegroundColor(mContext.getResources().getColor(R.color.color_818181)).append("联系客服").setClickSpan(kefu).create());
        ((TextView) helper.getView(R.id.tv_item_message_prescription_notice)).setMovementMethod(LinkMovementMethod.getInstance());
        helper.setText(R.id.tv_item_message_prescription_time, TimeUtils.millis2String(item.getTime(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())));
        BusinessBody body = item.getBusinessBody();
        StringBuilder sexAndAge = new StringBuilder();
        StringBuilder diagnosis = new StringBuilder("诊断：");
        StringBuilder price = new StringBuilder("总计：");
        if (null != body) {
            helper.setText(R.id.tv_item_message_prescription_patient_name, body.getName());
            // When both are set, sex and age are joined inside brackets with a middle dot. A
            // single value appears alone in brackets, and neither leaves the line empty.
            if (!TextUtils.isEmpty(body.getSex()) && !TextUtils.isEmpty(body.getAge())) {
                sexAndAge.append("（").append(body.getSex()).append(" · ").append(body.getAge()).append("）");
            } else if (TextUtils.isEmpty(body.getSex()) && !TextUtils.isEmpty(body.getAge())) {
                sexAndAge.append("（").append(body.getAge()).append("）");
            } else if (!TextUtils.isEmpty(body.getSex()) && TextUtils.isEmpty(body.getAge())) {
                sexAndAge.append("（").append(body.getSex()).append("）");
            }
            diagnosis.append(body.getConclusion());
            price.append(body.getMoney());
        } else {
            helper.setText(R.id.tv_item_message_prescription_patient_name, mPatientBean.getName());
            if (!TextUtils.isEmpty(mPatientBean.getSex()) && !TextUtils.isEmpty(mPatientBean.getAge())) {
                sexAndAge.append("（").append(mPatientBean.getSex()).append(" · ").append(mPatientBean.getAge()).append("）");
            } else if (TextUtils.isEmpty(mPatientBean.getSex()) && !TextUtils.isEmpty(mPatientBean.getAge())) {
                sexAndAge.append("（").append(mPatientBean.getAge()).append("）");
            } else if (!TextUtils.isEmpty(mPatientBean.getSex()) && TextUtils.isEmpty(mPatientBean.getAge())) {
                sexAndAge.append("（").append(mPatientBean.getSex()).append("）");
            }
        }
        helper.setText(R.id.tv_item_message_prescription_patient_sex_age, sexAndAge.toString());
        helper.setText(R.id.tv_item_message_prescription_diagnosis, diagnosis.toString());
        helper.setText(R.id.tv_item_message_prescription_price, price.toString());
        // Tapping the card opens order details for the message's business id.
        final Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", item.getBusinessId());
        helper.getView(R.id.rl_item_message_prescription_container).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(intent);
            }
        });
    }

    /**
     * Without a BusinessBody, the notice text gets a trailing view link. With one, a patient card
     * shows the time, name, sex and age and the symptom statement, and its check button opens the
     * intent. Either tap uses the web intent from handleH5Msg.
     */
    private void handlePatientProfile(BaseViewHolder helper, MessageBean item, ClickableSpan kefu, final Intent intent) {
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.GONE);
        BusinessBody body = item.getBusinessBody();
        if (null == body) {
            helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.VISIBLE);
            helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
            // SpanUtils styles the segment appended last: the grey colour applies to the comma,
            // and the click span only to the view link.
            helper.setText(R.id.tv_item_message_notice_content, new SpanUtils()
                    .append(item.getTxtMsg())
                    .append("，").setForegroundColor(mContext.getResources().getColor(R.color.color_818181))
                    .append("点击查看")
                    .setClickSpan(kefu).create());
            ((TextView) helper.getView(R.id.tv_item_message_notice_content)).setMovementMethod(LinkMovementMethod.getInstance());
        } else {
            helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.GONE);
            helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_item_message_patient_info_time, TimeUtils.millis2String(item.getTime(), new SimpleDateFormat("yyyy年MM月dd日 HH:mm", Locale.getDefault())));
            helper.setText(R.id.tv_item_message_patient_info_name, body.getPatientname());
            StringBuilder sexAndAge = new StringBuilder();
            if (!TextUtils.isEmpty(body.getSex()) && !TextUtils.isEmpty(body.getAge())) {
                sexAndAge.append("（").append(body.getSex()).append(" · ").append(body.getAge()).append("）");
            } else if (!TextUtils.isEmpty(body.getSex()) && TextUtils.isEmpty(body.getAge())) {
                sexAndAge.append("（").append(body.getSex()).append("）");
            } else if (TextUtils.isEmpty(body.getSex()) && !TextUtils.isEmpty(body.getAge())) {
                sexAndAge.append("（").append(body.getAge()).append("）");
            }
            helper.setText(R.id.tv_item_message_patient_info_sex_age, sexAndAge.toString());
            helper.setText(R.id.tv_item_message_patient_info_zishu, new SpanUtils().append("自述：").append(body.getSymptom()).create());
            helper.getView(R.id.tv_item_message_patient_info_check).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(intent);
                }
            });
        }
    }

    /**
     * Shows the inquiry card with fixed resource strings. A tap opens the record list with the
     * patient's id, name, sex, age and face, the application's doctor id and a RECORDSKIPINDEX of
     * 3.
     */
    private void handlePatientInquiry(BaseViewHolder helper, MessageBean item, String url) {
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.GONE);
        helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
        helper.setImageResource(R.id.iv_item_message_inquiry_icon, R.mipmap.btwzd);
        helper.setText(R.id.tv_item_message_inquiry_title, R.string.item_message_inquiry_title);
        helper.setText(R.id.tv_item_message_inquiry_desc, R.string.item_message_inquiry_desc);
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, NewRecordListActivity.class);
                i.putExtra("PATIENT_ID", mPatientBean.getPatientId());
                i.putExtra("PATIENT_NAME", mPatientBean.getPatientName());
                i.putExtra("PATIENT_SEX", mPatientBean.getSex());
                i.putExtra("age", mPatientBean.getAge());
                i.putExtra("face", mPatientBean.getPatientFace());
                i.putExtra("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());
                i.putExtra("RECORDSKIPINDEX", "3");
                mContext.startActivity(i);
            }
        });
    }

    /**
     * Same card and record-list tap as handlePatientInquiry, with a different icon and texts.
     */
    private void handlePatientStmz(BaseViewHolder helper, MessageBean item, String url) {
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.GONE);
        helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
        helper.setImageResource(R.id.iv_item_message_inquiry_icon, R.mipmap.btszmz);
        helper.setText(R.id.tv_item_message_inquiry_title, R.string.item_message_patient_info_stmz_title);
        helper.setText(R.id.tv_item_message_inquiry_desc, R.string.item_message_stmz_desc);
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(mContext, NewRecordListActivity.class);
                i.putExtra("PATIENT_ID", mPatientBean.getPatientId());
                i.putExtra("PATIENT_NAME", mPatientBean.getPatientName());
                i.putExtra("PATIENT_SEX", mPatientBean.getSex());
                i.putExtra("age", mPatientBean.getAge());
                i.putExtra("face", mPatientBean.getPatientFace());
                i.putExtra("doctor_id", GlobalApplication.getInstance().getDoctor().getDoctorId());
                i.putExtra("RECORDSKIPINDEX", "3");
                mContext.startActivity(i);
            }
        });
    }

    /**
     * A tap posts a showDialog event built from this adapter's name and true on the default
     * EventBus. Whatever subscribes to that event decides what to show.
     */
    private void handlePatientSendGiveImCount(BaseViewHolder helper, MessageBean item, String url) {
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.VISIBLE);
        helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.GONE);
        helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
        helper.setImageResource(R.id.iv_item_message_inquiry_icon, R.mipmap.icon_zswz);
        helper.setText(R.id.tv_item_message_inquiry_title, "赠送提问次数");
        helper.setText(R.id.tv_item_message_inquiry_desc, "赠送诊后提问次数,请点击此处。");
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EventBus.getDefault().post(new showDialog("messageBubbleAdapter", true));
            }
        });
    }

    /**
     * Shows a notice with the choice icon, grey message text, and a blue, non-underlined details
     * link that opens order details for the business id.
     */
    private void handlePatientBuyMedical(BaseViewHolder helper, MessageBean item) {
        helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.GONE);
        helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
        helper.setVisible(R.id.iv_item_message_notice_choice, true);
        final Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", item.getBusinessId());
        ClickableSpan span = new ClickableSpan() {
            @Override
            public void onClick(@NonNull View widget) {
                mContext.startActivity(intent);
            }

            @Override
            public void updateDrawState(@NonNull TextPaint ds) {
                ds.setColor(mContext.getResources().getColor(R.color.color_4DBFFF));
                ds.setUnderlineText(false);
            }
        };
        helper.setText(R.id.tv_item_message_notice_content, new SpanUtils()
                .append(item.getTxtMsg())
                .setForegroundColor(mContext.getResources().getColor(R.color.color_818181))
                .append("查看详情").setClickSpan(span).create());
        ((TextView) helper.getView(R.id.tv_item_message_notice_content)).setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Shows a plain grey notice with the choice icon, and adds no link to the text.
     */
    private void handlePatientInqueryName(BaseViewHolder helper, MessageBean item) {
        helper.getView(R.id.rl_item_message_notice_txt).setVisibility(View.VISIBLE);
        helper.getView(R.id.layout_item_message_patient_inquiry_stmz).setVisibility(View.GONE);
        helper.getView(R.id.layout_item_message_patient_info).setVisibility(View.GONE);
        helper.setVisible(R.id.iv_item_message_notice_choice, true);
        final Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", item.getBusinessId());
        helper.setText(R.id.tv_item_message_notice_content, new SpanUtils()
                .append(item.getTxtMsg())
                .setForegroundColor(mContext.getResources().getColor(R.color.color_818181))
                .create());
        ((TextView) helper.getView(R.id.tv_item_message_notice_content)).setMovementMethod(LinkMovementMethod.getInstance());
    }

}
