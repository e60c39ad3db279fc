/*
 * Holds one gift id string, null until setGiftId assigns it.
 */
package com.norlatro.zhcccus.bean.live;

public class GiftS {

    private String giftId;

    public String getGiftId() {
        return giftId;
    }

    public void setGiftId(String giftId) {
        this.giftId = giftId;
    }
}
