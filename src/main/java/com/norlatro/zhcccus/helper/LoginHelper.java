/*
 * Keeps the logged-in IM user and access token in the shared MyApplication fields and announces
 * login state changes by broadcast. At start, prepareUser loads the saved user id, the token and
 * the matching user row; after a successful login, setLoginUser stores them. checkStatusForUpdate
 * then asks the server whether the token still works and, through setStatus, records a status and
 * sends one of the actions that getLogInOutActionFilter lists. A network error leaves the status
 * unchecked and only calls the failure listener.
 */
package com.norlatro.zhcccus.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.util.Log;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.LoginRegisterResult;
import com.norlatro.zhcccus.bean.User;
import com.norlatro.zhcccus.db.dao.UserDao;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import java.util.HashMap;
import java.util.Map;

/**
 * IM 登录状态：登录用户和 access_token 的保存与恢复、向服务器检查 token，以及登录状态的广播
 * (UserLogInOutReceiver 收到后由 MainActivity 处理)。
 * 用户状态 (MyApplication.mUserStatus)：1 已退出，3 放弃登录，4 被挤下线(token 失效)，6 正常。
 */
public class LoginHelper {

    private static final String TAG = "LoginHelper";

    /**
     * Action names sent as plain broadcasts; receivers register for all of them through
     * getLogInOutActionFilter.
     */
    public static final String ACTION_LOGIN = "com.norlatro.zhcccus.action.LOGIN";
    public static final String ACTION_LOGOUT = "com.norlatro.zhcccus.action.LOGOUT";
    public static final String ACTION_CONFLICT = "com.norlatro.zhcccus.action.CONFLICT";
    public static final String ACTION_NEED_UPDATE = "com.norlatro.zhcccus.action.NEED_UPDATE";
    public static final String ACTION_LOGIN_GIVE_UP = "com.norlatro.zhcccus.action.LOGIN_GIVE_UP";

    private static final int STATUS_USER_LOGOUT = 1;
    private static final int STATUS_USER_GIVE_UP = 3;
    private static final int STATUS_USER_TOKEN_CHANGE = 4;
    private static final int STATUS_USER_VALIDATION = 6;

    /** IM 服务器表示 access_token 缺少/失效的返回码 */
    private static final int CODE_TOKEN_NULL = 1030101;
    /**
     * Either token code from the server leads to the conflict status rather than the generic
     * give-up status.
     */
    private static final int CODE_TOKEN_ERROR = 1030102;

