/*
 * Binds four views from the activity's layout into its fields by id and attaches the back icon's
 * click to the activity's onClick. unbind clears those four fields again but leaves the click
 * listener set.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class UnderBranchActivity$$ViewBinder<T extends UnderBranchActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Each required lookup fails with an exception naming the field if the id is missing from the
    // layout, and castView converts the found view to the field's type.
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_organisation, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_organisation, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_part_name, "field 'tvPartName'");
    target.tvPartName = finder.castView(view, R.id.tv_part_name, "field 'tvPartName'");
    view = finder.findRequiredView(source, R.id.hsc_right, "field 'horizontalScrollView'");
    target.horizontalScrollView = finder.castView(view, R.id.hsc_right, "field 'horizontalScrollView'");
    view = finder.findRequiredView(source, R.id.iv_organisation_back, "method 'onClick'");
    // The debouncing listener ignores further clicks until the main thread has handled the first
    // one, so a quick double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View view) {
        target.onClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.tvPartName = null;
    target.horizontalScrollView = null;
  }
}
