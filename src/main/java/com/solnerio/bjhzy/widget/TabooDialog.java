/*
 * A full-screen dialog fragment where the user ticks contraindications in a three-column grid and
 * gets back the ticked items. showDialog shows the fragment, unchecks every item in the supplied
 * list, and then checks those whose names appear in the earlier selection. The items carry their
 * own checked flag, which the adapter flips in place on each tap. Confirm collects the checked
 * items from the adapter, the no-taboo button returns an empty list, and cancel only dismisses.
 */
package com.solnerio.bjhzy.widget;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.Contraindication;
import com.solnerio.bjhzy.interfaces.IPickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * 处方--选择禁忌项
 */
public class TabooDialog extends DialogFragment {

    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;
    @BindView(R.id.mDataRvLay)
    private RelativeLayout mDataRvLay;

    /**
     * Replaced by showDialog and shared with the adapter, whose taps change each item's checked
     * flag directly on these objects.
     */
    private List<Contraindication> mContraindicationList = new ArrayList<>();
    /**
     * Set only by showDialog.
     */
    private IPickListener<List<Contraindication>> mListener;

    public TabooDialog() {

    }

    public static TabooDialog newInstance() {

        TabooDialog dialog = new TabooDialog();
        Bundle args = new Bundle();
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {

        // Window setup is skipped when the fragment has no dialog.
        if (getDialog() == null) {
            super.onActivityCreated(savedInstanceState);
            return;
        }
        Window window = getDialog().getWindow();
        super.onActivityCreated(savedInstanceState);
        if (null != window) {
            // A transparent background and zero padding let the content reach the screen edges.
            window.setBackgroundDrawableResource(android.R.color.transparent);
            window.getDecorView().setPadding(0, 0, 0, 0);
            //获得window窗口的属性
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.gravity = Gravity.CENTER;
            //设置窗口宽度为充满全屏
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            //设置窗口高度为充满全屏
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            //将属性设置给窗口
            window.setAttributes(lp);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_taboo, container, false);
        ViewUtils.inject(view, this);

        initView();
        return view;
    }

    private void initView() {

        // Three items per grid row.
        mDataRv.setLayoutManager(new GridLayoutManager(getActivity(), 3));

        TabooAdapter tabooAdapter = new TabooAdapter(mContraindicationList);

        // Attaches the adapter to the RecyclerView; confirm later reads the items back through
        // mDataRv.getAdapter().
        tabooAdapter.bindToRecyclerView(mDataRv);

        // Full screen width and three fifths of the screen height, divided in integer math first.
        // A 1920 px screen gives 1920 / 5 = 384, then 384 * 3 = 1152.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 5 * 3);

        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM); //位置：底部

        mDataRvLay.setLayoutParams(params);
    }

    public void showDialog(FragmentManager manager, List<Contraindication> tabooList, List<Contraindication> contraindicationList, IPickListener<List<Contraindication>> listener) {

        // show only commits a fragment transaction that runs later, so the list assigned below is
        // already in place when onCreateView builds the adapter from it.
        show(manager, null);
        mContraindicationList = contraindicationList;
        for (int i = 0; i < mContraindicationList.size(); i++) {

            Contraindication item = mContraindicationList.get(i);

            // Clears any checked flags left on these shared objects from an earlier use, so only
            // the matches below end up checked.
            item.setChecked(false);

            mContraindicationList.set(i, item);
        }
        for (int i = 0; i < tabooList.size(); i++) {

            Contraindication item = tabooList.get(i);

            int index = -1;
            // Matches by item name rather than by object identity. Earlier picks that are no
            // longer in the list are ignored, and the first item with a matching name is the one
            // checked.
            for (int j = 0; j < mContraindicationList.size(); j++) {

                Contraindication dataItem = mContraindicationList.get(j);

                if (item.getItemName().equals(dataItem.getItemName())) {

                    mContraindicationList.indexOf(item);
                    index = j;

                    break;
                }
            }

            if(index >= 0){

                Contraindication tabooItem = mContraindicationList.get(index);

                tabooItem.setChecked(true);

                mContraindicationList.set(index, tabooItem);
            }
        }

        mListener = listener;
    }

    @OnClick({R.id.mCancelBtn, R.id.mConfirmBtn, R.id.mNoTabooBtn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCancelBtn:
                dismiss();
                break;
            case R.id.mConfirmBtn:
                // Dismissing first is fine here, because the adapter still holds the items read
                // below.
                dismiss();

                List<Contraindication> resultList = new ArrayList<>();
                // The result holds the same item objects shown in the grid, not copies.
                for (Contraindication contItem : ((TabooAdapter) mDataRv.getAdapter()).getData()) {

                    if (contItem.isChecked()) {

                        resultList.add(contItem);
                    }
                }

                // A dialog shown without showDialog, or recreated by the system, has no listener.
                if (mListener != null) {
                    mListener.onPick(resultList);
                }
                break;
            case R.id.mNoTabooBtn:
                dismiss();
                // An empty list tells the listener that no contraindication applies, unlike
                // cancel, which calls nothing.
                ArrayList<Contraindication> newList = new ArrayList<>();
                if (mListener != null) {
                    mListener.onPick(newList);
                }
                break;
        }
    }

    /**
     * The checked flag lives on each item, so repainting a recycled cell in convert always
     * reflects the item's current state.
     */
    private class TabooAdapter extends BaseQuickAdapter<Contraindication, BaseViewHolder> {

        TabooAdapter(@Nullable List<Contraindication> data) {
            super(R.layout.item_taboo_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, Contraindication item) {

            TextView mItemText = helper.getView(R.id.mItemText);

            mItemText.setText(item.getItemName());

            mItemText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // A tap paints the opposite state and then flips the item's flag.
                    toggleState(mItemText, helper, item);
                }
            });

            // With update true, the cell is only painted from the current flag and nothing
            // changes.
            toggleState(mItemText, helper, item, true);
        }

        private void toggleState(TextView view, BaseViewHolder helper, Contraindication item) {

            toggleState(view, helper, item, false);
        }

        /**
         * With update true, the cell is painted to match the flag. With update false, it is
         * painted for the opposite state and the flag is then flipped, so paint and flag agree
         * afterwards. For example, an unchecked item that is tapped turns red and becomes checked.
         */
        private void toggleState(TextView view, BaseViewHolder helper, Contraindication item, boolean update) {

            if (update) {
                if (item.isChecked()) {
                    view.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet_red));
                } else {
                    view.setTextColor(mContext.getResources().getColor(R.color.text_color_text));
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
                }
            } else {
                if (item.isChecked()) {
                    view.setTextColor(mContext.getResources().getColor(R.color.text_color_text));
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet));
                } else {
                    view.setTextColor(mContext.getResources().getColor(R.color.text_red));
                    view.setBackground(mContext.getResources().getDrawable(R.drawable.bg_border_fillet_red));
                }

                item.setChecked(!item.isChecked());

                // Writes the same item object back at its position.
                mData.set(helper.getAdapterPosition(), item);
            }
        }
    }
}
