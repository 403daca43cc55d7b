// Stand-in for the AMap SDK (a map host, not rebuilt): the bounds a camera move fits, which only the map renderer would use.
package com.amap.api.maps.model;

public final class LatLngBounds {

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        public Builder include(LatLng point) {
            return this;
        }

        public LatLngBounds build() {
            return new LatLngBounds();
        }
    }
}
