/*
 * Binds the five views of one contact row — checkbox, name, the sf text, the valid text and the
 * round avatar — into a ChooseContactAdapter.ViewHolder, each looked up by id as required and cast
 * to its field type. The ViewHolder constructor starts this through ButterKnife.bind(this,
 * itemView), so every id must exist in the check_item layout. unbind sets all five references back
 * to null.
 */
package com.norlatro.zhcccus.contact.choose_contact.stu_choose;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class ChooseContactAdapter$ViewHolder$$ViewBinder<T extends ChooseContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.box, "field 'box'");
    target.box = finder.castView(view, R.id.box, "field 'box'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.sf, "field 'sf'");
    target.sf = finder.castView(view, R.id.sf, "field 'sf'");
    view = finder.findRequiredView(source, R.id.valid, "field 'valid'");
    target.valid = finder.castView(view, R.id.valid, "field 'valid'");
    view = finder.findRequiredView(source, R.id.headPortrait, "field 'headPortrait'");
    target.headPortrait = finder.castView(view, R.id.headPortrait, "field 'headPortrait'");
  }

  @Override public void unbind(T target) {
    target.box = null;
    target.name = null;
    target.sf = null;
    target.valid = null;
    target.headPortrait = null;
  }
}
