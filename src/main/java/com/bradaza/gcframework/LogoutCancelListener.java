/*
 * Reports a cancel press on a logout dialog to the channel logout callback. It fills the access
 * object's RETURN_MSG template with status 1 and a localized cancel message prefixed with "C:",
 * then calls onCancel.
 */
package com.bradaza.gcframework;

import android.content.DialogInterface;

import com.bradaza.gcframework.callback.GCChannelLogoutCalback;
import com.bradaza.gcframework.config.CodeMsgConfig;
import com.bradaza.gcframework.config.MessageKeys;

class LogoutCancelListener implements DialogInterface.OnClickListener {
    final GCChannelBaseAccess access;
    final GCChannelLogoutCalback callback;

    LogoutCancelListener(GCChannelBaseAccess access, GCChannelLogoutCalback callback) {
        this.access = access;
        this.callback = callback;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The message text is looked up from CodeMsgConfig on each click, not when the listener is
        // built.
        String callbackStringTemp = String.format(access.RETURN_MSG,
                1,
                "C:" + CodeMsgConfig.getInstance().getValue(MessageKeys.dialogCancelLogoutMsg));

        callback.onCancel(callbackStringTemp);
    }
}
