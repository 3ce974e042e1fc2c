// Stand-in for AMap location SDK's AMapLocationClientOption (com.amap.api.location): once/interval drive the
// stand-in client; the other options only record.
package com.amap.api.location;

public class AMapLocationClientOption {
    /**
     * Only high-accuracy mode exists here, whereas the SDK's enum also has Battery_Saving and
     * Device_Sensors.
     */
    public enum AMapLocationMode { Hight_Accuracy }

    private AMapLocationMode locationMode = AMapLocationMode.Hight_Accuracy;
    private boolean needAddress = true, onceLocation, wifiActiveScan = true, mockEnable = true, locationCacheEnable = true;
    private long interval = 2000, httpTimeOut = 30000;

    public AMapLocationMode getLocationMode() { return locationMode; }
    public void setLocationMode(AMapLocationMode mode) { locationMode = mode; }
    public boolean isNeedAddress() { return needAddress; }
    public void setNeedAddress(boolean need) { needAddress = need; }
    public boolean isOnceLocation() { return onceLocation; }
    public void setOnceLocation(boolean once) { onceLocation = once; }
    public boolean isWifiActiveScan() { return wifiActiveScan; }
    public void setWifiActiveScan(boolean scan) { wifiActiveScan = scan; }
    public boolean isMockEnable() { return mockEnable; }
    public void setMockEnable(boolean enable) { mockEnable = enable; }
    public boolean isLocationCacheEnable() { return locationCacheEnable; }
    public void setLocationCacheEnable(boolean enable) { locationCacheEnable = enable; }
    public long getInterval() { return interval; }
    public void setInterval(long ms) { interval = ms; }
    public long getHttpTimeOut() { return httpTimeOut; }
    public void setHttpTimeOut(long ms) { httpTimeOut = ms; }
}
