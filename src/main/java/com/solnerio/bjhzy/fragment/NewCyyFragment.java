/*
 * Lists the doctor's saved phrases of the type given to setType, and lets the doctor pick, delete
 * or edit them. updateView fetches the list from the server into mList, the same list the adapter
 * was built with. Other methods then change items in place and push mList back through onEvent.
 * Each CyyBean's type flag puts its row in normal mode (true) or delete mode (false), and a fetch
 * resets every row to normal. Picking a phrase posts it on EventBus as a SendCyyBean and closes
 * NewCyyActivity.
 */
package com.solnerio.bjhzy.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.fpt.okhttp.FokHttpClient;
import com.fpt.okhttp.exception.OkHttpException;
import com.fpt.okhttp.request.Request;
import com.google.gson.Gson;
import com.syk.baseLib.ioc.BindView;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.activity.NewCyyActivity;
import com.solnerio.bjhzy.adapter.CyyAdapter;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.bean.BaseCyyBean;
import com.solnerio.bjhzy.bean.BaseJsonParameters;
import com.solnerio.bjhzy.bean.CyyBean;
import com.solnerio.bjhzy.bean.DoctorBean;
import com.solnerio.bjhzy.bean.SendCyyBean;
import com.solnerio.bjhzy.interfaces.OnCyyListener;
import com.solnerio.bjhzy.net.NetCallBack;
import com.solnerio.bjhzy.util.ToastUtil;
import com.solnerio.bjhzy.util.UrlUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCyyFragment extends BaseFragment {

    @BindView(R.id.rv_template)
    private RecyclerView mRvTemplate;

    private static final int PAGE_LENGTH = 10;

    private CyyAdapter mAdapter;
    /**
     * Handed to the adapter when it is built and again on every setNewData; it is only cleared and
     * refilled, never reassigned.
     */
    private List<CyyBean> mList = new ArrayList<>();
    private DoctorBean mDoctor;

    /**
     * Sent with the fetch request to choose which phrases are listed; if setType is not called
     * before updateView, null is passed to getAcquirePhraseParams.
     */
    private String mType;

    public static NewCyyFragment newInstance(Bundle args) {
        NewCyyFragment fragment = new NewCyyFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Returns this so it can be chained after newInstance.
     */
    public NewCyyFragment setType(String type){
        this.mType = type;
        return this;
    }

    @Override
    protected int bindLayout() {
        return R.layout.fragment_template_rv;
    }

    @Override
    protected void initView() {
        // Supplies the doctor id for both the fetch and delete requests, so initView must run
        // before updateView or DelectView.
        mDoctor = GlobalApplication.getInstance().getDoctor();
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

            mRvTemplate.setBackgroundColor(getResources().getColor(R.color.main_bg));

        mRvTemplate.setLayoutManager(new LinearLayoutManager(getActivity()));

        mAdapter = new CyyAdapter(mList, new OnCyyListener() {
            @Override
            public void onDelectFinish(String Phraseid, int position) {
                //请求服务器,删除常用语
                DelectView(Phraseid);
                // The row is removed locally as soon as the delete request is sent, without
                // waiting for the server. If the delete fails, the row stays gone on screen until
                // the next fetch.
                mList.remove(position);
                // Both branches do the same thing: push the shortened list and end load-more.
                if (mList == null || mList.size() == 0) {
                    //展示加载数据为空界面
                    mAdapter.setNewData(mList);
                    mAdapter.loadMoreEnd();
                } else {
                    mAdapter.setNewData(mList);
                    mAdapter.loadMoreEnd();
                }
            }

            @Override
            public void onChooseFinish(String pic) {
                // The chosen text goes out as a SendCyyBean to whichever EventBus subscriber takes
                // it, and NewCyyActivity is closed.
                EventBus.getDefault().post(new SendCyyBean(pic));
                ActivityUtils.finishActivity(NewCyyActivity.class);
            }
        });

        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.view_empty1, null);
        ((TextView) emptyView.findViewById(R.id.tv_empty_hint)).setText(R.string.no_order);

        mAdapter.setEmptyView(emptyView);

        // Load-more is enabled, but every data push here calls loadMoreEnd right away, and the
        // fetch sends no page value, so the whole list arrives in one request.
        mAdapter.setEnableLoadMore(true);
        mRvTemplate.setAdapter(mAdapter);

    }

    @Override
    public void updateView() {
        //请求服务器,获取最新地常用语
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.AcquirePhraseUrl(),
                UrlUtils.getAcquirePhraseParams(mDoctor.getDoctorId(),mType)),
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
                    public void onFailed(OkHttpException ex) {
                        super.onFailed(ex);
                        // A failed fetch marks load-more as failed and leaves mList as it was.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSucceed(String response) {
                        BaseCyyBean bean = new Gson().fromJson(response, BaseCyyBean.class);
                        if (bean.getResult() >= 0) {
                            List<CyyBean> mlist = bean.getParameters();
                            // A null parameters list is reported as an unknown error and leaves
                            // the current rows unchanged.
                            if (mlist == null) {
                                ToastUtils.showShort("未知错误");
                                return;
                            }
                            mList.clear();
                            mList.addAll(mlist);

                            for (int i=0;i<mList.size();i++){
                                // Every fetched row starts in normal mode, so a refresh also
                                // leaves delete mode.
                                mList.get(i).setType(true);
                            }

                            mAdapter.setNewData(mList);
                            mAdapter.loadMoreEnd();
                        } else {
                            ToastUtils.showShort("未知错误");
                        }
                    }
                });
    }

    /**
     * 删除常用语：
     */
    public void DelectView(String id) {
        //删除服务器端数据
        FokHttpClient.sendRequest(Request.createPostJsonRequest(UrlUtils.DeletePhraseUrl(),
                UrlUtils.getDeletePhraseParams(mDoctor.getDoctorId(), id)),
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
                    public void onFailed(OkHttpException ex) {
                        super.onFailed(ex);
                        // A failed delete also reports through loadMoreFail; the row already
                        // removed in onDelectFinish is not restored.
                        mAdapter.loadMoreFail();
                    }

                    @Override
                    public void onSucceed(String response) {
                        BaseJsonParameters bean = new Gson().fromJson(response, BaseJsonParameters.class);
                        if (bean.getResult() >= 0) {
                            ToastUtil.myToast("删除常用语成功");
                        } else {
                            ToastUtils.showShort("未知错误");
                        }
                    }
                });


    }

    /**
     * 编辑常用语：切换到删除模式
     */
    public void EditView() {
        //禁止 ListView 的点击事件,打开删除模式
        for(int i=0;i<mList.size();i++){
            // false puts each row into delete mode. onEvent is called directly here, not posted,
            // so it runs on the caller's thread.
            mList.get(i).setType(false);
        }
        LogUtils.e("cyydelect"+mList.toString());
        onEvent(mList);
    }

    public void refreshView() {
        //关闭删除模式
        for(int i=0;i<mList.size();i++){
            mList.get(i).setType(true);
        }
        onEvent(mList);
    }


    /**
     * 添加常用语
     */
    public void AddView(CyyBean cyyBean) {
        // The new phrase argument is not used; the whole list is fetched again instead.
        updateView();
    }


    /**
     * 修改常用语内容
     */
    public void UploadView(int position,String content) {
        // Changes the text only in the local list. position must be a valid index in mList, or get
        // throws IndexOutOfBoundsException.
        mList.get(position).setContent(content);
        onEvent(mList);
    }




    /**
     * Ignores its argument and always redraws from mList; when EventBus delivers it, it runs on
     * the main thread. With an empty mList it only ends load-more and does not call setNewData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(List<CyyBean> list) {
        //如果数据为空,显示空布局
        if (mList == null || mList.size() == 0) {
            //展示加载数据为空界面
            mAdapter.loadMoreEnd();
        } else {
            LogUtils.e("主线程刷新");
            mAdapter.setNewData(mList);
            mAdapter.loadMoreEnd();
        }
    }


}
