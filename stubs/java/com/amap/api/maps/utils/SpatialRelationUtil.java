// Stand-in for the AMap SDK's SpatialRelationUtil (a map host, not rebuilt): the point of a line nearest to a given point, with the index of the vertex its segment starts at.
package com.amap.api.maps.utils;

import android.util.Pair;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;

import java.util.List;

public final class SpatialRelationUtil {
    private SpatialRelationUtil() {
    }

    public static Pair<Integer, LatLng> calShortestDistancePoint(List<LatLng> points, LatLng point) {
        Pair<Integer, LatLng> best = Pair.create(0, points.get(0));
        float bestDistance = AMapUtils.calculateLineDistance(point, points.get(0));
        // Longitudes are scaled by cos(latitude) so the projection is made in a locally flat plane.
        double k = Math.cos(Math.toRadians(point.latitude));
        for (int n = 0; n + 1 < points.size(); n++) {
            LatLng a = points.get(n), b = points.get(n + 1);
            double dx = (b.longitude - a.longitude) * k, dy = b.latitude - a.latitude;
            double length2 = dx * dx + dy * dy;
            double t = length2 == 0 ? 0
                    : ((point.longitude - a.longitude) * k * dx + (point.latitude - a.latitude) * dy) / length2;
            t = Math.max(0, Math.min(1, t));
            LatLng nearest = new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude));
            float distance = AMapUtils.calculateLineDistance(point, nearest);
            if (distance < bestDistance) {
                bestDistance = distance;
                best = Pair.create(n, nearest);
            }
        }
        return best;
    }
}
