/*
 * Connects CreateTribeActivity's fields to its views and routes their events back to the activity.
 * bind looks up each view by id, stores it in the matching field and adds listeners. Clicks on the
 * icon, the back text, the back image and the create button all go to the single onClick, and
 * edits of the notice view go to afterTextChanged. unbind clears the same fields so the activity
 * no longer holds those views.
 */
package com.norlatro.zhcccus.create_tribe;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

/**
 * T may be CreateTribeActivity or a subclass, so the binder can be used with either.
 */
public class CreateTribeActivity$$ViewBinder<T extends com.norlatro.zhcccus.create_tribe.CreateTribeActivity> implements ButterKnife.ViewBinder<T>{
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is not found in source, so
    // every view bound here has to exist in the layout.
    view = finder.findRequiredView(source, R.id.civ_create_tribe_icon, "field 'civCreateTribeIcon' and method 'onClick'");
    target.civCreateTribeIcon = finder.castView(view, R.id.civ_create_tribe_icon, "field 'civCreateTribeIcon'");
    // DebouncingOnClickListener ignores a further click until the current one has been handled, so
    // a fast double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_public_back_content, "field 'tvCreateTribeBack' and method 'onClick'");
    target.tvCreateTribeBack = finder.castView(view, R.id.tv_public_back_content, "field 'tvCreateTribeBack'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_public_title, "field 'textView'");
    target.textView = finder.castView(view, R.id.tv_public_title, "field 'textView'");
    view = finder.findRequiredView(source, R.id.et_create_tribe_name, "field 'etCreateTribeInfoName'");
    target.etCreateTribeInfoName = finder.castView(view, R.id.et_create_tribe_name, "field 'etCreateTribeInfoName'");
    // The notice view is treated as a TextView for the watcher. Only afterTextChanged is
    // forwarded; the other two callbacks do nothing.
    view = finder.findRequiredView(source, R.id.tv_create_tribe_notice, "field 'etCreateTribeNotice' and method 'afterTextChanged'");
    target.etCreateTribeNotice = finder.castView(view, R.id.tv_create_tribe_notice, "field 'etCreateTribeNotice'");
    ((android.widget.TextView) view).addTextChangedListener(new TextWatcher() {
      @Override
      public void beforeTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
      }

      @Override
      public void afterTextChanged(Editable p0) {
        target.afterTextChanged(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.bt_create_tribe, "field 'CreateMuchat' and method 'onClick'");
    target.CreateMuchat = finder.castView(view, R.id.bt_create_tribe, "field 'CreateMuchat'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rv_create_tribe_info_member, "field 'rvMemberList'");
    target.rvMemberList = finder.castView(view, R.id.rv_create_tribe_info_member, "field 'rvMemberList'");
    view = finder.findRequiredView(source, R.id.tv_create_tribe_member, "field 'tvCreateTribeMember'");
    target.tvCreateTribeMember = finder.castView(view, R.id.tv_create_tribe_member, "field 'tvCreateTribeMember'");
    // The back image has only a click listener and no field, so unbind has nothing to clear for
    // it.
    view = finder.findRequiredView(source, R.id.iv_public_back, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.civCreateTribeIcon = null;
    target.tvCreateTribeBack = null;
    target.textView = null;
    target.etCreateTribeInfoName = null;
    target.etCreateTribeNotice = null;
    target.CreateMuchat = null;
    target.rvMemberList = null;
    target.tvCreateTribeMember = null;
  }
}
