/*
 * View contract for a password change: toasts, plus closing the screen on success.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_pwd;

import com.norlatro.zhcccus.base.BaseInterface;

public interface ChangePwdInterface extends BaseInterface {
    void finishActivity();
}
