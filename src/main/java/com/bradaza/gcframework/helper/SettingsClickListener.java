/*
 * Dialog button listener that opens the app's settings page through GCPermissionUtil on any click.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.GCPermissionUtil;

class SettingsClickListener implements DialogInterface.OnClickListener {
    SettingsClickListener() {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        GCPermissionUtil.openAppSettings();
    }
}
