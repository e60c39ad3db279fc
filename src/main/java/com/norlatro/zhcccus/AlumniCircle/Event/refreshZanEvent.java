package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * The post on the detail screen was liked or unliked; the likes tab reloads.
 */
public class refreshZanEvent {
}
