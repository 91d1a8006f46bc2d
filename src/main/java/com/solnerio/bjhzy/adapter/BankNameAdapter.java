/*
 * Lists banks with a logo and a name, grouped under an index letter that appears only on the first
 * row of each run of equal header words. The adapter keeps its own reference to the data list so
 * it can compare a row's header with the previous row's. setShowLetter turns all letter headers
 * off or back on and redraws every row.
 */
package com.solnerio.bjhzy.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.BankNameBean;
import com.solnerio.bjhzy.util.ImageUtils;

import java.util.List;

public class BankNameAdapter extends BaseQuickAdapter<BankNameBean, BaseViewHolder> {

    /**
     * This is the same list given to the superclass, kept here so a row can look up its neighbour
     * by adapter position.
     */
    private List<BankNameBean> mBankList;

    private boolean mIsShowLetter = true;

    public BankNameAdapter(List<BankNameBean> bankList) {
        super(R.layout.item_bank_name, bankList);
        this.mBankList = bankList;
    }

    public void setShowLetter(boolean pShowLetter) {
        this.mIsShowLetter = pShowLetter;
        notifyDataSetChanged();
    }

    @Override
    protected void convert(BaseViewHolder helper, BankNameBean item) {
        helper.addOnClickListener(R.id.ll_bank_name_root);
        String headerWord = item.getHeaderWord();
        helper.setText(R.id.tv_bank_name_letter, headerWord);
        helper.setText(R.id.tv_bank_name, item.getItemname());

        int position = helper.getAdapterPosition();

        ImageView mImgLogo = (ImageView) helper.getView(R.id.iv_bank_logo);

        // The logo is loaded from the value of getBusinessstate and drawn with a corner value of
        // 40.
        ImageUtils.loadRoundCornerImg(mContext, item.getBusinessstate(), mImgLogo, 40);

        if (!mIsShowLetter) {
            helper.getView(R.id.tv_bank_name_letter).setVisibility(View.GONE);
        } else {
            // Row 0 always shows its letter. Later rows show it only when their header differs
            // from the previous row's. For example, headers A, A, B show letters on rows 0 and 2.
            // equals is called on headerWord, so it must not be null.
            if (position == 0) {
                helper.setVisible(R.id.tv_bank_name_letter, true);
            } else {
                //第一个字一样隐藏
                if (headerWord.equals(mBankList.get(position - 1).getHeaderWord())) {
                    helper.getView(R.id.tv_bank_name_letter).setVisibility(View.GONE);
                } else {
                    helper.setVisible(R.id.tv_bank_name_letter, true);
                }
            }
        }
    }
}
