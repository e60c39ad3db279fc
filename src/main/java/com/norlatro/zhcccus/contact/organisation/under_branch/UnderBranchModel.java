/*
 * Builds the Retrofit call for the subordinates of unit DWH. It runs the call and its
 * unsubscription on the IO scheduler and delivers results on the Android main thread, so
 * subscribers may touch views directly.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UnderBranchModel {

    public Observable<MyHttpResult<List<UnderBranchBean>>> getSubordinate(String DWH) {
        return MyHttpHelper.getInstance().getRetrofit()
                .create(HttpImpl.class)
                .getSubordinate(DWH)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
