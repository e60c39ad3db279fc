/*
 * Declares the server's REST endpoints as a Retrofit interface. MyHttpHelper's Retrofit instance
 * generates the implementation: it resolves each annotated path against its base URL, Gson turns
 * @Body beans into JSON and JSON replies into the declared MyHttpResult type, and the RxJava
 * adapter wraps each call in an Observable. The request is sent only when that Observable is
 * subscribed, on whatever scheduler the caller chooses, as MessageModel does with io and the main
 * thread. Endpoints carrying the JSON @Headers pair post a bean as the body, and the rest pass
 * their identifiers in the path.
 */
package com.norlatro.zhcccus.network;

import com.norlatro.zhcccus.PeopleAround.Location;
import com.norlatro.zhcccus.PeopleAround.isLocation;
import com.norlatro.zhcccus.UpdateBean;
import com.norlatro.zhcccus.bean.ChangePwdBean;
import com.norlatro.zhcccus.bean.ChangeTelBean;
import com.norlatro.zhcccus.bean.CommonServiceBean;
import com.norlatro.zhcccus.bean.CreateServiceDataBean;
import com.norlatro.zhcccus.bean.EmergencyBean;
import com.norlatro.zhcccus.bean.GetAroundBean;
import com.norlatro.zhcccus.bean.InfoWinBean;
import com.norlatro.zhcccus.bean.MobileTokenBean;
import com.norlatro.zhcccus.bean.PersonalDetailsBean;
import com.norlatro.zhcccus.bean.PushSimpleBean;
import com.norlatro.zhcccus.bean.ShowEmergencyBean;
import com.norlatro.zhcccus.bean.UpdateiconBean;
import com.norlatro.zhcccus.bean.UploadClient;
import com.norlatro.zhcccus.bean.getTribeIconBean;
import com.norlatro.zhcccus.contact.ContactBean;
import com.norlatro.zhcccus.contact.my_class.ClassBean;
import com.norlatro.zhcccus.contact.organisation.OrganisationBean;
import com.norlatro.zhcccus.contact.organisation.under_branch.UnderBranchBean;
import com.norlatro.zhcccus.jpush.JpushSetTagBean;
import com.norlatro.zhcccus.location.LoadlongAndLang;
import com.norlatro.zhcccus.login.AccountBean;
import com.norlatro.zhcccus.login.LoginBean;
import com.norlatro.zhcccus.service.ServicebItemBean;
import com.norlatro.zhcccus.service.bean.RecommenServiceBean;

import java.util.List;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

import rx.Observable;

public interface HttpImpl {

    /**
     * 登录
     *
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("user/loginV2")
    Observable<MyHttpResult<AccountBean>> goLogin(@Body LoginBean loginBean);

    /**
     * 登录成功后上传mobileToken
     *
     * @param mobileTokenBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("user/updateMobileToken/")
    Observable<MyHttpResult> uploadMobieToken(@Body MobileTokenBean mobileTokenBean);

    /**
     * 更改密码
     *
     * @param pwdBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("user/updatePassWordV2")
    Observable<MyHttpResult> updatePassWord(@Body ChangePwdBean pwdBean);

    /**
     * 上传图片 URL http://{ip}:{port}/rest/files/upload/{usage}
     * 可上传用户头像(1、userIcon)、virtual(2) 、场景(3)、公告(4)、系统信息(5)、用户投诉(6)、登录封面图片(7)
     * 、系统背景图片(8)、群头像(9)、音频(10)、视频(11)、附件(12)、二维码(13)
     *
     * @param usage
     * @param body
     * @return
     */
    @POST("files/upload/{usage}")
    Observable<MyHttpResult> uploadPhoto(@Path("usage") int usage, @Body MultipartBody body);

    /**
     * 根据userId获取用户信息
     *
     * @param userId
     * @return
     */
    @GET("user/getUserInfoByUserId/{userId}")
    Observable<MyHttpResult<PersonalDetailsBean>> getUserInfoByUserId(@Path("userId") String userId);

    /**
     * 根据IM Account 获取用户信息
     *
     * @param userId
     * @return
     */
    @GET("user/getUserInfoByImAccount/{userId}")
    Observable<MyHttpResult<PersonalDetailsBean>> getUserInfoByIMAccount(@Path("userId") String userId);

    /**
     * 根据姓名获取用户信息
     *
     * @param XM
     * @return
     */
    @GET("user/getUserInfoByName/{XM}")
    Observable<MyHttpResult<List<PersonalDetailsBean>>> getUserInfoByName(@Path("XM") String XM);

