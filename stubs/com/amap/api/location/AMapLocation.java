// Stand-in for AMap location SDK's AMapLocation (com.amap.api.location): an Android Location plus AMap's error
// code (0 located, 12 no location permission, 13 no location); no geocoding server, so the address parts are empty.
package com.amap.api.location;

import android.location.Location;

public class AMapLocation extends Location {
    private final int errorCode;

    AMapLocation(Location location, int errorCode) {
        super(location);
        this.errorCode = errorCode;
    }

    public int getErrorCode() { return errorCode; }
    /**
     * Always empty here; AMap fills it when addresses are requested.
     */
    public String getCity() { return ""; }
    public String getAdCode() { return ""; }
    public String getDistrict() { return ""; }
    public String getStreet() { return ""; }
    public String getStreetNum() { return ""; }
    public String getAoiName() { return ""; }
    public String getPoiName() { return ""; }
}
