/*
 * Builds the request for the colleagues of the given dwh through the Retrofit service, running the
 * call on the IO scheduler and delivering results on the Android main thread.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.under_branch;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class    ChooseContactUnderBranchModel {

    public ChooseContactUnderBranchModel() {
    }

    public Observable<MyHttpResult<List<PersonalDetailsBean>>> getColleaguesByDwh(String dwh) {
        // A new service proxy is created on each call from the shared Retrofit instance; nothing
        // is sent until the returned Observable is subscribed.
        HttpImpl http = MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class);
        return http.getColleaguesByDwh(dwh)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }
}
