/*
 * Wires the search activity's views for ButterKnife. bind looks up nine required views by resource
 * id and casts each into the matching field of the target. It also attaches click listeners that
 * forward the back, clear and search icons to target.onClick. unbind sets the nine fields back to
 * null, while the click listeners stay on the views.
 */
package com.norlatro.zhcccus.search.worker;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

/**
 * The type bound lets the same binder fill subclasses of the activity.
 */
public class SearchWorkerActivity$$ViewBinder<T extends SearchWorkerActivity> implements ViewBinder<T> {
  @Override public void bind(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, quoting the description string, if the id is not found in the
    // source. Every one of these ids must therefore exist in the inflated layout.
    view = finder.findRequiredView(source, R.id.list_view_people, "field 'rvSearchList'");
    // castView converts to the field's declared type, here a RecyclerView. A view of another type
    // fails with the same description.
    target.rvSearchList = finder.castView(view, R.id.list_view_people, "field 'rvSearchList'");
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
    view = finder.findRequiredView(source, R.id.iv_have_no_data, "field 'backView'");
    target.backView = finder.castView(view, R.id.iv_have_no_data, "field 'backView'");
    view = finder.findRequiredView(source, R.id.ll_have_no_data, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_have_no_data, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.tv_is_have_contanct, "field 'tvIsHaveContact'");
    target.tvIsHaveContact = finder.castView(view, R.id.tv_is_have_contanct, "field 'tvIsHaveContact'");
    view = finder.findRequiredView(source, R.id.tv_is_have_tribe, "field 'tvIsHaveTribe'");
    target.tvIsHaveTribe = finder.castView(view, R.id.tv_is_have_tribe, "field 'tvIsHaveTribe'");
    view = finder.findRequiredView(source, R.id.tv_teacher, "field 'tvTeacher'");
    target.tvTeacher = finder.castView(view, R.id.tv_teacher, "field 'tvTeacher'");
    view = finder.findRequiredView(source, R.id.tv_friend, "field 'tvFriend'");
    target.tvFriend = finder.castView(view, R.id.tv_friend, "field 'tvFriend'");
    view = finder.findRequiredView(source, R.id.contact_recently, "field 'recentlyContact'");
    target.recentlyContact = finder.castView(view, R.id.contact_recently, "field 'recentlyContact'");
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    // After one click, the debouncing listener ignores further clicks until a runnable it posts
    // re-enables them, so a fast double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    // All three icons share one handler, and target.onClick tells them apart by view id.
    view = finder.findRequiredView(source, R.id.iv_clean_history_record, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_search, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    // Only the fields are cleared here; the listeners set in bind remain attached to their views.
    target.rvSearchList = null;
    target.etSearchContent = null;
    target.backView = null;
    target.linearLayout = null;
    target.tvIsHaveContact = null;
    target.tvIsHaveTribe = null;
    target.tvTeacher = null;
    target.tvFriend = null;
    target.recentlyContact = null;
  }
}
