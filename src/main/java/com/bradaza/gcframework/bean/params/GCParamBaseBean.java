/*
 * Holds the channel, device, game, SDK version and platform identifiers shared by request
 * parameter beans, and GCParamCrashBean extends it to inherit them. All five are Strings that
 * start as null and are stored as given.
 */
package com.bradaza.gcframework.bean.params;

public class GCParamBaseBean {

    private String channelId;
    private String deviceId;
    private String gameId;
    /**
     * The accessor names keep the underscores, so JavaBeans tools see this property as
     * gcSdk_Lite_Version.
     */
    private String gcSdk_Lite_Version;
    private String platType;

    public String getChannelId() {
        return channelId;
    }
    public String getDeviceId() {
        return deviceId;
    }
    public String getGameId() {
        return gameId;
    }
    public String getGcSdk_Lite_Version() {
        return gcSdk_Lite_Version;
    }
    public String getPlatType() {
        return platType;
    }
    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }
    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }
    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
    public void setGcSdk_Lite_Version(String gcSdk_Lite_Version) {
        this.gcSdk_Lite_Version = gcSdk_Lite_Version;
    }
    public void setPlatType(String platType) {
        this.platType = platType;
    }
}
