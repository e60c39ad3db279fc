/*
 * ORMLite row for one room member. Only userId and cardName have getters here; the other fields
 * are written through setters and read back only by the database layer.
 */
package com.norlatro.zhcccus.bean;

import com.j256.ormlite.field.DatabaseField;

/**
 * A member of a group room as stored locally by RoomMemberDao (one table per room).
 * role: 1 owner, others members. cardName is the member's name in the room.
 */
public class RoomMember {
    @DatabaseField(generatedId = true)
    private int _id;
    @DatabaseField
    private String roomId;
    /**
     * Unique within its table. Since each room has its own table, there is one row per member of
     * that room, and a second insert with the same userId fails.
     */
    @DatabaseField(canBeNull = false, unique = true)
    private String userId;
    @DatabaseField
    private String userName;
    @DatabaseField
    private String cardName;
    /**
     * 1 marks the owner; any other value counts as an ordinary member.
     */
    @DatabaseField
    private int role;
    @DatabaseField
    private long createTime;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCardName() {
        return cardName;
    }

    public void setCardName(String cardName) {
        this.cardName = cardName;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
