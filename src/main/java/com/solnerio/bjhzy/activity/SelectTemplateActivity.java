/*
 * Lets the doctor browse and keyword-search their own prescription templates, page by page, and
 * send a chosen one back through EventBus. onCreate reads the launch extras and the current
 * doctor, then initView wires the list, search box and confirm dialog and fetches the first page.
 * Every search-box change goes through searchKeyword, where clearRecyclerView resets the paging
 * state before updateView requests page one again. Scrolling to the end asks updateView for the
 * next page with the current query. Confirming in the dialog posts a TemplateEvent and closes the
 * activity.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.TemplateAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseJsonEntity15;
import com.solnerio.bjhzy.bean.BasePageJsonEntity15;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.Template;
import com.solnerio.bjhzy.dialog.SelectTemplateDialog;
import com.solnerio.bjhzy.event.TemplateEvent;
import com.solnerio.bjhzy.interfaces.OnDialogClickListener;
import com.solnerio.bjhzy.interfaces.OnTemplateListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SelectTemplateActivity extends BaseActivity {

    /**
     * Intent key whose value is stored in mContextName and forwarded unchanged in the posted
     * TemplateEvent.
     */
    public static final String EXTRA_START_ACTIVITY_NAME = "extra_start_activity_name";
    /**
     * Intent key whose value replaces the default of mIsAgreement, but only when it is non-empty.
     */
    public static final String EXTRA_START_ISAGREEMENT = "extra_start_isagreement";


    @BindView(R.id.tv_title)
    private TextView mTvTitle;
    @BindView(R.id.tv_operate)
    private TextView mTvOperate;
    @BindView(R.id.rv_template)
    private RecyclerView mRvTemplate;
    @BindView(R.id.et_search)
    private EditText mEtSearch;
    @BindView(R.id.ll_select_template_default)
    private LinearLayout mLlTemplateSearchHint;

    private TemplateAdapter mAdapter;
    /**
     * Backing list shared with mAdapter: pages are appended to it in place and it is cleared on
     * each new search, so it must stay the same instance.
     */
    private List<Template> mTemplateList = new ArrayList<>();
    private String mTypeId;
    /**
     * 1-based page to request next; it is incremented after each non-empty page and reset to 1 by
     * clearRecyclerView.
     */
    private int mCurrentPage = 1;
    private static final int PAGE_LENGTH = 10;
    /**
     * Total reported by the last successful response, compared with mCurrentPage to decide whether
     * more pages remain.
     */
    private long mTotalPage = 0;
    private DoctorBean mDoctor;
    private SelectTemplateDialog mDialog;
    /**
     * Value of the EDIT_SKIP_DRUG_STATE extra, forwarded in the TemplateEvent.
     */
    private String state;
    private String mContextName;
    private String mIsAgreement = "2";
    /**
     * Message shown in the confirm dialog built in initView.
     */
    private String mContent = "您选择的药方将会插入到您已编辑的药方之中,是否继续";
    private String mTypeIdTwo;
    private String mTypeIdThree;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_template);
        ViewUtils.inject(this);
        if (getIntent() != null) {
            state = getIntent().getStringExtra("EDIT_SKIP_DRUG_STATE");
            mTypeId = getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPE_ID");
            mTypeIdTwo = getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPETWO_ID");
            mTypeIdThree = getIntent().getStringExtra("EDIT_PRESCRIPTION_SHAPETHREE_ID");
            mContextName = getIntent().getStringExtra(EXTRA_START_ACTIVITY_NAME);
            if (!TextUtils.isEmpty(getIntent().getStringExtra(EXTRA_START_ISAGREEMENT))) {
                mIsAgreement = getIntent().getStringExtra(EXTRA_START_ISAGREEMENT);
            }
        }
        // Must be set before initView, because the first request in updateView reads the doctor id
        // from it.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        initView();
    }

    private void initView() {
        mTvTitle.setText(getResources().getString(R.string.dialectical_select_prescription));
        mTvOperate.setText(getResources().getString(R.string.confirm));
        mRvTemplate.setLayoutManager(new LinearLayoutManager(this));
        // The choice callback does nothing here; the selection is read back later from the
        // templates' isChoice flags in getSelectTemplate.
        mAdapter = new TemplateAdapter(mTemplateList, true, "", new OnTemplateListener() {
            @Override
            public void onChooseFinish(int choicePosition, int completedCount) {

            }
        });
        // Shown by the adapter whenever mTemplateList is empty, for example after a search with no
        // matches.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty1, null);
        TextView tvHint = emptyView.findViewById(R.id.tv_empty_hint);
        tvHint.setText(R.string.no_order);
        mAdapter.setEmptyView(emptyView);
        mAdapter.setEnableLoadMore(true);
        mRvTemplate.setAdapter(mAdapter);
        // Binding to mRvTemplate lets the adapter fire this when the list reaches its end; the
        // next page uses the trimmed current query, or an empty string when there is none.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                updateView(getSearchText());
            }
        }, mRvTemplate);
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(SelectTemplateActivity.this, PrescriptionDetailActivity.class);
                // The position indexes mTemplateList directly, which works because the adapter was
                // built over that same list.
                intent.putExtra("extra_edit_template", (Parcelable) mTemplateList.get(position));
                startActivity(intent);
            }
        });
        mEtSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty query swaps the edit box back for the tappable hint; the
                // ll_select_template_default click handler does the reverse.
                if (TextUtils.isEmpty(s)) {
                    mLlTemplateSearchHint.setVisibility(View.VISIBLE);
                    mEtSearch.setVisibility(View.GONE);
                } else {
                    mLlTemplateSearchHint.setVisibility(View.GONE);
                    mEtSearch.setVisibility(View.VISIBLE);
                }
                // Fires on every change, including clearing the box, so each keystroke drops the
                // loaded pages and requests page one again with the new text.
                searchKeyword(s.toString());
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        mDialog = new SelectTemplateDialog(this, mContent, new OnDialogClickListener<String>() {
            @Override
            public void onConfirm(String data) {
                // Returns the first loaded template whose isChoice flag is set, or null when none
                // is.
                Template template = getSelectTemplate();
                EventBus.getDefault().post(new TemplateEvent(template, mContextName, state));
                onBackPressed();
            }

            @Override
            public void onCancel() {
            }
        });
        // The initial load passes a null key, whereas later searches pass the edit text, which is
        // an empty string once cleared.
        updateView(null);
    }

    /**
     * 更新UI
     */
    private void updateView(String key) {
        // Each call fetches the page named by mCurrentPage and, on success, appends its rows and
        // advances mCurrentPage, so repeated calls walk forward through the pages.
        String myPrescriptions = UrlUtils.getMyPrescriptions();
        FokHttpClient.sendRequest(Request.createPostJsonRequest(myPrescriptions,
                UrlUtils.getMyPrescriptionsParams(PAGE_LENGTH, mCurrentPage, mDoctor.getDoctorId(), "1", key)),
                new NetCallBack() {
            @Override
            public void isShowDialog(boolean showDialog) {
                if (showDialog) {
                    SelectTemplateActivity.this.showDialog();
                } else {
                    SelectTemplateActivity.this.dismissDialog();
                }
            }

            @Override
            public void onFailed(OkHttpException e) {
                super.onFailed(e);
                // mCurrentPage is left unchanged on failure, so the next load-more request asks
                // for the same page again.
                mAdapter.loadMoreFail();
            }

            @Override
            public void onSucceed(String s) {
                Gson gson = new Gson();
                BaseJsonEntity15<Template> json = gson.fromJson(s, new TypeToken<BaseJsonEntity15<Template>>() {
                }.getType());
                // A non-negative result counts as success; otherwise the server message is shown
                // and the list and paging are untouched.
                if (json.getResult() >= 0) {
                    BasePageJsonEntity15<Template> info = json.getParameters();
                    if (info == null) {
                        ToastUtils.showShort("未知错误");
                        return;
                    }
                    mTotalPage = info.getTotal();
                    List<Template> list = info.getRows();
                    // An empty page stops further load-more without advancing mCurrentPage.
                    if (list == null || list.size() == 0) {
                        mAdapter.loadMoreEnd();
                        return;
                    }
                    mTemplateList.addAll(list);
                    mAdapter.notifyDataSetChanged();
                    // Example: with a reported total of 3, pages 1 and 2 call loadMoreComplete and
                    // page 3 calls loadMoreEnd, after which mCurrentPage is 4.
                    if (mCurrentPage >= mTotalPage) {
                        mAdapter.loadMoreEnd();
                    } else {
                        mAdapter.loadMoreComplete();
                    }
                    mCurrentPage++;
                } else {
                    ToastUtils.showShort(json.getMessage());
                }
            }
        });
    }

    /**
     * 获取搜索关键词
     */
    private String getSearchText() {
        String searchText = mEtSearch.getText().toString().trim();
        return TextUtils.isEmpty(searchText) ? "" : searchText;
    }

    /**
     * 根据关键词搜索
     */
    private void searchKeyword(String key) {
        clearRecyclerView();
        updateView(key);
    }

    private Template getSelectTemplate() {
        // Scans in list order and stops at the first match; an empty list, or one with no chosen
        // item, yields null.
        if (mTemplateList != null && !mTemplateList.isEmpty()) {
            for (int i = 0; i < mTemplateList.size(); i++) {
                if (mTemplateList.get(i).isChoice()) {
                    return mTemplateList.get(i);
                }
            }
        }
        return null;
    }

    @OnClick({R.id.iv_back, R.id.tv_operate, R.id.ll_select_template_default})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                // Skips show() while the dialog is already visible, so repeated taps do not
                // re-show it.
                if (mDialog != null && !mDialog.isShowing()) {
                    mDialog.show();
                }
                break;
            case R.id.ll_select_template_default:
                // Swaps the hint for the edit box and gives it focus, so the soft keyboard opens
                // straight into it.
                mLlTemplateSearchHint.setVisibility(View.GONE);
                mEtSearch.setVisibility(View.VISIBLE);
                mEtSearch.setFocusable(true);
                mEtSearch.setFocusableInTouchMode(true);
                mEtSearch.requestFocus();
                KeyboardUtils.showSoftInput(this);
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Hides the keyboard before finishing, so it does not stay open over the previous screen.
        KeyboardUtils.hideSoftInput(this);
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }

    private void clearRecyclerView() {
        // Resets the paging state so the following updateView starts again at page 1 with an empty
        // list.
        mCurrentPage = 1;
        mTotalPage = 0;
        mTemplateList.clear();
        mAdapter.notifyDataSetChanged();
        // Runs on every keystroke, so the keyboard is hidden only once the query is cleared.
        if (TextUtils.isEmpty(mEtSearch.getText())) {
            KeyboardUtils.hideSoftInput(this);
        }
    }
}
