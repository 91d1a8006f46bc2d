/*
 * Renders ledger rows that are either AccountMonthDetailsBean or
 * AccountMonthOrderPrescriptionsBean, both held as AccountMonthCommonDetailBean. convert reads the
 * type title, timestamp and amount text according to the item's runtime subtype. It then colours
 * the amount and toggles a tip view according to a money type code. The order-number prefix is
 * resolved once in the constructor and reused for every row.
 */
package com.solnerio.bjhzy.adapter;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.bean.AccountMonthCommonDetailBean;
import com.solnerio.bjhzy.bean.AccountMonthDetailsBean;
import com.solnerio.bjhzy.bean.AccountMonthOrderPrescriptionsBean;
import com.solnerio.bjhzy.util.CommonUtils;

import java.util.List;

public class AccountBalanceFlowAdapter extends BaseQuickAdapter<AccountMonthCommonDetailBean, BaseViewHolder> {

    /**
     * Read from string resources once and prepended to each row's order id.
     */
    private String mOrderPre;

    public AccountBalanceFlowAdapter(Context context, List<AccountMonthCommonDetailBean> bankList) {
        super(R.layout.item_account_flow_info, bankList);

        //订单编号
        mOrderPre = context.getString(R.string.order_pre);
    }

    @Override
    protected void convert(BaseViewHolder helper, AccountMonthCommonDetailBean item) {

        helper.setText(R.id.tv_account_flow_info_number, mOrderPre + item.getOrderid());

        // These defaults are an empty type text, a null date and money type 0. An item of neither
        // subtype keeps them, so no amount text is set for it and no colour branch in the switch
        // below runs.
        String mIncomeType = "";
        String mDateTime = null;
        int moneyType = 0;

        if (item instanceof AccountMonthDetailsBean) {
            AccountMonthDetailsBean accountMonthDetailsBean = (AccountMonthDetailsBean) item;
            // Detail rows take their time from createtime and their money type and amount text
            // from the bean itself. The pattern uses Chinese year, month and day markers with
            // 24-hour time.
            mDateTime = CommonUtils.getTime("yyyy年MM月dd日 HH:mm:ss", accountMonthDetailsBean.getCreatetime());
            mIncomeType = accountMonthDetailsBean.getBusinessTypeTitle();
            moneyType = item.getMoneyType();
            helper.setText(R.id.tv_account_flow_info_amount, item.getShowMoney());

        } else if (item instanceof AccountMonthOrderPrescriptionsBean) {
            //处方流水
            AccountMonthOrderPrescriptionsBean accountMonthOrderPrescriptionsBean = (AccountMonthOrderPrescriptionsBean) item;
            //当前类型为支出
            moneyType = 1;
            // Prescription rows are always money type 1, take their time from paytime, and take
            // their amount from the formatted total price.
            mDateTime = CommonUtils.getTime("yyyy年MM月dd日 HH:mm:ss", accountMonthOrderPrescriptionsBean.getPaytime());
            mIncomeType = accountMonthOrderPrescriptionsBean.getPrescriptionTitle();
            helper.setText(R.id.tv_account_flow_info_amount, accountMonthOrderPrescriptionsBean.getTotalPriceStr());
        }

        //收入类型
        helper.setText(R.id.tv_account_flow_info_type, mIncomeType);

        //时间
        helper.setText(R.id.tv_account_flow_info_date, mDateTime);

        // Code 1 (expense) uses color_D74326 and code 2 (credited) uses color_141414, both with
        // the tip hidden. Code 3 (pending) uses color_C1C1C1 and shows the tip. Any other code,
        // including the default 0, leaves the colour and tip as they were.
        switch (moneyType) {
            case 1:
                //支出
                helper.setTextColor(R.id.tv_account_flow_info_amount, ContextCompat.getColor(mContext, R.color.color_D74326));
                helper.setVisible(R.id.tv_account_flow_info_tip, false);
                break;
            case 2:
                //入账
                helper.setTextColor(R.id.tv_account_flow_info_amount, ContextCompat.getColor(mContext, R.color.color_141414));
                helper.setVisible(R.id.tv_account_flow_info_tip, false);
                break;
            case 3:
                //待入账
                helper.setTextColor(R.id.tv_account_flow_info_amount, ContextCompat.getColor(mContext, R.color.color_C1C1C1));
                helper.setVisible(R.id.tv_account_flow_info_tip, true);
                break;
        }
    }

}
