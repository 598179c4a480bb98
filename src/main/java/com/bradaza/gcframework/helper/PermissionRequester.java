/*
 * Looks up the public address and city by trying four lookup endpoints in turn, skipping later
 * ones once InitHelper.ip is non-empty. It then publishes both values to GCGlobalDeviceInfo and
 * saves them in SharedPrefs under DEVICE_KEY.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalDeviceInfo;
import com.bradaza.gcframework.utils.SharedPrefs;

class PermissionRequester implements Runnable {
    @Override
    public void run() {
        // Each get blocks, so run belongs on a worker thread. A failed request returns "", which
        // the parser ignores, so the next endpoint gets its turn.
        InitHelper.parseSohu(HttpClient.getInstance().get("http://pv.sohu.com/cityjson"));
        if (InitHelper.ip.equals("")) {
            InitHelper.parseQihoo(HttpClient.getInstance().get("http://ip.360.cn/IPShare/info"));
        }
        if (InitHelper.ip.equals("")) {
            InitHelper.parseTaobao(HttpClient.getInstance().get("http://www.taobao.com/help/getip.php"));
        }
        if (InitHelper.ip.equals("")) {
            InitHelper.parseFirefly(HttpClient.getInstance().get("http://myip.fireflysoft.net"));
        }
        GCGlobalDeviceInfo.getInstance().setGCIPAddress(InitHelper.ip);
        GCGlobalDeviceInfo.getInstance().setCityName(InitHelper.cityName);
        SharedPrefs.getInstance(FrameworkConfig.DEVICE_KEY).put(FrameworkConfig.DEVICE_IP_KEY, InitHelper.ip);
        SharedPrefs.getInstance(FrameworkConfig.DEVICE_KEY).put(FrameworkConfig.DEVICE_CITY_KEY, InitHelper.cityName);
    }
}
