/*
 * Runs the main tabbed screen shown after login. onCreate builds the tabs and presenter, registers
 * four broadcast receivers, starts a location request, binds CoreService and then loads user data,
 * so the badge views exist before the first count is drawn. The message and circle badge counts
 * are shared fields changed by receivers, EventBus handlers and public session callbacks, and each
 * change is redrawn through updateNum. A main-thread Handler runs a user-status check that retries
 * with a growing delay. Session callbacks such as loginout, contlict, need_update and
 * login_give_up write MyApplication.mUserStatus and stop that check loop.
 */
package com.norlatro.zhcccus.ui;

import android.Manifest;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.AlumniCircle.Event.scrollToEvent;
import com.norlatro.zhcccus.AlumniCircle.FragmentAlumni;
import com.norlatro.zhcccus.AlumniCircle.http.logUtil;
import com.norlatro.zhcccus.AlumniCircle.selectHeadUtil;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.adapter.MessageEventBG;
import com.norlatro.zhcccus.adapter.MessageEventHongdian;
import com.norlatro.zhcccus.adapter.MessageSendChat;
import com.norlatro.zhcccus.bean.MobileTokenBean;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.broadcast.CardcastUiUpdateUtil;
import com.norlatro.zhcccus.broadcast.MsgBroadcast;
import com.norlatro.zhcccus.broadcast.UpdateUnReadReceiver;
import com.norlatro.zhcccus.broadcast.UserLogInOutReceiver;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.MyZanDao;
import com.norlatro.zhcccus.db.dao.UserDao;
import com.norlatro.zhcccus.dialog.downloadDialog;
import com.norlatro.zhcccus.dialog.updateDialog;
import com.norlatro.zhcccus.fragment.FragmentFactory;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.jpush.JpushSetTagBean;
import com.norlatro.zhcccus.location.LoadlongAndLang;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.ui.main.MainInterface;
import com.norlatro.zhcccus.ui.main.MainPresenter;
import com.norlatro.zhcccus.util.Constants;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.PreferenceUtils;
import com.norlatro.zhcccus.util.Uiutils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.xmpp.CoreService;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;
import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.apache.http.Header;

/**
 * Also serves as the location listener that initLocation sets on the location client, so fixes
 * arrive in onLocationChanged.
 */
public class MainActivity extends BaseActivity implements MainInterface, AMapLocationListener {
    private RadioGroup mRadioGroup;
    /**
     * Hidden on the next tab switch; removeNeedUserFragment clears it so that a fragment it has
     * removed is not hidden again.
     */
    private Fragment mLastFragment;//上一个fragment
    /**
     * Checked radio button id, starting at 0, so the first checked change from mRbTab2.toggle()
     * always counts as a new tab.
     */
    private int mCurrtTabId;
    private RadioButton mRbTab2;
    private RadioButton mRbTab3;

    /**
     * Badge views, looked up in initView after the initial tab toggle and before initDatas first
     * writes counts into them.
     */
    private TextView mTvMessageNum, mTvCircleNum;

    private UpdateUnReadReceiver mUpdateUnReadReceiver = null;
    private UserLogInOutReceiver mUserLogInOutReceiver = null;

    private String mUserId;

    private ActivityManager mActivityManager;
    /**
     * Unread message total and circle count. msg_num_reset, login and updateNumData recompute both
     * from the DAOs, while broadcasts and events adjust or overwrite them in memory.
     */
    private int numMessage = 0, numCircle = 0;
    private My_BroadcastReceiver my_broadcastReceiver;


    private AMapLocationClient locationClient;
    private AMapLocationClientOption locationClientOption = null;

    /**
     * Null until onServiceConnected delivers the binder, which happens some time after bindService
     * returns, and null again after a disconnect; callers check it before use.
     */
    public CoreService mCoreService;
    /**
     * Result of bindService; onDestroy unbinds only when it is true.
     */
    private boolean mXmppBind;
    private ServiceConnection mXmppServiceConnection = new ServiceConnection() {

        @Override
        public void onServiceDisconnected(ComponentName name) {
            mCoreService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast requires the binder to be the service's own CoreServiceBinder, which
            // exposes the service instance directly.
            mCoreService = ((CoreService.CoreServiceBinder) service).getService();
        }
    };
    /**
     * Time in milliseconds of a tab-3 click still waiting for a second click; 0 means none is
     * pending.
     */
    private long isFirst = 0;
    private selectHeadUtil headUtil;//选择头像类

