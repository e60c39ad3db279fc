package com.norlatro.zhcccus.service;

/**
 * EventBus 事件：群组创建完成，选择联系人页面关闭，我的群组刷新
 */
public class MessageEvent {
}
