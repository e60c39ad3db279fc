/*
 * Sends a ChangeTelBean to the phone-update endpoint and returns the reply as an Observable for
 * ChangeTelPresenter. The request runs on io and the reply is delivered on the main thread.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_tel;

import com.norlatro.zhcccus.bean.ChangeTelBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeTelModel {
    /**
     * 更新手机号
     *
     * @param changeTelBean
     * @return
     */
    public Observable<MyHttpResult> updateTel(ChangeTelBean changeTelBean) {
        // Each call creates a new HttpImpl proxy from MyHttpHelper's Retrofit.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .updateTel(changeTelBean)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
