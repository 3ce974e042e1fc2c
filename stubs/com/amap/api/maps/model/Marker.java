// Stand-in for AMap's Marker (com.amap.api.maps.model): a position (or a pinned screen pixel) on the stand-in map.
package com.amap.api.maps.model;

import android.graphics.Point;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.animation.TranslateAnimation;

public final class Marker {
    private final AMap map;
    private final boolean visible, hasInfo;
    private LatLng position;
    private Point pixels;
    private TranslateAnimation animation;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        position = options.position != null ? options.position : map.getCameraPosition().target;
        visible = options.visible;
        hasInfo = options.title != null || options.snippet != null;
    }

    public LatLng getPosition() {
        return pixels != null ? map.getProjection().fromScreenLocation(pixels) : position;
    }

    public void setPositionByPixels(int x, int y) {
        pixels = new Point(x, y);
    }

    public void setZIndex(float zIndex) {
        // drawing order only
    }

    public boolean isVisible() {
        return visible;
    }

    public void setAnimation(TranslateAnimation animation) {
        this.animation = animation;
    }

    public void startAnimation() {
        if (animation == null) return;
        LatLng end = animation.endFrom(getPosition());
        if (pixels != null) pixels = map.getProjection().toScreenLocation(end);
        else position = end;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void showInfoWindow() {
        infoWindowShown = hasInfo;
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }
}
