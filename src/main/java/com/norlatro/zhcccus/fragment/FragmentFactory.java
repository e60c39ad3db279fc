/*
 * Hands out one Fragment per bottom-tab radio button id, creating it on first request and keeping
 * it in a static cache shared by all callers until reset clears it. getCachesFragment lists the
 * instances created so far, always in tab order 1 to 5, and skips tabs that were never requested.
 */
package com.norlatro.zhcccus.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.util.SparseArrayCompat;

import com.norlatro.zhcccus.AlumniCircle.FragmentAlumni;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.contact.FragmentContact;
import com.norlatro.zhcccus.fragment.message.MessageFragment;
import com.norlatro.zhcccus.personal.FragmentPersonal;
import com.norlatro.zhcccus.service.FragmentService;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment工厂类
 */
public class FragmentFactory {

    private static SparseArrayCompat<Fragment> cachesFragment = new SparseArrayCompat<>();

    /**
     * 获取标签对应的Fragment,已创建的Fragment会被缓存
     */
    public static Fragment getFragment(int position) {
        Fragment fragment = cachesFragment.get(position);
        if (fragment == null) {
            switch (position) {
                case R.id.rb_tab_1:
                    fragment = new MessageFragment();
                    break;
                case R.id.rb_tab_2:
                    fragment = new FragmentService();
                    break;
                case R.id.rb_tab_3:
                    fragment = new FragmentAlumni();
                    break;
                case R.id.rb_tab_4:
                    fragment = new FragmentContact();
                    break;
                case R.id.rb_tab_5:
                    fragment = new FragmentPersonal();
                    break;
            }
            // Caches whatever the switch produced; for an id outside the five tabs that is null,
            // so later calls miss the cache again and keep returning null.
            cachesFragment.append(position, fragment);
        }
        return fragment;
    }

    /**
     * After clearing, the next getFragment call for each tab builds a fresh instance.
     */
    public static void reset() {
        cachesFragment.clear();
    }

    public static List<Fragment> getCachesFragment() {
        // If only tabs 1 and 3 were opened, the list holds the MessageFragment and then the
        // FragmentAlumni.
        List<Fragment> fragments = new ArrayList<>();
        Fragment fragment = cachesFragment.get(R.id.rb_tab_1);
        if (fragment != null) {
            fragments.add(fragment);
        }
        fragment = cachesFragment.get(R.id.rb_tab_2);
        if (fragment != null) {
            fragments.add(fragment);
        }
        fragment = cachesFragment.get(R.id.rb_tab_3);
        if (fragment != null) {
            fragments.add(fragment);
        }
        fragment = cachesFragment.get(R.id.rb_tab_4);
        if (fragment != null) {
            fragments.add(fragment);
        }
        fragment = cachesFragment.get(R.id.rb_tab_5);
        if (fragment != null) {
            fragments.add(fragment);
        }
        return fragments;
    }
}
