/*
 * Tests the framework when the settings name no loadable channel. noChannelHost sets channelList
 * to "nochannel" and clears the GcFramework singleton by reflection. The next getInstance call
 * then builds a new framework, which must be a GCFNCAImplements. In that build, login, pay and ads
 * each show a list dialog, and choose picks an entry by index.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.controller.GCFNCAImplements;
import com.bradaza.gcframework.global.GCGlobalConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;

/**
 * A settings file that names no loadable channel: the framework picks its no-channel build.
 */
@RunWith(RobolectricTestRunner.class)
public class NoChannelJobTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    private static Activity noChannelHost() throws Exception {
        SdkTestSupport.server();
        SdkTestSupport.captureUnity();
        Activity activity = SdkTestSupport.host();
        GCGlobalConfig.getInstance().getChannelConfig().addProperty("channelList", "nochannel");
        // The singleton is cached in a static field. Setting it to null forces getInstance to
        // build again from the changed channel list; without this, an instance built earlier would
        // be reused.
        Field instance = GcFramework.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        assertTrue(GcFramework.getInstance() instanceof GCFNCAImplements);
        return activity;
    }

    /**
     * Idles before clicking so the dialog exists, and after so the choice's result is posted.
     */
    private static void choose(int item) {
        ShadowLooper.idleMainLooper();
        Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(item);
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void initRunsAndItsRequestsStayOnThisMachine() throws Exception {
        Activity activity = noChannelHost();
        sdk.SDK_Init(activity, "");
        sdk.setUnityGameObjectName("SDKObject");
        JSONObject init = new JSONObject(SdkTestSupport.awaitUnity("initCb"));
        // Init in this build reports code 1, and the channel id falls back to 123456.
        assertEquals(init.toString(), 1, init.getInt("code"));
        assertEquals("123456", sdk.getChannelIdStr());
        sdk.getGameServerList(activity);
        SdkTestSupport.awaitUnity("serverListCb");
        // The server-list request must appear among the requests the test server recorded.
        assertTrue(SdkTestSupport.server().requests().toString(), SdkTestSupport.server().requests().toString().contains("http://static.host.example"));
    }

    @Test
    public void loginPayAndAdsAreChosenInDialogs() throws Exception {
        Activity activity = noChannelHost();
        sdk.setUnityGameObjectName("SDKObject");
        sdk.SDK_Login(activity, "default");
        // Item 3 in the login dialog yields code 2, item 0 in the pay dialog yields code 0, and
        // item 4 in the ad dialog yields the reward, code 0.
        choose(3);
        assertEquals(2, new JSONObject(SdkTestSupport.awaitUnity("loginCb")).getInt("code"));
        sdk.SDK_Pay(activity, "default", 600, "Gold Pack", "gold60", "extra", "{}");
        choose(0);
        assertEquals(0, new JSONObject(SdkTestSupport.awaitUnity("payCb")).getInt("code"));
        sdk.showAd(activity, "rewardAD", "");
        choose(4);
        assertEquals("rewarded", 0, new JSONObject(SdkTestSupport.awaitUnity("showAdCb")).getInt("code"));
    }
}
