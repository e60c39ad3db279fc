/*
 * Request body whose two fields are set once in the constructor; callers pass SHOW or HIDE as
 * isShowPosition.
 */
package com.norlatro.zhcccus.PeopleAround;

/**
 * 设置是否显示位置（service/optionIsShowPosition/）的请求体。
 * isShowPosition 0 表示向附近的人显示我的位置(与 service/getIsShowPosition/ 的 status 0 一致)，1 表示不显示。
 */
public class Location {

    public static final int SHOW = 0;
    public static final int HIDE = 1;

    private String userId;
    /**
     * Inverted sense: 0 means shown and 1 means hidden.
     */
    private int isShowPosition;

    public Location(String userId, int isShowPosition) {
        this.userId = userId;
        this.isShowPosition = isShowPosition;
    }
}
