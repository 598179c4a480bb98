/*
 * Application class that forwards its lifecycle to a proxy named in the manifest.
 * attachBaseContext installs MultiDex, builds the proxy by reflection from the
 * GC_APPLICATION_PROXY_NAME meta-data entry and passes it the base context. Configuration changes
 * and onCreate are forwarded only when a proxy was built.
 */
package com.bradaza.gcframework;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;
import android.util.Log;

import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.ChannelChecker;
import com.bradaza.gcframework.listener.IApplicationListener;
import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.JsonUtil;

/**
 * SDK的application，将生命周期转发给meta-data中配置的代理
 */
public class GCApplication extends Application {

    private static final String PROXY_NAME = "GC_APPLICATION_PROXY_NAME";

    private IApplicationListener listener;

    /**
     * Returns null rather than throwing in these cases: the meta-data entry is absent, the
     * manifest has no meta-data at all (a null metaData falls into the general catch), or the
     * class cannot be loaded or created through its public no-argument constructor.
     */
    private IApplicationListener initProxyApplication() {
        String proxyName = null;
        try {

            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            proxyName = appInfo.metaData.getString(PROXY_NAME);
        } catch (PackageManager.NameNotFoundException e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        } catch (Exception e) {
            return null;
        }
        if (null == proxyName) {
            return null;
        }

        try {
            Class<?> proxyCls = Class.forName(proxyName);
            Object obj = proxyCls.newInstance();
            return (IApplicationListener) obj;
        } catch (ClassNotFoundException e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        } catch (InstantiationException e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        } catch (IllegalAccessException e) {
            GCLogUtil.error(FrameworkConfig.frameworkTag, e);
        }

        return null;
    }

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);

        // Runs before the proxy class is loaded, so a proxy kept in a secondary dex file can be
        // found.
        MultiDex.install(this);

        listener = initProxyApplication();
        if (null != listener) {
            listener.onProxyAttachBaseContext(this, context);

        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if(listener != null){
            listener.onProxyConfigurationChanged(newConfig);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();

        Log.d("GCApplication", "onCreate: ");
        // The proxy's onCreate runs only when ChannelChecker accepts the channel. The channel
        // config is passed as a JSON string, or as null when it is empty.
        if (new ChannelChecker().checkChannel() && null != listener) {
            if (JsonUtil.isNotEmpty(GCGlobalConfig.getInstance().getChannelConfig())) {
                listener.onProxyCreate(this, getBaseContext(), GCGlobalConfig.getInstance().getChannelConfig().toString());
            } else {
                listener.onProxyCreate(this, getBaseContext(), null);
            }
        }
    }
}
