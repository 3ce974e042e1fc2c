// Stand-in for AMap search SDK's RegeocodeAddress (com.amap.api.services.geocoder): with no geo server the address
// is the coordinates as text and the divisions are empty.
package com.amap.api.services.geocoder;

public class RegeocodeAddress {
    private final String formatAddress;

    RegeocodeAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getFormatAddress() { return formatAddress; }
    public String getProvince() { return ""; }
    public String getCity() { return ""; }
    public String getDistrict() { return ""; }
    public String getAdCode() { return ""; }
    public String getTowncode() { return ""; }
}
