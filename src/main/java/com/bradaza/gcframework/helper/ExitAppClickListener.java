/*
 * Dialog button listener that exits the app through LogoutUtils on any click, whichever dialog or
 * button fired it.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class ExitAppClickListener implements DialogInterface.OnClickListener {
    ExitAppClickListener() {
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        LogoutUtils.exitApp();
    }

}
