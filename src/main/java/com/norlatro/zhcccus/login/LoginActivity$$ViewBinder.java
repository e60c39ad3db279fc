/*
 * Connects LoginActivity's view fields to the inflated views by id. Clicks on the login button,
 * the two clean buttons, iv_password_toast and accountHint all go to the activity's single
 * onClick, which tells them apart by view id. bind must run after the layout is inflated, and
 * unbind clears the fields again.
 */
package com.norlatro.zhcccus.login;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.norlatro.zhcccus.R;

public class LoginActivity$$ViewBinder<T extends com.norlatro.zhcccus.login.LoginActivity> implements ButterKnife.ViewBinder<T>{
  /**
   * Each view is looked up as required, so a missing id fails here, and the description string
   * names the field in the error, instead of a null field being left behind.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.loginBackground, "field 'loginBackground'");
    target.loginBackground = finder.castView(view, R.id.loginBackground, "field 'loginBackground'");
    view = finder.findRequiredView(source, R.id.et_login_account, "field 'etAccount'");
    target.etAccount = finder.castView(view, R.id.et_login_account, "field 'etAccount'");
    view = finder.findRequiredView(source, R.id.et_login_pwd, "field 'etPwd'");
    target.etPwd = finder.castView(view, R.id.et_login_pwd, "field 'etPwd'");
    view = finder.findRequiredView(source, R.id.tv_version_name, "field 'tvVersionName'");
    target.tvVersionName = finder.castView(view, R.id.tv_version_name, "field 'tvVersionName'");
    view = finder.findRequiredView(source, R.id.bt_login_go, "field 'btLogin' and method 'onClick'");
    target.btLogin = finder.castView(view, R.id.bt_login_go, "field 'btLogin'");
    // The debouncing listener drops a click that comes too soon after another, so a quick double
    // tap on login reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_clean, "field 'accountClean' and method 'onClick'");
    target.accountClean = finder.castView(view, R.id.account_clean, "field 'accountClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.password_clean, "field 'passwordClean' and method 'onClick'");
    target.passwordClean = finder.castView(view, R.id.password_clean, "field 'passwordClean'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.iv_password_toast, "field 'iv_password_toast' and method 'onClick'");
    target.iv_password_toast = finder.castView(view, R.id.iv_password_toast, "field 'iv_password_toast'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
    // accountHint has a click handler but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.accountHint, "method 'onClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(
          View p0
      ) {
        target.onClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay on the views.
   */
  @Override public void unbind(T target) {
    target.loginBackground = null;
    target.etAccount = null;
    target.etPwd = null;
    target.tvVersionName = null;
    target.btLogin = null;
    target.accountClean = null;
    target.passwordClean = null;
    target.iv_password_toast = null;
  }
}
