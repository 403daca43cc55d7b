// Stand-in for the AMap search SDK (AMap's POI servers, not reachable): a search that answers, on the main thread, with code 1000 and no places.
package com.amap.api.services.poisearch;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;

import java.util.ArrayList;

public class PoiSearch {
    private OnPoiSearchListener listener;

    public PoiSearch(Context context, Query query) {
    }

    public interface OnPoiSearchListener {
        void onPoiSearched(PoiResult result, int code);

        void onPoiItemSearched(PoiItem item, int code);
    }

    public static class Query {
        public Query(String keyword, String type, String city) {
        }

        public void setPageSize(int size) {
        }

        public void setPageNum(int num) {
        }
    }

    public static class SearchBound {
        public SearchBound(LatLonPoint center, int radiusMeters) {
        }
    }

    /**
     * The bound is ignored in this stub; the real SDK limits the search to it.
     */
    public void setBound(SearchBound bound) {
    }

    public void setOnPoiSearchListener(OnPoiSearchListener listener) {
        this.listener = listener;
    }

    /** Answers later on the main thread, so a listener set after this call still hears it. */
    public void searchPOIAsyn() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onPoiSearched(new PoiResult(new ArrayList<>()), 1000);
        });
    }
}
