// Stand-in for the AMap SDK (a map host, not rebuilt): a line on the map, redrawn from new options.
package com.amap.api.maps.model;

public final class Polyline {
    private PolylineOptions options;

    public Polyline(PolylineOptions options) {
        this.options = options;
    }

    public void setOptions(PolylineOptions options) {
        this.options = options;
    }
}
