/*
 * Lists doctors grouped by header word: each row shows the word and the name, and the word is
 * shown only when it differs from the previous row's, otherwise a divider line is shown. For one
 * header per group, entries with the same header word must be next to each other in the list.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.DoctorInfo;

import java.util.List;

public class DoctorInfoItemAdapter extends BaseQuickAdapter<DoctorInfo.Item, BaseViewHolder> {

    public DoctorInfoItemAdapter(List<DoctorInfo.Item> doctorInfoList) {
        super(R.layout.item_doctor_info, doctorInfoList);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo.Item item) {
        // Taps on the row root go to the base adapter's child click listener.
        helper.addOnClickListener(R.id.mItemRoot);
        String headerWord = item.getHeaderWord();
        helper.setText(R.id.tv_word, headerWord);
        helper.setText(R.id.tv_name, item.getName());
        int position = helper.getAdapterPosition();
        if (position == 0) {
            helper.setVisible(R.id.tv_word, true);
            helper.getView(R.id.iv_line).setVisibility(View.GONE);
        } else {
            // Compares with the previous entry of the base adapter's list; row 0 always shows its
            // header.
            String lastHeaderWord = mData.get(position - 1).getHeaderWord();
            if (headerWord.equals(lastHeaderWord)) {
                helper.getView(R.id.tv_word).setVisibility(View.GONE);
                helper.setVisible(R.id.iv_line, true);
            } else {
                helper.setVisible(R.id.tv_word, true);
                helper.getView(R.id.iv_line).setVisibility(View.GONE);
            }
        }
    }
}
