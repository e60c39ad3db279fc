/*
 * Binds the contact fragment's five views by resource id: bind looks up each view in the source
 * and stores it, cast, in the matching field, and unbind sets the same fields back to null.
 */
package com.norlatro.zhcccus.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FragmentContact$$ViewBinder<T extends FragmentContact> implements ButterKnife.ViewBinder<T> {
  /**
   * Each findRequiredView call fails if the id is not in the layout, and the quoted string names
   * the field in that error, so a layout lacking any of these five ids stops binding.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    target.swiperefreshlayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swiperefreshlayout'");
    view = finder.findRequiredView(source, R.id.rv_contact, "field 'rvContact'");
    target.rvContact = finder.castView(view, R.id.rv_contact, "field 'rvContact'");
    view = finder.findRequiredView(source, R.id.tv_have_no_date, "field 'tvHavaNodata'");
    target.tvHavaNodata = finder.castView(view, R.id.tv_have_no_date, "field 'tvHavaNodata'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    target.line = finder.castView(view, R.id.line, "field 'line'");
  }

  /**
   * Clears exactly the fields bind set, so the fragment keeps no references to views from a layout
   * that is gone.
   */
  @Override public void unbind(T target) {
    target.swiperefreshlayout = null;
    target.rvContact = null;
    target.tvHavaNodata = null;
    target.title = null;
    target.line = null;
  }
}
