/*
 * Links the view to the model: each getUnderBranchData call creates a new subscriber, subscribes
 * it to the model's request and keeps it in a CompositeSubscription. A reply with status 0 hands
 * its result list to setUnderBranchData, and any other status shows the server's msg through
 * showToast. A failed request shows Contents.SERVICE_ERRO instead. Because the model observes on
 * the main thread, every view call here happens there.
 */
package com.norlatro.zhcccus.contact.organisation.under_branch;

import android.util.Log;

import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class UnderBranchPresenter {

    /**
     * Collects each subscriber started by getUnderBranchData, one per request, including each
     * pull-to-refresh.
     */
    private CompositeSubscription compositeSubscription;

    private UnderBranchModel underBranchModel;

    private UnderBranchInterface underBranchInterface;

    private String TAG = "UnderBranchPresenter";

    public UnderBranchPresenter(UnderBranchInterface underBranchInterface) {
        this.underBranchInterface = underBranchInterface;
        compositeSubscription = new CompositeSubscription();
        underBranchModel = new UnderBranchModel();
    }

    public void getUnderBranchData(String DWH) {
        Subscriber<MyHttpResult<List<UnderBranchBean>>> subscriber = new Subscriber<MyHttpResult<List<UnderBranchBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and the view shows the service error. getMessage() may be null,
                // which would make Log.d throw, so it goes through String.valueOf.
                Log.d(TAG, String.valueOf(e.getMessage()));
                underBranchInterface.showToast(Contents.SERVICE_ERRO);
            }

            @Override
            public void onNext(MyHttpResult<List<UnderBranchBean>> listMyHttpResult) {
                // Log.d throws on a null message, so msg goes through String.valueOf before the
                // status check.
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 counts as success. Its result may be null, which the activity handles
                // by keeping its current rows.
                if (listMyHttpResult.getStatus() == 0) {
                    underBranchInterface.setUnderBranchData(listMyHttpResult.getResult());
                } else {
                    underBranchInterface.showToast(listMyHttpResult.getMsg());
                }
            }
        };
        // Subscribing starts the request, and the subscriber is added to the composite only
        // afterwards.
        underBranchModel.getSubordinate(DWH).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
