/*
 * Shows four pages of common phrases in a ViewPager, one NewCyyFragment per page with types "1" to
 * "4". Four radio buttons and page swipes are kept in step through initTab, which marks one button
 * selected and moves the pager. The operate button's own label holds the edit state: " 编辑 "
 * switches the current page into editing, and " 完成 " calls refreshView on it. EventBus events
 * carrying a 1-based index are routed on the main thread to the matching page.
 */
package com.solnerio.bjhzy.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.OnClick;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MyFragmentAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.bean.CyyBean;
import com.solnerio.bjhzy.bean.UploadCyyBean;
import com.solnerio.bjhzy.fragment.NewCyyFragment;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

//查看更新创建常用语
public class NewCyyActivity extends BaseActivity {
    @BindView(R.id.tv_title)
    private TextView mTitle;
    @BindView(R.id.rg1)
    private RadioButton rg1;
    @BindView(R.id.rg2)
    private RadioButton rg2;
    @BindView(R.id.rg3)
    private RadioButton rg3;
    @BindView(R.id.rg4)
    private RadioButton rg4;
    @BindView(R.id.tv_operate)
    private TextView tv_operate;
    @BindView(R.id.mViewPager)
    private ViewPager mViewPager;

    private int tag;
    /**
     * List position equals tab position: index i holds the fragment of type i+1, which the event
     * handlers rely on.
     */
    private ArrayList<Fragment> mFragmentList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cyy);
        ViewUtils.inject(this);
        initView();
        initData();
    }

    private void initData() {
        initFragments();
    }

    /**
     * Clears all four buttons and selects only the one for index; an index outside 0 to 3 leaves
     * none selected.
     */
    private void initTab(int index) {
        tag = index;
        rg1.setSelected(false);
        rg2.setSelected(false);
        rg3.setSelected(false);
        rg4.setSelected(false);
        switch (index) {
            case 0:
                rg1.setSelected(true);
                break;
            case 1:
                rg2.setSelected(true);
                break;
            case 2:
                rg3.setSelected(true);
                break;
            case 3:
                rg4.setSelected(true);
                break;
        }
        // When the page changes, this fires onPageSelected, which calls initTab again with the
        // same index; that second call changes nothing and triggers no further callback, so there
        // is no loop.
        mViewPager.setCurrentItem(index);
    }


    private void initFragments() {
        // All four fragments share one empty Bundle; only setType tells them apart.
        Bundle bundle = new Bundle();
        mFragmentList.add(NewCyyFragment.newInstance(bundle).setType("1"));
        mFragmentList.add(NewCyyFragment.newInstance(bundle).setType("2"));
        mFragmentList.add(NewCyyFragment.newInstance(bundle).setType("3"));
        mFragmentList.add(NewCyyFragment.newInstance(bundle).setType("4"));

        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), mFragmentList));
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                initTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mViewPager.setCurrentItem(0);
        // With four pages, a limit of 3 keeps every page alive, so the fragments looked up by the
        // event handlers stay attached.
        mViewPager.setOffscreenPageLimit(3);
    }

    private void initView() {
        mTitle.setText("常用语");
        tv_operate.setText(" 编辑 ");
    }

    @OnClick({R.id.iv_back, R.id.tv_operate, R.id.rg1, R.id.rg2, R.id.rg3, R.id.rg4})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                onBackPressed();
                break;
            case R.id.tv_operate:
                // The state is read from the label, so the padded strings here and in initView
                // must match exactly.
                if (tv_operate.getText().toString().equals(" 编辑 ")) {
                    tv_operate.setText(" 完成 ");
                    // Only the page on screen receives EditView or refreshView.
                    NewCyyFragment cyyFragment = (NewCyyFragment) mFragmentList.get(mViewPager.getCurrentItem());
                    cyyFragment.EditView();
                } else {
                    tv_operate.setText(" 编辑 ");
                    NewCyyFragment cyyFragment = (NewCyyFragment) mFragmentList.get(mViewPager.getCurrentItem());
                    cyyFragment.refreshView();
                }
                break;
            case R.id.rg1:
                initTab(0);
                break;
            case R.id.rg2:
                initTab(1);
                break;
            case R.id.rg3:
                initTab(2);
                break;
            case R.id.rg4:
                initTab(3);
                break;
        }


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(CyyBean cyyBean) {
        // The bean's index is 1-based, so index "2" selects list position 1, the type "2" page.
        NewCyyFragment cyyFragment = (NewCyyFragment) mFragmentList.get(Integer.valueOf(cyyBean.getIndex()) - 1);
        cyyFragment.AddView(cyyBean);

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(UploadCyyBean uploadCyyBean) {
        // The page comes from the inner bean's index, while the outer index and the new content
        // are handed to that page's UploadView.
        NewCyyFragment cyyFragment = (NewCyyFragment) mFragmentList.get(Integer.valueOf(uploadCyyBean.getBean().getIndex()) - 1);
        cyyFragment.UploadView(uploadCyyBean.getIndex(), uploadCyyBean.getBean().getContent());
    }


}
