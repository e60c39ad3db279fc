/*
 * Connects the map screen to AmapModel: each public method builds a subscriber, subscribes it to a
 * model request and records it in one CompositeSubscription, so unsubscribe can cancel all
 * outstanding work. Subscribers turn the server status and payload into calls on the AmapInterface
 * view, such as list data, an empty state, a location-sharing result or a toast. Because the model
 * delivers on the main thread, these callbacks touch the view directly.
 */
package com.norlatro.zhcccus.location.amap;

import android.util.Log;

import com.norlatro.zhcccus.PeopleAround.Location;
import com.norlatro.zhcccus.bean.GetAroundBean;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.util.Contents;
import com.google.gson.Gson;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

/**
 * 这里写一些与页面逻辑有关的东西
 */
public class AmapPresenter {
    private AmapInterface amapInterface;
    private AmapModel amapModel;
    private CompositeSubscription compositeSubscription;
    /**
     * Log tag for the two error paths and for the location response dump.
     */
    private String TAG = "AmapPresenter";

    public AmapPresenter(AmapInterface amapInterface) {
        this.amapInterface = amapInterface;
        amapModel = new AmapModel();
        // Collects every subscriber so that they can be cancelled together in unsubscribe.
        compositeSubscription = new CompositeSubscription();
    }

    /**
     * Cancels any running request; call when the view is destroyed.
     */
    public void unsubscribe() {
        // clear, unlike unsubscribe on the composite, leaves it usable, so fetchData and
        // getLocation still work after this is called.
        compositeSubscription.clear();
    }

    //请求地图信息数据，type 为 0 时是刷新，否则是加载更多
    public void fetchData(GetAroundBean getAroundBean, int type) {
        Subscriber<MyHttpResult<List<InfoWinBean>>> subscriber = new Subscriber<MyHttpResult<List<InfoWinBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // String.valueOf turns a null message into the text null, because Log rejects a
                // null message.
                Log.d(TAG, String.valueOf(e.getMessage()));
                amapInterface.showToast(Contents.SERVICE_ERRO);
            }

            @Override
            public void onNext(MyHttpResult<List<InfoWinBean>> listMyHttpResult) {
                // Status 0 counts as success and any other status takes the else branch below.
                // Example: type 1 with three results calls setMoreData, while type 1 with zero
                // results only shows the no-more-data toast.
                if (listMyHttpResult.getStatus() == 0) {
                    if (type == 0) {
                        // An empty refresh shows a nobody-nearby toast and tells the view to show
                        // its empty state.
                        if (listMyHttpResult.getResult().size() == 0) {
                            amapInterface.showToast("附近都没有人诶~");
                            amapInterface.noData();
                        } else {
                            amapInterface.getInfoWinData(listMyHttpResult.getResult());
                        }
                    } else {
                        if (listMyHttpResult.getResult().size() == 0) {
                            amapInterface.showToast("没有更多数据了~");
                        } else {
                            amapInterface.setMoreData(listMyHttpResult.getResult());
                        }
                    }
                } else {
                    // A failed refresh reports a service error, while a failed load-more is shown
                    // as the end of the data.
                    if (type == 0)
                        amapInterface.showToast(Contents.SERVICE_ERRO);
                    else
                        amapInterface.showToast("没有更多数据了");
                }
            }
        };
        amapModel.getCoordinates(getAroundBean).subscribe(subscriber);
        // Adding after subscribe still registers the subscriber, so unsubscribe can cancel this
        // request.
        compositeSubscription.add(subscriber);
    }

    //用户是否修改位置分享
    public void getLocation(Location bean) {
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
                // A failed request sends -1, the same signal as a server rejection, so the view
                // handles both cases alike.
                amapInterface.closeOrOpenLocation(-1);
                amapInterface.showToast(Contents.SERVICE_ERRO);
            }

            @Override
            public void onNext(MyHttpResult myHttpResult) {
                Log.e(TAG, "onNext: 是否修改位置分享：" + new Gson().toJson(myHttpResult));
                if (myHttpResult != null) {
                    // Only statuses 0 and -1 reach the view; any other status produces no callback
                    // and no toast.
                    switch (myHttpResult.getStatus()) {
                        case 0:
                            amapInterface.closeOrOpenLocation(0);
                            break;
                        case -1:
                            amapInterface.closeOrOpenLocation(-1);
                            amapInterface.showToast(myHttpResult.getMsg());
                            break;
                    }
                } else {
                    amapInterface.showToast("服务器异常");
                }

            }
        };
        amapModel.Location(bean).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
