/*
 * Checks the Unity reply format on its own. The send helper swaps System.out for a buffer while
 * sendUnityMessage runs and restores it in finally, then returns the first UnitySendMessage line,
 * or null when there is none. The cases expect a missing data field to become an empty string.
 * They also expect a non-JSON or empty body to be replaced by a code 1 failure.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UnityMessageTest {

    private static String send(String method, String json) {
        PrintStream old = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true));
        try {
            BradaZaSDKAcessUnityHelper.sendUnityMessage(method, json);
        } finally {
            System.setOut(old);
        }
        for (String line : out.toString().split("\n")) {
            if (line.startsWith("UnitySendMessage ")) return line;
        }
        return null;
    }

    @Test
    public void repliesReachTheNamedGameObjectAndAlwaysCarryData() {
        BradaZaSDKAcessUnityHelper.setUnityGameObjectName("SDKObject");
        assertEquals("UnitySendMessage SDKObject loginCb {\"code\":0,\"message\":\"ok\",\"data\":\"\"}",
                send("loginCb", "{\"code\":0,\"message\":\"ok\"}"));
        assertEquals("UnitySendMessage SDKObject payCb {\"code\":1,\"message\":\"失败\",\"data\":\"\"}",
                send("payCb", "not json"));
        assertEquals("UnitySendMessage SDKObject payCb {\"code\":1,\"message\":\"失败\",\"data\":\"\"}",
                send("payCb", ""));
    }
}
