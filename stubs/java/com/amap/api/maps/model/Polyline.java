// Stand-in for the AMap SDK (a map host, not rebuilt): a line on the map, which only the map renderer would draw.
package com.amap.api.maps.model;

import java.util.List;

public final class Polyline {

    public void setOptions(PolylineOptions options) {
    }

    public void setPoints(List<LatLng> points) {
    }
}
