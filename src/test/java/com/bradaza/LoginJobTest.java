/*
 * Tests login flows against the test server. The flows are the Huawei login bound to a platform
 * openId, role login recorded by the server and in the login table, a bind reply without an age,
 * an unknown login type, logout then exit, login by uid, the channel id, and an account the server
 * refuses. Each reply is read from the loginCb, logoutCb, exitCb or getChannelIdCb message as
 * JSON.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.bradaza.gcframework.bean.db.GCDbAccountLoginBean;
import com.bradaza.gcframework.db.DbManager;
import com.bradaza.gcframework.global.GCGlobalUser;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LoginJobTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    @Test
    public void loginBindsTheHuaweiPlayerOnThePlatform() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.SDK_Login(activity, "default");
        JSONObject login = new JSONObject(SdkTestSupport.awaitUnity("loginCb"));
        assertEquals(login.toString(), 0, login.getInt("code"));
        String openId = login.getJSONObject("data").getString("gcOpenId");
        // The gcOpenId sent to the game is the one kept in GCGlobalUser.
        assertEquals(openId, GCGlobalUser.getInstance().getGcOpenid());
    }

    @Test
    public void roleLoginReachesThePlatformAndRecordsTheLoginTime() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        String openId = GCGlobalUser.getInstance().getGcOpenid();
        sdk.SDK_GameRoleLogin(activity, "{\"roleId\":\"7\",\"roleName\":\"Hero\",\"serverId\":\"3\",\"userLevel\":\"12\",\"vipLevel\":\"1\"}");
        // The server stores roles by openId, so the test waits until the role for this player
        // appears.
        SdkTestSupport.waitUntil(() -> SdkTestSupport.server.role(openId) != null);
        assertEquals("Hero", SdkTestSupport.server.role(openId).get("roleName").getAsString());
        // The row may first be written by the logout that precedes a login; the login time follows.
        SdkTestSupport.waitUntil(() -> DbManager.getInstance().findFirst(GCDbAccountLoginBean.class) != null
                && DbManager.getInstance().findFirst(GCDbAccountLoginBean.class).getLoginTime() != null);
        assertNotNull(DbManager.getInstance().findFirst(GCDbAccountLoginBean.class).getLoginTime());
    }

    @Test
    public void aBindReplyWithoutAnAgeStillLogsIn() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        // Makes the server leave the age field out of /binding replies; the finally block puts it
        // back for other tests.
        SdkTestSupport.server().omit("/binding", "age", true);
        try {
            sdk.SDK_Login(activity, "default");
            JSONObject login = new JSONObject(SdkTestSupport.awaitUnity("loginCb"));
            assertEquals(login.toString(), 0, login.getInt("code"));
        } finally {
            SdkTestSupport.server().omit("/binding", "age", false);
        }
    }

    @Test
    public void anUnknownLoginTypeIsCancelledAfterAnEarlierLogin() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        sdk.SDK_Login(activity, "nosuchchannel");
        // After an earlier login, an unknown login type is reported as code 6104.
        assertEquals(6104, new JSONObject(SdkTestSupport.awaitUnity("loginCb")).getInt("code"));
    }

    @Test
    public void logoutAndExitReportToTheGame() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        sdk.SDK_Logout(activity, "");
        JSONObject logout = new JSONObject(SdkTestSupport.awaitUnity("logoutCb"));
        assertEquals(logout.toString(), 0, logout.getInt("code"));
        // The message must not contain the text "null".
        assertTrue(logout.toString(), !logout.getString("message").contains("null"));
        sdk.SDK_GameExit(activity, "");
        // button1 is the exit dialog's positive button; pressing it confirms the exit.
        SdkTestSupport.press("android:id/button1");
        JSONObject exit = new JSONObject(SdkTestSupport.awaitUnity("exitCb"));
        assertEquals(exit.toString(), 0, exit.getInt("code"));
    }

    @Test
    public void uidLoginUsesTheSameCallbackAndCanLogOut() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.SDK_LoginUid(activity, "guest", "uid-42", "Player42", "{}");
        JSONObject login = new JSONObject(SdkTestSupport.awaitUnity("loginCb"));
        assertEquals(login.toString(), 0, login.getInt("code"));
        // Started afresh so the wait below picks up the logout reply rather than the login.
        SdkTestSupport.captureUnity();
        sdk.SDK_Logout(activity, "");
        JSONObject logout = new JSONObject(SdkTestSupport.awaitUnity("logoutCb"));
        assertEquals(logout.toString(), 0, logout.getInt("code"));
    }

    @Test
    public void channelIdComesFromTheSettings() throws Exception {
        SdkTestSupport.initedHost();
        sdk.getChannelId();
        JSONObject reply = new JSONObject(SdkTestSupport.awaitUnity("getChannelIdCb"));
        assertEquals("2001", new JSONObject(reply.getString("data")).getString("channelId"));
        // The same channel id, 2001, is also returned directly by getChannelIdStr.
        assertEquals("2001", sdk.getChannelIdStr());
    }

    @Test
    public void aRefusedAccountGetsTheServersMessage() throws Exception {
        SdkTestSupport.server().refuseUser("hwopenid-refused");
        // The hms.openId property supplies the player id the login uses, here one the server
        // refuses. The property is cleared afterwards.
        System.setProperty("hms.openId", "hwopenid-refused");
        try {
            Activity activity = SdkTestSupport.initedHost();
            sdk.SDK_Login(activity, "default");
            JSONObject login = new JSONObject(SdkTestSupport.awaitUnity("loginCb"));
            assertEquals(1, login.getInt("code"));
            // Code 1 carries the server's own refusal text as the message.
            assertEquals("account disabled", login.getString("message"));
        } finally {
            System.clearProperty("hms.openId");
        }
    }
}
