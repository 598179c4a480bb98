/*
 * Provides shared scaffolding for the job tests. It starts one PlatformServer per JVM on port
 * 18600, set up from gcframework.properties and seeded with a redeem code, a gift and a sensitive
 * word, builds a host activity, and runs the SDK through init and login. Replies meant for Unity
 * are read from System.out, which captureUnity tees into an in-memory buffer. Each wait helper
 * idles the main looper in 50 ms steps until its message, dialog or condition appears. Callers
 * clear the buffer with captureUnity before an action, so the next await cannot return an older
 * reply.
 */
package com.bradaza;

import static org.junit.Assert.fail;

import android.support.v4.app.FragmentActivity;

import com.bradaza.standin.PlatformServer;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;

/**
 * The game's side of a job test: the stand-in platform server on the settings file's port, a host
 * activity, and the Unity messages the SDK sends.
 */
public class SdkTestSupport {

    /**
     * Created once by server() and then shared by every test class in the JVM; tests read orders
     * and rows from it directly.
     */
    static PlatformServer server;
    /**
     * Written by SDK threads through TeeStream while tests read it, so every access locks on this
     * object.
     */
    static final ByteArrayOutputStream out = new ByteArrayOutputStream();
    /**
     * The real System.out; once set, the tee is installed and is never installed twice.
     */
    private static PrintStream original;

    /**
     * Synchronized so concurrent first calls still build only one server. The port is fixed at
     * 18600, and PlatformServer's constructor binds its OSS endpoint on the next port, 18601.
     */
    static synchronized PlatformServer server() throws IOException {
        if (server == null) {
            Properties settings = new Properties();
            settings.load(SdkTestSupport.class.getResourceAsStream("/gcframework.properties"));
            server = new PlatformServer(18600, settings.getProperty("gameId"), settings.getProperty("gameKey"),
                    settings.getProperty("channel_pay_public_key"));
            // WELCOME carries exactly one item, which ServicesJobTest reads as element 0 of the
            // redeem reply.
            server.addRedeemCode("WELCOME", "gold x100");
            server.addGift("newbie", "gold x50");
            server.addSensitiveWord("badword");
            server.start();
        }
        return server;
    }

    static FragmentActivity host() throws Exception {
        // The package is signed, as an installed game is.
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        // Gives the app's own package a signature and reinstalls it, so the package manager
        // reports a signed package.
        android.content.pm.PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
        info.signatures = new android.content.pm.Signature[]{new android.content.pm.Signature("308201a2")};
        org.robolectric.Shadows.shadowOf(app.getPackageManager()).installPackage(info);
        // setup() runs the activity through create, start and resume.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        return controller.get();
    }

    static void captureUnity() {
        if (original == null) {
            original = System.out;
            // Autoflush pushes each printed line straight into the buffer, and the tee still
            // copies everything to the console.
            System.setOut(new PrintStream(new TeeStream(original, out), true));
        }
        synchronized (out) {
            out.reset();
        }
    }

    /**
     * Keeps the payload of each line shaped as UnitySendMessage, the game object name, the
     * callback and the JSON. For example, with object SDKObject and callback payCb, the line
     * "UnitySendMessage SDKObject payCb {"code":1}" yields {"code":1}. The prefix is built per
     * line from GAME_OBJECT_NAME as it stands at call time.
     */
    static List<String> unityMessages(String callback) {
        List<String> found = new ArrayList<String>();
        String text;
        synchronized (out) {
            // Copies a snapshot under the lock, so a concurrent write cannot change the text
            // mid-parse.
            text = out.toString();
        }
        for (String line : text.split("\n")) {
            String prefix = "UnitySendMessage " + BradaZaSDKAcessUnityHelper.GAME_OBJECT_NAME + " " + callback + " ";
            if (line.startsWith(prefix)) {
                found.add(line.substring(prefix.length()));
            }
        }
        return found;
    }

    /**
     * Lets the main looper and the background requests run until the callback has been sent.
     */
    static String awaitUnity(String callback) throws InterruptedException {
        // Polls up to 200 times with 50 ms sleeps, about ten seconds. When a callback has been
        // sent more than once since the last clear, the latest message wins.
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            List<String> found = unityMessages(callback);
            if (!found.isEmpty()) {
                return found.get(found.size() - 1);
            }
            Thread.sleep(50);
        }
        fail("no " + callback + " message");
        // Never reached, since fail throws; it only satisfies the compiler.
        return null;
    }

    /**
     * Runs the main looper until the condition holds, for five seconds at most.
     */
    static void waitUntil(java.util.concurrent.Callable<Boolean> condition) throws Exception {
        // The condition is checked before each round, for at most 100 rounds, about five seconds.
        // On timeout this returns silently, so callers must assert afterwards.
        for (int i = 0; i < 100 && !condition.call(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
    }

    /**
     * Presses a view of the dialog that the SDK shows, once it is there.
     */
    static void press(String viewName) throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            ShadowLooper.idleMainLooper();
            android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            if (dialog != null && dialog.isShowing()) {
                // Looks the view id up by resource name in the dialog's own package, so callers
                // pass names such as permission_ok.
                int id = dialog.getContext().getResources().getIdentifier(viewName, "id", dialog.getContext().getPackageName());
                android.view.View view = dialog.findViewById(id);
                if (view != null) {
                    view.performClick();
                    // Idles once more so work the click posted runs before the caller continues.
                    ShadowLooper.idleMainLooper();
                    return;
                }
            }
            Thread.sleep(50);
        }
        fail("no dialog with " + viewName);
    }

    /**
     * Starts a host activity and runs init through the consent dialog up to its initCb.
     */
    static FragmentActivity initedHost() throws Exception {
        // The server must be listening, and the output captured, before init sends its first
        // request and its initCb.
        server();
        captureUnity();
        FragmentActivity activity = host();
        // Each test is a new launch of the game: its process would start uninitialised.
        com.bradaza.gcframework.global.GCGlobalConfig.getInstance().setIsInitStatus(false);
        BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();
        sdk.SDK_Init(activity, "");
        sdk.setUnityGameObjectName("SDKObject");
        // The consent dialog is pressed only while the isFirstEnter preference is absent or true;
        // after a test that got past it, later inits skip it.
        if (activity.getSharedPreferences(com.bradaza.gcframework.config.FrameworkConfig.SDK_CONFIG_PREFS, 0).getBoolean("isFirstEnter", true)) {
            press("permission_ok");
        }
        awaitUnity("initCb");
        // Clears the initCb just read, so a later wait on initCb or anything else starts empty.
        captureUnity();
        return activity;
    }

    static FragmentActivity loggedInHost() throws Exception {
        FragmentActivity activity = initedHost();
        BradaZaSDKAccessInterface.getInstance().SDK_Login(activity, "default");
        awaitUnity("loginCb");
        // Drops the loginCb, so tests see only the replies to their own calls.
        captureUnity();
        return activity;
    }

    /**
     * Copies every byte to both streams. Writes to b lock on b, which is the shared out buffer,
     * matching the lock readers take.
     */
    private static class TeeStream extends java.io.OutputStream {
        private final java.io.OutputStream a;
        private final java.io.OutputStream b;

        TeeStream(java.io.OutputStream a, java.io.OutputStream b) {
            this.a = a;
            this.b = b;
        }

        @Override
        public void write(int c) throws IOException {
            a.write(c);
            synchronized (b) {
                b.write(c);
            }
        }

        @Override
        public void write(byte[] buf, int off, int len) throws IOException {
            a.write(buf, off, len);
            synchronized (b) {
                b.write(buf, off, len);
            }
        }
    }
}
