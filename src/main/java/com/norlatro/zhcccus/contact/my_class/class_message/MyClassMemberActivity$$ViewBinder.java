/*
 * ButterKnife view binder for the member-list screen: bind looks up each view the activity needs
 * in its inflated layout, casts it and stores it in the activity's package-visible field, and also
 * wires the back button to the activity's click handler. unbind clears those fields so the views
 * are no longer held through them.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class MyClassMemberActivity$$ViewBinder<T extends MyClassMemberActivity> implements ButterKnife.ViewBinder<T> {
	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails with an error naming the description string if the id is missing
		// from the layout, so a renamed id shows up at bind time rather than as a later null
		// field.
		view = finder.findRequiredView(source, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
		target.swipeRefreshLayout = finder.castView(view, R.id.swiperefreshlayout, "field 'swipeRefreshLayout'");
		view = finder.findRequiredView(source, R.id.rv_my_class, "field 'recyclerView'");
		target.recyclerView = finder.castView(view, R.id.rv_my_class, "field 'recyclerView'");
		view = finder.findRequiredView(source, R.id.iv_have_no_data, "field 'backView'");
		target.backView = finder.castView(view, R.id.iv_have_no_data, "field 'backView'");
		view = finder.findRequiredView(source, R.id.ll_have_no_data, "field 'linearLayout'");
		target.linearLayout = finder.castView(view, R.id.ll_have_no_data, "field 'linearLayout'");
		view = finder.findRequiredView(source, R.id.search_text, "field 'search_text'");
		target.search_text = finder.castView(view, R.id.search_text, "field 'search_text'");
		view = finder.findRequiredView(source, R.id.title, "field 'title'");
		target.title = finder.castView(view, R.id.title, "field 'title'");
		view = finder.findRequiredView(source, R.id.titleLeft, "method 'onClick'");
		// The debouncing listener drops a second click that arrives before the first one has been
		// handled, so a double tap calls onClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(
					android.view.View p0
			) {
				target.onClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the bound fields are cleared; the click listener set on titleLeft stays on that
		// view.
		target.swipeRefreshLayout = null;
		target.recyclerView = null;
		target.backView = null;
		target.linearLayout = null;
		target.search_text = null;
		target.title = null;
	}
}
