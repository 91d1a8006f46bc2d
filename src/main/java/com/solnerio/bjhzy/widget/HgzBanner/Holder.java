/*
 * Base banner page. Its constructor calls initView before subclass field initializers run, so
 * initView must not rely on initialized subclass fields.
 */
package com.solnerio.bjhzy.widget.HgzBanner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 轮播图的一页: 由 CBViewHolderCreator 按其布局创建, updateUI 显示该页的数据
 */
public abstract class Holder<T> extends RecyclerView.ViewHolder {

    public Holder(View itemView) {
        super(itemView);
        initView(itemView);
    }

    protected abstract void initView(View itemView);

    public abstract void updateUI(T data);
}
