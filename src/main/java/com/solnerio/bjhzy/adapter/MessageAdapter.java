/*
 * Binds chat messages to list rows: each message's item type picks one of eleven layouts
 * registered in the constructor, and convert fills in the row's avatar, send spinner, time label
 * and type-specific content. Avatars are written into the beans by setPortrait whenever data is
 * set: the patient's face for received types and the doctor's face for the rest. Voice and
 * recording rows share one MediaManager and three adapter fields that name the clip playing now,
 * so starting one clip pauses the previous one and restores its idle look. Card rows build an
 * Intent that opens a web page or the order detail screen on tap.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.MessageActivity;
import com.solnerio.bjhzy.activity.OrderDetailActivity;
import com.solnerio.bjhzy.activity.WebViewActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.MessageBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.dialog.ImageDetailDialog;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.MediaManager;
import com.solnerio.bjhzy.util.UrlUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

/**
 * 消息界面适配器
 */
public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageBean, BaseViewHolder> {
    /**
     * Send-state codes compared with MessageBean.getStatus(); only SENDING is tested here, to
     * decide whether sent rows show the progress spinner.
     */
    public static final int SENDING = 100;
    public static final int SEND_SUCCESS = 101;
    public static final int SEND_FAILED = 102;

    /**
     * Item type codes: 0-3 are received messages, 4-9 sent ones and 10 the system end row. convert
     * and setPortrait depend on this order through range checks (<= 3 received, 4..9 sent, < 10
     * has an avatar), so a new type must fit these ranges.
     */
    public static final int MESSAGE_RECEIVE_TEXT = 0;
    public static final int MESSAGE_RECEIVE_TEXT_H5 = 1;
    public static final int MESSAGE_RECEIVE_VOICE = 2;
    public static final int MESSAGE_RECEIVE_IMAGE = 3;

    public static final int MESSAGE_SEND_TEXT = 4;
    public static final int MESSAGE_SEND_VOICE = 5;
    public static final int MESSAGE_SEND_IMAGE = 6;
    public static final int MESSAGE_SEND_MEDICAL = 7;
    public static final int MESSAGE_SEND_RECORD = 8;
    public static final int MESSAGE_SEND_TEXT_H5 = 9;

    public static final int MESSAGE_SYSTEM_END = 10;

    /**
     * Used only to look up the patient whose face becomes the avatar on received messages.
     */
    private String mConversationId;
    private MediaManager mMediaManager;
    /**
     * Playback state shared by every row: the icon or animation view, the record button and the
     * message of the clip started last. They are null when nothing is playing, and each listener
     * reads them to stop the previous clip before it starts its own.
     */
    private ImageView mLastPlayItem = null;
    private View mLastRecordBtn = null;
    private MessageBean mLastPlayMessage = null;

    /**
     * Registers one layout per item type before any data is bound, then replaces the data through
     * the overridden setNewData so the first list also gets avatars.
     */
    public MessageAdapter(String conversationId, List<MessageBean> list) {
        super(list);
        mConversationId = conversationId;
        addItemType(MESSAGE_RECEIVE_TEXT, R.layout.item_user_text);
        addItemType(MESSAGE_RECEIVE_TEXT_H5, R.layout.item_user_text_h5);
        addItemType(MESSAGE_RECEIVE_VOICE, R.layout.item_user_voice);
        addItemType(MESSAGE_RECEIVE_IMAGE, R.layout.item_user_img);
        addItemType(MESSAGE_SEND_TEXT, R.layout.item_doctor_text);
        addItemType(MESSAGE_SEND_VOICE, R.layout.item_doctor_voice);
        addItemType(MESSAGE_SEND_IMAGE, R.layout.item_doctor_img);
        addItemType(MESSAGE_SEND_MEDICAL, R.layout.item_doctor_medical);
        addItemType(MESSAGE_SEND_RECORD, R.layout.item_doctor_record);
//      自定义卡片
        addItemType(MESSAGE_SEND_TEXT_H5, R.layout.item_doctor_text_h5);
        addItemType(MESSAGE_SYSTEM_END, R.layout.item_system_end);

        mMediaManager = MediaManager.getInstance(mContext);
        setNewData(setPortrait(list));
    }

    /**
     * Every replacement list first goes through setPortrait, which writes avatars into the given
     * MessageBean objects in place.
     */
    @Override
    public void setNewData(List<MessageBean> data) {
        super.setNewData(setPortrait(data));
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageBean item) {
//      取消holder的复用
        helper.setIsRecyclable(false);

        // Every type below 10 has an avatar view; the system end row has none, so it is skipped.
        if (item.getItemType() < MESSAGE_SYSTEM_END) {
            ImageView avatar = helper.getView(R.id.mItemAvatar);
            ImageUtils.loadImg(mContext, item.getPortrait(), avatar, R.mipmap.ic_launcher);
        }
//      处理消息发送过程
        if (item.getItemType() > MESSAGE_RECEIVE_IMAGE && item.getItemType() < MESSAGE_SYSTEM_END) {
            // Only sent types (4-9) have a progress view. setGone shows it while the status is
            // SENDING and removes it from layout for SEND_SUCCESS, SEND_FAILED or any other code.
            helper.setGone(R.id.mItemProgress, item.getStatus() == SENDING);
        }
//      处理消息显示时间
        handleTime(helper, item);
//      处理不同类型消息样式
        switch (item.getItemType()) {
            // Received and sent variants of the same kind share one handler, which checks the item
            // type where the look or link differs.
            case MESSAGE_RECEIVE_TEXT:
            case MESSAGE_SEND_TEXT:
                handleTextMsg(helper, item);
                break;
            case MESSAGE_RECEIVE_TEXT_H5:
            case MESSAGE_SEND_TEXT_H5:
                handleH5Msg(helper, item);
                break;
            case MESSAGE_RECEIVE_VOICE:
            case MESSAGE_SEND_VOICE:
                handleVoiceMsg(helper, item);
                break;
            case MESSAGE_RECEIVE_IMAGE:
            case MESSAGE_SEND_IMAGE:
                handleImgMsg(helper, item);
                break;
            case MESSAGE_SEND_MEDICAL:
                handleOrderMsg(helper, item);
                break;
            case MESSAGE_SEND_RECORD:
                handleRecord(helper, item);
                break;
            case MESSAGE_SYSTEM_END:
                // The system end row always shows its time as yyyy/MM/dd HH:mm, overwriting
                // whatever handleTime wrote.
                helper.setText(R.id.mItemTime, TimeUtils.millis2String(item.getTime(), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())));
        }
    }

    //  处理消息时间
    private void handleTime(BaseViewHolder helper, MessageBean item) {
        // Adapter position minus one indexes the previous message in mData; for the first row it
        // is -1 and lastTime stays 0.
        int position = helper.getAdapterPosition() - 1;

        long lastTime = 0;
        long curTime = item.getTime();
        if (position >= 0) {
            lastTime = mData.get(position).getTime();
        }

        // The label is shown only when this message is more than 5 * 60 * 1000 = 300000 ms from
        // the previous one. For example, 10:00:00 then 10:06:00 differ by 360000 and show it,
        // while 10:00 then 10:03 do not. Nothing here hides the label, so otherwise it keeps the
        // layout's state; convert marks holders non-recyclable so they are not rebound to another
        // message on scroll. The first row compares against 0, so any real timestamp shows it.
        if (Math.abs(curTime - lastTime) > 5 * 60 * 1000) {
            TextView textView = helper.getView(R.id.mItemTime);
            // A layout without mItemTime simply gets no time label.
            if (textView != null) {
                helper.setText(R.id.mItemTime, TimeUtils.millis2String(curTime));
                helper.getView(R.id.mItemTime).setVisibility(View.VISIBLE);
            }
        }
    }

    //  处理文本消息
    private void handleTextMsg(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.mItemText, item.getTxtMsg());
    }

    // 处理H5消息
    private void handleH5Msg(BaseViewHolder helper, MessageBean item) {
        helper.setText(R.id.mItemText, item.getTxtMsg());
        String sessionId = GlobalApplication.getInstance().getSessionId();

        String url = "";
        // The Intent is captured by the click listeners before the URL is known; H5_URL is added
        // at the end of the method on this same instance, so a later tap sees it.
        Intent intent = new Intent(mContext, WebViewActivity.class);

        if (item.getItemType() < MESSAGE_SEND_TEXT_H5) {
            helper.getView(R.id.mItemBody).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(intent);
                }
            });
        } else {
            helper.getView(R.id.mItemBody).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mContext.startActivity(intent);
                }
            });
        }

        // businessType picks the card image and the H5 page; the last string passed to UrlUtils
        // differs between cases, so keep each case's value when editing or adding one.
        switch (item.getBusinessType()) {
//          待填写资料
            case "inputSickInfo":
                ImageUtils.loadImg(mContext, "", (ImageView) helper.getView(R.id.mItemImg), R.mipmap.wszl);
                url = UrlUtils.getTwosUrl(item.getOrderId());
                break;
//          待补充补充资料
            case "inputProfile":
                ImageUtils.loadImg(mContext, "", (ImageView) helper.getView(R.id.mItemImg), R.mipmap.btwzd);
                url = UrlUtils.getFillInTheQuestionnaireUrl(item.getOrderId(), sessionId, "2");
                break;
//          填写完补充资料后查看资料
            case "profileFinish":
                url = UrlUtils.getFillInTheQuestionnaireUrl(item.getOrderId(), sessionId, "1");
                break;
            case "uploadFacePic":
                ImageUtils.loadImg(mContext, "", (ImageView) helper.getView(R.id.mItemImg), R.mipmap.btszmz);
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), sessionId, "2");
                break;
            case "giveImFinish":
                ImageUtils.loadImg(mContext, "", (ImageView) helper.getView(R.id.mItemImg), R.mipmap.icon_zswz);
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), sessionId, "2");
                break;
