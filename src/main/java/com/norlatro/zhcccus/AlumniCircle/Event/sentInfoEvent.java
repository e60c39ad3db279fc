package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * A new post or a forward was sent; the "def" feed reloads from page 1.
 */
public class sentInfoEvent {
}
