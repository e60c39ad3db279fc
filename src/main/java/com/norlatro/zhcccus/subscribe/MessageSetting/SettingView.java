/*
 * Callbacks reporting whether receive and reminder setting changes succeeded.
 */
package com.norlatro.zhcccus.subscribe.MessageSetting;

/**
 * {desp:开启新消息提醒，关闭新消息提醒，消息不免打扰，消息免打扰}
 */

public interface SettingView {
    void open(boolean state, String msg, int isOpen);
    void infoState(boolean state, String msg, int isDisturb);
}
