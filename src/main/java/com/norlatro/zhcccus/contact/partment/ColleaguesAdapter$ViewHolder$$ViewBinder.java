/*
 * Finds the five row views of a colleague item by id in the source and stores them in the
 * ViewHolder's fields. The finder fails if an id is missing from the row layout. unbind sets the
 * same five fields back to null. The ViewHolder constructor depends on bind having run, because it
 * attaches its click listener to item straight afterwards.
 */
package com.norlatro.zhcccus.contact.partment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ColleaguesAdapter$ViewHolder$$ViewBinder<T extends ColleaguesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.headPortrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.userName, "field 'userName'");
    target.userName = finder.castView(view, R.id.userName, "field 'userName'");
    view = finder.findRequiredView(source, R.id.item, "field 'item'");
    target.item = finder.castView(view, R.id.item, "field 'item'");
    view = finder.findRequiredView(source, R.id.identity, "field 'identity'");
    target.identity = finder.castView(view, R.id.identity, "field 'identity'");
    view = finder.findRequiredView(source, R.id.isRegister, "field 'isRegister'");
    target.isRegister = finder.castView(view, R.id.isRegister, "field 'isRegister'");
  }

  @Override
  public void unbind(T target) {
    // Only the references are cleared; listeners set on these views remain.
    target.headPortrait = null;
    target.userName = null;
    target.item = null;
    target.identity = null;
    target.isRegister = null;
  }
}
