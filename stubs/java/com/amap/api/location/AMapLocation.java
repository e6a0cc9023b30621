/*
 * Stand-in for the AMap location SDK (not served by any registry): one location result. Error
 * code 0 is a fix; any other code means none could be had, and then the place fields are empty
 * and the coordinates 0.
 */
package com.amap.api.location;

public class AMapLocation {

    private final int errorCode;
    private final String errorInfo;
    private final String province;
    private final String city;
    private final String address;
    private final double latitude;
    private final double longitude;

    AMapLocation(int errorCode, String errorInfo) {
        this.errorCode = errorCode;
        this.errorInfo = errorInfo;
        this.province = "";
        this.city = "";
        this.address = "";
        this.latitude = 0;
        this.longitude = 0;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorInfo() {
        return errorInfo;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getAddress() {
        return address;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }
}
