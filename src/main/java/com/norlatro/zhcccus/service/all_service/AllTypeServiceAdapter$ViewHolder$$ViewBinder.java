/*
 * Fills an AllTypeServiceAdapter row holder from its item view. The rounded icon, the name text
 * and the add/remove button are found by id and cast into the holder's fields. Each lookup fails
 * when its id is missing from the row layout. unbind sets all three fields to null.
 */
package com.norlatro.zhcccus.service.all_service;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.RoundAngleImageView;

public class AllTypeServiceAdapter$ViewHolder$$ViewBinder<T extends AllTypeServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.riv_all_type_service, "field 'rvAllTypeServiceIcon'");
    target.rvAllTypeServiceIcon = finder.castView(view, R.id.riv_all_type_service, "field 'rvAllTypeServiceIcon'");
    view = finder.findRequiredView(source, R.id.tv_service_name, "field 'tvAllServiceName'");
    target.tvAllServiceName = finder.castView(view, R.id.tv_service_name, "field 'tvAllServiceName'");
    view = finder.findRequiredView(source, R.id.bt_is_add, "field 'btIsAdd'");
    target.btIsAdd = finder.castView(view, R.id.bt_is_add, "field 'btIsAdd'");
  }

  @Override
  public void unbind(T target) {
    target.rvAllTypeServiceIcon = null;
    target.tvAllServiceName = null;
    target.btIsAdd = null;
  }
}
