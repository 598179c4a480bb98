/*
 * Collects one crash report: the crash log with its label and date, game and OS versions, device
 * make, network and carrier details, an optional GCParamDeviceBean and timing values. These sit on
 * top of the channel, device and game identifiers inherited from GCParamBaseBean. Every accessor
 * passes its value through unchanged. Defaults differ by type: Strings start as null except
 * gcSessionId, while the two long timing fields and code start at 0.
 */
package com.bradaza.gcframework.bean.params;

/**
 * 异常信息
 */
public class GCParamCrashBean extends GCParamBaseBean{

    private String brandType;
    private String crashDate;
    private String crashLabel;
    private String crashLog;
    private String gameVersion;
    /**
     * As a primitive long, an unset value reads as 0 rather than null; optime_client below behaves
     * the same way.
     */
    private long gcGameOnlineTime;
    /**
     * Exposed as the deviceBean property through getDeviceBean and setDeviceBean rather than under
     * the field's own name.
     */
    private GCParamDeviceBean gcParamDeviceBean;
    /**
     * Starts as an empty string, so reading it before setGcSessionId yields "" instead of null;
     * passing null to the setter still stores null.
     */
    private String gcSessionId = "";
    private String manufacturer;
    private String netenvir;
    private long optime_client;
    private String osVersion;
    private String resolution;
    private String telecomoper;

    /**
     * Defaults to 0 and, as a primitive int, can never be null.
     */
    private int code = 0;

    public String getBrandType() {
        return brandType;
    }
    public int getCode() {
        return code;
    }
    public String getCrashDate() {
        return crashDate;
    }
    public String getCrashLabel() {
        return crashLabel;
    }
    public String getCrashLog() {
        return crashLog;
    }
    public GCParamDeviceBean getDeviceBean() {
        return gcParamDeviceBean;
    }
    public String getGameVersion() {
        return gameVersion;
    }
    public long getGcGameOnlineTime() {
        return gcGameOnlineTime;
    }
    public String getGcSessionId() {
        return gcSessionId;
    }
    public String getManufacturer() {
        return manufacturer;
    }
    public String getNetenvir() {
        return netenvir;
    }
    public long getOptime_client() {
        return optime_client;
    }
    public String getOsVersion() {
        return osVersion;
    }
    public String getResolution() {
        return resolution;
    }
    public String getTelecomoper() {
        return telecomoper;
    }


    public void setBrandType(String brandType) {
        this.brandType = brandType;
    }
    public void setCode(int code) {
        this.code = code;
    }
    public void setCrashDate(String crashDate) {
        this.crashDate = crashDate;
    }
    public void setCrashLabel(String crashLabel) {
        this.crashLabel = crashLabel;
    }
    public void setCrashLog(String crashLog) {
        this.crashLog = crashLog;
    }
    public void setDeviceBean(GCParamDeviceBean gcParamDeviceBean) {
        this.gcParamDeviceBean = gcParamDeviceBean;
    }
    public void setGameVersion(String gameVersion) {
        this.gameVersion = gameVersion;
    }
    public void setGcGameOnlineTime(long gcGameOnlineTime) {
        this.gcGameOnlineTime = gcGameOnlineTime;
    }
    public void setGcSessionId(String gcSessionId) {
        this.gcSessionId = gcSessionId;
    }
    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }
    public void setNetenvir(String netenvir) {
        this.netenvir = netenvir;
    }
    public void setOptime_client(long optime_client) {
        this.optime_client = optime_client;
    }
    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }
    public void setResolution(String resolution) {
        this.resolution = resolution;
    }
    public void setTelecomoper(String telecomoper) {
        this.telecomoper = telecomoper;
    }
}
