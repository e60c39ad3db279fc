/*
 * ORMLite entity: each @DatabaseField maps to a column, _id is generated by the database, and
 * ownerId is indexed for filtering one login user's rows. sortLetters and suoxie carry no
 * annotation, so they live only in memory. Serializable lets a whole row travel in an Intent, and
 * the fixed serialVersionUID keeps serialized copies readable while the fields stay compatible.
 */
package com.norlatro.zhcccus.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * A contact of the logged-in user (ownerId) as the IM layer keeps it: a person (roomFlag 0) or a
 * group room (roomFlag 1, userId = room JID, roomId = the server's room id). One row per
 * (ownerId, userId). The row is also the conversation entry of the message list: content/type/
 * timeSend hold the last message (content null = no conversation), unReadNum its unread count,
 * topTime != 0 pins it to the top.
 * status: -1 blacklisted, 0 stranger, 2 friend, 8 system entry ("10000" system messages, "10001" new friends).
 * userType 2 = subscription account. Stored through FriendDao; passed between screens as an Intent extra.
 */
@DatabaseTable
public class Friend implements Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * Reserved userId values for the two system entries, compared as strings.
     */
    public static final String ID_SYSTEM_MESSAGE = "10000";// 系统消息
    public static final String ID_NEW_FRIEND_MESSAGE = "10001";// 新的朋友

    /**
     * Values for status; 0 (stranger) has no constant here.
     */
    public static final int STATUS_BLACKLIST = -1;
    public static final int STATUS_FRIEND = 2;
    public static final int STATUS_SYSTEM = 8;

    /**
     * Key generated on insert; it stays 0 on an object that has not been stored yet.
     */
    @DatabaseField(generatedId = true)
    private int _id;
    /**
     * Required and indexed: lookups by login user go through it, and an insert with null fails.
     */
    @DatabaseField(canBeNull = false, index = true)
    private String ownerId;// 属于哪个登录用户
    /**
     * Required. For a room this holds the JID, while the server's id sits in roomId.
     */
    @DatabaseField(canBeNull = false)
    private String userId;// 好友的id，群组时为房间jid
    @DatabaseField
    private String nickName;
    @DatabaseField
    private String remarkName;// 备注名
    @DatabaseField
    private String description;
    @DatabaseField
    private String companyId;
    @DatabaseField
    private long timeCreate;// 成为好友的时间
    @DatabaseField
    private int status;
    /**
     * Only 2 has a meaning (subscription account); other values are stored as given.
     */
    @DatabaseField
    private int userType;// 2 公众号
    /**
     * Decides how userId and roomId are read: with 1, userId is a room JID and roomId the server
     * id.
     */
    @DatabaseField
    private int roomFlag;// 0 单聊 1 群组
    @DatabaseField
    private String roomId;// 群组在服务器上的id
    @DatabaseField
    private String roomCreateUserId;
    @DatabaseField
    private String roomMyNickName;// 我在群里的昵称
    @DatabaseField
    private long roomTalkTime;// 禁言到的时间（秒）
    /**
     * null marks a row with no conversation, so code that builds the message list tests this
     * field.
     */
    @DatabaseField
    private String content;// 最后一条消息内容
    @DatabaseField
    private int type;// 最后一条消息类型
    @DatabaseField
    private long timeSend;// 最后一条消息时间（秒）
    /**
     * Stored as set by the caller; this class does not clamp or reset it.
     */
    @DatabaseField
    private int unReadNum;
    @DatabaseField
    private long topTime;// 置顶时间，0 不置顶
    @DatabaseField
    private int interruption;// 1 消息免打扰

    // 通讯录排序用，不入库
    private String sortLetters;
    /**
     * Set only: there is no getter and no column, so the value is lost when the row is reloaded.
     */
    private String suoxie;

    public int get_id() {
        return _id;
    }

    /**
     * ORMLite updates and deletes target the row with this id, so changing it points them at
     * another row.
     */
    public void set_id(int _id) {
        this._id = _id;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(String ownerId) {
        this.ownerId = ownerId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getRemarkName() {
        return remarkName;
    }

    public void setRemarkName(String remarkName) {
        this.remarkName = remarkName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public void setTimeCreate(long timeCreate) {
        this.timeCreate = timeCreate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public int getRoomFlag() {
        return roomFlag;
    }

    public void setRoomFlag(int roomFlag) {
        this.roomFlag = roomFlag;
    }

    public String getRoomId() {
        return roomId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getRoomCreateUserId() {
        return roomCreateUserId;
    }

    public void setRoomCreateUserId(String roomCreateUserId) {
        this.roomCreateUserId = roomCreateUserId;
    }

    public String getRoomMyNickName() {
        return roomMyNickName;
    }

    public void setRoomMyNickName(String roomMyNickName) {
        this.roomMyNickName = roomMyNickName;
    }

    public long getRoomTalkTime() {
        return roomTalkTime;
    }

    public void setRoomTalkTime(long roomTalkTime) {
        this.roomTalkTime = roomTalkTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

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

    public int getUnReadNum() {
        return unReadNum;
    }

    public void setUnReadNum(int unReadNum) {
        this.unReadNum = unReadNum;
    }

    public long getTopTime() {
        return topTime;
    }

    public void setTopTime(long topTime) {
        this.topTime = topTime;
    }

    public int getInterruption() {
        return interruption;
    }

    public void setInterruption(int interruption) {
        this.interruption = interruption;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }

    public void setSuoxie(String suoxie) {
        this.suoxie = suoxie;
    }
}
