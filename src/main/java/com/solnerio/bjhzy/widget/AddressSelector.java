package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.CityInterface;
import com.solnerio.bjhzy.interfaces.OnChooseListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 省/市/区 选择: a row of three tabs over the list of the current level. Picking an item names its tab
 * and, unless it was the last level or the next one is empty, opens the next tab; the owner fills
 * each level's list with setCities.
 */
public class AddressSelector extends LinearLayout {

    /**
     * Fired on every tab click. Reselected means the clicked tab was already current.
     */
    public interface OnTabSelectedListener {
        void onTabSelected(AddressSelector xtabs, Tab tab);

        void onTabReselected(AddressSelector xtabs, Tab tab);
    }

    public static class Tab extends TextView {
        private final int mIndex;

        Tab(Context context, int index) {
            super(context);
            mIndex = index;
        }

        public int getIndex() {
            return mIndex;
        }
    }

    /**
     * Placeholder text. showTabs compares tab text against it to choose the empty colour.
     */
    private static final String EMPTY = "请选择";
    private final List<Tab> mTabs = new ArrayList<>();
    /**
     * Kept in step with mAdapter, so list position i is mCities.get(i).
     */
    private final List<CityInterface> mCities = new ArrayList<>();
    private final ArrayAdapter<String> mAdapter;
    private final ListView mListView;
    /**
     * The tab whose name the next pick sets.
     */
    private int mTabIndex;
    /**
     * Cleared just before each itemClick, so only setNextEmpty(true) called inside that callback
     * stops the advance.
     */
    private boolean mNextEmpty;
    private int mEmptyColor;
    private int mSelectedColor;
    private OnChooseListener mOnChooseListener;
    private OnTabSelectedListener mOnTabSelectedListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        mEmptyColor = ContextCompat.getColor(context, R.color.colorPrimary);
        mSelectedColor = ContextCompat.getColor(context, R.color.text_color_title);
        LinearLayout tabRow = new LinearLayout(context);
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12, getResources().getDisplayMetrics());
        // Exactly three levels, with indexes 0 to 2.
        for (int i = 0; i < 3; i++) {
            final Tab tab = new Tab(context, i);
            tab.setPadding(pad, pad, pad, pad);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectTab(tab);
                }
            });
            mTabs.add(tab);
            tabRow.addView(tab);
        }
        addView(tabRow);
        mListView = new ListView(context);
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, new ArrayList<String>());
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                pick(position);
            }
        });
        addView(mListView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Starts with only the first tab visible, reading 请选择.
        showTabs(0);
    }

    /** Colour (a colour resource) of the tab that still waits for a choice. */
    public void setTextEmptyColor(int colorRes) {
        mEmptyColor = ContextCompat.getColor(getContext(), colorRes);
        // Re-colours the tabs without changing which one is current.
        showTabs(mTabIndex);
    }

    public void setOnItemClickListener(OnChooseListener listener) {
        mOnChooseListener = listener;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    /** Shows the given items as the list of the current tab. */
    public void setCities(List<? extends CityInterface> cities) {
        // the owner may pass the very list it keeps, so copy before clearing
        List<CityInterface> copy = new ArrayList<CityInterface>(cities);
        mCities.clear();
        mCities.addAll(copy);
        mAdapter.clear();
        // Names are added in the same order, keeping list positions aligned with mCities.
        for (CityInterface city : copy) {
            mAdapter.add(city.getCityName());
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Whether the level after the item just picked has no entries, so choosing ends there. */
    public void setNextEmpty(boolean nextEmpty) {
        mNextEmpty = nextEmpty;
    }

    /** Shows an earlier choice "province city [district]": one tab each, the last one current. */
    public void setOldData(String address) {
        // Null throws. A blank address gives one empty part, so tab 0 ends up reading 请选择. Parts
        // beyond three are dropped, and later tabs keep their old text but are hidden.
        String[] parts = address.trim().split(" ");
        int count = Math.min(parts.length, mTabs.size());
        for (int i = 0; i < count; i++) {
            mTabs.get(i).setText(parts[i]);
        }
        showTabs(count - 1);
    }

    private void pick(int position) {
        // The listener typically calls setCities during itemClick, but this city is read first, so
        // it is not affected.
        CityInterface city = mCities.get(position);
        int index = mTabIndex;
        mTabs.get(index).setText(city.getCityName());
        // Hides tabs after this one, since their earlier choices no longer apply.
        showTabs(index);
        mNextEmpty = false;
        if (mOnChooseListener != null) {
            mOnChooseListener.itemClick(this, city, index);
        }
        // The third tab always finishes, as does any level the listener marked as having nothing
        // after it.
        if (index + 1 < mTabs.size() && !mNextEmpty) {
            // Overwrites any earlier choice in the next tab with 请选择.
            mTabs.get(index + 1).setText(EMPTY);
            showTabs(index + 1);
        } else if (mOnChooseListener != null) {
            mOnChooseListener.onChooseFinish();
        }
    }

    /**
     * Only records the index and notifies. Visibility, colours and the list are left as they are,
     * so the listener must load that level with setCities.
     */
    private void selectTab(Tab tab) {
        boolean reselected = tab.getIndex() == mTabIndex;
        mTabIndex = tab.getIndex();
        if (mOnTabSelectedListener != null) {
            if (reselected) {
                mOnTabSelectedListener.onTabReselected(this, tab);
            } else {
                mOnTabSelectedListener.onTabSelected(this, tab);
            }
        }
    }

    /** Makes the given tab current: tabs after it are hidden, a tab with no choice yet reads 请选择. */
    private void showTabs(int current) {
        mTabIndex = current;
        for (Tab tab : mTabs) {
            // Tabs after the current one are hidden but keep their text.
            tab.setVisibility(tab.getIndex() <= current ? VISIBLE : GONE);
            if (tab.getIndex() == current && tab.getText().length() == 0) {
                tab.setText(EMPTY);
            }
            boolean empty = EMPTY.contentEquals(tab.getText());
            tab.setTextColor(empty ? mEmptyColor : mSelectedColor);
        }
    }
}
