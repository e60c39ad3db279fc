/*
 * Links the classmate view to MyClassMateModel. getMyClassMatesData cancels the previous request,
 * subscribes a new Subscriber to the model's Observable and keeps it in a CompositeSubscription.
 * Results arrive on the main thread: status 0 passes the result list to setMyClassMatesData, and
 * any other status passes the server message to showToast. Errors are written to the log only.
 * unsubscribe clears the composite, and the activity calls it from onDestroy.
 */
package com.norlatro.zhcccus.contact.stu_my_class;

import android.util.Log;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Utils;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MyClassMatesPresenter {
    private MyClassMatesInterface myClassMatesInterface;
    private MyClassMateModel myClassMateModel;
    private CompositeSubscription compositeSubscription;
    private String TAG = "PresenterMyClassMates";

    public MyClassMatesPresenter(MyClassMatesInterface myClassMatesInterface) {
        this.myClassMatesInterface = myClassMatesInterface;
        compositeSubscription = new CompositeSubscription();
        myClassMateModel = new MyClassMateModel();
    }

    /**
     * Each call cancels any earlier request still running and adds a new subscriber to the composite.
     */
    public void getMyClassMatesData(String BJDM){
        // clear unsubscribes everything held, so after two quick refreshes only the newer
        // subscriber can still call the view.
        compositeSubscription.clear();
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
                // On a failure the view gets no callback at all; only this log line records it.
                Log.d(TAG, "onError: "+e.toString());
            }

            @Override
            public void onNext(MyHttpResult<List<ContactBean>> listMyHttpResult) {
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 is read as success; for example, a status of 1 sends getMsg to
                // showToast, which also closes the progress dialog.
                if (listMyHttpResult.getStatus() == 0) {
                    Log.d(TAG, Utils.format(listMyHttpResult.getResult().toString()));
                    myClassMatesInterface.setMyClassMatesData(listMyHttpResult.getResult());
                }else{
                    myClassMatesInterface.showToast(listMyHttpResult.getMsg());
                }
            }
        };
        myClassMateModel.getClassMate(BJDM)
                .subscribe(subscriber);
        // The subscriber itself is added, so a later clear unsubscribes it and stops further
        // deliveries.
        compositeSubscription.add(subscriber);
    }

    /**
     * Cancels any running request; call when the view is destroyed.
     */
    public void unsubscribe() {
        compositeSubscription.clear();
    }

}
