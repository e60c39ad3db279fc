package com.norlatro.zhcccus.bean;

/**
 * 获取周边信息（service/getGeohashList/）的请求体。
 * The map screen builds it; no given code sets a member yet.
 */
public class GetAroundBean {
}
