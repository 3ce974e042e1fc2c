// Stand-in for AMap search SDK's PoiItem (com.amap.api.services.core): a place, parcelable as in the SDK.
package com.amap.api.services.core;

import android.os.Parcel;
import android.os.Parcelable;

public class PoiItem implements Parcelable {
    private final LatLonPoint latLonPoint;
    private final String title, snippet, provinceCode, provinceName, cityName, adName, adCode;

    /**
     * An item can only be built from a Parcel here. The SDK's PoiItem also has a public
     * constructor that takes an id, point, title and snippet, and it carries more fields.
     */
    private PoiItem(Parcel in) {
        latLonPoint = new LatLonPoint(in.readDouble(), in.readDouble());
        title = in.readString();
        snippet = in.readString();
        provinceCode = in.readString();
        provinceName = in.readString();
        cityName = in.readString();
        adName = in.readString();
        adCode = in.readString();
    }

    public static final Creator<PoiItem> CREATOR = new Creator<PoiItem>() {
        public PoiItem createFromParcel(Parcel in) { return new PoiItem(in); }
        public PoiItem[] newArray(int size) { return new PoiItem[size]; }
    };

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeDouble(latLonPoint.getLatitude());
        out.writeDouble(latLonPoint.getLongitude());
        for (String s : new String[]{title, snippet, provinceCode, provinceName, cityName, adName, adCode}) out.writeString(s);
    }

    @Override
    public int describeContents() { return 0; }

    public LatLonPoint getLatLonPoint() { return latLonPoint; }
    public String getTitle() { return title; }
    public String getSnippet() { return snippet; }
    public String getProvinceCode() { return provinceCode; }
    public String getProvinceName() { return provinceName; }
    public String getCityName() { return cityName; }
    public String getAdName() { return adName; }
    public String getAdCode() { return adCode; }
}
