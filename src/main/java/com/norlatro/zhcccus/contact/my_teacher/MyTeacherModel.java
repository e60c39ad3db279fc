/*
 * Builds the HttpImpl Retrofit service from the shared MyHttpHelper instance and returns its
 * getMyTeacher call for a given xh as an Observable. Work and unsubscription run on the io
 * scheduler, and results arrive on the Android main thread so subscribers may touch views
 * directly.
 */
package com.norlatro.zhcccus.contact.my_teacher;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 我的老师请求数据处理
 */
public class MyTeacherModel {

    public Observable<MyHttpResult<List<ContactBean>>> getMyTeacher(String xh){
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getMyTeacher(xh)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
