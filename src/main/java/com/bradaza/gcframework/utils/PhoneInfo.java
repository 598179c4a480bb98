package com.bradaza.gcframework.utils;

import android.content.Context;
import android.telephony.TelephonyManager;

public class PhoneInfo {

    /**
     * The IMEI, or null where the system doesn't give it.
     */
    public static String getImei() {
        try {
            TelephonyManager tm = (TelephonyManager) GCUtils.getContext().getSystemService(Context.TELEPHONY_SERVICE);
            return tm.getImei();
        } catch (Exception e) {
            return null;
        }
    }
}
