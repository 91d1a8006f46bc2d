/*
 * Fills item_keyboard_search with each Herbal's name and its price per unit, formatted to two
 * decimals in the default locale. For example, price 12.5 with unit g shows ¥12.50/g. Clicks on
 * the row are registered as child clicks of the adapter.
 */
package com.solnerio.bjhzy.widget.keyboard;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Herbal;

import java.util.Locale;

/**
 * 键盘上方的药材搜索结果: 名称和单价; 点击的条目视图带着它的 Herbal (tag), 交给子控件点击监听.
 */
public class KeyboardSearchAdapter extends BaseQuickAdapter<Herbal, BaseViewHolder> {

    public KeyboardSearchAdapter() {
        super(R.layout.item_keyboard_search, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, Herbal item) {
        helper.setText(R.id.tv_keyboard_search_name, item.getHerbalName());
        helper.setText(R.id.tv_keyboard_search_price, String.format(Locale.getDefault(), "¥%.2f/%s",
                item.getMedicinePrice(), item.getMedicineUnit()));
        helper.setTag(R.id.ll_keyboard_search_item, item);
        helper.addOnClickListener(R.id.ll_keyboard_search_item);
    }
}
