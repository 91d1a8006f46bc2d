/*
 * Non-cancelable full-screen DialogFragment that joins the given names with commas, shows them in
 * the primary color followed by a fixed notice that the dose must be above 0, and reports the
 * confirm tap to an optional listener. showDialog supplies the names and listener; the names are
 * saved under KEY_DATA_LIST so the message can be rebuilt when the fragment is recreated.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.SpanUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;

import java.util.ArrayList;
import java.util.List;

public class EmptyDrugDialog extends DialogFragment {

    /**
     * Bundle key shared by onSaveInstanceState and onCreateView.
     */
    private static final String KEY_DATA_LIST = "data_list";

    @BindView(R.id.tv_content)
    private TextView tv_content;
    /**
     * Set by showDialog, or restored from saved state when the fragment is recreated.
     */
    private List<String> mDataList;
    private OnDialogClickListener mListener;

    public static EmptyDrugDialog newInstance() {
        EmptyDrugDialog fragment = new EmptyDrugDialog();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Without a dialog there is no window to style, so only the base call runs.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT; //设置宽度
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;//设置高度
            window.setAttributes(lp);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View inflate = inflater.inflate(R.layout.dialog_empty_drug, container, false);
        ViewUtils.inject(inflate, this);
        // Back presses and outside taps do not close it; only the confirm button does.
        setCancelable(false);
        // Restores only when no list was handed in directly, so a list from showDialog takes
        // precedence.
        if (mDataList == null && savedInstanceState != null) {
            mDataList = savedInstanceState.getStringArrayList(KEY_DATA_LIST);
        }
        initView();
        return inflate;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (mDataList != null) {
            // Copied into an ArrayList because putStringArrayList accepts only that type.
            outState.putStringArrayList(KEY_DATA_LIST, new ArrayList<>(mDataList));
        }
    }

    private void initView() {
        StringBuilder sbuilder = new StringBuilder();
        // For ["A","B"] this builds "A,B,"; the substring below drops the last comma to give
        // "A,B".
        for (String s : mDataList) {
            sbuilder.append(s).append(",");
        }
        String s = sbuilder.toString().substring(0, sbuilder.length() - 1);
        SpanUtils span = new SpanUtils();
        // Each color setter applies to the text appended just before it, giving names and notice
        // different colors.
        span.append(s).setForegroundColor(getResources().getColor(R.color.colorPrimary));  // 部分字体渲染颜色
        span.append("剂量需高于0").setForegroundColor(getResources().getColor(R.color.text_color_title));  // 部分字体渲染颜色
        tv_content.setText(span.create());
    }

    @OnClick(R.id.tv_confirm)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // The dialog closes before the listener is told, and the listener is optional.
                dismiss();
                if (mListener != null) {
                    mListener.onConfirm(null);
                }
                break;
        }
    }

    public void showDialog(FragmentManager fragmentManager, List<String> dataList, OnDialogClickListener listener) {
        // show only queues a fragment transaction, so mDataList and mListener are set before
        // onCreateView reads them.
        show(fragmentManager, null);
        this.mDataList = dataList;
        this.mListener = listener;
    }
}
