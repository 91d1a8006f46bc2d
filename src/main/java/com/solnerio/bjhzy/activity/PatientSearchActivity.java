/*
 * Runs a fresh search on every edit to the input, listing the contacts whose name or nickname
 * contains the typed text. The matches are added by reference, so mSearchList holds the same
 * objects as mContactList. Checking a result therefore changes that contact in the full list, and
 * leaving the screen posts the full list with its changes.
 */
package com.solnerio.bjhzy.activity;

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
import com.solnerio.bjhzy.adapter.PatientSearchAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.PatientBean;
import com.solnerio.bjhzy.event.SearchEvent;
import com.solnerio.bjhzy.widget.PowerfulEditText;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 搜索患者: filters the contact list AddPatientActivity hands over; a tapped result is checked or
 * unchecked, and leaving hands the whole list back through a SearchEvent.
 */
public class PatientSearchActivity extends BaseActivity implements BaseQuickAdapter.OnItemChildClickListener {

    @BindView(R.id.mSearchInput)
    private PowerfulEditText mSearchInput;
    @BindView(R.id.mSearchResult)
    private TextView mSearchResult;
    @BindView(R.id.mDataRv)
    private RecyclerView mDataRv;
    private TextView mEmptyView;

    /**
     * The full list from the intent; this list, not the matches, is posted on leaving.
     */
    private ArrayList<PatientBean> mContactList = new ArrayList<>();
    /**
     * Shared with the adapter and refilled in place by each search.
     */
    private List<PatientBean> mSearchList = new ArrayList<>();
    private PatientSearchAdapter mSearchAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_search);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initView() {
        mSearchInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
    }

    private void initData() {
        // The extra must be present: addAll is given the list under "CONTACT_LIST" directly.
        mContactList.addAll(getIntent().getParcelableArrayListExtra("CONTACT_LIST"));
        mDataRv.setLayoutManager(new LinearLayoutManager(this));
        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        divider.setDrawable(getResources().getDrawable(R.drawable.divider_recycler));
        mDataRv.addItemDecoration(divider);
        mSearchAdapter = new PatientSearchAdapter(mSearchList);
        mSearchAdapter.bindToRecyclerView(mDataRv);
        mSearchAdapter.setEmptyView(R.layout.layout_empty_search, mDataRv);
        // The title inside the empty view; search changes its text so an empty key shows nothing.
        mEmptyView = mSearchAdapter.getEmptyView().findViewById(R.id.mItemTitle);
        mSearchAdapter.setOnItemChildClickListener(this);
    }

    private void search(String key) {
        mSearchList.clear();
        if (TextUtils.isEmpty(key)) {
            mSearchResult.setVisibility(View.GONE);
            // An empty key lists nothing and hides both the header and the empty message.
            mEmptyView.setText("");
        } else {
            for (PatientBean bean : mContactList) {
                // String.contains is case-sensitive, so for "li" "Li Ming" does not match but
                // "Ali" does.
                if (bean.getPatientName().contains(key) || bean.getPatientnickname().contains(key)) {
                    mSearchList.add(bean);
                }
            }
            mSearchResult.setText("\"" + key + "\"的搜索结果");
            // The header appears only when there are matches; otherwise the empty view's message
            // stands in for it.
            mSearchResult.setVisibility(mSearchList.isEmpty() ? View.GONE : View.VISIBLE);
            mEmptyView.setText("暂时没有\"" + key + "\"的搜索结果~");
        }
        mSearchAdapter.setNewData(mSearchList);
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The position indexes the current matches, which are the same objects held in
        // mContactList.
        PatientBean bean = mSearchList.get(position);
        bean.setChecked(!bean.isChecked());
        mSearchAdapter.notifyDataSetChanged();
    }

    @OnClick({R.id.mBackBtn})
    private void onViewClicked(View view) {
        onBackPressed();
    }

    @Override
    public void onBackPressed() {
        // Posted before the screen closes, so the previous screen receives every contact's checked
        // state, matched or not.
        EventBus.getDefault().post(new SearchEvent(mContactList));
        super.onBackPressed();
    }
}
