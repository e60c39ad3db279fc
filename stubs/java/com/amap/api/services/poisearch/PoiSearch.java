// Stand-in for AMap's place search (com.amap.api.services.poisearch.PoiSearch), which no registry serves.
// Searches the places of a data file: the file named by the setting (Java system property) amap.pois, else
// amap/pois.json on the class path (stubs/amap/pois.json), a JSON array of {title, snippet, type, province, city,
// district, lat, lng}. A place matches when the keyword is empty or in its title, snippet or type; the type, when
// given, is in its type; the city, when given, names the same city; and, with a bound, it lies within the radius
// (then nearest first). searchPOIAsyn() searches on a worker thread and reports the asked page on the main thread
// with code SUCCESS (1000), or an empty page and ERROR_DATA when the file cannot be read.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class PoiSearch {

    public static final int SUCCESS = 1000;
    public static final int ERROR_DATA = 1900;

    private static final String TAG = "PoiSearch";

    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

    /**
     * The context is ignored and no API key is needed here, unlike AMap's PoiSearch, which sends
     * each query to AMap's online search service.
     */
    public PoiSearch(Context context, Query query) {
        this.query = query;
    }

    public void setBound(SearchBound bound) {
        this.bound = bound;
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    public void searchPOIAsyn() {
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                PoiResult result;
                int code;
                try {
                    result = new PoiResult(search(loadPlaces()));
                    code = SUCCESS;
                } catch (Exception e) {
                    Log.e(TAG, "cannot read the places", e);
                    result = new PoiResult(new ArrayList<PoiItem>());
                    code = ERROR_DATA;
                }
                final PoiResult r = result;
                final int c = code;
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) listener.onPoiSearched(r, c);
                    }
                });
            }
        }, "poi-search").start();
    }

    private ArrayList<PoiItem> search(List<PoiItem> places) {
        String keyword = lower(query.keyword);
        String type = lower(query.type);
        String city = lower(query.city);
        List<PoiItem> found = new ArrayList<>();
        final Map<PoiItem, Double> distances = new IdentityHashMap<>();
        for (PoiItem p : places) {
            if (!keyword.isEmpty() && !lower(p.getTitle()).contains(keyword) && !lower(p.getSnippet()).contains(keyword)
                    && !lower(p.getTypeDes()).contains(keyword)) continue;
            if (!type.isEmpty() && !lower(p.getTypeDes()).contains(type)) continue;
            // A given city drops every place outside it in this stub; in AMap the city only steers
            // the results unless the query's city limit is turned on, which this stub's Query
            // cannot do.
            if (!city.isEmpty() && !sameCity(city, lower(p.getCityName()))) continue;
            if (bound != null) {
                double d = distance(bound.center, p.getLatLonPoint());
                if (d > bound.radius) continue;
                distances.put(p, d);
            }
            found.add(p);
        }
        if (bound != null) {
            Collections.sort(found, new Comparator<PoiItem>() {
                @Override
                public int compare(PoiItem a, PoiItem b) {
                    return Double.compare(distances.get(a), distances.get(b));
                }
            });
        }
        int size = query.pageSize > 0 ? query.pageSize : 20;
        int from = (Math.max(1, query.pageNum) - 1) * size;
        ArrayList<PoiItem> page = new ArrayList<>();
        for (int i = from; i < found.size() && i < from + size; i++) {
            page.add(found.get(i));
        }
        return page;
    }

    /** "武汉" and "武汉市" are the same city. */
    private static boolean sameCity(String asked, String city) {
        return !city.isEmpty() && (city.contains(asked) || asked.contains(city));
    }

    private static String lower(String s) {
        return s == null ? "" : s.trim().toLowerCase(Locale.ROOT);
    }

    /** Great-circle distance in metres. */
    private static double distance(LatLonPoint a, LatLonPoint b) {
        double lat1 = Math.toRadians(a.getLatitude()), lat2 = Math.toRadians(b.getLatitude());
        double dLat = lat2 - lat1, dLng = Math.toRadians(b.getLongitude() - a.getLongitude());
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return 2 * 6371000.0 * Math.asin(Math.min(1, Math.sqrt(h)));
    }

    private static List<PoiItem> loadPlaces() throws Exception {
        String path = System.getProperty("amap.pois");
        InputStream in = path != null && !path.isEmpty() ? new FileInputStream(path)
                : PoiSearch.class.getClassLoader().getResourceAsStream("amap/pois.json");
        if (in == null) {
            throw new IOException("amap/pois.json is not on the class path and amap.pois is not set");
        }
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                bytes.write(buffer, 0, n);
            }
        } finally {
            in.close();
        }
        JSONArray array = new JSONArray(bytes.toString("UTF-8"));
        List<PoiItem> places = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            JSONObject o = array.getJSONObject(i);
            places.add(new PoiItem(o.getString("title"), o.optString("snippet"), o.optString("province"),
                    o.optString("city"), o.optString("district"), o.optString("type"),
                    new LatLonPoint(o.getDouble("lat"), o.getDouble("lng"))));
        }
        return places;
    }

    /** What to look for: a keyword, a kind of place and a city (each may be empty), and which page. */
    public static class Query {

        private final String keyword;
        private final String type;
        private final String city;
        private int pageSize = 20;
        private int pageNum = 1;

        public Query(String keyword, String type, String city) {
            this.keyword = keyword;
            this.type = type;
            this.city = city;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        /** Pages count from 1. */
        public void setPageNum(int pageNum) {
            this.pageNum = pageNum;
        }
    }

    /** A circle around a point; radius in metres. */
    public static class SearchBound {

        private final LatLonPoint center;
        private final int radius;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
            this.radius = radiusInMeters;
        }
    }

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }
}
