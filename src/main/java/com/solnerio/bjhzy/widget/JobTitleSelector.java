/*
 * Shows a bottom popup with a titled list of job titles. The constructor builds a single list that
 * the adapter displays, so setData refills it in place and notifies the adapter. show sets the
 * title and opens the popup only when that list has items. Item child clicks are passed through to
 * the caller's listener.
 */
package com.solnerio.bjhzy.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.JobTitleAdapter;
import com.solnerio.bjhzy.bean.DoctorInfo;

import java.util.ArrayList;
import java.util.List;

public class JobTitleSelector extends PopupWindow {
    private Context mContext;
    private RecyclerView rv_list;
    private TextView title_name;
    /**
     * This is the same list instance given to the adapter, so the list must be changed in place
     * and never replaced.
     */
    private List<DoctorInfo.Item> list;
    private JobTitleAdapter adapter;

    public JobTitleSelector(Context context) {
        super(context);
        this.mContext = context;
        list = new ArrayList<>();
        initPopWindow();
    }

    private void initPopWindow() {
        View view = ((LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.view_job_title_selector, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // Integer division runs first. A 1920 px screen gives 1920 / 5 = 384, then 384 * 2 = 768
        // px, about two fifths of the height.
        setHeight(ScreenUtils.getScreenHeight() / 5 * 2);
        setAnimationStyle(R.style.PopupAnimation);
        // A transparent background lets the outside-touch setting dismiss the popup without
        // drawing any backdrop.
        setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setTouchable(true);
        setOutsideTouchable(true);
        initView(view);
    }

    private void initView(View root) {
        rv_list = (RecyclerView) root.findViewById(R.id.rv_list);
        title_name = (TextView) root.findViewById(R.id.tv_title_name);
        adapter = new JobTitleAdapter(list);
        rv_list.setLayoutManager(new LinearLayoutManager(mContext));
        rv_list.setAdapter(adapter);
    }

    public void setOnItemChildClickListener(BaseQuickAdapter.OnItemChildClickListener listener) {
        adapter.setOnItemChildClickListener(listener);
    }

    /**
     * Returns the live backing list, not a copy, so edits made by a caller reach the adapter
     * without notifying it.
     */
    public List<DoctorInfo.Item> getData() {
        return list;
    }

    /**
     * Clears before copying, so the popup shows only the new items. Passing null would fail at
     * addAll.
     */
    public void setData(List<DoctorInfo.Item> items) {
        list.clear();
        list.addAll(items);
        adapter.notifyDataSetChanged();
    }

    public void show(View view, String title) {
        title_name.setText(title);
        // An empty list leaves the popup closed, though the title is still updated.
        if (list.size() != 0) {
            showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
    }
}
