/*
 * Presenter that turns one HTTP result into view callbacks. Each call to getMyClassMemberData
 * subscribes a new subscriber to a fresh request from the model, so a refresh is an independent
 * request. On the main thread, the subscriber maps the result's status code to either the member
 * list or a toast. Each subscriber is also added to a CompositeSubscription held for the
 * presenter's lifetime.
 */
package com.norlatro.zhcccus.contact.my_class.class_message;

import android.util.Log;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MyClassMemberPresenter {

    private MyClassMemberInterface myClassMemberInterface;
    /**
     * Collects every subscriber created by getMyClassMemberData, one per request.
     */
    private CompositeSubscription compositeSubscription;

    private MyClassMemberModel myClassMemberModel;

    private String TAG = "MyClassMemberPresenter";

    public MyClassMemberPresenter(MyClassMemberInterface myClassMemberInterface) {
        this.myClassMemberInterface = myClassMemberInterface;
        this.compositeSubscription = new CompositeSubscription();
        myClassMemberModel = new MyClassMemberModel();
    }

    /**
     * Subscription comes first, so the request is already running by the time the subscriber is
     * added to the composite.
     */
    public void getMyClassMemberData(String BJDM) {

        Subscriber<MyHttpResult<List<ContactBean>>> subscriber = new Subscriber<MyHttpResult<List<ContactBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            // Any transport or parsing failure shows a fixed toast. setClassMemberData is not
            // called, so the empty-state view stays hidden.
            @Override
            public void onError(Throwable e) {
                myClassMemberInterface.showToast("诶呀，网络打盹儿了~");
                // Log.d throws on a null message, which a Throwable can have, so it goes through
                // String.valueOf.
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult<List<ContactBean>> listMyHttpResult) {
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 passes the result list on, even when it is null or empty. A null result
                // then triggers the activity's empty state.
                if (listMyHttpResult.getStatus() == 0) {
                    myClassMemberInterface.setClassMemberData(listMyHttpResult.getResult());
                } else if (listMyHttpResult.getStatus() == -2) {
                    myClassMemberInterface.showToast(listMyHttpResult.getMsg());
                } else if (listMyHttpResult.getStatus() == 1) {
                    myClassMemberInterface.showToast("未获取到本班同学");
                } else {
                    // Any other status, for example 3, shows the server's message and then passes
                    // null, so the activity shows its empty-state view.
                    myClassMemberInterface.showToast(listMyHttpResult.getMsg());
                    myClassMemberInterface.setClassMemberData(null);
                }

            }
        };
        myClassMemberModel.getMyClassMember(BJDM).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
