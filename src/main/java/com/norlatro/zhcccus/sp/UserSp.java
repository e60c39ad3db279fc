/*
 * Lazily creates one UserSp over the private "user_sp" preferences file, tied to the application
 * context. getInstance is synchronized and rebuilds the instance only when the application context
 * differs from the one it holds. setUpdate writes with apply, so the new value is visible in
 * memory at once but reaches disk later.
 */
package com.norlatro.zhcccus.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 登录用户的本地状态。"update": whether the user's IM data (user info, friends, rooms) was fully
 * downloaded after the last login.
 */
public class UserSp {

    private static final String SP_NAME = "user_sp";
    private static final String KEY_UPDATE = "update";

    private static UserSp sInstance;
    private final Context mAppContext;
    private final SharedPreferences mSp;

    private UserSp(Context appContext) {
        mAppContext = appContext;
        mSp = appContext.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }

    public static synchronized UserSp getInstance(Context context) {
        Context appContext = context.getApplicationContext();
        if (sInstance == null || sInstance.mAppContext != appContext) {
            sInstance = new UserSp(appContext);
        }
        return sInstance;
    }

    public void setUpdate(boolean update) {
        mSp.edit().putBoolean(KEY_UPDATE, update).apply();
    }
}
