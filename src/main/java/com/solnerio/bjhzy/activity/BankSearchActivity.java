/*
 * Searches the bank list passed in through the "bank_search_list" intent extra as the user types,
 * showing banks whose names contain the typed text. mResultList is the adapter's own backing list,
 * so each search clears and refills it in place and then notifies the adapter. Tapping a result
 * posts the chosen BankNameBean on EventBus, where BankCardManagerActivity.onEvent can pick it up,
 * then closes BankSearchListActivity and this screen together.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.BankNameAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.BankNameBean;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;

public class BankSearchActivity extends BaseActivity {

    @BindView(R.id.et_input)
    private EditText mEtInput;

    @BindView(R.id.iv_del_all)
    private ImageView mIvDelAll;

    @BindView(R.id.rv_search)
    private RecyclerView mRvList;

    private BankNameAdapter mAdapter;
    private ArrayList<BankNameBean> mDataList;
    /**
     * Created once and handed to the adapter, so it must be changed in place and never replaced.
     */
    private List<BankNameBean> mResultList = new ArrayList<>();
    /**
     * Text view inside the adapter's empty view, used to show the no-result hint only after a real
     * search.
     */
    private TextView mTvEmpty;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_one);
        ViewUtils.inject(this);
        if (getIntent() != null) {
            mDataList = (ArrayList<BankNameBean>)getIntent().getSerializableExtra("bank_search_list");
        }
        initView();
    }

    private void initView() {
        mRvList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration decoration = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        decoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_recycler));
        mRvList.addItemDecoration(decoration);
        mAdapter = new BankNameAdapter(mResultList);
        mAdapter.setShowLetter(false);
        mAdapter.setEmptyView(R.layout.layout_empty_search, mRvList);
        // Taken after setEmptyView so the view exists; updateView relies on this field not being
        // null.
        mTvEmpty = mAdapter.getEmptyView().findViewById(R.id.mItemTitle);
        mRvList.setAdapter(mAdapter);

        mEtInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {

            }

            @Override
            public void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
                // Every keystroke, including the clear from the delete button, runs a new search
                // over the full list.
                updateView(s.toString());
            }

            @Override
            public void afterTextChanged(final Editable s) {

            }
        });

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(final BaseQuickAdapter adapter, final View view, final int position) {
                if (mResultList == null)return;
                if (position <= mResultList.size()) {
                    BankNameBean bankNameBean = mResultList.get(position);
                    EventBus.getDefault().post(bankNameBean);
                    // Finishing the list screen as well means going back returns straight to the
                    // card form.
                    ActivityUtils.finishActivity(BankSearchListActivity.class);
                    BankSearchActivity.this.onBackPressed();
                }
            }
        });
    }

    private void updateView(String sequence) {
        mResultList.clear();
        // Input made only of spaces counts as empty, so "   " gives no results, hides the clear
        // button and blanks the empty-view hint.
        if (sequence.replace(" ", "").trim().equals("")) {
            mIvDelAll.setVisibility(View.GONE);
            mTvEmpty.setText("");
        } else {
            mIvDelAll.setVisibility(View.VISIBLE);
            // With no list in the intent, search adds nothing and the no-result hint is shown.
            search(sequence, mDataList);
            mTvEmpty.setText(R.string.bank_search_result_empty_hint);
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * Appends each bank whose name contains searchText anywhere, keeping list order; matching is
     * case-sensitive, so "bank" does not match "City Bank".
     */
    private void search(String searchText, List<BankNameBean> dataList) {
        if (dataList == null)return;
        // the typed text is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(searchText));
        for (int i = 0; i < dataList.size(); i++) {
            String text = dataList.get(i).getItemname();
            Matcher matcher = pattern.matcher(text);
            if (matcher.find()) {
                mResultList.add(dataList.get(i));
            }
        }
    }

    @OnClick({R.id.iv_del_all, R.id.tv_cancel})
    public void onViewClicked(final View view) {
        switch (view.getId()) {
            case R.id.iv_del_all:
                // Clearing the text fires the watcher, which empties the results and hides this
                // button again.
                mEtInput.getText().clear();
                KeyboardUtils.hideSoftInput(view);
                break;
            case R.id.tv_cancel:
                onBackPressed();
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }
}
