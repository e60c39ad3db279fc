/*
 * A Retrofit API with one GET call, relative to the client's base URL, that yields a wrapped
 * InfoWinBean list as an RxJava Observable.
 */
package com.norlatro.zhcccus.location.amap;

import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import retrofit2.http.GET;

import rx.Observable;

public interface AmapImpl {
    @GET("service/getGeohashList/")
    Observable<MyHttpResult<List<InfoWinBean>>> getCoordinates();
}
