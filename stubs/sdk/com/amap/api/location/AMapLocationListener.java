/*
 * Stand-in for the AMap location SDK (not served here): receives the fixes of AMapLocationClient.
 */
package com.amap.api.location;

public interface AMapLocationListener {

    /** On the main thread. */
    void onLocationChanged(AMapLocation location);
}
