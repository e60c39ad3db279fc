/*
 * Creates the HttpImpl service from the shared Retrofit instance and returns an Observable that
 * runs the login request on the io scheduler and delivers the result on the Android main thread.
 * Nothing is sent until the Observable is subscribed.
 */
package com.norlatro.zhcccus.login;

import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class LoginModel {
    public Observable<MyHttpResult<AccountBean>> goLogin(LoginBean loginBean) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).goLogin(loginBean)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
