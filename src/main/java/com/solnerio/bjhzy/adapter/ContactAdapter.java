/*
 * Binds patient contacts to rows showing name and relationship, avatar, sex icon, age, phone, and
 * a last-visit line built from an optional date plus a name. The whole row is registered as a
 * child click, and the divider is hidden under the last row.
 */
package com.solnerio.bjhzy.adapter;

import android.text.TextUtils;
import android.widget.ImageView;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.util.ImageUtils;

import java.text.SimpleDateFormat;
import java.util.List;
import java.util.Locale;

public class ContactAdapter extends BaseQuickAdapter<PatientBean, BaseViewHolder> {

    public ContactAdapter(List<PatientBean> data) {
        super(R.layout.item_contact, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PatientBean item) {

        helper.addOnClickListener(R.id.mItemRoot);

        //1、姓名
        String relation = item.getRelationName().equals("本人") ? (item.getName() + "(本人)") : (item.getName() + "(与" +
                item.getRelationPatientName() + "是" + item.getRelationName() + "关系)");
        // A relation of "本人" (self) shows the name followed by that marker. Any other relation
        // shows the name followed by the related patient's name and the relation.
        helper.setText(R.id.mItemName, relation);

        //2、图像
        ImageUtils.loadImg(mContext, item.getPatientFace(), (ImageView) helper.getView(R.id.mItemAvatar), R.mipmap.ic_launcher);

        //3、性别
        helper.setVisible(R.id.mItemSexIcon, !TextUtils.isEmpty(item.getSex()));
        // Visibility comes from an emptiness check, but the icon is chosen by calling equals on
        // getSex, so sex must not be null here. Any value other than "男" selects the girl icon.
        helper.setImageResource(R.id.mItemSexIcon, item.getSex().equals("男") ? R.mipmap.icon_contact_sex_boy : R.mipmap.icon_contact_sex_girl);

        //4、年龄
        helper.setText(R.id.mItemAge, item.getAge());
        helper.setText(R.id.mItemPhone, item.getLastNumber());

        // The descriptive block is shown only when getLastNumber is non-empty.
        helper.setVisible(R.id.mItemDescLay, !TextUtils.isEmpty(item.getLastNumber()));

        // getLastWorkingTime, when present, must hold epoch milliseconds as a number string, otherwise
        // Long.valueOf throws.
        helper.setText(R.id.mItemLast, (TextUtils.isEmpty(item.getLastWorkingTime()) ? "" : TimeUtils.millis2String(Long.valueOf(item.getLastWorkingTime()), new SimpleDateFormat("yyyy-MM-dd",
                Locale.getDefault())) + "  ") + item.getLastWorkingName());


        // The divider shows unless the item's first index in mData is the last index. In three
        // rows, only row 2 hides it. indexOf scans the list on every bind.
        helper.setVisible(R.id.mDivider, mData.indexOf(item) < (mData.size() - 1));
    }
}
