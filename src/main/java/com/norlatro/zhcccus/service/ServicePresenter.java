/*
 * Fetches service-screen data from ServiceModel and passes each result to one of two view
 * callbacks: ServiceInterface for banners, often-used, recommended, add/remove and links, and
 * SeasonServiceInterface for seasonal and by-type lists. Each public method builds a one-off
 * RxJava Subscriber, subscribes it to the matching ServiceModel observable, then adds it to the
 * shared CompositeSubscription. A reply counts as successful only when its status is 0. Callers
 * must use a constructor that sets the callback a method calls. removeService chains into
 * getOftenByUserId to refresh the often-used list.
 */
package com.norlatro.zhcccus.service;

import android.util.Log;

import com.norlatro.zhcccus.bean.CommonServiceBean;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;
import com.norlatro.zhcccus.service.service_interface.SeasonServiceInterface;
import com.norlatro.zhcccus.service.service_interface.ServiceInterface;
import com.norlatro.zhcccus.util.Contents;
import com.norlatro.zhcccus.util.Utils;

import java.util.List;

import rx.Subscriber;
import rx.subscriptions.CompositeSubscription;

public class ServicePresenter {

    /**
     * Log tag for every callback in this class except the banner error, which logs under a literal
     * of its own.
     */
    private String TAG = "ServicePresenter";
    private SeasonServiceInterface seasonServiceInterface;
    /**
     * Collects every request's subscriber so all of them can be unsubscribed together.
     */
    private CompositeSubscription compositeSubscription;
    private ServiceModel serviceModel;
    private ServiceInterface serviceInterface;

    /**
     * Leaves serviceInterface null, so a presenter built this way may only call getServiceData and
     * getAllRecommendByType.
     */
    public ServicePresenter(SeasonServiceInterface allServiceDetailsInterface) {
        this.seasonServiceInterface = allServiceDetailsInterface;
        compositeSubscription = new CompositeSubscription();
        serviceModel = new ServiceModel();
    }

    /**
     * Leaves seasonServiceInterface null, so getServiceData and getAllRecommendByType must not be
     * called on this presenter.
     */
    public ServicePresenter(ServiceInterface serviceInterface) {
        this.serviceInterface = serviceInterface;
        compositeSubscription = new CompositeSubscription();
        serviceModel = new ServiceModel();
    }

    /**
     * Sets both callbacks, so any request method may be used.
     */
    public ServicePresenter(ServiceInterface serviceInterface, SeasonServiceInterface seasonServiceInterface) {
        this.serviceInterface = serviceInterface;
        this.seasonServiceInterface = seasonServiceInterface;
        compositeSubscription = new CompositeSubscription();
        serviceModel = new ServiceModel();
    }

