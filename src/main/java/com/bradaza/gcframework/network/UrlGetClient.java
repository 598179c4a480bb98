/*
 * Fetches an arbitrary URL with a plain GET, with no encoding or key, and relays the reply through
 * UrlResultForwarder. One shared instance comes from getInstance.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.TimeUtil;

public class UrlGetClient {

    private static UrlGetClient instance;

    public static UrlGetClient getInstance() {
        synchronized (UrlGetClient.class) {
            if (null == instance)
                instance = new UrlGetClient();
            return instance;
        }
    }

    private UrlGetClient() {
    }

    public void fetch(String url, final GCDataCallbackInterface callback) {
        // Appends '?t=' and the current time so successive requests differ; the url passed in must
        // therefore carry no query string of its own.
        String requestUrl = url + "?t=" + TimeUtil.getCurrentTime();
        HttpClient.getInstance().get(requestUrl, new UrlResultForwarder(this, callback));
    }
}
