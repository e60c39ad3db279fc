/*
 * Looks up the five child views of a contact row by resource id, casts each to its field type and
 * stores it on the view holder; unbind clears those same fields.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.under_branch;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ChooseContactUnderBranchAdapter$ViewHolder$$ViewBinder<T extends ChooseContactUnderBranchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup is required, so a row layout missing any of these ids fails here instead of
   * leaving a null field, and the message string names that field in the failure.
   */
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box, "field 'box'");
    target.box = finder.castView(view, R.id.box, "field 'box'");
    view = finder.findRequiredView(source, R.id.valid, "field 'valid'");
    target.valid = finder.castView(view, R.id.valid, "field 'valid'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.headPortrait, "field 'headPortrait'");
    view = finder.findRequiredView(source, R.id.sf, "field 'sf'");
    target.sf = finder.castView(view, R.id.sf, "field 'sf'");
  }

  /**
   * Sets the same five fields back to null so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.box = null;
    target.valid = null;
    target.name = null;
    target.headPortrait = null;
    target.sf = null;
  }
}
