package com.norlatro.zhcccus.PeopleAround;

/**
 * 设置是否显示位置（service/optionIsShowPosition/）的请求体。
 * The screen that switches location sharing builds it; no given code sets a member yet.
 */
public class Location {
}
