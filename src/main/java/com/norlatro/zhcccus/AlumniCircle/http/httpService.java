/*
 * Declares the alumni-circle REST endpoints as a Retrofit interface that AlumnihttpHelper turns
 * into a working proxy, appending every relative path here to its base URL. Each method only
 * builds a Call, and nothing is sent until the caller runs execute() or enqueue() on it. Bodies
 * other than RequestBody types are written as JSON by the Gson converter set up there. Replies are
 * read into MyHttpResult with the declared payload type, with two exceptions: the streamed image
 * download returns a raw ResponseBody, which the caller must read and close, and the group-icon
 * upload uses MyHttpResultIMICON.
 */
package com.norlatro.zhcccus.AlumniCircle.http;

import com.norlatro.zhcccus.AlumniCircle.bean.ContractBean;
import com.norlatro.zhcccus.AlumniCircle.bean.DynmicBody;
import com.norlatro.zhcccus.AlumniCircle.bean.GetInfo;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.MyDynamicQuest;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniGetUser;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniInfoRequstBean;
import com.norlatro.zhcccus.AlumniCircle.bean.alumniUserIdBody;
import com.norlatro.zhcccus.AlumniCircle.bean.attentionListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.attentionUserBody;
import com.norlatro.zhcccus.AlumniCircle.bean.commentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.commentDetailsBody;
import com.norlatro.zhcccus.AlumniCircle.bean.commentDetalsBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentNUM;
import com.norlatro.zhcccus.AlumniCircle.bean.commentReplyBean;
import com.norlatro.zhcccus.AlumniCircle.bean.commentReplyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteBody;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.deleteReplyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.dynamicBody;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardBody;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardInfoBody;
import com.norlatro.zhcccus.AlumniCircle.bean.forwardListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.forwarderList;
import com.norlatro.zhcccus.AlumniCircle.bean.getDynmicBean;
import com.norlatro.zhcccus.AlumniCircle.bean.getPasswordBody;
import com.norlatro.zhcccus.AlumniCircle.bean.infoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.initAlumniBean;
import com.norlatro.zhcccus.AlumniCircle.bean.labelBean;
import com.norlatro.zhcccus.AlumniCircle.bean.messageNumBody;
import com.norlatro.zhcccus.AlumniCircle.bean.replyBody;
import com.norlatro.zhcccus.AlumniCircle.bean.replyCommentBody;
import com.norlatro.zhcccus.AlumniCircle.bean.replyListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.replyListBody;
import com.norlatro.zhcccus.AlumniCircle.bean.saveCommentBean;
import com.norlatro.zhcccus.AlumniCircle.bean.saveReplyBean;
import com.norlatro.zhcccus.AlumniCircle.bean.setInfoBean;
import com.norlatro.zhcccus.AlumniCircle.bean.speackBody;
import com.norlatro.zhcccus.AlumniCircle.bean.updateIconBody;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanBody;
import com.norlatro.zhcccus.AlumniCircle.bean.zanListBean;
import com.norlatro.zhcccus.AlumniCircle.bean.zanListBody;
import com.norlatro.zhcccus.AlumniCircle.bean.zanNUM;
import com.norlatro.zhcccus.bean.SplashPictureBean;
import com.norlatro.zhcccus.bean.getTribeIconBean;
import com.norlatro.zhcccus.bean.loginPasswordBean;
import com.norlatro.zhcccus.bean.loginPictureBean;
import com.norlatro.zhcccus.bean.pictureBody;
import com.norlatro.zhcccus.bean.roleBean;
import com.norlatro.zhcccus.bean.roleBody;
import com.norlatro.zhcccus.create_tribe.CreateTribeDetailsIcon;
import com.norlatro.zhcccus.network.MyHttpResult;
import com.norlatro.zhcccus.network.MyHttpResultIMICON;
import com.norlatro.zhcccus.personal.http.CarNumberBean;
import com.norlatro.zhcccus.personal.http.InvoiceBean;
import com.norlatro.zhcccus.personal.http.addCarBody;
import com.norlatro.zhcccus.personal.http.deleteCarBody;
import com.norlatro.zhcccus.personal.http.provinceBean;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Get the implementation from AlumnihttpHelper.getInstance() so that all calls share its client
 * and base URL. Every method call returns a fresh Call that can run only once, so use clone() to
 * send the same request again.
 */
