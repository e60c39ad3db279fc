/*
 * Connects ServiceRecommendedAdapter.ViewHolder to its row: bind finds the required icon view by
 * id, casts it to ImageView and stores it in ivServiceIcon, and unbind sets that field back to
 * null.
 */
package com.norlatro.zhcccus.service.adapter;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class ServiceRecommendedAdapter$ViewHolder$$ViewBinder<T extends ServiceRecommendedAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_season_or_recommended_service, "field 'ivServiceIcon'");
    target.ivServiceIcon = finder.castView(view, R.id.iv_season_or_recommended_service, "field 'ivServiceIcon'");
  }

  @Override
  public void unbind(T target) {
    target.ivServiceIcon = null;
  }
}
