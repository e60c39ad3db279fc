package com.norlatro.zhcccus.contact.choose_contact;

/**
 * EventBus 事件：选择联系人的各级界面收到后关闭（不带数据）
 */
public class CloseActivityMessage {
}
