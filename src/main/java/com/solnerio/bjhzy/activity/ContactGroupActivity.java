/*
 * Shows the doctor's contact groups, with a footer row that opens the new group screen. The
 * contact list received under "CONTACT_LIST" is passed on unchanged to both the new group and edit
 * group screens. The list is requested in initData and again in every onResume after that, so
 * changes made on those screens appear on return. Because onResume follows onCreate, the first
 * display sends the request twice. The title bar action switches the adapter between normal and
 * delete mode, and the mode is read back from the action's label.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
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
import com.solnerio.bjhzy.adapter.ContactGroupAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.GroupBean;
import com.solnerio.bjhzy.bean.GroupListBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ContactGroupActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {
    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.tv_operate)
    private TextView mOperate;

    /**
     * Replaced in initData by the intent extra, which is null if the caller sent no
     * "CONTACT_LIST".
     */
    private ArrayList<PatientBean> mContactList = new ArrayList<>();
    /**
     * Shared with the adapter; requestData clears it and refills it in place.
     */
    private List<GroupBean> mGroupList = new ArrayList<>();
    private ContactGroupAdapter mGroupAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_group);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        mTitle.setText(getResources().getString(R.string.contact_group));
        // Shown at first; requestData hides it again when no groups come back.
        mOperate.setVisibility(View.VISIBLE);
        mOperate.setText(getResources().getString(R.string.delete));
        mOperate.setTextSize(16.0f);
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        // getDrawable without a theme is the older Resources call; it loads the same divider used
        // by other lists.
        Drawable drawable = getResources().getDrawable(R.drawable.divider_recycler);
        itemDecoration.setDrawable(drawable);
        mDataRv.addItemDecoration(itemDecoration);
    }

    private void initData() {
        // Must run before the footer click and item clicks, which pass this list on.
        mContactList = getIntent().getParcelableArrayListExtra("CONTACT_LIST");
        mGroupAdapter = new ContactGroupAdapter(mGroupList);
        View adapterFooter = LayoutInflater.from(this).inflate(R.layout.item_group_footer, null);
        adapterFooter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //新建组
                Intent intent = new Intent(ContactGroupActivity.this, NewGroupActivity.class);
                intent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
                startActivity(intent);
            }
        });
        // The footer comes after all group rows, so it stays at the end of the list.
        mGroupAdapter.addFooterView(adapterFooter);
        // Attaches the adapter to mDataRv; it was not set in initView.
        mGroupAdapter.bindToRecyclerView(mDataRv);
        mGroupAdapter.setOnItemChildClickListener(this);

        requestData();
    }

    private void requestData() {
        // Reuses the patients parameter builder with a null second argument to request this
        // doctor's groups.
        Map<String, Object> content = UrlUtils.getPatientsParams(GlobalApplication.getInstance().getDoctor().getDoctorId(), null);
        Request request = Request.createPostJsonRequest(UrlUtils.getMyGroup(), content);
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
            public void onSucceed(String responseString) {
                Gson gsonbean = new Gson();
                GroupListBean groupListBean = gsonbean.fromJson(responseString, GroupListBean.class);
                if (groupListBean == null) {
                    ToastUtils.showShort(responseString);
                    return;
                }
                // Any result of zero or more counts as success; a negative result shows the server
                // message instead.
                if (groupListBean.getResult() >= 0) {
                    // Clearing first means that repeated refreshes from onResume don't pile up
                    // duplicate groups.
                    mGroupList.clear();
                    mGroupList.addAll(groupListBean.getParameters());
                    mGroupAdapter.setNewData(mGroupList);
                    if (mGroupList.size() > 0) {
                        mOperate.setVisibility(View.VISIBLE);
                    } else {
                        mOperate.setVisibility(View.GONE);
                    }
                } else {
                    ToastUtils.showShort(groupListBean.getMessage());
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the refresh if onResume ever runs before initData has created the
        // adapter.
        if (mGroupAdapter != null) {
            //刷新一下列表
            requestData();
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_operate})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                changeEditState();
                break;
        }
    }

    /**
     * Passes the adapter the mode as it was before the tap, then flips the label. Trace: the label
     * reads delete, so isEdit is false, changeState(false) runs and the label becomes the finish
     * text; on the next tap isEdit is true, changeState(true) runs and the label goes back to
     * delete.
     */
    private void changeEditState() {
        mGroupAdapter.changeState(isEdit());
        mOperate.setText(isEdit() ? getResources().getString(R.string.delete) : getResources().getString(R.string.auth_upload_other_finish));
    }

    private boolean isEdit() {
        // The mode has no field of its own; it is true only while the label equals the finish
        // string.
        return mOperate.getText().equals(getResources().getString(R.string.auth_upload_other_finish));
    }

    /**
     * Any child click opens the edit screen for that group, with its title, id, the full contact
     * list and its current members.
     */
    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(ContactGroupActivity.this, EditGroupActivity.class);
        intent.putExtra("GROUP_TITLE", mGroupList.get(position).getGroupname());
        intent.putExtra("GROUP_ID", mGroupList.get(position).getId());
        intent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
        // The cast needs getReGetAddressBooks to return an ArrayList at runtime; any other List
        // type throws ClassCastException here.
        intent.putParcelableArrayListExtra("PATIENT_LIST", (ArrayList<? extends Parcelable>) mGroupList.get(position).getReGetAddressBooks());
        startActivity(intent);
    }
}
