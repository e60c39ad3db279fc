/*
 * Builds one shared Retrofit instance, created when getInstance is first called, on an OkHttp
 * client that has a 20-second connect timeout, a cookie jar and an interceptor that sets the
 * User-Agent header. Callers get it through getInstance().getRetrofit() and create service
 * interfaces that resolve against BASE_URL, with Gson converting bodies and RxJava adapting calls.
 * Static helpers build picture and download URLs by joining strings. A separate interceptor reads
 * each response body, checks its status field, and on a status of -2 shows a toast and sends the
 * user back to login, then rebuilds the body it consumed.
 */
package com.norlatro.zhcccus.network;

import android.text.TextUtils;
import android.util.Log;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.NoSuchProviderException;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络请求帮助类
 * json传json的url最后一定要加  /
 */
public class MyHttpHelper {

    private static final String TAG = "MyHttpHelper  调试信息》》》》》";
    /**
     * The trailing slash matters: Retrofit resolves relative endpoint paths against this base, and
     * getIconUrl appends ICON_URL directly, so the slash is what separates "rest/" from "files/".
     */
    public static final String BASE_URL = "https://app.campus.example/combfream/rest/";

    public static final String AlumniURL = "http://alumni.campus.example/comb-schoolmate/rest/";

    public static final String ICON_URL = "files/pictures/";
    /**
     * Appended after the photo id, so getIconUrl("42") gives BASE_URL + "files/pictures/42/1/1".
     */
    public static final String ICON_LAST = "/1/1";//获取头像时后台接口上带的路径
    public static final String splshBackground = "/7/0";//启动时的背景图片
    public static final String loginBackground = "/8/0";//系统登录背景图片

    private static final String LargeIcon = "/1/0";

    private Retrofit retrofit;
    /**
     * Measured in seconds and applied only to the connect timeout.
     */
    private static final int DEFAULT_TIMEOUT = 20;

    /**
     * Class initialization runs only once, so INSTANCE is built on the first getInstance call and
     * concurrent first callers still share that one object.
     */
    private static class SingletonHolder {
        private static final MyHttpHelper INSTANCE = new MyHttpHelper();
    }

    public static MyHttpHelper getInstance() {
        return SingletonHolder.INSTANCE;
    }

    private MyHttpHelper() {
        // Any exception while building is logged and swallowed, which leaves retrofit null.
        try {
            // 设置超时时间
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient
                    .Builder();
            httpClientBuilder.connectTimeout(DEFAULT_TIMEOUT, TimeUnit.SECONDS);
            // 添加拦截器
            // 添加头域配置
            httpClientBuilder.addInterceptor(new UserAgentInterceptor(
                            System.getProperty("http.agent")
                    )
            );

            //自动管理Cookies
            httpClientBuilder.cookieJar(
                    CookieManager.getInstance(MyApplication.getInstance())
            );

            //实例化一个对象
            retrofit = new Retrofit.Builder()
                    // 设置OKHttpClient
                    .client(httpClientBuilder.build())
                    // 设置自己定义的Converter
                    .addConverterFactory(GsonConverterFactory.create())
                    // 设置自己定义的CallAdapter
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .baseUrl(BASE_URL)
                    .build();
        } catch (Exception e) {
            Log.d(TAG, "MyHttpHelper: " + e.toString());
        }
    }

    /**
     * Returns null when the constructor failed, so callers need to check the result before
     * creating services.
     */
    public Retrofit getRetrofit() {
        if (retrofit == null) {
            return null;
        }
        return retrofit;
    }

    public final class UserAgentInterceptor implements Interceptor {
        private static final String USER_AGENT_HEADER_NAME = "User-Agent";

        private String userAgentHeaderValue;

        /**
         * 构造器
         *
         * @param userAgentHeaderValue UA真实内容
         */
        public UserAgentInterceptor(String userAgentHeaderValue) {
            // A null or empty argument leaves the field unset (null).
            if (!TextUtils.isEmpty(userAgentHeaderValue)) {
                this.userAgentHeaderValue = userAgentHeaderValue;
            }
        }

