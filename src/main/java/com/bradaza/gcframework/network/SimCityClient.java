/*
 * Posts game event data and archive data as strings. Each is encoded with the data key, not the
 * platform key, and sent to its own path under the data service base URL. A new forwarder per
 * request relays the reply to the caller, with no retry on failure.
 */
package com.bradaza.gcframework.network;

import com.bradaza.gcframework.callback.GCDataCallbackInterface;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.helper.GcUrls;
import com.bradaza.gcframework.helper.HttpClient;
import com.bradaza.gcframework.utils.ByteEncoder;

public class SimCityClient {

    private static SimCityClient instance;

    public static SimCityClient getInstance() {
        // Locked lazy creation gives one shared instance through getInstance; the constructor is
        // not private.
        synchronized (SimCityClient.class) {
            if (null == instance)
                instance = new SimCityClient();
            return instance;
        }
    }

    public void postEvent(String eventData, final GCDataCallbackInterface callback) {
        // The same data key is passed to the post, so encoding and the post use one key.
        byte[] content = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, eventData);
        // dspDataUrl() is read on each call, so a changed base URL applies to the next post.
        HttpClient.getInstance().post(GcUrls.dspDataUrl() + "/simcity_event", content, FrameworkConfig.encryptKeyData, false,
                new EventPostForwarder(this, callback));
    }

    public void postArchive(String archiveData, final GCDataCallbackInterface callback) {
        byte[] content = ByteEncoder.encrypt(FrameworkConfig.encryptKeyData, archiveData);
        // Same flow as postEvent, differing only in the path and the forwarder type.
        HttpClient.getInstance().post(GcUrls.dspDataUrl() + "/simcity_archiv", content, FrameworkConfig.encryptKeyData, false,
                new ArchivePostForwarder(this, callback));
    }
}
