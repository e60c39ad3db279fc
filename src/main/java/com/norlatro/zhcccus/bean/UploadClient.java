package com.norlatro.zhcccus.bean;

/**
 * 更新Client信息（user/updateClient/）的请求体。
 * MainPresenter only passes it through; no given code sets a member.
 */
public class UploadClient {
}
