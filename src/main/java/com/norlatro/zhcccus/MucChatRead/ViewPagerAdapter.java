/*
 * Backs a ViewPager with a list of fragments supplied by the caller. The page count and the pages
 * come straight from that list, and the titles come from a fixed two-entry array, so the list
 * order must match the titles.
 */
package com.norlatro.zhcccus.MucChatRead;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 消息接收人列表的两页：未读 (ReadNoFragment) first, then 已读 (ReadFragment); the tab titles come from here.
 */
public class ViewPagerAdapter extends FragmentPagerAdapter {

    private static final String[] TITLES = {"未读", "已读"};

    private List<Fragment> list;

    public ViewPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Positions past the second page get a null title; with a three-fragment list, position 2
        // has no title.
        return position < TITLES.length ? TITLES[position] : null;
    }
}
