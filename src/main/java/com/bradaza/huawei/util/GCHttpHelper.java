/*
 * Keeps one process-wide OkHttpClient (5 s connect, 10 s read and write timeouts) behind a lazily
 * created singleton and uses it for blocking POST and GET calls. httpPost sends a JSON-typed body,
 * copies the response text into the caller's stream and returns the HTTP status, or -1 for a blank
 * URL or an I/O failure. postByteData and getData return the response text instead, and return an
 * empty string when the call throws. Every method blocks its calling thread until the call
 * finishes or times out.
 */
package com.bradaza.huawei.util;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class GCHttpHelper {
    private static GCHttpHelper instance;
    private OkHttpClient _okHttpClient;

    /**
     * Package-private, so code outside this package reaches the shared client only through
     * getInstance.
     */
    GCHttpHelper()
    {
        _okHttpClient =  new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(10, TimeUnit.SECONDS)
                .readTimeout(10, TimeUnit.SECONDS)
                .build();

        // OkHttp's dispatcher applies these limits only to calls queued with enqueue; the
        // synchronous execute calls below are not held back by them.
        _okHttpClient.dispatcher().setMaxRequestsPerHost(10);
        _okHttpClient.dispatcher().setMaxRequests(64);
    }
    public static GCHttpHelper getInstance() {
        // Locking on the class makes the null check and the creation one step, so racing threads
        // still get a single instance.
        synchronized (GCHttpHelper.class) {
            if (instance == null) {
                instance = new GCHttpHelper();
            }
            return instance;
        }
    }

    public int httpPost(String url, byte[] content, OutputStream outputStream) {

        System.out.println("Ready for HTTP/POST: " + url);

        if(TextUtils.isEmpty(url))
            return -1;

        // A null body becomes one zero byte, so a one-byte body is posted rather than an empty
        // one.
        if(content == null)
        {
            content = new byte[1];
        }

        MediaType mediaType = MediaType.parse("application/json;charset=utf-8");
        RequestBody body = RequestBody.create(mediaType, content);

        Request request = new Request.Builder()
                .post(body)
                .addHeader("Connection", "close")
                .url(url)
                .build();


        // Stays -1 when execute, reading the body or writing to the stream throws.
        int ret = -1;

        okhttp3.Call call = _okHttpClient.newCall(request);
        try {
            Response response = call.execute();
            // The text is re-encoded with the platform default charset; any status, including 4xx
            // or 5xx, is returned, since execute does not throw on HTTP errors.
            outputStream.write(response.body().string().getBytes());
            ret = response.code();

        } catch (SocketTimeoutException ste) {

            Log.i("BradaZa", "ontask rerun: " + ste.getCause());

            // Cancels this call alone; other callers of the shared client go on.
            call.cancel();


            ste.printStackTrace();

        } catch (IOException e) {

            e.printStackTrace();
        }

        return ret;
    }

    public String postByteData(String url, byte[] byteData) {
        MediaType mediaType = MediaType.parse("application/octet-stream; charset=utf-8");
        RequestBody body = RequestBody.create(
                mediaType, byteData);

        // 创建一个请求
        final okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .post(body)
                .build();

        okhttp3.Call call = _okHttpClient.newCall(request);

        String resp = "";
        try {
            // An empty result can mean either a failed call or an empty response body.
            resp = call.execute().body().string();
        } catch (IOException e) {
        }

        return resp;
    }

    public String getData(String url)
    {
        final okhttp3.Request request = new okhttp3.Request.Builder()
                .url(url)
                .build();
        okhttp3.Call call = _okHttpClient.newCall(request);
        String resp = "";
        try {
            // Same as postByteData: a plain GET whose body comes back as text, or an empty string
            // on IOException.
            resp = call.execute().body().string();
        } catch (IOException e) {
        }
        return resp;
    }
}
