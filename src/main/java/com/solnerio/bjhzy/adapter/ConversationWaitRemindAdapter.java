/*
 * Binds PatientBean rows for a waiting list that has a reminder button per patient. The
 * adapter-wide mWaitType decides which labeled date each row shows and what the button says.
 * getRemind decides whether the button is live. setCurrentWaitType affects only rows bound after
 * the call, so existing rows keep their old labels until they are rebound.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.makeramen.roundedimageview.RoundedImageView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.util.ImageUtils;

import java.util.List;

public class ConversationWaitRemindAdapter extends BaseQuickAdapter<PatientBean, BaseViewHolder> {

    /**
     * 1 selects the revisit date and the "提醒复诊" label. 0 selects the prescription date and the
     * "提醒购药" label. Any other value shows no date but still uses the "提醒购药" label.
     */
    private int mWaitType = 0;

    public ConversationWaitRemindAdapter(List<PatientBean> patientBeans) {
        super(R.layout.item_conversation_wait_with_remind, patientBeans);
    }

    public void setCurrentWaitType(int waitType){
        mWaitType = waitType;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean patient) {
        helper.addOnClickListener(R.id.rl_wait_container);

        //头像展示
        RoundedImageView avatarView = helper.getView(R.id.riv_conversation_wait_header);
        ImageUtils.loadImg(mContext, patient.getPatientFace(), avatarView, R.mipmap.ic_launcher);

        //患者名称展示
        helper.setText(R.id.tv_conversation_wait_name, patient.getPatientName());

        //展示患者的年龄和性别
        StringBuilder ageAndSex = new StringBuilder();
        String sex = patient.getSex();
        String age = patient.getAge();
        // Same combining rule as the conversation list: "sex age" when both exist, one part alone,
        // or hidden when both are empty.
        if (!TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age)) {
            ageAndSex.append(sex);
            ageAndSex.append(" ");
            ageAndSex.append(age);
        } else if (TextUtils.isEmpty(sex) && !TextUtils.isEmpty(age)) {
            ageAndSex.append(age);
        } else if (!TextUtils.isEmpty(sex) && TextUtils.isEmpty(age)) {
            ageAndSex.append(sex);
        }
        if(!TextUtils.isEmpty(ageAndSex.toString())){
            helper.setVisible(R.id.tv_conversation_wait_info, true);
            helper.setText(R.id.tv_conversation_wait_info, ageAndSex.toString());
        }else {
            helper.setVisible(R.id.tv_conversation_wait_info, false);
        }

        // At most one labeled date is appended, because the two type checks exclude each other. An
        // empty result still gets set, which clears the date a recycled view showed for an earlier
        // row.
        StringBuilder timeStr = new StringBuilder();

        //复诊时间
        if (mWaitType == 1 && !TextUtils.isEmpty(patient.getRevisitTime())) {
            timeStr.append("复诊时间：");
            timeStr.append(patient.getRevisitTime());
        }

        //开方时间
        if (mWaitType == 0 && !TextUtils.isEmpty(patient.getBuytime())) {
            timeStr.append("开方时间：");
            timeStr.append(patient.getBuytime());
        }

        //展示时间
        helper.setText(R.id.tv_conversation_wait_date, timeStr);

        // Holders here are recycled, so both branches set the label and the enabled state
        // explicitly. The disabled state in the other branch blocks clicks on a reused button.
        if(patient.getRemind()){
            if(mWaitType == 1){ //待复诊
                helper.setText(R.id.btn_conversation_wait_remind, "提醒复诊");
            }else {
                helper.setText(R.id.btn_conversation_wait_remind, "提醒购药");
            }
            helper.getView(R.id.btn_conversation_wait_remind).setEnabled(true);
            helper.addOnClickListener(R.id.btn_conversation_wait_remind);
            // Returning early keeps the remindable row from falling through to the "已提醒" state.
            return;
        }
        helper.setText(R.id.btn_conversation_wait_remind, "已提醒");
        helper.getView(R.id.btn_conversation_wait_remind).setEnabled(false);
    }
}
