/*
 * Walks a cold launch through the splash, login and main screens on one AppRunner, then checks the
 * signed-in state three ways: the user and token the app keeps, the push tags stored in the jpush
 * preferences, and the profile the server returns for that student. Every hand-over waits on
 * follow, so a screen that never starts the next one fails an assertNotNull instead of hanging.
 */
package com.norlatro.zhcccus;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.SplashActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Md5Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashSet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The app from its launcher: a fresh start ends on the login screen; logging in there as a student opens the main
 * screen, which registers the device's push token and tags with the campus server. Also the README's start command
 * (bash test.sh -Dtest=AppStartTest), which saves each screen under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void freshStartEndsOnLoginAndStudentLogsIn() throws Exception {
        try (AppRunner app = new AppRunner()) {
            // The launcher's action and category come with the class, so SplashActivity sees the
            // same start a home screen gives it.
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(MyApplication.getInstance(), SplashActivity.class.getName());
            Activity splash = app.start(launcher);
            app.show(splash);

            // Up to 10 s of clock for the splash to hand over; follow returns the first activity
            // with a component, which must be the login screen.
            Activity login = app.follow(10000);
            assertNotNull("the splash screen goes on", login);
            assertEquals(LoginActivity.class, login.getClass());
            app.show(login);

            ((EditText) login.findViewById(R.id.et_login_account)).setText("2023010101");
            ((EditText) login.findViewById(R.id.et_login_pwd)).setText("stu123456");
            // The tap goes through the window at the button's centre, so the button must be laid
            // out and visible for the login to start.
            app.tap(login.findViewById(R.id.bt_login_go));
            Activity main = app.follow(15000);
            assertNotNull("the login goes on", main);
            assertEquals(MainActivity.class, main.getClass());
            // Two more seconds let the main screen's calls to the server finish before the checks
            // read their results.
            app.run(2000);
            app.show(main);
            // The user id is checked both through LoginUtils and on the application's login user,
            // so a login that sets only one of them fails.
            assertEquals("100101", LoginUtils.getUserId(main));
            assertEquals("100101", MyApplication.getInstance().mLoginUser.getUserId());
            assertTrue(MyApplication.getInstance().mAccessToken.length() > 0);

            // the push tags are kept once the server has taken them (user/updateJpushTags/)
            assertEquals(new HashSet<>(Arrays.asList("nianji2023", "jiaose1101", "xiaoqu01")),
                    main.getSharedPreferences("jpush", Context.MODE_PRIVATE).getStringSet("tags", null));
            // the server keeps the token (user/updateMobileToken/) and the tags with the student's profile
            HttpURLConnection c = (HttpURLConnection) new URL("http://app.campus.example/combfream/rest/user/loginV2").openConnection();
            // A second login, made straight to the server, reads back the stored profile; the
            // password goes as Md5Util's MD5 of it.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/json");
            try (OutputStream out = c.getOutputStream()) {
                out.write(("{\"username\":\"2023010101\",\"password\":\"" + Md5Util.toMD5("stu123456")
                        + "\",\"version_code\":1}").getBytes(StandardCharsets.UTF_8));
            }
            // The reply's result object is the profile. mobileToken must equal the user id, and
            // jpushTags is a comma list compared as a set, so its order does not matter.
            JSONObject profile = JSON.parseObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8)).getJSONObject("result");
            assertEquals("100101", profile.getString("mobileToken"));
            assertEquals(new HashSet<>(Arrays.asList("nianji2023", "jiaose1101", "xiaoqu01")),
                    new HashSet<>(Arrays.asList(profile.getString("jpushTags").split(","))));
        }
    }
}
