/*
 * Finds the device's public IP address and city by asking up to four lookup services in turn.
 * InitHelper's parse methods fill the shared InitHelper.ip and cityName fields, which are then
 * published to the global device info and saved to shared preferences.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalDeviceInfo;
import com.bradaza.gcframework.utils.SharedPrefs;

class IpAddressFetcher implements Runnable
{
	@Override
	public void run()
	{
		// Try each lookup service in turn until an address is found
		InitHelper.parseSohu(HttpClient.getInstance().get("http://pv.sohu.com/cityjson"));
		// The next service is queried only while ip is still empty, so the first parser that sets
		// it ends the chain.
		if ("".equals(InitHelper.ip)) {
			InitHelper.parseQihoo(HttpClient.getInstance().get("http://ip.360.cn/IPShare/info"));
		}
		if ("".equals(InitHelper.ip)) {
			InitHelper.parseTaobao(HttpClient.getInstance().get("http://www.taobao.com/help/getip.php"));
		}
		if ("".equals(InitHelper.ip)) {
			InitHelper.parseFirefly(HttpClient.getInstance().get("http://myip.fireflysoft.net"));
		}
		// These values are published and stored even when every lookup left them empty.
		GCGlobalDeviceInfo.getInstance().setGCIPAddress(InitHelper.ip);
		GCGlobalDeviceInfo.getInstance().setCityName(InitHelper.cityName);
		SharedPrefs.getInstance(FrameworkConfig.DEVICE_KEY).put(FrameworkConfig.DEVICE_IP_KEY, InitHelper.ip);
		SharedPrefs.getInstance(FrameworkConfig.DEVICE_KEY).put(FrameworkConfig.DEVICE_CITY_KEY, InitHelper.cityName);
	}
}