//          查看 图片/资料
            case "facePicFinish":
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), sessionId, "1");
                break;
            case "suifangFinish":
                url = UrlUtils.getPattenFilmUrl(item.getOrderId(), sessionId, "1");
                break;
            // Unmatched business types: received H5 cards link by order id, sent ones by business
            // id.
            default:
                if (item.getItemType() == MESSAGE_RECEIVE_TEXT_H5) {
                    url = UrlUtils.getPreliminaryDataDetailUrl(item.getOrderId(), sessionId, "1");
                } else {
                    url = UrlUtils.getUnpaidPrescriptionDetails(item.getBusinessId(), sessionId);
                }
        }

        intent.putExtra("H5_URL", url);
    }

    //  处理病例卡片
    private void handleOrderMsg(BaseViewHolder helper, MessageBean item) {
        // Tapping the card opens order detail with the message's business id passed as ORDER_ID.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", item.getBusinessId());
        helper.setText(R.id.mItemText, item.getTxtMsg());
        helper.getView(R.id.mItemBody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(intent);
            }
        });
    }

    // 追加问诊卡片
    private void handleSendGiveImCountMsg(BaseViewHolder helper, MessageBean item) {
        // Same card behavior as handleOrderMsg: sets the text and opens order detail for the
        // business id on tap.
        Intent intent = new Intent(mContext, OrderDetailActivity.class);
        intent.putExtra("ORDER_ID", item.getBusinessId());
        helper.setText(R.id.mItemText, item.getTxtMsg());
        helper.getView(R.id.mItemBody).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContext.startActivity(intent);
            }
        });
    }

    //  处理语音消息
    private void handleVoiceMsg(BaseViewHolder helper, MessageBean item) {
        // The length is shown with two apostrophes appended, e.g. 12 becomes 12''.
        helper.setText(R.id.mItemVoiceTime, item.getAudioLength() + "\'\'");
        // The click target is the whole bubble, but AudioListener animates only the mItemVoiceBtn
        // icon.
        helper.getView(R.id.mItemBody).setOnClickListener(new AudioListener(helper.getView(R.id.mItemVoiceBtn), item));
    }

    //  处理图片消息
    private void handleImgMsg(BaseViewHolder helper, MessageBean item) {
        // The same file path feeds both the thumbnail and the full-screen dialog opened on tap.
        ImageUtils.loadImg(mContext, item.getFilePath(), (ImageView) helper.getView(R.id.mItemImg), R.mipmap.ic_launcher);
        View imgItem = helper.getView(R.id.mItemImg);
        if (imgItem != null) {
            imgItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ImageDetailDialog imageDetailDialog = ImageDetailDialog.newInstance();
                    // This cast requires the adapter's context to be MessageActivity, whose
                    // fragment manager hosts the dialog.
                    MessageActivity activity = (MessageActivity) mContext;
                    imageDetailDialog.initData(mContext, item.getFilePath());
                    imageDetailDialog.showDialog(activity.getFragmentManager());
                }
            });
        }
    }

    //  处理录音消息
    private void handleRecord(BaseViewHolder helper, MessageBean item) {
        try {
            // The duration is split by 60 into two zero-padded fields joined by a colon, e.g. 125
            // gives 02:05, which is then placed into the im_item_record_time format string.
            int audioLength = item.getRecordDuration();
            int hour = audioLength / 60;
            int minus = audioLength % 60;
            String time = String.format(Locale.getDefault(), "%02d", hour) + ":" + String.format(Locale.getDefault(), "%02d", minus);
            helper.setText(R.id.mItemText, String.format(mContext.getString(R.string.im_item_record_time), time));

//          暂停播放
            ImageView mAudio = helper.getView(R.id.mItemAnimation);
            // Tapping the running animation pauses playback, clears the shared playback fields and
            // swaps the animation back to the record button.
            mAudio.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mMediaManager.pause();
                    mLastPlayItem = null;
                    mLastPlayMessage = null;
                    mLastRecordBtn = null;
                    v.setVisibility(View.GONE);
                    helper.getView(R.id.mItemRecordBtn).setVisibility(View.VISIBLE);
                }
            });

