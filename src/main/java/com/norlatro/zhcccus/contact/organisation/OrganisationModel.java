/*
 * Builds the request for the top-level organisation list through the shared Retrofit instance. It
 * returns an Observable that does its network work on the IO scheduler and delivers results on the
 * Android main thread.
 */
package com.norlatro.zhcccus.contact.organisation;

import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class OrganisationModel {

    public Observable<MyHttpResult<List<OrganisationBean>>> getStair() {

       HttpImpl httpImpl = MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class);
        return httpImpl.getStair()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());

    }

}
