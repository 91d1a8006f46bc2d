/*
 * Shows a doctor's announcements as a paged list split into sections, and lets the user add, edit
 * or delete them. onCreate binds the views and sets up the adapter, then requests page one. Each
 * successful load appends rows to mAnnouncementList, the same list the adapter was built with, and
 * moves mCurrentPage forward. Item taps and the edit icon open NewBuildAnnouncementActivity with
 * the chosen notice, and the add button opens it with none. A confirmed delete, or an OK result
 * from that screen, clears the list and reloads from page one. mOperatePosition carries the tapped
 * row from the click handlers to the delete request.
 */
package com.solnerio.bjhzy.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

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
import com.solnerio.bjhzy.adapter.AnnouncementMultiAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.Announcement;
import com.solnerio.bjhzy.bean.BaseJsonEntity15;
import com.solnerio.bjhzy.bean.BasePageJsonEntity15;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.NoticeMutipleEntity;
import com.solnerio.bjhzy.dialog.CustomDialog;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能描述：通告界面
 */
public class AnnouncementActivity extends BaseActivity {

    /**
     * 每页的显示长度
     */
    private final static int PAGE_LENGTH = 10;
    @BindView(R.id.tv_title)
    private TextView mTvTitle;

    @BindView(R.id.rv_announcement_list)
    private RecyclerView mRvList;

    private AnnouncementMultiAdapter mAdapter;

    private CustomDialog mDeleteDialog;

    /**
     * Next page to request, counted from 1; it goes up by one after each page that returns rows.
     */
    private int mCurrentPage = 1;

    /**
     * Total reported by the last response; it is compared against mCurrentPage to decide whether
     * more pages can be loaded.
     */
    private long mTotal = 0;

    private DoctorBean mDoctor;

    /**
     * Backing list shared with the adapter; it is changed in place, so notifyDataSetChanged and
     * setNewData both see the same instance.
     */
    private List<NoticeMutipleEntity> mAnnouncementList = new ArrayList<>();

