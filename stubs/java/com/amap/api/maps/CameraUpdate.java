// Stand-in for the AMap SDK (a map host, not rebuilt): a camera move, which only the map renderer would make.
package com.amap.api.maps;

public final class CameraUpdate {
}
