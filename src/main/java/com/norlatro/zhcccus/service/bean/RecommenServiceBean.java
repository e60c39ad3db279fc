/*
 * Holds one group of services: four group-level values and a list of item records of the nested
 * SERVICELISTBean type. Both classes are plain mutable holders whose getters return exactly what
 * their setters stored, with no checks or copies.
 */
package com.norlatro.zhcccus.service.bean;

import java.util.List;

/**
 * 推荐服务
 */
public class RecommenServiceBean {
    private String SEASON_NAME;

    private String NAME;

    private int TYPE_ID;

    private int SEQUNCE_ID;

    /**
     * Null until setSERVICE_LIST runs; the setter keeps the caller's list reference, so later
     * changes to that list, or to the one getSERVICE_LIST returns, show up in this bean.
     */
    private List<SERVICELISTBean> SERVICE_LIST;

    public String getSEASON_NAME() {
        return SEASON_NAME;
    }

    public void setSEASON_NAME(String SEASON_NAME) {
        this.SEASON_NAME = SEASON_NAME;
    }

    public String getNAME() {
        return NAME;
    }

    public void setNAME(String NAME) {
        this.NAME = NAME;
    }

    public int getTYPE_ID() {
        return TYPE_ID;
    }

    public void setTYPE_ID(int TYPE_ID) {
        this.TYPE_ID = TYPE_ID;
    }

    public int getSEQUNCE_ID() {
        return SEQUNCE_ID;
    }

    public void setSEQUNCE_ID(int SEQUNCE_ID) {
        this.SEQUNCE_ID = SEQUNCE_ID;
    }

    public List<SERVICELISTBean> getSERVICE_LIST() {
        return SERVICE_LIST;
    }

    public void setSERVICE_LIST(List<SERVICELISTBean> SERVICE_LIST) {
        this.SERVICE_LIST = SERVICE_LIST;
    }


    /**
     * Static, so items can be created without an enclosing RecommenServiceBean; each one describes
     * a single entry of SERVICE_LIST.
     */
    public static class SERVICELISTBean {


        /**
         * PIC_TYPE is a String, and it is the one item field that AllBean has no copy of.
         */
        private String PIC_TYPE;

        private String ICON;

        private String LINK;

        private String IMAGE;

        private String SERVICE_NAME;

        /**
         * SERVICE_ID and FLAG are ints that read as 0 when never set.
         */
        private int SERVICE_ID;

        private int FLAG;

        public String getPIC_TYPE() {
            return PIC_TYPE;
        }

        public void setPIC_TYPE(String PIC_TYPE) {
            this.PIC_TYPE = PIC_TYPE;
        }

        public String getICON() {
            return ICON;
        }

        public void setICON(String ICON) {
            this.ICON = ICON;
        }

        public String getLINK() {
            return LINK;
        }

        public void setLINK(String LINK) {
            this.LINK = LINK;
        }

        public String getIMAGE() {
            return IMAGE;
        }

        public void setIMAGE(String IMAGE) {
            this.IMAGE = IMAGE;
        }

        public String getSERVICE_NAME() {
            return SERVICE_NAME;
        }

        public void setSERVICE_NAME(String SERVICE_NAME) {
            this.SERVICE_NAME = SERVICE_NAME;
        }

        public int getSERVICE_ID() {
            return SERVICE_ID;
        }

        public void setSERVICE_ID(int SERVICE_ID) {
            this.SERVICE_ID = SERVICE_ID;
        }

        public int getFLAG() {
            return FLAG;
        }

        public void setFLAG(int FLAG) {
            this.FLAG = FLAG;
        }
    }
}
