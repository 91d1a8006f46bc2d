/*
 * Horizontal carousel: a page-snapping RecyclerView with indicator dots at the bottom. With
 * looping on, the adapter reports the data size times LOOP_TIMES, maps each position back with a
 * modulo, and starts in the middle so swipes work both ways. mCurrent is set by programmatic moves
 * and by the scroll listener after a swipe settles. setPageIndicator builds one dot per current
 * item, so it belongs after setPages.
 */
package com.solnerio.bjhzy.widget.HgzBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ConvertUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播图: 按页横向滑动, 可循环, 定时自动翻页, 底部页码指示器, 点击回调数据位置.
 */
public class ConvenientBanner<T> extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    /** 循环时每份数据重复的次数, 从中间开始, 两个方向都能滑动 */
    private static final int LOOP_TIMES = 1000;

    private final RecyclerView mPager;
    private final LinearLayoutManager mLayoutManager;
    private final LinearLayout mIndicator;
    private final PageAdapter mAdapter = new PageAdapter();
    private List<T> mDatas = new ArrayList<>();
    private CBViewHolderCreator mCreator;
    private OnItemClickListener mOnItemClickListener;
    private int[] mIndicatorIds;
    private boolean mCanLoop = true;
    /**
     * Adapter position of the page taken as shown, not a data index; realPosition converts it for
     * the dots.
     */
    private int mCurrent;
    private long mTurningTime;

    private final Runnable mTurnTask = new Runnable() {
        @Override
        public void run() {
            int next = mCurrent + 1;
            // Wraps to position 0 after the last one. With looping, 3 items give 3000 positions
            // and start at 1500, so the wrap comes only after 1499 turns.
            if (next >= mAdapter.getItemCount()) {
                next = 0;
            }
            setCurrent(next, true);
            postDelayed(this, mTurningTime);
        }
    };

    public ConvenientBanner(Context context) {
        this(context, null);
    }

    public ConvenientBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new RecyclerView(context);
        mLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        mPager.setLayoutManager(mLayoutManager);
        mPager.setAdapter(mAdapter);
        new PagerSnapHelper().attachToRecyclerView(mPager);
        mPager.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                // Only a settled scroll with a fully visible page updates mCurrent; otherwise the
                // previous value stays.
                int shown = mLayoutManager.findFirstCompletelyVisibleItemPosition();
                if (newState == RecyclerView.SCROLL_STATE_IDLE && shown != RecyclerView.NO_POSITION) {
                    mCurrent = shown;
                    updateIndicator();
                }
            }
        });
        addView(mPager, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mIndicator = new LinearLayout(context);
        mIndicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        params.setMargins(ConvertUtils.dp2px(10), 0, ConvertUtils.dp2px(10), ConvertUtils.dp2px(8));
        addView(mIndicator, params);
        setPageIndicatorAlign(PageIndicatorAlign.CENTER_HORIZONTAL);
    }

    public ConvenientBanner setPages(CBViewHolderCreator creator, List<T> datas) {
        mCreator = creator;
        mDatas = datas;
        // Refreshes the adapter and jumps without animation to the start position, which is the
        // middle when looping.
        reset();
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        mCanLoop = canLoop;
        reset();
        return this;
    }

    /**
     * @param indicatorIds 未选中和选中两种圆点
     */
    public ConvenientBanner setPageIndicator(int[] indicatorIds) {
        mIndicatorIds = indicatorIds;
        mIndicator.removeAllViews();
        // One dot per data item at call time; called before setPages, it makes no dots.
        for (int i = 0; i < mDatas.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(ConvertUtils.dp2px(3), 0, ConvertUtils.dp2px(3), 0);
            mIndicator.addView(dot);
        }
        updateIndicator();
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        // This runs after addView, so the indicator already holds RelativeLayout LayoutParams that
        // can be cast and edited.
        LayoutParams params = (LayoutParams) mIndicator.getLayoutParams();
        params.addRule(ALIGN_PARENT_BOTTOM);
        // Each rule is TRUE for the chosen alignment and 0 (cleared) for the others, so switching
        // alignment drops the previous rule.
        params.addRule(ALIGN_PARENT_LEFT, align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? TRUE : 0);
        params.addRule(ALIGN_PARENT_RIGHT, align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? TRUE : 0);
        params.addRule(CENTER_HORIZONTAL, align == PageIndicatorAlign.CENTER_HORIZONTAL ? TRUE : 0);
        mIndicator.setLayoutParams(params);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(OnItemClickListener onItemClickListener) {
        mOnItemClickListener = onItemClickListener;
        return this;
    }

    /**
     * 每隔 turningTime 毫秒翻到下一页(不循环时最后一页之后回到第一页); 少于两页时不翻
     */
    public ConvenientBanner startTurning(long turningTime) {
        stopTurning();
        mTurningTime = turningTime;
        // With zero or one item nothing is scheduled, though mTurningTime is still stored.
        if (mDatas.size() > 1) {
            postDelayed(mTurnTask, turningTime);
        }
        return this;
    }

    public void stopTurning() {
        removeCallbacks(mTurnTask);
    }

    private void reset() {
        mAdapter.notifyDataSetChanged();
        // 5 looping items give 5000 positions and a start at 2500, whose realPosition is 0;
        // size*500 is always a multiple of size, so the first item shows.
        setCurrent(mCanLoop ? mDatas.size() * LOOP_TIMES / 2 : 0, false);
    }

    private void setCurrent(int position, boolean smooth) {
        mCurrent = position;
        if (smooth) {
            mPager.smoothScrollToPosition(position);
        } else {
            mPager.scrollToPosition(position);
        }
        updateIndicator();
    }

    private int realPosition(int position) {
        // Empty data maps to 0, which avoids a modulo by zero; without looping, positions are
        // already below the size.
        return mDatas.isEmpty() ? 0 : position % mDatas.size();
    }

    private void updateIndicator() {
        // mIndicatorIds[1] is the selected dot and [0] the others; nothing is drawn until
        // setPageIndicator supplies the ids.
        for (int i = 0; mIndicatorIds != null && i < mIndicator.getChildCount(); i++) {
            ((ImageView) mIndicator.getChildAt(i)).setImageResource(mIndicatorIds[i == realPosition(mCurrent) ? 1 : 0]);
        }
    }

    private class PageAdapter extends RecyclerView.Adapter<Holder> {

        @NonNull
        @Override
        public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View itemView = LayoutInflater.from(parent.getContext()).inflate(mCreator.getLayoutId(), parent, false);
            // Forces each page to the full banner width, whatever the layout declares.
            itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
            return mCreator.createHolder(itemView);
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(@NonNull Holder holder, int position) {
            // Worked out once per bind so the click reports the data index, not the large adapter
            // position.
            final int real = realPosition(position);
            holder.updateUI(mDatas.get(real));
            holder.itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mOnItemClickListener != null) {
                        mOnItemClickListener.onItemClick(real);
                    }
                }
            });
        }

        @Override
        public int getItemCount() {
            // Looping repeats the data so swipes rarely reach either end; empty data gives 0 items
            // either way.
            return mCanLoop ? mDatas.size() * LOOP_TIMES : mDatas.size();
        }
    }
}
