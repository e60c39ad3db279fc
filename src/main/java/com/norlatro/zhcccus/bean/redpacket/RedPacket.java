package com.norlatro.zhcccus.bean.redpacket;

/**
 * A red packet as REDPACKET_SEND returns it. type: 1 normal, 2 lucky, 3 password; status 1 = can
 * still be opened.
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
