/*
 * Carries one picker result to whoever listens. Every field is set once in the constructor and
 * only read back through getters, so a receiver checks getType first to learn which of the other
 * fields hold data.
 */
package com.norlatro.zhcccus.Event;

/**
 * Choice made on the label or location picker. type 0: a label (name, typeId); type 1: a place
 * (name, longitude, latitude). The name "不显示" means none.
 */
public class selectLabelEvent {
    private int type;
    private String name;
    private String typeId;
    /**
     * Coordinates stay text exactly as the picker passed them; nothing here parses or range-checks
     * them.
     */
    private String longitude;
    private String latitude;

    public selectLabelEvent(int type, String name, String typeId, String longitude, String latitude) {
        this.type = type;
        this.name = name;
        this.typeId = typeId;
        this.longitude = longitude;
        this.latitude = latitude;
    }

    public int getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public String getTypeId() {
        return typeId;
    }

    public String getLongitude() {
        return longitude;
    }

    public String getLatitude() {
        return latitude;
    }
}
