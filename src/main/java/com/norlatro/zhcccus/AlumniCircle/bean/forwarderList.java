/*
 * Read-only entry of a list of forwarders. It has no setters or constructor, so its fields come
 * only from deserializing the server's reply.
 */
package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * One user who forwarded a speak. createtime is a date string, as in forwardListBean.
 */
public class forwarderList {

    private String user_id;
    private String icon;
    private String nick_name;
    private String createtime;

    public String getUser_id() {
        return user_id;
    }

    public String getIcon() {
        return icon;
    }

    public String getNick_name() {
        return nick_name;
    }

    public String getCreatetime() {
        return createtime;
    }
}