    /**
     * 根据工号、学号或其他keyId获取用户详细信息 type：0表示员工，1表示学生，2表示用户
     *
     * @param keyId
     * @param type
     * @return
     */
    @GET("user/getUserInfoByKeyId/{keyId}/{type}")
    Observable<MyHttpResult<PersonalDetailsBean>> getUserInfoByKeyId(@Path("keyId") String keyId, @Path("type") int type);

    /**
     * 获取同事通过gh
     *
     * @param gh 自己的gh
     * @return
     */
    @GET("school/getColleaguesByGh/{gh}")
    Observable<MyHttpResult<List<PersonalDetailsBean>>> getColleaguesByGh(@Path("gh") String gh);

    /**
     * 获取同事通过dwh
     *
     * @param dwh
     * @return
     */
    @GET("school/getColleaguesByDwh/{dwh}")
    Observable<MyHttpResult<List<PersonalDetailsBean>>> getColleaguesByDwh(@Path("dwh") String dwh);

    /**
     * 检查更新
     *
     * @param version_code
     * @param client_type  1、android、2、ios 3、平板4、遍利通客户端
     * @param type         1、域用户更新系统2、域用户5.3.0集团通讯版更新文件3、域用户5.3.0教育通讯版更新文件
     * @return
     */
    @GET("files/checkUpdate/{version_code}/{client_type}/{type}")
    Observable<MyHttpResult<UpdateBean>> checkUpdate(@Path(value = "version_code") int version_code,
                                                     @Path(value = "client_type") int client_type,
                                                     @Path(value = "type") int type);

    /**
     * 获取服务列表
     *
     * @param userId
     * @param type_id
     * @return
     */
    @GET("service/getAllRecommendByType/{userId}/{type_id}")
    Observable<MyHttpResult<List<ServicebItemBean>>> getAllRecommendByType(
            @Path("userId") String userId,
            @Path("type_id") int type_id);

    /**
     * Fetches one service's link data by its ID as a CommonServiceBean, so getLink("12") requests
     * service/getLinks/12. Several methods here share one route and differ only in the type Gson
     * builds from the reply. user/getUserInfoByUserId yields PersonalDetailsBean or
     * getTribeIconBean, school/getColleaguesByGh yields a list of PersonalDetailsBean or of
     * ContactBean, and student/getClassmatesByBJDM backs both getClassMate and getMyClassMember. A
     * change to the server's reply on one of these routes therefore affects every method bound to
     * it.
     */
    @GET("service/getLinks/{ID}")
    Observable<MyHttpResult<CommonServiceBean>>getLink(@Path("ID") String ID);
    /**
     * 获取常用服务列表
     *
     * @param userId
     * @return
     */
    @GET("service/getOftenByUserId/{userId}")
    Observable<MyHttpResult<List<ServicebItemBean>>> getOftenByUserId(@Path("userId") String userId);

    /**
     * 获取推荐服务列表
     *
     * @param userId
     * @return
     */
    @GET("service/getRecommendByUserId/{userId}")
    Observable<MyHttpResult<List<RecommenServiceBean>>> getRecommendByUserId(@Path("userId") String userId);

    /**
     * 删除服务列表
     *
     * @param userId
     * @param service_id
     * @return
     */
    @GET("service/removeService/{userId}/{service_id}")
    Observable<MyHttpResult> removeService(@Path("userId") String userId, @Path("service_id") int service_id);

    /**
     * 添加服务
     *
     * @param userId
     * @param service_id
     * @return
     */
    @GET("service/addService/{userId}/{service_id}")
    Observable<MyHttpResult> addService(@Path("userId") String userId, @Path("service_id") int service_id);

    /**
     * getEmployeeByXM 根据姓名查询员工信息
     */
    @GET("employee/getEmployeeByXM/{key}")
    Observable<MyHttpResult<List<ContactBean>>> getEmployeeByXM(@Path("key") String key);

    /**
     * getClassC  根据工号获取班级信息
     */
    @GET("employee/getClassesByGH/{gh}")
    Observable<MyHttpResult<List<ClassBean>>> getClassC(@Path("gh") String gh);

    /**
     * getClassMate  学生获取同学信息
     */
    @GET("student/getClassmatesByBJDM/{bjdm}")
    Observable<MyHttpResult<List<ContactBean>>> getClassMate(@Path("bjdm") String bjdm);

    /**
     * getStair  获取一级机构信息
     */
    @GET("employee/getAllDept")
    Observable<MyHttpResult<List<OrganisationBean>>> getStair();

