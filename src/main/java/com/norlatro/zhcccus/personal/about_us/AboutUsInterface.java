/*
 * View callbacks the about-us presenter drives: update downloads, forced or not, and link display.
 */
package com.norlatro.zhcccus.personal.about_us;

import com.norlatro.zhcccus.base.BaseInterface;

public interface AboutUsInterface extends BaseInterface {
    void goDown(String link);

    void goDownForce(String link);

    void setLink(String url, String title);//跳转链接及标题
}
