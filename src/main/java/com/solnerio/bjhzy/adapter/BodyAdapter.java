/*
 * Binds each Body's key and value to the two text views of one item_jpush_body row. It starts with
 * an empty list, and the items are supplied later through the base adapter.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Body;

import java.util.ArrayList;

/**
 * 推送内容: the key/value lines of a service message's body (ServiceMsgAdapter).
 */
public class BodyAdapter extends BaseQuickAdapter<Body, BaseViewHolder> {

    public BodyAdapter() {
        super(R.layout.item_jpush_body, new ArrayList<Body>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Body item) {
        helper.setText(R.id.tv_key, item.getKey());
        helper.setText(R.id.tv_value, item.getValue());
    }
}
