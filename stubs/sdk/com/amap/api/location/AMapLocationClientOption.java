/*
 * Stand-in for the AMap location SDK (not served here): the location request. The stand-in uses
 * onceLocation, interval and needAddress; the other settings change nothing.
 */
package com.amap.api.location;

public class AMapLocationClientOption {

    public enum AMapLocationMode {
        Hight_Accuracy
    }

    public enum AMapLocationProtocol {
        HTTP
    }

    long interval = 2000;
    boolean needAddress = true;
    boolean onceLocation;

    public static void setLocationProtocol(AMapLocationProtocol p) {
    }

    public AMapLocationClientOption setLocationMode(AMapLocationMode mode) {
        return this;
    }

    public AMapLocationClientOption setGpsFirst(boolean first) {
        return this;
    }

    public AMapLocationClientOption setHttpTimeOut(long ms) {
        return this;
    }

    /** Milliseconds between fixes when not onceLocation. */
    public AMapLocationClientOption setInterval(long ms) {
        interval = ms;
        return this;
    }

    /** With an address the fix carries the city. */
    public AMapLocationClientOption setNeedAddress(boolean need) {
        needAddress = need;
        return this;
    }

    /** One fix per startLocation. */
    public AMapLocationClientOption setOnceLocation(boolean once) {
        onceLocation = once;
        return this;
    }

    public AMapLocationClientOption setOnceLocationLatest(boolean latest) {
        return this;
    }
}
