/*
 * Main-screen presenter that sends background requests through MainModel as RxJava subscriptions:
 * location upload, update check, push tag sync, mobile token and client info. Each method builds a
 * Subscriber, subscribes it to the model's Observable, and adds it to a single
 * CompositeSubscription shared by all calls. Three of the five calls only log their results. The
 * update check and the tag update reach back into MainInterface, local storage or the push SDK.
 * The Context is kept for the network check, string resources and saving the update status code.
 */
package com.norlatro.zhcccus.ui.main;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.R;
import com.norlatro.zhcccus.UpdateBean;
import com.norlatro.zhcccus.bean.MobileTokenBean;
import com.norlatro.zhcccus.bean.UploadClient;
import com.norlatro.zhcccus.jpush.JpushSetTagBean;
import com.norlatro.zhcccus.jpush.JpushUtils;
import com.norlatro.zhcccus.location.LoadlongAndLang;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;

import java.util.Set;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class MainPresenter {
    /**
     * Collects every subscriber created here so they can all be released together by unsubscribing
     * this one object.
     */
    private CompositeSubscription compositeSubscription;
    private MainInterface mainInterface;
    private MainModel mainModel;
    private String TAG = "MainPresenter";
    private Context mContext;

    public MainPresenter(MainInterface mainInterface, Context context) {
        this.mainInterface = mainInterface;
        compositeSubscription = new CompositeSubscription();
        mainModel = new MainModel();
        this.mContext = context;
    }

    public void uploadGeohash(LoadlongAndLang loadlongAndLang) {
        // Catches exceptions thrown while the model builds the request or while subscribing.
        // Errors the stream emits later reach onError instead.
        try {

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
                    // Log.d throws if the message is null, because some exceptions carry no
                    // message, so it goes through String.valueOf.
                    Log.d(TAG, String.valueOf(e.getMessage()));
                }

                @Override
                public void onNext(MyHttpResult listMyHttpResult) {
                    // Only status 0 is logged; any other status is dropped silently.
                    if (listMyHttpResult.getStatus() == 0) {
                        Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                    }
                }
            };
            mainModel.uploadGeohash(loadlongAndLang).subscribe(subscriber);
            compositeSubscription.add(subscriber);
        } catch (Exception e1) {
            Log.d(TAG,"uploadGeohash: "+e1.toString());
        }

    }

    //更新检查
    public void checkUpdate(int version_code, int client_type, int type) {
        // The three arguments go to the model unchanged. Statuses other than 0, 100, 101 and 102
        // produce no action.
        Subscriber<MyHttpResult<UpdateBean>> subscriber = new Subscriber<MyHttpResult<UpdateBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Unlike the other calls here, a failed update check is reported to the user with
                // a toast.
                mainInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult<UpdateBean> result) {
                Log.d(TAG, String.valueOf(result.getMsg()));
                // Besides logging, the server message is shown to the user as a toast.
                if (result.getStatus() == 0) {//未升级
                    Log.d(TAG, String.valueOf(result.getMsg()));
                    mainInterface.showToast(result.getMsg());
                } else if (result.getStatus() == 100 || result.getStatus() == 102) {
                    // 100 and 102 are forced updates (as in AboutUsPresenter); 101 is optional.
                    LoginUtils.saveLoginCode(mContext, result.getStatus());
                    // The status code is saved through LoginUtils before the download starts. For
                    // statuses 100 to 102, getResult() must carry the link and description.
                    mainInterface.downLoadForce(result.getResult().getLINK(), result.getResult().getCONTENT());
                } else if (result.getStatus() == 101) {
                    LoginUtils.saveLoginCode(mContext, result.getStatus());
                    mainInterface.downLoad(result.getResult().getLINK(), result.getResult().getCONTENT());
                }
            }
        };
        mainModel.checkUpdate(version_code, client_type, type).subscribe(subscriber);
        compositeSubscription.add(subscriber);

    }

    /**
     * 更新jpush tag
     */
    public void updateJpushTags(JpushSetTagBean jpushSetTagBean, final Set<String> label) {
        // The network check runs before anything is subscribed. When offline, the user sees a
        // toast and neither the server nor the local push tags change.
        if (!Utils.readNetworkState(mContext)) {
            mainInterface.showToast(mContext.getString(R.string.no_network));
            return;
        }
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
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult result) {
                Log.i(TAG, String.valueOf(result.getMsg()));
                // Local push tags are set to label on any server response, whatever its status. On
                // a request error they stay unchanged.
                JpushUtils.setTagToJpush(mContext, label);
            }
        };
        mainModel.updateJpushTags(jpushSetTagBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 上传移动用户身份标识
     *
     * @param mobileTokenBean
     */
    public void uploadMobieToken(MobileTokenBean mobileTokenBean) {
        // Same flow as uploadGeohash but without the try block, so an exception thrown while
        // building the request reaches the caller.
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
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult listMyHttpResult) {
                if (listMyHttpResult.getStatus() == 0) {
                    Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                }
            }
        };
        mainModel.uploadMobieToken(mobileTokenBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    public void updateClient(UploadClient uploadClient) {
        // Same flow as uploadMobieToken: an exception while building the request reaches the
        // caller, and only status 0 responses are logged.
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
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult listMyHttpResult) {
                if (listMyHttpResult.getStatus() == 0) {
                    Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                }
            }
        };
        mainModel.updateClient(uploadClient).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
