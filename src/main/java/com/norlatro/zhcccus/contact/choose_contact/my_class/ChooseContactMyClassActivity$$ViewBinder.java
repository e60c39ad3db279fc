/*
 * Finds the activity's refresh layout, class list and empty-state view by id and stores them on
 * the target's fields. It also routes clicks on the back icon through a debouncing listener to the
 * target's onClick. unbind clears the three stored fields; the listener stays on the view.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class ChooseContactMyClassActivity$$ViewBinder<T extends ChooseContactMyClassActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the layout, and castView checks the view
    // against the field type, so layout edits must keep these ids and widget kinds.
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_my_class, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_my_class, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.ll_have_no_data, "field 'llHaveNoData'");
    target.llHaveNoData = finder.castView(view, R.id.ll_have_no_data, "field 'llHaveNoData'");
    // The back icon is looked up only to attach the listener, so it has no field and unbind has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.iv_my_class_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.llHaveNoData = null;
  }
}
