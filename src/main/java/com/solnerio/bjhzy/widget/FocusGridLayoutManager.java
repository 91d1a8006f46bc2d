/*
 * Grid layout manager that never scrolls itself to bring a focused child on screen.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格布局: 格子里的输入框获得焦点时列表不自动滚动, 滚动由页面自己控制 (smoothScrollToPosition).
 */
public class FocusGridLayoutManager extends GridLayoutManager {

    public FocusGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean requestChildRectangleOnScreen(RecyclerView parent, View child, Rect rect, boolean immediate, boolean focusedChildVisible) {
        // Returning false reports that no scroll happened, so focusing an input in a cell leaves
        // the scroll position unchanged.
        return false;
    }
}
