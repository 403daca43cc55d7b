// Stand-in for the AMap location SDK (a location device, not rebuilt): hears each location or location error.
package com.amap.api.location;

public interface AMapLocationListener {
    void onLocationChanged(AMapLocation location);
}
