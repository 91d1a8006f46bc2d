/*
 * Binds patient search results, each row showing name, avatar, sex icon, age and a checkable state
 * view. Taps on the row and on that state view go to the adapter's child click listener, and the
 * check mark follows PatientBean.isChecked on each bind.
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
 * 新建分组界面患者搜索适配器
 */
public class PatientSearchAdapter extends BaseQuickAdapter<PatientBean, BaseViewHolder> {
    public PatientSearchAdapter(List<PatientBean> list) {
        super(R.layout.item_patient_search, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean item) {
        helper.addOnClickListener(R.id.mItemRoot);
        helper.setText(R.id.mItemName, item.getName());
        ImageUtils.loadImg(mContext, item.getPatientFace(), (ImageView) helper.getView(R.id.mItemAvatar), R.mipmap.ic_launcher);
        // "男" selects the boy icon; any other sex value selects the girl icon.
        helper.setImageResource(R.id.mItemSexIcon, item.getSex().equals("男") ? R.mipmap.icon_contact_sex_boy : R.mipmap.icon_contact_sex_girl);
        helper.setText(R.id.mItemAge, item.getAge());

        helper.addOnClickListener(R.id.mItemState);
        // The check state is read from the bean each time the row is bound.
        helper.setChecked(R.id.mItemState, item.isChecked());

        // The description area is hidden, with its space kept, when the age is empty.
        helper.setVisible(R.id.mItemDescLay, !TextUtils.isEmpty(item.getAge()));
    }
}
