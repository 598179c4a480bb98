/*
 * Dialog click handler that calls LogoutUtils.exitApp only when the flag passed at construction is
 * true, whichever button was pressed.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class ConditionalExitListener implements DialogInterface.OnClickListener {

    final Boolean condition;

    ConditionalExitListener(Boolean condition) {
        this.condition = condition;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // A null condition throws NullPointerException here when it is unboxed.
        if (condition) {
            LogoutUtils.exitApp();
        }
    }
}
