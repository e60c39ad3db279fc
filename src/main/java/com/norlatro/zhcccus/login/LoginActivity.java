/*
 * Runs the login screen: it checks the typed account and password, passes an MD5-hashed credential
 * bean to LoginPresenter, and reacts to the presenter through the LoginInterface callbacks. Once
 * goMainActivity is called, three separate Volley requests fetch the user profile, the
 * followed-friends list and the room list. Each request writes 0, 1 or 2 into its own status field
 * and then calls endDownload, which opens MainActivity only when all three have succeeded. Update
 * prompts go from updateDialog into downloadDialog, and a "CHANGE_CONFIG" broadcast closes the
 * screen at any time.
 */
package com.norlatro.zhcccus.login;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.bumptech.glide.Glide;
import com.norlatro.zhcccus.ACache;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.AttentionUser;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.bean.loginPasswordBean;
import com.norlatro.zhcccus.bean.message.MucRoom;
import com.norlatro.zhcccus.db.dao.FriendDao;
import com.norlatro.zhcccus.db.dao.OnCompleteListener;
import com.norlatro.zhcccus.db.dao.UserDao;
import com.norlatro.zhcccus.dialog.downloadDialog;
import com.norlatro.zhcccus.dialog.loadingDialog;
import com.norlatro.zhcccus.dialog.promptDialog;
import com.norlatro.zhcccus.dialog.updateDialog;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.service.WebViewTest;
import com.norlatro.zhcccus.service.WebViewTestX5;
import com.norlatro.zhcccus.sp.UserSp;
import com.norlatro.zhcccus.ui.MainActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.util.UtilsVersion;
import com.norlatro.zhcccus.util.oomUtils;
import com.norlatro.zhcccus.volley.ArrayResult;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonArrayRequest;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import java.io.File;
import java.util.HashMap;

public class LoginActivity extends BaseActivity implements View.OnClickListener, LoginInterface {

    /**
     * Created in initView, so it stays null until then. checkLoginBackground depends on initView
     * having already run.
     */
    private LoginPresenter loginPresenter;
    @Bind(R.id.loginBackground)
    ImageView loginBackground;
    private final int STATUS_NO_RESULT = 0;
    private final int STATUS_FAILED = 1;
    private final int STATUS_SUCCESS = 2;
    /**
     * Download state per request: 0 means no result yet, 1 means failed and 2 means succeeded,
     * matching the STATUS_ constants above. endDownload waits until none of the three is 0.
     */
    private int address_user_download_status = 0;
    private int user_info_download_status = 0;
    private int room_download_status = 0;

    /**
     * Created in goMainActivity and handed to the FriendDao inserts. It therefore belongs to
     * whichever thread calls goMainActivity.
     */
    private Handler mHandler;
    /**
     * Captured from the application's login user before the downloads start. It keys the friend
     * and room rows stored by FriendDao.
     */
    private String mLoginUserId;
    private String account;
    private String pwd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {
            // On API 21 and above, the layout is drawn under a transparent status bar so the
            // background image fills the screen. Any failure here is only logged, so the screen
            // still opens.
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            if (Build.VERSION.SDK_INT >= 21) {
                View decorView = getWindow().getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                getWindow().setStatusBarColor(Color.TRANSPARENT);
            }
        } catch (Exception e) {
            Log.d(TAG, "provideContentViewId: " + e.toString());
        }

        setContentView(R.layout.activity_login);
        // Empties the whole ACache store each time this screen is created. No cached data from an
        // earlier session outlives a return to login.
        ACache.get(this).clear();
        ButterKnife.bind(this);
        initView();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("CHANGE_CONFIG");
        // Paired with unregisterReceiver in onDestroy. Registering twice or skipping the
        // unregister would break that pairing.
        registerReceiver(broadcastReceiver, intentFilter);

