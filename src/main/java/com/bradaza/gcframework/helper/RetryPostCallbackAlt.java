/*
 * Receives the asynchronous outcome of a POST made through HttpClient and reports it once to a
 * GCHttpResultCallback. Transport failures are retried with the same body until the Integer count
 * in the request tag reaches client.maxRetries, and each retry is enqueued with this instance;
 * HTTP responses are never retried. A 200 body is decrypted with key and checked by
 * ResponseValidator before onSuccess. LogUtil entries are written only when reportFailures is
 * false.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.utils.ByteEncoder;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.ResponseValidator;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

class RetryPostCallbackAlt implements Callback
{
	final HttpClient client;

	final String url;

	final RequestBody body;

	final GCHttpResultCallback callback;

	final boolean reportFailures;

	/**
	 * Key passed to ByteEncoder.decrypt for every non-empty 200 response body.
	 */
	final String key;

	RetryPostCallbackAlt(final HttpClient client, final String url, final RequestBody body,
										 final GCHttpResultCallback callback, final boolean reportFailures, final String key)
	{
		this.client = client;
		this.url = url;
		this.body = body;
		this.callback = callback;
		this.reportFailures = reportFailures;
		this.key = key;
	}

	@Override
	public void onFailure(final Call call, final IOException e)
	{
		// This cast throws if the first request was not tagged with an Integer. With maxRetries 1
		// and a first tag of 0 there are two attempts in total.
		int retries = (int)call.request().tag();
		if (retries < client.maxRetries) {
			final Request.Builder builder = new Request.Builder()
				.url(url)
				.tag(retries + 1)
				.post(body);
			// Both headers are rebuilt from current global state for each retry rather than copied
			// from the failed request.
			builder.addHeader("gameVersion", GCGlobalGame.getInstance().getGameVersion());
			builder.addHeader("packageSign", SignatureMd5Helper.getSignatureMd5(GCGlobalConfig.getInstance().getActivityContext()));
			final Request request = builder.build();
			client.okHttpClient.newCall(request).enqueue(this);
		} else {
			callback.onFailed(MessageFormatter.format(StatusCodes.code4000, CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg)));

			GCLogUtil.error(e);

			if (!reportFailures) {
				LogUtil.log(StatusCodes.code4000, MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
			}
		}
	}

	@Override
	public void onResponse(final Call call, final Response response)
	{
		if (response.code() == 200) {
			String resultValue = "";
			try {
				// A failure to read the body is reported as code5001 and ends processing here.
				resultValue = response.body().string();
			} catch (Exception e) {
				GCLogUtil.error(FrameworkConfig.frameworkTag, e);
				callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
				if (!reportFailures) {
					LogUtil.log(MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
				}
				return ;
			}
			if (resultValue != "" && resultValue.length() > 0) {
				try {
					// A decrypt failure, an invalid result and an exception from the caller's
					// onSuccess all end in code5001.
					String requestBody = ByteEncoder.decrypt(key, resultValue);
					GCLogUtil.debug(url, requestBody);
					if (ResponseValidator.isValid(requestBody)) {
						callback.onSuccess(requestBody);
					} else {
						callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
						if (!reportFailures) {
							// The log holds the raw encrypted text rather than the decrypted
							// result.
							LogUtil.log("requestBody:" + resultValue + "|" + url);
						}
					}
				} catch (Exception e) {
					callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
					e.printStackTrace();
					if (!reportFailures) {
						LogUtil.log(MessageFormatter.stackTraceToString(e) + "|requestBody:" + resultValue + "|" + url);
					}
				}
			} else {
				// Empty bodies reach the caller as code5000 but are logged under code4003.
				String msg = MessageFormatter.format(StatusCodes.code5000, CodeMsgConfig.getInstance().getValue(MessageKeys.resultEmptyMsg));
				callback.onFailed(msg);
				if (!reportFailures) {
					LogUtil.log(StatusCodes.code4003, msg + "|" + url);
				}
			}
		} else {
			// Non-200 responses are closed without reading and passed on with their own HTTP
			// status as the code.
			response.close();
			String msg = response.code() + "|" + response.message() + "|" + url;
			GCLogUtil.error(FrameworkConfig.frameworkTag, msg);
			callback.onFailed(MessageFormatter.format(response.code(), CodeMsgConfig.getInstance().getValue(MessageKeys.networkResultErrorMsg)));
			if (!reportFailures) {
				LogUtil.log(StatusCodes.code4002, msg);
			}
		}
	}
}
