/*
 * Dialog click handler that answers the ShouldRequest given at construction by calling
 * again(true), whichever button was pressed.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.GCPermissionUtil;

class RationaleRetryListener implements DialogInterface.OnClickListener {

    final GCPermissionUtil.OnRationaleListener.ShouldRequest request;

    RationaleRetryListener(GCPermissionUtil.OnRationaleListener.ShouldRequest request) {
        this.request = request;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        request.again(true);
    }
}
