/*
 * Installs a process-wide default handler for uncaught exceptions that chains to whichever handler
 * existed before init. Calling init again wraps the earlier wrapper, so both listeners run, the
 * newer one first.
 */
package com.bradaza.gcframework.utils;

import android.os.Build;
import android.util.Log;

import com.bradaza.gcframework.config.FrameworkConfig;

/**
 * Catches uncaught exceptions: the report (device, SDK and stack trace) goes to the listener, then
 * the exception goes on to the handler that was there before.
 */
public class GCCrashUtil {

    public interface OnCrashListener {
        void onCrash(String crashReport, Throwable e);
    }

    public static void init(final OnCrashListener listener) {
        final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread thread, Throwable e) {
                try {
                    // The report lists device and SDK lines, then the thread name, then the full
                    // stack trace.
                    String report = "Device Manufacturer: " + Build.MANUFACTURER
                            + "\nDevice Model: " + Build.MODEL
                            + "\nAndroid Version: " + Build.VERSION.RELEASE
                            + "\nSDK Version: " + FrameworkConfig.sdkVersion
                            + "\nThread: " + thread.getName()
                            + "\n" + Log.getStackTraceString(e);
                    listener.onCrash(report, e);
                } finally {
                    // When no handler existed before init, nothing happens after the listener.
                    if (previous != null) {
                        previous.uncaughtException(thread, e);
                    }
                }
            }
        });
    }
}
