/*
 * Wraps four HttpImpl calls: three look up one person's details by different identifiers and one
 * posts a push. Each call is passed through onMain before it is returned.
 */
package com.norlatro.zhcccus.contact.contact_details.bykeyid;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.bean.PushSimpleBean;
import com.norlatro.zhcccus.network.HttpImpl;
import com.norlatro.zhcccus.network.MyHttpHelper;
import com.norlatro.zhcccus.network.MyHttpResult;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 按 keyId、userId 或 IM 账号取一个人的资料，以及推送消息；请求在 io 线程，结果在主线程
 */
public class ContactDetailsByKeyIdModel {

    public ContactDetailsByKeyIdModel() {
    }

    private HttpImpl http() {
        // A new HttpImpl proxy is created from the shared Retrofit instance on every call.
        return MyHttpHelper.getInstance().getRetrofit().create(HttpImpl.class);
    }

    /**
     * Runs the request and its unsubscription on the io scheduler and delivers results on the
     * Android main thread, so subscribers may touch views directly.
     */
    private static <T> Observable<T> onMain(Observable<T> observable) {
        return observable
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * @param type keyId 的类别（学生/教职工）
     */
    public Observable<MyHttpResult<PersonalDetailsBean>> getUserInfoByKeyId(String keyId, int type) {
        return onMain(http().getUserInfoByKeyId(keyId, type));
    }

    public Observable<MyHttpResult<PersonalDetailsBean>> getUserInfoByUserId(String userId) {
        return onMain(http().getUserInfoByUserId(userId));
    }

    public Observable<MyHttpResult<PersonalDetailsBean>> getUserInfoByIMAccount(String imAccount) {
        return onMain(http().getUserInfoByIMAccount(imAccount));
    }

    public Observable<MyHttpResult> pushSimple(PushSimpleBean pushSimpleBean) {
        return onMain(http().pushSimple(pushSimpleBean));
    }
}
