/*
 * Declares callbacks beyond BaseInterface for login results, opening the main screen, download
 * requests with a URL and version name, a background Bitmap or default picture, and a password
 * result.
 */
package com.norlatro.zhcccus.login;

import android.graphics.Bitmap;

import com.norlatro.zhcccus.base.BaseInterface;
import com.norlatro.zhcccus.bean.loginPasswordBean;

public interface LoginInterface extends BaseInterface {

    void returnLogin();

    void getAccountTips(String stausName, boolean status, String backInfo);

    void goMainActivity();

    void downLoad(String url, String versionName);

    void downLoadForce(String url, String versionName);

    void getLoginBackground(Bitmap resource);

    void defaultPicture();

    void getPassword(loginPasswordBean result, boolean b, String code);

}
