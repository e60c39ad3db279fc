/*
 * Pairs a replyNum count with a position in one mutable object, both set by the constructor and
 * exposed through getters and setters.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

public class replyCommentEvent {
  private int replyNum;
  private int position;

    public replyCommentEvent(int replyNum, int position) {
        this.replyNum = replyNum;
        this.position = position;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
