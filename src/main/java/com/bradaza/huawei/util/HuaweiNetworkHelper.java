/*
 * Posts the top-level fields of a JSON object as a form-encoded request, building a new
 * OkHttpClient (5 s connect, 15 s read and write timeouts) on every call. The response text goes
 * into the caller's stream and the HTTP status is returned, or -1 when the request or the write
 * throws.
 */
package com.bradaza.huawei.util;

import android.util.Log;

import java.io.IOException;
import java.io.OutputStream;
import java.net.SocketTimeoutException;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class HuaweiNetworkHelper {
    public static int httpPost(String url, JSONObject content, OutputStream outputStream) {

        OkHttpClient mOkHttpClient = new OkHttpClient.Builder()
                .connectTimeout(5, TimeUnit.SECONDS)
                .writeTimeout(15, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build();

        mOkHttpClient.dispatcher().setMaxRequestsPerHost(10);
        mOkHttpClient.dispatcher().setMaxRequests(64);


        FormBody.Builder bodyBuilder = new FormBody.Builder();

        // Each value is taken as text through getString; a key whose value getString rejects is
        // logged and left out, and the rest of the form is still sent.
        Iterator<String> it = content.keys();

        while (it.hasNext()) {
            String key = it.next();
            String val = null;
            try {
                val = content.getString(key);
                bodyBuilder.add(key, val);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

        FormBody formBody = bodyBuilder.build();
        Request request = new Request.Builder()
                .post(formBody)
                .addHeader("Connection", "close")
                .url(url)
                .build();

        // Remains -1 unless a response was read and written out.
        int ret = -1;

        try {
            Response response = mOkHttpClient.newCall(request).execute();
            outputStream.write(response.body().string().getBytes());
            ret = response.code();
        } catch (SocketTimeoutException ste) {
            Log.i("BradaZa", url + "ontask rerun: " + ste.getCause());

            // The client is local to this call, so cancelling its calls and evicting its pooled
            // connections affects only this request.
            mOkHttpClient.dispatcher().cancelAll();
            mOkHttpClient.connectionPool().evictAll();

            ste.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();

        }

        return ret;
    }
}
