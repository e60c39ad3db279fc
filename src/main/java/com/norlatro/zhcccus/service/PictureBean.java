/*
 * Holds one banner entry from getBannerList: ID, title, link and picture key. FragmentService
 * copies these fields into ServiceBannerData rows and builds image URLs from PIC.
 */
package com.norlatro.zhcccus.service;

import org.litepal.crud.DataSupport;

/**
 * Banner图片数据
 */


public class PictureBean extends DataSupport {

    /**
     * Kept as a string; setBannerData parses it with Integer.valueOf.
     */
    private String ID;

    private String TITLE;

    private String LINK;

    private String PIC;

    public void setId(String id) {
        this.ID = id;
    }

    public String getId() {
        return ID;
    }

    public void setTitle(String title) {
        this.TITLE = title;
    }

    public String getTitle() {
        return TITLE;
    }

    public void setLink(String link) {
        this.LINK = link;
    }

    public String getLink() {
        return LINK;
    }

    public void setPic(String pic) {
        this.PIC = pic;
    }

    public String getPic() {
        return PIC;
    }

}
