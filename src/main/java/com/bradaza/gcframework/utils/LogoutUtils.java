/*
 * Ends the game or the session: exitApp finishes every activity in the task of the game's activity
 * and then kills the process, logout asks the framework to log the user out from the top activity,
 * and getPackageName reads the app's package.
 */
package com.bradaza.gcframework.utils;

import android.app.Activity;
import android.os.Process;

import com.bradaza.gcframework.GcFramework;
import com.bradaza.gcframework.global.GCGlobalConfig;
import com.bradaza.gcframework.helper.EmptyFrameworkCallback;
import com.google.gson.JsonObject;

public class LogoutUtils {

    /**
     * Finishes the game's activity and ends the process.
     */
    public static void exitApp() {
        Activity activity = GCGlobalConfig.getInstance().getActivityContext();
        if (activity != null) {
            activity.finishAffinity();
        }
        // The process is killed even when no activity is known.
        Process.killProcess(Process.myPid());
    }

    /**
     * Logs the user out of the SDK.
     */
    public static void logout() {
        Activity activity = ActivityUtil.getTopActivity();
        if (activity == null) {
            return;
        }
        // With no top activity the logout is skipped silently.
        GcFramework.getInstance().sdkLogout(activity, new JsonObject().toString(), new EmptyFrameworkCallback());
    }

    public static String getPackageName() {
        return GCUtils.getContext().getPackageName();
    }
}
