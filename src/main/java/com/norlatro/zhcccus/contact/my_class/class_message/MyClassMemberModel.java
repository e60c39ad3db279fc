/*
 * Builds the network request for one class's members. It creates the HttpImpl Retrofit service
 * from the shared MyHttpHelper instance, runs the call on the io scheduler and delivers results on
 * the Android main thread. The returned observable does nothing until something subscribes to it.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyClassMemberModel {

    public Observable<MyHttpResult<List<ContactBean>>> getMyClassMember(String BJDM) {
        Observable<MyHttpResult<List<ContactBean>>> observable = MyHttpHelper
                .getInstance()
                .getRetrofit()
                .create(HttpImpl.class)
                .getMyClassMember(BJDM)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }
}
