/*
 * Lists patients with avatar, sex icon, age and a delete control; taps on the delete control and
 * on the row are reported through the adapter's child click listener. changeState turns the delete
 * control on or off for all rows by rebinding the current data.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.util.ImageUtils;

import java.util.List;

/**
 * 新建分组患者列表适配器
 */
public class NewGroupAdapter extends BaseQuickAdapter<PatientBean, BaseViewHolder> {
    /**
     * Delete control visibility shared by all rows; it is true unless the two-argument constructor
     * or changeState turns it off.
     */
    private boolean isShowDelete = true;

    public NewGroupAdapter(List<PatientBean> list) {
        super(R.layout.item_new_group, list);
    }

    public NewGroupAdapter(List<PatientBean> list, boolean isShowDelete) {
        super(R.layout.item_new_group, list);
        this.isShowDelete = isShowDelete;
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean item) {
        helper.addOnClickListener(R.id.mItemDelete);
        helper.addOnClickListener(R.id.mItemRoot);
        helper.setText(R.id.mItemName, item.getName());
        ImageUtils.loadRoundCornerImg(mContext, item.getPatientFace(), (ImageView) helper.getView(R.id.mItemAvatar), 8);
        // Sex text "男" selects the boy icon; any other value selects the girl icon.
        helper.setImageResource(R.id.mItemSexIcon, item.getSex().equals("男") ? R.mipmap.icon_contact_sex_boy : R.mipmap.icon_contact_sex_girl);
        helper.setText(R.id.mItemAge, item.getAge());
        // setVisible hides the description area but keeps its space when the age is empty.
        helper.setVisible(R.id.mItemDescLay, !TextUtils.isEmpty(item.getAge()));

        helper.setGone(R.id.mItemDelete, isShowDelete);
    }

    /**
     * Passing true hides the delete control; setNewData with mData rebinds every row with the new
     * flag.
     */
    public void changeState(boolean selected) {
        isShowDelete = !selected;
        setNewData(mData);
    }
}
