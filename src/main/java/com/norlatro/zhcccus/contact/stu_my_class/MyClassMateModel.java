/*
 * Builds the request that fetches classmates for a BJDM value through Retrofit's HttpImpl service.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyClassMateModel {
    /**
     * The network call runs on an io thread and results are delivered on the Android main thread,
     * so subscribers can update views directly.
     */
    public Observable<MyHttpResult<List<ContactBean>>> getClassMate(String BJDM) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).getClassMate(BJDM)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
