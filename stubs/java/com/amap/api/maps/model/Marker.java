// Stand-in for the AMap SDK (a map host, not rebuilt): a marker on the map with its position, title, icon, attached object and info-window switch.
package com.amap.api.maps.model;

public final class Marker {
    private LatLng position;
    private String title;
    private BitmapDescriptor icon;
    private Object object;
    private boolean infoWindowEnable;

    public Marker(MarkerOptions options) {
        position = options.position;
        title = options.title;
        icon = options.icon;
        infoWindowEnable = options.infoWindowEnable;
    }

    public void setPosition(LatLng position) {
        this.position = position;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setInfoWindowEnable(boolean enable) {
        infoWindowEnable = enable;
    }

    /** Drawing the info window (through the map's InfoWindowAdapter) is the map renderer's work, which this stand-in has not. */
    public void showInfoWindow() {
    }
}
