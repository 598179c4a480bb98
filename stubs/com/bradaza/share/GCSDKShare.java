// Stand-in for the share module, which is outside this program and is loaded by name: it hands the
// content to Android's share chooser and reports how the chooser ended.
package com.bradaza.share;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.bradaza.gcframework.callback.GCInterfaceCallback;
import com.bradaza.gcframework.utils.MessageFormatter;

public class GCSDKShare {

    static final int REQUEST_SHARE = 0x5348;
    private static final GCSDKShare INSTANCE = new GCSDKShare();
    private GCInterfaceCallback pending;

    public static GCSDKShare getInstance() {
        return INSTANCE;
    }

    public void gcShare(Context context, String targetUrl, String imagePath, String title, String description,
                        String extInfo, GCInterfaceCallback callback) {
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, description + " " + targetUrl);
        pending = callback;
        ((Activity) context).startActivityForResult(Intent.createChooser(send, title), REQUEST_SHARE);
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SHARE || pending == null) {
            return;
        }
        GCInterfaceCallback callback = pending;
        pending = null;
        if (resultCode == Activity.RESULT_OK) {
            callback.onSuccess(MessageFormatter.format(0, "shared"));
        } else {
            callback.onCancel(MessageFormatter.format(2, "share cancelled"));
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
    }
}
