/*
 * Read-only model of the conversation list: each conversation has a type, a name, a pin time and
 * its recent messages. Each message holds a sender, a receiver and a body with text, send time,
 * numeric type and read flag. There are only getters, so callers cannot change what was loaded.
 */
package com.norlatro.zhcccus.fragment.message;

import java.util.List;

/**
 * 服务器上的会话列表：每个会话（单聊 type "chat"，否则为群）带名称、置顶时间和最近的消息（第一条为最新）
 */
public class MessageListBean {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    /**
     * One conversation; getMsg may hold several messages, ordered newest first.
     */
    public static class DataBean {
        private String type;
        private String roomName;
        private long topTypeTime;// 置顶时间，0 不置顶
        private List<MsgBean> msg;

        public String getType() {
            return type;
        }

        public String getRoomName() {
            return roomName;
        }

        public long getTopTypeTime() {
            return topTypeTime;
        }

        public List<MsgBean> getMsg() {
            return msg;
        }
    }

    public static class MsgBean {
        private String from;// 发送者id（群消息为群的id）
        private String to;
        private BodyBean body;

        public String getFrom() {
            return from;
        }

        public String getTo() {
            return to;
        }

        public BodyBean getBody() {
            return body;
        }
    }

    /**
     * The message payload; type is a numeric code that nothing here interprets.
     */
    public static class BodyBean {
        private String content;
        private long timeSend;
        private int type;
        private boolean isRead;

        public String getContent() {
            return content;
        }

        public long getTimeSend() {
            return timeSend;
        }

        public int getType() {
            return type;
        }

        public boolean isRead() {
            return isRead;
        }
    }
}
