/*
 * Lists job titles, one DoctorInfo.Item name per row, and registers tv_job_title so that taps
 * reach the adapter's child click listener.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.DoctorInfo;

import java.util.List;

public class JobTitleAdapter extends BaseQuickAdapter<DoctorInfo.Item, BaseViewHolder> {

    public JobTitleAdapter(List<DoctorInfo.Item> data) {
        super(R.layout.item_select_title, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DoctorInfo.Item item) {
        helper.addOnClickListener(R.id.tv_job_title);
        helper.setText(R.id.tv_job_title, item.getName());
    }


}
