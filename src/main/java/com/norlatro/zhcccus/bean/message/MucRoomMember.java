/*
 * Plain data holder for one room member, filled by the JSON parser. AddOrDeleteMemberAliActivity
 * shows nickName in its confirmation text and sends userId to the delete call. Because equals is
 * not overridden, that screen's list removal matches members by object identity only.
 */
package com.norlatro.zhcccus.bean.message;

/**
 * A member of a group room as the server sends it (ROOM_GET members, ROOM_MEMBER_GET).
 * role: 1 owner.
 */
public class MucRoomMember {
    private String userId;
    private String nickName;
    /**
     * Same scale as AddOrDeleteMemberAliActivity.role: 1 owner, 2 admin, 3 ordinary member.
     */
    private int role;
    private long createTime;
    private String call;// 语音会议号
    private String videoMeetingNo;// 视频会议号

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

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public String getCall() {
        return call;
    }

    public void setCall(String call) {
        this.call = call;
    }

    public String getVideoMeetingNo() {
        return videoMeetingNo;
    }

    public void setVideoMeetingNo(String videoMeetingNo) {
        this.videoMeetingNo = videoMeetingNo;
    }
}
