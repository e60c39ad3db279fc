/*
 * Builds the class-list request through the shared Retrofit service for the given gh. Network work
 * and unsubscription run on an io thread, and results are delivered on the Android main thread.
 */
package com.norlatro.zhcccus.contact.my_class;

import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyClassModel {
    public Observable<MyHttpResult<List<ClassBean>>> getClassBean(String gh) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).getClassC(gh)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
