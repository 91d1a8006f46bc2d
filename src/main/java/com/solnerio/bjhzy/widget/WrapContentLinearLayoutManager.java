/*
 * Vertical list layout manager whose own vertical scrolling can be switched off.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 竖直列表的布局管理器, 可关闭列表自身的滚动 (列表放在滚动页面里时由页面滚动).
 */
public class WrapContentLinearLayoutManager extends LinearLayoutManager {

    private boolean mScrollEnabled = true;

    public WrapContentLinearLayoutManager(Context context) {
        super(context);
    }

    public void setScrollEnabled(boolean enabled) {
        mScrollEnabled = enabled;
    }

    @Override
    public boolean canScrollVertically() {
        // When disabled, the list reports it cannot scroll vertically, so it does not scroll
        // itself.
        return mScrollEnabled && super.canScrollVertically();
    }
}
