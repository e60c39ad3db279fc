/*
 * Blocks the app after a login conflict or a stale account and offers two ways out. The tip text
 * is chosen once, from MyApplication.mUserStatus. reLogin sends a Volley login request built from
 * the stored user id. If LoginHelper.setLoginUser accepts the reply, it saves the nickname,
 * company id and expiry, marks the status as checked, and restarts MainActivity in a fresh task.
 * goLogin resets the status and starts LoginActivity in a fresh task.
 */
package com.norlatro.zhcccus.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.LoginRegisterResult;
import com.norlatro.zhcccus.helper.DialogHelper;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.login.LoginActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.util.ToastUtil;
import com.norlatro.zhcccus.volley.ObjectResult;
import com.norlatro.zhcccus.volley.Result;
import com.norlatro.zhcccus.volley.StringJsonObjectRequest;

import java.util.HashMap;

/**
 * 用户状态界面：账号在其他设备登录(mUserStatus 4)或账号信息需要更新时由 MainActivity 打开。
 * "重新登录" 用本机保存的用户重新做 IM 登录，成功后重新打开 MainActivity(由它广播登录并启动 CoreService)；
 * "切换账号" 回到登录界面。
 */
public class UserCheckedActivity extends BaseActivity implements View.OnClickListener {

    private TextView mTipTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_checked);
        mTipTv = (TextView) findViewById(R.id.user_checked_tip_tv);
        Button reLoginBtn = (Button) findViewById(R.id.user_checked_relogin_btn);
        Button loginBtn = (Button) findViewById(R.id.user_checked_login_btn);
        reLoginBtn.setOnClickListener(this);
        loginBtn.setOnClickListener(this);
        // 4 = 被挤下线，其他为需要更新
        if (MyApplication.getInstance().mUserStatus == 4) {
            mTipTv.setText(R.string.user_checked_conflict);
        } else {
            mTipTv.setText(R.string.user_checked_need_update);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.user_checked_relogin_btn:
                reLogin();
                break;
            case R.id.user_checked_login_btn:
                goLogin();
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // 后面的 MainActivity 已没有界面，返回时和主界面一样回到桌面
        moveTaskToBack(true);
    }

    /**
     * 用保存的用户id重新做 IM 登录(与登录时相同：telephone、password 都是用户id的MD5)
     */
    private void reLogin() {
        // The stored user id is the login identity. If it is empty there is nothing to retry with,
        // so the user goes to the login screen instead.
        final String account = LoginUtils.getUserId(this);
        if (TextUtils.isEmpty(account)) {
            goLogin();
            return;
        }
        // telephone and password both hold the MD5 of the same id. digestPwd is final because the
        // response listener also passes it to setLoginUser.
        final String digestPwd = Md5Util.toMD5(account);
        HashMap<String, String> params = new HashMap<>();
        params.put("telephone", Md5Util.toMD5(account));
        params.put("areaCode", "86");
        params.put("password", digestPwd);
        // The dialog is dismissed in both the error listener and the response listener, so every
        // outcome closes it.
        DialogHelper.showMessageProgressDialog(this, getString(R.string.user_checked_logging));
        StringJsonObjectRequest<LoginRegisterResult> request = new StringJsonObjectRequest<>(mConfig.USER_LOGIN,
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        DialogHelper.dismissProgressDialog();
                        ToastUtil.showErrorNet(mContext);
                    }
                }, new StringJsonObjectRequest.Listener<LoginRegisterResult>() {
            @Override
            public void onResponse(ObjectResult<LoginRegisterResult> result) {
                DialogHelper.dismissProgressDialog();
                // setLoginUser runs only after a success code, and a false return from it counts
                // as a failure, just like a bad code or a null result.
                boolean success = result != null && result.getResultCode() == Result.CODE_SUCCESS
                        && LoginHelper.setLoginUser(mContext, account, digestPwd, result);
                if (!success) {
                    Log.e(TAG, "reLogin: " + (result == null ? "null" : result.getResultMsg()));
                    ToastUtil.showToast(mContext, R.string.user_checked_login_failed);
                    return;
                }
                // These values are saved only after setLoginUser succeeds, so a failed attempt
                // leaves the previous nickname, company id and expiry in place.
                LoginUtils.saveImNickName(mContext, result.getData().getNickName());
                LoginUtils.saveCompanyID(mContext, result.getData().getCompanyId());
                LoginUtils.saveExpressIn(mContext, result.getData().getExpires_in());
                // 状态已确认，新的 MainActivity 直接广播登录
                MyApplication.getInstance().mUserStatus = 6;
                MyApplication.getInstance().mUserStatusChecked = true;
                Intent intent = new Intent(mContext, MainActivity.class);
                // CLEAR_TASK together with NEW_TASK clears every activity in the task, including
                // this one and the old MainActivity, before the new MainActivity starts.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        }, LoginRegisterResult.class, params);
        addDefaultRequest(request);
    }

    /**
     * 回到登录界面(关闭主界面)
     */
    private void goLogin() {
        // Status 1 is set before leaving, so later reads of mUserStatus no longer see the conflict
        // or update value.
        MyApplication.getInstance().mUserStatus = 1;
        Intent intent = new Intent(this, LoginActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        finish();
    }
}
