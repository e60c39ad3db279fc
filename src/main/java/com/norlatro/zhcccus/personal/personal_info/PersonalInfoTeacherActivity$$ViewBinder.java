/*
 * Wires the activity's seven annotated view fields to views looked up in the bound source, sends
 * clicks on three views to its onClick, and clears those fields again on unbind. The header image
 * is both a field and a click target, while the back button and the telephone row only get click
 * listeners.
 */
package com.norlatro.zhcccus.personal.personal_info;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class PersonalInfoTeacherActivity$$ViewBinder<T extends com.norlatro.zhcccus.personal.personal_info.PersonalInfoTeacherActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    // One local view is reused for every lookup. findRequiredView fails with the given description
    // if the id is absent, so each listed id must exist in the inflated layout.
    View view;
    view = finder.findRequiredView(source, R.id.iv_personal_info_head, "field 'civPersonalInfoHeader' and method 'onClick'");
    target.civPersonalInfoHeader = finder.castView(view, R.id.iv_personal_info_head, "field 'civPersonalInfoHeader'");
    // DebouncingOnClickListener drops clicks that arrive in quick succession. doClick hands the
    // view to onClick, which switches on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_info_name, "field 'tvPersonalInfoName'");
    target.tvPersonalInfoName = finder.castView(view, R.id.tv_personal_info_name, "field 'tvPersonalInfoName'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvPersonalTitle'");
    target.tvPersonalTitle = finder.castView(view, R.id.tv_public_title, "field 'tvPersonalTitle'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_teacher_identity, "field 'Identity'");
    target.Identity = finder.castView(view, R.id.tv_personal_info_teacher_identity, "field 'Identity'");
    view = finder.findRequiredView(source, R.id.tv_work_id, "field 'tvWorkId'");
    target.tvWorkId = finder.castView(view, R.id.tv_work_id, "field 'tvWorkId'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_position, "field 'tvPosition'");
    target.tvPosition = finder.castView(view, R.id.tv_personal_info_position, "field 'tvPosition'");
    view = finder.findRequiredView(source, R.id.tv_personal_teacher_tel, "field 'tvPersonalTeacherTel'");
    target.tvPersonalTeacherTel = finder.castView(view, R.id.tv_personal_teacher_tel, "field 'tvPersonalTeacherTel'");
    // These two ids back no field, so each view is located only to attach the shared click
    // handler.
    view = finder.findRequiredView(source, R.id.iv_public_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_personal_info_tel, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    target.civPersonalInfoHeader = null;
    target.tvPersonalInfoName = null;
    target.tvPersonalTitle = null;
    target.Identity = null;
    target.tvWorkId = null;
    target.tvPosition = null;
    target.tvPersonalTeacherTel = null;
  }
}
