/*
 * Process-wide singleton. onCreate stores it, so the static getters return null before onCreate
 * has run. onCreate also initializes LitePal, the image loader, the app directory and the network
 * observable, then registers callbacks that track every activity and count the started ones. The
 * config and the request queue are created on first use. exitAllActivityAndGoLogin uses the
 * tracked list to close every screen before it opens the login screen in a fresh task.
 */
package com.norlatro.zhcccus;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.norlatro.zhcccus.adapter.MessageEventBG;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.volley.FastVolley;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import de.greenrobot.event.EventBus;

import org.litepal.LitePal;

/**
 * The application: one instance per process, reachable from anywhere through getInstance().
 * It holds the IM session (login user, access token, status), the config, the request queue, the open
 * activities, and tells the app (MessageEventBG) when it goes to the background and comes back.
 */
public class MyApplication extends Application {

    private static final String TAG = "MyApplication";

    /**
     * Static, so code without a Context can still reach the application object.
     */
    private static MyApplication mInstance;

    /**
     * 应用是否在后台。The app sets it when its last activity stops and clears it when an activity comes
     * back; a screen that leaves for another app on purpose (e.g. the photo picker) sets it beforehand,
     * so that trip does not count as going to the background.
     */
    public static boolean isBackground = false;

    /** 群禁言到期时间：key = 登录用户id + 房间jid，value = 到期时间(秒) */
    public static Map<String, Long> mRommTime = new HashMap<>();

    /** 当前登录的IM用户 */
    public User mLoginUser = new User();
    /** IM 接口的 access_token */
    public String mAccessToken;
    /** 应用的文件目录(聊天的下载文件放在它下面) */
    public String mAppDir;
    /** 用户状态：1 已退出，3 放弃登录，4 被挤下线，6 正常 */
    public int mUserStatus;
    /** 用户状态是否已检查过 */
    public boolean mUserStatusChecked = false;

    private AppConfig mConfig;
    private FastVolley mFastVolley;
    private NetWorkObservable mNetWorkObservable;

    /** 打开着的Activity */
    private final List<Activity> mActivities = new ArrayList<>();
    /** 已启动(可见)的Activity数 */
    private int mStartedCount = 0;

    public static MyApplication getInstance() {
        return mInstance;
    }

    public static Context getContext() {
        return mInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Set first, so getInstance() already works for any code that the initializers below may
        // call.
        mInstance = this;
        LitePal.initialize(this);
        // 头像更换后各界面清空 UIL 的缓存（PersonalInfoActivity、FragmentAlumni），需先初始化
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files directory is then used, so mAppDir is never null after onCreate.
        File dir = getExternalFilesDir(null);
        mAppDir = (dir != null ? dir : getFilesDir()).getAbsolutePath();
        // Created here, so registerNetWorkObserver and unregisterNetWorkObserver always find a
        // non-null observable once onCreate has run.
        mNetWorkObservable = new NetWorkObservable(this);
        registerActivityLifecycleCallbacks(new ActivityLifecycle());
    }

    public AppConfig getConfig() {
        if (mConfig == null) {
            // 启动页没有设置配置时(例如直接打开某个界面)按默认设置生成
            mConfig = AppConfig.initConfig(this, null);
        }
        return mConfig;
    }

    public void setConfig(AppConfig config) {
        mConfig = config;
    }

    public FastVolley getFastVolley() {
        // Created on the first call; later calls return the same instance.
        if (mFastVolley == null) {
            mFastVolley = new FastVolley(this);
        }
        return mFastVolley;
    }

    /** 网络是否可用 */
    public boolean isNetworkActive() {
        return NetWorkObservable.isConnected(this);
    }

    public void registerNetWorkObserver(NetWorkObservable.NetWorkObserver observer) {
        mNetWorkObservable.registerObserver(observer);
    }

    public void unregisterNetWorkObserver(NetWorkObservable.NetWorkObserver observer) {
        mNetWorkObservable.unregisterObserver(observer);
    }

    /**
     * 关闭所有界面并打开登录界面(会话失效时)
     */
    public void exitAllActivityAndGoLogin() {
        // Loops over a copy, so lifecycle callbacks that remove entries cannot disturb the
        // iteration.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
        // Cleared right away; the destroy callbacks that arrive later then find nothing to remove.
        mActivities.clear();
        Intent intent = new Intent(this, LoginActivity.class);
        // NEW_TASK is required to start an activity from the application context, and CLEAR_TASK
        // leaves the login screen as the only one in the task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }

    /**
     * Keeps the activity list and counts the started activities: when the last one stops the app is in the
     * background (MessageEventBG(true)), when one resumes after that it is back (MessageEventBG(false)).
     */
    private class ActivityLifecycle implements ActivityLifecycleCallbacks {

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            mActivities.add(activity);
        }

        @Override
        public void onActivityStarted(Activity activity) {
            // Paired with the decrement in onActivityStopped, so the count equals the number of
            // activities currently started.
            mStartedCount++;
        }

        @Override
        public void onActivityResumed(Activity activity) {
            // Only the first resume after the flag was set posts an event; moving between screens
            // in the foreground posts nothing.
            if (isBackground) {
                isBackground = false;
                Log.d(TAG, "app to foreground");
                EventBus.getDefault().post(new MessageEventBG(false));
            }
        }

        @Override
        public void onActivityPaused(Activity activity) {
        }

        @Override
        public void onActivityStopped(Activity activity) {
            mStartedCount--;
            // Example: A opens B, B starts (count 2), then A stops (count 1), and nothing is
            // posted. Home is pressed, B stops, the count reaches 0 and the event is posted. A
            // rotation also drops the count to 0, but isChangingConfigurations rules it out. When
            // a screen has already set the flag, nothing is posted a second time.
            if (mStartedCount == 0 && !isBackground && !activity.isChangingConfigurations()) {
                isBackground = true;
                Log.d(TAG, "app to background");
                EventBus.getDefault().post(new MessageEventBG(true));
            }
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        }

        @Override
        public void onActivityDestroyed(Activity activity) {
            // Keeps mActivities limited to activities that are not yet destroyed.
            mActivities.remove(activity);
        }
    }
}
