// Stand-in for AMap's TranslateAnimation (com.amap.api.maps.model.animation): no frames are drawn, the marker
// jumps to where the animation ends.
package com.amap.api.maps.model.animation;

import android.view.animation.Interpolator;

import com.amap.api.maps.model.LatLng;

public class TranslateAnimation {
    private final LatLng target;
    private Interpolator interpolator;

    public TranslateAnimation(LatLng target) {
        this.target = target;
    }

    public void setInterpolator(Interpolator interpolator) {
        this.interpolator = interpolator;
    }

    public void setDuration(long durationMs) {
        // no frames are drawn
    }

    public LatLng endFrom(LatLng start) {
        float f = interpolator == null ? 1f : interpolator.getInterpolation(1f);
        return new LatLng(start.latitude + (target.latitude - start.latitude) * f,
                start.longitude + (target.longitude - start.longitude) * f);
    }
}
