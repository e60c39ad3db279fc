/*
 * Looks up each required view of a ChooseContactActivity by resource id, casts it into the
 * activity's matching field, and routes clicks on five of those views to the activity's single
 * affirm method through debouncing click listeners. bind needs a view hierarchy that already holds
 * every id, so it runs after the layout is set. unbind only nulls the seven view fields and leaves
 * the click listeners on the views.
 */
package com.norlatro.zhcccus.contact.choose_contact.stu_choose;

import android.view.View;

import butterknife.ButterKnife;

import com.norlatro.zhcccus.R;

public class ChooseContactActivity$$ViewBinder<T extends ChooseContactActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_choose_contact, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_choose_contact, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_public_title, "field 'tvTitle'");
    // This checkbox is both a field and a click source, and affirm reads its checked state to
    // choose between selecting all rows and clearing them.
    view = finder.findRequiredView(source, R.id.cb_all_choose, "field 'cb_all_choose' and method 'affirm'");
    target.cb_all_choose = finder.castView(view, R.id.cb_all_choose, "field 'cb_all_choose'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_is_affirm, "field 'btIsAffirm' and method 'affirm'");
    target.btIsAffirm = finder.castView(view, R.id.bt_is_affirm, "field 'btIsAffirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_class_mates, "field 'tvMyClassMates' and method 'affirm'");
    target.tvMyClassMates = finder.castView(view, R.id.tv_my_class_mates, "field 'tvMyClassMates'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.affirm(p0);
      }
    });
    // The teacher row is bound as a field only; opening the teacher screen goes through the
    // tv_my_class click below.
    view = finder.findRequiredView(source, R.id.ll_my_teacer, "field 'tvMyTeacher'");
    target.tvMyTeacher = finder.castView(view, R.id.ll_my_teacer, "field 'tvMyTeacher'");
    view = finder.findRequiredView(source, R.id.tv_have_no_date, "field 'reNoData'");
    target.reNoData = finder.castView(view, R.id.tv_have_no_date, "field 'reNoData'");
    // The back view gets a click route but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.tv_choose_contact_back, "method 'affirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_my_class, "method 'affirm'");
    view.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.affirm(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvTitle = null;
    target.cb_all_choose = null;
    target.btIsAffirm = null;
    target.tvMyClassMates = null;
    target.tvMyTeacher = null;
    target.reNoData = null;
  }
}
