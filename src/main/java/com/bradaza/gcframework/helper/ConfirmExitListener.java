/*
 * Dialog click handler that exits through LogoutUtils.exitApp on any button press.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class ConfirmExitListener implements DialogInterface.OnClickListener {

    @Override
    public void onClick(DialogInterface dialog, int which) {
        LogoutUtils.exitApp();
    }
}
