/*
 * Serves as the abstract base for chat messages stored through ORMLite: the annotated fields
 * timeSend, isMySend, packetId and type become table columns, and the int constants supply the
 * codes kept in type. Besides plain accessors, it offers protected helpers that read a value from
 * a fastjson JSONObject and fall back to an empty string or zero instead of returning null, so
 * parsing code needs no checks of its own. The codes are grouped loosely by range: single digits
 * for basic content, the 100s for calls, and the 500s and 900s for friend and group events.
 */
package com.norlatro.zhcccus.bean.message;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;

public abstract class XmppMessage{
    @DatabaseField(canBeNull = false)
    protected long timeSend;//消息发送时间
    @DatabaseField
    protected boolean isMySend = true;//是否是我发送的消息，默认都是

    public boolean isMySend() {
        return isMySend;
    }

    public void setMySend(boolean mySend) {
        this.isMySend = mySend;
    }

    //文本消息

    public static final int TYPE_TEXT = 1;
    //图片消息
    public static final int TYPE_IMAGE = 2;
    //Gif消息
    public static final int TYPE_GIF = 5;


    public static final int TYPE_LINK = 82;
//    好友关系
    public static final int TYPE_SAYHELLO = 500;//验证请求
    public static final int TYPE_PASS = 501;//同意
    public static final int TYPE_FEEDBACK = 502;//请求回执
    public static final int TYPE_NEWSEE = 503;//都可看
    public static final int TYPE_DELSEE = 504;//屏蔽朋友圈
    public static final int TYPE_DELALL = 505;//不看他
    public static final int TYPE_RECOMMEND = 506;//推荐好友
    public static final int TYPE_BLACK = 507;//拉黑
    public static final int TYPE_FRIEND = 508;//成为好友
    public static final int TYPE_REFUSED = 509;//拒绝
    public static final int TYPE_STRANGER = 510;//删除好友
    /**
     * Negative, so it sits outside the 500 to 510 block that holds the other friend-relationship
     * codes.
     */
    public static final int TYPE_IN_BLACK = -120;//拉黑取消

//    websocket类型
    public static final int TYPE_VIDEO_IN = 116;//发起视频通话
    public static final int TYPE_VIDEO_OUT = 117;//取消视频通话
    public static final int TYPE_EXIT_VOICE = 122;//退出语音会议

//    文件
    public static final int TYPE_MUCFILE_ADD = 401;//新建文件夹
    public static final int TYPE_MUCFILE_DEL = 402;//删除文件夹
    public static final int TYPE_MUCFILE_DOWN = 403;//下载文件夹

    public static final int TYPE_NEW_NOTICE = 905;//群公告
//    消息
    public static final int DIANZAN = 301;//点赞

    public static final int TYPE_READ = 26;//已阅
    public static final int TYPE_TITLE_TEXT = 86;//新文本消息
    public static final int TYPE_IMAGE_TEXT = 80;//富文本
    public static final int TYPE_RED = 28;

    public static final int PINGLUN = 302;//评论
    public static final int TYPE_COMMENT = 27;//新增评论

//直播
    public static final int TYPE_SEND_DANMU=910 ;//直播弹幕
    public static final int TYPE_SEND_GIFT=911 ;//直播送礼
    public static final int TYPE_SEND_HEART=912 ;//直播心
    public static final int TYPE_SEND_MANAGER=913 ;//直播管理操作
    public static final int TYPE_SEND_ENTER_LIVE_ROOM=914 ;//直播进入房间通知

    /**
     * 成员/群管理
     */
    public static final int TYPE_CHANGE_NICK_NAME=901;//修改群昵称
    public static final int NEW_MEMBER=907;//群添加新成员
    public static final int TYPE_CHANGE_ROOM_NAME=902;//群改名
    public static final int TYPE_CHANGE_SHOW_READ=915;//显示已阅
    public static final int TYPE_BACK = 202;//撤销
    public static final int TYPE_BUTTON_TITLE = 87;//按钮
    public static final int TYPE_PAYMENY = 89;//红包扫码
//  语音视频通话
    public static final int TYPE_IS_CONNECT_VIDEO=110 ;//发送视频通话
    public static final int TYPE_OK_CONNECT_VIDEO=111 ;//同意视频通话
    public static final int TYPE_CONNECT_VIDEO=112 ;//建立视频通话
    public static final int TYPE_NO_CONNECT_VIDEO=113 ;//取消视频通话
    public static final int TYPE_END_CONNECT_VIDEO=114 ;//挂断视频通话
    public static final int TYPE_IS_MU_CONNECT_Video=115 ;//发起多人视频通话
    public static final int TYPE_DELETE_MEMBER=904;//删除成员
    public static final int TYPE_DELETE_ROOM=903;//删除群
    public static final int TYPE_GAG=906;//禁言
    public static final int TYPE_IMAGE_TEXT_=84;//发送文章

