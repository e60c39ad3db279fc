/*
 * Binds SearchActivity's views and click handling for ButterKnife. bind looks up each view by
 * resource id in the source, casts it to the type of the matching activity field and stores it
 * there. It then gives each of the back, clean-history and search icons a debounced click listener
 * that calls the activity's single onClick, which tells them apart by view id. unbind only clears
 * the eight view fields.
 */
package com.norlatro.zhcccus.search.stu;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class SearchActivity$$ViewBinder<T extends SearchActivity> implements ButterKnife.ViewBinder<T> {

  /**
   * Runs after the activity has set its layout. findRequiredView fails when an id is not found,
   * and the quoted description names the field or method in that error. castView converts the view
   * to the field's declared type, so a layout whose view type does not match fails here rather
   * than later.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.et_search_content, "field 'etSearchContent'");
    target.etSearchContent = finder.castView(view, R.id.et_search_content, "field 'etSearchContent'");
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
    view = finder.findRequiredView(source, R.id.iv_have_no_data, "field 'backView'");
    target.backView = finder.castView(view, R.id.iv_have_no_data, "field 'backView'");
    view = finder.findRequiredView(source, R.id.ll_have_no_data, "field 'linearLayout'");
    target.linearLayout = finder.castView(view, R.id.ll_have_no_data, "field 'linearLayout'");
    view = finder.findRequiredView(source, R.id.iv_search_back, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_clean_history_record, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_to_search, "method 'onClick'");
    ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the view fields are set to null. The click listeners set in bind stay attached to their
   * views.
   */
  @Override public void unbind(T target) {
    target.etSearchContent = null;
    target.tvIsHaveContact = null;
    target.tvIsHaveTribe = null;
    target.tvTeacher = null;
    target.tvFriend = null;
    target.recentlyContact = null;
    target.backView = null;
    target.linearLayout = null;
  }
}
