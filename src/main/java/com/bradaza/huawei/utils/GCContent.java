package com.bradaza.huawei.utils;

/**
 * The ad ids of the ad being shown, set from the init config's adParams before each ad starts.
 */
public class GCContent {

    public static String gcAdSplashID;
    public static String gcAdRewardID;
    public static String gcAdInterstitialID;
}
