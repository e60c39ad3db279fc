/*
 * Retrofit endpoint declarations for subscribing to or leaving an mpId, reading and changing its
 * receive, do-not-disturb and pin settings, removing a room member and creating a room. Every
 * argument is sent as a URL query parameter, even on POST, so nothing goes in a request body.
 * Replies are converted into DetailsSetBean, isChatBean, deleteMumber or MuChatBean by the
 * client's converter. A method only builds a Call; nothing is sent until the caller executes or
 * enqueues it.
 */
package com.norlatro.zhcccus.subscribe;

import com.norlatro.zhcccus.subscribe.Bean.DetailsSetBean;
import com.norlatro.zhcccus.subscribe.Bean.MuChatBean;
import com.norlatro.zhcccus.subscribe.Bean.deleteMumber;
import com.norlatro.zhcccus.subscribe.Bean.isChatBean;

import java.util.Map;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * subscribe and cancelSubscribe identify the user by userId, while the other calls pass
 * access_token. The receive and do-not-disturb flags go as ints, while isTop sends every value as
 * a string. createMuChat takes any map of query names to values, so the keys it needs are not
 * enforced here.
 */
public interface subscribeInterface {

    //订阅
    @POST("public/addAttention")
    Call<DetailsSetBean> subscribe(@Query("mpId") int mpId,
                                      @Query("userId") int userId);
    //取消订阅
    @POST("public/deleteAttention")
    Call<DetailsSetBean> cancelSubscribe(@Query("mpId") int mpId,
                                      @Query("userId") int userId);
    //查询 是否接受
    @POST("public/getAttention")
    Call<DetailsSetBean> Set(@Query("mpId") int mpId,
                                   @Query("access_token") String access_token
                               );
    // 是否接受订阅
@POST("public/isReceive")
Call<DetailsSetBean> isReceive(@Query("mpId") int mpId,
                                        @Query("isReceive") int isReceive,
                                        @Query("isPack") int isPack,
                               @Query("access_token") String access_token
);

    //点击 免打扰
    @POST("public/offlineNoPushMsg")
    Call<DetailsSetBean> InfoDontDisturb(@Query("mpId") int mpId,
                                         @Query("offlineNoPushMsg") int offlineNoPushMsg ,
                                         @Query("access_token") String access_token
                                      );
    //置顶
    @POST("tigase/modifyMessage")
    Call<isChatBean> isTop(@Query("id") String id,
                           @Query("type") String type,
                           @Query("topType") String topType,
                           @Query("access_token") String access_token
    );


    //查询 是否置顶   消息免打扰
    @POST("public/isChatStatus")
    Call<isChatBean> isChat(@Query("mpId") int mpId,
                                 @Query("access_token") String access_token
                              );

/**
 * 删除成员
 */
    @GET("room/member/delete")
    Call<deleteMumber> delectMumber( @Query("access_token") String accessToken,
                                            @Query("roomId") String roomId,
                                      @Query("userId") String userId);



    //创群
    @GET("room/add")
    Call<MuChatBean> createMuChat(@QueryMap Map<String,String> map);






    }
