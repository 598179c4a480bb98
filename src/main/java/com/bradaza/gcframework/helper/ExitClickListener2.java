package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class ExitClickListener2 implements DialogInterface.OnClickListener {
    ExitClickListener2() {
    }

    /**
     * OK exits the app rather than just closing the dialog.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        LogoutUtils.exitApp();
    }

}
