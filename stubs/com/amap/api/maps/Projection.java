// Stand-in for AMap's Projection (com.amap.api.maps): a linear mapping between LatLng and view pixels around the camera.
package com.amap.api.maps;

import android.graphics.Point;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class Projection {
    private final CameraPosition camera;
    private final int width, height;

    Projection(CameraPosition camera, int width, int height) {
        this.camera = camera;
        this.width = width;
        this.height = height;
    }

    static double pixelsPerDegree(float zoom) {
        return 256 * Math.pow(2, zoom) / 360;
    }

    public Point toScreenLocation(LatLng latLng) {
        // Latitude maps linearly here, unlike AMap's Mercator projection.
        double s = pixelsPerDegree(camera.zoom);
        return new Point((int) Math.round(width / 2.0 + (latLng.longitude - camera.target.longitude) * s),
                (int) Math.round(height / 2.0 - (latLng.latitude - camera.target.latitude) * s));
    }

    public LatLng fromScreenLocation(Point point) {
        double s = pixelsPerDegree(camera.zoom);
        return new LatLng(camera.target.latitude - (point.y - height / 2.0) / s,
                camera.target.longitude + (point.x - width / 2.0) / s);
    }
}
