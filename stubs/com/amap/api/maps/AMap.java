// Stand-in for AMap's map controller (com.amap.api.maps.AMap), whose native renderer can't load here: keeps the
// camera, markers and listeners and calls the listeners through the main looper; nothing is drawn.
package com.amap.api.maps;

import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CircleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;

import java.util.ArrayList;
import java.util.List;

public class AMap {
    public interface OnMarkerClickListener { boolean onMarkerClick(Marker marker); }
    public interface OnMapLoadedListener { void onMapLoaded(); }
    public interface OnMapClickListener { void onMapClick(LatLng latLng); }
    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);
        void onCameraChangeFinish(CameraPosition position);
    }
    public interface CancelableCallback {
        void onFinish();
        void onCancel();
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private final View view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private CameraPosition camera = new CameraPosition(new LatLng(39.90923, 116.397428), 10f, 0f, 0f);
    private boolean loaded, myLocationEnabled;
    private OnMarkerClickListener markerClickListener;
    private OnMapLoadedListener mapLoadedListener;
    private OnMapClickListener mapClickListener;
    private OnCameraChangeListener cameraChangeListener;
    private LocationSource locationSource;

    AMap(View view) {
        this.view = view;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    /**
     * Draws nothing and returns no Circle, unlike AMap, whose addCircle draws the circle and
     * returns a Circle that can be changed or removed.
     */
    public void addCircle(CircleOptions options) {
        // a circle is only drawn
    }

    public void clear() {
        markers.clear();
    }

    public void setOnMapLoadedListener(OnMapLoadedListener listener) {
        mapLoadedListener = listener;
        if (loaded) main.post(listener::onMapLoaded);
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        markerClickListener = listener;
    }

    public void setOnMapClickListener(OnMapClickListener listener) {
        mapClickListener = listener;
    }

    public void setOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraChangeListener = listener;
    }

    public void setLocationSource(LocationSource source) {
        locationSource = source;
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public CameraPosition getCameraPosition() {
        return camera;
    }

    public Projection getProjection() {
        return new Projection(camera, view.getWidth(), view.getHeight());
    }

    public void moveCamera(CameraUpdate update) {
        camera = update.applyTo(camera);
        CameraPosition moved = camera;
        main.post(() -> {
            if (cameraChangeListener == null) return;
            cameraChangeListener.onCameraChange(moved);
            cameraChangeListener.onCameraChangeFinish(moved);
        });
    }

    public void animateCamera(CameraUpdate update) {
        animateCamera(update, 250, null);
    }

    /**
     * The duration is ignored: the camera jumps in one step on a later main-looper turn and then
     * onFinish runs. AMap animates over the duration and can call onCancel if the animation is
     * interrupted.
     */
    public void animateCamera(CameraUpdate update, long durationMs, CancelableCallback callback) {
        main.post(() -> {
            moveCamera(update);
            if (callback != null) callback.onFinish();
        });
    }

    /**
     * The style is ignored and no location dot is ever shown, whereas AMap draws the dot with the
     * given style.
     */
    public void setMyLocationStyle(MyLocationStyle style) {
        // the my-location dot is only drawn
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationEnabled(boolean enabled) {
        if (enabled == myLocationEnabled) return;
        myLocationEnabled = enabled;
        LocationSource source = locationSource;
        if (source == null) return;
        // Locations delivered by the source are discarded here, whereas AMap moves its location
        // dot to each one.
        if (enabled) main.post(() -> source.activate(location -> { /* the dot is only drawn */ }));
        else source.deactivate();
    }

    void loaded() {
        loaded = true;
        if (mapLoadedListener != null) mapLoadedListener.onMapLoaded();
    }

    void dragBy(float dx, float dy) {
        double perDegree = Projection.pixelsPerDegree(camera.zoom);
        LatLng t = camera.target;
        camera = new CameraPosition(new LatLng(t.latitude + dy / perDegree, t.longitude - dx / perDegree),
                camera.zoom, camera.tilt, camera.bearing);
        if (cameraChangeListener != null) cameraChangeListener.onCameraChange(camera);
    }

    void dragEnd() {
        if (cameraChangeListener != null) cameraChangeListener.onCameraChangeFinish(camera);
    }

    void tap(float x, float y) {
        Projection projection = getProjection();
        float reach = 24 * view.getResources().getDisplayMetrics().density;
        for (int i = markers.size() - 1; i >= 0; i--) {
            Marker marker = markers.get(i);
            Point p = projection.toScreenLocation(marker.getPosition());
            if (marker.isVisible() && Math.abs(p.x - x) <= reach && Math.abs(p.y - y) <= reach) {
                if (markerClickListener != null) markerClickListener.onMarkerClick(marker);
                return;
            }
        }
        if (mapClickListener != null) mapClickListener.onMapClick(projection.fromScreenLocation(new Point((int) x, (int) y)));
    }
}
