/*
 * Lists taboo strings, one per row, each shown with a leading asterisk; for example, "spicy food"
 * shows as "*spicy food".
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;

import java.util.List;

public class TabooAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public TabooAdapter(List<String> data){
        super(R.layout.item_taboo_item_show,data);
    }
    @Override
    protected void convert(BaseViewHolder helper, String item) {
        helper.setText(R.id.mItemText,"*"+item);
    }
}
