/*
 * Wraps three network calls behind Retrofit, each building an HttpImpl proxy from MyHttpHelper's
 * Retrofit instance and returning a cold Observable that does its work on the io scheduler and
 * delivers results on the Android main thread. Nothing is sent until a caller subscribes, as
 * AmapPresenter does.
 */
package com.norlatro.zhcccus.location.amap;

import com.norlatro.zhcccus.PeopleAround.Location;
import com.norlatro.zhcccus.bean.GetAroundBean;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.location.LoadlongAndLang;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AmapModel {
    public Observable<MyHttpResult<List<InfoWinBean>>> getCoordinates(GetAroundBean getAroundBean) {
        // observeOn the main thread is what lets subscribers update views directly, and
        // unsubscribeOn io keeps cancelling the request off the main thread.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).getGeohashList(getAroundBean).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyHttpResult> uploadGeohash(LoadlongAndLang loadlongAndLang) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).uploadGeohash(loadlongAndLang).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyHttpResult> Location(Location bean) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).Location(bean).
                subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

}
