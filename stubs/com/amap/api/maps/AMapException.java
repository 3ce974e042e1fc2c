// Stand-in for AMap's AMapException (com.amap.api.maps).
package com.amap.api.maps;

public class AMapException extends Exception {
}