    //跟新界面
    private BroadcastReceiver mUpdateReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Recomputes both badges from the databases instead of adjusting them.
            if (intent.getAction().equals(CardcastUiUpdateUtil.ACTION_UPDATE_UI)) {
                Log.e("xuan", "onReceive: ACTION_UPDATE_UI");
                updateNumData();
            }
        }
    };
    /**
     * Returning true for a Back press with repeat count 0 consumes it, so a dialog using this
     * listener does not close on Back; other keys are passed on.
     */
    DialogInterface.OnKeyListener keylistener = new DialogInterface.OnKeyListener() {

        @Override
        public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (event.getRepeatCount() == 0) {
                    return true;
                }
            }
            return false;
        }
    };

    /**
     * 用户状态检测的消息id
     */
    private static final int MSG_USER_CHECK = 1;
    /**
     * 用户检测消息失败后重试的最大延时时间
     */
    private static final int RETRY_CHECK_DELAY_MAX = 30 * 1000;

    private MainPresenter mainPresenter;

    /**
     * Delay for the next check message. The first message is sent with 0, and each handled message
     * adds 5000 while below 30000: 0, 5000, 10000 … 30000, after which it stays at 30000.
     */
    private int mRetryCheckDelay = 0;
    /**
     * Built together with the activity on the main thread, so check messages run on the main
     * looper.
     */
    private Handler mUserCheckHander = new CheckHandler();

    /**
     * Holds the most recently created instance, assigned at the start of onCreate.
     */
    public static MainActivity mainActivity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        mainActivity = this;
        //ButterKnife绑定
        ButterKnife.bind(this);
        Log.e(TAG, "当前登录用户：" + MyApplication.getInstance().mLoginUser.getNickName() + " 用户id：" + mUserId);
        // Enables the @Subscribe handlers below; onDestroy unregisters them.
        EventBus.getDefault().register(this);
        initView();
        initBroadcast();
        initLocation();
        initService();
        // Must follow initView: updateNumData writes to badge views that initView looks up.
        initDatas();
        //检测是否有获取电话状态的权限
        checkPhoneStatePermission();

    }

    private void initDatas() {
        // Turns notifications on at every creation of this screen.
        PreferenceUtils.putBoolean(MainActivity.this, Constants.IS_NOTIFICATION, true);
        //获取用户信息
        User user = MyApplication.getInstance().mLoginUser;
        if (!LoginHelper.isUserValidation(user)) {
            LoginHelper.prepareUser(this);
        }
        /**
         *检测用户state状态和是否可以登陆
         */
        if (!MyApplication.getInstance().mUserStatusChecked) {
            // Not checked yet: queue the first check with the current delay, which is 0 on a fresh
            // instance, so it runs on the next looper pass.
            mUserCheckHander.sendEmptyMessageDelayed(MSG_USER_CHECK, mRetryCheckDelay);
        } else {
            // Already checked with status 6: broadcast the login directly. Any other checked
            // status clears the flag first, because doUserCheck returns early while it is set.
            if (MyApplication.getInstance().mUserStatus == 6) {
                LoginHelper.broadcastLogin(this);
            } else {
                MyApplication.getInstance().mUserStatusChecked = false;
                mUserCheckHander.sendEmptyMessageDelayed(MSG_USER_CHECK, mRetryCheckDelay);
            }
        }


        // Reads mLoginUser again here rather than the local user, so a user set by prepareUser
        // above is the one used.
        mUserId = MyApplication.getInstance().mLoginUser.getUserId();
        FriendDao.getInstance().checkSystemFriend(mUserId);


        // mUserId must be assigned first, because the unread total is counted per user.
        updateNumData();
        // A "bundle" extra with type, content and url opens the update dialog. Its type is passed
        // on to the download dialog, where type 1 makes cancel finish this activity.
        Bundle bundle = getIntent().getBundleExtra("bundle");
        if (bundle != null) {
            final int type = bundle.getInt("type");
            String content = bundle.getString("content");
            final String URL = bundle.getString("url");
            updateDialog(type, content, URL);

        }
    }


    /**
     * Asks for a high-accuracy fix. onLocationChanged stops the client after the first successful
     * result, so only one fix is uploaded per creation.
     */
    private void initLocation() {
        locationClient = new AMapLocationClient(this);
        //设置定位监听
        locationClient.setLocationListener(this);
        //初始化AMapLocationClientOption对象
        locationClientOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        locationClientOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);

        //给定位客户端对象设置定位参数
        locationClient.setLocationOption(locationClientOption);
        //启动定位
        locationClient.startLocation();
    }

    /**
     * Public so mUpdateReceiver and other callers can force a full recount; mUserId must be set,
     * or the message count is taken for a null id.
     */
    public void updateNumData() {
        numCircle = MyZanDao.getInstance().getZansize();
        numMessage = FriendDao.getInstance().getMsgUnReadNumTotal(mUserId);
        updateNum();
    }

    private void updateNum() {
        Uiutils.updateNum(mTvCircleNum,numCircle);
        Uiutils.updateNum(mTvMessageNum,numMessage);
    }

    /**
     * BIND_AUTO_CREATE creates the service if it is not running; the binder arrives later in
     * onServiceConnected. An exception is only logged and leaves mXmppBind unchanged.
     */
    private void initService() {
        /**
         * xmpp绑定
         */
        try {
            // Kept for contlict, which uses it to move this task to the front.
            mActivityManager = (ActivityManager) getSystemService(ACTIVITY_SERVICE);
            mXmppBind = bindService(CoreService.getIntent(), mXmppServiceConnection, BIND_AUTO_CREATE);
        } catch (Exception E) {
            logUtil.e(TAG, "initService: 初始化服务异常"+ E.getMessage());
        }
    }

    private void initBroadcast() {
        //注册消息更新广播
        IntentFilter filter = new IntentFilter();
        filter.addAction(MsgBroadcast.ACTION_MSG_NUM_UPDATE);
        filter.addAction(MsgBroadcast.ACTION_MSG_NUM_RESET);
        mUpdateUnReadReceiver = new UpdateUnReadReceiver(this);
        registerReceiver(mUpdateUnReadReceiver, filter);
        //注册用户退出登录广播
        mUserLogInOutReceiver = new UserLogInOutReceiver(this);
        // This receiver and my_broadcastReceiver accept only senders holding
        // Constants.BROADCAST_PERMISSION; the unread and UI-update receivers accept any sender.
        // onDestroy unregisters each of the four.
        registerReceiver(mUserLogInOutReceiver, LoginHelper.getLogInOutActionFilter(), Constants.BROADCAST_PERMISSION, null);
        /**
         * 评论的广播接受
         */
        filter = new IntentFilter();
        filter.addAction("PingLun_Refresh");
        filter.addAction("FINISH_MAIN");
        my_broadcastReceiver = new My_BroadcastReceiver();
        registerReceiver(my_broadcastReceiver, filter, Constants.BROADCAST_PERMISSION, null);
        //更新UI的广播
        registerReceiver(mUpdateReceiver,CardcastUiUpdateUtil.getUpdateActionFilter());
    }

    /**
     * PingLun_Refresh adds one to the circle badge per broadcast without reading the database.
     * FINISH_MAIN closes this activity.
     */
    private class My_BroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("PingLun_Refresh")) {
                intent.getExtras();
                //每次收到评论的信息就加一
                numCircle++;
                updateNum();
            } else if (intent.getAction().equals("FINISH_MAIN")) {
                finish();
            }

        }

    }

    /**
     * 检查用户账户状态
     */
    private void doUserCheck() {
        // Returns without queuing a retry when offline or already checked. Only onCheckFailed
        // queues the next attempt, using the delay CheckHandler has just raised.
        if (!MyApplication.getInstance().isNetworkActive()) {
            return;
        }
        if (MyApplication.getInstance().mUserStatusChecked) {
            return;
        }
        LoginHelper.checkStatusForUpdate(this, new LoginHelper.OnCheckedFailedListener() {
            @Override
            public void onCheckFailed() {
                mUserCheckHander.sendEmptyMessageDelayed(MSG_USER_CHECK, mRetryCheckDelay);
            }
        });
    }

    /**
     * 取消用户检测
     */
    public void cancelUserCheckIfExist() {
        // 清空Handler
        mUserCheckHander.removeMessages(MSG_USER_CHECK);
        // cancelAll is inherited from BaseActivity; it is called here with the request tag
        // "checkStatus".
        cancelAll("checkStatus");
    }

    @Override
    protected void onDestroy() {
        if (mXmppBind)
            unbindService(mXmppServiceConnection);
        unregisterReceiver(mUpdateUnReadReceiver);
        unregisterReceiver(my_broadcastReceiver);
        unregisterReceiver(mUpdateReceiver);
        unregisterReceiver(mUserLogInOutReceiver);
        EventBus.getDefault().unregister(this);
        // Glide requires clearMemory to be called on the main thread, where onDestroy runs.
        Glide.get(this).clearMemory();
        new Thread(new Runnable() {
            @Override
            public void run() {
                Glide.get(MainActivity.this).clearDiskCache();
            }
        });
        super.onDestroy();

    }

    /**
     * 打开下载链接
     */
    public void goDownLoad(String link) {
        // Lets whichever app handles ACTION_VIEW for the URI open it; startActivity throws
        // ActivityNotFoundException if no app does.
        Uri uri = Uri.parse(link);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }


    private void initView() {
        // A "link" extra opens that link before the tabs are built.
        if (getIntent() != null && getIntent().getStringExtra("link") != null) {
            goDownLoad(getIntent().getStringExtra("link"));
        }
        // Created before uploadMobieTokenAndSetTag at the end of this method, which sends its
        // requests through it.
        mainPresenter = new MainPresenter(this, this);
        /**
         * 初始化布局
         */
        mRadioGroup = (RadioGroup) findViewById(R.id.main_rg);
        mRbTab2 = (RadioButton) findViewById(R.id.rb_tab_2);
        mRbTab3 = (RadioButton) findViewById(R.id.rb_tab_3);
        // The click listener fires on every tap of tab 3, even when the tab is already checked,
        // unlike the checked-change listener, so it can detect double taps.
        mRbTab3.setOnClickListener(new RadioButton.OnClickListener() {
            @Override
            public void onClick(View view) {
                doubleOnClick();
            }
        });
        mRadioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                hideInput();
                // Without this guard, re-checking the current tab would make changeFragment show
                // the fragment and then hide it again as mLastFragment.
                if (mCurrtTabId != checkedId) {
                    mCurrtTabId = checkedId;
                    changeFragment(mCurrtTabId);
                }
            }
        });
        // toggle fires the checked-change listener, which loads tab 2's fragment at startup.
        mRbTab2.toggle();//手动选中第二个
        mTvMessageNum = (TextView) findViewById(R.id.main_tab_one_tv);
        mTvCircleNum = (TextView) findViewById(R.id.main_tab_two_tv);
        //上传手机标识码并设置jpushTags
        uploadMobieTokenAndSetTag();

    }

    /**
     * 双击更新动态
     */
    private void doubleOnClick() {
        //双击更新
        if (System.currentTimeMillis() - isFirst < 1000 && (System.currentTimeMillis() - isFirst) > 0) {
            //时间单位都是毫秒
            EventBus.getDefault().post(new scrollToEvent(0));
            isFirst = 0;
        } else {
            isFirst = System.currentTimeMillis();

        }
    }

    /**
     * 上传手机标识码并设置jpushTags
     */
    private void uploadMobieTokenAndSetTag() {
        // Each step shares one try block, so an exception is logged and every later step,
        // including the channel request, is skipped.
        try {
            //上传手机标识码
            MobileTokenBean mobileTokenBean = new MobileTokenBean();
            mobileTokenBean.setUserId(LoginUtils.getUserId(this));
            //LoginUtils.getUserId 作为手机标识码
            mobileTokenBean.setMobileToken(LoginUtils.getUserId(this));
            mainPresenter.uploadMobieToken(mobileTokenBean);
            //设置jpushTags
            Set<String> jpushTags = new HashSet<>();
            //身份是否为学生
            if (LoginUtils.getIdentitat(this)==1){
                //给学生添加3个tag，年级，角色，校区
                jpushTags.add("nianji"+LoginUtils.getNJH(this));
                jpushTags.add("jiaose"+LoginUtils.getIdentitatId(this));
                jpushTags.add("xiaoqu"+LoginUtils.getXQM(this));
            }else {
                //其他身份添加2个tag，角色，校区
                jpushTags.add("jiaose"+LoginUtils.getIdentitatId(this));
                jpushTags.add("xiaoqu"+LoginUtils.getXQM(this));
            }
            // Joins the set without brackets or spaces: "[jiaose2, xiaoqu5]" becomes
            // "jiaose2,xiaoqu5". The order follows HashSet iteration, not insertion, and any
            // spaces inside tag values are removed too.
            String mJpushTags= jpushTags.toString().replaceAll(" |\\[|\\]", "");
            JpushSetTagBean jpushSetTagBean = new JpushSetTagBean(LoginUtils.getUserId(this),mJpushTags);
            // Passes both the joined string, inside the bean, and the set itself.
            mainPresenter.updateJpushTags(jpushSetTagBean,jpushTags);
            Log.e(TAG, "uploadMobieTokenAndSetTag:"+jpushSetTagBean.getJpushTags() );
            //云推送设置ChannelId
            RequestParams params = new RequestParams();
            // The channel id is also the user id.
            params.put("channelId", LoginUtils.getUserId(this));
            params.put("access_token", MyApplication.getInstance().mAccessToken);
            //设备类型参数
            params.put("deviceId", "2");
            AsyncHttpClient client = new AsyncHttpClient();
            // Asynchronous, with both callbacks empty, so the outcome is ignored and a failed
            // response does not reach the catch below.
            client.post(MyApplication.getInstance().getConfig().USER_CHANNELID_SET, params, new AsyncHttpResponseHandler() {
                @Override
                public void onFailure(int arg0, Header[] arg1, byte[] arg2,
                                      Throwable arg3) {
                }
                @Override
                public void onSuccess(int arg0, Header[] arg1, byte[] arg2) {
                }
            });

        }catch (Exception e){
            Log.d(TAG, "uploadMobieTokenAndSetTag: "+e.toString());
        }


    }

    /**
     * Adds a tab's fragment on first use and afterwards only shows it, so revisited tabs keep
     * their views; the previous tab is hidden rather than removed, all in one transaction.
     */
    private void changeFragment(int checkedId) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        //从工厂取出Fragment，创建Fragment过程加载缓存
        Fragment fragment = FragmentFactory.getFragment(checkedId);
        if (!fragment.isAdded()) {
            //添加关键
            transaction.add(R.id.main_content, fragment);
        } else {
            //show最先显示
            transaction.show(fragment);
        }
        //hide隐藏上一个界面
        if (mLastFragment != null) {
            transaction.hide(mLastFragment);
        }
        //commitAllowingStateLoss不保存界面；
        transaction.commitAllowingStateLoss();
        // Recorded only after commit, so the next switch hides this fragment.
        mLastFragment = fragment;
    }

    /**
     * 点击返回，跳回手机桌面。
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Launches the home screen instead of finishing, so this activity and its service binding
        // stay alive in the background; other keys go to the default handling.
        if (keyCode == event.KEYCODE_BACK) {
            //跳转后台
            Intent home = new Intent(Intent.ACTION_MAIN);
            home.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            home.addCategory(Intent.CATEGORY_HOME);
            startActivity(home);
            return true;
        }
        return super.onKeyDown(keyCode, event);

    }

    /**
     * Does nothing while the service is not connected.
     */
    public void exitMucChat(String toUserId) {
        if (mCoreService != null)
            mCoreService.exitMucChat(toUserId);
    }

    /*
     *	以下是persenter的回调方法
     */

    @Override
    public void showToast(String msg) {
        Utils.showShortToast(this, msg);
    }

    @Override
    public void downLoad(String link, String content) {
    }

    @Override
    public void downLoadForce(String link, String content) {
    }

    /**
     * 获取定位回调对象
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // Error code 0 means success: the fix goes to uploadGeohash with hash length 8, is copied
        // into the static Contents fields, and then location stops. A nonzero code is only logged
        // and the client keeps running.
        if (amapLocation != null) {
            try {
                if (amapLocation.getErrorCode() == 0) {
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见官方定位类型表
                    amapLocation.getAccuracy();//获取精度信息
                    //获取纬度
                    amapLocation.getLatitude();
                    //获取经度
                    amapLocation.getLongitude();
                    LoadlongAndLang ul = new LoadlongAndLang();
                    ul.setHashLength(8);
                    ul.setLat(amapLocation.getLatitude());
                    ul.setLng(amapLocation.getLongitude());
                    ul.setUserId(LoginUtils.getUserId(this));

                    mainPresenter.uploadGeohash(ul);

                    Contents.LANTITUDE = amapLocation.getLatitude();
                    Contents.LONGITUDE = amapLocation.getLongitude();
                    Contents.ADRESS = amapLocation.getAddress();
                    locationClient.stopLocation();
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e(TAG, "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            } catch (Exception e) {
                Log.d(TAG, "onLocationChanged: " + e.toString());
            }
        }

    }

    /**
     * 移除所有Fragment，重新加载数据
     *
     * @param startAgain
     */
    public void removeNeedUserFragment(boolean startAgain) {
        // 移除Fragment
        mLastFragment = null;
        List<Fragment> cachesFragment = FragmentFactory.getCachesFragment();
        FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < cachesFragment.size(); i++) {
            Fragment fragment = cachesFragment.get(i);
            fragmentTransaction.remove(fragment);
        }
        fragmentTransaction.commitAllowingStateLoss();
        // Reset after the removal transaction is committed; with startAgain a fresh MainActivity
        // is then started.
        FragmentFactory.reset();
        // 启动App
        if (startAgain) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
        }
    }

    /**
     * Starts CoreService with the user's id, password and nickname, then recounts both badges for
     * that user.
     */
    public void login() {
        User loginUser = MyApplication.getInstance().mLoginUser;
        Intent startIntent = CoreService.getIntent(this, loginUser.getUserId(), loginUser.getPassword(), loginUser.getNickName());
        startService(startIntent);
        mUserId = loginUser.getUserId();
        numCircle = MyZanDao.getInstance().getZansize();
        numMessage = FriendDao.getInstance().getMsgUnReadNumTotal(mUserId);
        updateNum();

    }

    public void loginout() {
        Log.e("xuan", "loginout: ");
        try {
            // Sets status 1, logs the service out, stops the check loop, opens LoginActivity,
            // resets the fragment factory and finishes. An exception skips the remaining steps and
            // is only logged.
            MyApplication.getInstance().mUserStatus = 1;
            mCoreService.logout();
            cancelUserCheckIfExist();

            startActivity(new Intent(this, LoginActivity.class));
            FragmentFactory.reset();
            finish();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "loginout: "+e.getMessage() );
        }
    }

    /**
     * Sets status 4, logs out if connected, drops the fragments without restarting, stops checks
     * and opens UserCheckedActivity. Below API 11 the task is not moved.
     */
    public void contlict() {
        MyApplication.getInstance().mUserStatus = 4;
        // 停止xmpp服务
        if (mCoreService != null)
            mCoreService.logout();

        // 移除Fragment
        removeNeedUserFragment(false);

        // 取消用户检测
        cancelUserCheckIfExist();

        // 启动App到用户检测界面
        startActivity(new Intent(this, UserCheckedActivity.class));

        // 切换到前台
        if (Build.VERSION.SDK_INT == 11) {
            // API 11 passes the literal flag 1; later levels pass MOVE_TASK_WITH_HOME.
            mActivityManager.moveTaskToFront(getTaskId(), 1);
        } else if (Build.VERSION.SDK_INT > 11) {
            mActivityManager.moveTaskToFront(getTaskId(), ActivityManager.MOVE_TASK_WITH_HOME);
        }

    }

    /**
     * Same flow as contlict, but with no status change, no logout and no move to the front.
     */
    public void need_update() {
        Log.e("xuan", "need_update: ");
        // 移除Fragment
        removeNeedUserFragment(false);

        // 取消用户检测
        cancelUserCheckIfExist();

        // 启动App到用户检测界面
        startActivity(new Intent(this, UserCheckedActivity.class));
    }

    /**
     * Stops pending and running checks, then records status 3.
     */
    public void login_give_up() {
        Log.e("xuan", "login_give_up: ");
        cancelUserCheckIfExist();

        MyApplication.getInstance().mUserStatus = 3;
    }

    /**
     * Performs the same full recount as updateNumData.
     */
    public void msg_num_reset() {
        numCircle = MyZanDao.getInstance().getZansize();
        numMessage = FriendDao.getInstance().getMsgUnReadNumTotal(mUserId);
        updateNum();

    }

    /**
     * Operation 0 adds count to the message badge, and any other value subtracts it: with
     * numMessage 5, (1, 2) gives 3. The circle badge is untouched and no database is read.
     */
    public void msg_num_update(int operation, int count) {
        if (operation == 0) {
            numMessage += count;
        } else {
            numMessage -= count;
        }
        updateNum();

    }

    /**
     * 保存离线时间
     */
    private void saveOfflineTime() {
        // 保存离线时间
        long time = System.currentTimeMillis() / 1000L;
        PreferenceUtils.putLong(MainActivity.this, Constants.OFFLINE_TIME, time);
        // 更新内存数据
        MyApplication.getInstance().mLoginUser.setOfflineTime(time);
        // 更新数据库
        UserDao.getInstance().updateUnLineTime(MyApplication.getInstance().mLoginUser.getUserId(), time);
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventBG update) {
        // onServiceConnected is delivered on the main thread, which this handler occupies, so the
        // second check still sees null and this event is dropped; the rebind only helps later
        // events.
        if (mCoreService == null) {
            logUtil.e(TAG, "后台服务死亡！！！");
            initService();
            if (mCoreService == null) {
                return;
            }
        }
        // flag true saves the offline time and disconnects without stopping the service; false
        // logs in again with the stored password.
        if (update.flag) {
            saveOfflineTime();
            //断开连接
            mCoreService.logoutWithOutStopSelf();
        } else {
            mCoreService.getmConnectionManager().login(mUserId, MyApplication.getInstance().mLoginUser.getPassword());
        }
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageEventHongdian update) {
        // Overwrites the circle count with the event's value rather than adding to it.
        numCircle = update.number;
        updateNum();
    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void helloEventBus(MessageSendChat update) {
        // With no connected service the message is dropped.
        if (mCoreService == null) {
            return;
        }
        if (update.isGroup) {
            mCoreService.sendMucChatMessage(update.toUserId, update.chat);
        } else {
            mCoreService.sendChatMessage(update.toUserId, update.chat);
        }

    }

    @Subscribe(threadMode = ThreadMode.MainThread)
    public void splashEvent(MessageLoginEvent update) {
        // Opens the event's mMsg as a URI, the same way goDownLoad opens a link.
        Uri uri = Uri.parse(update.mMsg);
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        startActivity(intent);
    }

    public void hideInput() {
        InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
        IBinder binder = MainActivity.this.getWindow().getDecorView().getWindowToken();
        // 多条件判断，是否存在、是否开启以及依附view是否存在且进行销毁
        if (imm.isActive() && binder != null) {
            // HIDE_NOT_ALWAYS leaves a keyboard open if it was shown with SHOW_FORCED.
            imm.hideSoftInputFromWindow(binder, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 检测是否有获取电话状态的权限
     */
    private void checkPhoneStatePermission() {
        // Runtime permissions exist only from API 23; below that, the manifest grant applies.
        // Request code 7 is matched in onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT >= 23) {
            int permission = ContextCompat.checkSelfPermission(this, Manifest.permission.READ_PHONE_STATE);
            if (permission != PackageManager.PERMISSION_GRANTED) {
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.READ_PHONE_STATE},
                        7);
            }
        }
    }

    //用户权限申请 的回调方法
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           @NonNull String[] permissions,
                                           @NonNull int[] grantResults) {
        // 7 is the request code used in checkPhoneStatePermission. Each denial shows the request
        // again, unless the user chose not to be asked again.
        if (requestCode == 7) {
            // An empty grantResults array, as in a cancelled request, counts as not granted.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                //用户同意申请权限
                Utils.showCenterToast(this, "该权限保证在线聊天功能的正常运行!");
            } else {
                //用户不同意申请权限
                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.READ_PHONE_STATE)) {
                    checkPhoneStatePermission();
                }
            }

        }
    }

    /**
     * 接收上传图片路径
     */

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results reach headUtil only after updataHead has created it; otherwise they are ignored.
        if (headUtil != null) {
            headUtil.selectResult(requestCode, resultCode, data);
        }
    }

    /**
     * 上传头像
     */
    public void updataHead() {
        // Creates a new helper on each call. The chosen file goes to tab 3's fragment, and the
        // cast throws ClassCastException unless that fragment is a FragmentAlumni.
        headUtil = new selectHeadUtil(MainActivity.this);
        headUtil.onCall();
        headUtil.setOnFileLisenter(new selectHeadUtil.onFileLisenter() {
            @Override
            public void getFilePath(File file) {
                FragmentAlumni fragmentAlumni = (FragmentAlumni) FragmentFactory.getFragment(R.id.rb_tab_3);
                fragmentAlumni.updataHead(file);
            }
        });
    }


    //选择更新的dialog
    private  void updateDialog(final int type, String content, final String URL) {
        // The left button only dismisses; the right opens the download dialog with the same type
        // and URL. The listener is set after show().
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", content);
        final updateDialog update = new updateDialog();
        update.setArguments(bundle);
        update.show(getFragmentManager(), "dialog");
        update.setOnClick(new updateDialog.onClickLisenter() {
            @Override
            public void leftOnClick() {
                update.dismiss();
            }

            @Override
            public void rightOnClick() {
                Log.e(TAG, "rightOnClick: 下载升级！" + URL);
                download(type, URL);
                update.dismiss();
            }
        });
    }

    /**
     * Type 1: cancel finishes this activity and retry calls againDownload. Other types: left
     * removes the download and right dismisses.
     */
    private  void download(final int type, final String URL) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("url", URL);
        final downloadDialog download = new downloadDialog();
        download.setArguments(bundle);
        download.show(getFragmentManager(), "down");
        download.setOnClick(new downloadDialog.onClickLisenter() {
            @Override
            public void leftOnClick() {
                if (type == 1) {
                    finish();
                } else {
                    //点击取消就移除下载
                    download.removeDownload();
                }
            }

            @Override
            public void rightOnClick() {
                if (type == 1) {
                    //点击重试就重新调用下载方法请求
                    download.againDownload(URL);
                } else {
                    download.dismiss();
                }
            }
        });
    }

    private class CheckHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            // Raises the delay before doUserCheck, so a failed check is queued again with the
            // larger delay.
            if (msg.what == MSG_USER_CHECK) {
                if (mRetryCheckDelay < RETRY_CHECK_DELAY_MAX) {
                    mRetryCheckDelay += 5 * 1000;
                }
                mUserCheckHander.removeMessages(RETRY_CHECK_DELAY_MAX);
                doUserCheck();
            }
        }
    }


}
