/*
 * Serves a fixed list of fragments to a ViewPager by position, with the page count equal to the
 * list size. The list is kept by reference, so changes the caller makes to it are seen here.
 */
package com.solnerio.bjhzy.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of a ViewPager, one fragment each.
 */
public class MyFragmentAdapter extends FragmentPagerAdapter {

    private final ArrayList<Fragment> mFragments;

    public MyFragmentAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        mFragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public int getCount() {
        return mFragments.size();
    }
}
