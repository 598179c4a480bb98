/*
 * Sends an announcement version request. The JSON object is serialized, encoded with the platform
 * key and posted to GcUrls.announcementVersionUrl. The reply goes to the caller through
 * AnnouncementVersionForwarder, and one lazily created instance is returned by getInstance.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.google.gson.JsonObject;

public class AnnouncementVersionClient {

	// 单例对象
	private static AnnouncementVersionClient instance;

	// 单例初始化方法
	public static AnnouncementVersionClient getInstance() {
		// Locking on the class stops two racing threads from each creating an instance; the
		// constructor is not private, though, so new can still make others.
		synchronized (AnnouncementVersionClient.class) {
			if (null == instance)
				instance = new AnnouncementVersionClient();
			return instance;
		}
	}

	/**
	 * 加密JSON数据并发起http请求
	 * 
	 * @param jo
	 *            请求包内容
	 * @param callback
	 *            回调方法
	 */
	public void announcementVersion(JsonObject jo, final GCDataCallbackInterface callback) {
		byte[] data = ByteEncoder.encrypt(
				FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance()
						.toJson(jo));
		// The platform key is passed to the post along with true, as in the heartbeat clients,
		// while the retry callbacks pass false.
		HttpClient.getInstance()
				.post(
						GcUrls.announcementVersionUrl,
						data,
						FrameworkConfig.encryptKeyPlatform,
						true,
						new AnnouncementVersionForwarder(this, callback));
	}

}
