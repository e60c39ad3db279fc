/*
 * Runs name searches for the search screen. Each getEmployeeByXM call subscribes a new subscriber
 * to the model's observable and hands the result list, or an error toast, to the view interface
 * given at construction. Subscribers that have not finished are kept in one CompositeSubscription,
 * so clearSubscriptions can cancel them when the view goes away.
 */
package com.norlatro.zhcccus.search.worker;

import android.util.Log;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class SearchPresenter {
    private SerachWorkerInterface serachWorkerInterface;
    private SearchWorkerModel searchWorkerModel;
    /**
     * Holds the subscribers that have not terminated yet; each subscriber removes itself on
     * completion or error.
     */
    private CompositeSubscription compositeSubscription;
    private String TAG="SearchPresenter";

    public SearchPresenter(SerachWorkerInterface serachWorkerInterface) {
        this.serachWorkerInterface = serachWorkerInterface;
        this.searchWorkerModel = new SearchWorkerModel();
        compositeSubscription  =new CompositeSubscription();
    }
    /**
     * Each call builds a fresh subscriber and adds it to the composite; it removes itself when it
     * terminates, and {@link #clearSubscriptions()} unsubscribes any still pending.
     */
    public void getEmployeeByXM(String keyValue){
        Subscriber<MyHttpResult<List<ContactBean>>> subscriber = new Subscriber<MyHttpResult<List<ContactBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }
            @Override
            public void onCompleted() {
                // Removing the finished subscriber stops the composite from collecting dead
                // subscribers across many searches.
                compositeSubscription.remove(this);
            }
            @Override
            public void onError(Throwable e) {
                compositeSubscription.remove(this);
                e.printStackTrace();
                // An error is reported only as the no-contact toast. The activity's showToast also
                // dismisses the progress dialog opened for the search.
                serachWorkerInterface.showToast("没有该联系人哦~");
            }

            @Override
            public void onNext(MyHttpResult<List<ContactBean>> listMyHttpResult) {
                // Both branches pass getResult() to the view. Status 0 only adds a log line with
                // the message.
                if(listMyHttpResult.getStatus()==0){
                    Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                    serachWorkerInterface.setSearchResultBean(listMyHttpResult.getResult());
                }else{
                    serachWorkerInterface.setSearchResultBean(listMyHttpResult.getResult());
                }
            }
        };
        searchWorkerModel.getEmployeeByXM(keyValue).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    public void clearSubscriptions(){
        // clear() unsubscribes and removes every pending subscriber but leaves the composite
        // usable. Calling unsubscribe() instead would also make the composite reject later
        // additions.
        compositeSubscription.clear();
    }
}
