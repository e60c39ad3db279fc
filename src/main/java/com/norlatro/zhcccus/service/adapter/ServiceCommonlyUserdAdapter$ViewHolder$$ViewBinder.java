/*
 * Connects ServiceCommonlyUserdAdapter.ViewHolder to the item_service row: bind finds the required
 * icon and name views by id, casts them to the holder's field types and stores them, and unbind
 * sets both fields back to null. If either view is missing, findRequiredView fails.
 */
package com.norlatro.zhcccus.service.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ServiceCommonlyUserdAdapter$ViewHolder$$ViewBinder<T extends ServiceCommonlyUserdAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_item_service_icon, "field 'ivServiceIcon'");
    target.ivServiceIcon = finder.castView(view, R.id.iv_item_service_icon, "field 'ivServiceIcon'");
    view = finder.findRequiredView(source, R.id.tv_item_service_name, "field 'tvServiceName'");
    target.tvServiceName = finder.castView(view, R.id.tv_item_service_name, "field 'tvServiceName'");
  }

  @Override
  public void unbind(T target) {
    target.ivServiceIcon = null;
    target.tvServiceName = null;
  }
}
