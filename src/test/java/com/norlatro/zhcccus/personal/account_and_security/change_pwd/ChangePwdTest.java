/*
 * Changes a student's password through 我的, 账号与安全 and 修改密码, then logs in twice with AppRunner. The
 * old password must be refused with a toast, and the new one must lead to MainActivity. login()
 * returns null when no screen follows, which is how a refusal is detected.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_pwd;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norlatro.zhcccus.AppRunner;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.personal.account_and_security.AccountAndSecurityActivity;
import com.norlatro.zhcccus.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * A student logs in, opens 我的 -> 账号与安全 -> 修改密码 and changes the password; afterwards the login refuses the
 * old password and takes the new one. Each entry and button is tapped where the screen shows it.
 */
@RunWith(RobolectricTestRunner.class)
public class ChangePwdTest {

    @Test
    public void changedPasswordReplacesTheOldOneAtLogin() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The first login uses the password the account starts with.
            Activity main = login(app, "stu334455");
            assertEquals(MainActivity.class, main.getClass());
            app.tap(main.findViewById(R.id.rb_tab_5));
            app.run(300);
            app.tap(main.findViewById(R.id.tv_personal_account));
            Activity account = app.follow(2000);
            assertEquals(AccountAndSecurityActivity.class, account.getClass());
            app.tap(account.findViewById(R.id.tv_account_change_pwd));
            Activity change = app.follow(2000);
            assertEquals(ChangePwdActivity.class, change.getClass());

            ((EditText) change.findViewById(R.id.et_old_pwd)).setText("stu334455");
            ((EditText) change.findViewById(R.id.et_new_pwd)).setText("newpass789");
            ((EditText) change.findViewById(R.id.et_new_pwd_again)).setText("newpass789");
            // The old password is entered, and the new one twice, identically, before the sure
            // button is tapped.
            app.tap(change.findViewById(R.id.bt_change_pwd_sure));
            app.run(3000);
            assertTrue("the screen closes after the change", change.isFinishing() || change.isDestroyed());

            // A refused login starts no activity within the 8000 ms wait.
            assertNull("the old password is refused", login(app, "stu334455"));
            assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
            assertEquals(MainActivity.class, login(app, "newpass789").getClass());
        }
    }

    /** Enters the student's account and the password on the login screen; the screen it leads to, or null. */
    private static Activity login(AppRunner app, String password) throws Exception {
        // Each call starts a fresh LoginActivity for the same account, so earlier calls leave no
        // text in the fields.
        Activity login = app.start(new Intent(MyApplication.getInstance(), LoginActivity.class));
        ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010201");
        ((EditText) login.findViewById(R.id.et_login_pwd)).setText(password);
        app.tap(login.findViewById(R.id.bt_login_go));
        // follow gives null when no activity starts in time; the extra 1000 ms runs only for a
        // screen that did open.
        Activity next = app.follow(8000);
        if (next != null) {
            app.run(1000);
        }
        return next;
    }
}
