/*
 * A mutable value holder carrying a position as two doubles plus an address string; nothing here
 * checks the ranges of the coordinates or whether the address is null.
 */
package com.norlatro.zhcccus.location;

public class LocationEvent {

    private double langtude;
    private double lantitude;
    private String adress;

    /**
     * Arguments come in lantitude, langtude, adress order, the reverse of the field declarations,
     * so callers must pass them in exactly this order.
     */
    public LocationEvent(double lantitude, double langtude, String adress) {
        this.langtude = langtude;
        this.lantitude = lantitude;
        this.adress = adress;
    }

    public double getLantitude() {
        return lantitude;
    }

    public void setLantitude(double lantitude) {
        this.lantitude = lantitude;
    }

    public double getLangtude() {
        return langtude;
    }

    public void setLangtude(double langtude) {
        this.langtude = langtude;
    }

    public String getAdress() {
        return adress;
    }

    public void setAdress(String adress) {
        this.adress = adress;
    }
}
