package com.norlatro.zhcccus.AlumniCircle.Adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.norlatro.zhcccus.AlumniCircle.Fragment.labelFragment;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;

import java.util.List;

/**
 * Builds one labelFragment page per label. Each fragment gets the label's TYPE_ID as "type", its
 * page position, and the titleBar and tablayout values from the constructor as arguments. Page
 * titles are the labels' TYPE_NAME.
 */
public class labelPagerAdapter extends FragmentPagerAdapter {

    /**
     * Held by reference, so the page count and titles follow the caller's list.
     */
    private List<labelBean> labelBeans ;

    private int titleBar;

    private int tablayout;

    public labelPagerAdapter(FragmentManager fm, List<labelBean> labelBeans,int titleBar,int tablayout) {
        super(fm);
        this.labelBeans = labelBeans;
        this.titleBar = titleBar;
        this.tablayout = tablayout;
    }

    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when it has no fragment for the position yet, so
        // the bundle is read when the page is first created.
        Bundle bundle = new Bundle();
        bundle.putString("type",labelBeans.get(position).getTYPE_ID());
        bundle.putInt("position",position);
        bundle.putInt("titleBar",titleBar);
        bundle.putInt("tablayout",tablayout);
        labelFragment fragment = new labelFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getCount() {
        return labelBeans.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return labelBeans.get(position).getTYPE_NAME();
    }
}
