/*
 * A LitePal model row for a banner entry with an int ID and title, link and picture strings; the
 * string accessors use mixed-case names (getTitle, getLink, getPic) while the fields themselves
 * are upper case.
 */
package com.norlatro.zhcccus.litepal;

import org.litepal.crud.DataSupport;

public class ServiceBannerData extends DataSupport {

    private int ID;
    private String TITLE;
    private String LINK;
    private String PIC;

    public int getID() {
        return ID;
    }

    public void setID(int ID) {
        this.ID = ID;
    }

    public void setTitle(String TITLE) {
        this.TITLE = TITLE;
    }

    public String getTitle() {
        return TITLE;
    }

    public void setLink(String LINK) {
        this.LINK = LINK;
    }

    public String getLink() {
        return LINK;
    }

    public void setPic(String PIC) {
        this.PIC = PIC;
    }

    public String getPic() {
        return PIC;
    }
}
