/*
 * Shows the list of banks fetched from the server, sorted, with a letter index beside it. Picking
 * a letter briefly shows that letter and jumps the list to the first bank whose header word
 * matches it. The list mDataList is shared by the adapter, by the index jump, by the search screen
 * (passed as an extra) and by the item click. Clicking a bank posts it on the default EventBus and
 * closes the screen. getBankList has to run after initRecyclerView, because its callback uses
 * mAdapter.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.BankNameAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.BankNameBean;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;
import com.solnerio.bjhzy.widget.WordsNavigation;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BankSearchListActivity extends BaseActivity {

    @BindView(R.id.iv_bank_search_list_back)
    private ImageView mIvBack;
    @BindView(R.id.tv_bank_search_list_hint)
    private TextView mTvSearch;
    @BindView(R.id.wn_bank_search_list_words)
    private WordsNavigation mWnWords;
    /**
     * Overlay that shows the picked letter for 300 ms.
     */
    @BindView(R.id.tv_bank_search_list_word)
    private TextView mTvWords;
    @BindView(R.id.rv_bank_search_list)
    private RecyclerView mRvBankList;
    private BankNameAdapter mAdapter;
    private Handler mHandler;
    /**
     * The same list instance is handed to the adapter, so the adapter, the index jump and the item
     * clicks all use the same positions.
     */
    private List<BankNameBean> mDataList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bank_search_list);
        ViewUtils.inject(this);
        initView();
    }

    private void initView() {
        initRecyclerView();
        // Each letter change first shows the overlay and then scrolls, so the letter appears even
        // when no bank matches it.
        mWnWords.setOnWordsChangeListener(new WordsNavigation.OnWordsChangeListener() {
            @Override
            public void wordsChange(String words) {
                updateWord(words);
                updateListView(words);
            }
        });

        // Created in onCreate, so it posts to the main thread; updateWord also creates it lazily
        // if it is still null.
        mHandler = new Handler();
        getBankList();
    }

    private void getBankList() {
        // The bank list request carries a null body; the response is a BankNameBean whose
        // getBank() holds the entries.
        Request request = Request.createPostJsonRequest(UrlUtils.getBank(), null);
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
                Gson gson = new Gson();
                BankNameBean bankNameBean = gson.fromJson(responseString, BankNameBean.class);
                // A null parse result or an empty bank list returns early, leaving the list as it
                // was.
                if (bankNameBean == null || bankNameBean.getBank().isEmpty())
                    return;
                List<BankNameBean> beans = bankNameBean.getBank();
                // Appends without clearing, so the entries are added on top of whatever mDataList
                // already holds.
                mDataList.addAll(beans);
                // Collections.sort uses BankNameBean's own compareTo; updateListView depends on
                // this order to find the first bank of a letter group.
                Collections.sort(mDataList);
                mAdapter.setNewData(mDataList);
            }
        });
    }

    private void initRecyclerView() {
        mAdapter = new BankNameAdapter(mDataList);
        mAdapter.setOnItemChildClickListener(new ItemClickListener());
        mRvBankList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        DividerItemDecoration itemDecoration = new DividerItemDecoration(this, RecyclerView.VERTICAL);
        itemDecoration.setDrawable(ContextCompat.getDrawable(this, R.drawable.divider_recycler));
        mRvBankList.addItemDecoration(itemDecoration);
        mRvBankList.setAdapter(mAdapter);
    }

    /**
     * Shows the letter, then schedules it to hide after 300 ms.
     */
    private void updateWord(String word) {
        mTvWords.setVisibility(View.VISIBLE);
        mTvWords.setText(word);
        if (mHandler == null) {
            mHandler = new Handler();
        }
        // Cancels any pending hide, so quick letter changes keep the overlay up until 300 ms after
        // the last change.
        mHandler.removeCallbacksAndMessages(null);
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvWords.setVisibility(View.GONE);
            }
        }, 300);
    }

    /**
     * Scans mDataList in its sorted order and scrolls to the first index whose header word equals
     * the letter. For example, with header words A, A, B at 0, 1, 2, picking "B" scrolls to 2; a
     * letter with no match causes no scroll.
     */
    private void updateListView(String word) {
        if (mDataList == null || mDataList.isEmpty())
            return;
        for (int i = 0; i < mDataList.size(); i++) {
            BankNameBean bean = mDataList.get(i);
            if (bean == null)
                continue;
            // TextUtils.equals treats two nulls as equal and never throws on null.
            if (TextUtils.equals(word, bean.getHeaderWord())) {
                mRvBankList.scrollToPosition(i);
                break;
            }
        }
    }

    @OnClick({R.id.iv_bank_search_list_back, R.id.tv_bank_search_list_hint})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_bank_search_list_back:
                onBackPressed();
                break;
            case R.id.tv_bank_search_list_hint:
                KeyboardUtils.hideSoftInput(view);
                Intent intent = new Intent(BankSearchListActivity.this, BankSearchActivity.class);
                // The whole list is sent as a Serializable extra under "bank_search_list", so
                // every bean in it must be serializable.
                intent.putExtra("bank_search_list", (Serializable) mDataList);
                startActivity(intent);
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the fade replaces the default close animation.
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    /**
     * position indexes mDataList directly, which works because the adapter holds the same list.
     */
    private class ItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
        @Override
        public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
            if (mDataList == null)
                return;
            BankNameBean bean = mDataList.get(position);
            // Receivers subscribed on the default EventBus get the chosen bank; the screen then
            // closes with the fade.
            EventBus.getDefault().post(bean);
            onBackPressed();
        }
    }
}