    /**
     * 获取banner
     */
    public void getServiceBannerData() {
        Subscriber<MyHttpResult<List<PictureBean>>> subscriber = new Subscriber<MyHttpResult<List<PictureBean>>>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                // e.getMessage() can be null, and Log.d throws on a null message, so it is logged
                // through String.valueOf.
                Log.d("presenter", String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult<List<PictureBean>> listMyHttpResult) {
                // A non-zero status is dropped silently: no toast, and the view keeps its previous
                // banners.
                if (listMyHttpResult.getStatus() == 0) {
                    if (listMyHttpResult.getResult() != null) {
                        serviceInterface.setBannerData(listMyHttpResult.getResult());
                        Log.d(TAG, Utils.format(listMyHttpResult.getResult().toString()));
                    } else {
                        serviceInterface.showToast(Contents.SERVICE_ERRO);
                    }
                }
            }
        };
        // The subscriber is added after subscribing; if the composite were already unsubscribed,
        // RxJava 1 would unsubscribe this subscriber at once.
        serviceModel.getBannerList().subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 请求当季服务 :type 0====主界面首页上显示的当季服务
     */
    public void getServiceData(String userId, final int type) {
        Subscriber<MyHttpResult<RecommenServiceBean>> subscriber = new Subscriber<MyHttpResult<RecommenServiceBean>>() {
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
            public void onNext(MyHttpResult<RecommenServiceBean> listMyHttpResult) {
                // type only matters on the status 0 path. For example, type 2 with status 0 and a
                // non-null result reaches no callback. Status 1 forwards the result whatever the
                // type, and any other status shows the shared error message.
                if (listMyHttpResult.getStatus() == 0) {
                    if (listMyHttpResult.getResult() != null) {
                        if (type == 0){
                            seasonServiceInterface.setSeasonServiceInterface(listMyHttpResult.getResult());
                        }
                    } else {
                        seasonServiceInterface.showToast("没有任何服务哦~");
                    }
                } else if (listMyHttpResult.getStatus() ==1) {
                    // Forwarded without a null check, unlike the status 0 branch.
                    seasonServiceInterface.setSeasonServiceInterface(listMyHttpResult.getResult());
                } else {
                    seasonServiceInterface.showToast(Contents.SERVICE_ERRO);
                }
            }
        };
        serviceModel.getMicroList(userId, type).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 按类型获取全部推荐服务
     */
    public void getAllRecommendByType(String userId, final int type) {
        Subscriber<MyHttpResult<List<ServicebItemBean>>> subscriber = new Subscriber<MyHttpResult<List<ServicebItemBean>>>() {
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
            public void onNext(MyHttpResult<List<ServicebItemBean>> listMyHttpResult) {
                // Only status 0 reaches the view. A null result gives a fixed toast, and any other
                // status is ignored.
                if (listMyHttpResult.getStatus() == 0) {
                    if (listMyHttpResult.getResult() != null) {
                        seasonServiceInterface.setAllSeasonData(listMyHttpResult.getResult());
                    } else {
                        seasonServiceInterface.showToast("没有任何服务哦~");
                    }
                }
            }
        };
        serviceModel.getAllRecommendByType(userId, type).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 添加服务
     */
    public void addService(final String userId, int serviceId) {
        Subscriber<MyHttpResult> subscriber = new Subscriber<MyHttpResult>() {
            @Override
            public void onStart() {
                super.onStart();
            }

            @Override
            public void onCompleted() {
            }

            // Transport failures show the shared error constant, while server-side failures in
            // onNext show the server's own message.
            @Override
            public void onError(Throwable e) {
                serviceInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult result) {
                if (result.getStatus() == 0) {
                    // updateCommentData runs before the toast, so the view can refresh its list as
                    // soon as the add succeeds.
                    serviceInterface.updateCommentData();
                    serviceInterface.showToast(result.getMsg());
                } else {
                    serviceInterface.showToast(result.getMsg());
                }
            }
        };
        serviceModel.addService(userId, serviceId).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }


    /**
     * 请求常用应用
     */
    public void getOftenByUserId(final String userId) {
        Subscriber<MyHttpResult<List<ServicebItemBean>>> subscriber = new Subscriber<MyHttpResult<List<ServicebItemBean>>>() {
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
            public void onNext(MyHttpResult<List<ServicebItemBean>> listMyHttpResult) {
                if (listMyHttpResult.getStatus() == 0) {
                    // An empty list is handled like null. For example, status 0 with [] clears the
                    // data, shows a toast and sets title 0.
                    if (listMyHttpResult.getResult() != null && listMyHttpResult.getResult().size() != 0) {
                        serviceInterface.setCommenData(listMyHttpResult.getResult());
                        serviceInterface.setCommentTitle(1);
                    } else {
                        serviceInterface.setCommenData(null);
                        serviceInterface.showToast("没有常用服务哦~");
                        serviceInterface.setCommentTitle(0);
                    }
                } else {
                    // A non-zero status clears the list and title like the empty case, but shows
                    // no toast.
                    serviceInterface.setCommenData(null);
                    serviceInterface.setCommentTitle(0);
                }
            }
        };
        serviceModel.getOftenByUserId(userId).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 删除服务
     */
    public void removeService(final String userId, int serviceId, final int wherefrom, final ServicebItemBean servicebItemBean) {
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
                serviceInterface.showToast(Contents.SERVICE_ERRO);
                Log.d(TAG, String.valueOf(e.getMessage()));
            }

            @Override
            public void onNext(MyHttpResult result) {
                // Both branches toast the server message. Only success with wherefrom 0 goes on to
                // reload the often-used list.
                if (result.getStatus() == 0) {
                    serviceInterface.showToast(result.getMsg());
                    if (wherefrom == 0) {
                        // Starts a fresh often-used request, whose subscriber is also added to the
                        // shared composite.
                        getOftenByUserId(userId);
                    }
                } else {
                    serviceInterface.showToast(result.getMsg());
                }
            }
        };
        serviceModel.removeService(userId, serviceId).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取推荐应用
     */
    public void getRecommendByUserId(String userId) {
        Subscriber<MyHttpResult<List<RecommenServiceBean>>> subscriber = new Subscriber<MyHttpResult<List<RecommenServiceBean>>>() {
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
                serviceInterface.showToast(Contents.SERVICE_ERRO);
            }

            @Override
            public void onNext(MyHttpResult<List<RecommenServiceBean>> listMyHttpResult) {
                // Non-zero statuses are ignored here. Transport errors already toast in onError.
                if (listMyHttpResult.getStatus() == 0) {
                    if (listMyHttpResult.getResult() != null) {
                        serviceInterface.setRecommendData(listMyHttpResult.getResult());
                    } else {
                        serviceInterface.showToast("没有任何推荐服务哦~");
                    }
                }
            }
        };
        serviceModel.getRecommendByUserId(userId).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }

    /**
     * 获取服务外链，失败时使用错误页地址
     */
    public void getLink(final String id) {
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
                Log.d(TAG, "onError: " + e.toString());
                // Falls back to the error-page address with the requested id appended as a query
                // value, so the view always gets a link to open.
                String url = "http://app.campus.example/error-404/#/oam?id=" + id;
                serviceInterface.setLink(url, "获取失败");
            }

            @Override
            public void onNext(MyHttpResult<CommonServiceBean> result) {
                // getMsg() is logged before the status check, through String.valueOf as in
                // onError.
                Log.d(TAG, String.valueOf(result.getMsg()));
                if (result.getStatus() == 0) {
                    // Both the link and its title come from the result's LINK and NAME fields.
                    serviceInterface.setLink(result.getResult().getLINK(), result.getResult().getNAME());
                    Log.d(TAG, String.valueOf(result.getMsg()));
                } else {
                    // Same fallback address as onError, but titled with the server's message
                    // instead of the fixed text.
                    String url = "http://app.campus.example/error-404/#/oam?id=" + id;
                    serviceInterface.setLink(url, result.getMsg());
                }
            }
        };
        serviceModel.getLink(id).subscribe(subscriber);
        compositeSubscription.add(subscriber);
    }
}
