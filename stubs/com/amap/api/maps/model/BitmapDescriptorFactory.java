// Stand-in for AMap's BitmapDescriptorFactory (com.amap.api.maps.model).
package com.amap.api.maps.model;

public final class BitmapDescriptorFactory {
    /**
     * Ignores resId, unlike AMap, which loads that drawable.
     */
    public static BitmapDescriptor fromResource(int resId) {
        return new BitmapDescriptor();
    }
}
