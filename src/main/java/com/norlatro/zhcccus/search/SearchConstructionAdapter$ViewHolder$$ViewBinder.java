/*
 * Fills the five view fields of a SearchConstructionAdapter row holder from its inflated row and
 * clears them again. bind runs for each holder the adapter creates. unbind nulls the same fields
 * so the holder no longer points at the views.
 */
package com.norlatro.zhcccus.search;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

@SuppressWarnings("all")
public class SearchConstructionAdapter$ViewHolder$$ViewBinder<T extends com.norlatro.zhcccus.search.SearchConstructionAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each view is looked up by resource id with findRequiredView and then cast to the field's type
   * with castView. The quoted field name is what ButterKnife reports if a view is missing or has
   * the wrong type.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.iv_contact_icon, "field 'ivContactIcon'");
    target.ivContactIcon = (CircleImageView) finder.castView(view, R.id.iv_contact_icon, "field 'ivContactIcon'");
    view = (View) finder.findRequiredView(source, R.id.tv_contact_name, "field 'tvContactName'");
    target.tvContactName = (TextView) finder.castView(view, R.id.tv_contact_name, "field 'tvContactName'");
    view = (View) finder.findRequiredView(source, R.id.tv_last_message, "field 'tvLastMessage'");
    target.tvLastMessage = (TextView) finder.castView(view, R.id.tv_last_message, "field 'tvLastMessage'");
    view = (View) finder.findRequiredView(source, R.id.tv_last_time, "field 'tvLastTime'");
    target.tvLastTime = (TextView) finder.castView(view, R.id.tv_last_time, "field 'tvLastTime'");
    view = (View) finder.findRequiredView(source, R.id.ll_item_contact, "field 'llItemContact'");
    target.llItemContact = (LinearLayout) finder.castView(view, R.id.ll_item_contact, "field 'llItemContact'");
  }

  @Override public void unbind(T target) {
    target.ivContactIcon = null;
    target.tvContactName = null;
    target.tvLastMessage = null;
    target.tvLastTime = null;
    target.llItemContact = null;
  }
}
