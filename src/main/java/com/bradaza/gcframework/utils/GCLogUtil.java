package com.bradaza.gcframework.utils;

import android.util.Log;

import com.bradaza.gcframework.config.FrameworkConfig;

import java.util.Arrays;

/**
 * The framework's console logger. Every form takes any number of contents: a Throwable prints its
 * stack trace, an array its items, anything else its text. The forms with a leading tag print under
 * that tag, the others under FrameworkConfig.frameworkTag. log and debug log at debug level,
 * info at info level, and the error forms at error level. Nothing is printed while the
 * switch is off.
 */
public class GCLogUtil {

    private static final Config CONFIG = new Config();

    public static Config getConfig() {
        return CONFIG;
    }

    /**
     * The file log switch is the same switch.
     */
    public static Config getFileLogger() {
        return CONFIG;
    }

    public static void log(Object... contents) {
        print(Log.DEBUG, FrameworkConfig.frameworkTag, contents);
    }

    public static void debug(Object... contents) {
        print(Log.DEBUG, FrameworkConfig.frameworkTag, contents);
    }

    public static void info(Object... contents) {
        print(Log.INFO, FrameworkConfig.frameworkTag, contents);
    }

    public static void error(Object... contents) {
        print(Log.ERROR, FrameworkConfig.frameworkTag, contents);
    }

    public static void error(String tag, Object... contents) {
        printTagged(Log.ERROR, tag, contents);
    }

    public static void logTag(String tag, Object... contents) {
        printTagged(Log.DEBUG, tag, contents);
    }

    /**
     * A lone string is a message, not a tag.
     */
    private static void printTagged(int priority, String tag, Object[] contents) {
        if (contents == null || contents.length == 0) {
            print(priority, FrameworkConfig.frameworkTag, new Object[]{tag});
        } else {
            print(priority, tag, contents);
        }
    }

    private static void print(int priority, String tag, Object[] contents) {
        if (!CONFIG.logSwitch) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (Object content : contents == null ? new Object[]{null} : contents) {
            if (text.length() > 0) {
                text.append(' ');
            }
            if (content instanceof Throwable) {
                text.append(Log.getStackTraceString((Throwable) content));
            } else if (content instanceof Object[]) {
                text.append(Arrays.deepToString((Object[]) content));
            } else {
                text.append(content);
            }
        }
        Log.println(priority, tag == null ? FrameworkConfig.frameworkTag : tag, text.toString());
    }

    public static class Config {

        private boolean logSwitch = FrameworkConfig.logEnabled;

        public void setLogSwitch(boolean logSwitch) {
            this.logSwitch = logSwitch;
        }

        /**
         * Release mode turns local logging off.
         */
        public void setLogMode(boolean releaseMode) {
            this.logSwitch = !releaseMode;
        }

        public void writeLog(boolean logSwitch) {
            this.logSwitch = logSwitch;
        }
    }
}
