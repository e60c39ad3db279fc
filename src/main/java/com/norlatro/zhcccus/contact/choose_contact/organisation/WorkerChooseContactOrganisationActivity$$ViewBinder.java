/*
 * Binds the organisation chooser's refresh layout, list and empty view into the activity, and
 * sends the back icon's click to its onClick.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class WorkerChooseContactOrganisationActivity$$ViewBinder<T extends WorkerChooseContactOrganisationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_organisation, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_organisation, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.or_have_no_data, "field 'liNoData'");
    target.liNoData = finder.castView(view, R.id.or_have_no_data, "field 'liNoData'");
    // The back icon has no field and is bound only so its click reaches onClick.
    view = finder.findRequiredView(source, R.id.iv_organisation_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Clears the three view fields; the back icon's listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.liNoData = null;
  }
}