    public static IntentFilter getLogInOutActionFilter() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(ACTION_LOGIN);
        filter.addAction(ACTION_LOGOUT);
        filter.addAction(ACTION_CONFLICT);
        filter.addAction(ACTION_NEED_UPDATE);
        filter.addAction(ACTION_LOGIN_GIVE_UP);
        return filter;
    }

    public static void broadcastLogin(Context context) {
        broadcast(context, ACTION_LOGIN);
    }

    /** access_token 失效(在别处登录)：被挤下线 */
    public static void broadcastConflict(Context context) {
        broadcast(context, ACTION_CONFLICT);
    }

    /**
     * The intent carries only an action, so any receiver registered for that action gets it.
     */
    private static void broadcast(Context context, String action) {
        context.sendBroadcast(new Intent(action));
    }

    /** 用户是否有效(mLoginUser 从不为null，看是否有用户id) */
    public static boolean isUserValidation(User user) {
        // A User with an empty id counts as no user, the same as null.
        return user != null && !TextUtils.isEmpty(user.getUserId());
    }

    /**
     * 把本机保存的登录用户和 access_token 读到 MyApplication
     *
     * @return 用户状态：STATUS_USER_VALIDATION 已读到用户和 token(还需向服务器检查)，否则 STATUS_USER_LOGOUT
     */
    public static int prepareUser(Context context) {
        MyApplication app = MyApplication.getInstance();
        String userId = LoginUtils.getUserId(context);
        String token = LoginUtils.getToken(context);
        // The user row is only looked up when a saved id exists.
        User user = TextUtils.isEmpty(userId) ? null : UserDao.getInstance().getUserByUserId(userId);
        int status;
        // Both a stored user and a non-empty token are needed; otherwise mLoginUser and
        // mAccessToken keep their previous values and only the status becomes logged out.
        if (isUserValidation(user) && !TextUtils.isEmpty(token)) {
            app.mLoginUser = user;
            app.mAccessToken = token;
            status = STATUS_USER_VALIDATION;
        } else {
            status = STATUS_USER_LOGOUT;
        }
        // Sets the status but not mUserStatusChecked, since the token has not been checked with
        // the server yet.
        app.mUserStatus = status;
        return status;
    }

    /**
     * IM 登录成功后保存登录用户(UserDao)和 access_token(LoginUtils)，并设为当前用户
     *
     * @param account IM 用户id
     * @param md5Pwd  MD5 后的密码(XMPP 登录用)
     * @return 登录结果有效并已保存返回true
     */
    public static boolean setLoginUser(Context context, String account, String md5Pwd,
                                       ObjectResult<LoginRegisterResult> result) {
        // Rejects a missing result, data, account or token before anything is written.
        if (result == null || result.getData() == null || TextUtils.isEmpty(account)
                || TextUtils.isEmpty(result.getData().getAccess_token())) {
            return false;
        }
        LoginRegisterResult data = result.getData();
        UserDao userDao = UserDao.getInstance();
        User user = userDao.getUserByUserId(account);
        // The account string becomes the id of a new row when none is stored yet; an existing row
        // keeps its other fields and gets the new password, nickname and company id.
        if (user == null) {
            user = new User();
            user.setUserId(account);
        }
        user.setPassword(md5Pwd);
        user.setNickName(data.getNickName());
        user.setCompanyId(String.valueOf(data.getCompanyId()));
        // If the user row cannot be saved, the token is not stored and the current user is not
        // changed.
        if (!userDao.updateByUser(user)) {
            return false;
        }
        // The token is saved only after the user row, so the next prepareUser can find both the
        // token and its user.
        LoginUtils.saveToken(context, data.getAccess_token());
        MyApplication app = MyApplication.getInstance();
        app.mLoginUser = user;
        app.mAccessToken = data.getAccess_token();
        return true;
    }

    /**
     * 向服务器检查当前 access_token，设置 mUserStatus 并广播对应的状态；网络失败时回调 listener
     */
    public static void checkStatusForUpdate(final Activity activity, final OnCheckedFailedListener listener) {
        final MyApplication app = MyApplication.getInstance();
        // Without a user and token there is nothing to check, so the logout status is set and
        // broadcast at once without a request.
        if (!isUserValidation(app.mLoginUser) || TextUtils.isEmpty(app.mAccessToken)) {
            setStatus(activity, STATUS_USER_LOGOUT, ACTION_LOGOUT);
            return;
        }
        Map<String, String> params = new HashMap<>();
        params.put("access_token", app.mAccessToken);
        StringJsonObjectRequest<User> request = new StringJsonObjectRequest<>(app.getConfig().USER_GET_URL,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        Log.e(TAG, "checkStatus: " + error);
                        if (listener != null) {
                            listener.onCheckFailed();
                        }
                    }
                }, new StringJsonObjectRequest.Listener<User>() {
                    @Override
                    public void onResponse(ObjectResult<User> result) {
                        // A success code counts only when user data came back; success without
                        // data falls through to the give-up branch.
                        if (result.getResultCode() == Result.CODE_SUCCESS && result.getData() != null) {
                            setStatus(activity, STATUS_USER_VALIDATION, ACTION_LOGIN);
                        } else if (result.getResultCode() == CODE_TOKEN_NULL || result.getResultCode() == CODE_TOKEN_ERROR) {
                            // For example, code 1030102 sets status 4 and broadcasts
                            // ACTION_CONFLICT.
                            setStatus(activity, STATUS_USER_TOKEN_CHANGE, ACTION_CONFLICT);
                        } else {
                            Log.e(TAG, "checkStatus: " + result.getResultCode() + " " + result.getResultMsg());
                            setStatus(activity, STATUS_USER_GIVE_UP, ACTION_LOGIN_GIVE_UP);
                        }
                    }
                }, User.class, params);
        request.setTag("checkStatus");
        // A BaseActivity queues the request itself; any other activity goes through the
        // application's FastVolley queue under the same "checkStatus" name.
        if (activity instanceof BaseActivity) {
            ((BaseActivity) activity).addDefaultRequest(request);
        } else {
            app.getFastVolley().addDefaultRequest("checkStatus", request);
        }
    }

    /**
     * Every server verdict goes through here, so mUserStatusChecked becomes true only after a real
     * answer, never on a network error.
     */
    private static void setStatus(Context context, int status, String action) {
        MyApplication app = MyApplication.getInstance();
        app.mUserStatus = status;
        app.mUserStatusChecked = true;
        broadcast(context, action);
    }

    public interface OnCheckedFailedListener {
        void onCheckFailed();
    }
}
