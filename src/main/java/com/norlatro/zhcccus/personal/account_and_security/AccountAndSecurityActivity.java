/*
 * Shows the logged-in account and routes the user to the password, phone number and emergency
 * contact screens. onCreate builds the account label and registers this activity as the single
 * click listener for all four rows, and onClick dispatches on the clicked view's id. The activity
 * keeps no state of its own. Each target screen is started as a new activity on top of this one,
 * so finishing it returns here.
 */
package com.norlatro.zhcccus.personal.account_and_security;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.personal.account_and_security.change_pwd.ChangePwdActivity;
import com.norlatro.zhcccus.personal.account_and_security.change_tel.ChangeTelActivity;
import com.norlatro.zhcccus.personal.account_and_security.emergency.EmergencyContactActivity;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;

/**
 * 账号与安全：显示登录账号，进入修改密码、修改手机号、紧急联系人。
 */
public class AccountAndSecurityActivity extends BaseActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_and_security);
        TextView tvName = (TextView) findViewById(R.id.tv_account_name);
        // The account text is read only once, at creation, so a change made in a sub-screen shows
        // only after this activity is recreated.
        tvName.setText("账号：" + LoginUtils.getAccount(this));
        findViewById(R.id.tv_account_back).setOnClickListener(this);
        findViewById(R.id.tv_account_change_pwd).setOnClickListener(this);
        findViewById(R.id.tv_account_change_tel).setOnClickListener(this);
        findViewById(R.id.tv_account_emergency).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_account_back) {
            finish();
        } else if (id == R.id.tv_account_change_pwd) {
            startActivity(new Intent(this, ChangePwdActivity.class));
        } else if (id == R.id.tv_account_change_tel) {
            startActivity(new Intent(this, ChangeTelActivity.class));
        } else if (id == R.id.tv_account_emergency) {
            startActivity(new Intent(this, EmergencyContactActivity.class));
        }
    }
}
