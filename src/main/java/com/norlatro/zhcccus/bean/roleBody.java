package com.norlatro.zhcccus.bean;

/**
 * 获取用户角色信息（user/getUserRoleById）的请求体。
 * No given code builds it yet.
 */
public class roleBody {
}
