/*
 * Wraps two Retrofit calls on the shared HttpImpl service: one saves an emergency contact and one
 * fetches it by user id. Each returned Observable subscribes and unsubscribes on the RxJava io
 * scheduler and delivers results on the Android main thread, so subscribers can update views
 * directly.
 */
package com.norlatro.zhcccus.personal.account_and_security.emergency;

import com.norlatro.zhcccus.bean.EmergencyBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ChangeEmergencyModel {



    public Observable<MyHttpResult> updateIceContactTel(EmergencyBean addEmergencyBean){

        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).updateIceContactTel(addEmergencyBean).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The result type is the bean from com.norlatro.zhcccus.bean, not the same-named class in this
     * package.
     */
    public Observable<MyHttpResult<com.norlatro.zhcccus.bean.ShowEmergencyBean>> getIceContactTelByUserId(String userId){

        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).getIceContactTelByUserId(userId).subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
