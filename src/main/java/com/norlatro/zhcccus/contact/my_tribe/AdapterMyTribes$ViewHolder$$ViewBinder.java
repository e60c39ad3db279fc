/*
 * ButterKnife binder for AdapterMyTribes.ViewHolder that finds the name, count, icon and row
 * container views inside one inflated row, throwing if any of them is missing. unbind sets all
 * four fields back to null.
 */
package com.norlatro.zhcccus.contact.my_tribe;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class AdapterMyTribes$ViewHolder$$ViewBinder<T extends com.norlatro.zhcccus.contact.my_tribe.AdapterMyTribes.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_tribes_name, "field 'tvMyTribesName'");
    target.tvMyTribesName = finder.castView(view, R.id.tv_my_tribes_name, "field 'tvMyTribesName'");
    view = finder.findRequiredView(source, R.id.tv_my_tribes_count, "field 'tvMyTribesCount'");
    target.tvMyTribesCount = finder.castView(view, R.id.tv_my_tribes_count, "field 'tvMyTribesCount'");
    view = finder.findRequiredView(source, R.id.civ_my_tribes_icon, "field 'civMyTribesIcon'");
    target.civMyTribesIcon = finder.castView(view, R.id.civ_my_tribes_icon, "field 'civMyTribesIcon'");
    // The row's root container is stored as itemContact; onBindViewHolder attaches the tap handler
    // that opens the chat to it.
    view = finder.findRequiredView(source, R.id.item_my_tribe, "field 'itemContact'");
    target.itemContact = finder.castView(view, R.id.item_my_tribe, "field 'itemContact'");
  }

  @Override
  public void unbind(T target) {
    target.tvMyTribesName = null;
    target.tvMyTribesCount = null;
    target.civMyTribesIcon = null;
    target.itemContact = null;
  }
}
