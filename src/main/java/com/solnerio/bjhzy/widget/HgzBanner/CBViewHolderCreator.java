/*
 * Factory that pairs a page layout with the Holder that binds it.
 */
package com.solnerio.bjhzy.widget.HgzBanner;

import android.view.View;

/**
 * 创建轮播图每页的 Holder, 布局为 getLayoutId()
 */
public interface CBViewHolderCreator {

    Holder createHolder(View itemView);

    int getLayoutId();
}
