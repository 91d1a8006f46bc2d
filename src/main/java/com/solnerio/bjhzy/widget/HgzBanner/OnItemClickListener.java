package com.solnerio.bjhzy.widget.HgzBanner;

/**
 * 轮播图点击: position 为数据中的位置
 */
public interface OnItemClickListener {

    /**
     * position is the data index (0 to size - 1), never the adapter position of a looped page.
     */
    void onItemClick(int position);
}
