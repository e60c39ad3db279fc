package com.norlatro.zhcccus.service;

/**
 * 旧版本 Android (4.4 及以下) 使用的网页浏览页面。
 * 原先用腾讯 X5 内核，这里与 WebViewTest 相同，用系统 WebView：同样的 "url"、"name"。
 */
public class WebViewTestX5 extends WebViewTest {
}
