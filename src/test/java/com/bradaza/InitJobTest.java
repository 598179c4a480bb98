/*
 * Tests the SDK_Init paths against the test server. The paths covered are a config that disables
 * login, a channel list naming a channel with no access class, a normal init, a refused consent,
 * and falling back from one host to another and then to the config stored in the database. hostsUp
 * runs after each test so the next one starts with both hosts reachable and login enabled.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradaza.gcframework.bean.db.GCDbSdkConfigBean;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.global.GCGlobalConfig;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @After
    public void hostsUp() throws Exception {
        // Tests here take hosts down and change enableLogin on the server, which the following
        // test would otherwise inherit.
        SdkTestSupport.server().setHostDown("localhost", false);
        SdkTestSupport.server().setHostDown("127.0.0.1", false);
        SdkTestSupport.server().setConfig("enableLogin", "1");
    }

    @Test
    public void aConfigThatDisablesLoginStopsInitWithItsMessage() throws Exception {
        SdkTestSupport.server().setConfig("enableLogin", "0");
        SdkTestSupport.server().setConfig("loginDisableMsg", "Closed for maintenance");
        Activity activity = SdkTestSupport.host();
        SdkTestSupport.captureUnity();
        // Every test here that calls SDK_Init directly clears the global init flag first.
        GCGlobalConfig.getInstance().setIsInitStatus(false);
        BradaZaSDKAccessInterface.getInstance().SDK_Init(activity, "");
        BradaZaSDKAccessInterface.getInstance().setUnityGameObjectName("SDKObject");
        // Accepting the consent dialog lets init go on to fetch the config.
        SdkTestSupport.press("permission_ok");
        // Waits up to about 5 s, 100 passes of 50 ms, for the message dialog, idling the main
        // looper on each pass so posted work can show it.
        for (int i = 0; i < 100; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog instanceof android.app.AlertDialog && dialog.isShowing()) {
                break;
            }
            Thread.sleep(50);
        }
        android.app.AlertDialog dialog = (android.app.AlertDialog) org.robolectric.shadows.ShadowDialog.getLatestDialog();
        assertEquals("Closed for maintenance", org.robolectric.Shadows.shadowOf(dialog).getMessage().toString());
        // When login is disabled, init stops at the message and the game gets no initCb.
        assertTrue(SdkTestSupport.unityMessages("initCb").isEmpty());
    }

    @Test
    public void aChannelWithoutAnAccessClassIsLeftOutOfInit() throws Exception {
        // The finally block restores "huawei" alone, so later tests build their hosts from the
        // usual list.
        GCGlobalConfig.getInstance().getChannelConfig().addProperty("channelList", "huawei,nosuch");
        try {
            SdkTestSupport.initedHost();
        } finally {
            GCGlobalConfig.getInstance().getChannelConfig().addProperty("channelList", "huawei");
        }
        // The known channel is loaded, and the unknown one is dropped from the access list instead
        // of failing init.
        assertTrue(GCGlobalConfig.getInstance().getGCChannelBaseAccessList().containsKey("huawei"));
        assertTrue(!GCGlobalConfig.getInstance().getGCChannelBaseAccessList().containsKey("nosuch"));
    }

    @Test
    public void initReportsTheConfigFromThePlatform() throws Exception {
        Activity activity = SdkTestSupport.host();
        SdkTestSupport.server();
        SdkTestSupport.captureUnity();
        GCGlobalConfig.getInstance().setIsInitStatus(false);
        BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();
        sdk.SDK_Init(activity, "");
        sdk.setUnityGameObjectName("SDKObject");
        SdkTestSupport.press("permission_ok");
        JSONObject init = new JSONObject(SdkTestSupport.awaitUnity("initCb"));
        assertEquals(init.toString(), 0, init.getInt("code"));
        // isOfficial 1 and a data URL of base + "/log" both come from the config the server
        // returned.
        assertEquals(1, init.getJSONObject("data").getInt("isOfficial"));
        assertEquals(SdkTestSupport.server.base() + "/log", GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl());
    }

    @Test
    public void refusingTheConsentEndsTheGameWithoutInit() throws Exception {
        Activity activity = SdkTestSupport.host();
        SdkTestSupport.server();
        SdkTestSupport.captureUnity();
        GCGlobalConfig.getInstance().setIsInitStatus(false);
        BradaZaSDKAccessInterface.getInstance().SDK_Init(activity, "");
        // Refusing the consent finishes the activity and sends no initCb.
        SdkTestSupport.press("permission_refuse");
        assertTrue(activity.isFinishing());
        assertTrue(SdkTestSupport.unityMessages("initCb").isEmpty());
    }

    @Test
    public void initFallsBackToTheIpHostThenToTheStoredConfig() throws Exception {
        // With the name host down, the config must come from the IP host, yet it still gives base
        // + "/log".
        SdkTestSupport.server().setHostDown("localhost", true);
        Activity activity = SdkTestSupport.initedHost();
        String dataUrl = GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl();
        assertEquals(SdkTestSupport.server.base() + "/log", dataUrl);
        // Waits for the config to be saved to the database, since the second launch needs it.
        SdkTestSupport.waitUntil(() -> DbManager.getInstance().findFirst(GCDbSdkConfigBean.class) != null);

        // The next launch finds neither host.
        SdkTestSupport.server().setHostDown("127.0.0.1", true);
        // Clearing the config in memory means the second init can only find it in the database.
        GCGlobalConfig.getInstance().setGCSdkConfigBean(null);
        GCGlobalConfig.getInstance().setIsInitStatus(false);
        SdkTestSupport.captureUnity();
        BradaZaSDKAccessInterface.getInstance().SDK_Init(activity, "");
        JSONObject init = new JSONObject(SdkTestSupport.awaitUnity("initCb"));
        assertEquals(init.toString(), 0, init.getInt("code"));
        // The data URL read back from the database matches the one fetched on the first launch.
        assertEquals(dataUrl, GCGlobalConfig.getInstance().getGCSdkConfigBean().getDataUrl());
    }
}