    public static final int TYPE_TIP  = 10;//消息提醒
    public static final int TYPE_INPUT = 201;//会议纪要

    public static final int TYPE_83 = 83;
    public static final int TYPE_IMAGE_TEXT_MANY  = 81;//图文

    public static final int TYPE_FILE = 9;//文件分享消息
    public static final int TYPE_CARD = 8;//名片分享消息
    public static final int TYPE_VOICE = 3;//语音消息
    public static final int TYPE_LOCATION = 4;//位置消息
    public static final int TYPE_SIP_AUDIO = 7;//音频消息
    public static final int TYPE_VIDEO = 6;//视频消息

//  语音视频通话
    public static final int TYPE_IS_CONNECT_VOICE=100 ;//发送语音通话
    public static final int TYPE_OK_CONNECT_VOICE=101 ;//同意语音通话
    public static final int TYPE_CONNECT_VOICE=102 ;//建立语音通话
    public static final int TYPE_NO_CONNECT_VOICE=103 ;//取消语音通话
    public static final int TYPE_END_CONNECT_VOICE=104 ;//挂断语音通话
    public static final int TYPE_IS_MU_CONNECT_VOICE=120 ;//发起多人语音通话
    public static final int TYPE_OK_MU_CONNECT_VOICE=121 ;//同意群语音会议
    /**
     * Non-nullable column, so packetId must be set before the message is saved, or the insert
     * fails.
     */
    @DatabaseField(canBeNull = false)
    protected String packetId;
    @DatabaseField(canBeNull = false)
    protected int type;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }


    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }

    /**
     * 消息体响应ID
     * @return
     */
    public String getPacketId() {
        return packetId;
    }
    public void setPacketId(String packetId) {
        this.packetId = packetId;
    }

    /**
     * Reads the flag under the fixed key isEncrypt, with the same fallbacks as the two-argument
     * overload.
     */
    public int getIsEncrype(JSONObject jObject){
        return getIsEncrype(jObject, "isEncrypt");
    }
    /**
     * Returns 0 when the object is null or the name is empty; otherwise fastjson's getIntValue
     * decides, and it also gives 0 for a missing key.
     */
    public int getIsEncrype(JSONObject jObject,String name){
        int isEncrypt = 0;
        if(jObject!=null && !TextUtils.isEmpty(name)){
            isEncrypt = jObject.getIntValue(name);
        }
        return isEncrypt;
    }

    protected String getStringValueFromJSONObject(JSONObject jObject, String key) {
        // Starts as the empty-string fallback, returned for a null object, an empty key, a missing
        // key or any exception, so callers never receive null.
        String value = "";
        try {
            if(jObject!=null && !TextUtils.isEmpty(key)){
                value = jObject.getString(key);
                if(value == null) {
                    value = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }

    /**
     * Returns 0 for a null object or an empty key. The catch can only be reached after that check
     * passed; if getIntValue throws, for example on a non-numeric string, the raw string is read
     * instead, so "true" gives 1 and any other text gives 0.
     */
    protected int getIntValueFromJSONObject(JSONObject jObject, String key) {
        int value = 0;
        try {
            if(jObject!=null && !TextUtils.isEmpty(key)){
                 value = jObject.getIntValue(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // 非数字值时按布尔字符串处理
            String boolValue = jObject.getString(key);
            if("true".equals(boolValue))
            {
                return 1;
            }
            return 0;
        }
        return value;
    }


    /**
     * Checks only the object and not the key; a null object or an exception yields 0.
     */
    protected long getLongValueFromJSONObject(JSONObject jObject, String key) {
        long value = 0;
        try {
            if(jObject!=null ){
                value = jObject.getLongValue(key);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return value;
    }
}
