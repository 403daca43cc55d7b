// Stand-in for the AMap SDK (a map host, not rebuilt): camera moves to a point, a zoom level, or the centre of bounds.
package com.amap.api.maps;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public final class CameraUpdateFactory {
    private CameraUpdateFactory() {
    }

    public static CameraUpdate changeLatLng(LatLng target) {
        return new CameraUpdate(target, Float.NaN);
    }

    public static CameraUpdate zoomTo(float zoom) {
        return new CameraUpdate(null, zoom);
    }

    /** Centres the bounds; the zoom that fits them with the padding needs the renderer's projection. */
    public static CameraUpdate newLatLngBounds(LatLngBounds bounds, int padding) {
        LatLng target = bounds.southwest == null ? null : new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
        return new CameraUpdate(target, Float.NaN);
    }
}
