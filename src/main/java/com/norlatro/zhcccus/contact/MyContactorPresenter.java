/*
 * Fetches contact lists through MyContaxctModel and passes results to a MyContactInterface view.
 * Each request builds a Subscriber, subscribes it to the model's Observable and adds it to one
 * shared CompositeSubscription. Status 0 passes the result list to setContactData, and any other
 * status shows the server message through showToast.
 */
package com.norlatro.zhcccus.contact;

import android.util.Log;

import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MyContactorPresenter {

    private String TAG = "MyContactorPresenter";
    private MyContactInterface myContactInterface;
    private MyContaxctModel myContaxctModel;
    private CompositeSubscription compositeSubscription;

    public MyContactorPresenter(MyContactInterface myContactInterface) {
        this.myContactInterface = myContactInterface;
        myContaxctModel = new MyContaxctModel();
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Here a failed request shows the service-error toast through the view, while
     * getColleaguesByGh2 only logs the error.
     */
    public void getStudentContactData(String xh) {
        Subscriber<MyHttpResult<List<ContactBean>>> subscriber = new Subscriber<MyHttpResult<List<ContactBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                myContactInterface.showToast(Contents.SERVICE_ERRO);
                Log.e(TAG, "throw:" + e.getMessage());
            }

            @Override
            public void onNext(MyHttpResult<List<ContactBean>> listMyHttpResult) {
                Log.e(TAG, "else:" + listMyHttpResult.getMsg());
                try {
                    // Status 0 means success; exceptions thrown by the view callbacks are caught
                    // and logged here, so they do not reach onError.
                    if (listMyHttpResult.getStatus() == 0) {
                        Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                        myContactInterface.setContactData(listMyHttpResult.getResult());
                    } else {
                        myContactInterface.showToast(listMyHttpResult.getMsg());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onNext: " + e.toString());
                }
            }


        };
        myContaxctModel.getContacts(xh).subscribe(subscriber);
        // Adding the subscriber to compositeSubscription groups it with the other requests, so all
        // of them can be unsubscribed in one call.
        compositeSubscription.add(subscriber);
    }

    /**
     * Same flow as getStudentContactData, using the colleague lookup by gh; errors are only
     * logged.
     */
    public void getColleaguesByGh2(String gh) {
        Subscriber<MyHttpResult<List<ContactBean>>> subscriber = new Subscriber<MyHttpResult<List<ContactBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.d(TAG, "onError: " + e.toString());
            }

            @Override
            public void onNext(MyHttpResult<List<ContactBean>> listMyHttpResult) {
                try {
                    if (listMyHttpResult.getStatus() == 0) {
                        Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                        myContactInterface.setContactData(listMyHttpResult.getResult());
                    } else {
                        myContactInterface.showToast(listMyHttpResult.getMsg());
                    }
                } catch (Exception e) {
                    Log.d(TAG, "onNext: " + e.toString());
                }
            }
        };
        myContaxctModel.getColleaguesByGh2(gh).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    public void getMyfriend(String userId) {

    }
}
