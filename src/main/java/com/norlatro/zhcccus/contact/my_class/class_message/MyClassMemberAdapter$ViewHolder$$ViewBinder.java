package com.norlatro.zhcccus.contact.my_class.class_message;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

/**
 * Binds the five row views by id; every one must exist in item_my_classmates or binding throws.
 */
public class MyClassMemberAdapter$ViewHolder$$ViewBinder<T extends MyClassMemberAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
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

	/**
	 * Drops the view references so the holder no longer points at its views.
	 */
	@Override
	public void unbind(T target) {
		target.headPortrait = null;
		target.userName = null;
		target.item = null;
		target.identity = null;
		target.isRegister = null;
	}
}
