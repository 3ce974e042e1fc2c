// Stand-in for AMap's MapView (com.amap.api.maps), whose native renderer can't load here: a plain FrameLayout
// that draws no tiles; drags move the camera and taps click markers or the map.
package com.amap.api.maps;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;

public class MapView extends FrameLayout {
    private static final String CAMERA = "com.amap.api.maps.camera";
    private AMap map;
    private float lastX, lastY;
    private boolean dragged;

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AMap getMap() {
        if (map == null) map = new AMap(this);
        return map;
    }

    public void onCreate(Bundle state) {
        double[] c = state == null ? null : state.getDoubleArray(CAMERA);
        if (c != null) getMap().moveCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(c[0], c[1]), (float) c[2]));
        new Handler(Looper.getMainLooper()).post(getMap()::loaded);
    }

    public void onResume() {
        // nothing is drawn, so there is nothing to resume
    }

    public void onPause() {
        // nothing is drawn, so there is nothing to pause
    }

    public void onDestroy() {
        // nothing is drawn, so there is nothing to release
    }

    public void onSaveInstanceState(Bundle out) {
        CameraPosition c = getMap().getCameraPosition();
        out.putDoubleArray(CAMERA, new double[]{c.target.latitude, c.target.longitude, c.zoom});
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // Pinch zoom is not handled, unlike AMap's map view.
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                dragged = false;
                break;
            case MotionEvent.ACTION_MOVE:
                if (getMap().getUiSettings().isScrollGesturesEnabled()) {
                    getMap().dragBy(e.getX() - lastX, e.getY() - lastY);
                    dragged = true;
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragged) getMap().dragEnd();
                else getMap().tap(e.getX(), e.getY());
                break;
        }
        lastX = e.getX();
        lastY = e.getY();
        return true;
    }
}
