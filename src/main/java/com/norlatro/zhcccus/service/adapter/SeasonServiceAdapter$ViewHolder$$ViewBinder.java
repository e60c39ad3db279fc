/*
 * Connects SeasonServiceAdapter.ViewHolder to its row layout: bind looks up the required icon view
 * in the source by id, casts it and stores it in ivServiceIcon, and unbind sets that field back to
 * null.
 */
package com.norlatro.zhcccus.service.adapter;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.RoundAngleImageView;

public class SeasonServiceAdapter$ViewHolder$$ViewBinder<T extends SeasonServiceAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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
