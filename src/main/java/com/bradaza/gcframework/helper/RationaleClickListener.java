/*
 * On any click of the rationale dialog, asks the permission utility to request again by calling
 * again(true) on the held ShouldRequest.
 */
package com.bradaza.gcframework.helper;

import android.content.DialogInterface;

import com.bradaza.gcframework.utils.GCPermissionUtil;

class RationaleClickListener implements DialogInterface.OnClickListener {
    final GCPermissionUtil.OnRationaleListener.ShouldRequest request;

    RationaleClickListener(GCPermissionUtil.OnRationaleListener.ShouldRequest request) {
        this.request = request;
    }

    public void onClick(DialogInterface dialogInterface, int i) {
        this.request.again(true);
    }
}
