// Stand-in for AMap's search result page (com.amap.api.services.poisearch.PoiResult), which no registry serves.
package com.amap.api.services.poisearch;

import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiResult {

    private final ArrayList<PoiItem> pois;

    PoiResult(ArrayList<PoiItem> pois) {
        this.pois = pois;
    }

    /** The places of the asked page, nearest first when the search had a bound. */
    public ArrayList<PoiItem> getPois() {
        return pois;
    }
}
