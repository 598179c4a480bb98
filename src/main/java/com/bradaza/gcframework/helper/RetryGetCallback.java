/*
 * Handles the asynchronous result of a GET sent through HttpClient's OkHttp client and turns it
 * into one onSuccess or onFailed call on the GCHttpResultCallback. The retry count travels in each
 * request's tag, and each retry is enqueued with this same instance, so one object sees every
 * attempt for the URL. Only transport failures are retried; any HTTP response, error codes
 * included, ends the exchange.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.ResponseValidator;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/***
 * Get请求回调相关类
 * @ClassName: RetryGetCallback
 */
class RetryGetCallback implements Callback {
    /***
     * 提供HTTP客户端与重试次数的实例
     */
    final HttpClient client;
    /***
     * HTTP地址
     */
    final String url;
    /***
     * 结果回调
     */
    final GCHttpResultCallback callback;

    /***
     * 返回结果回调构造方法
     * @param client 提供HTTP客户端与重试次数的实例
     * @param url HTTP地址
     * @param callback 结果回调
     */
    RetryGetCallback(HttpClient client, String url, GCHttpResultCallback callback) {
        this.client = client;
        this.url = url;
        this.callback = callback;
    }

    /***
     * 请求失败回调
     * @param call HTTP请求
     * @param e 异常
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // The caller must tag the first request with an Integer attempt count; a missing or
        // non-Integer tag makes this cast throw.
        int retries = (int) call.request().tag();
        // With maxRetries 2 and a first tag of 0, attempts tagged 0, 1 and 2 are made, and the
        // third failure reports code4000.
        if (retries < client.maxRetries) {
            // The retry is a plain GET to the stored url, so headers or other settings of the
            // original request are not carried over.
            Request request = new Request.Builder()
                    .url(url)
                    .tag(retries + 1)
                    .build();
            client.okHttpClient.newCall(request).enqueue(this);
        } else {
            callback.onFailed(MessageFormatter.format(StatusCodes.code4000, CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg)));
            GCLogUtil.error(e);
            LogUtil.log(StatusCodes.code4000, MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
        }
    }

    /***
     * 响应回调
     * @param call HTTP请求
     * @param response HTTP响应
     * @throws IOException
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        GCLogUtil.debug(response);
        if (response.code() == HttpURLConnection.HTTP_OK) {
            String resultValue;
            try {
                // Reading consumes the body. A read failure reaches the caller as a parse error
                // (code5001), while the log line carries the network error text.
                resultValue = response.body().string();
            } catch (IOException e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
                LogUtil.log(MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
                return;
            }
            // A non-empty body goes to ResponseValidator unchanged. Because the try also covers
            // callback.onSuccess, an exception thrown by the caller's success handler also leads
            // to onFailed.
            if (resultValue != "" && resultValue.length() > 0) {
                try {
                    String requestBody = resultValue;
                    if (ResponseValidator.isValid(requestBody)) {
                        callback.onSuccess(requestBody);
                    } else {
                        callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
                        LogUtil.log("requestBody:" + resultValue + "|" + url);
                    }
                } catch (Exception e) {
                    callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
                    LogUtil.log("requestBody:" + resultValue + "|" + url);
                }
            } else {
                callback.onFailed(MessageFormatter.format(StatusCodes.code5000, CodeMsgConfig.getInstance().getValue(MessageKeys.resultEmptyMsg)));
                // The caller receives code5000, but the log entry is tagged code4003.
                LogUtil.log(StatusCodes.code4003, CodeMsgConfig.getInstance().getValue(MessageKeys.resultEmptyMsg) + "|" + url);
            }
        } else {
            // For non-200 codes the body is closed unread, and the HTTP status itself becomes the
            // code handed to onFailed, for example 404 with the network-result message.
            response.close();
            String msg = response.code() + "|" + response.message() + "|" + url;
            GCLogUtil.error(FrameworkConfig.frameworkTag, msg);
            callback.onFailed(MessageFormatter.format(response.code(), CodeMsgConfig.getInstance().getValue(MessageKeys.networkResultErrorMsg)));
            LogUtil.log(StatusCodes.code4002, msg);
        }
    }
}
