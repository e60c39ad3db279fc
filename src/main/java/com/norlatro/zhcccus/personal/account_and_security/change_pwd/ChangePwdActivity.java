/*
 * Collects the old password and the new one twice, checks them locally, and hands a ChangePwdBean
 * holding MD5 digests of both to ChangePwdPresenter. The presenter receives this activity as its
 * ChangePwdInterface and reports back through showToast and finishActivity. The checks run in a
 * fixed order, so the user sees only the first rule that fails.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_pwd;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.ChangePwdBean;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Md5Util;
import com.norlatro.zhcccus.util.Utils;

/**
 * 修改密码：原密码、新密码(6-20 位)和确认，MD5 后提交(user/updatePassWordV2)。
 * 成功后本机保存的密码被清空(下次启动需重新登录)，页面关闭。
 */
public class ChangePwdActivity extends BaseActivity implements ChangePwdInterface, View.OnClickListener {

    private EditText etOldPwd;
    private EditText etNewPwd;
    private EditText etNewPwdAgain;
    /**
     * Created once in onCreate with this activity as its view, and every submit goes through that
     * same instance.
     */
    private ChangePwdPresenter changePwdPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_pwd);
        etOldPwd = (EditText) findViewById(R.id.et_old_pwd);
        etNewPwd = (EditText) findViewById(R.id.et_new_pwd);
        etNewPwdAgain = (EditText) findViewById(R.id.et_new_pwd_again);
        findViewById(R.id.tv_change_pwd_back).setOnClickListener(this);
        findViewById(R.id.bt_change_pwd_sure).setOnClickListener(this);
        changePwdPresenter = new ChangePwdPresenter(this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_pwd_back) {
            finish();
        } else if (id == R.id.bt_change_pwd_sure) {
            String oldPwd = etOldPwd.getText().toString();
            String newPwd = etNewPwd.getText().toString();
            String again = etNewPwdAgain.getText().toString();
            if (oldPwd.isEmpty()) {
                showToast("请输入原密码");
            } else if (newPwd.length() < 6 || newPwd.length() > 20) {
                showToast("新密码为6-20位");
            } else if (!newPwd.equals(again)) {
                showToast("两次输入的新密码不一致");
            } else if (newPwd.equals(oldPwd)) {
                showToast("新密码不能与原密码相同");
            } else {
                Utils.closeKeyboard(this);
                // Only the digests leave this screen. The user id is read from LoginUtils at
                // submit time.
                changePwdPresenter.updatePassWord(new ChangePwdBean(LoginUtils.getUserId(this),
                        Md5Util.toMD5(oldPwd), Md5Util.toMD5(newPwd)));
            }
        }
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void showToast(String string) {
        Utils.showShortToast(this, string);
    }
}
