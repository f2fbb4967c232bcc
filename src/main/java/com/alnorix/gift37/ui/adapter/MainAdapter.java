/*
 * Pager adapter that serves fragments from a list supplied by the caller. getItem indexes straight
 * into that list, and getCount is the list's size.
 */
package com.alnorix.gift37.ui.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 首页底部tab对应的页面适配器
 */
public class MainAdapter extends FragmentPagerAdapter {

    private List<Fragment> mFragments;

    public MainAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        // Keeps the caller's list itself rather than a copy, and a position past its end makes
        // getItem throw.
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
