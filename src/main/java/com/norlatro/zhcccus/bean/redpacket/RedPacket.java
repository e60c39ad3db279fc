/*
 * Plain holder for the send result that does no mapping itself, so whoever builds the chat message
 * copies these fields into it. type has to be turned into a String for filePath, because
 * ChatMessage.filePath is a String. greetings is not among the fields the class comment maps onto
 * the message.
 */
package com.norlatro.zhcccus.bean.redpacket;

/**
 * A red packet as REDPACKET_SEND returns it. The red-packet chat message (type 28) carries id as
 * objectId, type as filePath ("3" = password red packet) and status as fileSize.
 */
public class RedPacket {
    private String id;
    private int type;
    private int status;
    private String greetings;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getGreetings() {
        return greetings;
    }

    public void setGreetings(String greetings) {
        this.greetings = greetings;
    }
}
