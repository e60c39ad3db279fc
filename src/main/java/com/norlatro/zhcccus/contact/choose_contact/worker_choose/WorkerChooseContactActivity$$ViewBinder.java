/*
 * Wires WorkerChooseContactActivity to its layout. bind looks up each required view in source and
 * stores four of them in the activity's fields. It attaches a debouncing click listener to seven
 * views, and each listener calls target.affirm with the clicked view, so affirm must tell them
 * apart by id. unbind only clears the four fields; the listeners stay on the views.
 */
package com.norlatro.zhcccus.contact.choose_contact.worker_choose;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class WorkerChooseContactActivity$$ViewBinder<T extends
		WorkerChooseContactActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		View view;
		// findRequiredView fails, quoting the given description, when the id is absent from
		// source, so every id bound here must exist in the inflated layout.
		view = finder.findRequiredView(source, R.id.rv_worker_choose_contact,
				"field 'recyclerView'");
		target.recyclerView = finder.castView(view,
				R.id.rv_worker_choose_contact, "field 'recyclerView'");
		view = finder.findRequiredView(source,
				R.id.bt_worker_choose_contact_affirm,
				"field 'btWorkerChooseContactIsAffirm' and method 'affirm'");
		target.btWorkerChooseContactIsAffirm = finder.castView(view,
				R.id.bt_worker_choose_contact_affirm,
				"field 'btWorkerChooseContactIsAffirm'");
		// DebouncingOnClickListener drops a repeat click that arrives before the previous one has
		// been dispatched, so a fast double tap reaches affirm once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
		view = finder.findRequiredView(source, R.id.tv_have_no_date,
				"field 'reNoData'");
		target.reNoData = finder.castView(view, R.id.tv_have_no_date,
				"field 'reNoData'");
		view = finder.findRequiredView(source, R.id.cb_all_choose,
				"field 'allChoose' and method 'affirm'");
		target.allChoose = finder.castView(view, R.id.cb_all_choose,
				"field 'allChoose'");
		// Android toggles a CheckBox before calling its click listener, so affirm reads the
		// already-updated checked state of cb_all_choose.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
		// ****************联系人*****************
		view = finder.findRequiredView(source,
				R.id.ll_worker_choose_contact_organisation, "method 'affirm'");
		// From here the views are bound only for clicks and kept in no field, so the activity can
		// reach them only through the view passed to affirm.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
		view = finder.findRequiredView(source,
				R.id.ll_worker_choose_contact_colleagues, "method 'affirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
		view = finder.findRequiredView(source,
				R.id.ll_worker_choose_contact_class, "method 'affirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
		view = finder.findRequiredView(source,
				R.id.iv_worker_choose_contact_back, "method 'affirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
		view = finder.findRequiredView(source,
				R.id.tv_worker_choose_contact_cancel, "method 'affirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View view) {
				target.affirm(view);
			}
		});
	}

	@Override
	public void unbind(T target) {
		// Only the four stored references are cleared; the click listeners set in bind still hold
		// target.
		target.recyclerView = null;
		target.btWorkerChooseContactIsAffirm = null;
		target.reNoData = null;
		target.allChoose = null;
	}
}
