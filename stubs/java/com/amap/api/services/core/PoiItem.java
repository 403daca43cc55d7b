// Stand-in for the AMap search SDK (AMap's POI servers, not reachable): what the code reads of a found place; the stand-in search finds none.
package com.amap.api.services.core;

public interface PoiItem {
    String getTitle();

    LatLonPoint getLatLonPoint();

    String getProvinceName();

    String getCityName();

    String getAdName();

    String getAdCode();

    String getSnippet();
}