public interface httpService {

    /**
     * Takes no arguments, so every call sends the same body-less GET to invoice/findInvoiceTitle,
     * and the reply lists InvoiceBean items.
     */
    @GET("invoice/findInvoiceTitle")
    @Headers("Content-Type: application/json")
    Call<MyHttpResult<List<InvoiceBean>>> findInvoiceTitle();

    /**
     * Uses the same pictureBody request and SplashPictureBean list reply as checkLoginBackground
     * below. The two differ only in path, so the same body object can be sent to either.
     */
    @Headers("Content-Type: application/json")
    @POST("service/checkStartDiagram")
    Call<MyHttpResult<List<SplashPictureBean>>> checkSplash(@Body pictureBody body);

    @Headers("Content-Type: application/json")
    @POST("service/checkLoginBackground")
    Call<MyHttpResult<List<SplashPictureBean>>> checkLoginBackground(@Body pictureBody body);

    /**
     * Unlike most endpoints here, this one has no JSON header and no body: it is a plain GET whose
     * reply payload is one ContractBean, not a list.
     */
    @GET("schoolmate/contract")
    Call<MyHttpResult<ContractBean>> getContract();

    /**
     *更新后台图
     */
    @GET
    @Streaming
    Call<ResponseBody> updateLoginPicture(@Url String str);

    @POST("service/getLoginTips")
    Call<MyHttpResult<List<loginPictureBean>>> getAccountTips();

    @POST
    Call<MyHttpResult<String>> uploadInfo(@Url String uel , @Body MultipartBody requestBody);

    /**
     * 删除文章
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/deleteSpeak")
    Call<MyHttpResult> delete(@Body deleteBody body);

    /**
     * Takes the same getPasswordBody and returns the same loginPasswordBean list as
     * getPasswordTips below. Only the server path differs, so switching endpoints means switching
     * methods, not bodies.
     */
    @Headers("Content-Type: application/json")
    @POST("service/getChangePasswordV1")
    Call<MyHttpResult<List<loginPasswordBean>>> isShowPassword(@Body getPasswordBody body);

    /**
     * 设置个人头像
     */
    @Headers("Content-Type: application/json")
   @POST("user/updateIcon")
    Call<MyHttpResult> updateIcon(@Body updateIconBody body);

    @Headers("Content-Type: application/json")
    @POST("service/getChangePassword")
    Call<MyHttpResult<List<loginPasswordBean>>> getPasswordTips(@Body getPasswordBody body);

    /**
     * 是否显示消息数图标
     */
    @Headers("Content-Type: application/json")
    @POST("message/findUnreadNumber")
    Call<MyHttpResult<zanBean>> messageNum(@Body messageNumBody body);

    /**
     *  获取我的车牌
     */
    @Headers("Content-Type: application/json")
    @POST("plateNumber/getListPlateNumber")
    Call<MyHttpResult<List<CarNumberBean>>> getListPlateNumber(@Body messageNumBody body);

    /**
     * 添加一张车牌
     */
    @Headers("Content-Type: application/json")
    @POST("plateNumber/addPlateNumber")
    Call<MyHttpResult> addPlateNumber(@Body addCarBody body);

    /**
     *  删除一张车牌
     */
    @Headers("Content-Type: application/json")
    @POST("plateNumber/deletePlateNumber")
    Call<MyHttpResult> deletePlateNumber(@Body deleteCarBody body);

    /**
     * 获取车牌省位信息
     */
    @GET("plateNumber/getListProvince")
    Call<MyHttpResult<List<provinceBean>>> getListProvince();

