/*
 * Tests the data-report path. Game events, campaigns, check-ins, missions, item and currency
 * reports are stored as GCDbDataLogBean rows. LogSenderThread posts each row to the test server
 * under its own path and deletes the row once the upload succeeds. awaitRow polls the server for a
 * row of a given path and nudges the sender now and then. A second test takes the host down and
 * shows that the row stays in the database.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradaza.gcframework.bean.db.GCDbDataLogBean;
import com.bradaza.gcframework.config.FrameworkConfig;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.logsend.LogSenderThread;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DataReportJobTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    /**
     * Waits until the platform has a row of this kind that holds the text, and returns it. A row
     * stored after the sender last looked goes out with the next report, as here.
     */
    static JSONObject awaitRow(String path, String text) throws Exception {
        // Polls 200 times, 50 ms apart, which is about 10 s in all. On passes 9, 19, 29 and so on
        // it submits a DATA_TYPE send.
        for (int i = 0; i < 200; i++) {
            if (i % 10 == 9) {
                LogSenderThread.getInstance().submit(FrameworkConfig.DATA_TYPE);
            }
            List<String> rows = SdkTestSupport.server().rows(path);
            for (String row : rows) {
                if (row.contains(text)) {
                    return new JSONObject(row);
                }
            }
            Thread.sleep(50);
        }
        // The failure lists every request the server saw, to show where the row went instead.
        throw new AssertionError("no " + path + " row with " + text + ": " + SdkTestSupport.server().requests());
    }

    @Test
    public void eachReportIsUploadedToItsAddressAndThenDeleted() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        sdk.SDK_GameSendEvent(activity, "evt_boss", "Boss", "{\"boss\":1}", 1, 2);
        sdk.SDK_GameCampaign(activity, "camp_1", "Spring", "pve", 1, 3);
        sdk.SDK_GameCheckIn(activity, "check_1", 5, 1, 1);
        sdk.SDK_GameMission(activity, "mission_9", "Dragon", "main", 1, "won", 1, 60);
        sdk.SDK_GameDataVirtualProps(activity, "levelUp", "sword", 2, 9.5, "shop", 100, 3, 1);
        sdk.SDK_GameDataVirtualCurrency(activity, 500, "quest", 3, 1);
        // Each report type arrives under its own path. eventType carries the second argument,
        // "Boss", while the event id is only used to find the row.
        assertEquals("Boss", awaitRow("dsp_event", "evt_boss").getString("eventType"));
        awaitRow("dsp_campaign", "camp_1");
        awaitRow("dsp_checkIn", "check_1");
        awaitRow("dsp_GCGAMission", "mission_9");
        awaitRow("dsp_GCGAItem", "sword");
        assertEquals(500, awaitRow("dsp_GCGAVirtualCurrency", "quest").getLong("currencyAmount"));
        // Deleting sent rows happens after the upload, so the test waits for the table to empty
        // before asserting it.
        SdkTestSupport.waitUntil(() -> DbManager.getInstance().findCount(GCDbDataLogBean.class) == 0);
        assertEquals(0, DbManager.getInstance().findCount(GCDbDataLogBean.class));
    }

    @Test
    public void aFailedUploadKeepsItsRow() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        // The finally block brings the host back up so later tests can send again.
        SdkTestSupport.server().setHostDown("localhost", true);
        try {
            sdk.SDK_GameCheckIn(activity, "check_kept", 2, 1, 1);
            // Forty submits 50 ms apart give the sender about 2 s of failed tries.
            for (int i = 0; i < 40; i++) {
                LogSenderThread.getInstance().submit(FrameworkConfig.DATA_TYPE);
                Thread.sleep(50);
            }
            boolean kept = false;
            for (GCDbDataLogBean row : DbManager.getInstance().selector(GCDbDataLogBean.class).findAll()) {
                // The or-assign means a single matching row is enough to keep kept true.
                kept |= row.getData().contains("check_kept");
            }
            assertTrue(kept);
            // The server must not hold the check-in, or the row would have been kept for some
            // other reason.
            assertTrue(SdkTestSupport.server().rows("dsp_checkIn").toString(), !SdkTestSupport.server().rows("dsp_checkIn").toString().contains("check_kept"));
        } finally {
            SdkTestSupport.server().setHostDown("localhost", false);
        }
    }
}
