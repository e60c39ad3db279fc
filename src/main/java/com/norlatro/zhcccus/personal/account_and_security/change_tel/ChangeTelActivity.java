/*
 * Lets the user replace the saved phone number. It shows the current number from
 * LoginUtils.getTel, checks the new entry against TEL and against the current value, and then
 * passes a ChangeTelBean to ChangeTelPresenter. It implements ChangeEmergencyInterface, the same
 * callback type the emergency contact screen uses, so the presenter reports through showToast and
 * closeActivity. setEmergencyContent is left empty here.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_tel;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.ChangeTelBean;
import com.norlatro.zhcccus.bean.ShowEmergencyBean;
import com.norlatro.zhcccus.personal.account_and_security.emergency.ChangeEmergencyInterface;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.regex.Pattern;

/**
 * 修改手机号：显示当前手机号，输入新的 11 位手机号后提交(user/updateTel/)，成功后关闭。
 * 个人信息页在回到前台时重新读取手机号。
 */
public class ChangeTelActivity extends BaseActivity implements ChangeEmergencyInterface, View.OnClickListener {

    /**
     * Matches exactly 11 digits starting with 1, anchored at both ends. A 1 followed by ten digits
     * passes, while 12 digits or a leading 2 fail.
     */
    private static final Pattern TEL = Pattern.compile("^1\\d{10}$");

    private EditText etTel;
    private ChangeTelPresenter changeTelPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_tel);
        findViewById(R.id.tv_change_tel_back).setOnClickListener(this);
        findViewById(R.id.bt_change_tel_sure).setOnClickListener(this);
        etTel = (EditText) findViewById(R.id.et_change_tel);
        TextView tvCurrent = (TextView) findViewById(R.id.tv_change_tel_current);
        String tel = LoginUtils.getTel(this);
        // TextUtils.isEmpty covers both null and an empty string, so either case shows the not-set
        // text.
        tvCurrent.setText("当前手机号：" + (TextUtils.isEmpty(tel) ? "未设置" : tel));
        changeTelPresenter = new ChangeTelPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_change_tel_back) {
            finish();
        } else if (id == R.id.bt_change_tel_sure) {
            // The input is trimmed before matching, so leading or trailing spaces do not cause a
            // rejection.
            String tel = etTel.getText().toString().trim();
            if (!TEL.matcher(tel).matches()) {
                showToast("请输入正确的手机号");
                return;
            }
            // If no number is saved, getTel's value cannot equal a valid entry, so any matching
            // number goes through.
            if (tel.equals(LoginUtils.getTel(this))) {
                showToast("新手机号与当前手机号相同");
                return;
            }
            Utils.closeKeyboard(this);
            changeTelPresenter.updateTel(new ChangeTelBean(LoginUtils.getUserId(this), tel));
        }
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void setEmergencyContent(ShowEmergencyBean emergencyContent) {
        // 修改手机号不查询紧急联系人
    }

    @Override
    public void showToast(String string) {
        Utils.showShortToast(this, string);
    }
}
