/*
 * Does the same lookups as the ContentViewHolders binder for TribeMemberAdapter.ViewHolder. bind
 * finds iv_tribe_member_icon and tv_tribe_member_name in source, casts them into ivIcon and
 * tvName, and fails if either id is missing. unbind nulls both fields.
 */
package com.norlatro.zhcccus.create_tribe;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class TribeMemberAdapter$ViewHolder$$ViewBinder<T extends TribeMemberAdapter.ViewHolder>
    implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_tribe_member_icon, "field 'ivIcon'");
    target.ivIcon = finder.castView(view, R.id.iv_tribe_member_icon, "field 'ivIcon'");
    view = finder.findRequiredView(source, R.id.tv_tribe_member_name, "field 'tvName'");
    target.tvName = finder.castView(view, R.id.tv_tribe_member_name, "field 'tvName'");
  }

  @Override public void unbind(T target) {
    target.ivIcon = null;
    target.tvName = null;
  }
}
