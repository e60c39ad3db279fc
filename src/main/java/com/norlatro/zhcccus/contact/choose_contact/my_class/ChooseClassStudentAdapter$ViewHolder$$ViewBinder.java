/*
 * Binds each row's checkbox, registration label, name, avatar and role text to
 * ChooseClassStudentAdapter.ViewHolder by id, and clears them on unbind. Every lookup is required,
 * so a row layout without one of these ids fails when a holder is built. The holder's constructor
 * is what triggers this bind.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ChooseClassStudentAdapter$ViewHolder$$ViewBinder<T extends ChooseClassStudentAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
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
   * Clearing releases the holder's references to the row's views.
   */
  @Override
  public void unbind(T target) {
    target.box = null;
    target.valid = null;
    target.name = null;
    target.headPortrait = null;
    target.sf = null;
  }
}
