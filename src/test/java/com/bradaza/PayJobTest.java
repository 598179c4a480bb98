/*
 * Drives the pay flow end to end under Robolectric against the in-process PlatformServer. Each
 * test takes a host that SdkTestSupport has initialised, and usually logged in, and calls SDK_Pay.
 * It picks up the cashier screen launched with request code 4002 and hands a result back through
 * onActivityResult. It then reads both the payCb reply printed for Unity and the order state the
 * server holds. Paid purchases are signed here with an RSA private key from the test resources, so
 * the server's check against the configured pay public key can pass, or fail when the data is
 * altered.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.util.Base64;

import com.bradaza.standin.PlatformServer;
import com.huawei.hms.iap.Iap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyFactory;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Scanner;

@RunWith(RobolectricTestRunner.class)
public class PayJobTest {

    /**
     * Role JSON passed as SDK_Pay's last argument: role 7 on server 3, user level 12, VIP level 1.
     */
    private static final String ROLE = "{\"roleId\":\"7\",\"roleName\":\"Hero\",\"serverId\":\"3\",\"userLevel\":\"12\",\"vipLevel\":\"1\"}";
    /**
     * getInstance hands every test the same SDK object, so its state carries over; initedHost
     * clears the init flag so each test starts a fresh init.
     */
    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    @After
    public void unpaid() {
        // Tests set purchases through Iap.setPaid and Iap.addOwnedPurchase; this resets Iap after
        // each one.
        Iap.reset();
    }

    /**
     * Starts a purchase and returns the cashier screen that it opens, whose payload is the order id.
     */
    private Intent startPurchase(Activity activity) throws Exception {
        // Amount 600 and product gold60; gold60 must match the productId that purchase() writes,
        // or the paid test's checks on productId would not line up.
        sdk.SDK_Pay(activity, "default", 600, "Gold Pack", "gold60", "extra", ROLE);
        ShadowActivity shadow = Shadows.shadowOf(activity);
        // The cashier opens asynchronously, so this polls up to 200 times with 50 ms sleeps, about
        // ten seconds, idling the main looper each round so posted work can run.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            ShadowActivity.IntentForResult started = shadow.getNextStartedActivityForResult();
            if (started != null) {
                // The same code, 4002, is what the tests later pass to onActivityResult.
                assertEquals(4002, started.requestCode);
                return started.intent;
            }
            Thread.sleep(50);
        }
        // Reached only when no activity was started for a result within the polling window.
        throw new AssertionError("no cashier");
    }

    /**
     * Reads a Base64 PKCS#8 RSA private key, signs the UTF-8 bytes of data with SHA256withRSA and
     * returns the signature in Base64. PlatformServer.payNotify verifies it with
     * CipherUtil.doCheck against channel_pay_public_key, so this key has to pair with that one.
     */
    static String sign(String data) throws Exception {
        String key;
        try (InputStream in = PayJobTest.class.getResourceAsStream("/channel_pay_private_key.b64")) {
            // The \A delimiter makes the whole stream a single token; trim strips surrounding
            // whitespace such as a final newline.
            key = new Scanner(in, "UTF-8").useDelimiter("\\A").next().trim();
        }
        Signature signature = Signature.getInstance("SHA256WithRSA");
        signature.initSign(KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(key, Base64.DEFAULT))));
        signature.update(data.getBytes(StandardCharsets.UTF_8));
        // NO_WRAP keeps the signature on one line, so it has no line breaks when placed into the
        // JSON the payment result carries.
        return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
    }

    static String purchase(String orderId, String token) {
        // Purchase data as the server checks it: developerPayload must equal the order id sent as
        // hwGcOrderId. For example, purchase("GC1003", "token-GC1003") yields productId gold60,
        // purchaseState 0, that token and developerPayload GC1003.
        return "{\"productId\":\"gold60\",\"purchaseState\":0,\"purchaseToken\":\"" + token + "\",\"developerPayload\":\"" + orderId + "\"}";
    }

    @Test
    public void anUnpaidPurchaseCancelsTheOrder() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        Intent cashier = startPurchase(activity);
        String orderId = cashier.getStringExtra("developerPayload");
        // RESULT_CANCELED with an empty intent stands for leaving the cashier without paying.
        sdk.onActivityResult(activity, 4002, Activity.RESULT_CANCELED, new Intent());
        JSONObject pay = new JSONObject(SdkTestSupport.awaitUnity("payCb"));
        // The reply's JSON is the assertion message, so a failure shows the whole payCb body.
        assertEquals(pay.toString(), 1, pay.getInt("code"));
        // The cancel request reaches the server in the background, so this waits up to five
        // seconds for the state to leave created. PlatformServer's /rechargeCancel moves only a
        // created order to cancelled.
        SdkTestSupport.waitUntil(() -> !PlatformServer.STATE_CREATED.equals(SdkTestSupport.server.order(orderId).get("state").getAsString()));
        assertEquals(PlatformServer.STATE_CANCELLED, SdkTestSupport.server.order(orderId).get("state").getAsString());
    }

    @Test
    public void aPaidPurchaseIsVerifiedAndConsumed() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        Intent cashier = startPurchase(activity);
        String orderId = cashier.getStringExtra("developerPayload");
        // A token derived from the order id keeps the token distinct for each order.
        String data = purchase(orderId, "token-" + orderId);
        Iap.setPaid(data, sign(data));
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, new Intent());
        JSONObject pay = new JSONObject(SdkTestSupport.awaitUnity("payCb"));
        assertEquals(pay.toString(), 0, pay.getInt("code"));
        // The order id in the reply's data must be the one the cashier carried as
        // developerPayload.
        assertEquals(orderId, pay.getJSONObject("data").getString("gcOrderId"));
        assertEquals(PlatformServer.STATE_PAID, SdkTestSupport.server.order(orderId).get("state").getAsString());

        // Clears the captured output so the next await reads only replies that follow
        // checkSingleOrder.
        SdkTestSupport.captureUnity();
        sdk.checkSingleOrder(activity);
        JSONObject check = new JSONObject(SdkTestSupport.awaitUnity("checkSingleOrderCb"));
        assertEquals(check.toString(), 0, check.getInt("code"));
        // /singleOrderStatus lists the productIds of paid orders whose deviceId matches the
        // request's, so the order just paid yields gold60.
        assertEquals("gold60", check.getJSONObject("data").getString("productId"));
    }

    @Test
    public void aBadSignatureIsNeitherPaidNorConsumed() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        Intent cashier = startPurchase(activity);
        String orderId = cashier.getStringExtra("developerPayload");
        String data = purchase(orderId, "token-bad");
        // The signature covers data with gold60 changed to gold99, so it does not match the data
        // sent and doCheck rejects it.
        Iap.setPaid(data, sign(data.replace("gold60", "gold99")));
        sdk.onActivityResult(activity, 4002, Activity.RESULT_OK, new Intent());
        JSONObject pay = new JSONObject(SdkTestSupport.awaitUnity("payCb"));
        assertEquals(pay.toString(), 1, pay.getInt("code"));
        // payNotify leaves an unverified order unchanged, so it is still created: neither paid nor
        // cancelled.
        assertEquals(PlatformServer.STATE_CREATED, SdkTestSupport.server.order(orderId).get("state").getAsString());
    }

    @Test
    public void anUnconsumedPurchaseIsDeliveredAtTheNextInit() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        // The cashier is opened only to create the order; no result is ever sent back for it.
        String orderId = startPurchase(activity).getStringExtra("developerPayload");
        String data = purchase(orderId, "token-replay");
        // Leaves the signed purchase as owned rather than paid, for the next init to find.
        Iap.addOwnedPurchase(data, sign(data));
        // A second init on a new host activity is the next launch that should deliver the
        // purchase.
        SdkTestSupport.initedHost();
        // waitUntil never fails on its own, so the assertion that follows is what reports a
        // purchase that was never delivered.
        SdkTestSupport.waitUntil(() -> PlatformServer.STATE_PAID.equals(SdkTestSupport.server.order(orderId).get("state").getAsString()));
        assertEquals(PlatformServer.STATE_PAID, SdkTestSupport.server.order(orderId).get("state").getAsString());
    }

    @Test
    public void aConfigThatDisablesPayRefusesIt() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        // Turns pay off in the SDK's global config after login, overriding the server's enablePay
        // of 1.
        com.bradaza.gcframework.global.GCGlobalConfig.getInstance().getGCSdkConfigBean().setEnablePay("0");
        sdk.SDK_Pay(activity, "default", 600, "Gold Pack", "gold60", "extra", ROLE);
        assertEquals(1, new JSONObject(SdkTestSupport.awaitUnity("payCb")).getInt("code"));
    }

    @Test
    public void payBeforeLoginIsRefusedByThePlatform() throws Exception {
        Activity activity = SdkTestSupport.initedHost();
        // The server issues open ids of the form gc followed by a number and never nobody, so
        // /recharge finds no account and refuses with 1003 and "no such account". The test expects
        // that message to reach payCb unchanged.
        com.bradaza.gcframework.global.GCGlobalUser.getInstance().setGcOpenid("nobody");
        sdk.SDK_Pay(activity, "default", 600, "Gold Pack", "gold60", "extra", ROLE);
        JSONObject pay = new JSONObject(SdkTestSupport.awaitUnity("payCb"));
        assertEquals(pay.toString(), 1, pay.getInt("code"));
        assertEquals("no such account", pay.getString("message"));
    }
}
