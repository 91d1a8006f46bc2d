/*
 * Shows the patient list passed in as "CONTACT_LIST" and lets the user tick patients, then posts a
 * SearchEvent with those ticked and closes. mContactList is the one list the adapter shows; child
 * clicks toggle the checked flag in it, and setPatients rebuilds the summary line of ticked names.
 * Tapping the search box opens PatientSearchActivity with the same list. A SearchEvent delivered
 * back replaces the list contents and refreshes the adapter and summary.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.PatientSearchAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.event.SearchEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新增患者
 */
public class AddPatientActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {


    @BindView(R.id.mPatients)
    private TextView mPatients;//患者列表
    @BindView(R.id.et_input)
    private TextView et_input;//输入框
    @BindView(R.id.tv_all_patient)
    private TextView tv_all_patient;//所有患者

    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;

    @BindView(R.id.mPatientsLay)
    private LinearLayout mPatientsLay;

    @BindView(R.id.mFinishBtn)
    private Button mFinishBtn;


    private PatientSearchAdapter mContactAdapter;
    /**
     * Handed to the adapter and later to setNewData, so in-place changes here are what the
     * RecyclerView draws.
     */
    private ArrayList<PatientBean> mContactList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_patient);
        ViewUtils.inject(this);

        initView();
        initData();
    }

    private void initView() {
        et_input.setHint("搜索患者姓名");
    }

    private void initData() {
        // The caller must supply this extra; its items are copied into mContactList.
        ArrayList list = getIntent().getParcelableArrayListExtra("CONTACT_LIST");

        mContactList.addAll(list);
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this,
                DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_recycler));
        mDataRv.addItemDecoration(divider);
        mContactAdapter = new PatientSearchAdapter(mContactList);
        mContactAdapter.bindToRecyclerView(mDataRv);
        //设置空布局
        mContactAdapter.setEmptyView(R.layout.layout_empty_search, mDataRv);

        // An empty-state view is inflated with the no_order text and given to the adapter after
        // the layout-id one.
        View empty = LayoutInflater.from(this).inflate(R.layout.view_empty1, null);
        TextView emptyTv = empty.findViewById(R.id.tv_empty_hint);
        emptyTv.setText(R.string.no_order);
        mContactAdapter.setEmptyView(empty);

        mContactAdapter.setEnableLoadMore(true);
        mContactAdapter.setOnItemChildClickListener(this);
        // Draws the summary once for any patients that arrive already checked.
        setPatients(mContactList);
    }


    @OnClick({R.id.iv_back, R.id.et_input, R.id.mFinishBtn})
    private void onViewClicked(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.et_input:
                Intent intent = new Intent(this, PatientSearchActivity.class);
                // Passes the list with its current checked flags, so the search screen can start
                // from the same selection.
                intent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
                startActivity(intent);
                break;
            case R.id.mFinishBtn:
                finishAdd();
                break;
            default:
                break;
        }
    }

    /**
     * 处理患者列表
     */
    private void setPatients(List<PatientBean> mPatientList) {
        // An empty list hides the "all patients" label and the finish button.
        if (mPatientList.size() == 0) {
            tv_all_patient.setVisibility(View.GONE);
            mFinishBtn.setVisibility(View.GONE);
        }
        // Joins checked names with a full-width comma: checked A and B give "A，B，", then the
        // trailing comma is cut to "A，B".
        StringBuilder patientCache = new StringBuilder();
        for (PatientBean pb : mPatientList) {
            if (pb.isChecked()) {
                patientCache.append(pb.getName()).append("，");
            }
        }
        String patients = patientCache.toString();
        // A comma is present only when at least one name was appended, so the cut never runs on an
        // empty string.
        if (patients.contains("，")) {
            patients = patients.substring(0, patients.length() - 1);
        }
        mPatients.setText(patients);
        // The summary row is hidden when no one is checked.
        mPatientsLay.setVisibility(!TextUtils.isEmpty(patients) ? View.VISIBLE : View.GONE);


    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void finishAdd() {
        List<PatientBean> patientList = new ArrayList<>();
        for (PatientBean bean : mContactList) {
            if (bean.isChecked()) {
                patientList.add(bean);
            }
        }
        // Only the checked patients are sent, with the code 1, before the screen closes.
        EventBus.getDefault().post(new SearchEvent(patientList, 1));
        finish();
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {

        // Finds the first entry with the clicked row's patient id and flips its checked flag, then
        // redraws the whole list and the summary.
        String patid = mContactList.get(position).getPatientId();
        for (int i = 0; i < mContactList.size(); i++) {
            PatientBean bean = mContactList.get(i);
            if (bean.getPatientId().equals(patid)) {
                bean.setChecked(!bean.isChecked());
                mContactList.set(i, bean);
                break;
            }
        }
        mContactAdapter.notifyDataSetChanged();
        setPatients(mContactList);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event) {
        // The summary is built from the event's list before mContactList is cleared and refilled
        // from it.
        setPatients(event.getContactList());
        mContactList.clear();
        mContactList.addAll(event.getContactList());
        mContactAdapter.setNewData(mContactList);
    }
}
