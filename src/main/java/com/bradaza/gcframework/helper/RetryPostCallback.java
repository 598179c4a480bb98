/*
 * Handles the asynchronous result of a POST sent through HttpClient and turns it into one
 * onSuccess or onFailed call on the GCHttpResultCallback, retrying transport failures with the
 * same body. Successful bodies are decrypted with key before validation. The attempt count rides
 * in each request's tag, and every retry is enqueued with this same instance. Diagnostic LogUtil
 * entries are written only when reportFailures is false; the caller's callback is notified either
 * way.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.ResponseValidator;
import com.bradaza.gcframework.utils.ByteEncoder;

import java.io.IOException;
import java.net.HttpURLConnection;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/***
 * Post请求回调相关类
 * @ClassName: RetryPostCallback
 */
class RetryPostCallback implements Callback {
    /**
     * 提供HTTP客户端与重试次数的实例
     */
    final HttpClient client;
    /***
     * HTTP地址
     */
    final String url;
    /***
     * 请求URL编码参数
     */
    final RequestBody body;
    /***
     * 结果回调
     */
    final GCHttpResultCallback callback;
    /***
     * 为false时上报失败日志
     */
    final boolean reportFailures;
    /***
     * 回包解密密钥
     */
    final String key;

    /***
     * 返回结果回调构造方法
     * @param client 提供HTTP客户端与重试次数的实例
     * @param url HTTP地址
     * @param body 请求URL编码参数
     * @param callback 结果回调
     * @param reportFailures 为false时上报失败日志
     * @param key 回包解密密钥
     */
    RetryPostCallback(HttpClient client, String url, RequestBody body, GCHttpResultCallback callback, boolean reportFailures, String key) {
        this.client = client;
        this.url = url;
        this.body = body;
        this.callback = callback;
        this.reportFailures = reportFailures;
        this.key = key;
    }

    /***
     * 请求失败回调
     * @param call HTTP请求
     * @param e 异常
     */
    @Override
    public void onFailure(Call call, IOException e) {
        // The first request must be tagged with an Integer count. For example, maxRetries 3 and a
        // first tag of 0 allow four attempts before code4000 is reported.
        int retries = (int) call.request().tag();
        if (retries < client.maxRetries) {
            // The retry reuses the stored RequestBody and rebuilds the two headers from current
            // global state, so gameVersion and the package signature are read again on every
            // attempt.
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .tag(retries + 1)
                    .post(body);
            builder.addHeader("gameVersion", GCGlobalGame.getInstance().getGameVersion());
            builder.addHeader("packageSign", SignatureMd5Helper.getSignatureMd5(GCGlobalConfig.getInstance().getActivityContext()));
            Request request = builder.build();
            client.okHttpClient.newCall(request).enqueue(this);
        } else {
            callback.onFailed(MessageFormatter.format(StatusCodes.code4000, CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg)));
            GCLogUtil.error(e);
            // LogUtil runs only when reportFailures is false; GCLogUtil above logs the exception
            // regardless.
            if (!reportFailures)
                LogUtil.log(StatusCodes.code4000, MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
        }
    }

    /***
     * 响应回调
     * @param call HTTP请求
     * @param response HTTP响应
     */
    @Override
    public void onResponse(Call call, Response response) {
        if (response.code() == HttpURLConnection.HTTP_OK) {
            String resultValue;
            try {
                // The raw body is read once here; any exception while reading becomes code5001 and
                // stops processing.
                resultValue = response.body().string();
            } catch (Exception e) {
                GCLogUtil.error(FrameworkConfig.frameworkTag, e);
                callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
                if (!reportFailures)
                    LogUtil.log(MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
                return;
            }
            if (resultValue != "" && resultValue.length() > 0) {
                try {
                    // Decryption comes before validation, so a body that fails to decrypt ends in
                    // the catch below with code5001, the same code as one that decrypts to an
                    // invalid result.
                    String requestBody = ByteEncoder.decrypt(key, resultValue);
                    GCLogUtil.debug(url, requestBody);
                    if (ResponseValidator.isValid(requestBody)) {
                        callback.onSuccess(requestBody);
                    } else {
                        callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
                        // The logged body is the raw, still-encrypted text, not the decrypted one.
                        if (!reportFailures)
                            LogUtil.log("requestBody:" + resultValue + "|" + url);
                    }
                } catch (Exception e) {
                    // This catch also covers callback.onSuccess, so an exception from the caller's
                    // success handler is followed by an onFailed call.
                    callback.onFailed(MessageFormatter.format(StatusCodes.code5001, CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)));
                    e.printStackTrace();
                    if (!reportFailures)
                        LogUtil.log(MessageFormatter.stackTraceToString(e) + "|requestBody:" + resultValue + "|" + url);
                }
            } else {
                // An empty body gives the caller code5000, while the log line is tagged code4003.
                String msg = MessageFormatter.format(StatusCodes.code5000, CodeMsgConfig.getInstance().getValue(MessageKeys.resultEmptyMsg));
                callback.onFailed(msg);
                if (!reportFailures)
                    LogUtil.log(StatusCodes.code4003, msg + "|" + url);
            }
        } else {
            // Non-200 responses are closed unread and not retried; the HTTP status becomes the
            // code passed to onFailed.
            response.close();
            String msg = response.code() + "|" + response.message() + "|" + url;
            GCLogUtil.error(FrameworkConfig.frameworkTag, msg);
            callback.onFailed(MessageFormatter.format(response.code(), CodeMsgConfig.getInstance().getValue(MessageKeys.networkResultErrorMsg)));
            if (!reportFailures)
                LogUtil.log(StatusCodes.code4002, msg);
        }
    }
}
