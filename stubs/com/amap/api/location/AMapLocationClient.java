// Stand-in for AMap location SDK's AMapLocationClient (com.amap.api.location), which needs AMap's positioning
// servers: reports Android's last known location (GPS, then network provider) through the main looper.
package com.amap.api.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

public class AMapLocationClient {
    private static boolean privacyShown, privacyAgreed; // recorded only
    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable report = this::report;
    private final Context context;
    private AMapLocationListener listener;
    private AMapLocationClientOption option = new AMapLocationClientOption();

    public AMapLocationClient(Context context) {
        this.context = context;
    }

    public static void updatePrivacyShow(Context context, boolean isContains, boolean isShow) {
        privacyShown = isContains && isShow;
    }

    public static void updatePrivacyAgree(Context context, boolean isAgree) {
        privacyAgreed = isAgree;
    }

    public void setLocationListener(AMapLocationListener listener) {
        this.listener = listener;
    }

    public void setLocationOption(AMapLocationClientOption option) {
        this.option = option;
    }

    public void startLocation() {
        main.removeCallbacks(report);
        main.post(report);
    }

    public void stopLocation() {
        main.removeCallbacks(report);
    }

    public void onDestroy() {
        stopLocation();
        listener = null;
    }

    private void report() {
        AMapLocation result;
        try {
            LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            // Only the last known fix is read, unlike AMap, which takes a new one.
            Location last = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (last == null) last = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            result = last != null ? new AMapLocation(last, 0) : new AMapLocation(new Location("lbs"), 13);
        } catch (SecurityException e) {
            result = new AMapLocation(new Location("lbs"), 12);
        }
        if (!option.isOnceLocation()) main.postDelayed(report, option.getInterval());
        if (listener != null) listener.onLocationChanged(result);
    }
}
