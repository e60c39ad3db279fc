package com.norlatro.zhcccus.Event;

/**
 * A place was picked on the search screen; the location picker under it closes.
 */
public class finishEvent {
}
