/*
 * Shared string keys: preference and extra names, a broadcast action with its extra, and the
 * permission name that guards in-app broadcasts. Changing a value here changes the key for every
 * reader and writer that uses the constant.
 */
package com.norlatro.zhcccus.util;

public class Constants {
    /** 是否弹出新消息通知（聊天界面在前台时为 false） */
    public static final String IS_NOTIFICATION = "IS_NOTIFICATION";
    /** 最近一次离线时间（秒） */
    public static final String OFFLINE_TIME = "OFFLINE_TIME";
    /** 广播：删除聊天界面中的一条消息 */
    public static final String CHAT_MESSAGE_DELETE_ACTION = "com.norlatro.zhcccus.action.CHAT_MESSAGE_DELETE";
    /** 上述广播中被删除消息的位置（int） */
    public static final String CHAT_REMOVE_MESSAGE_POSITION = "CHAT_REMOVE_MESSAGE_POSITION";
    /** 建群后需要通知的成员（String[]） */
    public static final String GROUP_JOIN_NOTICE = "GROUP_JOIN_NOTICE";
    /** 应用内广播的接收权限（签名级，见 AndroidManifest）：别的应用发的同名广播收不到 */
    public static final String BROADCAST_PERMISSION = "com.norlatro.zhcccus.permission.BROADCAST";
}
