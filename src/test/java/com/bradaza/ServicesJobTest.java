/*
 * Exercises the SDK's services other than pay against PlatformServer: the server list, redeem
 * codes, sensitive words, replies missing errCode, SimCity data uploads and crash reports. Each
 * test takes a host from SdkTestSupport, makes one or a few SDK calls, and checks the JSON sent to
 * Unity or the rows the server stored under its /log/ routes. Redeem-code and errCode tests change
 * shared server state, so they clear or restore it as they go.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.logsend.LogSenderThread;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ServicesJobTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    @Test
    public void serverListComesFromTheGamesListAddress() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.getGameServerList(activity);
        JSONObject list = new JSONObject(SdkTestSupport.awaitUnity("serverListCb"));
        assertEquals(list.toString(), 0, list.getInt("code"));
        // PlatformServer's /serverlist/ route always lists two servers, S1 and S2.
        assertEquals(2, list.getJSONObject("data").getJSONArray("servers").length());
    }

    @Test
    public void aRedeemCodeGivesItsItemsOnce() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        // Reports a role for the logged-in account before redeeming.
        sdk.SDK_GameRoleLogin(activity, "{\"roleId\":\"7\",\"roleName\":\"Hero\",\"serverId\":\"3\",\"userLevel\":\"12\",\"vipLevel\":\"1\"}");
        sdk.redeemCode(activity, "WELCOME");
        JSONObject first = new JSONObject(SdkTestSupport.awaitUnity("redeemCodeCb"));
        assertEquals(first.toString(), 0, first.getInt("code"));
        // WELCOME was registered in SdkTestSupport with the single item "gold x100".
        assertEquals("gold x100", first.getJSONArray("data").getString(0));
        // Clears the first reply, so the next await cannot return it.
        SdkTestSupport.captureUnity();
        sdk.redeemCode(activity, "WELCOME");
        JSONObject again = new JSONObject(SdkTestSupport.awaitUnity("redeemCodeCb"));
        // The server records each gcOpenId and code pair it has redeemed, so a second try by the
        // same account gets 1007.
        assertEquals(1007, again.getInt("code"));
        SdkTestSupport.captureUnity();
        sdk.redeemCode(activity, "");
        // The server's /redeemCode answers 1006 for any unknown code, including an empty one, so
        // the expected 4301 is not a code it sends.
        assertEquals(4301, new JSONObject(SdkTestSupport.awaitUnity("redeemCodeCb")).getInt("code"));
    }

    @Test
    public void sensitiveWordsAreFoundByThePlatform() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.checkSensitiveWord(activity, "you badword");
        JSONObject check = new JSONObject(SdkTestSupport.awaitUnity("checkSensitiveWordCb"));
        assertEquals(check.toString(), 0, check.getInt("code"));
        // "you badword" contains the seeded word badword, so the flag is "1".
        assertEquals("1", check.getJSONObject("data").getString("hasSensitiveWord"));
    }

    @Test
    public void repliesWithoutAnErrCodeStillCarryTheirData() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        String[] routes = {"/sensitiveWord", "/singleOrderStatus", "/queryPictures"};
        for (String route : routes) {
            // Strips errCode from the top level of these routes' replies and from data when data
            // is an object. Because /queryPictures returns data as an array, each item there keeps
            // its own errCode.
            SdkTestSupport.server().omit(route, "errCode", true);
        }
        // The server is shared across tests, so the finally block puts errCode back even if an
        // assertion fails.
        try {
            sdk.checkSensitiveWord(activity, "you badword");
            JSONObject check = new JSONObject(SdkTestSupport.awaitUnity("checkSensitiveWordCb"));
            assertEquals(check.toString(), "1", check.getJSONObject("data").getString("hasSensitiveWord"));
            sdk.checkSingleOrder(activity);
            JSONObject order = new JSONObject(SdkTestSupport.awaitUnity("checkSingleOrderCb"));
            assertEquals(order.toString(), 0, order.getInt("code"));
            sdk.getAvatar(activity, "7");
            JSONObject avatar = new JSONObject(SdkTestSupport.awaitUnity("getAvatarCb"));
            // Only the echoed roleId is checked; its url is empty unless an avatar was uploaded
            // for role 7.
            assertEquals(avatar.toString(), "7", avatar.getJSONArray("data").getJSONObject(0).getString("roleId"));
        } finally {
            for (String route : routes) {
                SdkTestSupport.server().omit(route, "errCode", false);
            }
        }
    }

    @Test
    public void simcityEventAndArchiveAreUploaded() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        GcFramework.getInstance().simcityArchiv(activity, "2001", "3", 7L, 12, 1);
        GcFramework.getInstance().simcityEvent(activity, "app", "1001", "uid-7", "2001", "3", "S3", "phone", "android", "sn",
                "evt_city", "City", "2026", "built", "wifi", "1", "0", "{}", new JSONArray(), 30, "e1");
        // The archive and event land as rows under the simcity_archiv and simcity_event log
        // routes; the checks look for viplevel and uid in them.
        assertTrue(DataReportJobTest.awaitRow("simcity_archiv", "\"level\"").has("viplevel"));
        assertTrue(DataReportJobTest.awaitRow("simcity_event", "events").has("uid"));
    }

    @Test
    public void aCrashIsReportedToTheCrashAddress() throws Exception {
        SdkTestSupport.initedHost();
        Thread crashing = new Thread(new Runnable() {
            @Override
            public void run() {
                // Thrown on a thread with no handler of its own, so the exception goes to the
                // thread's uncaught-exception handling.
                throw new IllegalStateException("boom in the game");
            }
        });
        crashing.start();
        crashing.join();
        // Polls the dsp_crash rows for about ten seconds. On every tenth round (i of 9, 19 and so
        // on), roughly every half second, it asks the log sender to submit crash logs again.
        for (int i = 0; i < 200; i++) {
            List<String> rows = SdkTestSupport.server().rows("dsp_crash");
            if (rows.toString().contains("boom in the game")) {
                return;
            }
            if (i % 10 == 9) {
                LogSenderThread.getInstance().submit(FrameworkConfig.CRASH_TYPE);
            }
            Thread.sleep(50);
        }
        // Lists every request the server saw, to show where the crash report went instead.
        throw new AssertionError("no crash row: " + SdkTestSupport.server().requests());
    }
}
