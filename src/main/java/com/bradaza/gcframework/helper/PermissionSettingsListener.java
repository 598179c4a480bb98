/*
 * Dialog click handler that calls GCPermissionUtil.openAppSettings for whichever button was
 * pressed.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.GCPermissionUtil;

class PermissionSettingsListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GCPermissionUtil.openAppSettings();
    }
}
