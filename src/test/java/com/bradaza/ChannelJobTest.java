/*
 * Robolectric tests for the features the Huawei channel adds. The tests cover reward, interstitial
 * and splash ads, an ad whose id is empty, share status, mashup share through a chooser, game
 * updates, the questionnaire web page and features the channel leaves out. adCodes turns every
 * captured showAdCb message into its code, in arrival order, so a test can compare a whole
 * sequence of ad events at once. Between two calls in one test, captureUnity is called again so
 * each sequence holds only that call's codes.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.callback.GCFrameworkCallback;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.WebDialog;
import com.bradaza.huawei.adactivity.SplashActivity;
import com.huawei.hms.jos.JosApps;
import com.huawei.updatesdk.service.appmgr.bean.ApkUpgradeInfo;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelJobTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    /**
     * Reads every showAdCb message captured so far, not just the first. A reward ad that is shown,
     * rewarded and closed gives [1, 0, 3].
     */
    private static List<Integer> adCodes() throws Exception {
        List<Integer> codes = new ArrayList<Integer>();
        for (String message : SdkTestSupport.unityMessages("showAdCb")) {
            codes.add(new JSONObject(message).getInt("code"));
        }
        return codes;
    }

    @Test
    public void rewardAndInterstitialAdsReachTheGame() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.showAd(activity, "rewardAD", "");
        SdkTestSupport.awaitUnity("showAdCb");
        // The assertion message names the events behind the codes: 1 shown, 0 rewarded, 3 closed.
        assertEquals("shown, rewarded, closed", "[1, 0, 3]", adCodes().toString());
        // Without this the interstitial list would still start with the reward ad's 1, 0, 3.
        SdkTestSupport.captureUnity();
        sdk.showAd(activity, "interstitialAD", "");
        SdkTestSupport.awaitUnity("showAdCb");
        assertEquals("clicked, shown", "[2, 1]", adCodes().toString());
    }

    @Test
    public void theSplashAdRunsInItsActivity() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.showAd(activity, "splashAD", "");
        ShadowLooper.idleMainLooper();
        // The splash ad is started as its own activity, so the test reads the intent that the
        // application saw started.
        Intent started = Shadows.shadowOf(activity.getApplication()).getNextStartedActivity();
        assertEquals(SplashActivity.class.getName(), started.getComponent().getClassName());
        // Robolectric does not run a started activity by itself, so the test builds SplashActivity
        // from that intent and sets it up to play the ad.
        Activity splash = Robolectric.buildActivity(SplashActivity.class, started).setup().get();
        SdkTestSupport.awaitUnity("showAdCb");
        assertEquals("shown, clicked, completed", "[1, 2, 3]", adCodes().toString());
        // The splash activity finishes itself once the ad completes.
        assertTrue(splash.isFinishing());
    }

    @Test
    public void anAdThatFailsToLoadIsAnError() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        // An empty interstitial id in adParams makes the ad fail to load, which the game sees as
        // code 5.
        GCGlobalConfig.getInstance().getGCSdkConfigBean().setAdParams("{\"interstitialAD\":\"\"}");
        sdk.showAd(activity, "interstitialAD", "");
        assertEquals(5, new JSONObject(SdkTestSupport.awaitUnity("showAdCb")).getInt("code"));
    }

    @Test
    public void shareStatusComesFromTheSettings() throws Exception {
        SdkTestSupport.initedHost();
        sdk.shareStatus();
        JSONObject status = new JSONObject(SdkTestSupport.awaitUnity("shareStatusCb"));
        // The data field holds a JSON string, so it is parsed a second time to read shareStatus.
        assertTrue(new JSONObject(status.getString("data")).getBoolean("shareStatus"));
    }

    @Test
    public void mashupShareGoesThroughTheShareModule() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.mashupShare(activity, "http://localhost/game", "", "Title", "Play with me", "{}");
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult chooser = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_CHOOSER, chooser.intent.getAction());
        // The test forwards the chooser result to the SDK with the chooser's own request code, as
        // a host activity would. Code 0 follows from RESULT_OK.
        sdk.onActivityResult(activity, chooser.requestCode, Activity.RESULT_OK, new Intent());
        assertEquals(0, new JSONObject(SdkTestSupport.awaitUnity("mashupShareCb")).getInt("code"));
    }

    @Test
    public void gameUpdateCancelsWithoutAnUpdateAndOffersOne() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        sdk.sdkGameUpdate(activity);
        // With no update on offer the reply is a cancel, errCode 2. This callback uses errCode,
        // not code.
        assertEquals(2, new JSONObject(SdkTestSupport.awaitUnity("sdkGameUpdateCb")).getInt("errCode"));
        // JosApps holds the update statically; the finally block sets it back to null so later
        // tests again see no update.
        JosApps.setUpdate(new ApkUpgradeInfo("2.0.0"));
        try {
            SdkTestSupport.captureUnity();
            sdk.sdkGameUpdate(activity);
            ShadowLooper.idleMainLooper();
            // When an update exists, the SDK sends no callback and instead shows a dialog whose
            // message is the new version.
            assertTrue(SdkTestSupport.unityMessages("sdkGameUpdateCb").isEmpty());
            assertEquals("2.0.0", Shadows.shadowOf((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString());
        } finally {
            JosApps.setUpdate(null);
        }
    }

    @Test
    public void theQuestionnaireLoadsTheConfiguredPage() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        sdk.showQuestionnaire(activity);
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof WebDialog);
        // The WebView sits somewhere inside the dialog's decor view, so it is found by searching
        // the view tree.
        WebView web = findWebView(dialog.getWindow().getDecorView());
        String url = Shadows.shadowOf(web).getLastLoadedUrl();
        // The URL must start with the server's question page and carry a requestBody query
        // parameter.
        assertTrue(url, url.startsWith(SdkTestSupport.server.base() + "/question?requestBody="));
    }

    /**
     * Searches depth-first and returns the first WebView found, or null when the tree has none.
     */
    private static WebView findWebView(android.view.View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                WebView found = findWebView(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Calls each feature the channel does not offer and expects nothing back.
     */
    @Test
    public void whatTheChannelDoesNotOfferRunsWithoutError() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        final List<String> results = new ArrayList<String>();
        sdk.userCenter(activity);
        sdk.jumpLeisureSubject(activity);
        GcFramework.getInstance().openForum(activity);
        sdk.share(activity, "title", "content", "", "http://localhost/game", "cb");
        GCFrameworkCallback recorder = new GCFrameworkCallback() {
            public void onSuccess(String s) {
                results.add(s);
            }

            public void onFailed(String s) {
                results.add(s);
            }

            public void onCancel(String s) {
                results.add(s);
            }
        };
        GcFramework.getInstance().queryGift(activity, "2001", "acc", "3", recorder);
        GcFramework.getInstance().guestBindingPhone(activity, recorder);
        // Lets any posted work run before checking that no callback recorded a result and that no
        // shareCb reached the game.
        ShadowLooper.idleMainLooper();
        assertTrue(results.isEmpty());
        assertTrue(SdkTestSupport.unityMessages("shareCb").isEmpty());
    }
}
