/*
 * Drives LoginHelper against a StandInServer loaded from stubs/server/data.json. imLogin sends
 * USER_LOGIN through the app's Volley queue and waits for the answer. Its result feeds
 * setLoginUser, which must succeed before prepareUser or checkStatusForUpdate can be checked. Both
 * the answers and the broadcasts arrive on the main looper, so every wait goes through waitFor,
 * which idles that looper.
 */
package com.norlatro.zhcccus.helper;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.LoginRegisterResult;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.db.dao.UserDao;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.BindException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import standin.StandInServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM login as the app does it against the stand-in server: USER_LOGIN (LoginPresenter's parameters; a wrong
 * password is refused with the server's message), then
 * LoginHelper.setLoginUser keeps the user and the token, which prepareUser loads again; the status check asks the
 * server about the token and broadcasts login for a good one, conflict for a bad one.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginHelperTest {

    /**
     * The user id also serves as the plain IM password; imLogin and setLoginUser both pass its
     * md5.
     */
    private static final String USER_ID = "100101"; // 李明 in stubs/server/data.json

    private StandInServer server;
    private final MyApplication app = MyApplication.getInstance();

    /**
     * Listens on the port from the http.proxyPort system property. A BindException leaves server
     * null, so stopServer closes only a server this test started.
     */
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

    /**
     * The wrong password must fail Result.defaultParser and toast the server's message; the right
     * one must give result code 1 and an access token.
     */
    @Test
    public void loginUserAndTokenAreKeptAndLoadedAgain() throws Exception {
        LoginUtils.saveUserId(app, USER_ID); // the campus login saves it first
        ObjectResult<LoginRegisterResult> refused = imLogin("wrong");
        assertFalse(Result.defaultParser(app, refused, true));
        assertEquals("帐号或密码错误", ShadowToast.getTextOfLatestToast());
        ObjectResult<LoginRegisterResult> result = imLogin(USER_ID);
        assertEquals(1, result.getResultCode());
        String token = result.getData().getAccess_token();

        // The token must end up in both the application field and LoginUtils' storage, and the md5
        // password in the UserDao row.
        assertTrue(LoginHelper.setLoginUser(app, USER_ID, Md5Util.toMD5(USER_ID), result));
        assertEquals(USER_ID, app.mLoginUser.getUserId());
        assertEquals("李明", app.mLoginUser.getNickName());
        assertEquals(token, app.mAccessToken);
        assertEquals(token, LoginUtils.getToken(app));
        assertEquals(Md5Util.toMD5(USER_ID), UserDao.getInstance().getUserByUserId(USER_ID).getPassword());

        // 进程重启后
        app.mLoginUser = new User();
        app.mAccessToken = null;
        // With the in-memory user and token cleared, prepareUser rebuilds both from storage; the
        // test expects it to return 6.
        assertEquals(6, LoginHelper.prepareUser(app));
        assertEquals("李明", app.mLoginUser.getNickName());
        assertEquals(token, app.mAccessToken);
    }

    /**
     * The receiver is registered before either check, so both the login and the conflict broadcast
     * are recorded, in order.
     */
    @Test
    public void statusCheckBroadcastsLoginForGoodTokenAndConflictForBadToken() throws Exception {
        final List<String> actions = new ArrayList<>();
        app.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                actions.add(intent.getAction());
            }
        }, LoginHelper.getLogInOutActionFilter());
        // A started BaseActivity serves as the context for the status check.
        BaseActivity activity = Robolectric.buildActivity(BaseActivity.class).setup().get();
        assertTrue(LoginHelper.setLoginUser(app, USER_ID, Md5Util.toMD5(USER_ID), imLogin(USER_ID)));

        LoginHelper.checkStatusForUpdate(activity, null);
        waitFor(actions, 1);
        assertEquals(LoginHelper.ACTION_LOGIN, actions.get(0));
        assertEquals(6, app.mUserStatus);
        assertTrue(app.mUserStatusChecked);

        // Swaps in a token the server never issued and clears mUserStatusChecked, so the second
        // check starts from the same state as the first; the test expects conflict and status 4.
        app.mAccessToken = "0123456789abcdef";
        app.mUserStatusChecked = false;
        LoginHelper.checkStatusForUpdate(activity, null);
        waitFor(actions, 2);
        assertEquals(LoginHelper.ACTION_CONFLICT, actions.get(1));
        assertEquals(4, app.mUserStatus);
    }

    /** USER_LOGIN as LoginPresenter.loginIM sends it (the IM password is the md5 of the user id). */
    private ObjectResult<LoginRegisterResult> imLogin(String password) throws Exception {
        // Same parameters as the app's IM login: telephone is the md5 of the user id, areaCode
        // "86", password the md5 of the given text.
        Map<String, String> params = new HashMap<>();
        params.put("telephone", Md5Util.toMD5(USER_ID));
        params.put("areaCode", "86");
        params.put("password", Md5Util.toMD5(password));
        // Receives either a VolleyError or an ObjectResult; the first entry decides, and an error
        // fails the assertion with its text.
        final List<Object> answer = new ArrayList<>();
        app.getFastVolley().addDefaultRequest("test", new StringJsonObjectRequest<>(app.getConfig().USER_LOGIN,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answer.add(error);
                    }
                }, new StringJsonObjectRequest.Listener<LoginRegisterResult>() {
                    @Override
                    public void onResponse(ObjectResult<LoginRegisterResult> result) {
                        answer.add(result);
                    }
                }, LoginRegisterResult.class, params));
        waitFor(answer, 1);
        assertTrue("no login: " + answer.get(0), answer.get(0) instanceof ObjectResult);
        @SuppressWarnings("unchecked")
        ObjectResult<LoginRegisterResult> result = (ObjectResult<LoginRegisterResult>) answer.get(0);
        return result;
    }

    /**
     * Polls every 20 ms until the list reaches size or 10 s pass, idling the main looper, where
     * Volley delivers. The closing equality also fails if more entries than expected arrived.
     */
    private static void waitFor(List<?> list, int size) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (list.size() < size && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(size, list.size());
    }
}
