// Stand-in for AMap's MyLocationStyle (com.amap.api.maps.model): the my-location dot is only drawn.
package com.amap.api.maps.model;

public class MyLocationStyle {
    public MyLocationStyle myLocationIcon(BitmapDescriptor icon) { return this; }
    public MyLocationStyle radiusFillColor(int color) { return this; }
    public MyLocationStyle strokeWidth(float width) { return this; }
    public MyLocationStyle anchor(float u, float v) { return this; }
    public MyLocationStyle myLocationType(int type) { return this; }
    public MyLocationStyle showMyLocation(boolean show) { return this; }
}
