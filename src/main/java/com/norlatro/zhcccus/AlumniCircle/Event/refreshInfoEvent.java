package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * The user's alumni profile was saved; the info centre reloads it.
 */
public class refreshInfoEvent {
}
