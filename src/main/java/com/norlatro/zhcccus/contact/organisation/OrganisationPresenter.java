/*
 * Fetches the organisation list from the model and sends the outcome to the view. Status 0
 * delivers the result list, any other status shows the server's message, and a stream error shows
 * a fixed friendly text. Each call to getOrganisationData creates its own subscriber and adds it
 * to the composite subscription.
 */
package com.norlatro.zhcccus.contact.organisation;

import android.util.Log;

import com.norlatro.zhcccus.network.MyHttpResult;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;

public class OrganisationPresenter {

    private OrganisationInterface organisationInterface;

    private CompositeSubscription compositeSubscription;

    private OrganisationModel organisationModel;

    private String TAG = "OrganisationPresenter";

    public OrganisationPresenter(OrganisationInterface organisationInterface) {
        this.organisationInterface = organisationInterface;

        compositeSubscription = new CompositeSubscription();

        organisationModel = new OrganisationModel();
    }

    public void getOrganisationData() {
        Subscriber<MyHttpResult<List<OrganisationBean>>> subscriber = new Subscriber<MyHttpResult<List<OrganisationBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Log rejects a null message, so guard against errors without one
                Log.d(TAG + "er", String.valueOf(e.getMessage()));
                // Every error, whether network or parsing, gets this same fixed message, and the
                // detail goes only to the log.
                organisationInterface.showToast("诶呀,出了一点小问题~");
            }

            @Override
            public void onNext(MyHttpResult<List<OrganisationBean>> listMyHttpResult) {
                // Log rejects a null message, so guard against responses without one
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 counts as success. The result inside can still be null, which the
                // activity shows as the empty state.
                if (listMyHttpResult.getStatus() == 0) {
                    organisationInterface.setOrganisationData(listMyHttpResult.getResult());
                } else {
                    organisationInterface.showToast(listMyHttpResult.getMsg());
                }
            }
        };


        // getStair already applies these schedulers. In RxJava the subscribeOn nearest the source
        // takes effect, so work runs on the IO thread set in the model, and delivery stays on the
        // main thread.
        organisationModel.getStair().
                subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);

        // Each request's subscriber is added, so a single unsubscribe of the composite would
        // cancel every outstanding request.
        compositeSubscription.add(subscriber);
    }

}
