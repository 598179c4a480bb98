package com.bradaza;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InitJobTest {

    @Before
    public void setUp() throws Exception {
        ShadowLog.stream = System.err;
        SdkTestSupport.server();
        SdkTestSupport.captureUnity();
    }

    @Test
    public void initReportsTheConfigFromThePlatform() throws Exception {
        Activity activity = SdkTestSupport.host();
        BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();
        sdk.SDK_Init(activity, "");
        sdk.setUnityGameObjectName("SDKObject");
        SdkTestSupport.press("permission_ok");
        JSONObject init = new JSONObject(SdkTestSupport.awaitUnity("initCb"));
        assertEquals(init.toString(), 0, init.getInt("code"));
    }
}
