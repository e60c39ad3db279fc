/*
 * Loads and edits the user's emergency contact name and phone. onCreate binds the fields, creates
 * ChangeEmergencyPresenter with this activity as its callback, and requests the saved contact
 * straight away. The presenter answers through setEmergencyContent, which fills the fields. Saving
 * checks the name and the number and then sends an EmergencyBean. The presenter reports the
 * outcome through closeActivity or showToast.
 */
package com.norlatro.zhcccus.personal.account_and_security.emergency;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.bean.EmergencyBean;
import com.norlatro.zhcccus.bean.ShowEmergencyBean;
import com.norlatro.zhcccus.ui.base.BaseActivity;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

/**
 * 应急通讯紧急联系人：打开时取已设置的联系人(user/getIceContactTelByUserId/)，修改后保存(user/updateIceContactTel/)。
 */
public class EmergencyContactActivity extends BaseActivity implements ChangeEmergencyInterface, View.OnClickListener {

    private EditText etName;
    private EditText etTel;
    private ChangeEmergencyPresenter emergencyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_emergency_contact);
        etName = (EditText) findViewById(R.id.et_emergency_name);
        etTel = (EditText) findViewById(R.id.et_emergency_tel);
        findViewById(R.id.tv_emergency_back).setOnClickListener(this);
        findViewById(R.id.bt_emergency_save).setOnClickListener(this);
        emergencyPresenter = new ChangeEmergencyPresenter(this, this);
        // The EditTexts are bound before this request because the reply writes into them through
        // setEmergencyContent.
        emergencyPresenter.getIceContactTelByUserId(LoginUtils.getUserId(this));
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_emergency_back) {
            finish();
        } else if (id == R.id.bt_emergency_save) {
            String name = etName.getText().toString().trim();
            String tel = etTel.getText().toString().trim();
            if (TextUtils.isEmpty(name)) {
                showToast("请输入联系人姓名");
            } else if (!tel.matches("^[0-9+\\-]{5,20}$")) {
                showToast("请输入正确的联系人电话");
            } else {
                Utils.closeKeyboard(this);
                emergencyPresenter.updateIceContactTel(new EmergencyBean(LoginUtils.getUserId(this), name, tel));
            }
        }
    }

    @Override
    public void setEmergencyContent(ShowEmergencyBean emergencyContent) {
        // A null reply leaves the fields exactly as they are.
        if (emergencyContent == null) {
            return;
        }
        // Both fields are overwritten whenever a reply arrives, even if the user has already
        // started typing.
        etName.setText(emergencyContent.getICE_CONTACT_NAME());
        etTel.setText(emergencyContent.getICE_CONTACT_TEL());
    }

    @Override
    public void closeActivity() {
        finish();
    }

    @Override
    public void showToast(String string) {
        Utils.showShortToast(this, string);
    }
}
