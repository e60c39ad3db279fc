/*
 * Connects the emergency-contact screen to ChangeEmergencyModel. Each public method builds an
 * RxJava subscriber, subscribes it to the model's Observable and keeps it in a
 * CompositeSubscription. Results arrive on the main thread, where server status 0 counts as
 * success. Other statuses are reported to the user with a toast and written to the log. Network
 * errors only go to the log, so the user sees nothing for them.
 */
package com.norlatro.zhcccus.personal.account_and_security.emergency;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.bean.EmergencyBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ChangeEmergencyPresenter {
    private String TAG = "EmergencyPresenter";

    private ChangeEmergencyInterface baseInterface;
    private ChangeEmergencyModel changeEmergencyModel;
    /**
     * Collects each subscriber started here, so they can all be unsubscribed together.
     */
    private CompositeSubscription compositeSubscription;
    private Context context;

    public ChangeEmergencyPresenter(Context context, ChangeEmergencyInterface baseInterface){

        this.context = context;
        this.baseInterface = baseInterface;
        changeEmergencyModel = new ChangeEmergencyModel();
        compositeSubscription = new CompositeSubscription();
        this.context = context;
    }



    public void updateIceContactTel(EmergencyBean emergencyBean){

        Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG,e.toString());

            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                // Status 0 means saved: the server message is toasted and the view is asked to
                // close. Any other status shows the generic service-error text and logs the server
                // message; String.valueOf turns a null message into "null".
                if(myHttpResult.getStatus()==0){
                    baseInterface.showToast(myHttpResult.getMsg());
                    baseInterface.closeActivity();

                }else {
                    baseInterface.showToast(Contents.SERVICE_ERRO);
                    Log.e(TAG,String.valueOf(myHttpResult.getMsg()));
                }
            }

        };

        // subscribe() starts the request on the io scheduler. Adding the subscriber to the
        // composite afterwards keeps a handle for cancelling it.
        changeEmergencyModel.updateIceContactTel(emergencyBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }




    public void getIceContactTelByUserId(String userId){

        Subscriber<MyHttpResult<com.norlatro.zhcccus.bean.ShowEmergencyBean>> subscriber = new Subscriber<MyHttpResult<com.norlatro.zhcccus.bean.ShowEmergencyBean>>() {
            @Override
            public void onStart() {
                super.onStart();

            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                Log.e(TAG,e.toString());

            }

            @Override
            public void onNext(MyHttpResult<com.norlatro.zhcccus.bean.ShowEmergencyBean> myHttpResult) {

                // There are three outcomes. Status 0 toasts the server message and passes the
                // result bean to the view. Status -1 is treated as "no contact set yet" and gets a
                // fixed toast. Anything else gets the generic error toast. The last two also log
                // the server message.
                if(myHttpResult.getStatus()==0){

                    baseInterface.showToast(myHttpResult.getMsg());
                    baseInterface.setEmergencyContent(myHttpResult.getResult());

                }else if(myHttpResult.getStatus()==-1){
                    baseInterface.showToast("暂时没有设置联系人哦");
                    Log.e(TAG,String.valueOf(myHttpResult.getMsg()));

                }else {
                    baseInterface.showToast(Contents.SERVICE_ERRO);
                    Log.e(TAG,String.valueOf(myHttpResult.getMsg()));
                }
            }

        };

        // As in updateIceContactTel, subscribing fires the request and the composite keeps the
        // subscriber for later cancellation.
        changeEmergencyModel.getIceContactTelByUserId(userId).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