    /**
     * 获取动态信息list
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/getSpeakListNew")
    Call<MyHttpResult<List<alumniInfoBean>>> getAlumniInfo(@Body alumniInfoRequstBean body);

    /**
     * 获取用户角色信息
     */
    @Headers("Content-Type: application/json")
    @POST("user/getUserRoleById")
    Call<MyHttpResult<List<roleBean>>> getUserRole(@Body roleBody body);

    /*
     * 获取动态信息
     * */
    @Headers("Content-Type: application/json")
    @POST("message/findSpeakBySpeakIdNew")
    Call<MyHttpResult<commentDetalsBean>> getDynamic(@Body commentDetailsBody body);

    /**
     * A multipart upload with no JSON header. Each map key becomes the name of a form-data part
     * holding its RequestBody, while the list parts are appended unchanged, so each must already
     * carry its own name, for example one made with MultipartBody.Part.createFormData. Retrofit
     * rejects a null map or a null map value.
     */
    @POST("schoolmate/saveSpeak")
    @Multipart
    Call<MyHttpResult> sendDynamic(@PartMap Map<String, RequestBody> map, @Part List<MultipartBody.Part> list);

    /**
     * The request classes DynmicBody here and dynamicBody below differ only in spelling and
     * capitalisation, so check the import when calling either. This path returns a getDynmicBean,
     * and the one below returns an alumniInfoBean.
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/getSpeakAndCommentNew")
    Call<MyHttpResult<getDynmicBean>> getDynmicOne(@Body DynmicBody body);

    @Headers("Content-Type: application/json")
    @POST("schoolmate/getSpeakAndComment")
    Call<MyHttpResult<alumniInfoBean>> getDyNamicDatils(@Body dynamicBody body);

    /**
     * 获取我的动态
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/getMySpeakListNew")
    Call<MyHttpResult<MyDynamicBean>> getMySelfDynamic(@Body MyDynamicQuest body);

    /*
    *
    *获取信息
    * */
    @Headers("Content-Type: application/json")
    @POST("user/findUserById")
    Call<MyHttpResult<infoBean>> getInfo(@Body alumniGetUser body );

    /*
     * 获取当前用户接收到的评论点赞数量
     * */
    @Headers("Content-Type: application/json")
    @POST("message/findCommentListNew")
    Call<MyHttpResult<List<commentNUM>>> commentNumList(@Body MyDynamicQuest body);
    /*
    * 获取当前用户接收到的评论点赞数量
    * */
    @Headers("Content-Type: application/json")
    @POST("message/findLikeList")
    Call<MyHttpResult<List<zanNUM>>> zanNumList(@Body MyDynamicQuest body);
    /*
     * 关注用户
     * */
    @POST("schoolmate/payAttentionToOthers")
    Call<MyHttpResult> followUser(@Body attentionUserBody body);
    /*
     * 转发
     * */
    @POST("schoolmate/forwardingDynamics")
    Call<MyHttpResult> forward(@Body forwardBody body);
    /*
     * 取消关注
     * */
    @POST("schoolmate/removeConcerns")
    Call<MyHttpResult> unfollow(@Body attentionUserBody body);

    /**
     * 获取关注列表
     */
    @POST("schoolmate/listMyConcernByUserId")
    Call<MyHttpResult<List<attentionListBean>>> getAttentionList(@Body alumniUserIdBody body);

    /**
     * 获取粉丝列表
     */
    @POST("schoolmate/listPayAttentionToMeByUserId")
    Call<MyHttpResult<List<attentionListBean>>> getFansList(@Body alumniUserIdBody body);


    /**
     * 获取被转发信息列表
     */
    @POST("schoolmate/forwardingDynamicsListByUserId")
    Call<MyHttpResult<List<forwardListBean>>> getForwardInfo(@Body forwardInfoBody body);

    /**
     * 获取转发者的列表
     */
    @POST("schoolmate/forwardingDynamicsListDetails")
    Call<MyHttpResult<List<forwarderList>>> getForwarder(@Body speackBody body);


