/*
 * OkHttp callback that retries network failures and turns responses into a GCHttpResultCallback
 * result. onFailure counts attempts in the request tag and queues itself again until
 * httpClient.maxRetries is reached. onResponse accepts only HTTP 200 with a non-empty body that
 * ResponseValidator.isValid approves, and passes that body to onSuccess. Every other case calls
 * onFailed with a formatted status code and logs details. OkHttp runs both methods on its own
 * worker threads.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;
import com.bradaza.gcframework.utils.ResponseValidator;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

class RetryingCallback implements Callback {
    final HttpClient httpClient;
    final String url;
    final GCHttpResultCallback callback;

    @Override
    public void onFailure(Call call, IOException e) {
        // the request tag holds the number of attempts made so far
        int retryCount = (int) call.request().tag();
        if (retryCount < httpClient.maxRetries) {
            // The retry is rebuilt from the url alone, as a plain GET with no body or headers, and
            // the same callback instance is reused.
            Request newRequest = new Request.Builder()
                    .url(url)
                    .tag(retryCount + 1)
                    .build();
            httpClient.okHttpClient.newCall(newRequest).enqueue(this);
        } else {
            // The caller hears nothing until the last retry fails; then it gets code4000 with
            // networkErrorMsg.
            callback.onFailed(MessageFormatter.format(
                    StatusCodes.code4000,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg)
            ));
            GCLogUtil.error(e);
            LogUtil.log(StatusCodes.code4000, MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
        }
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        GCLogUtil.debug(response);
        // Any status other than 200, including other 2xx codes, fails. The response is closed
        // first, the HTTP code itself becomes the status passed to onFailed, and code4002 goes to
        // the log.
        if (response.code() != 200) {
            response.close();
            String errorMsg = response.code() + "|" + response.message() + "|" + url;
            GCLogUtil.error(FrameworkConfig.frameworkTag, errorMsg);
            callback.onFailed(MessageFormatter.format(
                    response.code(),
                    CodeMsgConfig.getInstance().getValue(MessageKeys.networkResultErrorMsg)
            ));
            LogUtil.log(StatusCodes.code4002, errorMsg);
            return;
        }
        String body;
        try {
            body = response.body().string();
        } catch (IOException ex) {
            GCLogUtil.error(FrameworkConfig.frameworkTag,ex);
            callback.onFailed(MessageFormatter.format(
                    StatusCodes.code5001,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)
            ));
            LogUtil.log(MessageFormatter.stackTraceToString(ex) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
            return;
        }
        // An empty body gives code5000 to the caller but logs code4003.
        if (body != "" && body.length() > 0) {
            try {
                // This try also covers onSuccess, so an exception thrown by the caller's own
                // onSuccess is caught below and followed by onFailed with code5001.
                if (ResponseValidator.isValid(body)) {
                    callback.onSuccess(body);
                } else {
                    callback.onFailed(MessageFormatter.format(
                            StatusCodes.code5001,
                            CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)
                    ));
                    LogUtil.log("requestBody:" + body + "|" + url);
                }
            } catch (Exception e2) {
                callback.onFailed(MessageFormatter.format(
                        StatusCodes.code5001,
                        CodeMsgConfig.getInstance().getValue(MessageKeys.resultParseMsg)
                ));
                LogUtil.log("requestBody:" + body + "|" + url);
            }
        } else {
            callback.onFailed(MessageFormatter.format(
                    StatusCodes.code5000,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.resultEmptyMsg)
            ));
            LogUtil.log(StatusCodes.code4003, CodeMsgConfig.getInstance().getValue(MessageKeys.resultEmptyMsg) + "|" + url);
        }
    }

    RetryingCallback(HttpClient httpClient, String url, GCHttpResultCallback callback) {
        this.httpClient = httpClient;
        this.url = url;
        this.callback = callback;
    }
}
