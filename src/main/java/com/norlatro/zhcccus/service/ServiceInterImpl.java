/*
 * Retrofit endpoints that return RxJava Observables, each response wrapped in MyHttpResult: one
 * for a user's seasonal services by type, one for all banner pictures.
 */
package com.norlatro.zhcccus.service;

import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;

import java.util.List;

import retrofit2.http.GET;
import retrofit2.http.Path;

import rx.Observable;

/**
 * 轻应用接口
 */


public interface ServiceInterImpl {

    /**
     * userId and type fill the path, so user u1 with type 0 requests service/getSeasonV2/u1/0.
     */
    @GET("service/getSeasonV2/{userId}/{type}")
    Observable<MyHttpResult<RecommenServiceBean>> getMicroList(@Path("userId") String userId, @Path("type") int type);

    @GET("service/getAllAdPic/")
    Observable<MyHttpResult<List<PictureBean>>> getBannerList();
}
