/*
 * Lazily builds one Retrofit-backed httpService for the personal section and hands it out through
 * getInstance. The private constructor does the work: it configures an OkHttp client with a
 * 20-second connect timeout, Gson conversion and a fixed base URL. It then stores the generated
 * proxy in the static field as a side effect.
 */
package com.norlatro.zhcccus.personal.http;

import com.norlatro.zhcccus.AlumniCircle.http.httpService;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class personalHttp {
    private HttpLoggingInterceptor loggingInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {

        @Override
        public void log(String message) {
            logUtil.e(TAG, "retrofitBack = " + message);

        }
    });
    private static httpService service;
    public static httpService getInstance(){

        // Double-checked: the outer null test skips locking once the service exists. The inner
        // test stops a thread that waited on the lock from building a second client.
        if (service == null) {
            synchronized (personalHttp.class) {
                if (service == null) {
                    // The new object is discarded; its only effect is assigning service.
                    new personalHttp();
                }
            }
        }

        return service;
    }

    public static final String TAG = "httpHelper 请求";
    private personalHttp(){

        try {

            OkHttpClient.Builder httpClient = new OkHttpClient.Builder();
            httpClient.connectTimeout(20, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClient.build())
                    .addConverterFactory(GsonConverterFactory.create())//使用GsonConverterFactory为转换器
                    .baseUrl("https://app.school.example/combfream/rest/")//配置生产环境域名
                    .build();
            //使用retrofit的create方法去动态代理httpService
            service = retrofit.create(httpService.class);

        }catch (Exception e){

            logUtil.e(TAG,e.getMessage());

        }
    }

}
