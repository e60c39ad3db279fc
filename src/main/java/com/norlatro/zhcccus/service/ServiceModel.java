/*
 * Wraps each service-page request in a Retrofit Observable with fixed threading: the call runs and
 * unsubscribes on Schedulers.io(), and results are delivered on the Android main thread. Every
 * method builds its proxy from MyHttpHelper's shared Retrofit, using ServiceInterImpl for some
 * calls and HttpImpl for the rest. Each method returns the Observable without subscribing, so no
 * request is made until a caller subscribes. The caller owns the resulting Subscription and must
 * unsubscribe to cancel it.
 */
package com.norlatro.zhcccus.service;

import com.norlatro.zhcccus.bean.CommonServiceBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 轻应用的网络请求。请求在 io 线程执行，结果回到主线程，订阅者可以直接改界面。
 */
public class ServiceModel {

    /**
     * 获取banner
     */
    public Observable<MyHttpResult<List<PictureBean>>> getBannerList() {
        // A new proxy is created on every call, and this class caches nothing.
        return MyHttpHelper.getInstance().getRetrofit().create(ServiceInterImpl.class)
                .getBannerList()
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取季节性(推荐)服务
     */
    public Observable<MyHttpResult<RecommenServiceBean>> getMicroList(String userId, int type) {
        // userId and type go straight through to getMicroList, with no checks made here.
        return MyHttpHelper.getInstance().getRetrofit().create(ServiceInterImpl.class)
                .getMicroList(userId, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按类型获取全部服务
     */
    public Observable<MyHttpResult<List<ServicebItemBean>>> getAllRecommendByType(String userId, int typeId) {
        // Same pattern as above, but the proxy is built from HttpImpl instead of ServiceInterImpl.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getAllRecommendByType(userId, typeId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取常用服务
     */
    public Observable<MyHttpResult<List<ServicebItemBean>>> getOftenByUserId(String userId) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getOftenByUserId(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取分组推荐服务
     */
    public Observable<MyHttpResult<List<RecommenServiceBean>>> getRecommendByUserId(String userId) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getRecommendByUserId(userId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 添加到常用服务
     */
    public Observable<MyHttpResult> addService(String userId, int serviceId) {
        // Returns the untyped MyHttpResult, because no payload type is declared for this reply.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .addService(userId, serviceId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 从常用服务移除
     */
    public Observable<MyHttpResult> removeService(String userId, int serviceId) {
        // Mirrors addService, taking the same userId and serviceId arguments.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .removeService(userId, serviceId)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 按id获取链接
     */
    public Observable<MyHttpResult<CommonServiceBean>> getLink(String id) {
        // The id here is a String, while the service ids in the methods above are int.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getLink(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
