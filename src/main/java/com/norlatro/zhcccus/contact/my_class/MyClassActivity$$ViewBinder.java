/*
 * Wires MyClassActivity's views. bind looks up the refresh layout, the list and the empty-data
 * panel by id, casts each into the activity's fields, and attaches a click handler on the back
 * icon that forwards to the activity's onClick. findRequiredView throws if an id is absent from
 * the inflated layout, so the layout ids and these lookups must stay in step. unbind clears only
 * the three view fields and leaves the click listener on the view.
 */
package com.norlatro.zhcccus.contact.my_class;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class MyClassActivity$$ViewBinder<T extends MyClassActivity> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
        target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
        view = finder.findRequiredView(source, R.id.rv_my_class, "field 'recyclerView'");
        target.recyclerView = finder.castView(view, R.id.rv_my_class, "field 'recyclerView'");
        view = finder.findRequiredView(source, R.id.ll_have_no_data, "field 'llHaveNoData'");
        target.llHaveNoData = finder.castView(view, R.id.ll_have_no_data, "field 'llHaveNoData'");
        view = finder.findRequiredView(source, R.id.iv_my_class_back, "method 'onClick'");
        // Rapid repeat taps are debounced before they reach onClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind(T target) {
        target.swipeRefreshLayout = null;
        target.recyclerView = null;
        target.llHaveNoData = null;
    }
}
