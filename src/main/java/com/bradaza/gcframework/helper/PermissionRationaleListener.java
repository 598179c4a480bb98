/*
 * Rationale hook for GCPermissionUtil that shows PermissionDialogs' rationale dialog only while
 * GCPermissionHelper.showRationale is true; otherwise it does nothing with shouldRequest.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.utils.GCPermissionUtil;

class PermissionRationaleListener implements GCPermissionUtil.OnRationaleListener {

    @Override
    public void rationale(GCPermissionUtil.OnRationaleListener.ShouldRequest shouldRequest) {
        if (GCPermissionHelper.showRationale) {
            PermissionDialogs.showRationaleDialog(shouldRequest);
        }
    }
}
