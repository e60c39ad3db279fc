/*
 * Supplies a fixed list of fragments to the message centre pager, one page per fragment in list
 * order.
 */
package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * 消息中心的评论/点赞/转发页面。The tabs carry custom views set by MessageCenterActivity, so no page
 * title is given here.
 */
public class messageCenterApapter extends FragmentPagerAdapter {

    private ArrayList<Fragment> fragments;

    public messageCenterApapter(FragmentManager fm, ArrayList<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // Returns the caller's own instances; FragmentPagerAdapter keeps them in the fragment
        // manager once added.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
