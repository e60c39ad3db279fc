/*
 * Submits a phone-number change through ChangeTelModel. On status 0 it closes the screen and
 * writes the new number into two local stores: the cached login JSON and the separate saved phone
 * value. The view is a ChangeEmergencyInterface, used here only for showToast and closeActivity. A
 * non-zero status shows a generic error toast instead of the server message.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_tel;

import android.content.Context;
import android.util.Log;

import com.norlatro.zhcccus.bean.ChangeTelBean;
import com.norlatro.zhcccus.login.AccountBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.personal.account_and_security.emergency.ChangeEmergencyInterface;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.LoginUtils;
import com.norlatro.zhcccus.util.Utils;
import com.google.gson.Gson;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ChangeTelPresenter {
    private String TAG = "ChangeTelPresenter";
    private Context context;
    private ChangeEmergencyInterface baseInterface;
    private ChangeTelModel changeTelModel;
    private CompositeSubscription compositeSubscription;

    public ChangeTelPresenter(Context context, ChangeEmergencyInterface baseInterface) {
        this.context = context;
        this.baseInterface = baseInterface;
        changeTelModel = new ChangeTelModel();
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * 更改手机号
     *
     * @param changeTelBean
     */
    public void updateTel(ChangeTelBean changeTelBean) {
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
                // Transport errors are only logged, with no toast.
                Log.e(TAG, e.toString());
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                if (myHttpResult.getStatus() == 0) {
                    baseInterface.showToast(myHttpResult.getMsg());
                    // The screen closes before the cache is updated; the update uses the
                    // presenter's context field, not the view.
                    baseInterface.closeActivity();
                    //更改登录缓存中手机号
                    String json = LoginUtils.getLoginResult(context);
                    Gson gson = new Gson();
                    try {
                        // Parses the cached login JSON, sets the new TEL and writes it back, so a
                        // cached account holding the old number is saved again with
                        // changeTelBean.getTel(). If parsing fails, or fromJson returns null for a
                        // missing cache, the exception is caught and logged and the cache is left
                        // unchanged.
                        AccountBean accountBean = gson.fromJson(json, AccountBean.class);
                        accountBean.setTEL(changeTelBean.getTel());
                        String tar = Utils.toJson(accountBean, 1);
                        LoginUtils.saveLoginResult(context, tar);
                    } catch (Exception e) {
                         Log.e(TAG, "getView: json转化实体类失败");
                    }
                    // Runs even when the JSON update failed, so the separate phone value is
                    // refreshed on every status-0 reply.
                    LoginUtils.saveTel(context, changeTelBean.getTel());

                } else {
                    baseInterface.showToast(Contents.SERVICE_ERRO);
                    Log.e(TAG, String.valueOf(myHttpResult.getMsg()));
                }
            }
        };
        changeTelModel.updateTel(changeTelBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
