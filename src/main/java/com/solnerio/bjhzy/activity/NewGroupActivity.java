/*
 * Builds a new patient group. The caller supplies all contacts under "CONTACT_LIST"; the add row
 * opens AddPatientActivity with that list, and the chosen patients return as a type 1 SearchEvent
 * over EventBus. Two shared lists are kept in step by patient id: mContactList holds every contact
 * with a checked flag, and mPatientList holds the chosen ones shown by the adapter. Finishing
 * validates the name and selection, then posts the doctor id, trimmed name and patient ids; a
 * non-negative result closes the screen.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.NewGroupAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.event.SearchEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.tv_title)
    private TextView mTitle;

    @BindView(R.id.tv_operate)
    private TextView mOperate;

    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;

    @BindView(R.id.mNameInput)
    private PowerfulEditText mNameInput;

    @BindView(R.id.mItemTitle)
    private TextView mItemTitle;

    @BindView(R.id.mPatientsHint)
    private TextView mPatientsHint;

    /**
     * Every contact, with checked marking current group members; it is sent to the picker so the
     * picker can show the existing selection.
     */
    private ArrayList<PatientBean> mContactList = new ArrayList<>();

    /**
     * The chosen patients; this same list instance backs the adapter, so it is refreshed after
     * each change.
     */
    private ArrayList<PatientBean> mPatientList = new ArrayList<>();

    private NewGroupAdapter mNewGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        // The extra is required: if it is absent the list is null and addAll throws.
        ArrayList<PatientBean> list = getIntent().getParcelableArrayListExtra("CONTACT_LIST");
        mContactList.addAll(list);
        mTitle.setText(getResources().getString(R.string.contact_group_add));
        // Made visible here, but setHintVisible hides it again while no patient is chosen.
        mOperate.setVisibility(View.VISIBLE);
        mOperate.setText(getResources().getString(R.string.auth_upload_other_finish));
        mOperate.setTextSize(16f);
        mItemTitle.setText("添加患者");
    }

    private void initData() {
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        dividerItemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycler));
        mDataRv.addItemDecoration(dividerItemDecoration);
        mNewGroupAdapter = new NewGroupAdapter(mPatientList);
        setHintVisible();
        mNewGroupAdapter.bindToRecyclerView(mDataRv);
        mNewGroupAdapter.setOnItemChildClickListener(this);
    }

    private void setHintVisible() {
        // The hint and the finish button show only once at least one patient is chosen, and both
        // hide again when the last one is removed.
        mPatientsHint.setVisibility(mPatientList.isEmpty() ? View.GONE : View.VISIBLE);
        mOperate.setVisibility(mPatientList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @OnClick({R.id.iv_back, R.id.tv_operate, R.id.mAddPatientLay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.mAddPatientLay:
                Intent intent = new Intent(this, AddPatientActivity.class);
                intent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
                startActivity(intent);
                break;
            case R.id.tv_operate:
                checkData();
                break;

        }
    }

    private void checkData() {
        // Only a zero-length name is rejected; the name is trimmed when sent, so a name of only
        // spaces passes here and is sent as an empty string.
        if (mNameInput.getText().length() == 0) {
            ToastUtils.showShort("请输入分组名");
            return;
        }
        if (mPatientList.isEmpty()) {
            ToastUtils.showShort("请选择患者");
            return;
        }
        // Only patient ids go to the server, in the order shown.
        List<String> patientList = new ArrayList<>();
        for (PatientBean patientBean : mPatientList) {
            patientList.add(patientBean.getPatientId());
        }
        FokHttpClient.sendRequest(Request.createPostJsonRequest(
                UrlUtils.addGroupUrl(),
                UrlUtils.addGroupParams(GlobalApplication.getInstance().getDoctor().getDoctorId(),
                        mNameInput.getText().toString().trim(), patientList)),
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isShow) {
                        if (isShow) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String response) {
                        // Gson yields null for an empty body, in which case the raw response is
                        // shown instead.
                        BaseJsonEntity baseJsonEntity = new Gson().fromJson(response, BaseJsonEntity.class);
                        if (baseJsonEntity == null) {
                            ToastUtils.showShort(response);
                        } else {
                            // Any result of 0 or above counts as success; a negative result shows
                            // the server's message and keeps the screen open.
                            if (baseJsonEntity.getResult() >= 0) {
                                ToastUtils.showShort("创建成功!");
                                finish();
                            } else {
                                ToastUtils.showShort(baseJsonEntity.getMessage());
                            }
                        }
                    }
                });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent searchEvent) {
        // Only type 1 events, the picker's result, are handled; other types are ignored.
        if (searchEvent.getType() == 1) {
            // All flags are reset first, so contacts dropped in the picker end up unchecked.
            for (PatientBean patientBean1 : mContactList) {
                patientBean1.setChecked(false);
            }
            mPatientList.clear();
            mPatientList.addAll(searchEvent.getContactList());
            // Replaces the adapter's data with the refreshed list so the new selection is drawn.
            mNewGroupAdapter.setNewData(mPatientList);
            // Marks each chosen patient as checked in the contact list, matched by patient id, so
            // a reopened picker shows them selected and no others.
            for (PatientBean patientBean : mPatientList) {
                for (int i = 0; i < mContactList.size(); i++) {
                    PatientBean patientBean1 = mContactList.get(i);
                    if (patientBean.getPatientId().equals(patientBean1.getPatientId())) {
                        patientBean1.setChecked(true);
                        mContactList.set(i, patientBean1);
                    }
                }
            }
            setHintVisible();
        }

    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Unchecks the matching contact by id before removing the row, so the picker will no
        // longer show it as selected.
        PatientBean patientBean = mPatientList.get(position);
        for (int i = 0; i < mContactList.size(); i++) {
            PatientBean patientBean1 = mContactList.get(i);
            if (patientBean.getPatientId().equals(patientBean1.getPatientId())) {
                patientBean1.setChecked(false);
                mContactList.set(i, patientBean1);
            }
        }
        mPatientList.remove(position);
        // A full refresh redraws the list after the removal and keeps later row positions in step
        // with mPatientList.
        adapter.notifyDataSetChanged();
        setHintVisible();
    }
}
