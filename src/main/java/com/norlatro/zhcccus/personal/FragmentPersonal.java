/*
 * Shows the logged-in user's head image, name and number read through LoginUtils, and opens the
 * personal screens from its rows. Views and click ids are set up once, on the first inflate;
 * showUser then redraws the header whenever the tab becomes visible, on resume or when unhidden,
 * so edits made in other screens appear on return. The card row encodes a QR bitmap and passes it
 * on as PNG bytes. Logout asks for confirmation, clears the stored credentials and cached data,
 * then broadcasts ACTION_LOGOUT.
 */
package com.norlatro.zhcccus.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.helper.LoginHelper;
import com.norlatro.zhcccus.personal.MyLicensePlate.LicensePlateActivity;
import com.norlatro.zhcccus.personal.about_us.AboutUsActivity;
import com.norlatro.zhcccus.personal.account_and_security.AccountAndSecurityActivity;
import com.norlatro.zhcccus.personal.mylnvoice.MyInvoiceActivity;
import com.norlatro.zhcccus.personal.personal_info.PersonalInfoActivity;
import com.norlatro.zhcccus.personal.personal_info.PersonalInfoTeacherActivity;
import com.norlatro.zhcccus.qrcode.ActivityMyQrCode;
import com.norlatro.zhcccus.ui.base.EasyFragment;
import com.norlatro.zhcccus.util.CircleImageView;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.GlideUtils;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.norlatro.zhcccus.zxing.encode.CodeCreator;

import java.io.ByteArrayOutputStream;

/**
 * 个人中心(第 5 个标签)：头像、姓名和学号/工号，以及我的信息、我的名片、账号与安全、我的车牌、我的发票、关于我们、退出登录。
 * 头像和手机号在"我的信息"里修改，回到本页时重新显示。
 */
public class FragmentPersonal extends EasyFragment {

    private static final String TAG = "FragmentPersonal";

    private CircleImageView civHead;
    private TextView tvName;
    private TextView tvNumber;

    @Override
    protected int inflateLayoutId() {
        return R.layout.fragment_personal;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState, boolean firstInflate) {
        // Views and click ids are set up only on the first inflate; later calls keep the fields
        // found then.
        if (!firstInflate) {
            return;
        }
        civHead = (CircleImageView) findViewById(R.id.civ_personal_head);
        tvName = (TextView) findViewById(R.id.tv_personal_name);
        tvNumber = (TextView) findViewById(R.id.tv_personal_number);
        appendClick(R.id.ll_personal_head);
        appendClick(R.id.tv_personal_my_info);
        appendClick(R.id.tv_personal_qr_code);
        appendClick(R.id.tv_personal_account);
        appendClick(R.id.tv_personal_license_plate);
        appendClick(R.id.tv_personal_invoice);
        appendClick(R.id.tv_personal_about);
        appendClick(R.id.bt_personal_logout);
    }

    /**
     * Redrawn on every resume, so a head image or name changed in another activity shows when the
     * user comes back.
     */
    @Override
    public void onResume() {
        super.onResume();
        showUser();
    }

    /**
     * Switching tabs with hide and show does not call onResume, so the header is also redrawn here
     * when the fragment becomes visible again.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            showUser();
        }
    }

    /**
     * 显示头像、姓名，学生显示学号，教职工显示工号
     */
    private void showUser() {
        // Guards calls that come before the first inflate, while the views are still null, or
        // after the fragment has lost its context.
        if (civHead == null || getContext() == null) {
            return;
        }
        GlideUtils.getheadPortrait(civHead, getContext());
        tvName.setText(LoginUtils.getUserName(getContext()));
        // Identity picks both the label and which stored number is shown.
        if (isStudent()) {
            tvNumber.setText("学号：" + LoginUtils.getStudentId(getContext()));
        } else {
            tvNumber.setText("工号：" + LoginUtils.getGH(getContext()));
        }
    }

    /** 身份 1 为学生，其它为教职工 */
    private boolean isStudent() {
        // Any identity value other than 1 counts as staff.
        return LoginUtils.getIdentitat(getContext()) == 1;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The head area and the my-info row open the same screen, chosen by identity.
            case R.id.ll_personal_head:
            case R.id.tv_personal_my_info:
                startActivity(new Intent(getActivity(),
                        isStudent() ? PersonalInfoActivity.class : PersonalInfoTeacherActivity.class));
                break;
            case R.id.tv_personal_qr_code:
                openMyQrCode();
                break;
            case R.id.tv_personal_account:
                startActivity(new Intent(getActivity(), AccountAndSecurityActivity.class));
                break;
            case R.id.tv_personal_license_plate:
                startActivity(new Intent(getActivity(), LicensePlateActivity.class));
                break;
            case R.id.tv_personal_invoice:
                startActivity(new Intent(getActivity(), MyInvoiceActivity.class));
                break;
            case R.id.tv_personal_about:
                startActivity(new Intent(getActivity(), AboutUsActivity.class));
                break;
            case R.id.bt_personal_logout:
                confirmLogout();
                break;
            default:
                break;
        }
    }

    /**
     * 我的名片：二维码内容为 {ID:IM账号,TYPE:0}(TYPE 1 是群名片)，扫码后打开我的联系人详情
     */
    private void openMyQrCode() {
        String imAccount = LoginUtils.getIM_ACCOUNT(getContext());
        // Without an IM account there is nothing to encode, so only the error toast is shown.
        if (TextUtils.isEmpty(imAccount)) {
            Utils.showShortToast(getContext(), "诶呀，出了一点小问题~");
            return;
        }
        try {
            // For an account u1001 the encoded text is {ID:u1001,TYPE:0}.
            Bitmap bitmap = CodeCreator.createQRCode("{ID:" + imAccount + ",TYPE:0}");
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            // PNG is lossless, so the quality of 100 has no effect; the bitmap travels to
            // ActivityMyQrCode as this byte array.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
            Intent intent = new Intent(getActivity(), ActivityMyQrCode.class);
            intent.putExtra("type", 1);
            intent.putExtra("bitmap", baos.toByteArray());
            startActivity(intent);
        } catch (Exception e) {
            Log.e(TAG, "openMyQrCode: " + e);
            Utils.showShortToast(getContext(), "诶呀，出了一点小问题~");
        }
    }

    private void confirmLogout() {
        new AlertDialog.Builder(getActivity())
                .setMessage("确定退出登录吗？")
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        logout();
                    }
                })
                .show();
    }

    /**
     * 退出登录：清掉保存的密码和 access_token(下次启动不再自动登录)，清空缓存的联系人和会话，
     * 再广播 ACTION_LOGOUT，由 MainActivity 断开 IM 并回到登录页
     */
    private void logout() {
        // Empty values overwrite the stored password and token rather than removing them.
        LoginUtils.savePaaword(getContext(), "");
        LoginUtils.saveToken(getContext(), "");
        Contents.clearAllData();
        // The caches and this flag are changed before the broadcast, so whatever handles
        // ACTION_LOGOUT already sees the logged-out state.
        Contents.isLoginOut = true;
        getActivity().sendBroadcast(new Intent(LoginHelper.ACTION_LOGOUT));
    }
}
