package com.norlatro.zhcccus.util;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The login kept by LoginUtils lives in the "user" file; clearing that file (SplashActivity.returnLogin) logs out. */
@RunWith(RobolectricTestRunner.class)
public class LoginUtilsTest {

    @Test
    public void loginIsKeptInUserFileAndClearingItLogsOut() {
        Context context = RuntimeEnvironment.getApplication();
        LoginUtils.saveAccontId(context, "20190101");
        LoginUtils.savePaaword(context, Md5Util.toMD5("secret"));
        LoginUtils.saveUserId(context, "10005");
        LoginUtils.saveIdentitat(context, 1);

        assertEquals("20190101", context.getSharedPreferences("user", Context.MODE_PRIVATE).getString("account", null));
        assertEquals("5ebe2294ecd0e0f08eab7690d2a6ee69", LoginUtils.getPaaword(context));
        assertEquals("10005", LoginUtils.getUserId(context));
        assertEquals(1, LoginUtils.getIdentitat(context));

        // what SplashActivity.returnLogin does
        String account = LoginUtils.getAccount(context);
        context.getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().apply();
        LoginUtils.saveAccontId(context, account);

        assertEquals("20190101", LoginUtils.getAccount(context));
        assertTrue(LoginUtils.getPaaword(context).isEmpty());   // no auto-login any more
        assertTrue(LoginUtils.getUserId(context).isEmpty());
        assertEquals(0, LoginUtils.getIdentitat(context));
    }
}
