/*
 * Static entry points for runtime permission requests. Every public method ends in
 * doPermissionRequest, which hands the permission names to GCPermissionUtil together with a new
 * rationale listener and a callback adapter wrapping the caller's granted and denied listeners.
 * Most shortcuts pass an Android permission group name and no denied listener, while
 * requestPhonePermission and requestPermissionsWithRationale also forward a denied listener. The
 * static showRationale flag is the only shared state.
 */
package com.bradaza.gcframework.helper;

import android.Manifest;

import com.bradaza.gcframework.utils.GCPermissionUtil;

public class GCPermissionHelper {

    /**
     * Read by PermissionRationaleListener to decide whether to show the rationale dialog; only
     * requestPermissionsWithRationale writes it, so the other methods reuse whatever the last such
     * call left, and it is false before any call.
     */
    static boolean showRationale;

    public static void requestPermissionsWithRationale(boolean showRational,
                                                       OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener, String... permissions) {
        // Stored before the request starts so that the rationale step of this same request already
        // sees the new value.
        GCPermissionHelper.showRationale = showRational;
        doPermissionRequest(grantedListener, deniedListener, permissions);

    }

    /**
     * 不带拒绝回调的权限请求
     *
     * @param permissions 权限名
     */
    private static void requestPermissions(OnPermissionGrantedListener grantedListener,
                                           String... permissions) {
        // Passes null for the denied listener, so these shortcuts report only through the granted
        // callback.
        doPermissionRequest(grantedListener, null, permissions);
    }

    private static void doPermissionRequest(OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener, String... permissions) {
        // Each call builds a fresh chain with new listener objects, so no per-request listener
        // state is carried between requests; only the static flag is shared.
        GCPermissionUtil.permission(permissions)//需要申请的权限
                .rationale(new RationaleListenerImpl())//当用户拒绝了一次由这里提示
                .callback(new PermissionCallbackAdapter(grantedListener, deniedListener)).request();//触发权限请求
    }

    /**
     * 请求相机权限
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestCameraPermission(OnPermissionGrantedListener grantedListener) {
        // Passes a permission group name, not a single permission, to GCPermissionUtil.permission as it is.
        requestPermissions(grantedListener, Manifest.permission_group.CAMERA);
    }

    /**
     * 请求手机权限
     *
     * @param grantedListener 权限允许回调
     * @param deniedListener  权限拒绝回调
     */
    public static void requestPhonePermission(OnPermissionGrantedListener grantedListener, OnPermissionDeniedListener deniedListener) {
        // Unlike the other shortcuts, forwards the denied listener as well, for the phone
        // permission group.
        doPermissionRequest(grantedListener, deniedListener, Manifest.permission_group.PHONE);
    }

    /**
     * 请求定位权限
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestLocationPermission(OnPermissionGrantedListener grantedListener) {
        // Requests the location group with no denied callback.
        requestPermissions(grantedListener, Manifest.permission_group.LOCATION);
    }

    /**
     * 请求手机权限组
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestPhoneGroupPermission(OnPermissionGrantedListener grantedListener) {
        // Same phone group as requestPhonePermission, but without a denied callback.
        requestPermissions(grantedListener, Manifest.permission_group.PHONE);
    }

    /**
     * 请求读取手机状态权限
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestReadPhoneStatePermission(OnPermissionGrantedListener grantedListener) {
        // A single permission constant, not a group name like most neighbouring methods pass.
        requestPermissions(grantedListener, Manifest.permission.READ_PHONE_STATE);
    }

    /**
     * 请求手机短信权限
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestSmsPermission(OnPermissionGrantedListener grantedListener) {
        // Requests the SMS group with no denied callback.
        requestPermissions(grantedListener, Manifest.permission_group.SMS);
    }

    /**
     * 请求手机存储权限
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestStoragePermission(OnPermissionGrantedListener grantedListener) {
        // Requests the storage group with no denied callback.
        requestPermissions(grantedListener, Manifest.permission_group.STORAGE);
    }

    /**
     * 请求查看WIFI权限
     *
     * @param grantedListener 权限允许回调
     */
    public static void requestWifiStatePermission(OnPermissionGrantedListener grantedListener) {
        // Like requestReadPhoneStatePermission, passes one permission constant rather than a
        // group.
        requestPermissions(grantedListener, Manifest.permission.ACCESS_WIFI_STATE);
    }

    /**
     * Called on a grant; it takes no arguments, so the caller is not told which permissions were
     * granted.
     */
    public interface OnPermissionGrantedListener {
        void onPermissionGranted();
    }

    /**
     * Called on a denial when a listener was supplied; it gives no detail on which permissions
     * were refused.
     */
    public interface OnPermissionDeniedListener {
        void onPermissionDenied();
    }
}
