/*
 * Connects the view to the model. getColleaguesByGh subscribes to the model's request, and the
 * reply arrives on the main thread. Status 0 passes the result, possibly null, to
 * setColleaguesData. Any other status shows the server message through showToast, and a request
 * error shows the service-error text. Each subscriber is added to a CompositeSubscription owned by
 * the presenter.
 */
package com.norlatro.zhcccus.contact.partment;

import android.util.Log;

import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.Utils;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ColleaguesPresenter {

    private String TAG = "PresenterMyClassMates";

    private ColleaguesInterface colleaguesInterface;
    private ColleaguesModel colleaguesModel;
    private CompositeSubscription compositeSubscription;

    public ColleaguesPresenter(ColleaguesInterface colleaguesInterface) {
        this.colleaguesInterface = colleaguesInterface;
        compositeSubscription = new CompositeSubscription();
        colleaguesModel = new ColleaguesModel();
    }

    /**
     * 根据工号获取部门同事
     */
    public void getColleaguesByGh(String BJDM) {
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
                // Errors are logged and the view shows the service error, which ends the loading
                // dialog; getMessage() may be null.
                Log.d(TAG, String.valueOf(e.getMessage()));
                colleaguesInterface.showToast(Contents.SERVICE_ERRO);
            }

            @Override
            public void onNext(MyHttpResult<List<PersonalDetailsBean>> listMyHttpResult) {
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 counts as success. For example, status 0 with a null result reaches
                // setColleaguesData(null), and the activity then shows its no-data layout.
                if (listMyHttpResult.getStatus() == 0) {
                    if (listMyHttpResult.getResult() != null) {
                        // The result is logged only when it is non-null, since toString() on null
                        // would throw.
                        Log.d(TAG, Utils.format(listMyHttpResult.getResult().toString()));
                    }
                    colleaguesInterface.setColleaguesData(listMyHttpResult.getResult());
                } else {
                    colleaguesInterface.showToast(listMyHttpResult.getMsg());
                }

            }
        };
        // Each call creates a new subscriber, so every refresh adds one more entry to the
        // composite.
        colleaguesModel.getColleaguesByGh(BJDM).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
