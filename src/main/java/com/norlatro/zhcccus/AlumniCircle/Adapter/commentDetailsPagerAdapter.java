/*
 * Feeds a fixed list of fragments to a tabbed pager, with one title per page. titles must have at
 * least as many entries as fragments, or getPageTitle goes out of bounds.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 动态详情的评论/点赞/转发三个页面；page i shows fragments[i] under titles[i].
 */
public class commentDetailsPagerAdapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    private String[] titles;

    public commentDetailsPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments, String[] titles) {
        super(fm);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter asks for a fragment only when the manager does not already hold one
        // for this position.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles[position];
    }
}
