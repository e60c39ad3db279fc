package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 获取评论详情的请求体。No given code builds it yet.
 */
public class commentReplyBody {
}
