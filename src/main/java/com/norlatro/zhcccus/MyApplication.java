package com.norlatro.zhcccus;

import android.app.Application;
import android.content.Context;

/**
 * The application: one instance per process, reachable from anywhere through getInstance().
 */
public class MyApplication extends Application {

    private static MyApplication mInstance;

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mInstance = this;
    }
}
