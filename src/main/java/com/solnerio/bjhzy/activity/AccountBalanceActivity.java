/*
 * Shows a doctor's account balance screen: a balance figure that can be hidden, totals for
 * revenue, amounts given out and withdrawals, the bound bank card, a paged list of monthly
 * records, and a line chart of monthly income for a chosen year. onCreate reads the saved
 * visibility flag, the doctor id and the doctor attribute, binds the views, and then initView
 * starts the balance request and the first page of the month list. The attribute decides which
 * list endpoint is called and which controls are shown: "1" is one mode, and every other value is
 * the other. Each loaded page is appended to mAccountList, which both the adapter and monthIncomes
 * read, so the chart is redrawn from all months loaded so far. Paging state is kept in mCurPage
 * and mTotalPage; only the two list callbacks advance it, and the adapter's load-more listener
 * triggers them.
 */
package com.solnerio.bjhzy.activity;

import android.app.FragmentManager;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.AccountBalanceAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.AccountBalanceBean;
import com.solnerio.bjhzy.bean.AccountBalanceFlowBean;
import com.solnerio.bjhzy.bean.AccountMonthncomeBean;
import com.solnerio.bjhzy.bean.BankCardBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.dialog.SelectorDialog;
import com.solnerio.bjhzy.event.BankEvent;
import com.solnerio.bjhzy.interfaces.IPickListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.CommonUtils;
import com.solnerio.bjhzy.util.ImageUtils;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.CommonAccountBalanceLayout;
import com.solnerio.bjhzy.widget.MyMarkerView;
import com.solnerio.bjhzy.widget.WrapContentLinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class AccountBalanceActivity extends BaseActivity {

    @BindView(R.id.linechart)
    private LineChart lineChart;//声明LineChart用于展示图表
    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.iv_back)
    private ImageView mIvBack;
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;
    @BindView(R.id.tv_seleter_year)
    private TextView tv_seleter_year;
    @BindView(R.id.rv_account_flow_detail)
    private RecyclerView mRvAccountDetail;
    @BindView(R.id.ll_commonaccount)
    private LinearLayout ll_commonaccount;
    @BindView(R.id.ll_zhbg)
    private LinearLayout ll_zhbg;
    @BindView(R.id.iv_balance_visible)
    private ImageView mIvBalanceVisible;
    @BindView(R.id.tv_balance_visible)
    private TextView mTvBalanceVisible;
    @BindView(R.id.tv_tips)
    private TextView tv_tips;
    @BindView(R.id.tv_balance_pick_cash)
    private TextView mTvPickCash;
    @BindView(R.id.tv_balance_number)
    private TextView mTvBalanceNumber;
    @BindView(R.id.rl_balance_visible)
    private RelativeLayout mRlBalanceVisble;
    @BindView(R.id.rl_bank_card_manager)
    private RelativeLayout mRlBankManager;
    @BindView(R.id.cl_total_account_revenue)
    private CommonAccountBalanceLayout mClTotalRevenue;
    @BindView(R.id.cl_total_account_release)
    private CommonAccountBalanceLayout mClTotalRelease;
    @BindView(R.id.cl_total_account_cash)
    private CommonAccountBalanceLayout mClTotalCash;
    @BindView(R.id.tv_bank_card_operate)
    private TextView mTvBankCardOperate;
    @BindView(R.id.tv_bank_card_detail)
    private TextView mTvBankCardDetail;
    @BindView(R.id.iv_bank_card_logo)
    private ImageView mIvBankLogo;

    /**
     * Built in initListView over mAccountList itself, so appending to that list and calling
     * notifyDataSetChanged is enough to show new rows.
     */
    private AccountBalanceAdapter mBalanceAdapter;
    private FragmentManager mFragmentManager;
    /**
     * Year picker, created once in settingLineChart and reused by every click on the year label.
     */
    private SelectorDialog mVisiblePicker;

    /**
     * Page size sent with both list requests; the income callback's full-page test uses the same
     * value of 10.
     */
    private static final String PAGE_LENGTH = "10";
    /**
     * Toggled by every showBalance call rather than only read, so after a call it holds the
     * opposite of what is on screen; onBackPressed stores this flipped value and onCreate reads it
     * back.
     */
    private boolean mBalanceVisible = false;
    /**
     * Set from the balance response; it stays 0.00 until that response arrives, so an early reveal
     * shows 0.00.
     */
    private double mTotalBalance = 0.00;
    private boolean mIsBindBank = false;
    /**
     * Passed to BankCardManagerActivity. It holds either the server's bound card or a card that
     * has only the doctor's required fields filled in.
     */
    private BankCardBean mBindBankCard;
    /**
     * Shared by the list adapter, monthIncomes and startBalanceListActivity; a row position in the
     * adapter indexes straight into this list.
     */
    private List<AccountBalanceFlowBean> mAccountList = new ArrayList<>();
    /**
     * 1-based page to request next. It advances only after a page that is not empty, so after a
     * failure or an empty page the same page is asked for again.
     */
    private int mCurPage = 1;
    /**
     * Last page number to load. The per-month response sets it directly; the income callback
     * derives it from how full the page is.
     */
    private int mTotalPage;
    /**
     * Timestamp of the last accepted row-child click, used to drop taps that come within 500 ms of
     * it.
     */
    private long mLastClickTime = 0;
    private boolean mIsChange=false;
    private String mDoctorId,mDoctorattribute;

    /**
     * Year choices for the picker. Each entry is a four-digit year followed by 年, which
     * monthIncomes and refreshChart need because they take the first four characters.
     */
    private List<String> mMedicationSecretList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_balance);
        BarUtils.setStatusBarColor(this,getResources().getColor(R.color.color_4B505C),true);
        // Read before the views are bound, because initView's first showBalance call renders from
        // this flag.
        mBalanceVisible = SPUtils.getInstance("data").getBoolean("account_balance_visible", false);
        mDoctorId = SPUtils.getInstance("data").getString("doctor_id");
        // Read once here; every later branch between the two list endpoints and the two layouts
        // compares this value with "1".
        mDoctorattribute = GlobalApplication.getInstance().getDoctor().getDoctorattribute();
        // Fills the @BindView fields, so it must run before initView touches any view.
        ViewUtils.inject(this);
        initView();
    }


    private void initView() {
        mTvTitle.setText(getResources().getString(R.string.account_balance_header_title));
        setAttribute();
        // Applies the saved flag before any balance has loaded, so a visible state shows the 0.00
        // default until the response arrives.
        showBalance();
        initListView();
        // The balance request and the list request below are sent one after the other without
        // waiting; each callback updates its own part of the screen.
        getAccountBalance();
        if (mDoctorattribute.equals("1")) {
            getAccountBalanceDetailPerMonthList();
        } else {
            getAccountBalanceDetailMonthIncomeList();
        }

        // Runs while the list requests are still pending, so the first chart shows twelve zeros
        // and refreshChart redraws it as pages arrive.
        settingLineChart();
    }

    private void setAttribute() {
        // Doctors with attribute "1" keep the income-account link, the common-account block, the
        // tips and the withdraw button. Every other value hides them and swaps the header
        // background.
        if (mDoctorattribute.equals("1")) {
            mTvOperate.setText(getResources().getString(R.string.header_operate_desc));
        } else {
            mTvOperate.setVisibility(View.GONE);
            ll_commonaccount.setVisibility(View.GONE);
            tv_tips.setVisibility(View.GONE);
            mTvPickCash.setVisibility(View.GONE);
            ll_zhbg.setBackground(getResources().getDrawable(R.drawable.bg_zhbg_gone));
        }
    }

    private void settingLineChart() {
        // Starts on the 2020 year, matching the "2020年" default that the picker is given on each
        // click.
        addChartView(dataX1, monthIncomes("2020"), lineChart);
        dataListener(dataX1);
        mFragmentManager = getFragmentManager();
        mVisiblePicker = SelectorDialog.newInstance();
        // Appended, not replaced, so this method must run only once per screen, as initView does.
        mMedicationSecretList.add("2018年");
        mMedicationSecretList.add("2019年");
        mMedicationSecretList.add("2020年");
    }

    private void dataListener(final String[] dataX) {
        // A new marker is built on every redraw, so the marker always receives the label array of
        // the year being drawn.
        final MyMarkerView mv = new MyMarkerView(this, R.layout.custom_marker_view, dataX);
        final TextView tv_show_number = (TextView) mv.findViewById(R.id.tv_show_number);
        mv.setChartView(lineChart); // For bounds control
        lineChart.setMarker(mv); // Set the marker to the chart
        //监听回调
        mv.setDataCallback(new MyMarkerView.DataCallback() {

            @Override
            public void setData(final String x, String y, final int position) {
                // The marker hands over the y value as text; it is shown with the 元 unit, for
                // example "1250.5元".
                tv_show_number.setText(y +"元");
            }
        });
    }

    /**
     * Month labels for the x axis, indexed 0 to 11. The formatter and monthIncomes both assume
     * exactly twelve entries.
     */
    String[] dataX1 = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月",
            "12月"};

    String[] dataX2 = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月",
            "12月"};

    String[] dataX3 = {"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月",
            "12月"};

    /**
     * The twelve monthly incomes of the year ("2020", or "2020年") in the months loaded; 0 where none.
     * The income list keeps a month's registrations and prescriptions apart (money and withdraw).
     */
    private String[] monthIncomes(String year) {
        // One slot per month, at index month minus 1; months with no record stay 0.0.
        double[] incomes = new double[12];
        for (AccountBalanceFlowBean item : mAccountList) {
            // Only a six-character month string whose first four characters equal the year is
            // counted. For example, month "202003" with year "2020年" matches, and parseInt("03") -
            // 1 puts it in slot 2.
            if (item.getMonth() != null && item.getMonth().length() == 6 && item.getMonth().startsWith(year.substring(0, 4))) {
                // Adds rather than assigns, so duplicate records for the same month from different
                // pages are summed. With attribute "1" only the month's money counts; otherwise
                // its withdraw field is added as well.
                incomes[Integer.parseInt(item.getMonth().substring(4)) - 1] += item.getMonthmoney()
                        + (mDoctorattribute.equals("1") ? 0 : item.getMonthwithdraw());
            }
        }
        String[] dataY = new String[12];
        for (int i = 0; i < 12; i++) {
            // Turned into strings because the chart code takes string arrays and parses them back
            // with Float.parseFloat; for example, 1250.5 becomes "1250.5".
            dataY[i] = String.valueOf(incomes[i]);
        }
        return dataY;
    }

    /** Redraws the chart for the year shown, once more months have been loaded. */
    private void refreshChart() {
        // Takes the year from the label currently on screen, so a redraw after a new page keeps
        // the year the user picked.
        addChartView(dataX1, monthIncomes(tv_seleter_year.getText().toString()), lineChart);
        dataListener(dataX1);
    }

    /**
     * 添加LineChart的各种属性和点击事件
     */
    private void addChartView(final String[] dataX, final String[] dataY, LineChart lineChart) {
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);//设置x轴文字排布位置
        xAxis.setGranularity(1f);//设置x轴间隔
        xAxis.setGridColor(Color.BLUE);//设置x轴网格线颜色
        xAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // The modulo wraps any x value back into the twelve labels; for example, x = 12
                // would show "1月" again.
                return dataX[(int) value % dataX.length];
            }
        });
        xAxis.setAxisLineWidth(0f);
        xAxis.setDrawAxisLine(true);
        xAxis.setDrawLabels(true);
        xAxis.setLabelCount(dataX.length);
        xAxis.setTextColor(Color.parseColor("#999999"));
        xAxis.setDrawGridLines(false);//去掉x轴网格线

        YAxis yAxis = lineChart.getAxisLeft();
        //***设置纵轴属性***
        yAxis.setEnabled(true);//设置是否显示纵坐标标签
        // The y axis starts at zero, because every monthly income in this chart is a sum of
        // amounts.
        yAxis.setAxisMinimum(0f);//设置纵轴左侧线的最低值
        yAxis.setDrawLimitLinesBehindData(true);//设置限制线绘制在数据之后
        yAxis.setDrawAxisLine(false);//设置是否绘制坐标轴左线
        yAxis.setValueFormatter(new IAxisValueFormatter() {
            @Override
            public String getFormattedValue(float value, AxisBase axis) {
                // Y labels drop decimals by truncating; for example, 1250.9 is shown as "1250".
                return String.valueOf((int) value);
            }
        });
        yAxis.setDrawGridLines(true);
        yAxis.setPosition(YAxis.YAxisLabelPosition.OUTSIDE_CHART);//设置纵坐标Y轴标签位置
        yAxis.setTextColor(Color.parseColor("#999999"));
        yAxis.setGranularity(1f);//设置Y轴坐标之间的最小间隔
        yAxis.setSpaceBottom(10f); //设置底部预留的空间
        yAxis.setLabelCount(6);
        // A fresh empty LineData replaces whatever was drawn before, so every redraw shows exactly
        // one line instead of piling data sets on top of each other.
        lineChart.setData(new LineData());
        addLineDataSet(dataY, lineChart);
    }

    private void addLineDataSet(String[] dataY, LineChart lineChart) {
        List<Entry> entries = new ArrayList<>();
        for (int i = 0; i < dataY.length; i++) {
            // x is the month index 0 to 11, which the axis formatter maps back to a month label.
            entries.add(new Entry(i, Float.parseFloat(dataY[i])));
        }
        LineData lineData = lineChart.getData();
        // On the addChartView path this check always passes, because an empty LineData was set
        // just before.
        if (lineData != null) {
            LineDataSet lineDataSet = new LineDataSet(entries, null);
            //*****设置线的属性*****
            lineDataSet.setLineWidth(1f);//设置线条宽度
            lineDataSet.setCircleRadius(3.5f);//设置圆环半径
            lineDataSet.setColor(Color.parseColor("#C83C24"));//设置线条颜色
            lineDataSet.setDrawCircleHole(false);//设置是否绘制圆环中是实心还是空心
            lineDataSet.setHighlightLineWidth(1f);//设置高亮线宽
            lineDataSet.setValueTextSize(10f);//设置数字标签大小
            lineDataSet.setDrawValues(false);//设置是否在点上绘制Text，即数据
            lineDataSet.setDrawCircles(false);
            lineDataSet.setCircleColor(Color.parseColor("#C83C24"));
            lineDataSet.setValueTextColor(Color.parseColor("#C83C24"));//设置字体颜色
            lineDataSet.setDrawFilled(true);//设置为true，绘制线条以下区域
            lineDataSet.setFillColor(Color.parseColor("#C83C24"));//设置下方填充的颜色

            lineData.addDataSet(lineDataSet);
            lineData.notifyDataChanged();
            lineChart.notifyDataSetChanged();
            // Limits the visible x range to the twelve points, so the whole year fits without
            // scrolling until the user zooms.
            lineChart.setVisibleXRangeMaximum(dataY.length); // 当前统计图表中最多在x轴坐标线上显示的总量
            lineChart.invalidate();
        }

        //设置统计图表的基本属性
        lineChart.getLegend().setEnabled(false);//隐藏折线图例
        lineChart.getAxisRight().setEnabled(false);
        Description description = new Description();
        description.setText("");
        lineChart.setDescription(null);//设置图表右下角的文字描述信息
        lineChart.setNoDataText("正在加载中，请稍后");//设置没数据的时候显示的文字
        lineChart.setDrawBorders(false);//设置是否显示统计图表的边框
        lineChart.setBorderWidth(0.5f);//设置边框的宽度
        lineChart.setBorderColor(Color.parseColor("#999999"));//设置边框的颜色
        lineChart.setTouchEnabled(true); // 设置是否可以触摸
        lineChart.setDragEnabled(true);// 是否可以拖拽
        lineChart.setPinchZoom(true);//设置X轴和Y轴能否同时放大
        lineChart.setScaleEnabled(true);// 是否可以缩放
        lineChart.setDoubleTapToZoomEnabled(true);// 设置是否可以通过双击屏幕放大图表
    }


    private void showBalance() {
        // The hint and icon are picked from the flag before it flips, and the branch below then
        // flips it. With the flag true, the amount is shown with two decimals and the flag becomes
        // false; with it false, the hidden placeholder is shown and the flag becomes true.
        String hintText = mBalanceVisible ? getResources().getString(R.string.balance_gone)
                : getResources().getString(R.string.balance_visible);
        int imgId = mBalanceVisible ? R.mipmap.xsjine : R.mipmap.ycjine;
        mIvBalanceVisible.setImageResource(imgId);
        mTvBalanceVisible.setText(hintText);
        if (mBalanceVisible) {
            mBalanceVisible = false;
            mTvBalanceNumber.setText(CommonUtils.getFormatTwoDecimalText(mTotalBalance));
        } else {
            mBalanceVisible = true;
            mTvBalanceNumber.setText(getResources().getString(R.string.balance_number_gone_hint));
        }
    }

    private void initListView() {
        WrapContentLinearLayoutManager layoutManager = new WrapContentLinearLayoutManager(this);
        // The list does not scroll itself; it grows to full height inside the page's outer scroll
        // area.
        layoutManager.setScrollEnabled(false);
        mRvAccountDetail.setLayoutManager(layoutManager);
        mBalanceAdapter = new AccountBalanceAdapter(mAccountList);
        mBalanceAdapter.setEnableLoadMore(true);
        // Load-more calls the same endpoint as the first load, chosen by the attribute; mCurPage
        // selects the next page.
        mBalanceAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                if (mDoctorattribute.equals("1")) {
                    getAccountBalanceDetailPerMonthList();
                } else {
                    getAccountBalanceDetailMonthIncomeList();
                }
            }
        }, mRvAccountDetail);
        mBalanceAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Taps within 500 ms of the last accepted one are ignored, so a double tap cannot
                // open two detail screens.
                if (System.currentTimeMillis() - mLastClickTime <= 500) {
                    return;
                }
                mLastClickTime = System.currentTimeMillis();
                // The flow link opens list type 2 and the income link opens type 1, both for the
                // tapped month; the cash block only shows a toast.
                if (view.getId() == R.id.tv_account_detail_flow) {
                    startBalanceListActivity(2, position);
                } else if (view.getId() == R.id.tv_account_detail_income) {
                    startBalanceListActivity(1, position);
                } else if (view.getId() == R.id.cl_total_account_cash) {
                    ToastUtils.showShort(R.string.withdraw_toast);
                }
            }
        });
        mRvAccountDetail.setAdapter(mBalanceAdapter);
    }

    private void getAccountBalance() {
        Request request = Request.createPostJsonRequest(
                UrlUtils.getAccountBalance(), UrlUtils.getAccountBalanceParams(mDoctorId));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String strData) {
                AccountBalanceBean accountBalanceBean = new Gson().fromJson(strData, AccountBalanceBean.class);
                // Only result 0 updates the screen; any other result, or an exception during
                // parsing, leaves the preview and the card untouched without a message.
                if (accountBalanceBean.getResult() == 0) {
                    refreshAccountBalancePreview(accountBalanceBean);
                    refreshBankCard(accountBalanceBean);
                }
            }
        });
    }

    private void getAccountBalanceDetailMonthIncomeList() {
        Request request = Request.createPostJsonRequest(
                UrlUtils.getMonthIncome(), UrlUtils.getDoctorPageMonthWithdrawListParams(PAGE_LENGTH, mCurPage, mDoctorId));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onFailed(OkHttpException okHttpException) {
                super.onFailed(okHttpException);
                // Marks the load-more footer as failed. mCurPage is unchanged, so a retry asks for
                // the same page.
                mBalanceAdapter.loadMoreFail();
            }

            @Override
            public void onSucceed(String strData) {
                try {
                    AccountMonthncomeBean accountMonthncomeBean = new Gson().fromJson(strData, new TypeToken<AccountMonthncomeBean>() {
                    }.getType());
                    // Any result of 0 or more is treated as success here, unlike the balance call,
                    // which accepts only 0.
                    if (accountMonthncomeBean.getResult() >= 0) {
                        List<AccountMonthncomeBean.ParametersBean> pageVal = accountMonthncomeBean.getParameters();
                        // This response carries no page count, so a full page of 10 or more sets
                        // the total one past the current page and a shorter page to 0, so the
                        // check below ends loading after the first page that is not full.
                        if (pageVal.size() >= 10) {
                            mTotalPage = mCurPage + 1;
                        } else {
                            mTotalPage = 0;
                        }
                        List<AccountBalanceFlowBean> flowBeans = new ArrayList<>();
                        for (int i = 0; i < pageVal.size(); i++) {
                            // Each income row is copied into the same bean type the per-month list
                            // uses: the inquiry amount goes into monthmoney and the prescription
                            // amount into monthwithdraw. One adapter and monthIncomes can
                            // therefore serve both modes.
                            AccountBalanceFlowBean itemAccount = new AccountBalanceFlowBean();
                            itemAccount.setMonth(pageVal.get(i).getMonth());
                            itemAccount.setMonthmoney(pageVal.get(i).getInquiryorderamount());
                            itemAccount.setMonthwithdraw(pageVal.get(i).getPrescriptionorderamount());
                            flowBeans.add(itemAccount);
                        }
                        if (flowBeans.size()>0) {
                            mAccountList.addAll(flowBeans);
                            mBalanceAdapter.notifyDataSetChanged();
                            refreshChart();
                            // With the derived total, a full page at page 1 sets mTotalPage to 2,
                            // so loading continues. A short page sets it to 0, so loading ends
                            // here.
                            if (mCurPage >= mTotalPage) {
                                mBalanceAdapter.loadMoreEnd();
                            } else {
                                mBalanceAdapter.loadMoreComplete();
                            }
                            // Advanced only after rows were added, so the next load-more asks for
                            // the following page.
                            mCurPage++;
                        } else {
                            // An empty page ends paging without changing mCurPage or the chart.
                            mBalanceAdapter.loadMoreEnd();
                        }
                    } else {
                        ToastUtils.showShort(accountMonthncomeBean.getMessage());
                    }
                } catch (Exception e) {
                    // Parsing failures are only logged; neither the list nor the chart changes.
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }


    private void getAccountBalanceDetailPerMonthList() {
        Request request = Request.createPostJsonRequest(
                UrlUtils.getDoctorPageMonthWithdrawList(), UrlUtils.getDoctorPageMonthWithdrawListParams(PAGE_LENGTH, mCurPage, mDoctorId));
        FokHttpClient.sendRequest(request, new NetCallBack() {
            @Override
            public void isShowDialog(boolean isShow) {
                if (isShow) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onFailed(OkHttpException okHttpException) {
                super.onFailed(okHttpException);
                mBalanceAdapter.loadMoreFail();
            }

            @Override
            public void onSucceed(String strData) {
                try {
                    AccountBalanceFlowBean accountBalanceFlowBean = new Gson().fromJson(strData, new TypeToken<AccountBalanceFlowBean>() {
                    }.getType());
                    if (accountBalanceFlowBean.getResult() >= 0) {
                        // The server's page count bounds paging. For example, with a count of 3,
                        // pages 1 and 2 call loadMoreComplete and page 3 calls loadMoreEnd.
                        mTotalPage = accountBalanceFlowBean.getPageCount();
                        List<AccountBalanceFlowBean> pageVal = accountBalanceFlowBean.getPageVal();
                        // A null or empty page ends loading, and the existing rows and chart are
                        // kept.
                        if (pageVal != null && pageVal.size() > 0) {
                            mAccountList.addAll(pageVal);
                            mBalanceAdapter.notifyDataSetChanged();
                            refreshChart();
                            if (mCurPage >= mTotalPage) {
                                mBalanceAdapter.loadMoreEnd();
                            } else {
                                mBalanceAdapter.loadMoreComplete();
                            }

                            mCurPage++;
                        } else {
                            mBalanceAdapter.loadMoreEnd();
                        }

                    } else {
                        ToastUtils.showShort(accountBalanceFlowBean.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(e.getMessage());
                }
            }
        });
    }

    private void setTextInfo(TextView textView, String tipText, int textColor, int iconId, int iconDirect) {
        // Each argument can leave its part unchanged: empty text and -1 for the color skip those
        // updates. An iconDirect of 0 or any unknown value leaves the compound drawables as they
        // are.
        if (!TextUtils.isEmpty(tipText)) {
            textView.setText(tipText);
        }
        if (-1 != textColor) {
            textView.setTextColor(ContextCompat.getColor(this, textColor));
        }
        Drawable iconDrawable = null;
        // With iconId -1 and a direction from 1 to 4, the drawable stays null, so that side's icon
        // is cleared rather than kept.
        if (-1 != iconId) {
            iconDrawable = ContextCompat.getDrawable(this, iconId);
        }
        // Directions 1 to 4 place the icon left, top, right or bottom in that order, and the other
        // three sides are set to null.
        switch (iconDirect) {
            case 0:
            default:
                break;
            case 1:
                textView.setCompoundDrawablesWithIntrinsicBounds(iconDrawable, null, null, null);
                break;
            case 2:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, iconDrawable, null, null);
                break;
            case 3:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, iconDrawable, null);
                break;
            case 4:
                textView.setCompoundDrawablesWithIntrinsicBounds(null, null, null, iconDrawable);
                break;
        }
    }

    /**
     * 打开账户流水或收入列表
     */
    private void startBalanceListActivity(int detailType, int pos) {
        // Guards against a tap arriving while the list is still empty, before mAccountList.get is
        // called.
        if (mAccountList == null || mAccountList.size() == 0) {
            return;
        }
        AccountBalanceFlowBean item = mAccountList.get(pos);
        if (item == null) {
            return;
        }
        Intent intent = new Intent(this, AccountBalanceFlowCommonActivity.class);
        intent.putExtra("balance_list_type", detailType);
        intent.putExtra("balance_list_month", item.getMonth());
        // The month's money goes to the detail screen as its total, under the same key for both
        // list types.
        intent.putExtra("balance_total_revenue", item.getMonthmoney());
        startActivity(intent);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * 刷新账户信息预览
     */
    private void refreshAccountBalancePreview(AccountBalanceBean accountBalanceBean) {
        if (accountBalanceBean == null) {
            return;
        }
        // Stored before showBalance runs, so that call can show the new figure. Because that call
        // also flips the visibility flag, the masked or shown state switches once more here.
        mTotalBalance = accountBalanceBean.getAccountbalance();
        showBalance();
        mClTotalRevenue.setAmountText(accountBalanceBean.getTotalmoney(), 18, -2);
        mClTotalRelease.setAmountText(accountBalanceBean.getTotalgiveout(), 18, -2);
        mClTotalCash.setAmountText(accountBalanceBean.getTotalwithdraw(), 18, -2);
    }

    /**
     * 刷新银行卡信息
     */
    private void refreshBankCard(AccountBalanceBean accountBalanceBean) {
        // With no bound account, a placeholder card is built from the balance response and the
        // cached doctor detail JSON, so the bank-card screen still receives the doctor's code, id,
        // name and phone.
        if (accountBalanceBean == null || accountBalanceBean.getDoctoraccountinfo() == null) {
            mIsBindBank = false;
            mBindBankCard = new BankCardBean();
            String doctorDetailJson = SPUtils.getInstance("data").getString("DOCTOR_DETAIL");
            DoctorBean doctorBean = new Gson().fromJson(doctorDetailJson, DoctorBean.class);
            // The doctor id comes from the DOCTOR_DETAIL entry in storage, not from the balance
            // response, so this line depends on that entry being present and parseable.
            mBindBankCard.setRequiredField(accountBalanceBean.getDoctorcode(), doctorBean.getDoctorId(),
                    accountBalanceBean.getDoctorname(), accountBalanceBean.getTelephone());
        } else {
            mIsBindBank = true;
            mBindBankCard = accountBalanceBean.getDoctoraccountinfo();
        }

        // Only a bound card changes the card row: it shows the logo, the bank name and the account
        // run through getStarText with 3 and 4, and the action text becomes edit. With no bound
        // card, the row keeps whatever it showed before.
        if (mIsBindBank) {
            ImageUtils.loadRoundCornerImg(this, mBindBankCard.getBankurl(), mIvBankLogo, 40);
            StringBuffer bankText = new StringBuffer(mBindBankCard.getBankname())
                    .append(getString(R.string.space_str))
                    .append(CommonUtils.getStarText(mBindBankCard.getBankaccount(), 3, 4));
            setTextInfo(mTvBankCardDetail, bankText.toString(), R.color.color_32303B, -1, 0);
            mTvBankCardOperate.setText(R.string.edit);
        }
    }

    /**
     * Resets the list and paging so that the next request starts again from page 1 with no known
     * page total.
     */
    private void clearRecyclerView() {
        mAccountList.clear();
        mBalanceAdapter.notifyDataSetChanged();
        mCurPage = 1;
        mTotalPage = 0;
    }

    @OnClick({R.id.iv_back, R.id.rl_balance_visible, R.id.rl_bank_card_manager,
            R.id.tv_seleter_year,
            R.id.tv_balance_pick_cash, R.id.tv_operate})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.rl_balance_visible:
                showBalance();
                break;
            case R.id.rl_bank_card_manager:
                Intent intentBank = new Intent(AccountBalanceActivity.this, BankCardManagerActivity.class);
                // Passes whichever card refreshBankCard last built, so this is null if tapped
                // before the balance response arrives.
                intentBank.putExtra("bank_card_info", mBindBankCard);
                startActivity(intentBank);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_seleter_year:
                // "2020年" is given to the picker on every open as the current choice, whichever
                // year the label shows.
                mVisiblePicker.showDialog(mFragmentManager, mMedicationSecretList, "2020年", new IPickListener<String>() {
                    @Override
                    public void onPick(String s) {
                        mIsChange = true;
                        // Each year redraws the chart from the months already in mAccountList, and
                        // the label is updated so that refreshChart keeps that year when later
                        // pages load. A pick not in the list changes nothing.
                        switch (s) {
                            case "2018年":
                                // Each year shows its own twelve monthly incomes of the loaded months.
                                addChartView(dataX2, monthIncomes("2018"), lineChart);
                                dataListener(dataX2);
                                tv_seleter_year.setText("2018年");
                                break;
                            case "2019年":
                                addChartView(dataX3, monthIncomes("2019"), lineChart);
                                dataListener(dataX3);
                                tv_seleter_year.setText("2019年");
                                break;
                            case "2020年":
                                addChartView(dataX1, monthIncomes("2020"), lineChart);
                                dataListener(dataX1);
                                tv_seleter_year.setText("2020年");
                                break;
                            default:
                                break;
                        }
                    }

                    @Override
                    public void onDismiss() {
                    }
                });
                break;
            case R.id.tv_balance_pick_cash:
                Intent intentZoom = new Intent(AccountBalanceActivity.this, WebViewActivity.class);
                // The withdraw button and the income-account link each open a web page from
                // UrlUtils in WebViewActivity, passed under the H5_URL extra.
                intentZoom.putExtra("H5_URL", UrlUtils.getWithdraw());
                startActivity(intentZoom);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            case R.id.tv_operate:
                Intent intent = new Intent(AccountBalanceActivity.this, WebViewActivity.class);
                intent.putExtra("H5_URL", UrlUtils.getIncomeAccount());
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Saves the flag before finishing, so the next onCreate starts from it; leaving by another
        // route skips this save.
        SPUtils.getInstance("data").put("account_balance_visible", mBalanceVisible);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(BankEvent event) {
        // An event without balance data is ignored.
        if (event == null || event.getBalance() == null) {
            return;
        }
        AccountBalanceBean accountBalanceBean = event.getBalance();
        // Only the bank card is refreshed; balances and the list keep their current values.
        refreshBankCard(accountBalanceBean);
    }
}
