/*
 * Wraps two HttpImpl lookups so callers get Observables that send the request on the io scheduler
 * and deliver the reply on the Android main thread. Each call asks the shared MyHttpHelper
 * Retrofit for a new HttpImpl proxy, and nothing is sent until the returned Observable is
 * subscribed.
 */
package com.norlatro.zhcccus.message;

import com.norlatro.zhcccus.bean.getTribeIconBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessageModel {

    /**
     * 获取群组头像 （需要给出群组ID）
     *
     * @param groupId
     * @return
     */
    public Observable<MyHttpResult<getTribeIconBean>> getGroupIconByGroupId(String groupId) {

        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getGroupIconByGroupId(groupId)
                .subscribeOn(Schedulers.io()) // 指定执行此次http请求时所在的线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); // 指定回调接口函数所在的线程
    }

    /**
     * 根据userId获取用户详细信息
     *
     * @param userId
     * @return
     */
    public Observable<MyHttpResult<getTribeIconBean>> getUserDetailyByUserId(String userId) {

        // Uses the same user/getUserInfoByUserId route as HttpImpl.getUserInfoByUserId, but Gson
        // builds the reply into getTribeIconBean rather than PersonalDetailsBean.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class)
                .getUserDetailyByUserId(userId)
                .subscribeOn(Schedulers.io()) // 指定执行此次http请求时所在的线程
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()); // 指定回调接口函数所在的线程
    }
}
