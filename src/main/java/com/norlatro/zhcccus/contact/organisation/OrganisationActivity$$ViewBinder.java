/*
 * Binds the organisation screen's views into the activity's fields and sends back-icon clicks to
 * the activity's onClick. bind looks up each required view by id through the finder, casts it to
 * the field's type and assigns it. The quoted description names the field or method for the
 * finder's error messages when a view is missing or has the wrong type. unbind nulls the stored
 * view fields again.
 */
package com.norlatro.zhcccus.contact.organisation;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

// Generated code from Butter Knife. Do not modify!
public class OrganisationActivity$$ViewBinder<T extends com.norlatro.zhcccus.contact.organisation.OrganisationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = (SwipeRefreshLayout) finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = (View) finder.findRequiredView(source, R.id.rv_organisation, "field 'recyclerView'");
    target.recyclerView = (RecyclerView) finder.castView(view, R.id.rv_organisation, "field 'recyclerView'");
    view = (View) finder.findRequiredView(source, R.id.or_have_no_data, "field 'liNoData'");
    target.liNoData = (LinearLayout) finder.castView(view, R.id.or_have_no_data, "field 'liNoData'");
    view = (View) finder.findRequiredView(source, R.id.school_name, "field 'schoolLinear'");
    target.schoolLinear = (LinearLayout) finder.castView(view, R.id.school_name, "field 'schoolLinear'");
    view = (View) finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = (TextView) finder.castView(view, R.id.search_text, "field 'search_text'");
    // The back icon is looked up only to attach the click listener; no field keeps it.
    view = (View) finder.findRequiredView(source, R.id.iv_organisation_back, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing base class drops rapid repeat taps, so a double tap on the back icon does
        // not reach onClick twice.
        @Override public void doClick(View p0) {
          target.onClick(p0);
        }
      });
  }

  /**
   * Only the five bound fields are cleared; the listener set on the back icon stays on that view.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.liNoData = null;
    target.schoolLinear = null;
    target.search_text = null;
  }
}
