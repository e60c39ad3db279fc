/*
 * Wraps the name-search HTTP call from the Retrofit-created HttpImpl service into an Observable
 * for the presenter to subscribe to.
 */
package com.norlatro.zhcccus.add_friend;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class AddFriendModel {

    public Observable<MyHttpResult<List<PersonalDetailsBean>>>getUserInfoByName(String XM){
        // Subscription and unsubscription happen on the io scheduler, and results arrive on the
        // Android main thread, so subscribers may update views directly.
        Observable observable = MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class).
                getUserInfoByName(XM)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
        return observable;
    }


}
