/*
 * Turns the three AboutUsModel requests into actions on an AboutUsInterface view. An update-check
 * reply leads to a message, a forced download or an optional download. A download reply is shown
 * as a toast, and a link lookup ends in a setLink call, with a fixed fallback address on failure.
 * Each method builds a Subscriber, subscribes it to the model's Observable and adds it to
 * compositeSubscription. Callbacks arrive on the main thread because the model sets observeOn.
 */
package com.norlatro.zhcccus.personal.about_us;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.UpdateBean;
import com.norlatro.zhcccus.bean.CommonServiceBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class AboutUsPresenter {
    private String TAG = "AboutUsPresenter";
    AboutUsInterface baseInterface;
    private AboutUsModel aboutUsModel;
    /**
     * Collects every subscriber this presenter starts; calling unsubscribe on it would cancel all
     * pending requests at once.
     */
    private CompositeSubscription compositeSubscription;
    /**
     * Only checkUpdate uses it, to save the status code of a forced update.
     */
    private Context context;

    public AboutUsPresenter(Context context, AboutUsInterface baseInterface) {
        this.context = context;
        this.baseInterface = baseInterface;
        aboutUsModel = new AboutUsModel();
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * 检查更新
     *
     * @param version_code
     * @param client_type
     * @param type
     */
    public void checkUpdate(int version_code, int client_type, int type) {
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
                // A network or parsing failure shows a generic service-error toast, and the view
                // gets no download call.
                baseInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, "onError: " + e.toString());

            }

            @Override
            public void onNext(MyHttpResult<UpdateBean> myHttpResult) {
                Log.d(TAG, String.valueOf(myHttpResult.getMsg()));
                // Statuses 0 and 1 only show the server message. A status outside 0, 1, 100, 101
                // and 102 produces no visible reaction.
                if (myHttpResult.getStatus() == 0 || myHttpResult.getStatus() == 1) {
                    Log.d(TAG, String.valueOf(myHttpResult.getMsg()));
                    baseInterface.showToast(myHttpResult.getMsg());
                } else if (myHttpResult.getStatus() == 100 || myHttpResult.getStatus() == 102) {
                    //需要强制更新
                    baseInterface.showToast(myHttpResult.getMsg());
                    // getResult() is used without a null check, so these branches require the
                    // server to send a result with statuses 100, 101 and 102. The status is saved
                    // after the forced download starts; for example, 102 is stored through
                    // saveLoginCode.
                    baseInterface.goDownForce(myHttpResult.getResult().getLINK());
                    LoginUtils.saveLoginCode(context, myHttpResult.getStatus());
                } else if (myHttpResult.getStatus() == 101) {
                    // Status 101 starts the non-forced download without a toast and saves nothing.
                    baseInterface.goDown(myHttpResult.getResult().getLINK());
                }
            }
        };
        aboutUsModel.checkUpdate(version_code, client_type, type).subscribe(subscriber);
        compositeSubscription.add(subscriber);

    }

    /**
     * 下载apk
     *
     * @param fileName
     */
    public void downloadApk(String fileName) {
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
                baseInterface.showToast(Contents.SERVICE_ERRO);
                // getMessage may be null, so the exception's string form is logged instead.
                Log.d(TAG, "onError: " + e.toString());
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                Log.d(TAG, String.valueOf(myHttpResult.getMsg()));
                // Both branches show the server message, so the user sees the same kind of toast
                // for success and failure; only status 0 also logs the message a second time.
                if (myHttpResult.getStatus() == 0) {
                    Log.d(TAG, String.valueOf(myHttpResult.getMsg()));
                    baseInterface.showToast(myHttpResult.getMsg());
                } else {
                    baseInterface.showToast(myHttpResult.getMsg());
                }
            }
        };
        aboutUsModel.downloadApk(fileName).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * Each reply or error ends in one setLink call. Status 0 passes the server's LINK and NAME.
     * Any other status passes a fixed fallback address titled with the server message, and a
     * failed request passes that address with a fixed failure title.
     */
    public void getLink(String id) {
        Subscriber<MyHttpResult<CommonServiceBean>> subscriber = new Subscriber<MyHttpResult<CommonServiceBean>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                baseInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, "onError: " + e.toString());
                // This is the same fallback address as in the non-zero-status branch below; keep
                // the two in step.
                String url = "http://fcapp.campus.example/comb-404/#/oam";
                baseInterface.setLink(url,"获取失败");
            }

            @Override
            public void onNext(MyHttpResult<CommonServiceBean> myHttpResult) {
                Log.d(TAG, String.valueOf(myHttpResult.getMsg()));
                if (myHttpResult.getStatus() == 0) {
                    // Status 0 requires getResult() to be non-null.
                    baseInterface.setLink(myHttpResult.getResult().getLINK(),myHttpResult.getResult().getNAME());
                    Log.d(TAG, String.valueOf(myHttpResult.getMsg()));
                } else {
                    String url = "http://fcapp.campus.example/comb-404/#/oam";
                    baseInterface.setLink(url,myHttpResult.getMsg());
                }
            }
        };
        aboutUsModel.getLink(id).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

}
