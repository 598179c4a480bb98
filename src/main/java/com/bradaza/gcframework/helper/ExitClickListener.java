/*
 * Positive-button handler for DialogHelper's alert and announcement dialogs: built with true, a
 * click calls LogoutUtils.exitApp; built with false, the click only gets the standard dismissal
 * AlertDialog gives its buttons.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class ExitClickListener implements DialogInterface.OnClickListener {

    final Boolean exitAfterClick;

    ExitClickListener(Boolean exit) {
        this.exitAfterClick = exit;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (exitAfterClick) {
            LogoutUtils.exitApp();
        }
    }
}
