/*
 * Reports a confirm press on a logout dialog to the channel logout callback. It fills the access
 * object's RETURN_MSG template with status 0 and a localized success message prefixed with "C:",
 * then calls onSuccess.
 */
package com.bradaza.gcframework;

import android.content.DialogInterface;

import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

class LogoutConfirmListener implements DialogInterface.OnClickListener {
    final GCChannelBaseAccess access;
    final GCChannelLogoutCalback callback;

    LogoutConfirmListener(GCChannelBaseAccess access, GCChannelLogoutCalback callback) {
        this.access = access;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Status 0 marks success here, while the matching cancel listener uses 1.
        String callbackStringTemp = String.format(access.RETURN_MSG,
                0,
                "C:" + CodeMsgConfig.getInstance().getValue(MessageKeys.statusSuccessMsg));
        callback.onSuccess(callbackStringTemp);
    }
}
