/*
 * Full-screen DialogFragment that lets the user pick a type from a left list and one of that
 * type's brands from a right list, then reports type code, brand code and the brand's hospital id
 * through an IPickListener. showDialog shows the fragment and stores the type list, the previous
 * selection and the listener; onCreateView then builds both adapters from that state. Tapping a
 * type swaps the brand list; tapping a brand either opens a ToggleTypeDialog whose confirm
 * delivers the pick, or delivers it at once when the toggle is turned off. mLastType, mLastBrand
 * and mHospitalId are shared by both adapters and the confirm callback.
 */
package com.solnerio.bjhzy.dialog;

import android.app.DialogFragment;
import android.app.FragmentManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ScreenUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.BrandBean;
import com.solnerio.bjhzy.bean.BrandSelectBean;
import com.solnerio.bjhzy.interfaces.IPickListener;

import java.util.ArrayList;
import java.util.List;

public class BrandDialog extends DialogFragment {
    @BindView(R.id.mDataRvLay)
    private LinearLayout mDataRvLay;
    @BindView(R.id.mTypeRv)
    private RecyclerView mTypeRv;
    @BindView(R.id.mBrandRv)
    private RecyclerView mBrandRv;

    private BrandAdapter mBrandAdapter;

    /**
     * Created in initView, so it exists only once the view has been built.
     */
    private ToggleTypeDialog mToggleDialog;

    private IPickListener<BrandSelectBean> mListener;

    private String mType;
    /**
     * Item code of the highlighted type; empty means none chosen, in which case initView falls
     * back to the first type.
     */
    private String mLastType = "";
    /**
     * Item code of the chosen brand; always paired with mHospitalId, which is read from the same
     * brand entry.
     */
    private String mLastBrand = "";

    private String mHospitalId = "";

    private List<BrandBean.TypeItem> mTypeList = new ArrayList<>();
    /**
     * Brands of the current type, replaced by getBrandList whenever the type changes.
     */
    private List<BrandBean.TypeItem.PrescriptionshapebrandsBean> mBrandList = new ArrayList<>();
    //dialog 标题
    private String mToggleTypeTitle = null;

    /**
     * True makes a brand tap open mToggleDialog before reporting; false reports the pick directly.
     */
    private boolean mIsShowToggle = true;

    /**
     * The arguments bundle stays empty; all state arrives through showDialog.
     */
    public static BrandDialog newInstance() {
        BrandDialog fragment = new BrandDialog();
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
            // A transparent background with zero decor padding lets the match-parent layout supply
            // all visible content up to the screen edges.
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
        View inflate = inflater.inflate(R.layout.dialog_brand, container, false);
        ViewUtils.inject(inflate, this);
        initView();
        return inflate;
    }

    private void initView() {
        // The list panel is screen width by half the screen height, pinned to the bottom; on a
        // 1080x2340 screen it is 1080x1170.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ScreenUtils.getScreenWidth(), ScreenUtils.getScreenHeight() / 2);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        mDataRvLay.setLayoutParams(params);
        mTypeRv.setLayoutManager(new LinearLayoutManager(getActivity()));
        mBrandRv.setLayoutManager(new LinearLayoutManager(getActivity()));

        // Falls back to the first type only when no previous type came in; an empty type list
        // leaves mLastType empty, which later blocks delivery.
        if (TextUtils.isEmpty(mLastType)) {
            if (!mTypeList.isEmpty()) {
                mLastType = mTypeList.get(0).getItemcode();
            }
        }
        TypeAdapter typeAdapter = new TypeAdapter(mTypeList);
        typeAdapter.bindToRecyclerView(mTypeRv);

        // Code and hospital id come from the same first entry so the pair stays consistent.
        if (TextUtils.isEmpty(mLastBrand)) {
            if (!mBrandList.isEmpty()) {
                mLastBrand = mBrandList.get(0).getItemcode();
                mHospitalId = mBrandList.get(0).getHospitaid();
            }
        }
        mBrandAdapter = new BrandAdapter(mBrandList);
        mBrandAdapter.bindToRecyclerView(mBrandRv);

        mToggleDialog = new ToggleTypeDialog(getActivity(), new ToggleTypeDialog.IEnsureListener() {
            @Override
            public void onConfirm() {
                // Reports only when both a type and a brand are set; otherwise this confirm does
                // nothing and the dialog stays open.
                if (TextUtils.isEmpty(mLastType) || TextUtils.isEmpty(mLastBrand)) {
                    return;
                }
                mListener.onPick(new BrandSelectBean(mLastType, mLastBrand, mHospitalId));
                dismiss();
            }
        });
    }

