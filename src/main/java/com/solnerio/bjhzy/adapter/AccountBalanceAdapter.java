/*
 * Binds one month's balance summary per row: a formatted month header, a revenue block and a
 * withdrawal block, each drawn by a CommonAccountBalanceLayout. Taps on the flow, income and cash
 * views are registered as child clicks, so the hosting screen handles them through the adapter's
 * child-click callback. The labels on both amount blocks depend on the logged-in doctor's
 * attribute, read from GlobalApplication on every bind.
 */
package com.solnerio.bjhzy.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.AccountBalanceFlowBean;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.widget.CommonAccountBalanceLayout;

import java.util.List;

public class AccountBalanceAdapter extends BaseQuickAdapter<AccountBalanceFlowBean, BaseViewHolder> {

    public AccountBalanceAdapter(List<AccountBalanceFlowBean> bankList) {
        super(R.layout.item_account_detail, bankList);

    }

    @Override
    protected void convert(BaseViewHolder helper, AccountBalanceFlowBean item) {
        helper
                .addOnClickListener(R.id.tv_account_detail_flow)
                .addOnClickListener(R.id.tv_account_detail_income)
                .addOnClickListener(R.id.cl_total_account_cash);

        // Row 0 passes true as the second argument to CommonUtils.getFormatYearAndMonth and every
        // other row passes false, so the first row's month is formatted differently from the rest.
        int layoutPosition = helper.getLayoutPosition();
        if (layoutPosition == 0) {
            helper.setText(R.id.tv_account_detail_date, CommonUtils.getFormatYearAndMonth(item.getMonth(), true, false));

        } else {
            helper.setText(R.id.tv_account_detail_date, CommonUtils.getFormatYearAndMonth(item.getMonth(), false, false));

        }

        //总收入
        CommonAccountBalanceLayout clTotalAccountRevenue = helper.getView(R.id.cl_total_account_revenue);
        clTotalAccountRevenue.setAmountText(item.getMonthmoney(), 15, -2);
        // Any attribute other than "1" relabels the revenue block as the registration amount. The
        // amount still comes from getMonthmoney. equals is called on the attribute, so it must not
        // be null.
        if (!GlobalApplication.getInstance().getDoctor().getDoctorattribute().equals("1")) {
            clTotalAccountRevenue.setTypeText("挂号金额");
        } else {
            clTotalAccountRevenue.setTypeText("总收入");
        }

        //总提现
        CommonAccountBalanceLayout clTotalAccountCcash = helper.getView(R.id.cl_total_account_cash);
        clTotalAccountCcash.setAmountText(item.getMonthwithdraw(), 15, -2);
        // The same test applies here: the cash block shows the prescription amount label instead
        // of total withdrawal, but its amount still comes from getMonthwithdraw.
        if (!GlobalApplication.getInstance().getDoctor().getDoctorattribute().equals("1")) {
            clTotalAccountCcash.setTypeText("处方金额");
        } else {
            clTotalAccountCcash.setTypeText("总提现");
        }
    }
}
