/*
 * Reply to room creation. resultMsg carries the server's message alongside the status code, and
 * the nested DataBean holds only the new room's id.
 */
package com.norlatro.zhcccus.subscribe.Bean;

/**
 * 创建群（room/add）的回应：resultCode 1 成功，data.id 为群在服务器上的id
 */
public class MuChatBean {
    private int resultCode;
    private String resultMsg;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public String getResultMsg() {
        return resultMsg;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private String id;

        public String getId() {
            return id;
        }
    }
}
