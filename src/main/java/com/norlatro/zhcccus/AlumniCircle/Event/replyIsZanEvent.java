/*
 * Bundles a position, a praise string and a zanBean object into one mutable holder. It stores the
 * zanBean reference it is given, so any later change to that object is seen through getZanBean.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

import com.norlatro.zhcccus.AlumniCircle.bean.zanBean;

public class replyIsZanEvent {
    private int position;
    private String praise;
    private zanBean zanBean;

    public replyIsZanEvent(int position, String praise, com.norlatro.zhcccus.AlumniCircle.bean.zanBean zanBean) {
        this.position = position;
        this.praise = praise;
        this.zanBean = zanBean;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getPraise() {
        return praise;
    }

    public void setPraise(String praise) {
        this.praise = praise;
    }

    public zanBean getZanBean() {
        return zanBean;
    }

    public void setZanBean(zanBean zanBean) {
        this.zanBean = zanBean;
    }
}
