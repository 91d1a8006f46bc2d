/*
 * Shows the current doctor's stored push messages, read from the local database through
 * DBFlowHelper. updateView recomputes the page count from the stored total and, while pages
 * remain, reloads a window from offset 0 that grows by pageSize on each call, replacing the list
 * contents. The first load scrolls to the last row, and each pull-to-refresh enlarges the window
 * and scrolls to the top. String events from EventBus either trigger the same reload or recount
 * unchecked type 14 messages into the "data" preferences.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.ServiceMsgAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.JPushBean;
import com.solnerio.bjhzy.db.DBFlowHelper;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ServiceDetailActivity extends BaseActivity {

    @BindView(R.id.tv_title)
    private TextView tv_title;
    @BindView(R.id.mRvList)
    private RecyclerView mRvList;
    @BindView(R.id.mRefreshLay)
    private SwipeRefreshLayout mRefreshLay;


    /**
     * Number of pages to show on the next load; it is only ever incremented.
     */
    private int currentPage = 1;
    private ServiceMsgAdapter adapter;
    private List<JPushBean> jPushBeans;
    private DoctorBean mDoctor;
    private static final int pageSize = 3;
    private int totalPage = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_detail);
        ViewUtils.inject(this);
        initData();
        initView();
        updateView(true);
    }

    private void initData() {
        mDoctor = GlobalApplication.getInstance().getDoctor();
    }

    private void initView() {
        tv_title.setText(getResources().getString(R.string.service_detail_title));
        jPushBeans = new ArrayList<>();
        adapter = new ServiceMsgAdapter(jPushBeans);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mRvList.setAdapter(adapter);

        mRefreshLay.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                updateView(false);
            }
        });
    }

    private void updateView(boolean isLast) {
        // Example: 7 stored messages give 7 / 3 + 1 = 3 pages, so loads ask for 3, 6 and 9 rows,
        // and later calls only stop the spinner; an exact multiple such as 6 also gives 3 pages.
        totalPage = (DBFlowHelper.getJPushDataListSize(mDoctor.getDoctorId()) / pageSize) + 1;
        LogUtils.e("总页码", totalPage);
        if (currentPage <= totalPage) {
            // The limit grows with currentPage while the offset stays 0, so each load re-reads all
            // earlier rows and the list is replaced rather than appended.
            List<JPushBean> data = DBFlowHelper.getJPushDataList(mDoctor.getDoctorId(), currentPage * pageSize, 0);
            jPushBeans.clear();
            jPushBeans.addAll(data);
            currentPage++;
        }
        mRefreshLay.setRefreshing(false);
        LogUtils.e("服务消息长度：" + jPushBeans.size());
        adapter.setNewData(jPushBeans);
        if (jPushBeans.size() > 0) {
            // isLast is true for the first load and for update events, which jump to the last row;
            // a pull-to-refresh returns to the top.
            mRvList.scrollToPosition(isLast ? jPushBeans.size() - 1 : 0);
        }
    }

    @OnClick({R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Clears the update flag in the "data" preferences on leaving; the number event clears the
        // same flag when no unchecked message is found.
        SPUtils.getInstance("data").put("event_update_service", false);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        // Reuses updateView, so each update event also enlarges the window by one page while pages
        // remain.
        if (event.equals("event_update_service")) {
            updateView(true);
        }
        if (event.equals("event_update_service_number")) {
            // Counts type 14 messages that are not yet checked, but only within the window loaded
            // so far. A count of zero clears the update flag and leaves the stored number
            // unchanged.
            List<JPushBean> jPushBeanList = DBFlowHelper.getJPushDataList(mDoctor.getDoctorId(), currentPage * pageSize, 0);
            int number = 0;
            for (int i = 0; i < jPushBeanList.size(); i++) {
                if (jPushBeanList.get(i).getType() == 14 && !jPushBeanList.get(i).isIscheck()) {
                    number++;
                }
            }
            if (number > 0) {
                SPUtils.getInstance("data").put("event_update_service_number", number);
            } else {
                SPUtils.getInstance("data").put("event_update_service", false);
            }
        }
    }
}
