/* Stand-in for the com.chad.library (BRVAH 2.x) adapter library (not served by any registry): a small working replacement, written from this app's callers. */
package com.chad.library.adapter.base;

import java.util.List;

/** The app uses this only as a plain adapter (no drag or swipe calls), so it adds nothing. */
public abstract class BaseItemDraggableAdapter<T, K extends BaseViewHolder> extends BaseQuickAdapter<T, K> {

    public BaseItemDraggableAdapter(int layoutResId, List<T> data) {
        super(layoutResId, data);
    }
}
