package com.norlatro.zhcccus.service;

/**
 * EventBus 事件：常用服务有变化，服务首页重新加载常用服务
 */
public class refreshMyServiceEvent {
}
