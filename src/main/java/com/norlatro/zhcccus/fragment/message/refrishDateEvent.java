package com.norlatro.zhcccus.fragment.message;

/**
 * EventBus 事件：消息页的数据需要刷新（不带数据）
 */
public class refrishDateEvent {
}
