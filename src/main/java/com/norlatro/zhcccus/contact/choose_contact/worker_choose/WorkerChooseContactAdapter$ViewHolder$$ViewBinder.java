/*
 * Binds one check_item row into a WorkerChooseContactAdapter.ViewHolder. Each of the five child
 * views is looked up as required and cast to its field's type, so a missing id or a different view
 * class fails at bind time. unbind clears the same five fields. No click listeners are set here;
 * the adapter attaches them in onBindViewHolder.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class WorkerChooseContactAdapter$ViewHolder$$ViewBinder<T extends
		WorkerChooseContactAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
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

	@Override
	public void unbind(T target) {
		target.box = null;
		target.name = null;
		target.sf = null;
		target.valid = null;
		target.headPortrait=null;
	}
}
