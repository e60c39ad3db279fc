package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 获取回复列表的请求体。No given code builds it yet.
 */
public class replyListBody {
}
