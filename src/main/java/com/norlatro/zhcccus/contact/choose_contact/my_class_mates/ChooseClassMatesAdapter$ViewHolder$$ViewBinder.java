/*
 * Looks up the five child views of a row by id and stores them in the fields of a
 * ChooseClassMatesAdapter.ViewHolder, and clears those fields again in unbind. ButterKnife.bind in
 * the ViewHolder constructor reaches this binder, so the fields are filled before onBindViewHolder
 * reads them.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class_mates;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ChooseClassMatesAdapter$ViewHolder$$ViewBinder<T extends ChooseClassMatesAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails with the quoted field description when an id is missing, so the row
    // layout must contain all five ids.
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

  @Override
  public void unbind(T target) {
    target.box = null;
    target.valid = null;
    target.name = null;
    target.headPortrait = null;
    target.sf = null;
  }
}
