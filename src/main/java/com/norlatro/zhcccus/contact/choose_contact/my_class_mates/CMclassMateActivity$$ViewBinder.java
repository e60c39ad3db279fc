/*
 * Finds the classmates screen's list, title, confirm button, select-all checkbox and empty-state
 * container by id and stores them on the target. The confirm button, the checkbox and the back
 * text share one handler, affirm, which tells them apart by view id. Each is wrapped in a
 * debouncing listener so quick repeated clicks are filtered. unbind clears the five stored fields.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_class_mates;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class CMclassMateActivity$$ViewBinder<T extends CMclassMateActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_choose_contact, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_choose_contact, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_public_title, "field 'tvTitle'");
    // One lookup serves both the field and the click binding for the confirm button.
    view = finder.findRequiredView(source, R.id.bt_is_affirm, "field 'btCount' and method 'affirm'");
    target.btCount = finder.castView(view, R.id.bt_is_affirm, "field 'btCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.affirm(p0);
      }
    });
    // The checkbox is bound the same way, so toggling select-all also goes through affirm.
    view = finder.findRequiredView(source, R.id.cb_all_choose_friend, "field 'allChoose' and method 'affirm'");
    target.allChoose = finder.castView(view, R.id.cb_all_choose_friend, "field 'allChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0
      ) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    target.llIsHaveDate = finder.castView(view, R.id.ll_is_have_data, "field 'llIsHaveDate'");
    // The back text is looked up only to attach the listener and is not kept in a field.
    view = finder.findRequiredView(source, R.id.tv_choose_contact_back, "method 'affirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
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
    target.btCount = null;
    target.allChoose = null;
    target.llIsHaveDate = null;
  }
}
