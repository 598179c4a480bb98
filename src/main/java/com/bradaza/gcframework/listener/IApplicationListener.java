package com.bradaza.gcframework.listener;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * The application proxy that GCApplication loads from the meta-data GC_APPLICATION_PROXY_NAME and
 * hands its lifecycle on to.
 */
public interface IApplicationListener {

    void onProxyAttachBaseContext(Application application, Context base);

    void onProxyCreate(Application application, Context base, String channelConfig);

    void onProxyConfigurationChanged(Configuration configuration);

}