//          播放
            helper.getView(R.id.mItemRecordBtn).setOnClickListener(new RecordListener(mAudio, helper, item));
        } catch (Throwable t) {
            // Any Throwable while binding, such as a missing view, is logged and the row is left
            // partly bound.
            LogUtils.e(t.getMessage());
        }
    }

    /**
     * Reads the conversation's patient from the local database; setPortrait calls this once per
     * received message.
     */
    private PatientBean getPatient() {
        return DBFlowHelper.getPatient(mConversationId);
    }

    //  为每个消息添加头像
    private List<MessageBean> setPortrait(List<MessageBean> list) {
        // Null or empty lists are returned unchanged. Types 0-3 take the patient's face, and every
        // other type, including the system end row, takes the current doctor's. Beans are updated
        // in place and the same list is returned.
        if (list != null && list.size() > 0) {
            DoctorBean doctor = GlobalApplication.getInstance().getDoctor();
            for (int i = 0; i < list.size(); i++) {
                MessageBean item = list.get(i);
                if (item.getItemType() <= MESSAGE_RECEIVE_IMAGE) {
                    item.setPortrait(getPatient().getPatientFace());
                } else {
                    item.setPortrait(doctor.getDoctorFace());
                }
                list.set(i, item);
            }
        }
        return list;
    }

    /**
     * 播放语音监听
     */
    private class AudioListener implements View.OnClickListener {
        /**
         * this.view is the voice icon given at construction, not the clicked bubble passed to
         * onClick.
         */
        private ImageView view;
        private MessageBean item;

        AudioListener(ImageView view, MessageBean item) {
            this.view = view;
            this.item = item;
        }

        @Override
        public void onClick(View view) {
            // A different message is playing: pause it and restore its static icon, choosing the
            // sent or received image by that message's type.
            if (mLastPlayMessage != null && mLastPlayMessage != item) {
                mMediaManager.pause();
                if (mLastPlayMessage.getItemType() == MESSAGE_SEND_VOICE) {
                    mLastPlayItem.setImageResource(R.mipmap.dhf3);
                } else {
                    mLastPlayItem.setImageResource(R.mipmap.dh3);
                }
            }

            // If the manager still reports playing, the tap pauses and resets this icon; otherwise
            // the animated drawable starts and this clip plays.
            if (mMediaManager.isPlaying()) {
                mMediaManager.pause();
                if (item.getItemType() == MESSAGE_SEND_VOICE) {
                    this.view.setImageResource(R.mipmap.dhf3);
                } else {
                    this.view.setImageResource(R.mipmap.dh3);
                }
            } else {

                if (item.getItemType() == MESSAGE_SEND_VOICE) {
                    this.view.setImageResource(R.drawable.animation_doctor_voice);
                } else {
                    this.view.setImageResource(R.drawable.animation_user_voice);
                }
                // The cast requires the voice animation drawables to implement Animatable.
                Drawable drawable = this.view.getDrawable();
                ((Animatable) drawable).start();

                // Recorded before playSound so that a tap on another row can find and stop this
                // one.
                mLastPlayItem = this.view;
                mLastPlayMessage = item;

                mMediaManager.playSound(item.getFilePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        // On completion the shared fields are cleared and the icon goes back to
                        // its static image.
                        mLastPlayItem = null;
                        mLastPlayMessage = null;
                        if (item.getItemType() == MESSAGE_SEND_VOICE) {
                            AudioListener.this.view.setImageResource(R.mipmap.dhf3);
                        } else {
                            AudioListener.this.view.setImageResource(R.mipmap.dh3);
                        }
                    }
                });
            }
        }
    }

    /**
     * 播放录音监听
     */
    private class RecordListener implements View.OnClickListener {
        /**
         * Record rows switch visibility between the animation view (this.view) and the
         * mItemRecordBtn button instead of changing one icon.
         */
        private ImageView view;
        private MessageBean item;
        private BaseViewHolder helper;

        RecordListener(ImageView view, BaseViewHolder helper, MessageBean item) {
            this.view = view;
            this.item = item;
            this.helper = helper;
        }

        @Override
        public void onClick(View view) {
            // Stops a different playing message and resets it by type: a record row hides its
            // animation and shows its button, and voice rows get their static icon. This row's
            // button is also made visible.
            if (mLastPlayMessage != null && mLastPlayMessage != item) {
                mMediaManager.pause();
                if (mLastPlayMessage.getItemType() == MESSAGE_SEND_RECORD) {
                    mLastPlayItem.setVisibility(View.GONE);
                    mLastRecordBtn.setVisibility(View.VISIBLE);
                } else if (mLastPlayMessage.getItemType() == MESSAGE_SEND_VOICE) {
                    mLastPlayItem.setImageResource(R.mipmap.dhf3);
                } else {
                    mLastPlayItem.setImageResource(R.mipmap.dh3);
                }
                helper.getView(R.id.mItemRecordBtn).setVisibility(View.VISIBLE);
            }

            if (mMediaManager.isPlaying()) {
                mMediaManager.pause();
                this.view.setVisibility(View.GONE);
                helper.getView(R.id.mItemRecordBtn).setVisibility(View.VISIBLE);
            } else {
                // Start: hide the button, show and start the animation, and remember this row.
                // mLastRecordBtn becomes the clicked button, because onClick's parameter shadows
                // the view field.
                helper.getView(R.id.mItemRecordBtn).setVisibility(View.GONE);
                this.view.setVisibility(View.VISIBLE);
                this.view.setImageResource(R.drawable.animation_doctor_voice);

                Drawable drawable = this.view.getDrawable();
                ((Animatable) drawable).start();

                mLastPlayItem = this.view;
                mLastPlayMessage = item;
                mLastRecordBtn = view;

                // On completion the shared fields are cleared and the row swaps back to its record
                // button.
                mMediaManager.playSound(item.getFilePath(), new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mediaPlayer) {
                        mLastPlayItem = null;
                        mLastPlayMessage = null;
                        mLastRecordBtn = null;
                        RecordListener.this.view.setVisibility(View.GONE);
                        helper.getView(R.id.mItemRecordBtn).setVisibility(View.VISIBLE);
                    }
                });
            }
        }
    }
}
