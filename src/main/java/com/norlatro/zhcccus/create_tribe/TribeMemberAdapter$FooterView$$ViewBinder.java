/*
 * Binds the ci_add_delete view of a footer item into TribeMemberAdapter.FooterView.circleImageView
 * through ButterKnife, failing if the id is absent. unbind sets that field back to null.
 */
package com.norlatro.zhcccus.create_tribe;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class TribeMemberAdapter$FooterView$$ViewBinder<T extends TribeMemberAdapter.FooterView>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ci_add_delete, "field 'circleImageView'");
    target.circleImageView = finder.castView(view, R.id.ci_add_delete, "field 'circleImageView'");
  }

  @Override public void unbind(T target) {
    target.circleImageView = null;
  }
}
