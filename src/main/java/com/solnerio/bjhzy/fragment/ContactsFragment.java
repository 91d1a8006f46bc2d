/*
 * Lists the doctor's patient contacts in a RecyclerView, loaded page by page from the contacts
 * endpoint each time updateView runs. mContactList is the one list shared by the adapter, the
 * item-click handler and the extras for the search and group screens. Each response appends to it,
 * and the whole list is then written to the local database with a conversation id. pagination and
 * isRefresh track paging: a short page stops any further requests. The search and group shortcuts
 * open only once the doctor's authentication check passes.
 */
package com.solnerio.bjhzy.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.AuthenticationActivity;
import com.solnerio.bjhzy.activity.ContactGroupActivity;
import com.solnerio.bjhzy.activity.ContactSearchActivity;
import com.solnerio.bjhzy.activity.MainActivity;
import com.solnerio.bjhzy.activity.NewRecordListActivity;
import com.solnerio.bjhzy.adapter.ContactAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.ContactList;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.db.DBFlowHelper;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.Objects;

public class ContactsFragment extends BaseFragment {

    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.mContactRv)
    private RecyclerView mContactRv;
    @BindView(R.id.ll_contacts_empty)
    private LinearLayout mLlEmpty;

    /**
     * The adapter is built on this same instance, so adapter positions index it directly.
     */
    private ArrayList<PatientBean> mContactList = new ArrayList<>();

    private ContactAdapter mContactAdapter;
    private DoctorBean mDoctor;

    /**
     * Contacts requested per page; a response shorter than this is taken as the last page.
     */
    private int pageLength = 30;
    /**
     * Page number the next request asks for, starting at 1 and incremented after each successful
     * response.
     */
    private int pagination = 1;
    /**
     * Set to false after a short page. updateView then returns early from that point on, because
     * only a full page sets it back to true.
     */
    private boolean isRefresh = true;

    @Override
    protected int bindLayout() {
        return R.layout.fragment_contacts;
    }

    @Override
    protected void initView() {
        mTitle.setText(Objects.requireNonNull(getContext()).getResources().getString(R.string.contacts));
        mTitle.setTextColor(getResources().getColor(R.color.color_000000));
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        mContactRv.setLayoutManager(new LinearLayoutManager(getContext()));
        mContactAdapter = new ContactAdapter(mContactList);
        mContactAdapter.bindToRecyclerView(mContactRv);
        // Inflated without a parent and handed to the adapter to show when it has no rows.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty2, null);
        mContactAdapter.setEmptyView(emptyView);
        mContactAdapter.setOnItemChildClickListener(new ItemClickListener());
    }

    @Override
    public void updateView() {
        if (!isRefresh)
            return;
        // The doctor is read fresh on each call and kept for updateDataBase, checkAuth and item
        // clicks.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getContactsUrl(),
                UrlUtils.getContactsParams(mDoctor.getDoctorId(), pageLength, pagination)), new NetCallBack() {

            @Override
            public void isShowDialog(boolean isShow) {
            }

            @Override
            public void onSucceed(String response) {
                try {
                    ContactList bean = new Gson().fromJson(response, ContactList.class);
                    // A result of zero or more counts as success; anything else shows the server
                    // message.
                    if (bean.getResult() >= 0) {
                        // The list is cleared only when page 1 comes back non-empty, so a
                        // refetched first page replaces the rows. An empty page 1 keeps whatever
                        // was already there.
                        if (bean.getParameters().size() > 0 && pagination == 1) {
                            mContactList.clear();
                        }
                        mContactList.addAll(bean.getParameters());

                        boolean isEmpty = mContactList.isEmpty();

                        // The list and the separate empty layout are toggled so that exactly one
                        // of them is visible.
                        mContactRv.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
                        mLlEmpty.setVisibility(isEmpty ? View.VISIBLE : View.GONE);

                        if (!mContactList.isEmpty()) {
                            mContactAdapter.setNewData(mContactList);
                            // The title carries the running total, for example 45 loaded contacts
                            // gives "患者通讯录(45人)".
                            String title = "患者通讯录" + "(" + mContactList.size() + "人" + ")";
                            mTitle.setText(title);
                            // Rewrites every patient in the list, not only the page just received.
                            updateDataBase();
                        }
                        // A short page means the last page has been reached
                        if (bean.getParameters().size() < pageLength) {
                            mContactAdapter.loadMoreEnd();
                            isRefresh = false;
                        } else {
                            mContactAdapter.loadMoreComplete();
                            isRefresh = true;
                        }
                        // For example, with pageLength 30, a page of 12 calls loadMoreEnd, sets
                        // isRefresh false and still moves pagination from 1 to 2.
                        pagination++;
                    } else {
                        ToastUtils.showShort(bean.getMessage());
                    }
                } catch (Exception e) {
                    LogUtils.e(e.toString());
                }
            }

        });
    }

    private void updateDataBase() {
        for (PatientBean patient : mContactList) {
            // The conversation id combines the patient id followed by the doctor id, and it is set
            // before each patient is saved.
            patient.setConversationId(patient.getPatientId() + mDoctor.getDoctorId());
            DBFlowHelper.updatePatient(patient);
        }
    }

    @OnClick({R.id.mSearchLay, R.id.mGroupLay})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.mSearchLay:
                checkAuth(ContactSearchActivity.class);
                break;
            case R.id.mGroupLay:
                checkAuth(ContactGroupActivity.class);
                break;
        }
    }

    /**
     * An authenticated doctor goes to the target screen with the full contact list. Otherwise the
     * auth state cached under the doctor's id in "data_cache" decides the outcome. Any value other
     * than "2" shows the waiting dialog and stays on this screen. "2" opens AuthenticationActivity
     * with auth_wait set to "2".
     */
    private void checkAuth(Class<?> target) {
        Intent intent = new Intent();
        if (GlobalApplication.getInstance().getDoctor().isAuthSuccess()) {
            intent.setClass(mActivity, target);
            intent.putParcelableArrayListExtra("CONTACT_LIST", mContactList);
        } else {
            String state = SPUtils.getInstance("data_cache").getString("authcachekey" + mDoctor.getDoctorId());
            if (!state.equals("2")) {
                ((MainActivity) mActivity).showAuthWaitingDialog();
                return;
            } else {
                intent.setClass(mActivity, AuthenticationActivity.class);
                intent.putExtra("auth_wait", "2");
            }
        }
        mActivity.startActivity(intent);
        // The fade transition applies to both branches that reach startActivity.
        mActivity.overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            // The tapped position indexes mContactList directly, which holds because the adapter
            // shares that list. The patient's details and the doctor id are passed to the record
            // list screen.
            Intent intent = new Intent(mActivity, NewRecordListActivity.class);
            intent.putExtra("PATIENT_ID", mContactList.get(position).getPatientId());
            intent.putExtra("PATIENT_NAME", mContactList.get(position).getPatientName());
            intent.putExtra("PATIENT_SEX", mContactList.get(position).getSex());
            intent.putExtra("age", mContactList.get(position).getAge());
            intent.putExtra("face", mContactList.get(position).getPatientFace());
            intent.putExtra("doctor_id", mDoctor.getDoctorId());
            mActivity.startActivity(intent);
        }
    }
}
