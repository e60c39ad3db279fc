/*
 * Looks up fixed Chinese UI texts by key from a table built once when the class loads. Nothing
 * adds to the table afterwards.
 */
package com.norlatro.zhcccus.db;

import java.util.HashMap;
import java.util.Map;

/**
 * 界面文字：按 key 取中文文字。An unknown key comes back as the key itself, so a missing text shows up.
 */
public class InternationalizationHelper {

    /**
     * Several keys may share a text, e.g. NO and JX_Cencal both give 取消.
     */
    private static final Map<String, String> TEXTS = new HashMap<>();

    static {
        // 聊天
        TEXTS.put("JX_Tip", "提示");
        TEXTS.put("NO", "取消");
        TEXTS.put("RECONNECT", "重新连接");
        TEXTS.put("JX_Entering", "对方正在输入...");
        TEXTS.put("JX_Draft", "[草稿]");
        TEXTS.put("MESSAGE_REVOCATION", "正在撤回消息...");
        TEXTS.put("JX_AlreadyWithdraw", "消息已撤回");
        TEXTS.put("JX_NotEnough", "余额不足");
        TEXTS.put("HAS_BEEN_BANNED", "你已被禁言");
        TEXTS.put("NEW_FRIEND_CHAT", "欢迎新成员加入群聊");
        // 聊天工具栏
        TEXTS.put("JX_Photo", "相册");
        TEXTS.put("PHOTOGRAPH", "拍照");
        TEXTS.put("JX_Video1", "视频");
        TEXTS.put("JX_File", "文件");
        TEXTS.put("JX_Location", "位置");
        TEXTS.put("JX_Card", "名片");
        TEXTS.put("JX_VoiceChat", "语音通话");
        TEXTS.put("JX_SendGift", "红包");
        // 禁言
        TEXTS.put("JX_Cencal", "取消");
        TEXTS.put("JXAlert_NotGag", "不禁言");
        TEXTS.put("GayFOR_THREEMINITE", "禁言30分钟");
        TEXTS.put("GayFOR_ONEHOUR", "禁言1小时");
        TEXTS.put("JXAlert_GagOne", "禁言1天");
        TEXTS.put("JXAlert_GagThere", "禁言3天");
        TEXTS.put("JXAlert_GagOneWeek", "禁言1周");
        TEXTS.put("GAY_FOR_HALF", "禁言15天");
        // 好友
        TEXTS.put("HEY-HELLO", "嗨，你好！");
        TEXTS.put("JXUserInfoVC_Hello", "你好");
        TEXTS.put("JXAlert_SayHiOK", "打招呼成功");
        TEXTS.put("JXFriendObject_WaitPass", "等待对方验证");
        TEXTS.put("JX_AddSuccess", "添加成功");
        TEXTS.put("JXNearVC_AddFriends", "添加好友");
        TEXTS.put("JXMessageObject_BeFriendAndChat", "你们已经是好友了，开始聊天吧");
        TEXTS.put("JXAlert_DeleteFirend", "你已被对方删除");
        TEXTS.put("REMOVE_BLACKLIST", "已移出黑名单");
    }

    /**
     * Example: getString("JX_Draft") gives [草稿], while getString("JX_Unknown") gives JX_Unknown.
     */
    public static String getString(String key) {
        String text = TEXTS.get(key);
        // Keys must match exactly, case included, so jx_tip finds nothing and comes back as
        // jx_tip. A null key matches no entry and so comes back as null.
        return text != null ? text : key;
    }
}
