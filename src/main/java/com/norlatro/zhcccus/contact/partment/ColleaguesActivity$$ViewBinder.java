/*
 * Looks up each view the activity needs by resource id in the source and stores it in the matching
 * activity field; the finder's required-view lookup fails at bind time if an id is missing from
 * the layout. The back image also gets a click listener that forwards taps to the activity's
 * onClick. unbind clears the same six fields, so the fields are usable only between bind and
 * unbind.
 */
package com.norlatro.zhcccus.contact.partment;

import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class ColleaguesActivity$$ViewBinder<T extends ColleaguesActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
    view = finder.findRequiredView(source, R.id.rv_my_class_mates_list, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_my_class_mates_list, "field 'recyclerView'");
    // The back view is looked up once and used for both the field and the listener, so the
    // listener sits on the same view stored in ivBack.
    view = finder.findRequiredView(source, R.id.iv_my_class_mates_back, "field 'ivBack' and method 'onClick'");
    target.ivBack = finder.castView(view, R.id.iv_my_class_mates_back, "field 'ivBack'");
    // ButterKnife's debouncing listener ignores a repeat click that arrives before the previous
    // one has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'liNoData'");
    target.liNoData = finder.castView(view, R.id.ll_is_have_data, "field 'liNoData'");
    view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
    target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
    view = finder.findRequiredView(source, R.id.title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.title, "field 'tvTitle'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; the click listener stays attached to the back view.
    target.swipeRefreshLayout = null;
    target.recyclerView = null;
    target.ivBack = null;
    target.liNoData = null;
    target.search_text = null;
    target.tvTitle = null;
  }
}