    /**
     * 获取动态点赞列表
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/getPraiseList")
    Call<MyHttpResult<List<zanListBean>>> getZanList(@Body zanListBody body);

    /**
     * 点赞
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/savePraiseNew")
    Call<MyHttpResult> Zan(@Body zanBody body);

    /**
     * Takes the same zanBody as Zan above, so one body object can either like or cancel a like.
     * The server tells the two actions apart only by the path called.
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/cancelPraiseNew")
    Call<MyHttpResult> cancelZan(@Body zanBody body);

    /**
     * Sends two fixed headers and reads the reply into MyHttpResultIMICON instead of MyHttpResult,
     * so its callers parse a different wrapper from every other endpoint here. The path still
     * resolves against the same base URL.
     */
    @POST("upload/UploadAvatarMUCServlet")
    @Headers({"Content-Type: application/json","Accept: application/json"})
    Call<MyHttpResultIMICON<getTribeIconBean>> createGourpIcon(@Body CreateTribeDetailsIcon body);

    /**
     * 获取评论列表
     */
    @Headers("Content-Type: application/json")
    @POST("message/findSpeakBySpeakIdAndCommentIdNew")
    Call<MyHttpResult<List<commentListBean>>> getCommentList(@Body commentBody body);

    /**
     * 保存回复
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/saveReplyNew")
    Call<MyHttpResult<saveReplyBean>> reply(@Body replyCommentBody body);

    /**
     * 保存评论
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/saveCommentNew")
    Call<MyHttpResult<saveCommentBean>> replyDynamic(@Body replyBody body);

    /**
     * 获取回复列表
     */
    @Headers("Content-Type: application/json")
    @POST("message/findReplyList")
    Call<MyHttpResult<List<replyListBean>>> getReplyList(@Body replyListBody body);

    /**
     * 删除评论
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/deleteCommentNew")
    Call<MyHttpResult<zanBean>> deleteComment(@Body deleteCommentBody body);

    /**
     * 删除回复
     */
    @Headers("Content-Type: application/json")
    @POST("schoolmate/deleteReplyNew")
    Call<MyHttpResult<zanBean>> deleteReply(@Body deleteReplyBody body);

    /**
     * 获取评论详情
     */
    @Headers("Content-Type: application/json")
    @POST("message/findCommentByCommentId")
    Call<MyHttpResult<commentReplyBean>> getCommentDetails(@Body commentReplyBody body);

    /**
     * 获取标签
     */
    @GET("schoolmate/getAllType")
    Call<MyHttpResult<List<labelBean>>> getLabel();

    /**
     * Calls the same message/findUnreadNumber path as messageNum above but serializes a GetInfo
     * instead of a messageNumBody, so the JSON sent depends on which method is used. Both read a
     * zanBean reply.
     */
    @Headers("Content-Type: application/json")
    @POST("message/findUnreadNumber")
    Call<MyHttpResult<zanBean>> getMessageNum(@Body GetInfo body);


    /**
     * Gson writes the map as one flat JSON object, with each key as a field name holding its
     * string value. Field names are therefore checked only by the server, not at compile time.
     */
    @Headers("Content-Type: application/json")
    @POST("user/initializeUser")
    Call<MyHttpResult> initAlumniInfo( @Body Map<String, String> map);

    /**
     * Raw MyHttpResult reply: with no type argument, any payload is read untyped as Gson maps and
     * lists rather than into a bean, as with the other raw-result methods here.
     */
    @Headers("Content-Type: application/json")
    @POST("user/updateUserInfo")
    Call<MyHttpResult> setInfo(@Body setInfoBean Bean);


    /**
     * Sends the same map-shaped JSON body as initAlumniInfo, but unlike it, the reply payload is
     * typed as initAlumniBean.
     */
    @Headers("Content-Type: application/json")
    @POST("user/saveUserInfo")
    Call<MyHttpResult<initAlumniBean>> saveInfo(@Body Map<String, String> map);


}
