// Stand-in for AMap's MarkerOptions (com.amap.api.maps.model): icon, anchor and dragging are only drawn.
package com.amap.api.maps.model;

public final class MarkerOptions {
    LatLng position;
    String title, snippet;
    boolean visible = true;

    public MarkerOptions position(LatLng position) { this.position = position; return this; }
    public MarkerOptions title(String title) { this.title = title; return this; }
    public MarkerOptions snippet(String snippet) { this.snippet = snippet; return this; }
    public MarkerOptions visible(boolean visible) { this.visible = visible; return this; }
    public MarkerOptions anchor(float u, float v) { return this; }
    public MarkerOptions icon(BitmapDescriptor icon) { return this; }
    public MarkerOptions draggable(boolean draggable) { return this; }
}
