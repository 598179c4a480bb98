/*
 * Adapts the permission utility's full callback to the helper's no-argument granted and denied
 * listeners, so callers learn only the outcome. Either listener may be null and is then skipped.
 * The permission lists are written only to the debug log.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;

import java.util.List;

class PermissionCallbackAdapter implements GCPermissionUtil.FullCallback {
    final GCPermissionHelper.OnPermissionDeniedListener deniedListener;
    final GCPermissionHelper.OnPermissionGrantedListener grantedListener;

    /**
     * Fires the denied listener for temporary and permanent denials alike; the two lists are not
     * told apart here.
     */
    public void onDenied(List<String> deniedPermissions, List<String> foreverDeniedPermissions) {
        deniedPermissions.isEmpty();
        if (null != deniedListener) {
            deniedListener.onPermissionDenied();
        }
        GCLogUtil.debug(deniedPermissions, foreverDeniedPermissions);
    }

    public void onGranted(List<String> grantedPermissions) {
        if (null != grantedListener) {
            grantedListener.onPermissionGranted();
        }
        GCLogUtil.debug(grantedPermissions);
    }

    PermissionCallbackAdapter(GCPermissionHelper.OnPermissionGrantedListener grantedListener, GCPermissionHelper.OnPermissionDeniedListener deniedListener) {
        this.grantedListener = grantedListener;
        this.deniedListener = deniedListener;
    }
}
