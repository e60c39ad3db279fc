/*
 * Immutable event pairing a list position with a feed type; the position only means something in
 * the feed named by type.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * A post was deleted from the detail screen: its position in the list that opened the screen and
 * the feed type of that list.
 */
public class deleteDynamicEvent {
    private int position;
    private String type;

    public deleteDynamicEvent(int position, String type) {
        this.position = position;
        this.type = type;
    }

    public int getPosition() {
        return position;
    }

    public String getType() {
        return type;
    }
}
