package com.norlatro.zhcccus.volley;

import android.os.Looper;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.User;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The IM HTTP client: a form POST to an AppConfig URL, the {resultCode,resultMsg,data} answer parsed into
 * ObjectResult, and Result.defaultParser accepting only resultCode 1 (else showing resultMsg).
 */
@RunWith(RobolectricTestRunner.class)
public class StringJsonObjectRequestTest {

    private HttpServer server;
    private AppConfig config;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/user/get", exchange -> {
            Map<String, String> form = parseForm(exchange.getRequestBody());
            String body;
            if ("POST".equals(exchange.getRequestMethod()) && "token-1".equals(form.get("access_token"))) {
                body = "{\"resultCode\":1,\"data\":{\"userId\":\"" + form.get("userId") + "\",\"nickName\":\"张三\",\"status\":2}}";
            } else {
                body = "{\"resultCode\":1030101,\"resultMsg\":\"登录已过期\"}";
            }
            byte[] bytes = body.getBytes("UTF-8");
            exchange.getResponseHeaders().add("Content-Type", "application/json;charset=UTF-8");
            exchange.sendResponseHeaders(200, bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
        Properties settings = new Properties();
        settings.setProperty("im.url", "http://127.0.0.1:" + server.getAddress().getPort());
        config = AppConfig.initConfig(MyApplication.getInstance(), settings);
    }

    @After
    public void stopServer() {
        server.stop(0);
        AppConfig.initConfig(MyApplication.getInstance(), null);
    }

    @Test
    public void resultCodeOneGivesParsedData() throws Exception {
        ObjectResult<User> result = getUser("token-1");
        assertTrue(Result.defaultParser(MyApplication.getInstance(), result, true));
        assertEquals("10086", result.getData().getUserId());
        assertEquals("张三", result.getData().getNickName());
        assertEquals(2, result.getData().getStatus());
    }

    @Test
    public void otherResultCodeFailsAndShowsMessage() throws Exception {
        ObjectResult<User> result = getUser("stale-token");
        assertEquals(1030101, result.getResultCode());
        assertFalse(Result.defaultParser(MyApplication.getInstance(), result, true));
        assertEquals("登录已过期", ShadowToast.getTextOfLatestToast());
    }

    private ObjectResult<User> getUser(String token) throws Exception {
        Map<String, String> params = new HashMap<>();
        params.put("access_token", token);
        params.put("userId", "10086");
        final Object[] answer = new Object[1];
        StringJsonObjectRequest<User> request = new StringJsonObjectRequest<>(config.USER_GET_URL,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        answer[0] = error;
                    }
                }, new StringJsonObjectRequest.Listener<User>() {
                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        answer[0] = result;
                    }
                }, User.class, params);
        MyApplication.getInstance().getFastVolley().addDefaultRequest("test", request);
        long end = System.currentTimeMillis() + 10000;
        while (answer[0] == null && System.currentTimeMillis() < end) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        if (!(answer[0] instanceof ObjectResult)) {
            throw new AssertionError("no result: " + answer[0]);
        }
        @SuppressWarnings("unchecked")
        ObjectResult<User> result = (ObjectResult<User>) answer[0];
        return result;
    }

    private static Map<String, String> parseForm(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[1024];
        for (int n; (n = in.read(chunk)) != -1; ) {
            buffer.write(chunk, 0, n);
        }
        Map<String, String> form = new HashMap<>();
        for (String pair : buffer.toString("UTF-8").split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }
}
