package com.norlatro.zhcccus.bean;

/**
 * 更改密码（user/updatePassWordV2）的请求体。
 * The password screen builds it; no given code sets a member yet.
 */
public class ChangePwdBean {
}
