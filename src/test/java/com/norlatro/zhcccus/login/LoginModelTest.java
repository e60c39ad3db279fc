package com.norlatro.zhcccus.login;

import android.os.Looper;

import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Md5Util;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.BindException;

import rx.observers.TestSubscriber;
import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

/** The campus login (POST user/loginV2) as LoginPresenter sends it, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class LoginModelTest {

    private StandInServer server;

    @Before
    public void startServer() throws Exception {
        try {
            server = new StandInServer(Integer.getInteger("http.proxyPort"), "stubs/server/data.json");
        } catch (BindException running) {
            // test.sh has started it
        }
    }

    @After
    public void stopServer() {
        if (server != null) {
            server.close();
        }
    }

    private MyHttpResult<AccountBean> login(String account, String password) {
        TestSubscriber<MyHttpResult<AccountBean>> subscriber = new TestSubscriber<>();
        new LoginModel().goLogin(new LoginBean(account, Md5Util.toMD5(password), "1.0", 1, 2)).subscribe(subscriber);
        for (int i = 0; i < 100 && subscriber.getOnNextEvents().isEmpty() && subscriber.getOnErrorEvents().isEmpty(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
            subscriber.awaitTerminalEvent(100, java.util.concurrent.TimeUnit.MILLISECONDS);
        }
        subscriber.assertNoErrors();
        return subscriber.getOnNextEvents().get(0);
    }

    @Test
    public void goodPasswordGivesTheProfileAndWrongOneIsRefused() {
        MyHttpResult<AccountBean> ok = login("2023010101", "stu123456");
        assertEquals(0, ok.getStatus());
        assertEquals("100101", ok.getResult().getUSER_ID());
        assertEquals(1101, ok.getResult().getIDENTITY());

        MyHttpResult<AccountBean> refused = login("2023010101", "wrong");
        assertNotEquals(0, refused.getStatus());
        assertEquals(null, refused.getResult());
    }
}
