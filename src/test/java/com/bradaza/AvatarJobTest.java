/*
 * Robolectric tests for the avatar flow. roleHost logs a player in, logs role "7" in and grants
 * the camera and storage permissions. The upload test then drives the chooser dialog and answers
 * the resulting pick request with a generated PNG. It checks that the upload callback reports code
 * 0, that the test server holds the stored object, and that getAvatar returns the same URL. A
 * second test switches uploads off in the global config and expects code 2.
 */
package com.bradaza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import com.bradaza.gcframework.global.GCGlobalConfig;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
public class AvatarJobTest {

    private final BradaZaSDKAccessInterface sdk = BradaZaSDKAccessInterface.getInstance();

    /**
     * Every test here starts from this host. Role id "7" is the key that server.avatar and
     * getAvatar use later.
     */
    private Activity roleHost() throws Exception {
        Activity activity = SdkTestSupport.loggedInHost();
        sdk.SDK_GameRoleLogin(activity, "{\"roleId\":\"7\",\"roleName\":\"Hero\",\"serverId\":\"3\",\"userLevel\":\"12\",\"vipLevel\":\"1\"}");
        Shadows.shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return activity;
    }

    @Test
    public void aPickedImageIsUploadedAndReadBack() throws Exception {
        Activity activity = roleHost();
        sdk.uploadAvatar(activity);
        // Runs the posted work on the main looper so the chooser dialog exists before
        // getLatestDialog reads it.
        ShadowLooper.idleMainLooper();
        AlertDialog chooser = (AlertDialog) ShadowDialog.getLatestDialog();
        // The neutral button is the choice that leads to the ACTION_PICK request checked below.
        chooser.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        ShadowActivity.IntentForResult pick = Shadows.shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 300 by 200 image filled with green and written as a PNG into the cache directory gives
        // the picker a real file to return.
        Bitmap picture = Bitmap.createBitmap(300, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.GREEN);
        File file = new File(activity.getCacheDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Delivers the result against the same intent that was started, carrying the file URI as
        // its data, much as a gallery app would answer.
        Shadows.shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        JSONObject upload = new JSONObject(SdkTestSupport.awaitUnity("uploadAvatarCb"));
        assertEquals(upload.toString(), 0, upload.getInt("code"));
        String url = SdkTestSupport.server.avatar("7");
        // The object key is the URL with the server base plus "/oss/" cut off the front; a URL of
        // base + "/oss/" + key yields key, and the server must hold an object under it.
        assertNotNull(SdkTestSupport.server.ossObject(url.substring((SdkTestSupport.server.base() + "/oss/").length())));

        SdkTestSupport.captureUnity();
        sdk.getAvatar(activity, "7");
        // The reply's data is an array, and its first entry must carry the URL recorded for role 7
        // during the upload.
        JSONObject avatar = new JSONObject(SdkTestSupport.awaitUnity("getAvatarCb"));
        assertEquals(avatar.toString(), url, avatar.getJSONArray("data").getJSONObject(0).getString("url"));
    }

    @Test
    public void uploadIsCancelledWhenTheConfigForbidsIt() throws Exception {
        Activity activity = roleHost();
        // Switches uploads off after the role login and just before the call, so the SDK reads the
        // changed setting; the expected reply is code 2 rather than 0.
        GCGlobalConfig.getInstance().getGCSdkConfigBean().setEnableUploadAvatar("0");
        sdk.uploadAvatar(activity);
        assertEquals(2, new JSONObject(SdkTestSupport.awaitUnity("uploadAvatarCb")).getInt("code"));
    }
}
