// Stand-in for AMap's BitmapDescriptor (com.amap.api.maps.model): an icon, which nothing here draws.
package com.amap.api.maps.model;

public final class BitmapDescriptor {
    BitmapDescriptor() {
    }
}
