/*
 * Binds the organisation name TextView of each adapter row into its ViewHolder.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class WorkerChooseContactOrganisationAdapter$ViewHolder$$ViewBinder<T extends WorkerChooseContactOrganisationAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_organisation_name, "field 'tvOrgName'");
    target.tvOrgName = finder.castView(view, R.id.tv_organisation_name, "field 'tvOrgName'");
  }

  /**
   * Clears the name field when the holder is unbound.
   */
  @Override public void unbind(T target) {
    target.tvOrgName = null;
  }
}
