/*
 * Runs the launch screen. It shows a cached or default splash picture, waits at least 1.5 seconds,
 * then tries an automatic login with stored credentials and moves to the main or login screen.
 * LoginPresenter reports the login outcome through the LoginInterface methods, while
 * SplashPresenter refreshes the picture through the splashView methods. An 8-second timer runs
 * alongside. If it fires first, isTimeOut blocks a late move to the main screen and the user is
 * sent to login instead.
 */
package com.norlatro.zhcccus.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.AppConfig;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.loginPasswordBean;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.login.LoginBean;
import com.norlatro.zhcccus.login.LoginInterface;
import com.norlatro.zhcccus.login.LoginPresenter;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.SystemUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.util.UtilsVersion;
import com.norlatro.zhcccus.util.oomUtils;

import java.io.File;

/**
 * 启动页
 */
public class SplashActivity extends AppCompatActivity implements LoginInterface,splashView {

    private static final String TAG = "SplashActivity";
    /**
     * Time onCreate began, used by ready to hold the splash for a minimum time.
     */
    private long mStartTimeMs;
    private LoginPresenter presenter;
    private SplashPresenter splashP;
    private ImageView SplashPicture;
    /**
     * Picture name sent to the server when nothing is cached yet.
     */
    private String splash = "201809191428570140.png";

