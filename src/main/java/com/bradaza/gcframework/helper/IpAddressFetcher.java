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
		RetryPostCallbackAlt.setIpFromCityJson(PersistentCookieJar.getInstance().fetch("http://pv.sohu.com/cityjson"));
		// "".equals(null) is false, so a null address would also skip the remaining services.
		if ("".equals(RetryPostCallbackAlt.getIpAddress())) {
			RetryPostCallbackAlt.setIpFrom360(PersistentCookieJar.getInstance().fetch("http://ip.360.cn/IPShare/info"));
		}
		if ("".equals(RetryPostCallbackAlt.getIpAddress())) {
			RetryPostCallbackAlt.setIpFromTaobao(PersistentCookieJar.getInstance().fetch("http://www.taobao.com/help/getip.php"));
		}
		if ("".equals(RetryPostCallbackAlt.getIpAddress())) {
			RetryPostCallbackAlt.setIpFromFirefly(PersistentCookieJar.getInstance().fetch("http://myip.fireflysoft.net"));
		}
		// The values are published and stored even when every service left the address empty.
		GCGlobalDeviceInfo.getInstance().setGCIPAddress(RetryPostCallbackAlt.getIpAddress());
		GCGlobalDeviceInfo.getInstance().setCityName(RetryPostCallbackAlt.getCityName());
		// The address and city name are stored under separate keys in the same preferences file.
		SharedPrefs.getInstance(FrameworkConfig.PREFS_NAME).put(FrameworkConfig.IP_ADDRESS_KEY, RetryPostCallbackAlt.getIpAddress());
		SharedPrefs.getInstance(FrameworkConfig.PREFS_NAME).put(FrameworkConfig.CITY_NAME_KEY, RetryPostCallbackAlt.getCityName());
	}
}
