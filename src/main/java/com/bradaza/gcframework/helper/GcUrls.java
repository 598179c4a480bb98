/*
 * Builds the endpoint addresses the framework uses from GCGlobalConfig. The static fields join a
 * domain host, or its IP counterpart, with a fixed path and are computed once when the class is
 * first initialised, so later host changes in GCGlobalConfig do not reach them. The dsp methods
 * instead read the data URL from the SDK config bean on every call and return null when it is
 * absent or rejected by JsonUtil.isNotEmpty, except dspCrashUrl, which falls back to the data
 * host. The name methods return the table names that match each dsp path suffix.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.utils.JsonUtil;

/**
 * GcUrls 统一管理url地址
 */
public class GcUrls {
    /**
     * Domain addresses: init, announcement version and sensitive word use the init host, the
     * recharge and order-status paths the pay host, queryGift the activity host, and the rest the
     * login host. A null host is concatenated as the text "null", e.g. "null/init".
     */
    public static String initUrl = GCGlobalConfig.getInstance().getInitHost() + "/init";
    public static String bindingUrl = GCGlobalConfig.getInstance().getLoginHost() + "/binding";
    public static String uploadRolesUrl = GCGlobalConfig.getInstance().getLoginHost() + "/uploadRoles";
    public static String uploadPicturesUrl = GCGlobalConfig.getInstance().getLoginHost() + "/uploadPictures";
    public static String queryPicturesUrl = GCGlobalConfig.getInstance().getLoginHost() + "/queryPictures";
    public static String rechargeCancelUrl = GCGlobalConfig.getInstance().getPayHost() + "/rechargeCancel";
    public static String rechargeUrl = GCGlobalConfig.getInstance().getPayHost() + "/recharge";
    public static String singleOrderStatusUrl = GCGlobalConfig.getInstance().getPayHost() + "/singleOrderStatus";
    public static String queryGiftUrl = GCGlobalConfig.getInstance().getActivityHost() + "/queryGift";
    public static String logoutUrl = GCGlobalConfig.getInstance().getLoginHost() + "/logout";
    /**
     * The heartbeat, announcement and sensitive-word endpoints have no IP counterparts in the
     * block below.
     */
    public static String heartbeatUrl =  GCGlobalConfig.getInstance().getLoginHost()+"/heartbeat";
    public static String heartbeatCallbackUrl =  GCGlobalConfig.getInstance().getLoginHost()+"/heartbeatCallback";
    public static String announcementVersionUrl = GCGlobalConfig.getInstance().getInitHost()+"/announcementVersion";
    public static String sensitiveWordUrl = GCGlobalConfig.getInstance().getInitHost()+"/sensitiveWord";

    /**
     * The same paths on the IP hosts; for example an init IP host "<ip>" gives "<ip>/init". These
     * fields are public and not final, so any code may overwrite them after initialisation.
     */
    public static String initIpUrl = GCGlobalConfig.getInstance().getInitHostIP() + "/init";
    public static String bindingIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/binding";
    public static String uploadRolesIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/uploadRoles";
    public static String uploadPicturesIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/uploadPictures";
    public static String queryPicturesIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/queryPictures";
    public static String rechargeCancelIpUrl = GCGlobalConfig.getInstance().getPayHostIP() + "/rechargeCancel";
    public static String rechargeIpUrl = GCGlobalConfig.getInstance().getPayHostIP() + "/recharge";
    public static String singleOrderStatusIpUrl = GCGlobalConfig.getInstance().getPayHostIP() + "/singleOrderStatus";
    public static String queryGiftIpUrl = GCGlobalConfig.getInstance().getActivityHostIP() + "/queryGift";
    public static String logoutIpUrl = GCGlobalConfig.getInstance().getLoginHostIP() + "/logout";



