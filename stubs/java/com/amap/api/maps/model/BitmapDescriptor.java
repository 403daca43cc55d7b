// Stand-in for the AMap SDK (a map host, not rebuilt): a marker or line image, which only the map renderer would draw.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
}
