/*
 * Loads the class list for one gh and routes the outcome to MyClassInterface. getMyclassData
 * subscribes to MyClassModel's request and keeps the subscriber in a CompositeSubscription owned
 * by this presenter. Status 0 passes the result list to setClassData. A non-zero status or a
 * stream error shows a toast and then calls setNoData.
 */
package com.norlatro.zhcccus.contact.my_class;

import android.util.Log;

import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MyClassPresenter{
    private MyClassInterface myClassInterface;
    private MyClassModel myClassModel;
    private CompositeSubscription compositeSubscription;
    private String TAG = "PresenterMyClassMates";

    public MyClassPresenter(MyClassInterface interfaces) {
        this.myClassInterface = interfaces;
        compositeSubscription = new CompositeSubscription();
        myClassModel = new MyClassModel();
    }

    public void getMyclassData(String gh) {
        Subscriber<MyHttpResult<List<ClassBean>>> subscriber=new Subscriber<MyHttpResult<List<ClassBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Errors show the generic SERVICE_ERRO text, and the exception message is only logged.
            // String.valueOf turns a null message into the text "null" before it is logged.
            @Override
            public void onError(Throwable e) {
                Log.d(TAG, String.valueOf(e.getMessage()));
                myClassInterface.showToast(Contents.SERVICE_ERRO);
                myClassInterface.setNoData();
            }

            @Override
            public void onNext(MyHttpResult<List<ClassBean>> listMyHttpResult) {
                // Logs the message even on success; a null message is logged as "null".
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                if (listMyHttpResult.getStatus() == 0){
                    myClassInterface.setClassData(listMyHttpResult.getResult());
                }else {
                    // A non-zero status shows the server's own msg text, unlike onError, and then
                    // calls setNoData.
                    myClassInterface.showToast(listMyHttpResult.getMsg());
                    myClassInterface.setNoData();
                }
            }
        };
        myClassModel.getClassBean(gh)
                .subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