        @Override
        public Response intercept(Chain chain) throws IOException {
            try {
                Request originalRequest = chain.request();
                // The header is removed before it is added, so the outgoing request carries one
                // User-Agent and not the caller's value plus this one.
                Request requestWithUserAgent = originalRequest.newBuilder()
                        .removeHeader(USER_AGENT_HEADER_NAME)
                        .addHeader(USER_AGENT_HEADER_NAME, userAgentHeaderValue)
                        .build();
                return chain.proceed(requestWithUserAgent);
            } catch (IOException e) {
                Log.d(TAG, "intercept: " + e.toString());
                throw e;
            } catch (Exception e) {
                Log.d(TAG, "intercept: " + e.toString());
            }
            return null;
        }

        /**
         * Builds a TLS socket factory whose trust managers come from a newly created keystore that
         * is loaded with no stream; each checked failure is logged by type, and the method then
         * returns null.
         */
        private SSLSocketFactory getSslSocketFactory() {
            try {
                CertificateFactory certificateFactory = CertificateFactory.getInstance("X.509");
                // 安全证书的密钥库
                String keyStoreType = KeyStore.getDefaultType();
                KeyStore keyStore = KeyStore.getInstance(keyStoreType);
                keyStore.load(null, null);
                // 生产TrustManager
                String tmfAlgorithm = TrustManagerFactory.getDefaultAlgorithm();
                TrustManagerFactory tmf = TrustManagerFactory.getInstance(tmfAlgorithm);
                tmf.init(keyStore);
                // 设置加密协议
                SSLContext s = SSLContext.getInstance("TLSv1", "AndroidOpenSSL");
                s.init(null, tmf.getTrustManagers(), null);
                return s.getSocketFactory();
            } catch (IOException e) {
                Log.d(TAG, "getSslSocketFactory IOException:" + e.toString());
            } catch (CertificateException e) {
                Log.d(TAG, "getSslSocketFactory CertificateException:" + e.toString());
            } catch (NoSuchAlgorithmException e) {
                Log.d(TAG, "getSslSocketFactory NoSuchAlgorithmException:" + e.toString());
            } catch (KeyStoreException e) {
                Log.d(TAG, "getSslSocketFactory KeyStoreException:" + e.toString());
            } catch (KeyManagementException e) {
                Log.d(TAG, "getSslSocketFactory KeyManagementException:" + e.toString());
            } catch (NoSuchProviderException e) {
                Log.d(TAG, "getSslSocketFactory NoSuchProviderException:" + e.toString());
            }
            return null;
        }

    }

    /**
     * 获取下载文件的路径
     *
     * @param showFileName
     * @return
     */
    public static String getFileDownLoad(String showFileName) {
        return "http://app.campus.example/combfream/rest/"+"files/downloadApk/" + showFileName;
    }

    public static String getIconUrl(String photo_id) {
        return BASE_URL + MyHttpHelper.ICON_URL + photo_id + MyHttpHelper.ICON_LAST;
    }

    public static String getLargeIconUrl(String photo_id) {
        // Same as getIconUrl, but it ends in LargeIcon, giving "files/pictures/42/1/0" for id
        // "42".
        return BASE_URL + MyHttpHelper.ICON_URL + photo_id + MyHttpHelper.LargeIcon;
    }

    /**
     * 统一打印数据
     */
    private class LogInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) {
            try {
                Response response = chain.proceed(chain.request());
                MediaType mediaType = response.body().contentType();
                String content = response.body().string();
                Log.e(TAG, "intercept: body is：" + content);
                Gson gson = new Gson();
                // A body that does not parse as Intercept_Result throws, and it is caught at the
                // bottom, so the method returns null.
                Intercept_Result intercept_result = gson.fromJson(content, Intercept_Result.class);
                int status = intercept_result.getStatus();
                // A status of -1 skips the check, and any status other than -2 changes nothing;
                // the response is rebuilt either way.
                if (status!=-1){
                    if (status == -2) {//当前会话失效 返回码 -2
                        // The toast and the navigation have their own try, so a failure there
                        // still lets the rebuilt response be returned.
                        try {
                            Utils.showShortToast(MyApplication.getInstance(), "当前会话已失效，请重新登录");
                            MyApplication.getInstance().exitAllActivityAndGoLogin();
                        } catch (Exception e) {
                            Log.d(TAG, "intercept: " + e.toString());
                        }
                    }
                }
                return response.newBuilder().body(ResponseBody.create(mediaType, content)).build();
            } catch (Exception e) {
                Log.d(TAG, "intercept: " + e.toString());
            }
            return null;
        }
    }

}
