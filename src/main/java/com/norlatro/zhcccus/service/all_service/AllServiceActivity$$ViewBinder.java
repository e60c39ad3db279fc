/*
 * Connects AllServiceActivity to its layout. bind finds the swipe-refresh container, the recycler
 * list and the title text by id and stores them in the activity's fields. It also sends clicks on
 * the back icon to the activity's onClick. findRequiredView fails when an id is missing from the
 * inflated view, so the ids and the layout must match.
 */
package com.norlatro.zhcccus.service.all_service;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class AllServiceActivity$$ViewBinder<T extends AllServiceActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_all_service, "field 'rvAllService'");
    target.rvAllService = finder.castView(view, R.id.rv_all_service, "field 'rvAllService'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_public_title, "field 'tvTitle'");
    // The back icon is kept in no field; only its debouncing listener holds the target, so unbind
    // has nothing to clear for it and leaves the listener attached.
    view = finder.findRequiredView(source, R.id.iv_all_service_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.rvAllService = null;
    target.tvTitle = null;
  }
}
