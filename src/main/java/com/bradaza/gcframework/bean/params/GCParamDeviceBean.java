/*
 * Holds a snapshot of details for one device, covering network and SIM data, as Strings and
 * Boolean flags. Setters store values as given and getters return them as stored, with no checks
 * and no derived values. GCParamCrashBean carries one instance through setDeviceBean and
 * getDeviceBean, so this object travels inside a crash report.
 */
package com.bradaza.gcframework.bean.params;

/**
 * 设备信息
 */
public class GCParamDeviceBean {

    /**
     * Kept apart from getDeviceId below; this class sets and reads the two independently and never
     * copies one into the other.
     */
    private String gcDeviceId;
    /**
     * Every field except gcDeviceId carries a get or is prefix, so the accessors read as
     * getGetABIs, getIs4G and similar, and JavaBeans property names come out as getABIs, is4G and
     * so on. Renaming a field together with its accessors changes those names.
     */
    private String getABIs;
    private String getAndroidID;
    private String getCityName;
    private String getDeviceId;
    private String getDomainAddress;
    private String getGatewayByWifi;
    /**
     * Hardware identifiers such as this one and getMEID are plain Strings with no format check, so
     * an empty or null value passes straight through.
     */
    private String getIMEI;
    private String getIPAddress;
    private String getIpAddressByWifi;
    private String getMEID;
    private String getManufacturer;
    /**
     * As a boxed Boolean, null stands for a value never set and is distinct from false; the same
     * holds for the other Boolean flags.
     */
    private Boolean getMobileDataEnabled;
    private String getModel;
    private String getNetMaskByWifi;
    private String getNetworkOperatorName;
    private String getNetworkType;
    private String getPhoneStatus;
    private String getPhoneType;
    private String getPublicIPAddress;
    private String getSDKVersionCode;
    private String getSDKVersionName;
    private String getServerAddressByWifi;
    private String getSimOperatorByMnc;
    private String getSimOperatorName;
    private Boolean getWifiEnabled;
    private Boolean is4G;
    private Boolean isConnected;
    private Boolean isMobileData;
    /**
     * A primitive boolean, unlike the flags around it, so it starts as false and cannot hold null;
     * an unset value and a real false look the same.
     */
    private boolean isPhone;
    /**
     * A String despite its is prefix, so it holds whatever text the caller supplies rather than a
     * Boolean flag; null means it was never set.
     */
    private String isSimCardReady;
    private Boolean isWifiAvailable;
    private Boolean isWifiConnected;

    public String getGcDeviceId() {
        return gcDeviceId;
    }

    public String getGetABIs() {
        return getABIs;
    }

    public String getGetAndroidID() {
        return getAndroidID;
    }

    public String getGetDeviceId() {
        return getDeviceId;
    }

    public String getGetDomainAddress() {
        return getDomainAddress;
    }

    public String getGetGatewayByWifi() {
        return getGatewayByWifi;
    }

    public String getGetIMEI() {
        return getIMEI;
    }

    public String getGetIPAddress() {
        return getIPAddress;
    }

    public String getGetIpAddressByWifi() {
        return getIpAddressByWifi;
    }

    public String getGetMEID() {
        return getMEID;
    }

    public String getGetManufacturer() {
        return getManufacturer;
    }

    /**
     * Returns the boxed value as stored, so assigning it to a primitive boolean throws
     * NullPointerException when no value was set; the other Boolean getters behave the same.
     */
    public Boolean getGetMobileDataEnabled() {
        return getMobileDataEnabled;
    }

    public String getGetModel() {
        return getModel;
    }

    public String getGetNetMaskByWifi() {
        return getNetMaskByWifi;
    }

    public String getGetNetworkOperatorName() {
        return getNetworkOperatorName;
    }

    public String getGetNetworkType() {
        return getNetworkType;
    }

    public String getGetPhoneStatus() {
        return getPhoneStatus;
    }

    public String getGetPhoneType() {
        return getPhoneType;
    }

    public String getGetSDKVersionCode() {
        return getSDKVersionCode;
    }

    public String getGetSDKVersionName() {
        return getSDKVersionName;
    }

    public String getGetServerAddressByWifi() {
        return getServerAddressByWifi;
    }

    public String getGetSimOperatorByMnc() {
        return getSimOperatorByMnc;
    }

    public String getGetSimOperatorName() {
        return getSimOperatorName;
    }

    public Boolean getGetWifiEnabled() {
        return getWifiEnabled;
    }

    public Boolean getIs4G() {
        return is4G;
    }

    public Boolean getIsConnected() {
        return isConnected;
    }

    public Boolean getIsMobileData() {
        return isMobileData;
    }

    /**
     * Returns a primitive, so callers always get true or false, never null.
     */
    public boolean getIsPhone() {
        return isPhone;
    }

