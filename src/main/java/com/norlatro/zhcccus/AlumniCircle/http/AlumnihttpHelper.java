/*
 * Lazily builds one shared Retrofit client for the alumni REST API and hands out its httpService
 * proxy. getInstance creates a helper only while the static service field is null. The private
 * constructor's only lasting effect is to assign that field, so callers use the proxy and never
 * the helper object.
 */
package com.norlatro.zhcccus.AlumniCircle.http;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AlumnihttpHelper {
    private static httpService service = null;
    public static final String TAG = "httpHelper 请求";

    public static httpService getInstance() {
        if (service == null) {
            synchronized (AlumnihttpHelper.class) {
                if (service == null) {
                    // The new object is discarded, because construction matters only for storing
                    // the proxy in service. If construction fails, service stays null and
                    // getInstance returns null.
                    new AlumnihttpHelper();
                }
            }
        }
        return service;
    }


    private HttpLoggingInterceptor  loggingInterceptor= new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            logUtil.e("校友圈","retrofitBack = " + message);
        }
    });

    private AlumnihttpHelper() {
        try {
            /**
             * 配置OkHttpClient
             */
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();
            httpClientBuilder.connectTimeout(20, TimeUnit.SECONDS);
            Retrofit retrofit = new Retrofit.Builder()
                    .client(httpClientBuilder.build())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("https://alumni.example/comb-schoolmate/rest/")
                    .build();


            service = retrofit.create(httpService.class);

        }catch (Exception e){
            logUtil.e(TAG,e.getMessage());
        }
    }
}
