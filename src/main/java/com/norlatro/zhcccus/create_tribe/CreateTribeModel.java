/*
 * Wraps two network calls, avatar update and group creation, as RxJava Observables. Each call gets
 * the HttpImpl service from the shared MyHttpHelper Retrofit instance. It runs the request and its
 * unsubscription on the io scheduler and delivers results on the Android main thread, so
 * subscribers can update views directly.
 */
package com.norlatro.zhcccus.create_tribe;

import com.norlatro.zhcccus.bean.CreateServiceDataBean;
import com.norlatro.zhcccus.bean.UpdateiconBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Model层
 */
public class CreateTribeModel {

    public Observable<MyHttpResult> updateUserAva(UpdateiconBean post) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).updateUserAva(post).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyHttpResult> createGroup(CreateServiceDataBean createServiceDataBean) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).createGroup(createServiceDataBean).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());

    }
}
