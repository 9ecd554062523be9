/*
 * Stand-in for the AMap location SDK (not served here): one location fix. Error code 0 = a fix.
 */
package com.amap.api.location;

public class AMapLocation {

    private final String city;
    private final double latitude;
    private final double longitude;
    private final int errorCode;
    private final String errorInfo;

    AMapLocation(String city, double latitude, double longitude, int errorCode, String errorInfo) {
        this.city = city;
        this.latitude = latitude;
        this.longitude = longitude;
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    /** The city of the reverse-geocoded address (asked for with setNeedAddress). */
    public String getCity() {
        return city;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    @Override
    public String toString() {
        return "city=" + city + "#latitude=" + latitude + "#longitude=" + longitude
                + "#errorCode=" + errorCode + "#errorInfo=" + errorInfo;
    }
}
