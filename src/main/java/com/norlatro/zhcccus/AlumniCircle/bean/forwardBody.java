package com.norlatro.zhcccus.AlumniCircle.bean;

/**
 * 转发的请求体。No given code builds it yet.
 */
public class forwardBody {
}
