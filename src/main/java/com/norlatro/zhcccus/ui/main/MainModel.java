/*
 * Every method builds a fresh HttpImpl from the shared Retrofit instance and returns its
 * Observable with the same threading applied. The request runs only when a caller subscribes, so
 * callers own the subscription and its unsubscription.
 */
package com.norlatro.zhcccus.ui.main;

import com.norlatro.zhcccus.UpdateBean;
import com.norlatro.zhcccus.bean.MobileTokenBean;
import com.norlatro.zhcccus.bean.UploadClient;
import com.norlatro.zhcccus.jpush.JpushSetTagBean;
import com.norlatro.zhcccus.location.LoadlongAndLang;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 主界面的网络请求：请求在 io 线程执行，结果回到主线程
 */
public class MainModel {

    /**
     * Retrofit.create makes a new proxy on every call and nothing is cached here, so each request
     * uses whatever Retrofit instance MyHttpHelper returns at that moment.
     */
    private HttpImpl http() {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class);
    }

    /** 上传定位 service/uploadGeohash/ */
    public Observable<MyHttpResult> uploadGeohash(LoadlongAndLang loadlongAndLang) {
        // unsubscribeOn(io) moves the unsubscribe work, which cancels the HTTP call, off the main
        // thread. Results are delivered on the main thread, so subscribers may touch views
        // directly.
        return http().uploadGeohash(loadlongAndLang)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 检查更新 files/checkUpdate/{version_code}/{client_type}/{type} */
    public Observable<MyHttpResult<UpdateBean>> checkUpdate(int version_code, int client_type, int type) {
        // The three ints are passed straight through in the order version_code, client_type, type.
        return http().checkUpdate(version_code, client_type, type)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 上传推送标签 user/updateJpushTags/ */
    public Observable<MyHttpResult> updateJpushTags(JpushSetTagBean jpushSetTagBean) {
        return http().updateJpushTags(jpushSetTagBean)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 上传移动用户身份标识 user/updateMobileToken/ */
    public Observable<MyHttpResult> uploadMobieToken(MobileTokenBean mobileTokenBean) {
        return http().uploadMobieToken(mobileTokenBean)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /** 更新Client信息 user/updateClient/ */
    public Observable<MyHttpResult> updateClient(UploadClient uploadClient) {
        return http().updateClient(uploadClient)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
