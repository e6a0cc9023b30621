/*
 * Stand-in for the AMap search SDK (not served by any registry): no place database is rebuilt
 * here, so a search answers the typed place where it was asked for: one PoiItem titled with the
 * keyword, its snippet the query's city followed by the keyword, at the centre of the search
 * bound (the map's centre); an empty keyword or a search without a bound finds nothing. The answer
 * is posted to the main thread with result code 1000 (success).
 */
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {

    private static final int CODE_SUCCESS = 1000;

    public interface OnPoiSearchListener {

        void onPoiSearched(PoiResult result, int resultCode);
    }

    /** What to search for: a keyword, a category (not used here) and a city (may be ""). */
    public static class Query {

        private final String keyword;
        private final String city;

        public Query(String keyword, String category, String city) {
            this.keyword = keyword;
            this.city = city;
        }
    }

    /** Where to search: round a centre point, within a radius in metres. */
    public static class SearchBound {

        private final LatLonPoint center;

        public SearchBound(LatLonPoint center, int radiusInMeters) {
            this.center = center;
        }
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Query query;
    private SearchBound bound;
    private OnPoiSearchListener listener;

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
        final ArrayList<PoiItem> pois = new ArrayList<>();
        String keyword = query == null || query.keyword == null ? "" : query.keyword.trim();
        if (!TextUtils.isEmpty(keyword) && bound != null && bound.center != null) {
            String city = query.city == null ? "" : query.city.trim();
            pois.add(new PoiItem(keyword, city + keyword, bound.center));
        }
        final OnPoiSearchListener target = listener;
        if (target == null) {
            return;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                target.onPoiSearched(new PoiResult(pois), CODE_SUCCESS);
            }
        });
    }
}
