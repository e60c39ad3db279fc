/*
 * Submits a password change through ChangePwdModel and shows the reply on the view. On status 0 it
 * shows the message, blanks the stored password and closes the screen. On status -1 it shows and
 * logs the message. The subscriber is kept in compositeSubscription.
 */
package com.norlatro.zhcccus.personal.account_and_security.change_pwd;

import android.util.Log;

import com.norlatro.zhcccus.MyApplication;
import com.norlatro.zhcccus.bean.ChangePwdBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.LoginUtils;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ChangePwdPresenter {
    private String TAG = "ChangePwdPresenter";
    private ChangePwdInterface changePwdInterface;
    private ChangePwdModel changePwdModel;
    private CompositeSubscription compositeSubscription;

    public ChangePwdPresenter(ChangePwdInterface changePwdInterface) {
        this.changePwdInterface = changePwdInterface;
        changePwdModel = new ChangePwdModel();
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * 修改密码
     *
     * @param changePwdBean
     */
    public void updatePassWord(ChangePwdBean changePwdBean) {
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
                // Request failures are only logged, and the user sees no toast.
                Log.e(TAG, e.toString());
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                if (myHttpResult.getStatus() == 0) {
                    changePwdInterface.showToast(myHttpResult.getMsg());
                    // Replaces the stored password with an empty string before the screen is
                    // finished.
                    LoginUtils.savePaaword(MyApplication.getInstance(),"");
                    changePwdInterface.finishActivity();
                } else if (myHttpResult.getStatus() == -1) {
                    changePwdInterface.showToast(myHttpResult.getMsg());
                    Log.e(TAG,String.valueOf(myHttpResult.getMsg()));
                }
            }
        };
        changePwdModel.updatePassWord(changePwdBean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
