// Stand-in for the AMap SDK's UiSettings (a map host, not rebuilt): the map's controls, which only the renderer would draw.
package com.amap.api.maps;

public final class UiSettings {

    public void setZoomControlsEnabled(boolean enabled) {
    }

    public void setLogoBottomMargin(int margin) {
    }

    /** No logo margin rate is set here, so every side reads 0. */
    public float getLogoMarginRate(int side) {
        return 0f;
    }
}
