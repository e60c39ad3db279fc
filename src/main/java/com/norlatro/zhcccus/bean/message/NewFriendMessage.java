/*
 * A message enters this class in one of two ways. The createWillSendMessage factories build an
 * outgoing message with a fresh packetId and the current time in seconds. The ChatMessage-based
 * constructor turns a received body into a row owned by the logged-in user. In both cases userId
 * and nickName name the other party, so the (ownerId, userId) pair identifies the same partner
 * whichever side sent the message. toJsonString serialises only the wire fields; state, ownerId,
 * userId and nickName stay on the device.
 */
package com.norlatro.zhcccus.bean.message;

import com.alibaba.fastjson.JSONObject;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;
import com.norlatro.zhcccus.bean.Friend;
import com.norlatro.zhcccus.bean.User;

import java.util.UUID;

/**
 * A friend-relation message (say hello 500, deleted 505, blacklisted 507, became friends 508,
 * removed from blacklist 509 ...). Stored by NewFriendDao as the "new friends" list: one row per
 * (ownerId, userId), userId being the other user; state is the row's state in that list.
 */
@DatabaseTable
public class NewFriendMessage extends XmppMessage {

    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField(canBeNull = false, index = true)
    private String ownerId;// 属于哪个登录用户
    @DatabaseField(canBeNull = false)
    private String userId;// 对方的id
    @DatabaseField
    private String nickName;// 对方的昵称
    @DatabaseField
    private String fromUserId;
    @DatabaseField
    private String fromUserName;
    @DatabaseField
    private String toUserId;
    @DatabaseField
    private String content;
    @DatabaseField
    private int state;// 在新的朋友列表中的状态

    /**
     * ORMLite needs a no-argument constructor to build objects from rows it reads.
     */
    public NewFriendMessage() {
    }

    /**
     * 创建一条我要发给 toUserId 的好友消息
     */
    private static NewFriendMessage createWillSendMessage(User me, int type, String content, String toUserId, String toNickName) {
        NewFriendMessage message = new NewFriendMessage();
        // Both public overloads end up here: ownerId and fromUserId are both me, and userId and
        // toUserId are both the target id.
        message.ownerId = me.getUserId();
        message.userId = toUserId;
        message.nickName = toNickName;
        message.fromUserId = me.getUserId();
        message.fromUserName = me.getNickName();
        message.toUserId = toUserId;
        message.type = type;
        message.content = content;
        message.isMySend = true;
        // timeSend is in seconds, not milliseconds; for example 12345678 ms becomes 12345.
        message.timeSend = System.currentTimeMillis() / 1000;
        // A random UUID with its four dashes removed leaves a 32-character hex id for this
        // message.
        message.packetId = UUID.randomUUID().toString().replaceAll("-", "");
        return message;
    }

    public static NewFriendMessage createWillSendMessage(User me, int type, String content, User toUser) {
        // toUser must be non-null; its id and nick name become the row's other party.
        return createWillSendMessage(me, type, content, toUser.getUserId(), toUser.getNickName());
    }

    public static NewFriendMessage createWillSendMessage(User me, int type, String content, Friend toFriend) {
        return createWillSendMessage(me, type, content, toFriend.getUserId(), toFriend.getNickName());
    }

    /**
     * 收到的好友消息（消息体已解析为 ChatMessage），属于登录用户 ownerId
     */
    public NewFriendMessage(String ownerId, ChatMessage received) {
        // The owner is the recipient, so toUserId is set to ownerId rather than read from the
        // body.
        this.ownerId = ownerId;
        // The sender is the other party, so userId and nickName copy fromUserId and fromUserName.
        this.userId = received.getFromUserId();
        this.nickName = received.getFromUserName();
        this.fromUserId = received.getFromUserId();
        this.fromUserName = received.getFromUserName();
        this.toUserId = ownerId;
        this.type = received.getType();
        this.content = received.getContent();
        this.isMySend = false;
        this.timeSend = received.getTimeSend();
        this.packetId = received.getPacketId();
    }

    /**
     * 消息体，格式与 ChatMessage.toJsonString 相同，对方用 new ChatMessage(jsonBody) 读取
     */
    public String toJsonString() {
        JSONObject object = new JSONObject();
        object.put("type", type);
        object.put("timeSend", timeSend);
        object.put("packetId", packetId);
        object.put("fromUserId", fromUserId);
        object.put("fromUserName", fromUserName);
        // toUserId is included although the ChatMessage constructor does not read it; state and
        // the local owner fields are never sent.
        object.put("toUserId", toUserId);
        object.put("content", content);
        return object.toJSONString();
    }

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getContent() {
        return content;
    }

    public int getState() {
        return state;
    }
}
