/*
 * Shows a notice list that mixes three row kinds: section headers, recently published notices and
 * older notices. Each NoticeMutipleEntity's item type selects the layout registered in the
 * constructor, and convert dispatches on that type. A header row gets only its text; each notice
 * kind has its own renderer. Both renderers register the delete and edit buttons as child clicks,
 * so the host performs those actions.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Announcement;
import com.solnerio.bjhzy.bean.NoticeMutipleEntity;

import java.util.List;

public class AnnouncementMultiAdapter extends BaseMultiItemQuickAdapter<NoticeMutipleEntity, BaseViewHolder> {


    public AnnouncementMultiAdapter(List<NoticeMutipleEntity> data) {
        super(data);
        // Type codes 1, 2 and 3 must match the item types the entities report and the cases in
        // convert. A type not registered here has no layout.
        addItemType(1, R.layout.item_notice_header);
        addItemType(2, R.layout.item_notice_content_recently);
        addItemType(3, R.layout.item_notice_content_history);
    }

    @Override
    protected void convert(BaseViewHolder helper, NoticeMutipleEntity item) {
        // The holder's view type equals the item's registered type, so this picks header, recent
        // or history rendering. An unmatched type binds nothing.
        switch (helper.getItemViewType()){
            case 1:
                helper.setText(R.id.tv_label_title, item.getHeader());
                break;
            case 2:
                convertRecentNotice(helper, item.getNotice());
                break;
            case 3:
                convertHistoryNotice(helper, item.getNotice());
                break;
        }

    }

    /*
    * 渲染最近发布的公告
    * */
    private void convertRecentNotice(BaseViewHolder helper, Announcement item){
        // A recent notice shows a single detailed time string, while a history notice splits its
        // date across separate views.
        helper.setText(R.id.tv_notice_publish_time, item.getNoticeDetailTime());
        helper.setText(R.id.tv_notice_content, item.getContent());
        // TextUtils.equals treats null as not equal to "1", so a null flag hides the sent badge
        // instead of throwing.
        if (TextUtils.equals(item.getWhetherSend(), "1")){
            // 是否已经群发, 1为是
            helper.setVisible(R.id.tv_notice_send_flag, true);
        }else {
            helper.setVisible(R.id.tv_notice_send_flag, false);
        }

        helper.addOnClickListener(R.id.iv_notice_delete).addOnClickListener(R.id.iv_notice_edit);
    }

    /*
    * 渲染历史公告
    * */
    private void convertHistoryNotice(BaseViewHolder helper, Announcement item){
        helper.setText(R.id.tv_notice_date_day, item.getNoticeDay());
        // The month and year share one view, with the newline stacking the month above the year.
        // The day sits in its own view beside them.
        helper.setText(R.id.tv_notice_date_year, item.getNoticeMonth() + "\n"+ item.getNoticeYear());
        helper.setText(R.id.tv_notice_publish_time, item.getNoticeTime());
        helper.setText(R.id.tv_notice_content, item.getContent());
        if (TextUtils.equals(item.getWhetherSend(), "1")){
            // 是否已经群发, 1为是
            helper.setVisible(R.id.tv_notice_send_flag, true);
        }else {
            helper.setVisible(R.id.tv_notice_send_flag, false);
        }

        helper.addOnClickListener(R.id.iv_notice_delete).addOnClickListener(R.id.iv_notice_edit);
    }
}
