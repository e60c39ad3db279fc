/*
 * Fetches the contact list through MyTeacherModel and routes the outcome to the MyTeacherInterface
 * view. Each getMyTeacherData call builds a fresh subscriber, subscribes it to the model's
 * Observable and records it in the CompositeSubscription. A response with status 0 passes its
 * result to setMyTeacherData; any other status, or an error, ends in showToast.
 */
package com.norlatro.zhcccus.contact.my_teacher;

import android.util.Log;

import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 处理请求数据
 */
public class MyTeacherPresenter {

    private String TAG = "MyTeacherPresenter";
    // 解除订阅
    private CompositeSubscription compositeSubscription;
    // 处理数据
    private MyTeacherModel myTeacherModel;
    // 修改数据
    private MyTeacherInterface myTeacherInterface;

    public MyTeacherPresenter(MyTeacherInterface myTeacherInterface) {
        this.myTeacherInterface = myTeacherInterface;
        this.myTeacherModel = new MyTeacherModel();
        this.compositeSubscription = new CompositeSubscription();
    }
    // 获取记录
    public void getMyTeacherData(String xh) {
        Subscriber<MyHttpResult<List<ContactBean>>> subscriber = new Subscriber<MyHttpResult<List<ContactBean>>>() {

            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // Any failure of the Observable ends here instead of in onNext, so the user sees
                // the generic Contents.SERVICE_ERRO text.
                myTeacherInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, "onError: " + e.toString());
            }

            @Override
            public void onNext(MyHttpResult<List<ContactBean>> listMyHttpResult) {
                Log.d(TAG, String.valueOf(listMyHttpResult.getMsg()));
                // Status 0 is the only success: status 0 with three entries fills three rows,
                // while status 1 shows getMsg as a toast and leaves the list as it was.
                if (listMyHttpResult.getStatus() == 0) {
                    myTeacherInterface.setMyTeacherData(listMyHttpResult.getResult());
                } else {
                    myTeacherInterface.showToast(listMyHttpResult.getMsg());
                }
            }
        };
        myTeacherModel.getMyTeacher(xh).subscribe(subscriber);
        // Holding the subscriber in compositeSubscription lets all pending requests be
        // unsubscribed together through it.
        compositeSubscription.add(subscriber);
    }
}
