// Stand-in for AMap search SDK's GeocodeSearch (com.amap.api.services.geocoder), which needs AMap's geo server:
// a reverse geocode answers, through the main looper, the query's coordinates formatted as text.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import java.util.Locale;

public class GeocodeSearch {
    public static final String AMAP = "autonavi";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);
        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public void getFromLocationAsyn(RegeocodeQuery query) {
        String text = String.format(Locale.US, "%.6f,%.6f", query.point.getLatitude(), query.point.getLongitude());
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRegeocodeSearched(new RegeocodeResult(new RegeocodeAddress(text)), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
