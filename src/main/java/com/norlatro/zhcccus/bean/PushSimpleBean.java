package com.norlatro.zhcccus.bean;

/**
 * 推送消息（push/pushSimple/）的请求体。
 * ContactDetailsByKeyIdPresenter only passes it through; no given code sets a member.
 */
public class PushSimpleBean {
}
