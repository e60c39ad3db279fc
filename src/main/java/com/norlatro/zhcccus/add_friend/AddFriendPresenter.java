/*
 * Runs the add-friend name search: it gets an Observable from AddFriendModel, subscribes an inline
 * Subscriber, and routes each reply to the AddFriendInterface view as either a result list or a
 * toast. Live requests sit in one CompositeSubscription shared by getUserInfoByName and
 * detachView.
 */
package com.norlatro.zhcccus.add_friend;

import android.util.Log;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class AddFriendPresenter {
    private AddFriendModel addFriendModle;
    private AddFriendInterface addFriendInterface;
    private CompositeSubscription compositeSubscription;
    private String TAG = "SearchPresenter";

    public AddFriendPresenter(AddFriendInterface addFriendInterface) {
        this.addFriendInterface = addFriendInterface;
        this.addFriendModle = new AddFriendModel();
        this.compositeSubscription = new CompositeSubscription();
    }

    /**
     * Runs one name search. Each call cancels earlier searches before adding a new subscriber.
     */
    public void getUserInfoByName(String XM){
        // clear() unsubscribes and drops old subscribers but, unlike unsubscribe(), keeps the
        // composite usable, so an older reply cannot overwrite the list for a newer name.
        compositeSubscription.clear();
        Subscriber<MyHttpResult<List<PersonalDetailsBean>>> subscriber = new Subscriber<MyHttpResult<List<PersonalDetailsBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(MyHttpResult<List<PersonalDetailsBean>> listMyHttpResult) {
                try{
                    // Status 0 is success; an empty result then shows the toast and leaves the
                    // list already on screen unchanged.
                    if(listMyHttpResult.getStatus() == 0){//不等于0查找失败
                        Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                        if(listMyHttpResult.getResult().size() == 0 || listMyHttpResult.getResult() == null){
                            addFriendInterface.showToast("没有该联系人");
                        }else {
                            addFriendInterface.setSearchList(listMyHttpResult.getResult());
                        }
                    } else {
                        // A non-zero status still hands the returned result to the view before
                        // showing the toast.
                        addFriendInterface.setSearchList(listMyHttpResult.getResult());
                        addFriendInterface.showToast("没有该联系人");
                    }
                }catch (Exception e){
                    addFriendInterface.showToast("没有该联系人");
                    Log.d(TAG, "onNext: "+e.toString());
                }
            }
        };
        // Adding the subscriber after subscribe() lets the next clear() or detachView() cancel
        // this request.
        addFriendModle.getUserInfoByName(XM).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Cancels pending searches; call when the view goes away.
     */
    public void detachView() {
        compositeSubscription.clear();
    }
}