    public String getIsSimCardReady() {
        return isSimCardReady;
    }

    public Boolean getIsWifiAvailable() {
        return isWifiAvailable;
    }

    public Boolean getIsWifiConnected() {
        return isWifiConnected;
    }

    /**
     * Setters from here on store their argument as given, null included for the String and Boolean
     * fields, and overwrite any earlier value.
     */
    public void setGcDeviceId(String gcDeviceId) {
        this.gcDeviceId = gcDeviceId;
    }

    public void setGetABIs(String getABIs) {
        this.getABIs = getABIs;
    }

    public void setGetAndroidID(String getAndroidID) {
        this.getAndroidID = getAndroidID;
    }

    public void setGetCityName(String getCityName) {
        this.getCityName = getCityName;
    }

    public void setGetDeviceId(String getDeviceId) {
        this.getDeviceId = getDeviceId;
    }

    public void setGetDomainAddress(String getDomainAddress) {
        this.getDomainAddress = getDomainAddress;
    }

    public void setGetGatewayByWifi(String getGatewayByWifi) {
        this.getGatewayByWifi = getGatewayByWifi;
    }

    public void setGetIMEI(String getIMEI) {
        this.getIMEI = getIMEI;
    }

    public void setGetIPAddress(String getIPAddress) {
        this.getIPAddress = getIPAddress;
    }

    public void setGetIpAddressByWifi(String getIpAddressByWifi) {
        this.getIpAddressByWifi = getIpAddressByWifi;
    }

    public void setGetMEID(String getMEID) {
        this.getMEID = getMEID;
    }

    public void setGetManufacturer(String getManufacturer) {
        this.getManufacturer = getManufacturer;
    }

    /**
     * Accepts null, which returns the flag to its unset state.
     */
    public void setGetMobileDataEnabled(Boolean getMobileDataEnabled) {
        this.getMobileDataEnabled = getMobileDataEnabled;
    }

    public void setGetModel(String getModel) {
        this.getModel = getModel;
    }

    public void setGetNetMaskByWifi(String getNetMaskByWifi) {
        this.getNetMaskByWifi = getNetMaskByWifi;
    }

    public void setGetNetworkOperatorName(String getNetworkOperatorName) {
        this.getNetworkOperatorName = getNetworkOperatorName;
    }

    public void setGetNetworkType(String getNetworkType) {
        this.getNetworkType = getNetworkType;
    }

    public void setGetPhoneStatus(String getPhoneStatus) {
        this.getPhoneStatus = getPhoneStatus;
    }

    public void setGetPhoneType(String getPhoneType) {
        this.getPhoneType = getPhoneType;
    }

    public void setGetPublicIPAddress(String getPublicIPAddress) {
        this.getPublicIPAddress = getPublicIPAddress;
    }

    public void setGetSDKVersionCode(String getSDKVersionCode) {
        this.getSDKVersionCode = getSDKVersionCode;
    }

    public void setGetSDKVersionName(String getSDKVersionName) {
        this.getSDKVersionName = getSDKVersionName;
    }

    public void setGetServerAddressByWifi(String getServerAddressByWifi) {
        this.getServerAddressByWifi = getServerAddressByWifi;
    }

    public void setGetSimOperatorByMnc(String getSimOperatorByMnc) {
        this.getSimOperatorByMnc = getSimOperatorByMnc;
    }

    public void setGetSimOperatorName(String getSimOperatorName) {
        this.getSimOperatorName = getSimOperatorName;
    }

    public void setGetWifiEnabled(Boolean getWifiEnabled) {
        this.getWifiEnabled = getWifiEnabled;
    }

    /**
     * Stores the boxed value; passing null leaves is4G unset, and getIs4G then returns null.
     */
    public void setIs4G(Boolean is4G) {
        this.is4G = is4G;
    }

    public void setIsConnected(Boolean isConnected) {
        this.isConnected = isConnected;
    }

    public void setIsMobileData(Boolean isMobileData) {
        this.isMobileData = isMobileData;
    }

    /**
     * Takes a primitive boolean, so passing a null Boolean here unboxes it and throws
     * NullPointerException.
     */
    public void setIsPhone(boolean isPhone) {
        this.isPhone = isPhone;
    }

    /**
     * Takes a String to match the field, so any text is stored as is.
     */
    public void setIsSimCardReady(String isSimCardReady) {
        this.isSimCardReady = isSimCardReady;
    }

    public void setIsWifiAvailable(Boolean isWifiAvailable) {
        this.isWifiAvailable = isWifiAvailable;
    }

    public void setIsWifiConnected(Boolean isWifiConnected) {
        this.isWifiConnected = isWifiConnected;
    }
}