    /**
     * Index in mAnnouncementList of the last tapped row that is not a header; it stays -1 until a
     * row is tapped, and deleteAnnouncement reads it.
     */
    private int mOperatePosition = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_announcement);
        ViewUtils.inject(this);
        // initView must run before loadData because the response callbacks call methods on
        // mAdapter.
        initView();
        // The doctor must be set before loadData, which reads its id for the request parameters.
        mDoctor = GlobalApplication.getInstance().getDoctor();
        loadData();
    }


    private void loadData() {
        // Posts page size 10, the current page and the doctor id; the callback below appends the
        // returned rows and updates the load-more footer.
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.getDoctorNotice(),
                UrlUtils.getDoctorNoticeParams(PAGE_LENGTH, mCurrentPage, mDoctor.getDoctorId())),
                new NetCallBack() {
                    @Override
                    public void isShowDialog(boolean isloading) {
                        if (isloading) {
                            showDialog();
                        } else {
                            dismissDialog();
                        }
                    }

                    @Override
                    public void onSucceed(String response) {
                        Gson gson = new Gson();
                        BaseJsonEntity15<Announcement> entity =
                                gson.fromJson(response, new
                                        TypeToken<BaseJsonEntity15<Announcement>>() {
                                        }.getType());
                        // A result of zero or more counts as success; a negative result shows the
                        // server's message instead.
                        if (entity.getResult() >= 0) {
                            BasePageJsonEntity15<Announcement> parameter =
                                    entity.getParameters();
                            if (parameter == null) {
                                ToastUtils.showShort("未知错误");
                                return;
                            }
                            mTotal = parameter.getTotal();
                            List<Announcement> announcementList = parameter.getRows();
                            // An empty page ends load-more without advancing mCurrentPage.
                            if (announcementList == null || announcementList.size() == 0) {
                                mAdapter.loadMoreEnd(true);
                            } else {
                                // Section headers are built only for page one. Later pages append
                                // plain history rows below the ones already there.
                                rebuildAnnouncementSection(announcementList, mCurrentPage
                                        == 1);
                                mAdapter.notifyDataSetChanged();
                                // Example: with a total of 3, loading page 3 gives 3 >= 3, so the
                                // footer is ended; on page 2 it is only marked complete.
                                if (mCurrentPage >= mTotal) {
                                    mAdapter.loadMoreEnd(true);
                                } else {
                                    mAdapter.loadMoreComplete();
                                }
                                // Advanced only after rows were appended, so the next load-more
                                // request fetches the following page.
                                mCurrentPage++;
                            }
                        } else {
                            ToastUtils.showShort(entity.getMessage());
                        }
                    }

                    @Override
                    public void onFailed(OkHttpException e) {
                        super.onFailed(e);
                        // loadMoreFail leaves mCurrentPage unchanged, so a retry asks for the same
                        // page.
                        mAdapter.loadMoreFail();
                    }
                });
    }


    /**
     * Appends to mAnnouncementList and never replaces it. Type 1 is a header, type 2 the latest
     * notice, type 3 a history row. Example: a first page of 4 rows adds the recent header, row 0
     * as type 2, the history header, then rows 1–3 as type 3, which makes 6 entries. A later page
     * of 4 rows adds 4 type-3 entries.
     */
    private void rebuildAnnouncementSection(List<Announcement> announcementList, boolean
            isFist) {
        int offset = isFist ? 1 : 0;
        if (announcementList == null || announcementList.isEmpty()) {
            return;
        }
        if (offset != 0) {
            NoticeMutipleEntity recentHeader = new NoticeMutipleEntity(1,
                    getString(R.string.notice_recent_header));
            mAnnouncementList.add(recentHeader);
            Announcement latestNotice = announcementList.get(0);
            NoticeMutipleEntity latestNoticeSection = new NoticeMutipleEntity(2, latestNotice);
            mAnnouncementList.add(latestNoticeSection);

            // A first page with a single row gets no history header.
            if (announcementList.size() == 1) {
                //如果只有一条数据就不在构建之前的通告
                return;
            }

            recentHeader = new NoticeMutipleEntity(1,
                    getString(R.string.notice_history_header));
            mAnnouncementList.add(recentHeader);
        }
        // When offset is 1, the loop skips row 0 because it was already added as the latest
        // notice. Null rows are skipped.
        for (int i = offset, length = announcementList.size(); i < length; i++) {
            Announcement announcement = announcementList.get(i);
            if (announcement == null) {
                continue;
            }
            NoticeMutipleEntity historySection = new NoticeMutipleEntity(3, announcement);
            mAnnouncementList.add(historySection);
        }
    }


    private void initView() {
        mTvTitle.setText(R.string.announcement_title);
        mRvList.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new AnnouncementMultiAdapter(mAnnouncementList);
        mAdapter.setEnableLoadMore(true);
        // Scrolling to the footer calls loadData, which uses whatever mCurrentPage the last
        // success left.
        mAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                loadData();
            }
        });

        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Positions outside the list are ignored, and header rows (type 1) do nothing when
                // tapped.
                if (position < 0 || position >= mAnnouncementList.size()) {
                    return;
                }
                NoticeMutipleEntity entity = mAnnouncementList.get(position);
                if (entity == null || entity.getItemType() == 1) {
                    return;
                }
                mOperatePosition = position;
                // Tag 1 with the row's notice is also what the edit icon sends; the add button
                // sends tag 0 and no notice.
                gotoBuildAnnouncementActivity(1, entity);
            }
        });

        // Shown by the adapter while mAnnouncementList has no entries.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.view_empty1, null);
        TextView emptyTV = (TextView) emptyView.findViewById(R.id.tv_empty_hint);
        emptyTV.setText(getString(R.string.announcement_list_empty));
        mAdapter.setEmptyView(emptyView);

        mAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (position < 0 || position >= mAnnouncementList.size()) {
                    return;
                }
                NoticeMutipleEntity entity = mAnnouncementList.get(position);
                if (entity == null || entity.getItemType() == 1) {
                    return;
                }
                // Recorded before the switch so showDeleteDialog's confirm can find the row later.
                mOperatePosition = position;

                // Only the edit and delete icons are handled; clicks on any other child view do
                // nothing.
                switch (view.getId()) {
                    case R.id.iv_notice_edit:
                        gotoBuildAnnouncementActivity(1, entity);
                        break;
                    case R.id.iv_notice_delete:
                        showDeleteDialog();
                        break;
                }
            }
        });

        mRvList.setAdapter(mAdapter);

    }


    @OnClick({R.id.iv_back, R.id.iv_announcement_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                // Goes through onBackPressed so the fade transition is applied.
                onBackPressed();
                break;
            case R.id.iv_announcement_add:
                gotoBuildAnnouncementActivity(0, null);
                break;
        }
    }


    @Override
    public void onBackPressed() {
        finish();
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);

    }


    /**
     * 跳转到新建通告界面
     */
    private void gotoBuildAnnouncementActivity(int tag_edit, NoticeMutipleEntity
            entity) {

        // The request code 10000 set below is the one onActivityResult checks. The notice extra is
        // added only when an entity is given.
        Intent gotoBuildAnnuncement = new Intent(this, NewBuildAnnouncementActivity.class);
        gotoBuildAnnuncement.putExtra("announcement_operate_tag",
                tag_edit);
        if (entity != null) {
            gotoBuildAnnuncement.putExtra("announcement_operate_detail",
                    entity.getNotice());
        }
        startActivityForResult(gotoBuildAnnuncement, 10000);
        overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only an OK result for this request reloads the list; backing out of the editor leaves
        // the list as it was.
        if (resultCode == RESULT_OK && requestCode == 10000) {
            addNewNotice();
        }
    }


    /**
     * 清空通告列表并从第一页重新加载
     */
    private void addNewNotice() {
        // Clearing the list and setting the page back to 1 makes rebuildAnnouncementSection add
        // the headers again. setNewData re-binds the same cleared list before the reload.
        mAnnouncementList.clear();
        mCurrentPage = 1;
        mTotal = 0;
        mAdapter.setNewData(mAnnouncementList);
        loadData();
    }


    /**
     * 显示删除confirm对话框
     */
    private void showDeleteDialog() {
        // The dialog is created on first use and reused afterwards. Its cancel callback does
        // nothing.
        if (mDeleteDialog == null) {
            mDeleteDialog = new CustomDialog(this, true,
                    getString(R.string.delete_annuncement_dialog_content),
                    getString(R.string.delete_annuncement_dialog_content_tip),
                    getString(R.string.delete_annuncement_dialog_confirm),
                    getString(R.string.delete_annuncement_dialog_cancel),
                    new CustomDialog.DialogViews_ask() {
                        @Override
                        public void doOk() {
                            deleteAnnouncement();
                        }

                        @Override
                        public void doCancle() {

                        }
                    });
        }
        // Prevents a second show() while the dialog is already on screen.
        if (!mDeleteDialog.isShowing()) {
            mDeleteDialog.show();
        }
    }


    /**
     * 执行删除通告操作
     */
    private void deleteAnnouncement() {
        // Uses the index saved by the child-click handler; header rows cannot be deleted.
        NoticeMutipleEntity entity = mAnnouncementList.get(mOperatePosition);
        if (entity == null || entity.getItemType() == 1) {
            return;
        }
        Announcement announcement = entity.getNotice();
        // The body is a JSON array holding the single notice id.
        FokHttpClient.sendRequest(Request.createPostStringRequest(UrlUtils.deleteDoctorNotice(),
                new Gson().toJson(new String[]{announcement.getId()})), new NetCallBack() {
            @Override
            public void isShowDialog(boolean isloading) {
                if (isloading) {
                    showDialog();
                } else {
                    dismissDialog();
                }
            }

            @Override
            public void onSucceed(String response) {
                // On success the whole list is reloaded rather than one row removed, so the
                // latest-notice section is rebuilt from fresh data.
                addNewNotice();
            }
        });
    }
}
