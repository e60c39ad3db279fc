/*
 * Builds the remote name-search request. Each call creates the Retrofit HttpImpl service from the
 * shared helper's instance. The request and its unsubscription run on the IO scheduler, and
 * results are delivered on the Android main thread, where the presenter's subscriber updates the
 * views.
 */
package com.norlatro.zhcccus.search.worker;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class SearchWorkerModel {
    public Observable<MyHttpResult<List<ContactBean>>>getEmployeeByXM(String keyValue){
        return MyHttpHelper
                .getInstance()
                .getRetrofit()
                .create(HttpImpl.class)
                .getEmployeeByXM(keyValue)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
