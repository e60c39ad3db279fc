/*
 * Finds the class-name text view inside a list row by id, stores it on the view holder's tvOrgName
 * field, and clears that field again in unbind.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class ChooseContactMyClassAdapter$ViewHolder$$ViewBinder<T extends ChooseContactMyClassAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_my_class_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_my_class_name, "field 'tvOrgName'");
  }

  @Override public void unbind(T target) {
    target.tvOrgName = null;
  }
}
