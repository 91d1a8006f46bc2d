/*
 * A bottom panel of share targets built on DialogFragment. The constructor fills a fixed list of
 * items, onCreateView shows them in a one-row grid, and a tap on an item passes it to the
 * IPickListener given to showDialog before closing. Every way of closing, including the cancel
 * button, ends in onDismiss, which notifies the same listener.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
 * 分享面板: the share targets; a picked target goes to the listener and the panel closes.
 */
public class ShareDialog extends DialogFragment {

    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;
    private IPickListener<ShareItem> mListener;
    /**
     * The order of this list is the left-to-right order on screen, because the grid has one column
     * per item.
     */
    private final List<ShareItem> mItems = new ArrayList<>();

    public ShareDialog() {
        // QuickMarkActivity picks the platform by these texts
        mItems.add(new ShareItem("微信好友"));
        mItems.add(new ShareItem("朋友圈"));
        mItems.add(new ShareItem("QQ"));
        mItems.add(new ShareItem("QQ空间"));
    }

    public static ShareDialog newInstance() {
        return new ShareDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        // The attributes are written after super.onActivityCreated, so the base setup runs first
        // and these values are the last ones applied to the window.
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams params = window.getAttributes();
            // BOTTOM gravity with full width and wrapped height pins the panel to the bottom edge
            // at the height of its content.
            params.gravity = Gravity.BOTTOM;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            window.setAttributes(params);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootview = inflater.inflate(R.layout.dialog_share, container, false);
        ViewUtils.inject(rootview, this);
        // The span count equals the item count, so all four targets sit in one row; adding an item
        // adds a column.
        mDataRv.setLayoutManager(new GridLayoutManager(getActivity(), mItems.size()));
        new ShareAdapter(mItems).bindToRecyclerView(mDataRv);
        return rootview;
    }

    public void showDialog(FragmentManager manager, IPickListener<ShareItem> listener) {
        // A call while the fragment is already added is ignored, listener included, because
        // showing an already added fragment again would fail.
        if (!isAdded()) {
            mListener = listener;
            show(manager, null);
        }
    }

    @OnClick({R.id.mCancelBtn})
    public void onViewClicked(View v) {
        dismiss();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // onDismiss also fires after a pick, so the listener sees onPick followed by onDismiss.
        super.onDismiss(dialog);
        if (mListener != null) {
            mListener.onDismiss();
        }
    }

    public static class ShareItem {
        private final String mItemText;

        ShareItem(String itemText) {
            mItemText = itemText;
        }

        public String getItemText() {
            return mItemText;
        }
    }

    private class ShareAdapter extends BaseQuickAdapter<ShareItem, BaseViewHolder> {
        ShareAdapter(List<ShareItem> list) {
            super(R.layout.item_share, list);
        }

        @Override
        protected void convert(final BaseViewHolder helper, ShareItem item) {
            helper.setText(R.id.mItemText, item.getItemText());
            helper.getView(R.id.mItemText).setOnClickListener(v -> {
                if (mListener != null) {
                    // The position is read from the holder at click time rather than captured from
                    // item, so the callback gets the entry currently at that row.
                    mListener.onPick(mData.get(helper.getAdapterPosition()));
                }
                dismiss();
            });
        }
    }
}
