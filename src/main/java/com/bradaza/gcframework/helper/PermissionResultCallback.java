/*
 * Adapts GCPermissionUtil's full result callback to the helper's two no-argument listeners: a
 * grant calls the granted listener and a denial the denied one, and each path then logs the
 * permission lists through GCLogUtil.
 */
package com.bradaza.gcframework.helper;

import com.bradaza.gcframework.utils.GCLogUtil;
import com.bradaza.gcframework.utils.GCPermissionUtil;

import java.util.List;

class PermissionResultCallback implements GCPermissionUtil.FullCallback {

    final GCPermissionHelper.OnPermissionGrantedListener grantedListener;
    final GCPermissionHelper.OnPermissionDeniedListener deniedListener;

    PermissionResultCallback(GCPermissionHelper.OnPermissionGrantedListener grantedListener, GCPermissionHelper.OnPermissionDeniedListener deniedListener) {
        this.grantedListener = grantedListener;
        this.deniedListener = deniedListener;
    }

    @Override
    public void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied) {
        permissionsDeniedForever.isEmpty();

        // Either listener may be null, in which case that outcome is only logged.
        if (deniedListener != null) {
            deniedListener.onPermissionDenied();
        }
        GCLogUtil.debug(permissionsDeniedForever, permissionsDenied);
    }

    @Override
    public void onGranted(List<String> permissionsGranted) {
        if (grantedListener != null) {
            grantedListener.onPermissionGranted();
        }
        GCLogUtil.debug(permissionsGranted);
    }
}
