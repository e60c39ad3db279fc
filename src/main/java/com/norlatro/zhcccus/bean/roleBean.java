/*
 * A plain get/set holder for one role name; nothing here checks or changes the value.
 */
package com.norlatro.zhcccus.bean;

/**
 * 用户角色信息（user/getUserRoleById）的一项。
 * ROLENAME is named like the role column of the other user beans (PersonalDetailsBean, ContactBean).
 */
public class roleBean {

    private String ROLENAME;

    public String getROLENAME() {
        return ROLENAME;
    }

    public void setROLENAME(String ROLENAME) {
        this.ROLENAME = ROLENAME;
    }
}
