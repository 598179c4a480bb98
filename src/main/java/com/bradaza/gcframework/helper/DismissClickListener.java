package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.LogoutUtils;

class DismissClickListener implements DialogInterface.OnClickListener {
    DismissClickListener() {
    }

    /**
     * OK logs the user out instead of only closing the dialog.
     */
    public void onClick(DialogInterface dialogInterface, int i) {
        LogoutUtils.logout();
    }
}