    /**
     * Set by the timeout runnable; once true, goMainActivity does nothing.
     */
    private boolean isTimeOut = false;
    /**
     * Holds the timeout runnable so onDestroy can cancel it.
     */
    private Handler handler;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);
        mStartTimeMs = System.currentTimeMillis();
        presenter = new LoginPresenter(this, this);
        splashP = new SplashPresenter(this,this);
        SplashPicture = (ImageView)findViewById(R.id.SplashPicture);
        // The timeout starts before configuration and the splash check, so it counts from the very
        // start of the screen.
        islogin();
        checkSplashBackground();
        initConfig();
    }

    private void checkSplashBackground() {
        try {
            // Cache folder holding at most one picture, because saveImage clears it before
            // writing.
            File  file = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Splash");
            if(!file.exists()){
                file.mkdir();
                splashP.checkSplashPicture(splash);
            }else{
                File[] picture = file.listFiles();
                if (picture == null || picture.length==0){
                    splashP.checkSplashPicture(splash);
                }else{
                    // The cached file shows at once while its name is sent to the server to check
                    // whether it is still current.
                    setImage(picture[0].getPath());
                    splashP.checkSplashPicture(picture[0].getName());
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "checkLoginBackground: e："+e );
        }
    }


    private void initConfig() {
        MyApplication.getInstance().setConfig(AppConfig.initConfig(this, null));
        ready();
    }

    /**
     * Delays jump so the splash stays up about 1500 ms in total: for example, 400 ms already spent
     * gives a delay of 1100 ms, and anything over 1500 ms gives 0.
     */
    private void ready() {
        long currentTimeMs = System.currentTimeMillis();
        int useTime = (int) (currentTimeMs - mStartTimeMs);
        int delayTime;
        if (useTime > 1500) {
            delayTime = 0;
        } else {
            delayTime = 1500 - useTime;
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                jump();
            }
        }, delayTime);
    }

    private void jump() {
        // The delayed jump is posted on a Handler that onDestroy does not clear, so this check
        // stops it acting on a destroyed activity; before API 17 the check is skipped.
        if (Build.VERSION.SDK_INT >= 17 && isDestroyed()) {
            return;
        }
        //没网
        if (!SystemUtil.hasNet(this)) {
           showToast(getString(R.string.netSet));
            returnLogin();
            return;
        }

        //有网，进行登录操作
        if (!TextUtils.isEmpty(LoginUtils.getAccount(this)) && !TextUtils.isEmpty(LoginUtils.getPaaword(this))) {
            LoginBean loginBean = new LoginBean(LoginUtils.getAccount(this), LoginUtils.getPaaword(this),
                    UtilsVersion.getVersionName(this),UtilsVersion.getVersionCode(this),2 );
            presenter.goLogin(loginBean);
        } else {
            returnLogin();
        }
    }



    @Override
    public void showToast(String msg) {
        Utils.showShortToast(this,msg);
    }
    //跳转首页
    @Override
    public void goMainActivity() {
        // Ignored after the timeout has already sent the user to login.
        if(!isTimeOut) {
            Intent intent = new Intent(SplashActivity.this, MainActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    public void returnLogin() {

        // The account and the NPasssword value are read before the clear and written back after
        // it, with isFirst reset to true, so only these survive in the "user" preferences.
        String number = LoginUtils.getAccount(this);
        String password = LoginUtils.getNPasssword(this);
        Log.e(TAG, "returnLogin: number："+number );
        Log.e(TAG, "returnLogin: password："+(password == null ? "null" : "***") );
        /*除了account，password,isFirst，其余清空*/
        SharedPreferences sharedPreferences = getSharedPreferences("user", MODE_PRIVATE);
        SharedPreferences.Editor localEditor = sharedPreferences.edit();
        //删除所有保存的内容
        localEditor.clear().apply();

        LoginUtils.saveAccontId(this,number);
        LoginUtils.saveIsFirst(this,true);
        LoginUtils.saveNPasssword(this,password);
        //跳转登陆界面
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * The account tips, password and login-background callbacks are not used on this screen and do
     * nothing.
     */
    @Override
    public void getAccountTips(String content, boolean isSuccess, String msg) {

    }

    @Override
    public void getPassword(loginPasswordBean bean, boolean isSuccess, String msg) {

    }

    /**
     * An optional update opens the main screen with type 0 plus the download url and text. The
     * forced update in downLoadForce opens the login screen with type 1 instead.
     */
    @Override
    public void downLoad(String link, String content) {
        Intent intent = new Intent(SplashActivity.this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type",0);
        bundle.putString("url", MyHttpHelper.getFileDownLoad(link));
        bundle.putString("content",content);
        intent.putExtra("bundle",bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void downLoadForce(String link, String content) {
        Intent intent = new Intent(SplashActivity.this, LoginActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type",1);//强制下载
        bundle.putString("url", MyHttpHelper.getFileDownLoad(link));
        bundle.putString("content",content);
        intent.putExtra("bundle",bundle);
        startActivity(intent);
        finish();
    }

    @Override
    public void getLoginBackground(Bitmap bitmap) {

    }

    @Override
    public void defaultPicture() {

    }

    /**
     * The isFinishing guard skips image changes once the activity is closing.
     */
    @Override
    public void splashDefaultPicture() {
        if(!isFinishing()) {
            SplashPicture.setImageResource(R.drawable.start);
        }
    }

    public void islogin(){
        isTimeOut = false;
        handler = new Handler();
        handler.postDelayed(runnable, 8000);// 打开定时器，延迟8秒执行

    }

    /**
     * After 8 seconds this shows a toast and goes to login, even if a login request is still
     * pending; returnLogin also finishes the activity.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            Log.e(TAG, "run: " + isFinishing());
            Log.e(TAG, "run: 超时！！！！");
            isTimeOut = true;
            showToast("登录超时");
            returnLogin();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e(TAG, "onDestroy: 启动页销毁！！！！" );
        // Cancels the timeout so it cannot open the login screen after this screen is gone.
        handler.removeCallbacks(runnable);
        handler.removeCallbacksAndMessages(null);
        // Drops the image reference so the picture can be released together with the activity.
        SplashPicture.setImageDrawable(null);
        oomUtils.releaseImageViewResouce(SplashPicture);
    }

    public void setImage(String path){
        // 使用 Gilde并且指定生命周期也就是Activity或Fragment的，以保证在Activity或Fragment销毁的时候Glide也紧跟着做一些清理工作，
        // 防止内存泄露。
        Glide.with(this)
                .asDrawable()
                .load(path)
                .into(SplashPicture);
    }

    @Override
    public void getSplashBackground(Bitmap bitmap) {
        // Called by SplashPresenter with a freshly downloaded picture.
        if(!isFinishing()) {
            SplashPicture.setImageBitmap(bitmap);
        }
    }
}
