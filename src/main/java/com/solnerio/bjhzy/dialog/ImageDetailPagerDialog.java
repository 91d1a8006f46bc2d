/*
 * An Activity that pages through several pictures. onCreate reads the URL list from the intent,
 * builds one ImageFragment per entry, hands the pages to a ViewPager through MyFragmentAdapter,
 * and jumps to the requested start page.
 */
package com.solnerio.bjhzy.dialog;

import android.os.Bundle;
import android.text.TextUtils;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.syk.baseLib.ioc.BindView;
import com.syk.baseLib.ioc.ViewUtils;
import com.solnerio.bjhzy.R;
import com.solnerio.bjhzy.adapter.MyFragmentAdapter;
import com.solnerio.bjhzy.base.BaseActivity;
import com.solnerio.bjhzy.fragment.ImageFragment;

import java.util.ArrayList;

/**
 * 查看大图（多张）: started as an Activity with "imageList" (the picture URLs) and "index" (the one
 * shown first, as a String); one zoomable ImageFragment page per picture.
 */
public class ImageDetailPagerDialog extends BaseActivity {

    @BindView(R.id.mViewPager)
    private ViewPager mViewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_image_pager);
        // Binding must follow setContentView, because the annotated ViewPager exists only once the
        // layout is inflated.
        ViewUtils.inject(this);
        ArrayList<Fragment> pages = new ArrayList<>();
        ArrayList<String> images = getIntent().getStringArrayListExtra("imageList");
        // A missing list leaves the pager with no pages rather than failing.
        if (images != null) {
            for (String image : images) {
                pages.add(ImageFragment.newInstance().setType(this, 0, image));
            }
        }
        mViewPager.setAdapter(new MyFragmentAdapter(getSupportFragmentManager(), pages));
        String index = getIntent().getStringExtra("index");
        // The start page arrives as a String, and null or empty means page 0; for example, "2"
        // opens the third picture.
        mViewPager.setCurrentItem(TextUtils.isEmpty(index) ? 0 : Integer.parseInt(index));
    }
}
