/*
 * Wires the views in FragmentService's inflated layout into its fields and clears them again.
 * ButterKnife finds this class by the name of the fragment class, and calls it when
 * FragmentService calls ButterKnife.bind(this, view) in onCreateView. bind looks up each of the
 * ten ids in the source, casts each view to its field's type and assigns it straight to the
 * fragment's package-visible field. unbind sets the same ten fields back to null.
 */
package com.norlatro.zhcccus.service;

import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.youth.banner.Banner;

public class FragmentService$$ViewBinder<T extends FragmentService> implements ButterKnife.ViewBinder<T> {
    public FragmentService$$ViewBinder() {
    }

    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // findRequiredView fails with an error when the id is absent from source; the quoted
        // string names the field in that error.
        View view = (View)finder.findRequiredView(source, R.id.refreshLayout, "field \'refreshLayout\'");
        // castView turns a view of the wrong type into an error that names the field, instead of a
        // bare ClassCastException.
        target.refreshLayout = (SmartRefreshLayout)finder.castView(view, R.id.refreshLayout, "field \'refreshLayout\'");
        view = (View)finder.findRequiredView(source, R.id.banner, "field \'banner\'");
        target.banner = (Banner)finder.castView(view, R.id.banner, "field \'banner\'");
        view = (View)finder.findRequiredView(source, R.id.TJService, "field \'TJService\'");
        target.TJService = (LinearLayout)finder.castView(view, R.id.TJService, "field \'TJService\'");
        view = (View)finder.findRequiredView(source, R.id.BaseService, "field \'BaseService\'");
        target.BaseService = (TextView)finder.castView(view, R.id.BaseService, "field \'BaseService\'");
        view = (View)finder.findRequiredView(source, R.id.recommendService, "field \'recommendService\'");
        target.recommendService = (RecyclerView)finder.castView(view, R.id.recommendService, "field \'recommendService\'");
        view = (View)finder.findRequiredView(source, R.id.MyService, "field \'MyService\'");
        target.MyService = (RecyclerView)finder.castView(view, R.id.MyService, "field \'MyService\'");
        view = (View)finder.findRequiredView(source, R.id.ServiceList, "field \'ServiceList\'");
        target.ServiceList = (LinearLayout)finder.castView(view, R.id.ServiceList, "field \'ServiceList\'");
        view = (View)finder.findRequiredView(source, R.id.title, "field \'title\'");
        target.title = (TextView)finder.castView(view, R.id.title, "field \'title\'");
        view = (View)finder.findRequiredView(source, R.id.line, "field \'line\'");
        target.line = (LinearLayout)finder.castView(view, R.id.line, "field \'line\'");
        view = (View)finder.findRequiredView(source, R.id.ScrollView, "field \'ScrollView\'");
        target.ScrollView = (NestedScrollView)finder.castView(view, R.id.ScrollView, "field \'ScrollView\'");
    }

    /**
     * Clears the same ten fields that bind assigned, so the fragment keeps no references to
     * detached views.
     */
    @Override
    public void unbind(T target) {
        target.refreshLayout = null;
        target.banner = null;
        target.TJService = null;
        target.BaseService = null;
        target.recommendService = null;
        target.MyService = null;
        target.ServiceList = null;
        target.title = null;
        target.line = null;
        target.ScrollView = null;
    }
}
