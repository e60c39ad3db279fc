package com.norlatro.zhcccus;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.SplashActivity;
import com.norlatro.zhcccus.util.LoginUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app from its launcher: a fresh start ends on the login screen; logging in there as a student opens the main
 * screen. Also the README's start command (bash test.sh -Dtest=AppStartTest), which saves each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshStartEndsOnLoginAndStudentLogsIn() throws Exception {
        try (AppRunner app = new AppRunner()) {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(MyApplication.getInstance(), SplashActivity.class.getName());
            Activity splash = app.start(launcher);
            app.show(splash);

            Activity login = app.follow(10000);
            assertNotNull("the splash screen goes on", login);
            assertEquals(LoginActivity.class, login.getClass());
            app.show(login);

            ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010101");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu123456");
            login.findViewById(R.id.bt_login_go).performClick();
            Activity main = app.follow(15000);
            assertNotNull("the login goes on", main);
            assertEquals(MainActivity.class, main.getClass());
            app.run(2000);
            app.show(main);
            assertEquals("100101", LoginUtils.getUserId(main));
            assertEquals("100101", MyApplication.getInstance().mLoginUser.getUserId());
            assertTrue(MyApplication.getInstance().mAccessToken.length() > 0);
        }
    }
}
