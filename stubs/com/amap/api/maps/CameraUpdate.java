// Stand-in for AMap's CameraUpdate (com.amap.api.maps): a change of camera target and/or zoom.
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public final class CameraUpdate {
    private final LatLng target; // null: keep the target
    private final float zoom;    // NaN: keep the zoom

    CameraUpdate(LatLng target, float zoom) {
        this.target = target;
        this.zoom = zoom;
    }

    CameraPosition applyTo(CameraPosition c) {
        float z = Float.isNaN(zoom) ? c.zoom : Math.max(3f, Math.min(20f, zoom));
        return new CameraPosition(target != null ? target : c.target, z, c.tilt, c.bearing);
    }
}
