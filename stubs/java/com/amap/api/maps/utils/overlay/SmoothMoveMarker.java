// Stand-in for the AMap SDK's SmoothMoveMarker (a map host, not rebuilt): a marker moved along the points at an even speed over the total duration.
package com.amap.api.maps.utils.overlay;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;

import java.util.ArrayList;
import java.util.List;

public class SmoothMoveMarker {
    private final Marker marker;
    private final List<LatLng> points = new ArrayList<>();
    private long durationMs = 10000;
    private ValueAnimator animator;

    public SmoothMoveMarker(AMap map) {
        marker = map.addMarker(new MarkerOptions());
    }

    public void setDescriptor(BitmapDescriptor descriptor) {
        marker.setIcon(descriptor);
    }

    public void setPoints(List<LatLng> points) {
        this.points.clear();
        this.points.addAll(points);
        if (!points.isEmpty()) marker.setPosition(points.get(0));
    }

    /** Seconds for the whole way. */
    public void setTotalDuration(int seconds) {
        durationMs = seconds * 1000L;
    }

    public void startSmoothMove() {
        if (animator != null) animator.cancel();
        if (points.size() < 2) return;
        final float[] lengths = new float[points.size() - 1];
        float total = 0;
        for (int n = 0; n < lengths.length; n++) {
            lengths[n] = AMapUtils.calculateLineDistance(points.get(n), points.get(n + 1));
            total += lengths[n];
        }
        animator = ValueAnimator.ofFloat(0, total);
        animator.setDuration(durationMs);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            float left = (float) animation.getAnimatedValue();
            int n = 0;
            while (n < lengths.length - 1 && left > lengths[n]) left -= lengths[n++];
            float t = lengths[n] == 0 ? 1 : Math.min(1, left / lengths[n]);
            LatLng a = points.get(n), b = points.get(n + 1);
            marker.setPosition(new LatLng(a.latitude + t * (b.latitude - a.latitude), a.longitude + t * (b.longitude - a.longitude)));
        });
        animator.start();
    }
}
