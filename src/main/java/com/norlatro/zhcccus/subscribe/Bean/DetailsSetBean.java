/*
 * Reply for official-account queries: an outer status code plus a nested DataBean with the
 * account's profile and the current user's settings for it. Every field is read-only, and the int
 * fields are flags whose meanings are given in the trailing comments.
 */
package com.norlatro.zhcccus.subscribe.Bean;

/**
 * 公众号接口的回应（public/getAttention 等）：resultCode 1 成功；data 为公众号资料和我对它的设置
 */
public class DetailsSetBean {
    private int resultCode;
    private DataBean data;

    public int getResultCode() {
        return resultCode;
    }

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private int mpId;
        private String mpName;
        /**
         * Any value other than 1 or 2 reads as a subscription account, including 0 when the field
         * is absent.
         */
        private int mpType;// 1 系统号 2 服务号 其他 订阅号
        private int topType;// 1 置顶
        private String desc;
        private int sub;// 1 已关注
        private int isReceive;// 0 不接收消息
        private int offlineNoPushMsg;// 1 接收但不提醒
        private int remindStatus;// 0 未设置过接收 1 设置过 2 无需设置

        public int getMpId() {
            return mpId;
        }

        public String getMpName() {
            return mpName;
        }

        public int getMpType() {
            return mpType;
        }

        public int getTopType() {
            return topType;
        }

        public String getDesc() {
            return desc;
        }

        public int getSub() {
            return sub;
        }

        public int getIsReceive() {
            return isReceive;
        }

        public int getOfflineNoPushMsg() {
            return offlineNoPushMsg;
        }

        public int getRemindStatus() {
            return remindStatus;
        }
    }
}
