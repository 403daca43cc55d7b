// Stand-in for the AMap SDK's SmoothMoveMarker (a map host, not rebuilt): a marker moved along the points over the total duration, which only the map renderer would draw.
package com.amap.api.maps.utils.overlay;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public class SmoothMoveMarker {

    public SmoothMoveMarker(AMap map) {
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
    }

    public void setPoints(List<LatLng> points) {
    }

    public void setTotalDuration(int seconds) {
    }

    public void startSmoothMove() {
    }
}
