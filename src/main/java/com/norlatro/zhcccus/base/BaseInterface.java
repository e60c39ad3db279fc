/*
 * Declares a single showToast callback that takes a string; each implementer decides how to
 * display it.
 */
package com.norlatro.zhcccus.base;

public interface BaseInterface {

    public void showToast(String string);

}
