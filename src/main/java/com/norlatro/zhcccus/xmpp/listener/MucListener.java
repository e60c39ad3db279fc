package com.norlatro.zhcccus.xmpp.listener;

/**
 * 群管理消息（在主线程回调）
 */
public interface MucListener {
    /** 群被删除 */
    void onDeleteMucRoom(String roomJid);

    /** 被踢出群，userId 为被踢的人 */
    void onMyBeDelete(String userId);

    /** 群里某人（userId）改了群昵称 */
    void onNickNameChange(String roomJid, String userId, String nickName);

    /** 被禁言，talkTime 为禁言到期时间 */
    void onMyVoiceBanned(String roomJid, int talkTime);
}
