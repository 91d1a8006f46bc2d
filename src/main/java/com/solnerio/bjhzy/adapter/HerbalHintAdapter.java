/*
 * Lists herb search suggestions, each showing a name and its specification. Taps on ll_item_hint
 * go to the child click listener, and the list starts empty.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.ArrayList;

public class HerbalHintAdapter extends BaseQuickAdapter<Herbal, BaseViewHolder> {
    public HerbalHintAdapter() {
        super(R.layout.item_hint1,new ArrayList<Herbal>());
    }

    @Override
    protected void convert(BaseViewHolder helper, Herbal item) {
        helper.setText(R.id.tv_hint,item.getHerbalName());
        TextView tv_spe = helper.getView(R.id.tv_spe);
        // The row carrying the not-found message hides its specification. getHerbalName must not
        // be null, because equals is called on it.
        if (item.getHerbalName().equals("没有找到该药材，请尝试别名")) {
            tv_spe.setVisibility(View.GONE);
        }else{
            tv_spe.setVisibility(View.VISIBLE);
            helper.setText(R.id.tv_spe, item.getSpecification());
        }
        helper.addOnClickListener(R.id.ll_item_hint);
    }
}
