/*
 * Builds Rx observables for contact requests from the shared Retrofit instance. The network call
 * and the unsubscription run on the io scheduler, and results are delivered on the Android main
 * thread.
 */
package com.norlatro.zhcccus.contact;

import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MyContaxctModel {

    /**
     * Creates a MycontactImpl proxy on each call and requests contacts by xh.
     */
    public Observable<MyHttpResult<List<ContactBean>>> getContacts(String xh) {
        return MyHttpHelper.getInstance().getRetrofit().create(MycontactImpl.class).getContacts(xh)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

    /**
     * Same scheduling, but through HttpImpl's colleague lookup by gh.
     */
    public Observable<MyHttpResult<List<ContactBean>>> getColleaguesByGh2(String gh) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).getColleaguesByGh2(gh)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }


}
