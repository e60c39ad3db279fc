package com.norlatro.zhcccus.bean;

/**
 * 用户角色信息（user/getUserRoleById）的一项。
 * No given code reads a member yet.
 */
public class roleBean {
}
