/*
 * Robolectric tests of account rules, run end to end against the SdkTestSupport test server: a
 * forced logout delivered by the heartbeat, role updates through extend data, the anti-addiction
 * alarm for a minor, and an Application that forwards its lifecycle to a proxy named in metadata.
 * Dialog text is read through latestDialogMessage, which sees only the newest dialog and only
 * while it shows.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Configuration;
import android.os.Bundle;

import com.bradaza.gcframework.GCApplication;
import com.bradaza.gcframework.controller.GCAntiaddictionContorller;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.global.GCGlobalGame;
import com.bradaza.gcframework.global.GCGlobalUser;
import com.bradaza.gcframework.listener.IApplicationListener;
import com.bradaza.gcframework.receiver.GCAlarmReceiver;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    /**
     * Null when no dialog has been made or the newest one is closed, so a wait on it can't be met
     * by a dismissed dialog.
     */
    private static String latestDialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : String.valueOf(Shadows.shadowOf(dialog).getMessage());
    }

    @Test
    public void theHeartbeatCarriesAForcedLogout() throws Exception {
        // A heartbeat cycle of 1 makes the heartbeat, and the logout it carries, come soon enough
        // for waitUntil.
        SdkTestSupport.server().setHeartbeatCycle(1);
        SdkTestSupport.loggedInHost();
        // The logout is aimed at the logged-in user's open id; the test then waits for its message
        // in a dialog, checks the game is logged out, and checks the heartbeat callback endpoint
        // was called.
        SdkTestSupport.server().forceLogout(GCGlobalUser.getInstance().getGcOpenid(), "Time to rest");
        SdkTestSupport.waitUntil(() -> "Time to rest".equals(latestDialogMessage()));
        assertEquals("Time to rest", latestDialogMessage());
        assertFalse(GCGlobalGame.getInstance().getIsLogin());
        assertTrue(SdkTestSupport.server().requests().contains("POST /api/heartbeatCallback"));
    }

    @Test
    public void extendDataUpdatesTheRoleAndReportsACreatedRole() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        // Every extend-data type is sent in declaration order with its name in the role name, so
        // the last type sets the final name, which the assertion expects to be exit.
        for (BradaZaSDKAccessImpl.ExtendDataType type : BradaZaSDKAccessImpl.ExtendDataType.values()) {
            sdk.SDK_SubmitExtendData(activity, type.name(), "{\"roleId\":\"9\",\"roleName\":\"Mage " + type + "\",\"userLevel\":\"4\"}");
        }
        assertEquals("Mage exit", GCGlobalGame.getInstance().getRoleName());
        assertEquals(4, (int) GCGlobalGame.getInstance().getUserLevel());
        // A created role shows up as an ad_c row in the dsp_event table.
        DataReportJobTest.awaitRow("dsp_event", "ad_c");
    }

    @Test
    public void aMinorIsSentOfflineAtTheOfflineTime() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        // Anti-addiction is turned on in the SDK config before the controller gets a minor's
        // config: age 15, an offline time of 21:30:00 and its message.
        GCGlobalConfig.getInstance().getGCSdkConfigBean().setEnableAntiaddiction("1");
        JsonObject config = new JsonObject();
        config.addProperty("isAudit", false);
        config.addProperty("isGameTime", true);
        config.addProperty("age", 15);
        config.addProperty("nonageTime", 90);
        config.addProperty("currentTime", System.currentTimeMillis());
        config.addProperty("offlineTime", "21:30:00");
        config.addProperty("offlineTimeMsg", "Off at half past nine");
        new GCAntiaddictionContorller().addAntiaddiction(activity, config);

        // The alarm is read from Robolectric's shadow of the AlarmManager, and its saved intent
        // must target GCAlarmReceiver; delivering that intent by hand must show the offline
        // message in a dialog.
        ShadowAlarmManager alarms = Shadows.shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
        assertNotNull(alarm);
        Intent notice = Shadows.shadowOf(alarm.operation).getSavedIntent();
        assertEquals(GCAlarmReceiver.class.getName(), notice.getComponent().getClassName());
        new GCAlarmReceiver().onReceive(activity, notice);
        assertEquals("Off at half past nine", latestDialogMessage());
    }

    /**
     * Records each proxy callback in a static list in call order, so the test can check attach,
     * then create, then configuration.
     */
    public static class RecordingProxy implements IApplicationListener {
        static final List<String> calls = new ArrayList<String>();

        @Override
        public void onProxyAttachBaseContext(Application application, Context base) {
            calls.add("attach");
        }

        @Override
        public void onProxyCreate(Application application, Context base, String channelConfig) {
            calls.add("create " + channelConfig);
        }

        @Override
        public void onProxyConfigurationChanged(Configuration configuration) {
            calls.add("configuration");
        }
    }

    @Test
    public void theApplicationHandsItsLifecycleToTheProxyItNames() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.applicationInfo.metaData = new Bundle();
        // The proxy class is named in the app's metadata and the package is installed again in the
        // shadow package manager, so GCApplication can read that name when attached.
        info.applicationInfo.metaData.putString("GC_APPLICATION_PROXY_NAME", RecordingProxy.class.getName());
        Shadows.shadowOf(app.getPackageManager()).installPackage(info);

        GCApplication proxied = new GCApplication();
        proxied.attachBaseContext(app);
        proxied.onCreate();
        proxied.onConfigurationChanged(new Configuration());
        assertEquals("attach", RecordingProxy.calls.get(0));
        // The create call carries the channel config, which must contain the huawei channel list.
        assertTrue(RecordingProxy.calls.get(1), RecordingProxy.calls.get(1).contains("\"channelList\":\"huawei\""));
        assertEquals("configuration", RecordingProxy.calls.get(2));
    }
}
