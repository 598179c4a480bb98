/*
 * Issues a GET to an address the caller gives, through a lazily created singleton, and passes the
 * result unchanged to the caller's callback, with no retry.
 */
package com.bradaza.gcframework.request;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.callback.GCHttpResultCallback;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.TimeUtil;

public class UrlFetcher {
    private static UrlFetcher ins;

    public static synchronized UrlFetcher getInstance() {
        if (ins == null) {
            ins = new UrlFetcher();
        }
        return ins;
    }

    public void fetchUrl(String url, final GCDataCallbackInterface callback) {
        // Appends the current time as a t query parameter so each request URL differs. This
        // expects url to carry no query string of its own.
        String query = url + "?t=" + TimeUtil.getCurrentTime();
        HttpClient.getInstance().get(query, new GCHttpResultCallback() {
            @Override
            public void onFailed(String msg) {
                callback.onFailed(msg);
            }

            @Override
            public void onSuccess(String msg) {
                callback.onSuccess(msg);
            }
        });
    }

    private UrlFetcher() {

    }
}
