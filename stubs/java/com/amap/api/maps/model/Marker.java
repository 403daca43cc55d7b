// Stand-in for the AMap SDK (a map host, not rebuilt): a marker with its title and attached object; position, icon and info window only concern the map renderer.
package com.amap.api.maps.model;

public final class Marker {
    private String title;
    private Object object;

    public Marker(MarkerOptions options) {
        title = options.title;
    }

    public void setPosition(LatLng position) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setIcon(BitmapDescriptor icon) {
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public Object getObject() {
        return object;
    }

    public void setInfoWindowEnable(boolean enable) {
    }

    public void showInfoWindow() {
    }
}
