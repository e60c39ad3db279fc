/*
 * Holds one position value, set only through its constructor.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

public class scrollToEvent {
  private int position;

    public scrollToEvent(int position) {
        this.position = position;
    }
}