    /**
     * dsp_applist 地址
     * @return
     */
    public static String dspAppListUrl() {
        // Keeps this default when no config bean is set, so the check below alone decides the
        // result.
        String dataUrl = "";
        // The bean is fetched fresh through GCGlobalConfig on each call, unlike the static fields,
        // so a config loaded after class initialisation is still seen here.
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        // The path is appended only when JsonUtil.isNotEmpty accepts the value. For example, a data URL
        // "<base>" gives "<base>/dsp_applist"; otherwise callers get null and must handle it.
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_applist";
        }
        return null;
    }

    /**
     * The only dsp method that cannot return null: with no usable data URL it falls back to the
     * data host, giving for example "<dataHost>/dsp_crash".
     */
    public static String dspCrashUrl(){
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_crash";
        }
        // String concatenation yields a non-null result even if the data host is null, so callers
        // always receive an address here.
        return GCGlobalConfig.getInstance().getDataHost() + "/dsp_crash";
    }

    /*
    注释:dsp_active
     */
    public static String dspActiveUrl() {
        // Same lookup as dspAppListUrl; a data URL "<base>" gives "<base>/dsp_active", otherwise
        // null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_active";
        }
        return null;
    }

    /**
     * dsp_campaign 地址
     * @return
     */
    public static String dspCampaignUrl() {
        // Same lookup; "<base>" gives "<base>/dsp_campaign", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_campaign";
        }
        return null;
    }


    /**
     * Same pattern as dspAppListUrl: null when the config bean is missing or JsonUtil.isNotEmpty rejects
     * the data URL.
     */
    public static String dspEventUrl() {
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_event";
        }
        return null;
    }

    /**
     * dsp_loginBehavior 地址
     *
     * @return
     */
    public static String dspLoginBehaviorUrl() {
        // Same lookup; "<base>" gives "<base>/dsp_loginBehavior", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_loginBehavior";
        }
        return null;
    }

    /**
     * dsp_pay
     *
     * @return
     */
    public static String dspPayUrl() {
        // Same lookup; "<base>" gives "<base>/dsp_pay", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_pay";
        }
        return null;

    }

    /**
     * dsp_checkIn 地址
     *
     * @return
     */
    public static String dspCheckInUrl() {
        // Same lookup; "<base>" gives "<base>/dsp_checkIn", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_checkIn";
        }
        return null;
    }

    /**
     * dsp_GCGAMission 地址
     *
     * @return
     */
    public static String dspGCGAMissionUrl() {
        // Same lookup; "<base>" gives "<base>/dsp_GCGAMission", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_GCGAMission";
        }
        return null;
    }

    /**
     * Returns the base data URL itself with no path appended, so "<base>" gives "<base>"; null
     * under the same conditions as the other dsp methods.
     */
    public static String dspDataUrl() {
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl;
        }
        return null;
    }

    /**
     * dsp_GCGAVirtualCurrency 地址
     *
     * @return
     */
    public static String dspVirtualCurrencyUrl() {
        // Same lookup; the path carries the GCGA prefix, so "<base>" gives
        // "<base>/dsp_GCGAVirtualCurrency", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_GCGAVirtualCurrency";
        }
        return null;

    }

    /**
     * dsp_GCGAItem 地址
     *
     * @return
     */
    public static String dspItemUrl() {
        // Same lookup; "<base>" gives "<base>/dsp_GCGAItem", otherwise null.
        String dataUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        }
        if (JsonUtil.isNotEmpty(dataUrl)) {
            return dataUrl + "/dsp_GCGAItem";
        }
        return null;
    }

    /**
     * 兑换码请求
     *
     * @return
     */
    public static String redeemCodeUrl() {
        // Reads a different bean field, the redeem code URL, and returns it unchanged with no path
        // appended; null when the bean is absent or JsonUtil.isNotEmpty rejects the value.
        String redeemCodeUrl = "";
        if (GCGlobalConfig.getInstance().getGCSdkConfigBean() != null) {
            redeemCodeUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getRedeemCodeUrl();
        }
        if (JsonUtil.isNotEmpty(redeemCodeUrl)) {
            return redeemCodeUrl;
        }
        return null;
    }

    //---------------dsp数据表字段----
    public static String dspAppListName() {
        // Each name equals the path suffix its matching URL method appends, e.g. dspPayName gives
        // "dsp_pay" while dspPayUrl appends "/dsp_pay"; there is no name method for the crash
        // path.
        return "dsp_applist";
    }

    public static String dspActiveName() {
        return "dsp_active";
    }

    public static String dspCampaignName() {
        return "dsp_campaign";
    }

    public static String dspEventName() {
        return "dsp_event";
    }

    public static String dspLoginBehaviorName() {
        return "dsp_loginBehavior";
    }

    public static String dspPayName() {
        return "dsp_pay";
    }

    public static String dspCheckInName() {
        return "dsp_checkIn";
    }

    public static String dspGCGAMissionName() {
        return "dsp_GCGAMission";
    }

    /**
     * Like the item name below, this carries the GCGA prefix, matching the URL path rather than
     * the method name.
     */
    public static String dspVirtualCurrencyName() {
        return "dsp_GCGAVirtualCurrency";
    }

    public static String dspItemName() {
        return "dsp_GCGAItem";
    }
}
