/*
 * Holds the IM server settings in two layers. The static base addresses and XMPP values are read
 * from system properties when the class loads. The per-endpoint URLs sit on an instance returned
 * by initConfig. initConfig first re-reads the static values from the given Properties,
 * overwriting them for every reader, then builds each endpoint as CONFIG_URL plus a fixed path. An
 * AppConfig created with new has all endpoint fields null.
 */
package com.norlatro.zhcccus;

import android.content.Context;

import java.util.Properties;

/**
 * IM 服务器的配置：接口地址、上传地址和 XMPP 服务器。
 * The addresses are settings, read from Java system properties (or the Properties handed to initConfig):
 * im.url, upload.url, xmpp.host, xmpp.port, xmpp.domain. Every URL field below is CONFIG_URL + its path.
 */
public class AppConfig {

    /** IM 接口的根地址，以 "/" 结尾（也是 Retrofit 的 baseUrl） */
    public static String CONFIG_URL = url(System.getProperties(), "im.url", "http://im.campus.example/");
    /** 上传/头像服务器的根地址，以 "/" 结尾 */
    public static String UPLOADURL = url(System.getProperties(), "upload.url", "http://upload.campus.example/");

    /** XMPP 服务器 */
    public static String XMPP_HOST = System.getProperty("xmpp.host", "localhost");
    /**
     * The port is parsed when the class loads; a value that is not an integer makes
     * Integer.parseInt throw, so class initialization fails.
     */
    public static int XMPP_PORT = Integer.parseInt(System.getProperty("xmpp.port", "5299"));
    public static String XMPP_DOMAIN = System.getProperty("xmpp.domain", "im.campus.example");

    /* 用户 */
    public String USER_LOGIN;              // 登录
    public String USER_GET_URL;            // 获取用户资料
    public String USER_CHANNELID_SET;      // 设置推送 channelId
    public String USER_DEL_CHATMESSAGE;    // 撤回/删除聊天消息

    /* 好友 */
    public String FRIENDS_ATTENTION_LIST;  // 关注(好友)列表
    public String FRIENDS_ATTENTION_ADD;   // 加关注(加好友)
    public String FRIENDS_DELETE;          // 删除好友
    public String FRIENDS_BLACKLIST_ADD;   // 加入黑名单
    public String FRIENDS_BLACKLIST_DELETE;// 移出黑名单
    public String GET_USER_FRIENDSHIP;     // 获取两人的好友关系

    /* 聊天记录 */
    public String GET_CHAT_MSG;            // 单聊漫游消息
    public String GET_CHAT_MSG_MUC;        // 群聊漫游消息

    /* 红包 */
    public String REDPACKET_SEND;

    /* 群(房间) */
    public String ROOM_ADD;
    public String ROOM_GET;
    public String ROOM_JOIN;
    public String ROOM_UPDATE;
    public String ROOM_DELETE;
    public String ROOM_LIST_HIS;           // 我加入过的房间
    public String ROOM_MEMBER_GET;
    public String ROOM_MEMBER_UPDATE;      // 添加成员/修改成员
    public String ROOM_MEMBER_DELETE;
    public String ROOM_NO_OFFLINE_PUSH;    // 群消息免打扰

    /**
     * 读取配置并生成各接口地址
     *
     * @param context  the caller's context (unused by the settings themselves)
     * @param settings where the settings are read; null means the Java system properties
     */
    public static AppConfig initConfig(Context context, Properties settings) {
        // null settings fall back to the system properties, the same source the static
        // initializers used.
        Properties p = settings != null ? settings : System.getProperties();
        // These fields are static, so each call replaces the values for all code that reads them,
        // not just for the returned instance.
        CONFIG_URL = url(p, "im.url", "http://im.campus.example/");
        UPLOADURL = url(p, "upload.url", "http://upload.campus.example/");
        XMPP_HOST = p.getProperty("xmpp.host", "localhost");
        // This is the same parse as at class load, so a non-numeric port throws
        // NumberFormatException here.
        XMPP_PORT = Integer.parseInt(p.getProperty("xmpp.port", "5299"));
        XMPP_DOMAIN = p.getProperty("xmpp.domain", "im.campus.example");

        AppConfig config = new AppConfig();
        // Read after the update above, so the endpoints use the settings just loaded.
        String base = CONFIG_URL;
        // url always ends the base with "/", so the paths start without one: a base ending in
        // "im/" gives "im/user/login".
        config.USER_LOGIN = base + "user/login";
        config.USER_GET_URL = base + "user/get";
        config.USER_CHANNELID_SET = base + "user/channelId/set";
        config.USER_DEL_CHATMESSAGE = base + "user/emptyMsg";

        config.FRIENDS_ATTENTION_LIST = base + "friends/attention/list";
        config.FRIENDS_ATTENTION_ADD = base + "friends/attention/add";
        config.FRIENDS_DELETE = base + "friends/delete";
        config.FRIENDS_BLACKLIST_ADD = base + "friends/blacklist/add";
        config.FRIENDS_BLACKLIST_DELETE = base + "friends/blacklist/delete";
        config.GET_USER_FRIENDSHIP = base + "friends/get";

        config.GET_CHAT_MSG = base + "chat/msgs";
        config.GET_CHAT_MSG_MUC = base + "chat/mucMsgs";

        config.REDPACKET_SEND = base + "redPacket/send";

        config.ROOM_ADD = base + "room/add";
        config.ROOM_GET = base + "room/get";
        config.ROOM_JOIN = base + "room/join";
        config.ROOM_UPDATE = base + "room/update";
        config.ROOM_DELETE = base + "room/delete";
        config.ROOM_LIST_HIS = base + "room/list/his";
        config.ROOM_MEMBER_GET = base + "room/member/get";
        config.ROOM_MEMBER_UPDATE = base + "room/member/update";
        config.ROOM_MEMBER_DELETE = base + "room/member/delete";
        config.ROOM_NO_OFFLINE_PUSH = base + "room/noPush";
        // Each call returns a new instance; earlier instances keep the endpoints built from the
        // base they saw.
        return config;
    }

    /** A base URL setting; the paths are appended to it, so it always ends with "/". */
    private static String url(Properties p, String key, String def) {
        String url = p.getProperty(key, def);
        // Only a missing final slash is added: a value ending in "im" becomes "im/", while one
        // ending in "im/" is kept as it is.
        return url.endsWith("/") ? url : url + "/";
    }
}
