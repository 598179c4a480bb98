/*
 * Reads network facts through the system services of the game's application context: whether a
 * network is available or connected, the device's first non-loopback address of the asked family,
 * the carrier name, and a label for the kind of network. The availability checks and
 * getNetworkType share activeNetwork(), so a missing ConnectivityManager and no active network
 * both count as no network.
 */
package com.bradaza.gcframework.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.telephony.TelephonyManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Network state, the device's own address, its carrier and network type.
 */
public class IpUtil {

    public static boolean isNetworkAvailable() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isAvailable();
    }

    public static boolean isConnected() {
        NetworkInfo info = activeNetwork();
        return info != null && info.isConnected();
    }

    /**
     * The first address of an interface that is up, other than loopback; "" when there is none.
     */
    public static String getIp(boolean useIPv4) {
        try {
            // Interfaces that are down or loopback are skipped, and the first matching address
            // wins, in the order the system lists interfaces and then addresses.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                if (!ni.isUp() || ni.isLoopback()) {
                    continue;
                }
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // The family test is a plain equality, so with useIPv4 false any non-IPv4
                    // address, such as an IPv6 one, is taken.
                    if (!address.isLoopbackAddress() && (address instanceof Inet4Address) == useIPv4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while listing interfaces is logged and falls through to the empty
            // result.
            GCLogUtil.error(e);
        }
        return "";
    }

    public static String getTelecomOperator() {
        TelephonyManager tm = (TelephonyManager) GCUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
        // Without a telephony service the carrier is the empty text.
        return tm == null ? "" : tm.getNetworkOperatorName();
    }

    /**
     * NETWORK_WIFI, NETWORK_2G, NETWORK_3G, NETWORK_4G, NETWORK_5G, NETWORK_UNKNOWN or NETWORK_NO.
     */
    public static String getNetworkType() {
        NetworkInfo info = activeNetwork();
        if (info == null || !info.isAvailable()) {
            return "NETWORK_NO";
        }
        // Ethernet is reported as wifi, so callers see one label for both non-mobile links.
        if (info.getType() == ConnectivityManager.TYPE_WIFI || info.getType() == ConnectivityManager.TYPE_ETHERNET) {
            return "NETWORK_WIFI";
        }
        // The mobile subtype picks the generation; for example NETWORK_TYPE_HSPAP gives
        // NETWORK_3G, and any subtype not listed below gives NETWORK_UNKNOWN.
        switch (info.getSubtype()) {
            case TelephonyManager.NETWORK_TYPE_GPRS:
            case TelephonyManager.NETWORK_TYPE_EDGE:
            case TelephonyManager.NETWORK_TYPE_CDMA:
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "NETWORK_2G";
            case TelephonyManager.NETWORK_TYPE_UMTS:
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
            case TelephonyManager.NETWORK_TYPE_HSDPA:
            case TelephonyManager.NETWORK_TYPE_HSUPA:
            case TelephonyManager.NETWORK_TYPE_HSPA:
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "NETWORK_3G";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "NETWORK_4G";
            case TelephonyManager.NETWORK_TYPE_NR:
                return "NETWORK_5G";
            default:
                return "NETWORK_UNKNOWN";
        }
    }

    private static NetworkInfo activeNetwork() {
        ConnectivityManager cm = (ConnectivityManager) GCUtils.getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm == null ? null : cm.getActiveNetworkInfo();
    }
}
