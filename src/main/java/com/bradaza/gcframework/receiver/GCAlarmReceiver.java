/*
 * Broadcast receiver that takes the "msg" string extra from the incoming intent and shows it in
 * the framework's logout dialog.
 */
package com.bradaza.gcframework.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.bradaza.gcframework.helper.DialogHelper;

public class GCAlarmReceiver extends BroadcastReceiver {
    public GCAlarmReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        String msg = intent.getStringExtra("msg");
        DialogHelper.showLogoutDialog(msg);

    }
}
