/*
 * Sends a ChangePwdBean to the password-update endpoint and returns the reply as an Observable.
 * The request runs on io and the reply is delivered on the main thread for ChangePwdPresenter.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_pwd;

import com.norlatro.zhcccus.bean.ChangePwdBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangePwdModel {
    /**
     * 更新密码
     *
     * @param changePwdBean
     * @return
     */
    public Observable<MyHttpResult> updatePassWord(ChangePwdBean changePwdBean) {
        // A new HttpImpl proxy is made on each call from MyHttpHelper's Retrofit.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .updatePassWord(changePwdBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
