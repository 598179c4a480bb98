/*
 * Lazily created shared holder for the device's city name and IP address. Both start null and
 * change only when callers use the setters.
 */
package com.bradaza.gcframework.global;

public class GCGlobalDeviceInfo {


    private static GCGlobalDeviceInfo instance = null;
    private String cityName;
    private String gcIPAddress;

    /**
     * Synchronized so concurrent first calls share one instance.
     */
    public static synchronized GCGlobalDeviceInfo getInstance() {
        if (instance == null) {
            instance = new GCGlobalDeviceInfo();
        }
        return instance;
    }

    GCGlobalDeviceInfo() {
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getGCIPAddress() {
        return gcIPAddress;
    }

    public void setGCIPAddress(String IPAddress) {
        this.gcIPAddress = IPAddress;
    }

}
