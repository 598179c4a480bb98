package com.bradaza.gcframework.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.provider.Settings;

import com.bradaza.gcframework.GCActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Runtime permission requests. b(permissions) takes permissions and permission group names (a group
 * stands for its permissions), a(OnRationaleListener) and a(FullCallback) set the listeners, and c()
 * starts: what is already granted is reported at once, the rest is asked for in the transparent
 * GCActivity.PermissionActivity, which hands the answer back through handleResult.
 */
public class GCPermissionUtil {

    /**
     * Request code of a permission request made from the game's own activity; its result is handed
     * to permissionCallback.
     */
    public static int REQUEST_CODE = 0x4750;
    public static PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onResult(Activity activity) {
            if (instance != null) {
                instance.handleResult(activity);
            }
        }
    };

    /**
     * The request that PermissionActivity is working on.
     */
    public static GCPermissionUtil instance;

    public ThemeCallback themeCallback;
    /**
     * The permissions still to ask for.
     */
    public List<String> permissions;

    private final Set<String> requested = new LinkedHashSet<String>();
    private final List<String> granted = new ArrayList<String>();
    private OnRationaleListener rationaleListener;
    private FullCallback callback;
    private boolean rationaleShown;

    private GCPermissionUtil(String... permissions) {
        for (String permission : permissions) {
            requested.addAll(expand(permission));
        }
    }

    public static GCPermissionUtil permission(String... permissions) {
        return new GCPermissionUtil(permissions);
    }

    public GCPermissionUtil rationale(OnRationaleListener listener) {
        this.rationaleListener = listener;
        return this;
    }

    public GCPermissionUtil callback(FullCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        Context context = GCUtils.getContext();
        granted.clear();
        permissions = new ArrayList<String>();
        for (String permission : requested) {
            if (context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else {
                permissions.add(permission);
            }
        }
        if (permissions.isEmpty()) {
            if (callback != null) {
                callback.onGranted(granted);
            }
            return;
        }
        instance = this;
        GCActivity.PermissionActivity.startPermissionActivity(context);
    }

    /**
     * Before the first ask, where the user refused before, the rationale listener gets the choice to
     * ask again (PermissionActivity then closes and opens anew) or to stop there.
     */
    public boolean shouldFinish(final Activity activity) {
        if (rationaleShown || rationaleListener == null) {
            return false;
        }
        for (String permission : permissions) {
            if (activity.shouldShowRequestPermissionRationale(permission)) {
                rationaleShown = true;
                rationaleListener.rationale(new OnRationaleListener.ShouldRequest() {
                    @Override
                    public void again(boolean again) {
                        if (again) {
                            GCActivity.PermissionActivity.startPermissionActivity(GCUtils.getContext());
                        } else {
                            handleResult(activity);
                        }
                    }
                });
                return true;
            }
        }
        return false;
    }

    /**
     * Sorts the asked permissions into granted, denied and denied for good (no rationale may be
     * shown any more), and reports them.
     */
    public void handleResult(Activity activity) {
        List<String> denied = new ArrayList<String>();
        List<String> deniedForever = new ArrayList<String>();
        for (String permission : permissions) {
            if (activity.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED) {
                granted.add(permission);
            } else if (activity.shouldShowRequestPermissionRationale(permission)) {
                denied.add(permission);
            } else {
                deniedForever.add(permission);
            }
        }
        permissions = new ArrayList<String>();
        if (callback == null) {
            return;
        }
        if (denied.isEmpty() && deniedForever.isEmpty()) {
            callback.onGranted(granted);
        } else {
            callback.onDenied(deniedForever, denied);
        }
    }

    public static void openAppSettings() {
        Context context = GCUtils.getContext();
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + context.getPackageName()));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    private static List<String> expand(String permission) {
        switch (permission) {
            case Manifest.permission_group.CAMERA:
                return Arrays.asList(Manifest.permission.CAMERA);
            case Manifest.permission_group.STORAGE:
                return Arrays.asList(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            case Manifest.permission_group.PHONE:
                return Arrays.asList(Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE);
            case Manifest.permission_group.LOCATION:
                return Arrays.asList(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
            case Manifest.permission_group.SMS:
                return Arrays.asList(Manifest.permission.SEND_SMS, Manifest.permission.RECEIVE_SMS, Manifest.permission.READ_SMS);
            default:
                return Arrays.asList(permission);
        }
    }

    public interface OnRationaleListener {

        void rationale(ShouldRequest shouldRequest);

        interface ShouldRequest {
            void again(boolean again);
        }
    }

    public interface FullCallback {

        void onGranted(List<String> permissionsGranted);

        void onDenied(List<String> permissionsDeniedForever, List<String> permissionsDenied);
    }

    public interface ThemeCallback {
        void onActivityCreate(Activity activity);
    }

    public interface PermissionCallback {
        void onResult(Activity activity);
    }
}
