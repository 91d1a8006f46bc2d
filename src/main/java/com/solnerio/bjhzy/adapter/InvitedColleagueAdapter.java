/*
 * Lists invited colleagues, one InvitedColleageBean per row, with the text from colleageInfo and
 * the state from confirmstateName.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.InvitedColleageBean;

import java.util.List;

public class InvitedColleagueAdapter extends BaseQuickAdapter<InvitedColleageBean, BaseViewHolder> {
    public InvitedColleagueAdapter(List<InvitedColleageBean> data) {
        super(R.layout.item_invited_colleague, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InvitedColleageBean item) {
        // Both texts are set on every bind, so recycled rows pick up the current item's values.
        helper.setText(R.id.it_invited_doctor, item.colleageInfo());
        helper.setText(R.id.it_invited_state, item.confirmstateName());
    }
}
