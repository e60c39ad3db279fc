/*
 * Holds one contact entry for a selectable list: a display name, an IM account and a check state.
 * The check state starts at 1 and changes only through its setter.
 */
package com.norlatro.zhcccus.GroupChat;

public class FriendGroup {

    private String name;
    private String im_account;
    private int checkState = 1;   //0选中，1初始状态

    /**
     * The constructor leaves checkState at its default of 1, so every new entry starts in the
     * initial state.
     */
    public FriendGroup(String name, String im_account){
        this.name =name;
        this.im_account=im_account;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getIm_account() {
        return im_account;
    }

    public void setIm_account(String im_account) {
        this.im_account = im_account;
    }

    public int getCheckState() {
        return checkState;
    }

    /**
     * Any int is accepted, because the setter has no range check.
     */
    public void setCheckState(int checkState) {
        this.checkState = checkState;
    }
}
