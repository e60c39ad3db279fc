/*
 * Wraps three HttpImpl calls as Observables for AboutUsPresenter to subscribe to: the update
 * check, the APK download and the link lookup. Every method follows one pattern: the request runs
 * on the io scheduler and its result is delivered on the Android main thread.
 */
package com.norlatro.zhcccus.personal.about_us;

import com.norlatro.zhcccus.UpdateBean;
import com.norlatro.zhcccus.bean.CommonServiceBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AboutUsModel {

    /**
     * 检查更新
     *
     * @param version_code
     * @param client_type
     * @param type
     * @return
     */
    public Observable<MyHttpResult<UpdateBean>> checkUpdate(int version_code, int client_type, int type) {
        // A fresh HttpImpl proxy is created from the helper's Retrofit on each call.
        // observeOn(mainThread) lets subscribers update views directly, and unsubscribeOn(io)
        // keeps teardown work off the main thread.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .checkUpdate(version_code, client_type, type)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    public Observable<MyHttpResult> downloadApk(String filePath) {
        // The result type is a raw MyHttpResult, so callers read only the status and message.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .downloadApk(filePath)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * 获取链接
     *
     * @param id
     * @return
     */
    public Observable<MyHttpResult<CommonServiceBean>> getLink(String id) {
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getLink(id)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
