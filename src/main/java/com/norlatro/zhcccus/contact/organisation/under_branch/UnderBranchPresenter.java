package com.norlatro.zhcccus.contact.organisation.under_branch;

import android.util.Log;

import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * Fetches a node's subordinates and routes results to the view by status.
 */
public class UnderBranchPresenter {

    private CompositeSubscription compositeSubscription;

    private UnderBranchModel underBranchModel;

    private UnderBranchInterface underBranchInterface;

    private String TAG = "UnderBranchPresenter";

    public UnderBranchPresenter(UnderBranchInterface underBranchInterface) {
        this.underBranchInterface = underBranchInterface;
        // Holds every request subscriber; nothing here unsubscribes it, so requests outlive the
        // activity.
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
                // Errors are only logged and never reach the view, so the dialog and refresh
                // spinner stay up. getMessage() may be null, which makes Log.d throw.
                Log.d(TAG, e.getMessage());
            }

            @Override
            public void onNext(MyHttpResult<List<UnderBranchBean>> listMyHttpResult) {
                // Log.d throws on a null message, so a result without msg fails before the status
                // check.
                Log.d(TAG, listMyHttpResult.getMsg());
                // Status 0 is success; any other value shows the server message.
                if (listMyHttpResult.getStatus() == 0) {
                    underBranchInterface.setUnderBranchData(listMyHttpResult.getResult());
                } else {
                    underBranchInterface.showToast(listMyHttpResult.getMsg());
                }
            }
        };
        underBranchModel.getSubordinate(DWH).subscribe(subscriber);
        // Added after subscribe; a request that already completed is still held until the
        // composite is cleared.
        compositeSubscription.add(subscriber);
    }
}
