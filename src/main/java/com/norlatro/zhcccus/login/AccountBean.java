/*
 * Holds the account data that LoginModel.goLogin delivers inside MyHttpResult: a flat set of
 * String and int fields plus one nested VERSIONBean, each read and written only through its own
 * getter and setter. Nothing is computed or checked here. Every setter stores its argument as
 * given, null included, and every getter returns the stored value unchanged. String fields and the
 * VERSION reference start as null and int fields start as 0 until a setter runs, so readers must
 * allow for those defaults.
 */
package com.norlatro.zhcccus.login;

public class AccountBean {

    private String KSH;
    private String BJMC;
    /**
     * Points to a separate VERSIONBean object instead of holding those values as flat fields. It
     * stays null unless setVERSION is called, so code going through getVERSION must check for null
     * before reading its members.
     */
    private VERSIONBean VERSION;
    private String YQH;
    /**
     * One of three int fields, with IDENTITY and status. Unlike the String fields it can never be
     * null and reads 0 when no setter has run, so a stored 0 cannot be told apart from an unset
     * value.
     */
    private int XBM;
    private String XM;
    private String SFZJH;
    private String KEY_ID;
    private String XB;
    private String NJH;
    private String BJDM;
    private String XQM;
    private String XQMC;
    private String SYD;
    private int IDENTITY;
    private String IDENTITY_NAME;
    private String SESSION_TOKEN;
    private String USER_ID;
    private String ICON;
    private String IM_ACCOUNT;
    private String TEL;
    private String GH;
    private String SF;
    private String DWH;
    /**
     * The only field with a lower-case name. Its accessors are getStatus and setStatus rather than
     * following the upper-case pattern used by every other field.
     */
    private int status;
    private String XH;
    private String YHH;
    private String DWMC;

    public String getXH() {
        return XH;
    }

    public void setXH(String XH) {
        this.XH = XH;
    }

    public String getKSH() {
        return KSH;
    }

    public void setKSH(String KSH) {
        this.KSH = KSH;
    }

    public String getBJMC() {
        return BJMC;
    }

    public void setBJMC(String BJMC) {
        this.BJMC = BJMC;
    }

    public String getYQH() {
        return YQH;
    }

    public void setYQH(String YQH) {
        this.YQH = YQH;
    }

    public int getXBM() {
        return XBM;
    }

    public void setXBM(int XBM) {
        this.XBM = XBM;
    }

    public String getXM() {
        return XM;
    }

    public void setXM(String XM) {
        this.XM = XM;
    }

    public String getSFZJH() {
        return SFZJH;
    }

    public void setSFZJH(String SFZJH) {
        this.SFZJH = SFZJH;
    }

    public String getKEY_ID() {
        return KEY_ID;
    }

    public void setKEY_ID(String KEY_ID) {
        this.KEY_ID = KEY_ID;
    }

    public String getXB() {
        return XB;
    }

    public void setXB(String XB) {
        this.XB = XB;
    }

    public String getNJH() {
        return NJH;
    }

    public void setNJH(String NJH) {
        this.NJH = NJH;
    }

    public String getBJDM() {
        return BJDM;
    }

    public void setBJDM(String BJDM) {
        this.BJDM = BJDM;
    }

    public String getXQM() {
        return XQM;
    }

    public void setXQM(String XQM) {
        this.XQM = XQM;
    }

    public String getXQMC() {
        return XQMC;
    }

    public void setXQMC(String XQMC) {
        this.XQMC = XQMC;
    }

    public String getSYD() {
        return SYD;
    }

    public void setSYD(String SYD) {
        this.SYD = SYD;
    }

    public int getIDENTITY() {
        return IDENTITY;
    }

    public void setIDENTITY(int IDENTITY) {
        this.IDENTITY = IDENTITY;
    }

    public String getIDENTITY_NAME() {
        return IDENTITY_NAME;
    }

    public void setIDENTITY_NAME(String IDENTITY_NAME) {
        this.IDENTITY_NAME = IDENTITY_NAME;
    }

    public String getSESSION_TOKEN() {
        return SESSION_TOKEN;
    }

    public void setSESSION_TOKEN(String SESSION_TOKEN) {
        this.SESSION_TOKEN = SESSION_TOKEN;
    }

    public String getUSER_ID() {
        return USER_ID;
    }

    public void setUSER_ID(String USER_ID) {
        this.USER_ID = USER_ID;
    }

    public String getICON() {
        return ICON;
    }

    public void setICON(String ICON) {
        this.ICON = ICON;
    }

    public String getIM_ACCOUNT() {
        return IM_ACCOUNT;
    }

    public void setIM_ACCOUNT(String IM_ACCOUNT) {
        this.IM_ACCOUNT = IM_ACCOUNT;
    }

    public String getTEL() {
        return TEL;
    }

    public void setTEL(String TEL) {
        this.TEL = TEL;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * Returns the stored reference itself, not a copy, so changes made through the returned
     * VERSIONBean are seen by this AccountBean too.
     */
    public VERSIONBean getVERSION() {
        return VERSION;
    }

    /**
     * Keeps the caller's object rather than copying it, so later changes to that object show up
     * here. Passing null clears the nested data.
     */
    public void setVERSION(VERSIONBean VERSION) {
        this.VERSION = VERSION;
    }

    public String getGH() {
        return GH;
    }

    public void setGH(String GH) {
        this.GH = GH;
    }

    public String getSF() {
        return SF;
    }

    public void setSF(String SF) {
        this.SF = SF;
    }

    public String getDWH() {
        return DWH;
    }

    public void setDWH(String DWH) {
        this.DWH = DWH;
    }

    public String getYHH() {
        return YHH;
    }

    public void setYHH(String YHH) {
        this.YHH = YHH;
    }

    public String getDWMC() {
        return DWMC;
    }

    public void setDWMC(String DWMC) {
        this.DWMC = DWMC;
    }

    /**
     * Static nested, so it can be created without an enclosing AccountBean. Like the outer class,
     * it only stores values and hands them back unchanged.
     */
    public static class VERSIONBean {

        private String FILE_NAME;
        private String CONTENT;
        private String LINK;
        /**
         * VERSION_CODE, UPLOAD_TYPE and CLIENT_TYPE default to 0 when never set. Nothing in this
         * class compares or validates them.
         */
        private int VERSION_CODE;
        private int UPLOAD_TYPE;
        private int CLIENT_TYPE;

        public String getFILE_NAME() {
            return FILE_NAME;
        }

        public void setFILE_NAME(String FILE_NAME) {
            this.FILE_NAME = FILE_NAME;
        }

        public String getCONTENT() {
            return CONTENT;
        }

        public void setCONTENT(String CONTENT) {
            this.CONTENT = CONTENT;
        }

        public String getLINK() {
            return LINK;
        }

        public void setLINK(String LINK) {
            this.LINK = LINK;
        }

        public int getVERSION_CODE() {
            return VERSION_CODE;
        }

        public void setVERSION_CODE(int VERSION_CODE) {
            this.VERSION_CODE = VERSION_CODE;
        }

        public int getUPLOAD_TYPE() {
            return UPLOAD_TYPE;
        }

        public void setUPLOAD_TYPE(int UPLOAD_TYPE) {
            this.UPLOAD_TYPE = UPLOAD_TYPE;
        }

        public int getCLIENT_TYPE() {
            return CLIENT_TYPE;
        }

        public void setCLIENT_TYPE(int CLIENT_TYPE) {
            this.CLIENT_TYPE = CLIENT_TYPE;
        }
    }
}
