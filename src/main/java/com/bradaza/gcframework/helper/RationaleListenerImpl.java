/*
 * Shows the rationale dialog when the permission utility asks for one, but only while
 * GCPermissionHelper.showRationale is set; otherwise does nothing.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.utils.GCPermissionUtil;

class RationaleListenerImpl implements GCPermissionUtil.OnRationaleListener {
    RationaleListenerImpl() {
    }

    public void rationale(GCPermissionUtil.OnRationaleListener.ShouldRequest shouldRequest) {
        if (GCPermissionHelper.showRationale) {
            PermissionDialogs.showRationaleDialog(shouldRequest);
        }
    }
}
