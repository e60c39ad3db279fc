/*
 * Event object holding a new icon path, set once in the constructor.
 */
package com.norlatro.zhcccus.AlumniCircle.Event;

/**
 * The user's avatar changed (new icon path); the alumni tab reloads its head image.
 */
public class refreshHead {
    private String icon;

    public refreshHead(String icon) {
        this.icon = icon;
    }
}
