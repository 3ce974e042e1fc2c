// Stand-in for AMap's CircleOptions (com.amap.api.maps.model): a circle is only drawn.
package com.amap.api.maps.model;

public final class CircleOptions {
    public CircleOptions radius(double radius) {
        return this;
    }
}
