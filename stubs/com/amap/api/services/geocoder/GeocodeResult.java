// Stand-in for AMap search SDK's GeocodeResult (com.amap.api.services.geocoder); never produced here.
package com.amap.api.services.geocoder;

public class GeocodeResult {
    private GeocodeResult() {
    }
}
