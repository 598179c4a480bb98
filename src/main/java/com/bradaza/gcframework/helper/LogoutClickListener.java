/*
 * Dialog button listener that runs LogoutUtils.logout on any click, ignoring the dialog and the
 * button index.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class LogoutClickListener implements DialogInterface.OnClickListener {
    LogoutClickListener() {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        LogoutUtils.logout();
    }
}
