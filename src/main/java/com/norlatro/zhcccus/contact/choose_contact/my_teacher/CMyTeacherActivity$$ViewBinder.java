/*
 * Binds the teacher-picker screen's views into CMyTeacherActivity's fields and routes three of its
 * clicks to the activity's single affirm handler. The activity's affirm method tells the clicks
 * apart by view id.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_teacher;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class CMyTeacherActivity$$ViewBinder<T extends CMyTeacherActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when the id is not in
   * the inflated layout, so each of these ids must exist in activity_cmy_friend.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_choose_contact, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_choose_contact, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_public_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bt_is_affirm, "field 'btCount' and method 'affirm'");
    target.btCount = finder.castView(view, R.id.bt_is_affirm, "field 'btCount'");
    // DebouncingOnClickListener drops clicks that arrive too quickly after another, so a double
    // tap on confirm posts only one refresh.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all_choose_friend, "field 'allChoose' and method 'affirm'");
    target.allChoose = finder.castView(view, R.id.cb_all_choose_friend, "field 'allChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    target.llIsHaveDate = finder.castView(view, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    // The back text view gets no field and is bound only for its click.
    view = finder.findRequiredView(source, R.id.tv_choose_contact_back, "method 'affirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.affirm(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.recyclerView = null;
    target.tvTitle = null;
    target.btCount = null;
    target.allChoose = null;
    target.llIsHaveDate = null;
  }
}
