/*
 * One reply shape shared by two endpoints. data.status is an int that stays 0 when the field is
 * absent, which reads the same as unfollowed.
 */
package com.norlatro.zhcccus.subscribe.Bean;

/**
 * 公众号聊天状态（public/isChatStatus）和置顶（tigase/modifyMessage）的回应：resultCode 1 成功；
 * data.status 0 已取消关注
 */
public class isChatBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int status;

        public int getStatus() {
            return status;
        }
    }
}
