/*
 * Callback with three separate hooks, each passed a single boolean result.
 */
package com.norlatro.zhcccus.contact.contact_details;

public interface OnChangedListener {
    public abstract void OnChanged(boolean res);
    public abstract void OnChanged1(boolean res);
    public abstract void OnChanged2(boolean res);
}
