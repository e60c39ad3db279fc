/*
 * Builds one shared Retrofit client when the class loads, using AppConfig.CONFIG_URL as the base
 * and Gson for bodies.
 */
package com.norlatro.zhcccus.subscribe;

import com.norlatro.zhcccus.AppConfig;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class MyHttpRetrifit {

    private static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(AppConfig.CONFIG_URL)
            .addConverterFactory(GsonConverterFactory.create())
            .build();


    /**
     * Returns Object, so callers cast it to subscribeInterface; each call makes a new proxy over
     * the shared client.
     */
    public static Object getInstance() {
        return retrofit.create(subscribeInterface.class);
    }

}
