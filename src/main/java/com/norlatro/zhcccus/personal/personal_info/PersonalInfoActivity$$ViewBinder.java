/*
 * Connects the personal-info screen's views to the activity. bind looks up each required view by
 * resource id in the given source, casts it into the matching field of the target, and attaches
 * debounced click listeners that forward to the target's onClick. unbind clears the same twelve
 * fields. The head image is both stored and clickable, while the back button and the phone row are
 * only clicked and never stored. bind must run before any field is read, and after unbind every
 * bound field is null.
 */
package com.norlatro.zhcccus.personal.personal_info;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.util.CircleImageView;

public class PersonalInfoActivity$$ViewBinder<T extends com.norlatro.zhcccus.personal.personal_info.PersonalInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names both the field and the method, so a missing view reports which
    // binding failed; findRequiredView fails instead of returning null.
    view = finder.findRequiredView(source, R.id.iv_personal_info_head, "field 'civPersonalInfoHeader' and method 'onClick'");
    target.civPersonalInfoHeader = finder.castView(view, R.id.iv_personal_info_head, "field 'civPersonalInfoHeader'");
    // A debouncing listener drops a rapid repeat tap before it reaches onClick, so one tap cannot
    // open the chooser twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_personal_info_name, "field 'tvPersonalInfoName'");
    target.tvPersonalInfoName = finder.castView(view, R.id.tv_personal_info_name, "field 'tvPersonalInfoName'");
    view = finder.findRequiredView(source, R.id.tv_personal_info_class, "field 'tvPersonalInfoClass'");
    target.tvPersonalInfoClass = finder.castView(view, R.id.tv_personal_info_class, "field 'tvPersonalInfoClass'");
    view = finder.findRequiredView(source, R.id.tv_examinee_number, "field 'tvPersonalInfoExamineeNumber'");
    target.tvPersonalInfoExamineeNumber = finder.castView(view, R.id.tv_examinee_number, "field 'tvPersonalInfoExamineeNumber'");
    view = finder.findRequiredView(source, R.id.tv_origin_of_student, "field 'tvOrigin'");
    target.tvOrigin = finder.castView(view, R.id.tv_origin_of_student, "field 'tvOrigin'");
    view = finder.findRequiredView(source, R.id.ll_examinee_number, "field 'llExamineeNumber'");
    target.llExamineeNumber = finder.castView(view, R.id.ll_examinee_number, "field 'llExamineeNumber'");
    view = finder.findRequiredView(source, R.id.tv_student_id, "field 'tvStudentId'");
    target.tvStudentId = finder.castView(view, R.id.tv_student_id, "field 'tvStudentId'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvPersonalTitle'");
    target.tvPersonalTitle = finder.castView(view, R.id.tv_public_title, "field 'tvPersonalTitle'");
    view = finder.findRequiredView(source, R.id.tv_id_card_number, "field 'tvIdCardNumber'");
    target.tvIdCardNumber = finder.castView(view, R.id.tv_id_card_number, "field 'tvIdCardNumber'");
    // viewLine is assigned the plain View without a cast because the field is declared as View.
    view = finder.findRequiredView(source, R.id.view_line, "field 'viewLine'");
    target.viewLine = view;
    view = finder.findRequiredView(source, R.id.tv_personal_tel, "field 'tvPersonalTel'");
    target.tvPersonalTel = finder.castView(view, R.id.tv_personal_tel, "field 'tvPersonalTel'");
    view = finder.findRequiredView(source, R.id.identity, "field 'identity'");
    target.identity = finder.castView(view, R.id.identity, "field 'identity'");
    // The back button and the phone row only get a listener and no field holds them, which is why
    // unbind has nothing to clear for them.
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

  /**
   * Nulls every field that bind assigned, dropping the activity's view references; the listeners
   * stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.civPersonalInfoHeader = null;
    target.tvPersonalInfoName = null;
    target.tvPersonalInfoClass = null;
    target.tvPersonalInfoExamineeNumber = null;
    target.tvOrigin = null;
    target.llExamineeNumber = null;
    target.tvStudentId = null;
    target.tvPersonalTitle = null;
    target.tvIdCardNumber = null;
    target.viewLine = null;
    target.tvPersonalTel = null;
    target.identity = null;
  }
}
