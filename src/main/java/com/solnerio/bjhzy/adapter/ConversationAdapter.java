/*
 * Binds each PatientBean to one row of the patient conversation list: a consultation tag, name,
 * sex and age, a preview line that may start with a colored order step, a time stamp, the avatar
 * and an unread badge. convert fills the row and asks getLastMsg for the preview text. getLastMsg
 * replaces the stored last message with a fixed string when the attached IM message carries a
 * businessType it knows. Unread counts come from the IMHelper taken once from GlobalApplication
 * when the adapter is built, and that helper is queried on every bind.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BusinessBody;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.net.IMHelper;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ImageUtils;

import java.util.List;
import java.util.Locale;

public class ConversationAdapter extends BaseQuickAdapter<PatientBean, BaseViewHolder> {

    /**
     * Shared by every bind; used only to read each patient's unread count by patient id.
     */
    private IMHelper mImHelper;

    public ConversationAdapter(List<PatientBean> patientBeans) {
        super(R.layout.item_patient, patientBeans);
        mImHelper = GlobalApplication.getInstance().getIMHelper();
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean patient) {
        // A non-recyclable holder keeps its view for this position. This is why later steps can
        // skip resetting a view, such as the time text when lastTime is empty.
        helper.setIsRecyclable(false);
        // Taps on the whole row reach the adapter's child-click listener rather than an item-click
        // listener.
        helper.addOnClickListener(R.id.mItemRoot);

        helper.setBackgroundRes(R.id.mItemRoot, R.drawable.bg_click);

        //绿色标签展示 患者正在问诊
        if(patient.getIsOrder().equals("1")){
            // The tag shows only when isOrder is exactly "1"; any other value hides it.
            helper.setVisible(R.id.tv_patient_see_doctor, true);
        }else {
            helper.setVisible(R.id.tv_patient_see_doctor, false);
        }

        //患者名称展示
        helper.setText(R.id.mItemName, patient.getName());

        //展示患者的年龄和性别
        StringBuilder ageAndSex = new StringBuilder();
        String sex = patient.getSex();
        String age = patient.getAge();
        // Joins the parts with one space when both are present and uses just the present one
        // otherwise. For example, sex "男" and age "30" give "男 30", age alone gives "30", and
        // neither leaves the builder empty.
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age)) {
            ageAndSex.append(sex);
            ageAndSex.append(" ");
            ageAndSex.append(age);
        } else if (TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age)) {
            ageAndSex.append(age);
        } else if (!TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            ageAndSex.append(sex);
        }
        // An empty result hides the label instead of showing a blank line.
        if(!TextUtils.isEmpty(ageAndSex.toString())){
            helper.setVisible(R.id.tv_patient_age_and_sex, true);
            helper.setText(R.id.tv_patient_age_and_sex, ageAndSex.toString());
        }else {
            helper.setVisible(R.id.tv_patient_age_and_sex, false);
        }

        // 展示最新一条消息
        String latestMsg = getLastMsg(patient);

        //描述展示
        String orderStep = patient.getOrderstep();
        if(!TextUtils.isEmpty(orderStep)){
            // SpanUtils colors only the last appended piece. The bracketed step gets color_D74326
            // here (or color_549C00 for "已购药"), the space stays uncolored, and only latestMsg gets
            // color_818181. For example, step "待购药" renders as "[待购药] " followed by the message.
            if(TextUtils.equals(orderStep, "待开方") || TextUtils.equals(orderStep, "待购药")){
                String step = "[" + orderStep + "]";
                helper.setText(R.id.mItemDesc, new SpanUtils()
                        .append(step).setForegroundColor(mContext.getResources().getColor(R.color.color_D74326))
                        .append(" ").append(latestMsg).setForegroundColor(mContext.getResources().getColor(R.color.color_818181))
                        .create());
            }else if(TextUtils.equals(orderStep, "已购药")){
                String step = "[" + orderStep + "]";
                helper.setText(R.id.mItemDesc, new SpanUtils()
                        .append(step).setForegroundColor(mContext.getResources().getColor(R.color.color_549C00))
                        .append(" ").append(latestMsg).setForegroundColor(mContext.getResources().getColor(R.color.color_818181))
                        .create());
            }else {
                // Any other step value, like an empty one, shows the preview text alone without
                // colors.
                helper.setText(R.id.mItemDesc, latestMsg);
            }
        }else {
            helper.setText(R.id.mItemDesc, latestMsg);
        }

        //展示时间
        if (!TextUtils.isEmpty(patient.getLastTime())) {
            // lastTime must be a numeric string of epoch milliseconds. A time from today shows
            // "HH:mm", for example "14:05", and an older one shows "MM-dd HH:mm", for example
            // "03-07 14:05".
            long latestTime = Long.valueOf(patient.getLastTime());
            helper.setText(R.id.mItemTime, TimeUtils.isToday(latestTime) ? CommonUtils.getTime("HH:mm", latestTime) : CommonUtils.getTime("MM-dd HH:mm", latestTime));
        }

        //头像展示
        ImageView avatarView = helper.getView(R.id.mItemAvatar);
        ImageUtils.loadImg(mContext, patient.getPatientFace(), avatarView, R.mipmap.ic_launcher);

        //展示未读消息数量
        int count = mImHelper.getUnreadCount(patient.getPatientId());
        String unread = String.valueOf(count);
        TextView tvCount = helper.getView(R.id.mItemMsgCount);
        // A count of 7 shows "7" on bg_unread, and 42 shows "42" on the wider bg_unread_oval. A
        // count of 150 shows "99+", also on the oval. A count of zero or below hides the badge.
        if (count > 0) {
            if (count > 99) {
                unread = "99+";
            }
            if(count >= 10){
                tvCount.setBackgroundResource(R.drawable.bg_unread_oval);
            }else {
                tvCount.setBackgroundResource(R.drawable.bg_unread);
            }
            tvCount.setVisibility(View.VISIBLE);
            tvCount.setText(unread);
        } else {
            tvCount.setVisibility(View.GONE);
        }
    }

    /**
     * Starts from the stored last-message text and returns it unchanged when no EMMessage is
     * attached. Otherwise the businessType attribute picks a fixed string, and unknown types keep
     * the stored text. If reading an attribute throws HyphenateException, the exception is logged
     * and the text chosen so far is returned.
     */
    private String getLastMsg(PatientBean patientBean){
        String lastMsg = patientBean.getLastMessage();
        EMMessage lastEMMessage = patientBean.getLastEMMessage();
        if(lastEMMessage == null){
            return lastMsg;
        }
        try {
            String businessType = lastEMMessage.getStringAttribute("businessType");
            switch (businessType){
                case "patientsBuyRemindersToDoctors":
                    lastMsg = mContext.getString(R.string.patients_buy_reminders_to_doctors_conversation_txt);
                    break;
                case "profileFinish":
                    lastMsg = mContext.getString(R.string.patients_profile_finish_conversation_txt);
                    break;
                case "facePicFinish":
                    lastMsg = mContext.getString(R.string.patients_upload_face_pic_finish_conversation_txt);
                    break;
                case "suifangFinish":
                    lastMsg = mContext.getString(R.string.patients_upload_suifang_finish_conversation_txt);
                    break;
                case "EndOrder":
                    lastMsg = mContext.getString(R.string.end_order_conversation_txt);
                    break;
                case "callPhoneRecords":
                    // businessBody is a JSON string parsed into BusinessBody. Its duration is in
                    // seconds and is split into zero-padded minutes and seconds. For example, 125
                    // becomes "02:05" and 3700 becomes "61:40", since minutes are not wrapped into
                    // hours. The result is then placed into the im_item_record_time format string.
                    String businessBodyStr = lastEMMessage.getStringAttribute("businessBody");
                    Gson gson = new Gson();
                    BusinessBody businessBody = gson.fromJson(businessBodyStr, BusinessBody.class);
                    int minute = businessBody.getDuration() / 60;
                    String formatMinute = String.format(Locale.getDefault(), "%02d", minute);
                    int second = businessBody.getDuration() % 60;
                    String formatSecond = String.format(Locale.getDefault(), "%02d", second);
                    String time = formatMinute + ":" + formatSecond;
                    lastMsg = String.format(mContext.getString(R.string.im_item_record_time), time);
                    break;
                case "giveImFinish":
                    lastMsg = "赠送患者提问次数";
                    break;
            }
        } catch (HyphenateException e) {
            e.printStackTrace();
        }
        return lastMsg;
    }
}
