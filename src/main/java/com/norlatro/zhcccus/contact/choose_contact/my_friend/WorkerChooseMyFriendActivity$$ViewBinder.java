/*
 * Binds WorkerChooseMyFriendActivity's views by id into its five fields and sends clicks from the
 * confirm button, the select-all box and the back view to its affirm method. Each click goes
 * through DebouncingOnClickListener, which drops rapid repeat clicks. unbind clears the fields.
 */
package com.norlatro.zhcccus.contact.choose_contact.my_friend;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class WorkerChooseMyFriendActivity$$ViewBinder<T extends WorkerChooseMyFriendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rv_choose_contact, "field 'recyclerView'");
    target.recyclerView = finder.castView(view, R.id.rv_choose_contact, "field 'recyclerView'");
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'tvTitle'");
    target.tvTitle = finder.castView(view, R.id.tv_public_title, "field 'tvTitle'");
    // The confirm button is both stored as btCount and wired to affirm, and the description names
    // both, so a failed lookup says which binding needed the view.
    view = finder.findRequiredView(source, R.id.bt_is_affirm, "field 'btCount' and method 'affirm'");
    target.btCount = finder.castView(view, R.id.bt_is_affirm, "field 'btCount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirm(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_is_have_data, "field 'liNoData'");
    target.liNoData = finder.castView(view, R.id.ll_is_have_data, "field 'liNoData'");
    view = finder.findRequiredView(source, R.id.cb_all_choose_friend, "field 'allChoose' and method 'affirm'");
    target.allChoose = finder.castView(view, R.id.cb_all_choose_friend, "field 'allChoose'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirm(p0);
      }
    });
    // The back view is only wired for clicks, and no field keeps it, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.tv_choose_contact_back, "method 'affirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.affirm(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the fields are cleared; the click listeners stay on the views.
    target.recyclerView = null;
    target.tvTitle = null;
    target.btCount = null;
    target.liNoData = null;
    target.allChoose = null;
  }
}
