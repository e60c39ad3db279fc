/*
 * Fetches the members for a dwh through the model and hands the outcome to the view interface.
 * getUnderBranchData subscribes a one-off subscriber. Its onNext chooses, by response status,
 * between delivering the list and showing a toast, and onError shows the generic service error.
 * Every subscriber started here is kept in one CompositeSubscription.
 */
package com.norlatro.zhcccus.contact.choose_contact.organisation.under_branch;

import android.util.Log;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ChooseContactUnderBranchPresenter {
    private ChooseContactUnderBranchInterface underBranchInterface;
    private CompositeSubscription compositeSubscription;
    private ChooseContactUnderBranchModel underBranchModel;
    private String TAG = "UnderBranchPresenter";

    public ChooseContactUnderBranchPresenter(ChooseContactUnderBranchInterface underBranchInterface) {
        this.underBranchInterface = underBranchInterface;
        this.compositeSubscription = new CompositeSubscription();
        this.underBranchModel = new ChooseContactUnderBranchModel();
    }

    public void getUnderBranchData(String dwh) {
        Subscriber<MyHttpResult<List<PersonalDetailsBean>>> underBranchSubscriber = new Subscriber<MyHttpResult<List<PersonalDetailsBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are logged and the view shows the service error.
                Log.d(TAG+"er",String.valueOf(e.getMessage()));
                underBranchInterface.showToast(Contents.SERVICE_ERRO);
            }

            @Override
            public void onNext(MyHttpResult<List<PersonalDetailsBean>> listMyHttpResult) {
                Log.d(TAG,String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 delivers the result list, -2 shows the server's own message, and any
                // other status shows the generic Contents.SERVICE_ERRO text.
                if (listMyHttpResult.getStatus() == 0) {
                    underBranchInterface.setUnderBranchData(listMyHttpResult.getResult());
                } else if (listMyHttpResult.getStatus() == -2) {
                    underBranchInterface.showToast(listMyHttpResult.getMsg());
                } else {
                    underBranchInterface.showToast(Contents.SERVICE_ERRO);
                }
            }
        };
        // Subscribing starts the request; the subscriber is then added to the composite, so
        // unsubscribing the composite also cancels this call.
        underBranchModel.getColleaguesByDwh(dwh).subscribe(underBranchSubscriber);
        compositeSubscription.add(underBranchSubscriber);
    }
}
