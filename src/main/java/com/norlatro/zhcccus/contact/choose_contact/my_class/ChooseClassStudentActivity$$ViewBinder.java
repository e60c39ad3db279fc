/*
 * Wires ChooseClassStudentActivity's views by id. It fills the list, title, confirm button,
 * select-all checkbox and empty-data layout fields. It routes clicks on the confirm button, the
 * checkbox and the back view to the activity's single onClick. Clicks go through ButterKnife's
 * debouncing listener, which drops a click that arrives right after another. Every lookup is
 * required, so a layout missing any id fails at bind time.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class ChooseClassStudentActivity$$ViewBinder<T extends ChooseClassStudentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_choose_contact, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_choose_contact, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_public_title, "field 'tvTitle'");
    view = finder.findRequiredView(source, R.id.bt_is_affirm, "field 'btCount' and method 'onClick'");
    target.btCount = finder.castView(view, R.id.bt_is_affirm, "field 'btCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cb_all_choose_friend, "field 'allChoose' and method 'onClick'");
    target.allChoose = finder.castView(view, R.id.cb_all_choose_friend, "field 'allChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'll_is_have_data'");
    target.ll_is_have_data = finder.castView(view, R.id.ll_is_have_data, "field 'll_is_have_data'");
    // The back view gets only a click handler and no field, because the activity keeps no
    // reference to it.
    view = finder.findRequiredView(source, R.id.tv_choose_contact_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay on the views.
   */
  @Override
  public void unbind(T target) {
    target.recyclerView = null;
    target.tvTitle = null;
    target.btCount = null;
    target.allChoose = null;
    target.ll_is_have_data = null;
  }
}
