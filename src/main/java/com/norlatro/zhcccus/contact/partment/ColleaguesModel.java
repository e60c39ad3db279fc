/*
 * Builds the network request that fetches the colleagues for a given GH, as an Rx Observable. The
 * request does not run until something subscribes to it.
 */
package com.norlatro.zhcccus.contact.partment;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ColleaguesModel {


    /**
     * 根据工号获取部门同事
     */
    public Observable<MyHttpResult<List<PersonalDetailsBean>>> getColleaguesByGh(String gh) {
        // The call runs and is unsubscribed on the IO scheduler, while results and errors are
        // delivered on the Android main thread. This lets subscribers update views directly.
        return MyHttpHelper.getInstance().getRetrofit()
                .create(HttpImpl.class)
                .getColleaguesByGh(gh)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

}
