/*
 * Supplies custom info windows for AMap markers: a marker with an empty title gets null, and any
 * other marker gets a single, lazily inflated item_map_infowindow view filled with its title.
 */
package com.melmetro.uservices.mvp.partworkbench.view.map;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.melmetro.uservices.R;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    View infoWindowView = null;
    private Context context;
    public MarkerInfoWindowAdapter(Context context) {
        this.context=context;
    }
    @Override
    public View getInfoWindow(Marker marker) {
        if (TextUtils.isEmpty(marker.getTitle())) {
            return null;
        }
        // One view is inflated on first use and then reused, so each call overwrites the text
        // shown for the previous marker.
        if (infoWindowView == null) {
            infoWindowView = LayoutInflater.from(context)
                    .inflate(R.layout.item_map_infowindow, null);
        }
        TextView map_tx=(TextView)infoWindowView.findViewById(R.id.map_tx);
        map_tx.setText(marker.getTitle());
        marker.showInfoWindow();
        return infoWindowView;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
