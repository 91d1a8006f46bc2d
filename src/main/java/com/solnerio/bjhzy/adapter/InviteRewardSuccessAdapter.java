/*
 * Lists invitation rewards, one InviteSuccessBean per row, showing the text from colleageInfo and
 * the amount from getThismoney.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.InviteSuccessBean;

import java.util.List;

public class InviteRewardSuccessAdapter extends BaseQuickAdapter<InviteSuccessBean, BaseViewHolder> {
    public InviteRewardSuccessAdapter(List<InviteSuccessBean> data) {
        super(R.layout.item_invite_success, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, InviteSuccessBean item) {
        // Both fields are set on every bind, so a recycled row shows the current item's text.
        helper.setText(R.id.it_invite_doctor, item.colleageInfo());
        helper.setText(R.id.it_invite_money, item.getThismoney());
    }
}
