package com.norlatro.zhcccus.xmpp.listener;

import com.norlatro.zhcccus.bean.message.NewFriendMessage;

/**
 * 好友消息（打招呼、加好友、删除、拉黑等，在主线程回调）
 */
public interface NewFriendListener {
    /**
     * 发出的好友消息状态改变
     *
     * @param messageState 0 发送中 1 已送达 2 发送失败
     */
    void onNewFriendSendStateChange(String toUserId, NewFriendMessage message, int messageState);

    /**
     * 收到好友消息
     *
     * @return true 表示已在界面显示
     */
    boolean onNewFriend(NewFriendMessage message);
}
