package com.norlatro.zhcccus.bean;

/**
 * 创建群（user/createGroup/）的请求体。
 * CreateTribePresenter only passes it through; no given code sets a member.
 */
public class CreateServiceDataBean {
}
