/*
 * Hosts four tab fragments switched by a RadioGroup. The fragments are created once and kept in
 * mFragments, indexed by the PAGE_ constants in the same order as TAB_IDS. showPage hides the
 * current fragment and shows or adds the chosen one, so each fragment keeps its view while hidden.
 * Startup also logs the doctor into IM, warns when offline, and registers a connectivity receiver
 * that toggles the home page's no-network notice. EventBus string events and a return from the
 * chat refresh single pages through updatePage, which skips fragments not yet added.
 */
package com.solnerio.bjhzy.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.widget.RadioGroup;

import androidx.fragment.app.FragmentTransaction;

import com.blankj.utilcode.util.NetworkUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.base.BaseFragment;
import com.solnerio.bjhzy.base.GlobalApplication;
import com.solnerio.bjhzy.dialog.AuthWaittingDialog;
import com.solnerio.bjhzy.dialog.NoNetDialog;
import com.solnerio.bjhzy.fragment.ContactsFragment;
import com.solnerio.bjhzy.fragment.ConversationFragment;
import com.solnerio.bjhzy.fragment.HomeFragment;
import com.solnerio.bjhzy.fragment.MineFragment;
import com.solnerio.bjhzy.interfaces.ILogCallBack;
import com.solnerio.bjhzy.util.Constants;
import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.ViewUtils;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 主界面: 首页、咨询、患者、我的 四个标签页
 */
public class MainActivity extends BaseActivity {

    private static final int PAGE_HOME = 0;
    private static final int PAGE_CONVERSATION = 1;
    private static final int PAGE_CONTACTS = 2;
    private static final int PAGE_MINE = 3;
    /**
     * Must follow the PAGE_ order; for example, TAB_IDS[2] is the contacts tab.
     */
    private static final int[] TAB_IDS = {R.id.rb_main_home, R.id.rb_main_conversation, R.id.rb_main_contacts, R.id.rb_main_mine};

    @BindView(R.id.rg_main)
    private RadioGroup mRgMain;

    private final BaseFragment[] mFragments = new BaseFragment[4];
    /**
     * -1 means no page is shown yet, so the first showPage has nothing to hide.
     */
    private int mCurrentPage = -1;
    private AuthWaittingDialog mAuthWaittingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewUtils.inject(this);
        mFragments[PAGE_HOME] = new HomeFragment();
        mFragments[PAGE_CONVERSATION] = new ConversationFragment();
        mFragments[PAGE_CONTACTS] = new ContactsFragment();
        mFragments[PAGE_MINE] = new MineFragment();
        // The listener is set before check, so the check below fires it and the home fragment is
        // added through showPage.
        mRgMain.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                for (int i = 0; i < TAB_IDS.length; i++) {
                    if (TAB_IDS[i] == checkedId) {
                        showPage(i);
                    }
                }
            }
        });
        mRgMain.check(TAB_IDS[PAGE_HOME]);
        String doctorId = GlobalApplication.getInstance().getDoctor().getDoctorId();
        // The doctor id is passed as both arguments. Both callbacks are empty, so the login
        // outcome does not affect this screen.
        mIMHelper.login(doctorId, doctorId, new ILogCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(String msg) {
            }
        });
        if (!NetworkUtils.isConnected()) {
            new NoNetDialog(this, "网络连接不可用,请检查网络设置").show();
        }
        // Registered here and unregistered in onDestroy, keeping the pair balanced over the
        // activity's life. CONNECTIVITY_ACTION is a sticky broadcast, so the receiver also runs
        // once right after registering.
        registerReceiver(mNetworkReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mNetworkReceiver);
        super.onDestroy();
    }

    /**
     * 网络断开/恢复时首页显示/隐藏无网络提示
     */
    private final BroadcastReceiver mNetworkReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            HomeFragment home = (HomeFragment) mFragments[PAGE_HOME];
            // Does nothing until the home fragment has created its view.
            if (home.getView() == null) {
                return;
            }
            if (NetworkUtils.isConnected()) {
                home.HiddenNoNetwork();
            } else {
                home.setNoNetwork();
            }
        }
    };

    private void showPage(int page) {
        // Reselecting the current tab does nothing.
        if (page == mCurrentPage) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (mCurrentPage >= 0 && mFragments[mCurrentPage] != null) {
            transaction.hide(mFragments[mCurrentPage]);
        }
        BaseFragment fragment = mFragments[page];
        if (fragment != null) {
            // Only the first visit to a page adds its fragment into fl_main_content; later visits
            // just show it again.
            if (fragment.isAdded()) {
                transaction.show(fragment);
            } else {
                transaction.add(R.id.fl_main_content, fragment);
            }
        }
        // commitAllowingStateLoss lets a tab switch go through even after the activity's state has
        // been saved, without throwing.
        transaction.commitAllowingStateLoss();
        mCurrentPage = page;
    }

    /**
     * 认证审核中提示
     */
    public void showAuthWaitingDialog() {
        // Created on first use and then reused; the isShowing check keeps it from being shown
        // twice.
        if (mAuthWaittingDialog == null) {
            mAuthWaittingDialog = new AuthWaittingDialog(this);
        }
        if (!mAuthWaittingDialog.isShowing()) {
            mAuthWaittingDialog.show();
        }
    }

    /**
     * 跳转到患者页
     */
    public void setCurrentPage() {
        // Checking the button fires the RadioGroup listener, which calls showPage(PAGE_CONTACTS).
        mRgMain.check(TAB_IDS[PAGE_CONTACTS]);
    }

    /**
     * 聊天页返回(请求码 153)后刷新咨询列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 153 alone triggers the refresh; the result code is not checked.
        if (requestCode == 153) {
            updatePage(PAGE_CONVERSATION);
        }
    }

    /**
     * 推送事件: 刷新对应页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(String event) {
        switch (event) {
            case Constants.EVENT_UPDATE_HOME:
            case Constants.EVENT_UPDATE_VISIT:
                // The red-point calls run only once the home view exists, and they receive the
                // event string. The data refresh below still runs either way, through updatePage.
                if (mFragments[PAGE_HOME].getView() != null) {
                    ((HomeFragment) mFragments[PAGE_HOME]).setCommentRedPoint(event);
                    ((HomeFragment) mFragments[PAGE_HOME]).setRedPoint(event);
                }
                updatePage(PAGE_HOME);
                break;
            case Constants.EVENT_UPDATE_ADVISORY:
                updatePage(PAGE_CONVERSATION);
                break;
            case Constants.EVENT_UPDATE_PATIENT:
                updatePage(PAGE_CONTACTS);
                break;
            default:
                break;
        }
    }

    private void updatePage(int page) {
        if (mFragments[page] != null && mFragments[page].isAdded()) {
            mFragments[page].updateView();
        }
    }

    @Override
    public void onBackPressed() {
        // Back moves the task to the background instead of finishing, so this activity and its
        // tabs stay alive.
        moveTaskToBack(true);
    }
}
