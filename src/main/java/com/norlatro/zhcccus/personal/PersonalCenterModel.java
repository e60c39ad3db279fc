/*
 * Wraps two avatar requests as Rx observables built from the shared Retrofit instance: one uploads
 * the image file, the other records the new avatar address. Both subscribe and unsubscribe on the
 * io scheduler and deliver results on the Android main thread, so subscribers can update views
 * directly.
 */
package com.norlatro.zhcccus.personal;

import com.norlatro.zhcccus.bean.UpdateiconBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import okhttp3.MultipartBody;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class PersonalCenterModel {

    /**
     *  修改用户头像地址
     */
    public Observable<MyHttpResult> updateUserAva(UpdateiconBean post){
        // A new service proxy is created on every call.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .updateUserAva(post)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     *  上传图片
     */
    public Observable<MyHttpResult> uploadAv(MultipartBody post){
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .uploadPhoto(1,post)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
