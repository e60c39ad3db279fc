/*
 * Binds a member cell's views: bind finds the avatar and name ids in the row view and casts each
 * into the holder's field, and unbind sets both fields back to null.
 */
package com.norlatro.zhcccus.qrcode;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class QRTribeDetailsAdapter$ViewHolder$$ViewBinder<T extends QRTribeDetailsAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Throws if the row layout has no view with this id.
    view = finder.findRequiredView(source, R.id.iv_tribe_member_icon, "field 'civMemberIcon'");
    target.civMemberIcon = finder.castView(view, R.id.iv_tribe_member_icon, "field 'civMemberIcon'");
    view = finder.findRequiredView(source, R.id.tv_tribe_member_name, "field 'tvMemberName'");
    target.tvMemberName = finder.castView(view, R.id.tv_tribe_member_name, "field 'tvMemberName'");
  }

  @Override
  public void unbind(T target) {
    target.civMemberIcon = null;
    target.tvMemberName = null;
  }
}
