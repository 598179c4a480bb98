/*
 * Wraps one shared OkHttpClient, created lazily by getInstance, behind blocking and callback-style
 * request methods. postData and get(url) run on the calling thread and turn any IOException into
 * an empty string. post and get(url, callback) queue the call and hand later results to a
 * GCHttpResultCallback through retry callbacks that are given this client. post checks the url and
 * adds gameVersion and packageSign headers before queueing. Problems found before queueing go to
 * the callback at once.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;
import com.bradaza.gcframework.config.StatusCodes;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.MessageFormatter;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

public class HttpClient {
    /**
     * Created on the first getInstance call; the synchronized block makes concurrent first calls
     * still produce a single instance.
     */
    private static HttpClient instance = null;
    OkHttpClient okHttpClient;
    /**
     * RetryingCallback compares the request tag against this limit: with the tag starting at 0, a
     * failing call is tried at tags 0, 1 and 2, three tries in all, before the failure is
     * reported.
     */
    int maxRetries = 2;

    public static HttpClient getInstance() {
        synchronized (HttpClient.class) {
            if (instance == null) {
                instance = new HttpClient();
            }
            return instance;
        }
    }

    /**
     * Timeouts are 5 s to connect and 10 s each for writes and reads; cookies go through
     * PersistentCookieJar, which is handed this client.
     */
    HttpClient() {
        this.okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .cookieJar(new PersistentCookieJar(this))
                .build();
        // Dispatcher limits apply only to calls queued with enqueue: at most 10 run at once per
        // host and 64 overall, and extra calls wait in the queue.
        this.okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        this.okHttpClient.dispatcher().setMaxRequests(64);
    }

    /**
     * Blocks until the response arrives, so it must not run on Android's main thread; the body
     * text is returned whatever the HTTP status, and an IOException yields "".
     */
    public String postData(String url, byte[] payload) {
        MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, payload);
        Request request = new Request.Builder()
                .url(url)
                .post(requestBody)
                .build();
        Call call = this.okHttpClient.newCall(request);
        try {
            return call.execute().body().string();
        } catch (IOException e) {
            GCLogUtil.error(e);
            LogUtil.log(MessageFormatter.stackTraceToString(e));
            return "";
        }
    }

    /**
     * Same blocking contract as postData for a plain GET: the response text for any status, "" on
     * IOException.
     */
    public String get(String url) {
        Request request = new Request.Builder()
                .url(url)
                .build();
        Call call = this.okHttpClient.newCall(request);
        try {
            return call.execute().body().string();
        } catch (IOException e2) {
            GCLogUtil.error(e2);
            LogUtil.log(MessageFormatter.stackTraceToString(e2));
            return "";
        }
    }

    /**
     * Asynchronous POST. Errors found before queueing reach callback at once, and the queued
     * call's outcome is left to RetryPostCallback. When nonFatal is true, these early errors are
     * kept out of LogUtil.log.
     */
    public void post(String url, byte[] payload, String key, boolean nonFatal, GCHttpResultCallback callback) {
        // A null or empty url fails with code4001 before any request is built; onFailed is called
        // before the logging.
        if (url == null || url.length() == 0) {
            callback.onFailed(MessageFormatter.format(
                    StatusCodes.code4001,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.urlNullMsg)
            ));
            GCLogUtil.error(CodeMsgConfig.getInstance().getValue(MessageKeys.urlNullMsg));
            // Both branches return; nonFatal only decides whether the failure is also sent to
            // LogUtil.log.
            if (!nonFatal) {
                LogUtil.log(StatusCodes.code4001, CodeMsgConfig.getInstance().getValue(MessageKeys.urlNullMsg));
                return;
            }
            return;
        }
        MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        RequestBody requestBody = RequestBody.create(mediaType, payload);
        Call call;
        try {
            // tag(0) marks this as attempt zero, the same counting convention RetryingCallback
            // reads back from the request tag.
            Request.Builder builder = new Request.Builder()
                    .url(url)
                    .tag(0)
                    .post(requestBody);
            builder.addHeader("gameVersion", GCGlobalGame.getInstance().getGameVersion());
            // Once GCGlobalConfig reports init done, the header carries SignatureMd5Helper's value
            // for the activity context; before that it carries the literal "packageSign".
            if (GCGlobalConfig.getInstance().getIsInitStatus()) {
                builder.addHeader("packageSign", SignatureMd5Helper.getSignatureMd5(GCGlobalConfig.getInstance().getActivityContext()));
            } else {
                builder.addHeader("packageSign", "packageSign");
            }
            Request request = builder.build();
            call = this.okHttpClient.newCall(request);
        } catch (Exception e) {
            callback.onFailed(MessageFormatter.format(
                    StatusCodes.code4000,
                    CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg)
            ));
            GCLogUtil.debug(e);
            if (!nonFatal) {
                LogUtil.log(MessageFormatter.stackTraceToString(e) + "|" + CodeMsgConfig.getInstance().getValue(MessageKeys.networkErrorMsg) + "|" + url);
                return;
            }
            return;
        }
        // RetryPostCallback receives the body, the nonFatal flag and key along with the url; post
        // uses key nowhere else.
        call.enqueue(new RetryPostCallback(this, url, requestBody, callback, nonFatal, key));
    }

    /**
     * Asynchronous GET starting at tag 0; results reach callback through RetryGetCallback, which
     * is given this client and the url.
     */
    public void get(String url, GCHttpResultCallback callback) {
        MediaType jsonType = MediaType.parse("application/json; charset=utf-8");
        Request request = new Request.Builder()
                .url(url)
                .tag(0)
                .build();
        Call call = this.okHttpClient.newCall(request);
        call.enqueue(new RetryGetCallback(this, url, callback));
    }

    public void getCallback(String url, Callback callback) {
    }

    public void postCallback(String url, Callback callback) {
    }
}
