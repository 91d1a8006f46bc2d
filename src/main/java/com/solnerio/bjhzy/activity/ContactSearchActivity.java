/*
 * Filters the patient list passed in the intent extra "CONTACT_LIST" as the user types, shows the
 * matches in a RecyclerView and opens the message screen for the tapped patient. onCreate injects
 * views, then initView attaches the text watcher, then initData loads the list and builds the
 * adapter. The watcher reads mContactList, mSearchList, mEmptyView and mContactAdapter, all set in
 * initData. The adapter is built on the mSearchList instance, so refilling that list and calling
 * setNewData keeps the shown rows and click positions in step.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.ContactAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import java.util.ArrayList;
import java.util.List;

public class ContactSearchActivity extends BaseActivity
		implements BaseQuickAdapter.OnItemChildClickListener {

	@BindView(R.id.mSearchInput)
	private PowerfulEditText mSearchInput;
	@BindView(R.id.mSearchResult)
	private TextView mSearchResult;
	@BindView(R.id.mDataRv)
	private RecyclerView mDataRv;
	private TextView mEmptyView;

	/**
	 * Replaced in initData by the list from the intent; the watcher searches this list.
	 */
	private List<PatientBean> mContactList = new ArrayList<>();
	/**
	 * Handed to the adapter as its data, so row positions index straight into this list.
	 */
	private List<PatientBean> mSearchList = new ArrayList<>();
	private ContactAdapter mContactAdapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_contact_search);
		ViewUtils.inject(this);
		initView();
		initData();
	}
	
	private void initView() {
		// 设置关键字改变监听
		mSearchInput.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				if (!TextUtils.isEmpty(s)) {
					mSearchList.clear();
					String message = "\"" + s.toString() + "\"的搜索结果";
					mSearchResult.setText(message);
					mSearchResult.setVisibility(View.VISIBLE);
					for (PatientBean bean : mContactList) {
						// Plain case-sensitive substring test on name or nickname, so typing "Li"
						// matches "Li Wei" but not "li wei".
						if (bean.getPatientName().contains(s) || bean.getPatientnickname().contains(s)) {
							mSearchList.add(bean);
						}
					}
					// With no match, the empty view shows a message naming the query and the
					// result header is hidden.
					if (mSearchList.isEmpty()) {
						message = "暂时没有\"" + s.toString() + "\"的搜索结果~";
						mEmptyView.setText(message);
						mSearchResult.setVisibility(View.GONE);
					}
				} else {
					// An emptied query shows no rows at all rather than the full contact list.
					mSearchList.clear();
					mSearchResult.setText("");
					mEmptyView.setText("");
				}
				mContactAdapter.setNewData(mSearchList);
			}
		});
	}

	// 加载该页面所需数据
	private void initData() {
		mContactList = getIntent().getParcelableArrayListExtra("CONTACT_LIST");
		mDataRv.setLayoutManager(new LinearLayoutManager(this));
		DividerItemDecoration decor = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
		decor.setDrawable(getResources().getDrawable(R.drawable.divider_recycler));
		mDataRv.addItemDecoration(decor);
		mContactAdapter = new ContactAdapter(mSearchList);
		mContactAdapter.bindToRecyclerView(mDataRv);
		mContactAdapter.setEmptyView(R.layout.layout_empty_search, mDataRv);
		View emptyView = mContactAdapter.getEmptyView();
		// Keeps the empty view's title so the watcher can write the no-result message into it.
		mEmptyView = emptyView.findViewById(R.id.mItemTitle);
		mContactAdapter.setOnItemChildClickListener(this);
	}

	// RecyclerView Item Click
	@Override
	public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
		Intent intent = new Intent();
		intent.setClass(this, MessageActivity.class);
		// Works because the adapter's rows come from mSearchList, so the position maps to the same
		// patient.
		intent.putExtra("PATIENT_ID", mSearchList.get(position).getPatientId());
		startActivity(intent);
		// Closes the search screen so going back from the message screen skips it.
		finish();
	}

	@OnClick({R.id.mBackBtn})
	private void onViewClicked(View view) {
		if (view.getId() == R.id.mBackBtn) {
			onBackPressed();
		}
	}

}
