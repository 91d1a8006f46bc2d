/*
 * Shows one string per row in tv_hint, using the list passed to the base adapter.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;

import java.util.List;

public class HintAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public HintAdapter(List<String> data) {
        super(R.layout.item_hint, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.tv_hint, item);
    }
}
