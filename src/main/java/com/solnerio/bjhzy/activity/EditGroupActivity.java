/*
 * Lets the user view and edit an existing patient group: intent extras supply the full contact
 * list, the group's members, its name and its id, and the members fill a RecyclerView. Tapping the
 * operate button enters edit mode, which unlocks the name and shows the add row; tapping it again,
 * or confirming the back dialog, validates the group and posts the edit, then finishes on success.
 * The add row opens AddPatientActivity with contacts pre-checked, and an ADD SearchEvent replaces
 * the member list. Edit mode is held only in the operate button's label, and the checked flags in
 * mContactList are kept in step with membership.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.event.SearchEvent;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class EditGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;
    @BindView(R.id.mAddPatientLay)
    private LinearLayout mAddPatientLay;
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_operate)
    private TextView mOperate;
    @BindView(R.id.mNameInput)
    private PowerfulEditText mNameInput;
    @BindView(R.id.mItemTitle)
    private TextView mItemTitle;

    private NewGroupAdapter mNewGroupAdapter;
    /**
     * Every contact the picker can offer; a contact's checked flag marks it as a current member of
     * this group.
     */
    private ArrayList<PatientBean> mContactList = new ArrayList<>();
    /**
     * Current group members; the adapter is built on this same list, so deletes and picker results
     * change what it shows.
     */
    private ArrayList<PatientBean> mPatientList = new ArrayList<>();

    private String mGroupId;

    private CustomDialog mDialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView(){
        // Both lists are replaced by the intent extras, so the empty lists above are only initial
        // values.
        mContactList = getIntent().getParcelableArrayListExtra("CONTACT_LIST");
        mPatientList = getIntent().getParcelableArrayListExtra("PATIENT_LIST");
        String groupName = getIntent().getStringExtra("GROUP_TITLE");
        mGroupId = getIntent().getStringExtra("GROUP_ID");
        mTitle.setText(getResources().getString(R.string.contact_new_group_title));
        mNameInput.setText(groupName);
        // Puts the cursor after the name; GROUP_TITLE must be present, since a null name would
        // throw here.
        mNameInput.setSelection(groupName.length());
        // The name and the add row stay locked until changeEditState enters edit mode.
        mNameInput.setEnabled(false);
        mOperate.setVisibility(View.VISIBLE);
        mOperate.setText(R.string.contact_new_group_edit);
        mOperate.setTextSize(16);
        mItemTitle.setText("添加新患者");
        mAddPatientLay.setVisibility(View.GONE);
    }

    private void initData(){
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        itemDecoration.setDrawable(getResources().getDrawable(R.drawable.divider_recycler));
        mDataRv.addItemDecoration(itemDecoration);
        // The adapter gets the list instance itself, so changes to mPatientList followed by a
        // notify show up in the rows.
        mNewGroupAdapter = new NewGroupAdapter(mPatientList,false);
        mNewGroupAdapter.bindToRecyclerView(mDataRv);
        mNewGroupAdapter.setOnItemChildClickListener(this);
    }

    /**
     * Back asks whether to save, the add row opens the picker, and the operate button toggles edit
     * mode or saves.
     */
    @OnClick({R.id.iv_back,R.id.mAddPatientLay,R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back://返回
                showBackDialog();
                break;
            case R.id.mAddPatientLay:
                go2Add();
                break;
            case R.id.tv_operate:
                changeEditState();
                break;
        }
    }

    private void showBackDialog(){
        // The dialog is built once and reused; OK saves through checkData, and Cancel leaves
        // through onBackPressed without saving.
        if(mDialog == null){
            mDialog = new CustomDialog(this, true, "是否保存本次编辑？", "", "确定", "取消"
                    , new CustomDialog.DialogViews_ask() {
                        @Override
                        public void doOk() {
                            checkData();
                        }

                        @Override
                        public void doCancle() {
                            onBackPressed();
                        }
                    });
        }
        mDialog.show();
    }

    private void changeEditState(){
        // In edit mode this button saves; edit mode is not left here, because a successful save
        // finishes the activity.
        if(isEdit()){
            checkData();
        }else {
            // The label has not changed yet, so isEdit() is still false for the adapter; the lines
            // after it read true once the label says "finish".
            mNewGroupAdapter.changeState(isEdit());
            mOperate.setText(isEdit()== true?getResources().getString(R.string.contact_new_group_edit):
                    getResources().getString(R.string.auth_upload_other_finish));
            mAddPatientLay.setVisibility(isEdit()==true?View.VISIBLE:View.GONE);
            mNameInput.setEnabled(isEdit());
        }
    }

    private void go2Add(){
        // Before opening the picker, each contact that is already a member is checked; the break
        // stops at its first matching contact.
        for (PatientBean patientBean : mPatientList) {
            for (int i = 0; i < mContactList.size(); i++) {
                PatientBean contactBean = mContactList.get(i);
                if(patientBean.getPatientId().equals(contactBean.getPatientId())){
                    contactBean.setChecked(true);
                    mContactList.set(i,contactBean);
                    break;
                }
            }
        }
        Intent intent = new Intent(this, AddPatientActivity.class);
        intent.putParcelableArrayListExtra("CONTACT_LIST",mContactList);
        startActivity(intent);
    }

    // Edit mode is shown by the operate button carrying the "finish" label
    private boolean isEdit(){
        return mOperate.getText().equals(getResources().getString(R.string.auth_upload_other_finish));
    }

    private void checkData(){
        // The empty check uses the untrimmed text, but the name is trimmed before it is sent.
        if(mNameInput.getText().toString().length() == 0){
            ToastUtils.showShort("名称不能为空");
            return;
        }
        if(mPatientList.isEmpty()){
            ToastUtils.showShort("分组中不能没有患者");
            return;
        }
        // The request sends only patient ids, in list order, together with the group id and the
        // current doctor's id.
        List<String> ids = new ArrayList<>();
        for (PatientBean s : mPatientList) {
            ids.add(s.getPatientId());
        }

        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.editGroupUrl(),
                UrlUtils.editGroupParams(mGroupId,GlobalApplication.getInstance().getDoctor().getDoctorId(),
                        mNameInput.getText().toString().trim(),ids)),new NetCallBack(){
            @Override
            public void isShowDialog(boolean isShow) {
                // The network layer calls this to show and hide the progress dialog around the
                // request.
                if(isShow){
                    showDialog();
                }else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String result) {
                BaseJsonEntity jsonEntity = new Gson().fromJson(result, BaseJsonEntity.class);
                if(jsonEntity == null){
                    ToastUtils.showShort(result);
                    return;
                }
                // A non-negative result code counts as success and closes the screen; a negative
                // code shows the server's message.
                if(jsonEntity.getResult() >= 0){
                    ToastUtils.showShort("修改成功!");
                    finish();
                }else {
                    ToastUtils.showShort(jsonEntity.getMessage());
                }
            }
        });
    }

    /**
     * Runs on the main thread because it changes the adapter's data. The picker's contacts (type
     * ADD) replace the member list, and every matching contact is marked checked.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SearchEvent event){
        if (event.getType() != SearchEvent.ADD) {
            return;
        }
        // Clearing every flag first means contacts dropped in the picker become unchecked before
        // members are marked again.
        for (PatientBean contactBean : mContactList) {
            contactBean.setChecked(false);
        }
        mPatientList.clear();
        mPatientList.addAll(event.getContactList());
        mNewGroupAdapter.setNewData(mPatientList);
        for (PatientBean patientBean : mPatientList) {
            for (int i = 0; i < mContactList.size(); i++) {
                PatientBean contactBean = mContactList.get(i);
                // With no break here, every contact entry with a matching id is checked.
                if(patientBean.getPatientId().equals(contactBean.getPatientId())){
                    contactBean.setChecked(true);
                    mContactList.set(i,contactBean);
                }
            }
        }
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        if(view.getId() == R.id.mItemDelete){
            // The removed member's contact entries are unchecked, so the picker will offer them as
            // not selected.
            PatientBean patientBean = mPatientList.get(position);
            for (int i = 0; i < mContactList.size(); i++) {
                PatientBean contactBean = mContactList.get(i);
                if(patientBean.getPatientId().equals(contactBean.getPatientId())){
                    contactBean.setChecked(false);
                    mContactList.set(i,contactBean);

                }
            }
            mPatientList.remove(position);
            adapter.notifyDataSetChanged();
        }else if(view.getId() == R.id.mItemRoot){
            // In edit mode a row tap does nothing; outside it, the tap opens that patient's chat
            // and closes this screen.
            if(isEdit()){
                return;
            }
            Intent intent = new Intent();
            intent.setClass(this, MessageActivity.class);
            intent.putExtra("PATIENT_ID",mPatientList.get(position).getPatientId());
            intent.putExtra("PATIENT_NAME",mPatientList.get(position).getName());
            startActivity(intent);
            finish();
        }
    }
}
