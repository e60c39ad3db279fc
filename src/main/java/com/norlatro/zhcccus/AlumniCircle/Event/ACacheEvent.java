/*
 * Event carrying only a feed type string, which receivers compare with their own type.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * Posted when the info centre closes, after it has written "changeList" and "deleteList" to ACache;
 * the feed tab whose type matches applies them.
 */
public class ACacheEvent {
    private String type;

    public ACacheEvent(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
