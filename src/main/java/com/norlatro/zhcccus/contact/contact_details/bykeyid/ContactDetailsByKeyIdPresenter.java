/*
 * Fetches a person's details by key id, user id or IM account id, or sends a push request, and
 * reports each outcome to the view. Every public method builds an RxJava Subscriber, subscribes it
 * to the matching Observable from ContactDetailsByKeyIdModel, and adds it to the
 * CompositeSubscription that this presenter shares across calls. In the three lookups, status 0
 * hands the result to setContactDetailsByKeyIdData and other outcomes end in a toast. pushSimple
 * only writes to the log.
 */
package com.norlatro.zhcccus.contact.contact_details.bykeyid;

import android.util.Log;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.bean.PushSimpleBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.Utils;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ContactDetailsByKeyIdPresenter {
    private ContactDetailsByKeyIdInterface contactDetailsByKeyIdInterface;
    private ContactDetailsByKeyIdModel contactDetailsByKeyIdModel;
    /**
     * Gathers each subscriber started by this presenter into one group that can be unsubscribed
     * together.
     */
    private CompositeSubscription compositeSubscription;
    private String TAG = "ContactByKeyIdPresenter";

    public ContactDetailsByKeyIdPresenter(ContactDetailsByKeyIdInterface view) {
        contactDetailsByKeyIdInterface = view;
        compositeSubscription = new CompositeSubscription();
        contactDetailsByKeyIdModel = new ContactDetailsByKeyIdModel();
    }

    /**
     * Looks up details by key id and forwards type unchanged to the model. Of the three lookups,
     * only this one guards its callbacks with try/catch and shows the server's own message.
     */
    public void getUserInfoByKeyId(String KeyId, int type) {
        Subscriber<MyHttpResult<PersonalDetailsBean>> subscriber = new Subscriber<MyHttpResult<PersonalDetailsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // The toast call is wrapped so that an exception thrown by the view's showToast is
                // printed and logged instead of escaping onError.
                try {
                    //服务器错误
                    contactDetailsByKeyIdInterface.showToast(Contents.SERVICE_ERRO);
                    Log.d(TAG, "err" + e.toString());
                } catch (Exception e1) {
                    e1.printStackTrace();
                    Log.d(TAG, "err" + e.toString());
                }
            }

            @Override
            public void onNext(MyHttpResult<PersonalDetailsBean> stundetnDetailsResultBeanMyHttpResult) {
                //回调成功加载数据
                try {
                    // Status 0 delivers the payload and logs its string form from
                    // Utils.getModelString. Status -2 shows the message the server sent. Any other
                    // value, such as 1, shows the generic SERVICE_ERRO text.
                    if (stundetnDetailsResultBeanMyHttpResult.getStatus() == 0) {
                        contactDetailsByKeyIdInterface.setContactDetailsByKeyIdData(stundetnDetailsResultBeanMyHttpResult.getResult());
                        Log.d(TAG, Utils.getModelString(stundetnDetailsResultBeanMyHttpResult.getResult()));
                    } else if (stundetnDetailsResultBeanMyHttpResult.getStatus() == -2) {
                        contactDetailsByKeyIdInterface.showToast(stundetnDetailsResultBeanMyHttpResult.getMsg());

                    } else {
                        contactDetailsByKeyIdInterface.showToast(Contents.SERVICE_ERRO);
                    }
                } catch (Exception e) {
                    // Any exception from the view update or the logging ends here and is only
                    // logged.
                    Log.d(TAG, "onNext: " + e.toString());
                }

            }
        };
        // Subscribing starts the request at once, and the subscriber joins the group right after
        // subscribe returns.
        contactDetailsByKeyIdModel.getUserInfoByKeyId(KeyId, type)
                .subscribe(subscriber);
        compositeSubscription.add(subscriber);

    }

    /**
     * Looks up details by user id. Every non-zero status maps to the generic SERVICE_ERRO toast,
     * and view exceptions thrown in these callbacks are not caught.
     */
    public void getUserInfoByUserId(String UserId) {
        Subscriber<MyHttpResult<PersonalDetailsBean>> subscriber = new Subscriber<MyHttpResult<PersonalDetailsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                contactDetailsByKeyIdInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, "err" + e.getMessage());
            }

            @Override
            public void onNext(MyHttpResult<PersonalDetailsBean> stundetnDetailsResultBeanMyHttpResult) {
                //回调成功加载数据
                if (stundetnDetailsResultBeanMyHttpResult.getStatus() == 0) {
                    contactDetailsByKeyIdInterface.setContactDetailsByKeyIdData(stundetnDetailsResultBeanMyHttpResult.getResult());
                } else {
                    contactDetailsByKeyIdInterface.showToast(Contents.SERVICE_ERRO);
                }
            }
        };
        contactDetailsByKeyIdModel.getUserInfoByUserId(UserId)
                .subscribe(subscriber);
        compositeSubscription.add(subscriber);

    }

    /**
     * Handles results the same way as getUserInfoByUserId, but the lookup key is an IM account id,
     * sent through the model's getUserInfoByIMAccount.
     */
    public void getUserInfoByIMId(String IMId) {
        Subscriber<MyHttpResult<PersonalDetailsBean>> subscriber = new Subscriber<MyHttpResult<PersonalDetailsBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                contactDetailsByKeyIdInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, "err" + e.getMessage());
            }

            @Override
            public void onNext(MyHttpResult<PersonalDetailsBean> stundetnDetailsResultBeanMyHttpResult) {
                //回调成功加载数据
                if (stundetnDetailsResultBeanMyHttpResult.getStatus() == 0) {
                    contactDetailsByKeyIdInterface.setContactDetailsByKeyIdData(stundetnDetailsResultBeanMyHttpResult.getResult());
                } else {
                    contactDetailsByKeyIdInterface.showToast(Contents.SERVICE_ERRO);
                }
            }
        };
        contactDetailsByKeyIdModel.getUserInfoByIMAccount(IMId)
                .subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Sends a push request without telling the view anything. Success logs the message with
     * SUCCESS appended, a non-zero status logs status, message and result on separate lines, and a
     * stream error logs only its message.
     */
    public void pushSimple(PushSimpleBean pushSimpleBean) {
        Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "err" + e.getMessage());
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                //回调成功加载数据
                if (myHttpResult.getStatus() == 0) {
                    Log.d(TAG, myHttpResult.getMsg() + "SUCCESS");
                } else {
                    Log.d(TAG, "status:" + myHttpResult.getStatus());
                    Log.d(TAG, "msg:" + myHttpResult.getMsg());
                    Log.d(TAG, "result:" + myHttpResult.getResult());
                }
            }
        };
        contactDetailsByKeyIdModel.pushSimple(pushSimpleBean)
                .subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
