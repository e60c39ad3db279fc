/*
 * Plain bean with a getter and a setter per field, serialized to JSON for the invited members. As
 * in Friend, a room here has both a server id and a JID, and receivers need both to join and to
 * address it.
 */
package com.norlatro.zhcccus.bean;

/**
 * The short form of a new room that its creator sends to the invited members (as JSON).
 */
public class MucRoomSimple {
    private String id;
    private String jid;
    private String name;
    private String desc;
    private String userId;
    /**
     * Kept as a bare long; this class fixes no time unit.
     */
    private long timeSend;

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

    public long getTimeSend() {
        return timeSend;
    }

    public void setTimeSend(long timeSend) {
        this.timeSend = timeSend;
    }
}
