/*
 * Connects the classmate screen's layout views to five fields of the activity and wires the back
 * button to its onClick. bind finds each view by id with findRequiredView, casts it to the field's
 * type and stores it on the target. unbind sets the same fields to null.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class MyClassMateActivity$$ViewBinder<T extends MyClassMateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_my_class_mates_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_my_class_mates_list, "field 'recyclerView'");
    // The back button view found here is used twice: it is stored in ivBack and it also gets the
    // click listener below.
    view = finder.findRequiredView(source, R.id.iv_my_class_mates_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_my_class_mates_back, "field 'ivBack'");
    // DebouncingOnClickListener drops further taps that arrive before the next frame, so a burst
    // of taps on back reaches onClick, and finish, once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    target.llIsHaveDate = finder.castView(view, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
  }

  /**
   * Clears exactly the five fields bind assigned; the click listener set on the back button is
   * left in place.
   */
  @Override public void unbind(T target) {
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.llIsHaveDate = null;
    target.search_text = null;
  }
}
