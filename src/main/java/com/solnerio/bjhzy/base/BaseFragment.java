/*
 * Base for fragments hosted by a BaseActivity. Once the view exists it injects annotated views,
 * then calls initView and initData in that order. updateView runs whenever the fragment becomes
 * visible while resumed: on resume if not hidden, or when unhidden while resumed. Progress dialogs
 * are shown through the host activity.
 */
package com.solnerio.bjhzy.base;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.syk.baseLib.ioc.ViewUtils;

/**
 * Fragment 基类: 加载 bindLayout() 布局并注入控件, 依次调用 initView()、initData(),
 * 页面显示时调用 updateView().
 */
public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    private boolean mUpdating;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast makes a BaseActivity host a precondition; any other host fails here with
        // ClassCastException.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the view to the container
        // itself.
        return inflater.inflate(bindLayout(), container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ViewUtils.inject(view, this);
        initView();
        // initView comes first so initData can rely on views being set up, and saved state is
        // passed through for restore.
        initData(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (!isHidden()) {
            update();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            update();
        }
    }

    /**
     * 页面显示时刷新一次; 子类的 updateView() 可以调用 onResume() (HomeFragment), 不再重入
     */
    private void update() {
        if (!mUpdating) {
            mUpdating = true;
            updateView();
            mUpdating = false;
        }
    }

    protected abstract int bindLayout();

    protected abstract void initView();

    protected abstract void initData(Bundle savedInstanceState);

    public abstract void updateView();

    public void showDialog() {
        // mActivity is null before onAttach; then nothing is shown.
        if (mActivity != null) {
            mActivity.showDialog();
        }
    }

    public void dismissDialog() {
        if (mActivity != null) {
            mActivity.dismissDialog();
        }
    }
}