        // Must come after initView, because it calls loginPresenter, which initView creates.
        checkLoginBackground();

    }

    /**
     * Picks the background from the app's external Pictures/Login folder. If that folder is new or
     * empty, it asks the presenter about the default name. Otherwise the first stored file is
     * shown at once and its name is passed to the presenter, whose result comes back through
     * getLoginBackground or defaultPicture.
     */
    private void checkLoginBackground() {

        String defaultName = "201809190919432950.png";
        try {
            File portraitFile = getExternalFilesDir(Environment.DIRECTORY_PICTURES + "/Login");
            if (!portraitFile.exists()) {
                portraitFile.mkdir();
                //下载默认
                loginPresenter.checkLoginPicture(defaultName);
                return;
            }
            File[] files = portraitFile.listFiles();
            if (files == null || files.length == 0) {
                //下载默认
                loginPresenter.checkLoginPicture(defaultName);
            } else {
                // listFiles gives no guaranteed order, so with several files present the one shown
                // is not fixed.
                setImage(files[0].getPath());
                loginPresenter.checkLoginPicture(files[0].getName());

            }
        } catch (Exception e) {
            // Any exception, including a missing external storage directory, is only logged. In
            // that case the ImageView keeps its layout default.
            Log.e(TAG, "checkLoginBackground: e：" + e);
        }

    }

    /**
     * Any broadcast with the "CHANGE_CONFIG" action closes this screen. The intent's contents are
     * not read.
     */
    BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            finish();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeDialog();
        unregisterReceiver(broadcastReceiver);
        // Drops the drawable reference before oomUtils releases the view's image resources.
        loginBackground.setImageDrawable(null);
        oomUtils.releaseImageViewResouce(loginBackground);
    }

    @Bind(R.id.et_login_account)
    EditText etAccount;
    @Bind(R.id.et_login_pwd)
    EditText etPwd;
    @Bind(R.id.tv_version_name)
    TextView tvVersionName;
    @Bind(R.id.bt_login_go)
    Button btLogin;

    @Bind(R.id.account_clean)
    ImageView accountClean;
    @Bind(R.id.password_clean)
    ImageView passwordClean;
    @Bind(R.id.iv_password_toast)
    TextView iv_password_toast;

    private void initView() {
        //重写登陆按钮背景，不透明度
        btLogin.getBackground().setAlpha(150);
        // The presenter gets this activity both as its Context and as its LoginInterface callback
        // target.
        loginPresenter = new LoginPresenter(this, this);

        try {
            // Fills the fields with the account and password saved by the last login attempt. A
            // failure to read them leaves the fields empty.
            etAccount.setText(LoginUtils.getAccount(this));
            etPwd.setText(LoginUtils.getNPasssword(this));
        } catch (Exception e) {
            Log.e(TAG, "initView: 异常!!!" + e.getMessage());
        }

        //显示版本号
        tvVersionName.setText(UtilsVersion.getVersion(this));

        // Each clear icon is shown only while its own field has focus, so just one clear button is
        // visible at a time.
        etAccount.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    accountClean.setVisibility(View.VISIBLE);
                else
                    accountClean.setVisibility(View.GONE);
            }
        });
        etPwd.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus)
                    passwordClean.setVisibility(View.VISIBLE);
                else
                    passwordClean.setVisibility(View.GONE);
            }
        });
        //清除登陆界面缓存
        try {
            // Glide's memory cache is cleared on the main thread. Its disk cache is cleared on a
            // new background thread, because Glide does not allow disk clearing on the main
            // thread.
            Glide.get(this).clearMemory();
            new Thread(new Runnable() {
                @Override public void run() {
                    Glide.get(getApplicationContext()).clearDiskCache();
                }
            }).start();
        } catch (Exception e) {
            Log.e(TAG, "initView: 清除缓存异常！"+ e.getMessage());
        }

        // The "bundle" extra carries a pending update prompt. Its keys are the same ones downLoad
        // puts into the MainActivity intent: type 0 is optional and type 1 is forced.
        Bundle args = getIntent().getBundleExtra("bundle");
        if (args != null) {
            int type = args.getInt("type");
            String content = args.getString("content");
            String url = args.getString("url");
            updateDialog(type, content, url);
        }
    }


    @Override
    @OnClick({R.id.accountHint, R.id.account_clean, R.id.bt_login_go, R.id.password_clean, R.id.iv_password_toast})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.accountHint:
                loginPresenter.getAccountTips();
                break;
            case R.id.bt_login_go:
                //先关闭键盘，再处理账号密码
                try {
                    Utils.closeKeyboard(this);// 隐藏软键盘

                    account = etAccount.getText().toString().trim();
                    pwd = etPwd.getText().toString().trim();
                    // The three empty-field cases each get their own message. Only when both
                    // fields are filled are the credentials saved and sent.
                    if (TextUtils.isEmpty(account) && !TextUtils.isEmpty(pwd)) {
                        Utils.showShortToast(this, "请输入账号");
                    } else if (TextUtils.isEmpty(pwd) && !TextUtils.isEmpty(account)) {
                        Utils.showShortToast(this, "请输入密码");
                    } else if (TextUtils.isEmpty(pwd) && TextUtils.isEmpty(account)) {
                        Utils.showShortToast(this, "账号和密码不能为空");
                    } else {
                        // The plain password is saved locally for prefilling next time, while only
                        // its MD5 digest goes into the LoginBean sent to the presenter.
                        LoginUtils.saveAccontId(this, account);
                        LoginUtils.saveNPasssword(this, pwd);
                        String keyword = Md5Util.toMD5(pwd);
                        LoginBean bean = new LoginBean(account, keyword, UtilsVersion.getVersionName(this), UtilsVersion.getVersionCode(this), 2);
                        if (!Utils.readNetworkState(this)) {
                            Utils.showShortToast(getApplicationContext(), "无可用网络");
                        } else {
                            // The loading dialog is shown right after the request is queued.
                            // closeDialog removes it when a toast, a failure or a successful end
                            // arrives.
                            loginPresenter.goLogin(bean);
                            Bundle args = new Bundle();
                            args.putString("content", getString(R.string.login_now));
                            dialog = new loadingDialog();
                            dialog.setArguments(args);
                            dialog.show(getSupportFragmentManager(), "login");
                        }
                    }
                    // The button is disabled for 2000 ms on every press, including presses that
                    // failed validation, so rapid taps cannot start overlapping logins.
                    btLogin.setClickable(false);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            btLogin.setClickable(true);
                        }
                    }, 2000);
                } catch (Exception e) {
                    Log.d(TAG, "onClick: " + e.toString());
                }
                break;
            case R.id.account_clean:
                etAccount.setText("");
                break;
            case R.id.password_clean:
                etPwd.setText("");
                break;
            case R.id.iv_password_toast:
                loginPresenter.getPasswordTips();
                break;
            default:
                break;
        }
    }


    @Override
    public void showToast(String content) {
        try {
            // Any result reported as a toast also ends the loading state.
            closeDialog();
            Utils.showShortToast(this, content);
        } catch (Exception e) {
            Log.d(TAG, "showToast: " + e.toString());
        }
    }

    @Override
    public void goMainActivity() {
        // Clears the update flag before the downloads begin. endDownload sets it back to true only
        // when all three succeed.
        UserSp.getInstance(this).setUpdate(false);
        // Assumes MyApplication's mLoginUser is already set, so this is only reached after a login
        // has filled it in.
        mLoginUserId = MyApplication.getInstance().mLoginUser.getUserId();
        mHandler = new Handler();
        startDownload();
    }

    /**
     * Only requests that have not already succeeded are reset to 0 and sent again. A second call,
     * for example after an optional update prompt, retries just the failed parts.
     */
    private void startDownload() {
        // 检查是否已经下载 -- 用户信息
        if (user_info_download_status != 2) {
            user_info_download_status = 0;
            downloadUserInfo();
        }
        // 下载  -- 通讯录
        if (address_user_download_status != 2) {
            address_user_download_status = 0;
            downloadAddressBook();
        }
        // 房间数据
        if (room_download_status != 2) {
            room_download_status = 0;
            downloadRoom();
        }
    }

    @SuppressLint("WrongConstant")
    private void endDownload() {
        // 如果还有未完成的下载
        if (address_user_download_status == 0 || user_info_download_status == 0 || room_download_status == 0) {
            return;
        }
        // 如果一个失败
        if (address_user_download_status == 1 || user_info_download_status == 1 || room_download_status == 1) {
            closeDialog();
            return;
        } else {
            UserSp.getInstance(this).setUpdate(true);
            // The login broadcast goes out only after all three data sets have been stored.
            LoginHelper.broadcastLogin(mContext);
            try {
                closeDialog();
                Utils.showShortToast(this, "登录成功");
                try {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // getCurrentFocus can be null when nothing has focus. The resulting exception
                    // is caught, so the navigation below still happens.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    Log.d(TAG, "goMainActivity: " + e.toString());
                }
            } catch (Exception e) {
                Log.d(TAG, "showToast: " + e.toString());
            }
            Intent intent = new Intent(mContext, MainActivity.class);
            // CLEAR_TASK together with NEW_TASK empties the existing task, so back from
            // MainActivity does not return to login.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);

            finish();
        }
    }

    // 下载好友关注列表
    private void downloadAddressBook() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        StringJsonArrayRequest<AttentionUser> request = new StringJsonArrayRequest<AttentionUser>(mConfig.FRIENDS_ATTENTION_LIST,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        ToastUtil.showErrorNet(mContext);
                        address_user_download_status = 1;
                        endDownload();
                    }
                }, new StringJsonArrayRequest.Listener<AttentionUser>() {
            @Override
            public void onResponse(ArrayResult<AttentionUser> result) {
                // The Result.defaultParser check decides success; a parse failure counts the same
                // as a network error.
                boolean success = Result.defaultParser(mContext, result, true);
                if (success) {
                    // Success is recorded only after FriendDao reports that the insert has
                    // finished, not when the response arrives. endDownload therefore never sees a
                    // half-stored list as done.
                    FriendDao.getInstance().addAttentionUsers(mHandler, mLoginUserId, result.getData(),
                            new OnCompleteListener() {

                                @Override
                                public void onCompleted() {
                                    address_user_download_status = 2;
                                    endDownload();
                                }
                            });
                } else {
                    address_user_download_status = 1;
                    endDownload();
                }
            }
        }, AttentionUser.class, params);
        addDefaultRequest(request);
    }

    // 下载用户信息
    private void downloadUserInfo() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        StringJsonObjectRequest<User> request = new StringJsonObjectRequest<User>(mConfig.USER_GET_URL,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        ToastUtil.showErrorNet(mContext);
                        user_info_download_status = 1;
                        endDownload();
                    }
                }, new StringJsonObjectRequest.Listener<User>() {

            @Override
            public void onResponse(ObjectResult<User> result) {
                boolean res = false;
                if (Result.defaultParser(mContext, result, true)) {
                    User user = result.getData();
                    // The download counts as successful only if the local update succeeds. Only
                    // then does the fetched user replace the application's current login user.
                    res = UserDao.getInstance().updateByUser(user);
                    if (res) {
                        MyApplication.getInstance().mLoginUser = user;
                    }
                }
                if (res) {
                    user_info_download_status = 2;
                } else {
                    user_info_download_status = 1;
                }
                endDownload();
            }
        }, User.class, params);
        addDefaultRequest(request);
    }

    private void downloadRoom() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("access_token", MyApplication.getInstance().mAccessToken);
        params.put("type", "0");
        // Asks for the first page with up to 200 rooms. Any rooms beyond that are not fetched
        // here.
        params.put("pageIndex", "0");
        params.put("pageSize", "200");
        StringJsonArrayRequest<MucRoom> request = new StringJsonArrayRequest<MucRoom>(mConfig.ROOM_LIST_HIS,
                new Response.ErrorListener() {

                    @Override
                    public void onErrorResponse(VolleyError arg0) {
                        ToastUtil.showErrorNet(mContext);
                        room_download_status = 1;
                        endDownload();
                    }
                }, new StringJsonArrayRequest.Listener<MucRoom>() {

            @Override
            public void onResponse(ArrayResult<MucRoom> result) {
                boolean success = Result.defaultParser(mContext, result, true);
                if (success) {
                    // As with the address book, success waits for FriendDao's completion callback.
                    FriendDao.getInstance().addRooms(mHandler, mLoginUserId, result.getData(),
                            new OnCompleteListener() {
                                @Override
                                public void onCompleted() {
                                    room_download_status = 2;
                                    endDownload();
                                }
                            });
                } else {
                    room_download_status = 1;
                    endDownload();
                }
            }
        }, MucRoom.class, params);
        addDefaultRequest(request);
    }

    @Override
    public void returnLogin() {

    }



    private loadingDialog dialog;

    /**
     * Skips the dismiss while the activity is finishing. It refers to whatever loading dialog was
     * created last.
     */
    public void closeDialog() {
        if (dialog != null && !isFinishing()) {
            dialog.dismiss();
        }
    }

    /**
     * 下载并且强制更新
     *
     * @param link
     * @param content
     */
    @Override
    public void downLoadForce(String link, String content) {
        // Type 1 makes the update dialog forced: its left button closes this screen instead of
        // continuing.
        updateDialog(1, content, MyHttpHelper.getFileDownLoad(link));
    }

    /**
     * 获取账号提示
     *
     * @param content
     */
    @Override
    public void getAccountTips(String content, boolean isNet, String msg) {
        // isNet tells whether the presenter got a server answer. If so, content is shown in a
        // prompt dialog; if not, msg is shown as a toast.
        if (isNet) {
            showDialog(content);
        } else {
            Utils.showShortToast(this, msg);
        }
    }

    /**
     * 获取密码提示，如果没有网页就是是密码提示
     *
     * @param bean
     */
    @Override
    public void getPassword(loginPasswordBean bean, boolean isNet, String msg) {
        if (isNet) {
            // Opendtype 1 means the reply is text for a prompt dialog. Any other value means a web
            // page is opened, and an empty url shows the service-error string instead.
            if (bean.getOpendtype() == 1) {
                showDialog(bean.getContent());
            } else {
                if (TextUtils.isEmpty(bean.getUrl())) {
                    Utils.showShortToast(this, getString(R.string.serviceE));
                    return;
                }
                Intent intent = new Intent();
                // The web view activity is chosen by Utils.compareLevel(): WebViewTestX5 when it
                // returns false and WebViewTest otherwise. Both get the title and the url as
                // extras.
                if (!Utils.compareLevel()) {
                    Log.e(TAG, "onCreate: 版本低于或者等于4.4，初始化X5");
                    intent.setClass(this, WebViewTestX5.class);
                } else {
                    // 不使用X5
                    intent.setClass(this, WebViewTest.class);
                    Log.e(TAG, "onCreate: 版本高于4.4，不初始化X5");
                }
                intent.putExtra("name", "忘记密码");
                intent.putExtra("url", bean.getUrl());
                startActivity(intent);
            }
        } else {
            Utils.showShortToast(this, msg);
        }
    }

    @Override
    public void getLoginBackground(Bitmap bitmap) {
        // Presenter results may arrive after the screen starts closing, so they are ignored once
        // it is finishing.
        if (!isFinishing())
            loginBackground.setImageBitmap(bitmap);
    }

    @Override
    public void defaultPicture() {
        if (!isFinishing()) {
            setImage();
        }
    }

    /**
     * 下载并且不强制更新
     *
     * @param link
     * @param content
     */
    @Override
    public void downLoad(String link, String content) {
        // For an optional update, MainActivity is opened directly. The prompt details go into the
        // "bundle" extra under the same keys initView reads, and this screen closes.
        Intent intent = new Intent(this, MainActivity.class);
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        bundle.putString("url", MyHttpHelper.getFileDownLoad(link));
        bundle.putString("content", content);
        intent.putExtra("bundle", bundle);
        startActivity(intent);
        finish();
    }

    private void showDialog(String str) {
        Bundle bundle = new Bundle();
        bundle.putString("content", str);
        promptDialog dialog = new promptDialog();
        dialog.setArguments(bundle);
        // Uses the framework FragmentManager, while the loading dialog uses the support one. Both
        // dialog kinds can be shown at once.
        dialog.show(getFragmentManager(), "dialog");
    }

    /**
     * For type 0 (optional), the left button continues into goMainActivity, which starts the data
     * downloads. For type 1 (forced), the left button closes this screen. The right button in both
     * cases opens the download dialog for URL.
     */
    private void updateDialog(final int type, String content, final String URL) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("content", content);
        final updateDialog update = new updateDialog();
        update.setArguments(bundle);
        update.show(getFragmentManager(), "dialog");
        update.setOnClick(new updateDialog.onClickLisenter() {
            @Override
            public void leftOnClick() {
                Log.e(TAG, "leftOnClick: 点击左边！");
                if (type == 0) {
                    goMainActivity();
                } else {
                    finish();
                }
                update.dismiss();
            }

            @Override
            public void rightOnClick() {
                download(type, URL);
                update.dismiss();
                Log.e(TAG, "rightOnClick: " + URL);
                // Also dismisses any loading dialog, since the download dialog takes over the
                // screen.
                closeDialog();
            }
        });
    }

    /**
     * The type flag controls the download dialog's buttons. In forced mode the left button exits
     * and the right one retries the same URL. In optional mode the left button removes the
     * download and the right one dismisses it and continues the login.
     */
    private void download(final int type, final String URL) {
        Bundle bundle = new Bundle();
        bundle.putInt("type", type);
        bundle.putString("url", URL);
        final downloadDialog download = new downloadDialog();
        download.setArguments(bundle);
        download.show(getFragmentManager(), "down");
        download.setOnClick(new downloadDialog.onClickLisenter() {
            @Override
            public void leftOnClick() {
                if (type == 1) {//强制
                    finish();
                } else {//不强制
                    download.removeDownload();
                }
            }

            @Override
            public void rightOnClick() {
                if (type == 1) {//强制
                    download.againDownload(URL);
                } else {//不强制
                    download.dismiss();
                    goMainActivity();
                }
            }
        });
    }

    /**
     * Decodes the bundled background and scales it to the screen width while keeping its aspect
     * ratio. Example: a 750x1334 image on a 1080-pixel-wide screen gives a ratio of about 1.7787
     * and a height of (int) 1920.96 = 1920, so the scaled bitmap is 1080x1920.
     */
    public void setImage() {
        Resources r = getResources();
        DisplayMetrics dm = this.getResources().getDisplayMetrics();
        //手机宽度
        int width = dm.widthPixels;
        Bitmap bitmap = BitmapFactory.decodeResource(r, R.drawable.login_backgrounf);
        //获取大图的宽高
        int bit_width = bitmap.getWidth();
        int bit_height = bitmap.getHeight();
        //获取高宽比
        float rat = (float) bit_height / bit_width;
        //获取缩放后的高度
        int heights = (int) (width * rat);
        // With filter set to true, the scaled result is smoothed. The unscaled decoded bitmap is
        // kept only as the source for this copy.
        Bitmap bitmap1 = Bitmap.createScaledBitmap(bitmap, width, heights, true);
        Drawable drawable = new BitmapDrawable(r, bitmap1);
        loginBackground.setImageDrawable(drawable);

    }

    /**
     * Loads a stored background file through GlideUtils instead of decoding it here, so sizing is
     * left to that helper.
     */
    public void setImage(String path) {
        GlideUtils.loadPicture(loginBackground, this, path);
    }
}