    /**
     * getSubordinate  获取下级机构信息
     */
    @GET("employee/getDeptInfoByDWH/{dwh}")
    Observable<MyHttpResult<List<UnderBranchBean>>> getSubordinate(@Path("dwh") String dwh);

    /**
     * getColleaguesByGh  获取同事信息
     */
    @GET("school/getColleaguesByGh/{gh}")
    Observable<MyHttpResult<List<ContactBean>>> getColleaguesByGh2(@Path("gh") String gh);

    /**
     * getMyTeacher  我的老师（教师）
     * 学生获取任课老师或者负责老师
     */
    @GET("student/getTeachersByXH/{xh}")
    Observable<MyHttpResult<List<ContactBean>>> getMyTeacher(@Path("xh") String xh);

    /**
     * getMyClassMember  我的同学
     */
    @GET("student/getClassmatesByBJDM/{bjdm}")
    Observable<MyHttpResult<List<ContactBean>>> getMyClassMember(@Path("bjdm") String bjdm);

    /**
     * downloadApk  下载安装包
     */
    @GET("files/downloadApk/{file_name}")
    Observable<MyHttpResult> downloadApk(@Path("file_name") String file_name);

    /**
     * 推送消息给多人或者某一个 targetId
     *
     * @param pushSimpleBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("push/pushSimple/")
    Observable<MyHttpResult> pushSimple(@Body PushSimpleBean pushSimpleBean);

    /**
     * 创建群
     *
     * @param createServiceDataBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("user/createGroup/")
    Observable<MyHttpResult> createGroup(@Body CreateServiceDataBean createServiceDataBean);

    /**
     * 获取群组头像 （需要给出群组ID）
     *
     * @param groupId
     * @return
     */
    @GET("user/getGroupIconByGroupId/{groupId}")
    Observable<MyHttpResult<getTribeIconBean>> getGroupIconByGroupId(@Path("groupId") String groupId);

    /**
     * 获取用户的头像(imaccount)
     *
     * @param userId
     * @return
     */
    @GET("user/getIconByUserId/{userId}")
    Observable<MyHttpResult<getTribeIconBean>> getUserIconByUserId(@Path("userId") String userId);

    /**
     * 根据userId获取用户详细信息
     *
     * @param userId
     * @return
     */
    @GET("user/getUserInfoByUserId/{userId}")
    Observable<MyHttpResult<getTribeIconBean>> getUserDetailyByUserId(@Path("userId") String userId);

    /**
     * 修改手机号
     *
     * @param changeTelBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateTel/")
    Observable<MyHttpResult> updateTel(@Body ChangeTelBean changeTelBean);

    /**
     * 头像
     *
     * @param updateiconBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateIcon/")
    Observable<MyHttpResult> updateUserAva(@Body UpdateiconBean updateiconBean);

    /**
     * 上传位置
     *
     * @param loadlongAndLang
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("service/uploadGeohash/")
    Observable<MyHttpResult> uploadGeohash(@Body LoadlongAndLang loadlongAndLang);

    /**
     * 获取周边信息
     *
     * @param getAroundBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("service/getGeohashList/")
    Observable<MyHttpResult<List<InfoWinBean>>> getGeohashList(@Body GetAroundBean getAroundBean);

    /**
     * 设置是否显示位置
     *
     * @param isLocation
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("service/optionIsShowPosition/")
    Observable<MyHttpResult> Location(@Body Location isLocation);

    /**
     * 获取是否显示位置
     *
     * @param isLocation
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})//需要添加头
    @POST("service/getIsShowPosition/")
    Observable<MyHttpResult> IsLocation(@Body isLocation isLocation);

    /**
     * 应急通讯紧急联系人设置
     *
     * @param emergencyBean
     * @return
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateIceContactTel/")
    Observable<MyHttpResult> updateIceContactTel(@Body EmergencyBean emergencyBean);

    /**
     * 应急通讯紧急联系人获取
     */
    @GET("user/getIceContactTelByUserId/{userId}")
    Observable<MyHttpResult<ShowEmergencyBean>> getIceContactTelByUserId(@Path("userId") String userId);

    /**
     * 标签
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateJpushTags/")
    Observable<MyHttpResult> updateJpushTags(@Body JpushSetTagBean jpushSetTagBean);

    /**
     * 更新Client信息
     */
    @Headers({"Content-Type: application/json", "Accept: application/json"})
    @POST("user/updateClient/")
    Observable<MyHttpResult> updateClient(@Body UploadClient uploadClient);

}
