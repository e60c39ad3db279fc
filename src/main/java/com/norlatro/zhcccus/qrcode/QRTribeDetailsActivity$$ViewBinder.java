/*
 * Wires the room detail screen's views and clicks. bind looks up each required view by resource id
 * in the source and casts it into the matching field of the target activity. It also attaches
 * debounced click listeners to the back and join buttons, and both forward to the target's
 * onClick. unbind nulls the five view fields; the click listeners stay on their views.
 */
package com.norlatro.zhcccus.qrcode;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class QRTribeDetailsActivity$$ViewBinder<T extends QRTribeDetailsActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the layout, and the quoted text names the
    // field or method in that error.
    view = finder.findRequiredView(source, R.id.rv_qr_tribe_member, "field 'rvQrTribeMemberList'");
    target.rvQrTribeMemberList = finder.castView(view, R.id.rv_qr_tribe_member, "field 'rvQrTribeMemberList'");
    view = finder.findRequiredView(source, R.id.tv_qr_tribe_details_name, "field 'tvQrTribeDetailsName'");
    target.tvQrTribeDetailsName = finder.castView(view, R.id.tv_qr_tribe_details_name, "field 'tvQrTribeDetailsName'");
    view = finder.findRequiredView(source, R.id.tv_qr_tribe_details_member, "field 'tvQrTribeDetailsMemberCount'");
    target.tvQrTribeDetailsMemberCount = finder.castView(view, R.id.tv_qr_tribe_details_member, "field 'tvQrTribeDetailsMemberCount'");
    view = finder.findRequiredView(source, R.id.tv_qr_tribe_details_notice, "field 'tvQrTribeDetailsNotice'");
    target.tvQrTribeDetailsNotice = finder.castView(view, R.id.tv_qr_tribe_details_notice, "field 'tvQrTribeDetailsNotice'");
    view = finder.findRequiredView(source, R.id.civ_qr_tribe_details_logo, "field 'civQrTribeDetailsLogo'");
    target.civQrTribeDetailsLogo = finder.castView(view, R.id.civ_qr_tribe_details_logo, "field 'civQrTribeDetailsLogo'");
    view = finder.findRequiredView(source, R.id.bt_qr_tribe_details_back, "method 'onClick'");
    // A DebouncingOnClickListener ignores a tap that comes before the previous click has been
    // handled, so a fast double tap calls onClick once. Both buttons share one onClick, which
    // tells them apart by view id.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.bt_qr_join_tribe, "method 'onClick'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          android.view.View p0
        ) {
          target.onClick(p0);
        }
      });
  }

  @Override
  public void unbind(T target) {
    target.rvQrTribeMemberList = null;
    target.tvQrTribeDetailsName = null;
    target.tvQrTribeDetailsMemberCount = null;
    target.tvQrTribeDetailsNotice = null;
    target.civQrTribeDetailsLogo = null;
  }
}
