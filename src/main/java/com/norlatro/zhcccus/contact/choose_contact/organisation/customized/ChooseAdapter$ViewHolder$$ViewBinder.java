/*
 * Wires the five views of a person row into a ChooseAdapter.ViewHolder. bind looks up each view by
 * id in the given source and stores it, cast to the field's type, in the matching holder field.
 * unbind clears the same five fields so the holder no longer keeps the views.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.customized;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class ChooseAdapter$ViewHolder$$ViewBinder<T extends ChooseAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView fails with the given field description when the id is absent, so any
        // layout used with this holder must contain all five ids.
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

    @Override public void unbind(T target) {
        target.box = null;
        target.valid = null;
        target.name = null;
        target.headPortrait = null;
        target.sf = null;
    }
}
