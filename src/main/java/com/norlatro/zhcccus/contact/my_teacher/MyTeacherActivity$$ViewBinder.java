/*
 * Connects MyTeacherActivity to its layout: bind looks up four views by id, casts each to its
 * field's type and stores it on the target, then gives the back button a click handler that
 * forwards to target.onClick. unbind clears those four fields again.
 */
package com.norlatro.zhcccus.contact.my_teacher;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class MyTeacherActivity$$ViewBinder<T extends MyTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the quoted description when the id is absent, so every id used
    // here must exist in the layout the activity sets before binding.
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_my_teacher, "field 'rvTeacher'");
    target.rvTeacher = finder.castView(view, R.id.rv_my_teacher, "field 'rvTeacher'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    target.llIsHaveDate = finder.castView(view, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    view = finder.findRequiredView(source, R.id.iv_my_teacher_back, "method 'onClick'");
    // DebouncingOnClickListener drops a click that follows another too quickly, so a rapid double
    // tap does not reach onClick twice in a row.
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
    target.rvTeacher = null;
    target.search_text = null;
    target.llIsHaveDate = null;
  }
}