    @OnClick(R.id.mCancelBtn)
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mCancelBtn:
                dismiss();
                // Requires showDialog to have set mListener; the dialog is closed before onDismiss
                // is called.
                mListener.onDismiss();
                break;
        }
    }

    public void showDialog(FragmentManager fragmentManager, BrandSelectBean lastSelectTypeBean, List<BrandBean.TypeItem> typeList, IPickListener<BrandSelectBean> listener) {
        // show only queues a fragment transaction, so the fields assigned below are in place
        // before onCreateView reads them.
        show(fragmentManager, null);
        this.mListener = listener;
        this.mTypeList = typeList;
        mLastType = lastSelectTypeBean.getTypeId();
        mLastBrand = lastSelectTypeBean.getBrandId();
        // The brand list follows the previous type, so the previous brand is among the options
        // shown.
        mBrandList = getBrandList(mLastType);
    }

    public void showDialog(FragmentManager fragmentManager, BrandSelectBean lastSelectTypeBean, List<BrandBean.TypeItem> typeList, IPickListener<BrandSelectBean> listener, boolean isShowToggle) {
        // Stored before show so the flag is set before any brand can be tapped.
        mIsShowToggle = isShowToggle;
        show(fragmentManager, null);
        this.mListener = listener;
        this.mTypeList = typeList;
        mLastType = lastSelectTypeBean.getTypeId();
        mLastBrand = lastSelectTypeBean.getBrandId();
        mBrandList = getBrandList(mLastType);
    }

    public void showDialog(FragmentManager fragmentManager, BrandSelectBean lastSelectTypeBean, List<BrandBean.TypeItem> typeList, IPickListener<BrandSelectBean> listener, String toggleTypeTitle) {
        show(fragmentManager, null);
        this.mListener = listener;
        this.mTypeList = typeList;
        mLastType = lastSelectTypeBean.getTypeId();
        mLastBrand = lastSelectTypeBean.getBrandId();
        mBrandList = getBrandList(mLastType);
        // Applied to mToggleDialog each time it opens, and only when non-empty.
        mToggleTypeTitle = toggleTypeTitle;
    }

    /**
     * Returns the brands of the first type whose item code equals typeId, or a new empty list when
     * no type matches, e.g. a typeId absent from mTypeList.
     */
    private List<BrandBean.TypeItem.PrescriptionshapebrandsBean> getBrandList(String typeId) {
        List<BrandBean.TypeItem.PrescriptionshapebrandsBean> list = new ArrayList<>();
        for (BrandBean.TypeItem type : mTypeList) {
            if (type.getItemcode().equals(typeId)) {
                list = type.getPrescriptionshapebrands();
                break;
            }
        }
        return list;
    }

    /**
     * Left column; highlights the row whose code equals mLastType.
     */
    private class TypeAdapter extends BaseQuickAdapter<BrandBean.TypeItem, BaseViewHolder> {

        TypeAdapter(@Nullable List<BrandBean.TypeItem> data) {
            super(R.layout.item_type_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandBean.TypeItem item) {
            RelativeLayout mItemBg = helper.getView(R.id.mItemBg);
            View mItemLine = helper.getView(R.id.mItemLine);
            TextView mItemText = helper.getView(R.id.mItemText);
            mItemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLastType = item.getItemcode();
                    // Rebinding all rows with the same data moves the highlight to the tapped row;
                    // mLastBrand and mHospitalId keep their earlier values until a brand is
                    // tapped.
                    setNewData(mData);
                    mBrandAdapter.setNewData(getBrandList(mLastType));
                }
            });
            mItemText.setText(item.getItemname());
            // INVISIBLE rather than GONE keeps the line's space, so rows do not shift when the
            // highlight moves.
            if (TextUtils.equals(item.getItemcode(), mLastType)) {
                mItemBg.setBackgroundColor(mContext.getResources().getColor(R.color.input_bg_color));
                mItemText.getPaint().setFakeBoldText(true);
                mItemLine.setVisibility(View.VISIBLE);
            } else {
                mItemBg.setBackgroundColor(mContext.getResources().getColor(R.color.white));
                mItemText.getPaint().setFakeBoldText(false);
                mItemLine.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Right column; it draws no selection state, the tap itself acts on the brand.
     */
    private class BrandAdapter extends BaseQuickAdapter<BrandBean.TypeItem.PrescriptionshapebrandsBean, BaseViewHolder> {

        BrandAdapter(@Nullable List<BrandBean.TypeItem.PrescriptionshapebrandsBean> data) {
            super(R.layout.item_brand_item, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, BrandBean.TypeItem.PrescriptionshapebrandsBean item) {
            RelativeLayout mItemBg = helper.getView(R.id.mItemBg);
            TextView mItemText = helper.getView(R.id.mItemText);
            View mItemDivider = helper.getView(R.id.mItemDivider);
            TextView mTextIntro = (TextView) helper.getView(R.id.tv_intro);
            mItemBg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mLastBrand = item.getItemcode();
                    mHospitalId = item.getHospitaid();
                    setNewData(mData);
                    if (mIsShowToggle) {
                        // The title is set after show and only when non-empty; otherwise
                        // mToggleDialog keeps its own title.
                        mToggleDialog.show();
                        if (!TextUtils.isEmpty(mToggleTypeTitle)) {
                            mToggleDialog.setToggleTitle(mToggleTypeTitle);
                        }
                    } else {
                        // Same guard as the toggle confirm: both codes must be set before
                        // reporting.
                        if (TextUtils.isEmpty(mLastType) || TextUtils.isEmpty(mLastBrand)) {
                            return;
                        }
                        mListener.onPick(new BrandSelectBean(mLastType, mLastBrand, mHospitalId));
                        dismiss();
                    }
                }
            });
            mItemText.setText(item.getItemname());
            mTextIntro.setText(item.getIntro());
        }
    }
}
