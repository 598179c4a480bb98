/*
 * Logs the JSON object, encodes its serialized form with the platform key and posts it to
 * GcUrls.heartbeatUrl. A HeartbeatForwarder hands the reply to the caller. The private constructor
 * and class-locked getInstance keep it to one shared instance.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.helper.JsonHelper;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.google.gson.JsonObject;

public class HeartbeatClient {

	// 单例对象
	private static HeartbeatClient instance;

	// 单例初始化方法
	public static HeartbeatClient getInstance() {
		synchronized (HeartbeatClient.class) {
			if (null == instance)
				instance = new HeartbeatClient();
			return instance;
		}
	}

	private HeartbeatClient() {
	}

	/**
	 * 加密JSON数据并发起http请求
	 * 
	 * @param jo
	 *            请求包内容
	 * @param callback
	 *            回调方法
	 */
	public void heartbeat(JsonObject jo, final GCDataCallbackInterface callback) {
		// Logged before encoding, so the log shows the plain request object.
		GCLogUtil.log(jo);
		byte[] data = ByteEncoder.encrypt(
				FrameworkConfig.encryptKeyPlatform, JsonHelper.getInstance()
						.toJson(jo));
		// The flag is true here, as in the announcement and heartbeat callback posts, and a
		// failure is not retried.
		HttpClient.getInstance().post(
						GcUrls.heartbeatUrl,
						data,
						FrameworkConfig.encryptKeyPlatform,
						true,
						new HeartbeatForwarder(this, callback));
	}

}
