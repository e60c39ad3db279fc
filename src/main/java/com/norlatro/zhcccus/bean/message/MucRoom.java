/*
 * Plain data holder filled from the server's room JSON. It has no persistence annotations and no
 * logic, so every getter returns exactly what was parsed or set. AddOrDeleteMemberAliActivity
 * sends the server room id as roomId and reads only members from the result, checking it for null
 * first because the server may leave it out. showRead and offlineNoPushMsg are 0/1 flags compared
 * as ints.
 */
package com.norlatro.zhcccus.bean.message;

import java.util.List;

/**
 * A group room as the server sends it (ROOM_GET, ROOM_LIST_HIS). id is the server's room id, jid
 * the XMPP room JID, userId the creator.
 */
public class MucRoom {
    private String id;
    private String jid;
    private String name;
    private String desc;
    private String userId;
    /**
     * This is the server's own count and is not kept in step with members; the member screen's
     * title uses members.size() instead.
     */
    private int userSize;
    private int showRead;// 1 显示群消息已读人数
    private int offlineNoPushMsg;// 1 消息免打扰
    private List<MucRoomMember> members;
    /**
     * The element type is left as Object, so code that reads the notices must cast whatever
     * structures the JSON parser produced.
     */
    private List<Object> notices;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getUserSize() {
        return userSize;
    }

    public void setUserSize(int userSize) {
        this.userSize = userSize;
    }

    public int getShowRead() {
        return showRead;
    }

    public void setShowRead(int showRead) {
        this.showRead = showRead;
    }

    public int getOfflineNoPushMsg() {
        return offlineNoPushMsg;
    }

    public void setOfflineNoPushMsg(int offlineNoPushMsg) {
        this.offlineNoPushMsg = offlineNoPushMsg;
    }

    public List<MucRoomMember> getMembers() {
        return members;
    }

    public void setMembers(List<MucRoomMember> members) {
        this.members = members;
    }

    public List<Object> getNotices() {
        return notices;
    }

    public void setNotices(List<Object> notices) {
        this.notices = notices;
    }
}
