/*
 * Shows a full-screen list of strings in a bottom-anchored panel, lets the user pick one and
 * reports it through an IPickListener. showDialog fills the shared data list and stores the
 * listener and previous choice; show commits asynchronously, so these are in place before
 * onCreateView builds the adapter over that list. initView sizes the list, applies any stored
 * title and scrolls to the previous choice, which mightIndex finds either exactly or, for
 * percentage entries, by the text before "%". The adapter highlights the same choice, and tapping
 * a row reports it and dismisses.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.interfaces.IPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：默认的文本菜单选择器
 */

public class SelectorDialog extends DialogFragment {
    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;
    @BindView(R.id.mTitle)
    private TextView mTitle;
    private IPickListener<String> mListener;

    /**
     * Filled by showDialog and passed by reference to the adapter, which reads it directly.
     */
    private List<String> mDataList = new ArrayList<>();
    /**
     * The previous choice; an empty value means nothing is highlighted or scrolled to.
     */
    private String mLastSelectedItem = "";
    private String mTitleText;

    public static SelectorDialog newInstance() {
        SelectorDialog fragment = new SelectorDialog();
        Bundle bundle = new Bundle();

        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        // The window is styled after super so the transparent, full-screen window lets the layout
        // draw its own panel.
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
           window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.CENTER;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_default_selector, container, false);
        ViewUtils.inject(rootview, this);
        initView();
        return rootview;
    }

    private void initView() {
        SelectorAdapter adapter = new SelectorAdapter(mDataList);
        mDataRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        adapter.bindToRecyclerView(mDataRv);
        if (mTitleText != null) {
            mTitle.setText(mTitleText);
            mTitle.setVisibility(View.VISIBLE);
        }

        // Above 8 items the list gets a fixed height of two-thirds of the screen, aligned to the
        // bottom; on a 1920 px screen that is 1920 / 3 * 2 = 1280 px.
        if (mDataList.size() > 8) {
            RelativeLayout.LayoutParams mParam = new RelativeLayout.LayoutParams(
                    ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 3 * 2);
            mParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            mDataRv.setLayoutParams(mParam);
        }
        if (!TextUtils.isEmpty(mLastSelectedItem)) {
            // Delayed so the list has laid out; an offset of 0 puts the previous choice at the
            // top.
            mDataRv.postDelayed(() -> {
                int index = mightIndex();
                mDataRv.scrollToPosition(index);
                LinearLayoutManager mLayoutManager =
                        (LinearLayoutManager) mDataRv.getLayoutManager();
                mLayoutManager.scrollToPositionWithOffset(index, 0);
            }, 50);
        }
    }

    private int mightIndex() {
        // Exact match first; on a miss, percentage lists are compared by their number part, so
        // "20" finds "20%". Returns -1 when nothing matches.
        int index = mDataList.indexOf(mLastSelectedItem);
        if (index < 0 && mDataList.size() > 0 && mDataList.get(0).contains("%")) {//如果是百分比,模糊匹配
            for (int x = 0; x < mDataList.size(); x++) {
                String temp = mDataList.get(x);
                String tempStr = temp.substring(0, temp.indexOf("%"));
                if (tempStr.equals(mLastSelectedItem)) {
                    index = x;
                    break;
                }
            }
        }
        return index;
    }

    public void showDialog(FragmentManager manager, List<String> list,
                           String lastSelected, IPickListener<String> listener) {
        // Ignored while the fragment is already added, so a second call cannot show it twice.
        if (!isAdded()) {
            show(manager, null);
            mListener = listener;
            mLastSelectedItem = lastSelected;
            // Entries are copied into the dialog's own list, replacing any from an earlier call.
            mDataList.clear();
            mDataList.addAll(list);
        }
    }

    @OnClick({R.id.mCancelBtn})
    public void onViewClicked(View v) {
        int id = v.getId();
        // Cancel closes the dialog without calling the listener.
        if (id == R.id.mCancelBtn) {
            dismiss();
        }
    }

    public void setTitle(String title) {
        // Delayed so that mTitle has been bound; if the view is not created yet, the stored
        // title is applied in initView instead.
        mTitleText = title;
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mTitle != null) {
                    mTitle.setText(title);
                    mTitle.setVisibility(View.VISIBLE);
                }
            }
        }, 50);

    }

    public class SelectorAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        SelectorAdapter(List<String> list) {
            super(R.layout.item_default_selector, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, String item) {
            // Holders are not recycled, so one row's colour and hidden divider never carry over to
            // another row.
            helper.setIsRecyclable(false);
            TextView text = helper.getView(R.id.mItemText);
            text.setText(item);
            // A row is highlighted on an exact match or a percentage match with the previous
            // choice.
            if (TextUtils.equals(item, mLastSelectedItem) || mightSame(item)) {
                text.setTextColor(mContext.getResources().getColor(R.color.colorPrimary));
            } else {
                text.setTextColor(mContext.getResources().getColor(R.color.text_color_title));
            }
            // The position is read at click time, then the pick is reported and the dialog closed.
            text.setOnClickListener(v -> {
                mListener.onPick(mData.get(helper.getAdapterPosition()));
                dismiss();
            });
            //最后一个不显示横线
            if (helper.getAdapterPosition() == mData.size() - 1) {
                helper.getView(R.id.mItemDivider).setVisibility(View.GONE);
            }
        }

        /**
         * True when the item has a "%" and the text before it equals the previous choice, for
         * example "15%" for "15"; items without "%" never match.
         */
        private boolean mightSame(String item) {
            if (item.contains("%")) {//如果是百分比,模糊匹配
                String itemStr = item.substring(0, item.indexOf("%"));
                return itemStr.equals(mLastSelectedItem);
            } else {
                return false;
            }
        }

    }

}
