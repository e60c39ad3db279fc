/*
 * A LitePal model row holding one service entry: a name, image and icon strings, a link, a numeric
 * service id and an int flag, each exposed through a plain getter and setter pair with no checks
 * or conversion.
 */
package com.norlatro.zhcccus.litepal;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * Extending DataSupport lets LitePal persist instances to a table with one column per private
 * field, and Serializable lets them travel wherever Java serialization is required.
 */
public class CommonData extends DataSupport implements Serializable {
    private String SERVICE_NAME;

    private String IMAGE;

    private String ICON;

    private String LINK;

    private int SERVICE_ID;

    private int FLAG;

    public String getSERVICE_NAME() {
        return SERVICE_NAME;
    }

    public void setSERVICE_NAME(String SERVICE_NAME) {
        this.SERVICE_NAME = SERVICE_NAME;
    }

    public String getIMAGE() {
        return IMAGE;
    }

    public void setIMAGE(String IMAGE) {
        this.IMAGE = IMAGE;
    }

    public void setICON(String ICON){
        this.ICON = ICON;
    }
    public String getICON(){
        return this.ICON;
    }
    public void setLINK(String LINK){
        this.LINK = LINK;
    }
    public String getLINK(){
        return this.LINK;
    }
    public void setSERVICE_ID(int SERVICE_ID){
        this.SERVICE_ID = SERVICE_ID;
    }
    public int getSERVICE_ID(){
        return this.SERVICE_ID;
    }

    public int getFLAG() {
        return FLAG;
    }

    public void setFLAG(int FLAG) {
        this.FLAG = FLAG;
    }
}
